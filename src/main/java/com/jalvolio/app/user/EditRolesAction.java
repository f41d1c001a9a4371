package com.jalvolio.app.user;

import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.ui.action.DataAction;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The right to assign groups and roles to users: a role that grants it lets its members edit the
 * Groups and Roles tabs of a user's form ({@link AssociatedGroupsTab}). It shows no button of its
 * own.
 */
public class EditRolesAction extends DataAction
{
    /**
     * Creates the action.
     */
    public EditRolesAction()
    {
        super(ApplicationUser.DEFINITION, MessageAdministration.GROUPS_N_ROLES, MessageAdministration.ASSIGNMENT_AND_REMOVAL_OF_ROLES, null, false, false);
    }

    /**
     * Nothing to do: the tabs do the editing.
     */
    public void actionPerformed(ActionEvent e)
    {
    }
}
