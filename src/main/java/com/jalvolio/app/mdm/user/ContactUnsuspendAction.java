/*
 * A form-only action that reactivates a suspended contact. It records a tracking comment,
 * activates the user, triggers data-action workflows and refreshes the form, then confirms with a
 * dialog.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class ContactUnsuspendAction extends DataAction {
	public ContactUnsuspendAction() {
		super(ApplicationUser.DEFINITION, MessageVSM.UNSUSPEND_CONTACT, MessageVSM.UNSUSPEND_CONTACT, 
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "reactivate"), false, true);
		
		// Offered only for users whose status is "inactive" and whose username is not "admin",
		// which mirrors the suspend action's rule.
		setBaseRule(ApplicationUser.USER_STATUS.isEqualTo("inactive")
				.and(ApplicationUser.USERNAME.isNotEqualTo("admin")));
		
		setShowOnTable(false);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		ApplicationUser user = (ApplicationUser) getForm().getObject();
		
		try {
			// Tracking is created before activation, and workflows are triggered only after it
			// returns without an exception.
			createDataActionTracking(user, MessageVSM.CONTACT_HAS_BEEN_UNSUSPENDED.getTranslatedText());
			user.activate();
			triggerDataActionWorkflows(user);
			getForm().doRefresh();
			
			new MessageDialog(MessageVSM.UNSUSPEND_CONTACT, MessageVSM.CONTACT_HAS_BEEN_UNSUSPENDED, Buttons.OK).setVisible(true);
		} catch (PersistenceException e) {
			new MessageDialog(MessageVSM.UNSUSPEND_CONTACT, e.getReason(), Buttons.OK).setVisible(true);
		} catch (RMException e) {
			new MessageDialog(MessageVSM.UNSUSPEND_CONTACT, e.getReason(), Buttons.OK).setVisible(true);
		}
	}

}
