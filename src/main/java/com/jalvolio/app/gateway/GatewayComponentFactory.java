package com.jalvolio.app.gateway;

import com.jalvolio.app.mdm.group.AddUsersToGroupAction;
import com.jalvolio.app.mdm.group.CreateNewGroupForm;
import com.jalvolio.app.mdm.group.GroupForm;
import com.jalvolio.app.mdm.group.GroupTable;
import com.jalvolio.app.mdm.group.RemoveUsersFromGroupAction;
import com.jalvolio.app.mdm.user.GatewayAssociatedGroupsControl;
import com.jalvolio.config.property.notification.ForgotUsernameNotificationProperty;
import com.jalvolio.config.property.notification.SSMForgotUsernameNotificationProperty;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributeManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.personalization.Preference;
import com.jalvolio.security.Group;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.EditOptionsAction;
import com.jalvolio.ui.app.ApplicationContentPane;
import com.jalvolio.ui.dialog.preferences.mdm.PreferenceCategoryForm;
import com.jalvolio.ui.dialog.preferences.mdm.PreferencesForm;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.AttributeTreeNodeChildFactory;
import com.jalvolio.ui.misc.expression.GatewayAttributeTreeNodeChildFactory;
import com.jalvolio.ui.module.Module;

import java.util.List;

/**
 * A factory used to create gateway-specific components.
 */
class GatewayComponentFactory
    extends ComponentFactory {
    
    /**
     * Factory method for creating an application content pane.
     *
     * @param modules the application modules
     * @return the application content pane
     */
    public ApplicationContentPane createApplicationContentPane(List<Module> modules) {
        // Supplies the gateway content pane for the given modules.
        return new GatewayApplicationContentPane(modules);
    }

    /**
     * Creates a user preferences form.
     * 
     * @return the new user preferences form
     */
    @Override
    public PreferencesForm createPreferencesForm() {
        return new PreferencesForm();
    }

    /**
     * Creates a new user preferences form category form.
     * 
     * @param module the module the configuration is associated with
     * @param preferences the preferences to update
     * @return the new form category form
     */
    @Override
    public PreferenceCategoryForm createPreferenceCategoryForm(Module module,
            List<Preference> preferences) {
        // The third constructor argument is always passed as null here.
        return new PreferenceCategoryForm(module, preferences, null);
    }

    /**
     * Creates a new user group form.
     * 
     * @param type the type of group to create
     * @return the new group form
     */
    @Override
    public CreateNewGroupForm createNewGroupForm(Group.GroupType type) {
        return new CreateNewGroupForm(type);
    }
    
    /**
     * Creates a new group table component to display groups of the specified type
     * @param type the type of groups to display
     * @return the new group table
     */
    @Override
    public GroupTable createGroupTable(Group.GroupType type) {
        return new GroupTable(type);
    }

    /**
     * Creates a new user group form.
     * 
     * @param type the type of group
     * @return the new group form
     */
    @Override
    public GroupForm createGroupFrom(Group.GroupType type) {
        return new GroupForm(type);
    }

    /**
     * Creates a new associated users group control.
     * 
     * @param type the type of groups
     * @param user the user whose groups are shown
     * @return the new associated groups control
     */
    @Override
    public GatewayAssociatedGroupsControl createAssociatedGroupsControl(Group.GroupType type,
            ApplicationUser user) {
        return new GatewayAssociatedGroupsControl(type, user);
    }
    
    /**
     * @see com.jalvolio.ui.ComponentFactory#createAttributeManager(
     *     AttributeDefinition)
     */
    @Override
    public AttributeManager createAttributeManager(AttributeDefinition attribute) {
        // These are identity comparisons against the attribute constants. Only these five
        // attributes get the gateway manager; every other attribute goes to the inherited factory.
        if (attribute == Category.NAME ||
            attribute == Category.DESCRIPTION ||
            attribute == Category.KEYWORDS ||
            attribute == Region.NAME ||
            attribute == Region.DESCRIPTION) {
            return new GatewayAttributeManager(attribute);
        } else {
            return super.createAttributeManager(attribute);
        }
    }
    
    /**
     * @see com.jalvolio.ui.ComponentFactory#createAddUsersToGroupAction()
     */
    @Override
    public AddUsersToGroupAction createAddUsersToGroupAction() {
        return ApplicationUser.DEFINITION.createDataAction(AddUsersToGroupAction.class);
    }
    
    /**
     * @see com.jalvolio.ui.ComponentFactory#createRemoveUsersFromGroupAction()
     */
    @Override
    public RemoveUsersFromGroupAction createRemoveUsersFromGroupAction() {
        return ApplicationUser.DEFINITION.createDataAction(RemoveUsersFromGroupAction.class);
    }
    
    /**
     * @see com.jalvolio.ui.ComponentFactory#addDrillToActions()
     */
    public void addDrillToActions() {
        // Registers only the edit options action and does not call the inherited method.
        addDrillToAction(EditOptionsAction.class);
    }
    
    /**
     * @see com.jalvolio.ui.ComponentFactory#allowGroupAuthorization()
     */
    public boolean allowGroupAuthorization() {
        // Group authorization is always turned off for gateway components.
        return false;
    }
    
    /**
     * @see com.jalvolio.ui.ComponentFactory#allowGrantSysAdminRoleToOtherSystemAdmins()
     */
    public boolean allowGrantSysAdminRoleToOtherSystemAdmins() {
        // System administrators may always grant the system administrator role to other system
        // administrators.
        return true;
    }

    /**
     * @see com.jalvolio.ui.ComponentFactory#createAttributeTreeNodeChildFactory(
     *     AttributeSelectionMode)
     */
    public AttributeTreeNodeChildFactory createAttributeTreeNodeChildFactory(
            AttributeSelectionMode mode) {
        // Supplies the gateway child factory for the requested selection mode.
        return new GatewayAttributeTreeNodeChildFactory(mode);
    }
    
    /**
     * @see com.jalvolio.ui.ComponentFactory#getForgotUsernameNotificationProperty()
     */
    public ForgotUsernameNotificationProperty getForgotUsernameNotificationProperty() {
        // A new notification property is created on every call.
        return new SSMForgotUsernameNotificationProperty();
    }
    
    /**
     * @see com.jalvolio.ui.ComponentFactory#getJNDINameForMailSession()
     */
    public String getJNDINameForMailSession() {
        // Returned as the JNDI name of the mail session, so the server must bind a mail session
        // under exactly this name.
        return "SSMSuiteMailSession";
    }
}
