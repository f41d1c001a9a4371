package com.jalvolio.app.admin.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvolio.app.VSMApplicationTest;
import com.jalvolio.app.mdm.group.GroupBatchProcessor;
import com.jalvolio.app.module.AdministrationModule;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessorTest;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.auth.DefaultAuthenticationProviderTest;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.tree.BaseTree;
import com.jalvolio.util.JDBCUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import nextapp.echo2.app.Command;
import nextapp.echo2.app.filetransfer.Download;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An administrator creates a group with the creation form and adds a user on the group's form:
 * the group is registered under the group root and saved with its member.
 */
public class GroupFormTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        SystemInitializer.initializeDatabase();
    }

    @Test
    public void groupIsSavedWithItsMembers() throws Exception
    {
        ApplicationUser member = DefaultAuthenticationProviderTest.newUser("Secret-123", null);
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        try
        {
            String name = "Group " + System.nanoTime();
            Group group = newGroup(name);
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

    /**
     * A group's form in the gateway applications offers one Add Users... and one Remove Users, the
     * applications' own, which gwadmin may use.
     */
    @Test
    public void groupFormOffersItsApplicationsUserActionsOnce() throws Exception
    {
        ApplicationWithModules app = VSMApplicationTest.start();
        try
        {
            VSMApplicationTest.logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
            GroupForm form = ComponentFactory.getInstance().createGroupFrom(Group.GroupType.GROUP);
            form.setObject(GroupManager.getInstance().getAllowedGroups(Group.GroupType.GROUP).get(0));
            int count = 0;
            for (DataAction action : form.getUsersGroup().getTable().getDataActions())
            {
                count += action instanceof AddUsersToGroupAction || action instanceof RemoveUsersFromGroupAction ? 1 : 0;
            }
            assertEquals(2, count);
            DataAction add = form.getUsersGroup().getTable().getDataAction(AddUsersToGroupAction.class);
            assertTrue(add instanceof com.jalvolio.app.mdm.group.AddUsersToGroupAction && add.isEnabled());
        }
        finally
        {
            app.dispose();
            Application.clearInstance();
        }
    }

    /**
     * The dynamic-membership condition edited on a group's form is saved with the group and kept
     * by its clone, which has a UUID of its own and no remote id; an edited description is
     * exported; a role without a name is refused as the required name says, not with a
     * NullPointerException.
     */
    @Test
    public void dynamicConditionIsSavedAndRoleNameIsRequired() throws Exception
    {
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        try
        {
            String name = "Dynamic " + System.nanoTime();
            CreateNewGroupForm create = new com.jalvolio.app.mdm.group.CreateNewGroupForm(Group.GroupType.GROUP);
            create.getControl(AdfGroup.NAME).setValue(name);
            for (FormControl control : create.getControls())
            {
                if (control.getLabel() == Message.TYPE)
                {
                    control.setValue("N");
                }
            }
            create.saveChanges();
            Group group = GroupManager.getInstance().getGroup("Default.Root." + name);
            com.jalvolio.app.mdm.group.GroupForm form = new com.jalvolio.app.mdm.group.GroupForm(Group.GroupType.GROUP);
            form.setObject(group);
            form._expressionPropertyControl.setValue(ApplicationUser.USERNAME.isEqualTo("gwadmin"));
            for (FormControl control : form.getControls())
            {
                if (control.getLabel() == Message.DESCRIPTION)
                {
                    control.setValue("Edited");
                }
            }
            form.saveChanges();
            assertEquals(1, JDBCUtil.executeCount("SELECT COUNT(*) FROM adf_configured_property WHERE prop_name = 'dynamicExpression' AND group_id = " + group.getId()));
            assertTrue(group.toXML(), group.toXML().contains("description=\"Edited\""));
            group.setCustomValue("REMOTE_ID", "R" + name);
            form.doClone(name + " Clone");
            AdfGroup clone = AdfGroup.select().where(AdfGroup.NAME.isEqualTo(name + " Clone")).execute().get(0);
            assertEquals(group.getDynamicExpression().toXML(), GroupManager.getInstance().getGroup(clone.getRef()).getDynamicExpression().toXML());
            assertNotNull(clone.getCustomValue("UUID"));
            assertFalse(clone.getCustomValue("UUID").equals(group.getAdfGroup().getCustomValue("UUID")));
            assertNull(clone.getCustomValue("REMOTE_ID"));
            assertEquals("Edited", clone.getCustomValue("DESCRIPTION"));

            try
            {
                new com.jalvolio.app.mdm.group.CreateNewGroupForm(Group.GroupType.ROLE).saveChanges();
                fail();
            }
            catch (ValidationException e)
            {
                assertTrue(e.getMessage(), e.getMessage().contains("required"));
            }
        }
        finally
        {
            app.dispose();
        }
    }

    /**
     * A group saved by an upload is listed when the Groups screen opens, and has its node in the
     * tree also when the tree was expanded before the upload; its row opens the group's form, as
     * its node does, and once the group is deleted (in another session) shows the list again.
     */
    @Test
    public void uploadedGroupRowOpensItsForm() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        try
        {
            BaseTree tree = new BaseTree();
            GroupSubModuleRoot root = (GroupSubModuleRoot) new GroupSubModule(new AdministrationModule(), Group.GroupType.GROUP).createSubModuleRoot(tree, null);
            tree.addRootNode(root);
            root.getChildren();
            String name = "A " + System.nanoTime();
            BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload(new GroupBatchProcessor(), "groups.csv",
                    ("* Name,Description,* Type,Applications,Remote Id\n" + name + ",,Internal,,\n").getBytes(StandardCharsets.UTF_8));
            new GroupBatchProcessor().upload(BatchUpload.findByKey(upload.getId()));
            BaseTable table = (BaseTable) root.createContent();
            assertNotNull(root.getChild(new Message(name)));
            int row = 0;
            while (row < table.getRowCount() && !name.equals(((Group) table.getObject(row)).getName()))
            {
                row++;
            }
            table.doView(row);
            assertTrue(((GroupNode) tree.getSelectedNode()).createContent() instanceof GroupForm);

            Group group = (Group) table.getObject(row);
            AdfGroup.findByKey(group.getId()).delete();
            PersistenceService.getInstance().commit();
            GroupManager.getInstance().removeGroup(group);
            table.doView(row);
            assertSame(root, tree.getSelectedNode());
        }
        finally
        {
            Application.getInstance().dispose();
        }
    }

    /**
     * A base query that a group disallows is exported as a base component with the group's update
     * of it, not as a new query written from the query's own fields.
     */
    @Test
    public void baseQueryIsExportedWithTheGroupsSettings() throws Exception
    {
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        try
        {
            String name = "Query " + System.nanoTime();
            Group group = newGroup(name);
            ObjectQuery<ApplicationUser> query = ApplicationUser.select();
            query.setName(new Message("Base " + name));
            query.setBase(true);
            group.setValue(query, ObjectQuery.ALLOWED, false);
            group.commit();
            PersistenceService.closeInstance();

            QueryForm form = new QueryForm(new QueryNode(new BaseTree(), null, null, group, query), query);
            form.getDataAction(ExportAction.class).actionPerformed(null);
            Command[] commands = app.getUpdateManager().getServerUpdateManager().getCommands();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ((Download) commands[commands.length - 1]).getProvider().writeFile(bytes);
            String xml = bytes.toString();
            assertTrue(xml, xml.contains("base=\"true\""));
            assertTrue(xml, xml.contains("<update name=\"allowed\""));
        }
        finally
        {
            app.dispose();
        }
    }

    /*
     * Creates a group of the name given on the form that creates one, as a user does
     */
    private static Group newGroup(String name) throws Exception
    {
        CreateNewGroupForm create = new CreateNewGroupForm(Group.GroupType.GROUP);
        create.getControl(AdfGroup.NAME).setValue(name);
        create.saveChanges();
        return GroupManager.getInstance().getGroup("Default.Root." + name);
    }
}
