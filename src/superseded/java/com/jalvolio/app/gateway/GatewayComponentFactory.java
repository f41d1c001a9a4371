/*
 * Supplies gateway-specific components to the framework by overriding ComponentFactory creation
 * methods. These cover the gateway content pane, group forms, tables, actions and controls, and a
 * gateway attribute manager for five Category and Region attributes. adjustWindow shortens tall
 * windows by the gateway header height when a gateway address is configured.
 * createPreferenceCategoryForm drops the security question and answer preferences for admin users.
 */
package com.jalvolio.app.gateway;

import com.jalvolio.app.mdm.group.AddUsersToGroupAction;
import com.jalvolio.app.mdm.group.CreateNewGroupForm;
import com.jalvolio.app.mdm.group.GroupForm;
import com.jalvolio.app.mdm.group.GroupTable;
import com.jalvolio.app.mdm.group.RemoveUsersFromGroupAction;
import com.jalvolio.app.mdm.user.GatewayAssociatedGroupsControl;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributeManager;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.personalization.Preference;
import com.jalvolio.security.Group;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.EditOptionsAction;
import com.jalvolio.ui.app.ApplicationContentPane;
import com.jalvolio.ui.dialog.preferences.mdm.PreferenceCategoryForm;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.window.BaseWindow;

import java.util.List;
import java.util.ListIterator;

import nextapp.echo2.app.Extent;

/**
 * <code>ComponentFactory</code> for the non-Program Management gateway
 * application.
 * 
 */
class GatewayComponentFactory extends ComponentFactory {
    
	/**
	 * @see com.jalvolio.ui.ComponentFactory#createApplicationContentPane
	 *      (java.util.List<Module>)
	 */
	@Override
	public ApplicationContentPane createApplicationContentPane(List<Module> modules) {
		return new GatewayApplicationContentPane(modules);
	}
	
    /**
     * @see com.jalvolio.ui.ComponentFactory#adjustWindow
     */
	@Override
	public void adjustWindow(BaseWindow window) {
		// Windows are only shortened when the jalvolio.gatewayUrl system property was set when
		// GatewayProperties loaded.
		if (GatewayProperties.GATEWAY_URL != null) {
			// Only windows taller than 450 are reduced by the 140 header height; for example 600
			// becomes 460, while 450 stays 450.
			if (window.getHeight().getValue() > 450)
			{
				window.setHeight(new Extent
								(
									window.getHeight().getValue() 
								 - 
									GatewayApplicationContentPane.GATEWAY_HEADER_HEIGHT
								)
								);
			}
		}
	}	
    
    @Override
    public PreferenceCategoryForm createPreferenceCategoryForm(Module module, List<Preference> preferences) {
    	// The current user decides whether preferences are filtered; non-admin users get the list
    	// unchanged.
    	boolean isAdminUser =((ApplicationUser)ApplicationUser.getInstance()).isAdminUser();
    	// Removal goes through the ListIterator, which avoids ConcurrentModificationException and
    	// changes the caller's list in place.
    	ListIterator<Preference> iter = preferences.listIterator();
    	// remove security question and answer for admin user
        while(iter.hasNext()) { 
          Preference pref = iter.next();
          // Labels are compared case-insensitively with the translated message texts, so a
          // preference is removed only when its label is in the same language as the current
          // translation.
          if(isAdminUser && (pref.getLabel().equalsIgnoreCase(MessageAdministration.PLEASE_SELECT_A_SECURITY_QUESTION.getTranslatedText()) || pref.getLabel().equalsIgnoreCase(MessageAdministration.PLEASE_SELECT_A_SECURITY_ANSWER.getTranslatedText())))
          {
        	  iter.remove();
          } 
        }
        
    	return new PreferenceCategoryForm(module, preferences, null);
        }

    @Override
    public CreateNewGroupForm createNewGroupForm(Group.GroupType groupType) {
    	return new CreateNewGroupForm(groupType);
    }
    
	@Override
	public GroupTable createGroupTable(Group.GroupType groupType)
	{
	    return new GroupTable(groupType);
	}
    
	@Override
	public GroupForm createGroupFrom(Group.GroupType groupType)
	{
	    return new GroupForm(groupType);
	}
	
	@Override
	public GatewayAssociatedGroupsControl createAssociatedGroupsControl(Group.GroupType groupType,
			com.jalvolio.model.ApplicationUser user) {
		return new GatewayAssociatedGroupsControl(groupType, user);
	}
	
    /**
     * @see com.jalvolio.ui.ComponentFactory#createAttributeManager(AttributeDefinition)
     */
    public AttributeManager createAttributeManager(AttributeDefinition mtdtAttr) {
        // Definitions are matched by identity against the five listed constants, and any other
        // attribute gets the base manager.
        if (mtdtAttr == Category.NAME ||
            mtdtAttr == Category.DESCRIPTION ||
            mtdtAttr == Category.KEYWORDS ||
            mtdtAttr == Region.NAME ||
        	mtdtAttr == Region.DESCRIPTION
        	) return new GatewayAttributeManager(mtdtAttr);        
        return super.createAttributeManager(mtdtAttr);
    }
    
	public AddUsersToGroupAction createAddUsersToGroupAction() {
		// The action is created through the user definition's createDataAction for the requested
		// class and cast to that class.
		return (AddUsersToGroupAction) com.jalvolio.model.ApplicationUser.DEFINITION.createDataAction(AddUsersToGroupAction.class);
	}

	public RemoveUsersFromGroupAction createRemoveUsersFromGroupAction() {
		return (RemoveUsersFromGroupAction) com.jalvolio.model.ApplicationUser.DEFINITION.createDataAction(RemoveUsersFromGroupAction.class);
	}	

    /**
     * Adds <code>DataActions</code> on which users will "drill to" when 
     * clicking on a reference <code>Component</code> for
     * a <code>com.jalvolio.or.Reference</code>.
     * @see com.jalvolio.ui.ComponentFactory
     */
    public void addDrillToActions() {
       // Only EditOptionsAction is registered, and super.addDrillToActions() is not called here.
       addDrillToAction(EditOptionsAction.class);
   }	

	
	
}
