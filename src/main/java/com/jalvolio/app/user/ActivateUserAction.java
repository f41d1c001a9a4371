/*
 * Activates or reactivates the suspended application users selected in a data view. Each selected
 * user who belongs to at least one role gets a tracking entry, is activated and has the
 * data-action workflows run, and a confirmation line is added to the summary. Users without roles
 * get a refusal line instead. After the loop the form is refreshed and all lines are shown in one
 * dialog.
 */
package com.jalvolio.app.user;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class ActivateUserAction extends DataAction {

	public ActivateUserAction() {
		super(ApplicationUser.DEFINITION, Message.ACTIVATE_USER,
			Message.ACTIVATE_USER,
			BaseImage.getImage(ResourcePath.IMAGE_ICON, "reactivate"),
			true, true);
		// The base rule requires USER_STATUS to equal the text Suspended.
		setBaseRule(ApplicationUser.USER_STATUS.isEqualTo("Suspended"));
	}

	public void actionPerformed(ActionEvent e) {
		StringBuffer messages = new StringBuffer();
		for(Persistent object : getSelectedObjects()) {
			try {
				ApplicationUser user = (ApplicationUser)object;
				if (user.hasRoles()) {
					Message msg = Message.USER_HAS_BEEN_REACTIVATED;
					// A null last access date means the user has never logged in, so the tracking
					// entry records a first activation rather than a reactivation.
					if(user.getLastAccessDate() == null) {
						msg = MessageAdministration.USER_HAS_BEEN_ACTIVATED;
					}
					createDataActionTracking(user, msg.toString());
					user.activate();
					triggerDataActionWorkflows(user);
					messages.append(MessageAdministration.USER_HAS_BEEN_ACTIVATED_PASSWORD_SENT_VIA_EMAIL.args(user.getDisplayName()).getTranslatedText());
					messages.append("\n");
				} else {
					messages.append(MessageAdministration.SORRY_CAN_NOT_ACTIVATE_USER_SINCE_THE_USER_DOES_NOT_BELONG_TO_ANY_ROLES.args(user.getDisplayName()).getTranslatedText());
					messages.append("\n");
				}
			} catch(PersistenceException pe) {
				new MessageDialog(Message.ACTIVATE_USER, pe.getReason(), Buttons.OK).setVisible(true);
				return;
			} catch(RMException rme) {
				new MessageDialog(Message.ACTIVATE_USER, rme.getReason(), Buttons.OK).setVisible(true);
				return;
			}
		}
		if (getForm() != null) {
			getForm().doRefresh();
		}
		new MessageDialog(Message.ACTIVATE_USER,
			new Message(messages.toString()), Buttons.OK).setVisible(true);
	}
}
