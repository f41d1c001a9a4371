/*
 * A form-only action that suspends the contact shown on the form. It records a tracking comment,
 * suspends the user, triggers data-action workflows and refreshes the form, then shows a
 * confirmation. A persistence failure shows its reason in the same dialog style instead.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class ContactSuspendAction extends DataAction {
	
	public ContactSuspendAction() {
		super(ApplicationUser.DEFINITION, MessageVSM.SUSPEND_CONTACT, MessageVSM.SUSPEND_CONTACT, 
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "suspend"), false, true);
		
		// Offered only for users whose status is "None" and whose username is not "admin".
		setBaseRule(ApplicationUser.USER_STATUS.isEqualTo("None")
				.and(ApplicationUser.USERNAME.isNotEqualTo("admin")));
		
		setShowOnTable(false);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ApplicationUser user = (ApplicationUser) getForm().getObject();
		
		try {
			// Tracking is created before the suspend call, and workflows are triggered only after
			// it returns without an exception.
			createDataActionTracking(user, MessageVSM.CONTACT_HAS_BEEN_SUSPENDED.getTranslatedText());			
			user.suspend();
			triggerDataActionWorkflows(user);
			getForm().doRefresh();
			
			new MessageDialog(MessageVSM.SUSPEND_CONTACT, MessageVSM.CONTACT_HAS_BEEN_SUSPENDED, Buttons.OK).setVisible(true);
		} catch (PersistenceException e) {
			new MessageDialog(MessageVSM.SUSPEND_CONTACT, e.getReason(), Buttons.OK).setVisible(true);
		}
	}


}
