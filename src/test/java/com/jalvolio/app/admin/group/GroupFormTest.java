package com.jalvolio.app.admin.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.auth.DefaultAuthenticationProviderTest;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.table.BaseTable;

import java.util.Collections;

import org.junit.Test;

/**
 * An administrator creates a group with the creation form and adds a user on the group's form:
 * the group is registered under the group root and saved with its member.
 */
public class GroupFormTest
{
    @Test
    public void groupIsSavedWithItsMembers() throws Exception
    {
        ApplicationUser member = DefaultAuthenticationProviderTest.newUser("Secret-123", null);
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        try
        {
            String name = "Group " + System.nanoTime();
            CreateNewGroupForm create = new CreateNewGroupForm(Group.GroupType.GROUP);
            create.getControl(AdfGroup.NAME).setValue(name);
            create.saveChanges();
            Group group = GroupManager.getInstance().getGroup("Default.Root." + name);
            assertNotNull(group);

            GroupForm form = new GroupForm(Group.GroupType.GROUP);
            form.setObject(group);
            BaseTable users = form.getUsersGroup().getTable();
            users.getDataAction(AddUsersToGroupAction.class).associateUsers(Collections.singletonList(DefaultAuthenticationProviderTest.reload(member)));

            assertEquals(member.getId(), group.getUsers().get(0).getId());
            users.refresh();
            assertEquals(1, users.getRowCount());
        }
        finally
        {
            app.dispose();
        }
    }
}
