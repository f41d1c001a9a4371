/*
 * Converts a selected contact record into a login user. The constructor's rule limits the action
 * to contacts. actionPerformed builds a username prompt and remembers the first selected contact
 * in _currentUser. When the prompt closes without cancel, dialogClosed passes that user and the
 * entered text to convertContactToUser, which checks the name, sets username and type, suspends
 * the account, may add a supplier-manager group link, then commits and syncs. The prompt and the
 * remembered user are fields shared between the two callbacks, so the prompt must be shown before
 * dialogClosed can use them.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.app.security.group.sourcing.SupplierApplicationManagerGroup;
import com.jalvolio.exception.SecurityPolicyException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.ApplicationUser.UserType;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.SecurityPolicyHelper;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.Iterator;

import nextapp.echo2.app.event.ActionEvent;

public class ConvertContactToUserAction extends DataAction implements DialogListener
{
	private PromptDialog _promptDialog;
	private ApplicationUser _currentUser;

	/**
	 * The constructor
	 */
	public ConvertContactToUserAction()
	{
		super(ApplicationUser.DEFINITION, MessageVSM.CONVERT_CONTACT, MessageVSM.CONVERT_CONTACT, BaseImage.getImage(ResourcePath.IMAGE_ICON, "user"), true, true);
		
		// Enabled only for users whose status is "None" and that are either internal contacts, or
		// external contacts whose supplier's data source is named "Master" or is internal; users
		// of any other type do not match the rule.
		setBaseRule(ApplicationUser.USER_STATUS.isEqualTo("None").and(
			ApplicationUser.TYPE.isEqualTo(UserType.Internal_Contact.name()).or(
			ApplicationUser.TYPE.isEqualTo(UserType.External_Contact.name()).and(
			ApplicationUser.supplier().dataSource().name().isEqualTo("Master").or(
			ApplicationUser.supplier().dataSource().isInternal().isTrue())))));
		
		setShowOnTable(false);
	}

	public void actionPerformed(ActionEvent event)
	{
		_promptDialog  = new PromptDialog(MessageVSM.CONVERT_CONTACT_TITLE, ControlType.TEXT_FIELD, MessageVSM.CONVERT_CONTACT_PROMPT, Buttons.OK_CANCEL);
		_promptDialog.addListener(this);
		
		Persistent object;
		Iterator iterator = getSelectedObjects().iterator();
		
		// Only the first selected object is used; with an empty selection no prompt is shown.
		if (iterator.hasNext())
		{
			object = (Persistent) iterator.next();
			ApplicationUser user = (ApplicationUser) object;
			// _currentUser is assigned only for a contact, while the prompt below is shown either
			// way.
			if(user.isContactType())
			{
				_currentUser = user;
			}
			
			_promptDialog.setVisible(true);
		}	
	}
	
	@Override
	public void dialogClosed(BaseDialog dialog)
	{
		if(!dialog.isCanceled())
		{
			// The entered text is passed on unchanged; a null value is rejected in
			// convertContactToUser with an error dialog.
			convertContactToUser(_currentUser,_promptDialog.getEnteredText());
		}
	}
	
	public void convertContactToUser(ApplicationUser user, String username)
	{
		if(username==null)
		{
			new MessageDialog(Message.ERROR, MessagePGM.PROVIDE_UNIQUE_USERNAME, Buttons.OK).setVisible(true);
			return;
		}
		
		SecurityPolicyHelper securityPolicyHelper = new SecurityPolicyHelper();
		try
		{
			String id = null;
			// Throws SecurityPolicyException when the username is not accepted, so none of the
			// changes below run and the reason is shown in a dialog.
			securityPolicyHelper.validateNewUsername(id, username);
			Message msg = MessageVSM.CONVERSION_SUCCESSFUL;
			// Tracking is recorded only after validation has passed and before any field of the
			// user is changed.
			createDataActionTracking(user, msg.toString());
			
			user.setSuspended();
			
			user.setUsername(username);			
			
			// The type is read before setType so the supplier-manager check below still sees the
			// contact type: External_Contact becomes External_User and can still get the group
			// link, while Internal_Contact or any other value becomes Internal_User.
			String userType = user.getType();
			// User can be "Internal_Contact" or "External_Contact"
			// If previous type of user was "Internal_Contact" then new type will be "Internal_User" else new type will be "External_User"
			if (UserType.External_Contact.name().equals(userType))
			{
				user.setType(UserType.External_User.name());
			}
			else
			{
				user.setType(UserType.Internal_User.name());
			}

			// Push user into Supplier Application Manager.
			if (UserType.External_Contact.name().equals(userType) && user.isSuiteAppEnabled("ESP"))
			{
				ApplicationUserGroup appUserGroup = ApplicationUserGroup.DEFINITION.newInstance();
				appUserGroup.setUser(user);
				String samGroupRef = SupplierApplicationManagerGroup.getInstance().getRef();
				appUserGroup.setGroupRef(samGroupRef);
				PersistenceService.getInstance().saveOrUpdate(appUserGroup);
			}
			
			// Commit persists the user changes and sync runs after it; a PersistenceException from
			// the group save or these steps is shown in a dialog below.
			user.commit();
			user.sync();
		}
		catch (SecurityPolicyException e)
		{
			new MessageDialog(MessageVSM.CONVERT_CONTACT, e.getReason(), Buttons.OK).setVisible(true);
			return;
		}
		catch (PersistenceException e)
		{
			new MessageDialog(MessageVSM.CONVERT_CONTACT, e.getReason(), Buttons.OK).setVisible(true);
			return;
		}
		
		// Reached only on success, since each failure branch returns first; the form is refreshed
		// only when one is attached.
		if(getForm() != null)
		{
			getForm().doRefresh();
		}	
		
		new MessageDialog(MessageVSM.CONVERT_CONTACT, MessageVSM.CONVERSION_SUCCESSFUL, Buttons.OK).setVisible(true);
	}
}
