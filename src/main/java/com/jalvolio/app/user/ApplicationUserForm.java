/*
 * Builds and drives the edit form for application users: contact fields, address, read-only login
 * data and related tabs for accounts, groups and roles. setObject adjusts editability and limits
 * the manager popup for each loaded user. Saving a new user first runs the base save, then links
 * it to the current application account, marks it suspended and saves and commits again. The
 * password reset for that new user is deferred through a flag until the post-save prompt is
 * cancelled or another unsaved object is loaded. Validation checks username policy, manager
 * cycles, required fields and whether a default group exists.
 */
package com.jalvolio.app.user;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.SecurityPolicyException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageBuffer;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.ApplicationUserAccount;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.SecurityPolicyHelper;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.PopupListControl;

import java.util.List;

import nextapp.echo2.app.Label;

public class ApplicationUserForm extends BaseForm {
	/**
	 * Set by saveChanges for a new user. handlePostActionPromptCancelled reads and clears it, so
	 * the reset runs at most once per save.
	 */
	private boolean _needToResetPassword = false;

	public ApplicationUserForm() {
		super(ApplicationUser.DEFINITION);
		this.setPreferredWidth(800);
		this.setPrefersMaximized(true);
		addUserInfoGroup();
		addGroup(Message.PHONE_NUMBERS, 2);
		addControl(ApplicationUser.contact().phone());
		addControl(ApplicationUser.contact().phoneExt());
		addControl(ApplicationUser.contact().alternatePhone());
		addControl(ApplicationUser.contact().alternatePhoneExt());
		addControl(ApplicationUser.contact().fax());
		addControl(ApplicationUser.contact().pager());
		addGroup(Message.EMAIL_ADDRESSES, 1);
		addControl(ApplicationUser.contact().email());
		addControl(ApplicationUser.contact().alternateEmail());
		addAddressInfoGroup();
		addGroup(Message.LOGIN_INFO, 2);
		addControl(ApplicationUser.LAST_ACCESS_DATE).setEditable(false);
		addControl(ApplicationUser.EXPIRATION_DATE).setEditable(false);
		addControl(ApplicationUser.LOGIN_FAILED_ATTEMPTS_COUNT).setEditable(false);
		addControl(ApplicationUser.USER_STATUS).setEditable(false);
		addRelatedTabs();
	}
	
	protected void addUserInfoGroup() {
		addGroup(Message.USER_INFO, 3);
		addControl(ApplicationUser.contact().firstName());
		addMiddleInitialControl();
		addControl(ApplicationUser.contact().lastName());
		addControl(ApplicationUser.DISPLAY_NAME);
		// An empty label fills one cell of the user info group's layout, between the display name
		// and the username.
		addControl(new Label(""));
		addControl(ApplicationUser.USERNAME);
		addControl(ApplicationUser.HR_INFO);
		addControl(ApplicationUser.MANAGER, ControlType.POPUP_LIST);
	}

	/**
	 * Overriding this in a subclass changes only the middle-initial entry of the user info group.
	 */
	protected void addMiddleInitialControl() {
		addControl(ApplicationUser.contact().middleInit());
	}

	protected void addAddressInfoGroup() {
		addGroup(Message.ADDRESS);
		addControl(ApplicationUser.contact().addressLine1());
		startNewRow();
		addControl(ApplicationUser.contact().addressLine2());
		startNewRow();
		addControl(ApplicationUser.contact().city());
		addControl(ApplicationUser.contact().state());
		addControl(ApplicationUser.contact().postalCode());
		addControl(ApplicationUser.contact().country());
	}
	
	protected void addRelatedTabs() {
		addRelatedTab(new AssociatedApplicationAccountsTab());
		addRelatedTab(new AssociatedGroupsTab(Group.GroupType.GROUP));
		addRelatedTab(new AssociatedGroupsTab(Group.GroupType.ROLE));
	}

	/**
	 * The flag is cleared after the reset, so a second cancel or a later new object does not reset
	 * the password again.
	 */
	protected void handlePostActionPromptCancelled() {
		if (_needToResetPassword) {
			resetPassword();
			_needToResetPassword = false;
		}
	}

	public void setObject(Persistent object) {
		// Another new user asked for after saving one ("Yes"): the saved one's password is reset as for "No".
		if (!object.isSaved()) {
			// This runs before super.setObject, so resetPassword still sees the previously saved
			// user through getObject() rather than the incoming blank one.
			handlePostActionPromptCancelled();
		}
		super.setObject(object);
		ApplicationUser user = (ApplicationUser) getObject();
		// A new object (another user created from the same form) has its username editable again.
		getControl(ApplicationUser.USERNAME).setEditable(!object.isSaved());
		if (object.isSaved()) {
			getControl(ApplicationUser.USERNAME).setEditable(false);
			// Manager candidates come from the user row-level security query. The user being
			// edited is excluded so it cannot be its own manager, only IDs starting with AU are
			// kept, and the list is sorted by display name.
			ObjectQuery<ApplicationUser> userQuery =
				ApplicationUser.DEFINITION.getRowLevelSecurity().
				where(ApplicationUser.ID.isNotEqualTo(user.getId()).
				and(ApplicationUser.ID.startsWith("AU"))).
				orderBy(ApplicationUser.DISPLAY_NAME);
			userQuery.setName(Message.ALL_USERS);
			PopupListControl managerControl = (PopupListControl)
				getControl(ApplicationUser.MANAGER);
			managerControl.setRowLevelSecurity(userQuery);
			ApplicationUser loginUser =
				Application.getInstance().getApplicationUser();
			// Only an administrator, or a logged-in user who manages the edited user, may change
			// the manager.
			if(!Application.getInstance().isAdministrator() &&
					!loginUser.isManagerOf(user)) {
				managerControl.setEditable(false);
			} else {
				managerControl.setEditable(true);
			}
		}
		// HR info is read-only on every load, saved or new; applyChanges refreshes it through
		// updateHrInfo.
		getControl(ApplicationUser.HR_INFO).setEditable(false);
	}
	
	public void commitChanges() throws PersistenceException {
		ApplicationUser user = (ApplicationUser) getObject();
		// Contact and HR info are saved before the base commit.
		PersistenceService.getInstance().saveOrUpdate(user.getContact());
		PersistenceService.getInstance().saveOrUpdate(user.getHrInfo());
		super.commitChanges();
	}

	public void saveChanges()
		throws ValidationException, PersistenceException, RMException {
		ApplicationUser user = (ApplicationUser) getObject();
		boolean newUser = false;
		// Newness is captured before super.saveChanges, because the base save can leave the object
		// marked saved and the check afterwards would miss it.
		if (!getObject().isSaved()) {
			newUser = true;
			_needToResetPassword = true;
		}
		super.saveChanges();
		if(newUser) {
			// The account link and the suspended status are set only after the base save, so the
			// user is saved and committed a second time and the form is refreshed to show the new
			// state.
			processNewUser(user);
			PersistenceService.getInstance().saveOrUpdate(user);
			PersistenceService.getInstance().commit();
			doRefresh();
		}
	}
	
	/**
	 * Handles the processing required for the creation of a new user.
	 * A new application user account linking the user to the current
	 * application account is created, that application account is made the
	 * user's default, and the user status is initially set to Suspended.
	 */
	protected void processNewUser(ApplicationUser user) throws PersistenceException {
		ApplicationAccount appAcct =
			Application.getInstance().getApplicationAccount();
		ApplicationUserAccount appUserAcct =
			ApplicationUserAccount.DEFINITION.newInstance();
		appUserAcct.setUser(user);
		appUserAcct.setAccount(appAcct);
		user.addApplicationUserAccount(appUserAcct);
		PersistenceService.getInstance().saveOrUpdate(appUserAcct);
		user.setDefaultApplicationAccount(appAcct);
		user.setSuspended();
	}

	public void validateObject() throws ValidationException {
		super.validateObject();
		ApplicationUser applicationUser = (ApplicationUser) getObject();
		String userName = applicationUser.getUsername();
		SecurityPolicyHelper securityPolicyHelper = new SecurityPolicyHelper();
		String id = applicationUser.getId();
		// The username policy check runs only for unsaved users, with a null id. Saved users,
		// whose username is read-only, skip it. A policy failure is rethrown as a
		// ValidationException so the form reports it like other validation errors.
		if (!applicationUser.isSaved()) {
			id = null;
			try {
				securityPolicyHelper.validateNewUsername(id, userName);
			} catch (SecurityPolicyException spe) {
				throw new ValidationException(spe);
			}
		}
	}

	/**
	 * Resets and commits the password of the form's current object. Failures appear in a dialog
	 * instead of propagating, and the confirmation dialog is skipped for service requests.
	 */
	private void resetPassword() {
		ApplicationUser user = (ApplicationUser) getObject();
		try {
			user.resetPassword();
			user.commit();
			if (!isServiceRequest()) {
				new MessageDialog(Message.CREATE_USER,
					MessageAdministration.PASSWORD_HAS_BEEN_RESET_AND_SENT_VIA_EMAIL, Buttons.OK).setVisible(true);
			}
		} catch (RMException rme) {
			new MessageDialog(Message.CREATE_USER, rme.getReason(), Buttons.OK).setVisible(true);
		}
	}

	public void applyChanges() {
		super.applyChanges();
		ApplicationUser user = (ApplicationUser) getObject();
		// With no primary group, the first group in GroupManager's order that is marked default is
		// assigned. If none is default, a runtime exception stops the apply.
		if (user.getPrimaryApplicationGroup() == null) {
			boolean foundDefaultGroup = false;
			for (Group group : GroupManager.getInstance().getGroups()) {
				if (group.isDefault()) {
					foundDefaultGroup = true;
					user.setPrimaryApplicationGroup(
						group.getAdfGroup().getApplicationGroup());
					break;
				}
			}
			if (!foundDefaultGroup) {
				throw new RMRuntimeException("Could not find the default group!");
			}
		}
		user.updateHrInfo();
	}

	public void validateControls() throws ValidationException {
		super.validateControls();
		ApplicationUser user = (ApplicationUser) getObject();
		if(user.isSaved()) {
			FormControl managerControl = getControl(ApplicationUser.MANAGER);
			if(managerControl != null && managerControl.isVisible()) {
				Object mgrAssigned = managerControl.getValue();
				if(mgrAssigned != null) {
					// A manager drawn from the user's own reports would create a reporting cycle.
					// For example, if A manages B and A is edited to have manager B, B's id is
					// among A's report ids and the change is rejected.
					List<String> reportIds = user.getReportIds(false, true);
					String mgrId = ((ApplicationUser)mgrAssigned).getId();
					if(reportIds.contains(mgrId)) {
						String managerName = ((ApplicationUser)mgrAssigned).getDisplayName();
						String userName = user.getDisplayName();
						throw new ValidationException(
							MessageAdministration.YOU_CANNOT_ASSIGN_MANAGER_AS_MANAGER_OF_USER_SINCE_MANAGER_REPORTS_TO_USER.args(managerName, userName));
					}
				}
			}
		}
		// Repeats applyChanges' search for a default group, but only to report its absence as a
		// ValidationException instead of a runtime error.
		if (user.getPrimaryApplicationGroup() == null) {
			boolean foundDefaultGroup = false;
			for (Group group : GroupManager.getInstance().getGroups()) {
				if (group.isDefault()) {
					foundDefaultGroup = true;
					break;
				}
			}
			if (!foundDefaultGroup) {
				throw new ValidationException(Message.COULD_NOT_FIND_THE_DEFAULT_GROUP);
			}
		}
	}

	/**
	 * Collects the labels of empty first name, last name, display name and username controls in
	 * that order. A comma is added only when the buffer already has text, so first name and
	 * username empty gives their two labels joined by one comma. Any missing field throws;
	 * otherwise the generic required-fields message is returned, not thrown.
	 */
	protected Message validateMinimumRequiredFields() throws ValidationException {
		MessageBuffer errors = new MessageBuffer();
		if(getControl(ApplicationUser.contact().firstName()).getValue() == null) {
			errors.append(getControl(ApplicationUser.contact().firstName()).getLabel());
		}
		if(getControl(ApplicationUser.contact().lastName()).getValue() == null) {
			if(errors.toString().length() > 0) {
				errors.append(", ");
			}
			errors.append(getControl(ApplicationUser.contact().lastName()).getLabel());
		}
		if(getControl(ApplicationUser.DISPLAY_NAME).getValue() == null) {
			if(errors.toString().length() > 0) {
				errors.append(", ");
			}
			errors.append(getControl(ApplicationUser.DISPLAY_NAME).getLabel());
		}
		if(getControl(ApplicationUser.USERNAME).getValue() == null) {
			if(errors.toString().length() > 0) {
				errors.append(", ");
			}
			errors.append(getControl(ApplicationUser.USERNAME).getLabel());
		}
		if(errors.toString().length() > 0) {
			throw new ValidationException(Message.TO_SAVE_THIS_OBJECTS.args(
				getObject().getDefinition().getName(), errors.toMessage()));
		}
		Message incompleteMessage = Message.ALL_FIELD_S_MARKED_AS_REQUIRED_HAVE_NOT_BEEN_FILLED_OBJECTS.args(
				getObject().getDefinition().getName());
		return incompleteMessage;
	}
}
