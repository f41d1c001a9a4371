/*
 * A user-form tab that lists the groups or roles, chosen by GroupType, assigned to an
 * ApplicationUser in an add/remove control, and writes that list back on save. For GROUP it also
 * builds a primary-group drop-down in the header. setObject and tableChanged rebuild the
 * drop-down's options from the assigned table, so it offers only assigned groups. saveChanges
 * first stores the user's primary ApplicationGroup, then collects the assigned refs, and
 * updateUserGroups compares them with the stored ApplicationUserGroup rows, records tracking,
 * deletes and inserts rows, and commits. The nested control refuses some adds and removes: the
 * System Administrator role for non-admin users, default entries and dynamic memberships.
 */
package com.jalvolio.app.user;

import com.jalvolio.app.admin.group.GroupTable;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationGroup;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.Group.GroupType;
import com.jalvolio.security.GroupManager;
import com.jalvolio.service.ApplicationUserService;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.RelatedAddRemoveTab;
import com.jalvolio.ui.form.RowSelectionAction;
import com.jalvolio.ui.form.control.AddRemoveControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.TableRowInterval;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.RowLayoutData;

public class AssociatedGroupsTab extends RelatedAddRemoveTab {
    protected GroupType     _type;
    /**
     * Primary-group drop-down; createHeader builds it only for the GROUP type, so it stays null
     * for roles and every use first checks for null.
     */
    protected SelectControl _primaryGroup;

    public AssociatedGroupsTab(final GroupType type)
    {
        // The label given here is replaced by setLabel in the switch below, which picks the label
        // and icon by type.
        super(AdfGroup.DEFINITION,
                Message.BLANK);

        _type = type;


        switch (type)
        {
        case GROUP:
            setLabel(Message.GROUPS);
            setIconName("group");
            break;
        case ROLE:
            setLabel(Message.ROLES);
            setIconName("role");
            break;
        default:
            // Any type other than GROUP or ROLE fails at construction.
            throw new RMRuntimeException();
        }
    }

    @Override
    public void setObject(final Persistent object)
    {
        super.setObject(object);

        if (_primaryGroup != null)
        {
            refreshPrimaryGroupDropdown(getTable());

            // A record that cannot be updated still shows its primary group, but only in view
            // mode.
            if (!object.isUpdatable())
            {
                _primaryGroup.setMode(FormMode.VIEW);
            }
        }

        // Editing depends on EditRolesAction rather than on the tab itself; the else branch
        // changes the control's mode but leaves the data action bar as it was.
        if (isEditAllowed(object))
        {
            getControl().setEditable(true);
            getControl().setMode(FormMode.EDIT);
            setDataActionBarVisible(true);
        }

        else
        {
            getControl().setEditable(false);
            getControl().setMode(FormMode.VIEW);
        }
    }

    protected boolean isEditAllowed(final Persistent object)
    {
        // Both checks must pass: the action must be allowed, and it must be enabled for this
        // particular object.
        EditRolesAction editRolesAction = ApplicationUser.DEFINITION.createDataAction(EditRolesAction.class);
        return editRolesAction.isAllowed() && editRolesAction.isEnabledFor(object);
    }

    @Override
    public void tableChanged(final BaseTableEvent e)
    {
        super.tableChanged(e);

        if (_primaryGroup != null)
        {
            // An add or remove changes the assigned table, so the drop-down is rebuilt to offer
            // only what is now assigned.
            refreshPrimaryGroupDropdown((BaseTable) e.getSource());
        }
    }

    /**
     * Refreshes the contents of the _primaryGroup drop-down list
     * based on the contents of the given assignedGroupsTable.
     */
    private void refreshPrimaryGroupDropdown(final BaseTable assignedGroupsTable)
    {
        // The selection is read before the options are cleared, because removeAllOptions would
        // otherwise lose it.
        final AdfGroup currentlySelectedPrimaryGroup = (AdfGroup) _primaryGroup.getValue();

        _primaryGroup.removeAllOptions();

        boolean stillPresent = false;

        final int numRows = assignedGroupsTable.getRowCount();
        for (int i = 0; i < numRows; i++)
        {
            final AdfGroup group = (AdfGroup) assignedGroupsTable.getObject(i);
            _primaryGroup.addOption(group);

            // Compares by reference, so the selection is kept only when the table holds the same
            // object instance as the current value.
            if (group == currentlySelectedPrimaryGroup)
            {
                // This entry in the assignedGroupsTable corresponds to the currently
                // selected option in the _primaryGroup drop-down list.
                //
                stillPresent = true;
            }
        }

        if (stillPresent)
        {
            // Restore the current selection.
            _primaryGroup.setValue(currentlySelectedPrimaryGroup);
        }

        else
        {
            // The currently selected item has been removed from the assignedGroupsTable.

            if (numRows == 1)
            {
                // Only one entry in the assignedGroupTable, so select it
                // in the _primaryGroup droplist.
                //
                _primaryGroup.setValue(assignedGroupsTable.getObject(0));
            }
        }
    }

    @Override
    protected Component createHeader(final Persistent object)
    {
        // Only the GROUP tab has a primary group; the ROLE tab uses the inherited header.
        if (_type == GroupType.GROUP)
        {
            final Row header = new Row();
            final ApplicationUser user = (ApplicationUser) object;

            _primaryGroup = new SelectControl(Message.PRIMARY_GROUP, false);
            _primaryGroup.setMode(FormMode.EDIT);

            // The initial value comes from the user's stored primary ApplicationGroup, mapped to
            // its group through getGroup; it is null when the user has none.
            final ApplicationGroup defAppGroup = user.getPrimaryApplicationGroup();
            final Group adfGroup = getGroup(defAppGroup);
            _primaryGroup.setValue(adfGroup);

            _primaryGroup.addActionListener(new BaseActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    // Any change of the primary group enables Save, even if the assigned list did
                    // not change.
                    setSaveEnabled(true);
                }
            });

            header.add(_primaryGroup.getLabelControl());

            final RowLayoutData rld = new RowLayoutData();
            // Echo2 Insets take left, top, right and bottom, so this puts a 10-pixel gap between
            // the label and the drop-down.
            rld.setInsets(new Insets(10, 0, 0, 0));

            _primaryGroup.setLayoutData(rld);
            header.add(_primaryGroup);

            return header;
        }

        return super.createHeader(object);
    }

    /**
     * Returns the ADF Group with the given ApplicationGroup.
     * Null is returned if not found.
     */
    private static Group getGroup(final ApplicationGroup appGroup)
    {
        if (appGroup == null)
        {
            return null;
        }

         // Selects only the REF column of the AdfGroup rows linked to this ApplicationGroup's id;
         // if several rows match, only the first ref is looked up in GroupManager.
         final AttributeList list = AdfGroup.select(AdfGroup.REF)
                                            .where(AdfGroup.applicationGroup().id()
                                                           .isEqualTo(appGroup.getId()))
                                            .execute();

        if (!list.isEmpty())
        {
            return GroupManager.getInstance().getGroup((String) list.get(0));
        }

        return null;
    }

    @Override
    protected AddRemoveControl createAddRemoveControl()
    {
        ApplicationUser user = (ApplicationUser) getObject();
        // The control is built for this tab's type and for the user currently held by the form.
        return ComponentFactory.getInstance().createAssociatedGroupsControl(_type, user);
    }

    @Override
    protected ObjectList<AdfGroup> getRelatedData(final Persistent object)
    {
        // The assigned list is loaded through ApplicationUserService, filtered by this tab's type.
        return new ApplicationUserService((ApplicationUser) object).getRelatedGroups(_type);
    }

    @Override
    protected void saveChanges(final Persistent object, final AddRemoveControl control)
        throws ValidationException, PersistenceException
    {
        final ApplicationUser user = (ApplicationUser) object;

        if (_primaryGroup != null)
        {
            // Fails before anything is saved, so a GROUP tab cannot be stored without a primary
            // group.
            if (_primaryGroup.getValue() == null)
            {
                throw new ValidationException(Message.NO_PRIMARY_GROUP_CHOSEN);
            }

            // Update and save the ApplicationUser's primary ApplicationGroup.
            try
            {
                final Long                        defAdfGroupId           = ((AdfGroup) _primaryGroup.getValue()).getId();
                // The chosen AdfGroup is reloaded by id to reach its ApplicationGroup; if the row
                // is gone, NoSuchObjectException is rethrown as a PersistenceException.
                final ApplicationGroup            primaryApplicationGroup = AdfGroup.findByKey(defAdfGroupId).getApplicationGroup();


                user.setPrimaryApplicationGroup(primaryApplicationGroup);
                // The user is saved here, but the only commit in this flow happens at the end of
                // updateUserGroups.
                PersistenceService.getInstance().saveOrUpdate(user);
            }

            catch (final NoSuchObjectException e)
            {
                throw new PersistenceException(e);
            }
        }

        // Runs for both types, after the primary group has been handled.
        final List<String> groupRefs =  getSelectedGroupRefs(control, _type);
        updateUserGroups(user, groupRefs, _type);

    }

    /**
     * Collects the refs of the assigned table in row order; an empty table gives an empty list.
     */
    protected List<String> getSelectedGroupRefs(final AddRemoveControl control, final GroupType type)
    {
        final BaseTable groupsTable = control.getTable();
        final int        numGroups   = groupsTable.getRowCount();

        final List<String> groupRefs = new ArrayList<String>();
        for (int i = 0; i < numGroups; i++)
        {
            final AdfGroup group = (AdfGroup) groupsTable.getObject(i);
            groupRefs.add(group.getRef());
        }
        return groupRefs;
    }

    /**
     * Updates the groups associated with the given ApplicationUser.
     * Only ApplicationUserGroup entries appropriate for the given type (either
     * GROUP or ROLE) are updated.
     *
     * @param user the ApplicationUser whose ApplicationUserGroup
     * entries are to be updated.
     */
    public static void updateUserGroups(final ApplicationUser user, final List<String> groupRefs, final GroupType type) throws PersistenceException
    {
        // All of the user's rows are loaded, and then only those of the requested type are kept
        // for comparison.
        final String auId = user.getId();

        final ObjectList<ApplicationUserGroup> allUserGroups
            = ApplicationUserGroup.select().where(ApplicationUserGroup.user().id().isEqualTo(auId)).execute();

        final List<ApplicationUserGroup> appUserGroups = new ArrayList<ApplicationUserGroup>();
        for (final ApplicationUserGroup appUserGroup : allUserGroups)
        {
            switch (type)
            {
            case GROUP:
                // A ref starting with "Roles." counts as a role and any other as a group. Example:
                // "Roles.Root.System Administrator" is kept for ROLE, and "Default.Root.Default"
                // is kept for GROUP.
                if (!appUserGroup.getGroupRef().startsWith("Roles."))
                {
                    appUserGroups.add(appUserGroup);
                }
                break;
            case ROLE:
                if (appUserGroup.getGroupRef().startsWith("Roles."))
                {
                    appUserGroups.add(appUserGroup);
                }
                break;
            default:
                throw new RMRuntimeException();
            }
        }

        /*************** Start Tracking *********************************/
        Message attributeLabel = null;
        // The tracking entry is labelled with the name of the GROUPS or ROLES attribute, matching
        // the type.
        if(type.equals(GroupType.GROUP))
            attributeLabel = new Message(ApplicationUser.GROUPS.toString() );
        else
            attributeLabel = new Message(ApplicationUser.ROLES.toString() );


        ArrayList<String> currentlyAssignedRolesOrGroups = new ArrayList<String>();
        for(String eachEntry : groupRefs)
        {
            // Keeps the text after the last dot as the display name: "Roles.Root.System
            // Administrator" gives "System Administrator". A ref without a dot stays whole, since
            // -1 + 1 is 0.
            String name = eachEntry.substring(eachEntry.lastIndexOf(".")+1);
            currentlyAssignedRolesOrGroups.add(name);
        }

        // Include the "Default" group to not register as a change between the default group and itself
        ArrayList<String> originallyAssignedRolesOrGroups = new ArrayList<String>();
        for(ApplicationUserGroup appUserGroup : appUserGroups)
        {
            String groupRef = appUserGroup.getGroupRef();
            String name = groupRef.substring(groupRef.lastIndexOf(".")+1);
            originallyAssignedRolesOrGroups.add(name);
        }
        originallyAssignedRolesOrGroups.add("Default");

        // Both lists hold display names, not refs. A selected "Default.Root.Default" becomes
        // "Default", which matches the "Default" added to the original list.
        user.createTrackingForUser(attributeLabel
                                  , originallyAssignedRolesOrGroups
                                  , currentlyAssignedRolesOrGroups
                                  , true);


        // Create new ApplicationUserGroup's.
        ArrayList<String> groupRefsToAdd = new ArrayList<String>(groupRefs);
        // Example: stored rows {A, B} and selected refs {B, C}: A is deleted, A and B are removed
        // from the copy, and only C is left to insert. remove drops just one occurrence, so a ref
        // that appears twice in the selection leaves one copy to add.
        for (final ApplicationUserGroup appUserGroup : appUserGroups)
        {
            if (!groupRefs.contains(appUserGroup.getGroupRef()))
            {
                // the ApplicationUserGroup in the database has been
                // removed from the set selected on the GUI.
                //
                appUserGroup.delete();
            }

            // Remove the corresponding ApplicationGroup from the "groupRefs" collection.
            // The remaining ApplicationGroup's in "groupRefs" will be added after this for-loop.
            groupRefsToAdd.remove(appUserGroup.getGroupRef());
        }

        // Add all of the remaining elements in groupRefs ("groupRefsToAdd").
        for (final String groupRefToAdd : groupRefsToAdd)
        {
            // The default role and default group are not stored as ApplicationUserGroup entries.

            if (!groupRefToAdd.equals("Roles.Root.Default")
                &&
                !groupRefToAdd.equals("Default.Root.Default"))
            {
                final ApplicationUserGroup appUserGroup = ApplicationUserGroup.DEFINITION.newInstance();
                appUserGroup.setUser(user);
                appUserGroup.setGroupRef(groupRefToAdd);
                // A new row links the user to the ref; its type is implied only by the "Roles."
                // prefix of that ref.
                PersistenceService.getInstance().saveOrUpdate(appUserGroup);
            }
        }

        // Commits the deletions and inserts above, together with the user saved in saveChanges; an
        // earlier PersistenceException skips this commit.
        PersistenceService.getInstance().commit();
    }


    /**
     * An add/remove pair of two GroupTables of the same type: the available groups on one side and
     * the assigned groups on the other.
     */
    public static class AssociatedGroupsControl extends AddRemoveControl {

        private GroupType _type;

        private ApplicationUser _user;

        public AssociatedGroupsControl(final GroupType type, final ApplicationUser user)
        {
            super(new GroupTable(type),
                  new GroupTable(type),
                  getAvailableTitle(type),
                  getAssignedTitle(type),
                  false);

            _type = type;
            _user = user;

            // Both tables use JUST_SELECT, so clicking a row only marks it for the add and remove
            // buttons.
            getChooseFrom().setRowSelectionAction(RowSelectionAction.JUST_SELECT);
            getTable().setRowSelectionAction(RowSelectionAction.JUST_SELECT);
        }

        private static Message getAvailableTitle(final GroupType type)
        {
            // The available and assigned titles are chosen by type; any other type throws, just as
            // the tab's constructor does.
            switch (type)
            {
            case GROUP:
                return Message.AVAILABLE_GROUPS;
            case ROLE:
                return Message.AVAILABLE_ROLES;
            default:
                throw new RMRuntimeException();
            }
        }

        private static Message getAssignedTitle(final GroupType type)
        {
            switch (type)
            {
            case GROUP:
                return Message.ASSIGNED_GROUPS;
            case ROLE:
                return Message.ASSIGNED_ROLES;
            default:
                throw new RMRuntimeException();
            }
        }

        protected ApplicationUser getUser()
        {
            return _user;
        }

        /**
         * The service that decides which groups the user may be granted.
         */
        protected ApplicationUserService getApplicationUserService()
        {
            // A new service is created for each call, bound to the user given at construction.
            return new ApplicationUserService(_user);
        }

        /**
         * The application whose groups the control assigns; null here, for the groups of none.
         */
        protected <R extends Persistent> R getApplication()
        {
            return null;
        }

        @Override
        protected List getChooseFromObjects()
        {
            final List<Group> chooseFrom = new ArrayList<Group>();

            // Available entries are the groups the user service allows for the type and the
            // control's application, kept only if they pass isValidGroup and are grantable.
            for (final Group group : getApplicationUserService().getAllowedGroups(_type, getApplication()))
            {
                if (isValidGroup(group) == true && group.isGrantable() == true)
                {
                    chooseFrom.add(group);
                }
            }

            return chooseFrom;
        }

        /**
         * Accepts every group; a subclass can override it to narrow the available list.
         */
        protected boolean isValidGroup(final Group group)
        {
            return true;
        }

        @Override
        protected void doAdd()
        {
            // Only non-admin users are checked; an admin user goes straight to the inherited add.
            if (Application.getInstance().getApplicationUser().isAdminUser() == false)
            {
                final BaseTable table = getChooseFrom();
                final List<TableRowInterval> intervals = table.getSelectionIntervals();

                for (final TableRowInterval interval: intervals)
                {
                    final int firstRow = interval.getFirstRow();
                    final int lastRow = interval.getLastRow();
                    // Each interval is inclusive at both ends, and every row in it is checked with
                    // isSelected again before its group is inspected.
                    for (int i = firstRow; i <= lastRow; i++)
                    {
                        if (table.isSelected(i) == true)
                        {
                            final AdfGroup group = (AdfGroup) table.getObject(i);
                            if (group.getRef().equals("Roles.Root.System Administrator"))
                            {
                                new MessageDialog(Message.INFO,
                                        MessageAdministration.ONLY_ADMIN_USER_CAN_GRANT_SYSTEM_ADMINISTRATOR_ROLE,
                                        Buttons.OK).setVisible(true);
                                // One System Administrator row in the selection stops the whole
                                // add, so none of the selected groups are moved.
                                return;
                            }
                        }
                    }
                }
            }

            super.doAdd();
        }

        @Override
        protected void doRemove()
        {
            final BaseTable table = getTable();
            final List<TableRowInterval> intervals = table.getSelectionIntervals();
            // Read once before the loop, because it is used for every selected row.
            final boolean isAdminUser = Application.getInstance().getApplicationUser().isAdminUser();

            for (final TableRowInterval interval: intervals)
            {
                final int firstRow = interval.getFirstRow();
                final int lastRow = interval.getLastRow();
                for (int i = firstRow; i <= lastRow; i++)
                {
                    if (table.isSelected(i) == true)
                    {
                        final AdfGroup group = (AdfGroup) table.getObject(i);

                        // Checks run in this order: default entry, then System Administrator for
                        // non-admins, then dynamic membership. The first failing row shows a
                        // single dialog and cancels the whole removal.
                        if (group.isDefault())
                        {
                            Message msg = Message.YOU_CAN_T_REMOVE_THE_DEFAULT_GROUP;

                            if (group.isRole())
                            {
                                // The message depends on whether the default entry is a role or a
                                // group.
                                msg = Message.YOU_CAN_T_REMOVE_THE_DEFAULT_ROLE;
                            }

                            // ERROR dialog.

                            new MessageDialog(Message.ERROR,
                                              msg,
                                              Buttons.OK)
                                              .setVisible(true);
                            return;
                        }

                        else if (isAdminUser == false
                                 &&
                                 group.getRef().equals("Roles.Root.System Administrator"))
                        {
                            new MessageDialog(Message.INFO,
                                              MessageAdministration.ONLY_ADMIN_USER_CAN_REVOKE_SYSTEM_ADMINISTRATOR_ROLE,
                                              Buttons.OK)
                                              .setVisible(true);
                            return;
                        }

                        // Dynamic membership is a property of the group itself, so the ref is
                        // resolved through GroupManager as either a group or a role.
                        final Group nonAdfGroup = GroupManager.getInstance().getGroupOrRole(group.getRef());
                        if (!canRemoveDynamicMember(nonAdfGroup, _user))
                        {
                            return;
                        }
                    }
                }
            }

            // The inherited removal runs only after every selected row has passed all the checks.
            super.doRemove();
        }

        /**
         * Whether the user may be taken out of a group: not if the membership is dynamic, which
         * comes from the group itself rather than from a stored row. An error dialog then says so.
         */
        protected boolean canRemoveDynamicMember(final Group group, final ApplicationUser user)
        {
            if (group.isDynamicMember(user))
            {
                // The message is filled with the user's username and the group's name, in that
                // order.
                final Message msg = MessageAdministration.YOU_CANNOT_REMOVE_THE_0_FROM_1_SINCE_THIS_IS_DYNAMIC_MEMEBRSHIP.args(user.getUsername(), group.getName());

                // ERROR dialog.

                new MessageDialog(Message.ERROR,
                                  msg,
                                  Buttons.OK)
                                  .setVisible(true);

                return false;
            }
            return true;
        }
    }
}
