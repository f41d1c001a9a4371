/*
 * Edits ApplicationUser records on top of the base user form, adding the type choice, supplier,
 * organization and manager pickers, address and miscellaneous groups, and extra related tabs.
 * setObject loads a record, fixes which fields are editable and what they default to, then calls
 * updateControls and doCountryChanged, which recompute visibility, required flags and pick-list
 * queries from the type selector's current string value; the type selector's listener reruns
 * updateControls on every change. Saving passes through the validation overrides and then
 * saveChanges, which creates typed-in states, delegates to the base form, syncs the user and
 * writes each suite application's supplier to the data source channel. A non-null _supplier makes
 * isInvokedFromSupplier true, which narrows the offered types and can pre-fill and lock the
 * supplier.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.app.mdm.supplier.integration.AbstractDataSourceSupplierProcessor;
import com.jalvolio.app.user.AssociatedApplicationAccountsTab;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.SecurityPolicyException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageBuffer;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.Country;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Contact;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.group.BasicControlGroup;
import com.jalvolio.ui.form.group.CollapsableControlGroup;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.event.ActionEvent;

/**
 * Every rule here keys off the string value of the type control rather than the saved user's type,
 * so unsaved changes to the type take effect immediately in visibility and required checks.
 */
public class ApplicationUserForm extends com.jalvolio.app.user.ApplicationUserForm {
	private UserPreferencesTab 						_userPrefTab;
	/**
	 * The groups and roles tabs are created in addRelatedTabs, not in the constructor;
	 * updateControls dereferences both, so they must exist before it first runs.
	 */
	private GatewayAssociatedGroupsTab 				_groupsTab;  
	private GatewayAssociatedGroupsTab 				_rolesTab;
	private ControlGroup 							_userInfoGroup;

	private BasicControlGroup						_warningGroup;
	
	private SelectControl 							_typeControl;
	private FormControl 							_usernameControl;
	private FormControl 							_supplierControl;
	private FormControl 							_hrInfoControl;
	private FormControl 							_managerControl;
	private FormControl 							_organizationControl;
	private FormControl 							_countryControl;
	/**
	 * Holds the country the state list was last built for, so doCountryChanged clears the chosen
	 * state only when the country really changes.
	 */
	private Country 								_lastCountrySelected = null;
	private FormControl 							_externalSourceNameControl;
	private FormControl 							_externalSourceNameIdControl;
	private FormControl 							_userIdentifierControl;

	/**
	 * Set by setSupplier, by the supplier control's listener and by setObject for external users;
	 * any non-null value makes isInvokedFromSupplier return true.
	 */
	private Supplier								_supplier;
	/**
	 * Preset type applied by setObject only to an unsaved object when the form was opened with a
	 * supplier.
	 */
	private ApplicationUser.UserType				_userType;

	/**
	 * Read by commitChanges for external users when the form was opened with a supplier; it stays
	 * null unless setMasteredDataSourceSupplier was called.
	 */
	private Supplier 								_masteredDataSourceSupplier;;
	
	private RelatedChildOrgTab 						_relatedChildOrgTab = null;
	private RelatedCategoryTab 						_relatedCategoryTab = null; 
	private SuiteApplicationsTab 					_suiteApplicationsTab = null;

	/**
	 * Tabs are added in the order applications, preferences, child organizations, categories;
	 * their visibility is later decided by updateControls.
	 */
	public ApplicationUserForm() {
		_suiteApplicationsTab = new SuiteApplicationsTab();
		addRelatedTab(_suiteApplicationsTab);

		_userPrefTab = new UserPreferencesTab();
		addRelatedTab(_userPrefTab);

		// The login group is looked up by message and used directly, so it must already exist when
		// this constructor body runs; it is hidden for unsaved records.
		getGroup(Message.LOGIN_INFO).setHideOnNew(true);

		_relatedChildOrgTab = new RelatedChildOrgTab(this);
		addRelatedTab(_relatedChildOrgTab);

		_relatedCategoryTab = new RelatedCategoryTab(this);
		addRelatedTab(_relatedCategoryTab);
	}
	
	/**
	 * The red notice is built hidden-by-default in effect, since setObject hides it first and
	 * shows it only for the cases it checks.
	 */
	protected void addWarningGroup() {
		_warningGroup = new BasicControlGroup(this,2,true, BaseAlignment.WEST);
		addGroup(_warningGroup);
		_warningGroup.setRef("warning_message");
		BaseLabel enableApp=new BaseLabel(MessageVSM.PLEASE_GO_TO_APPLICATIONS_TO_CONFIGURE_USER);
		enableApp.setForeground(Color.RED);
		
		addControl(enableApp);
	}
	
	protected void addUserInfoGroup() {
		// The warning group is added before the user info group so the notice sits above the
		// user's fields.
		addWarningGroup();
		_userInfoGroup = addGroup(Message.USER_INFO,3);
		addControl(ApplicationUser.contact().firstName());
		addMiddleInitialControl();

		addControl(ApplicationUser.contact().lastName());
		addControl(ApplicationUser.DISPLAY_NAME);
		addControl(ApplicationUser.contact().title());
		addControl(ApplicationUser.contact().append(Contact.SALUTATION));

		_typeControl = (SelectControl) addControl(ApplicationUser.TYPE);
		// No empty option and a required value mean the type helpers normally see one of the
		// UserType names.
		_typeControl.setRequired(true);
		_typeControl.setDisplayNullOption(false);
		// Changing the type re-runs updateControls, so username, supplier, organization, manager
		// and tab visibility follow the new type at once.
		_typeControl.addActionListener(new BaseActionListener(){
			public void actionPerformed(ActionEvent e) {
				updateControls();
			}
		});
		
		_usernameControl = addControl(ApplicationUser.USERNAME);
		
		_hrInfoControl = addControl(ApplicationUser.HR_INFO);
		// HR info is bound to the form but never shown by any code here.
		_hrInfoControl.setVisible(false);

		startNewRow(true);
		// Only when the control really is a popup list does it get the narrowed supplier query
		// below.
		_supplierControl = addControl(ApplicationUser.SUPPLIER, ControlType.POPUP_LIST);
		if(_supplierControl instanceof PopupListControl) {
			PopupListControl popup = (PopupListControl)_supplierControl;
			ObjectQuery<Supplier> rls = Supplier.DEFINITION.getRowLevelSecurity();
			// Adds to the supplier row-level security: suppliers whose data source is named
			// Master, or suppliers with no master record whose data source is internal.
			rls = rls.and(Supplier.dataSource().name().isEqualTo("Master").or(Supplier.MASTER_RECORD.isNull().and(Supplier.dataSource().isInternal().isTrue())));
			popup.setRowLevelSecurity(rls);
		}
		_supplierControl.addActionListener(new BaseActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Keeps _supplier in step with the chosen supplier, which also changes what
				// isInvokedFromSupplier returns.
				_supplier = (Supplier)_supplierControl.getValue();
			}
		});

		_organizationControl = addControl(ApplicationUser.ORGANIZATION, ControlType.POPUP_LIST);
		_managerControl = addControl(ApplicationUser.MANAGER, ControlType.POPUP_LIST);
	}

	/**
	 * A separate method so the middle name control can be replaced or dropped without touching the
	 * rest of the group.
	 */
	protected void addMiddleInitialControl() {
		addControl(ApplicationUser.contact().append(Contact.MIDDLE_NAME));
	}

	protected void addAddressInfoGroup() {
		addGroup(MessagePGM.STREET_ADDRESS);
		addControl(ApplicationUser.contact().addressLine1());
		startNewRow();
		addControl(ApplicationUser.contact().addressLine2());
		
		startNewRow();
		addControl(ApplicationUser.contact().city());
		addControl(ApplicationUser.contact().append(Contact.STATE_OBJECT));
		addControl(ApplicationUser.contact().postalCode());
		// The country control is kept so its listener and saveChanges can read the chosen country.
		_countryControl = addControl(ApplicationUser.contact().append(Contact.COUNTRY_OBJECT));
		_countryControl.addActionListener(new BaseActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCountryChanged();
			}
		});

		addGroup(MessagePGM.PO_BOX_ADDRESS);
		addControl(ApplicationUser.contact().append(Contact.PO_BOX_NUMBER));
		addControl(ApplicationUser.contact().append(Contact.PO_CITY));
		addControl(ApplicationUser.contact().append(Contact.PO_ZIP));
		// Miscellaneous info is added from here, so it always follows the PO box group.
		addMiscellaneousInfoGroup();
	}

	private void addMiscellaneousInfoGroup() {
		addGroup(MessagePGM.MISCELLANEOUS_INFO);
		
		_externalSourceNameControl = addControl(ApplicationUser.EXTERNAL_SOURCE_NAME);
		_externalSourceNameIdControl = addControl(ApplicationUser.EXTERNAL_SOURCE_ID);
		_userIdentifierControl = addControl(ApplicationUser.USER_IDENTIFIER);
		
	}

	/**
	 * Example: moving from country A to country B clears the state and loads B's states ordered by
	 * name; a second call with B still selected keeps the state and only reloads the query;
	 * clearing the country empties the state options.
	 */
	protected void doCountryChanged() {
		Country country = (Country)_countryControl.getValue();
		// ObjectUtil.equals is used so that two nulls count as no change.
		boolean isCountryChanged = !ObjectUtil.equals(country, _lastCountrySelected);
		SelectControl stateCtrl = (SelectControl)getControl(ApplicationUser.contact().append(Contact.STATE_OBJECT));
		if (isCountryChanged) {
			stateCtrl.setValue(null);
			_lastCountrySelected = country;
		}
		if (country != null) {
			ObjectQuery<State> query = State.DEFINITION.getRowLevelSecurity().where(State.COUNTRY.isEqualTo(country)).orderBy(State.NAME);
			stateCtrl.setQuery(query);
		} else {
			stateCtrl.removeAllOptions();
		}
	}
	
	/**
	 * The state is resolved before the base save so the user's contact is stored with a persisted
	 * state rather than an unsaved one.
	 */
	@Override public void saveChanges() throws ValidationException, PersistenceException, RMException {
		
		// auto-create any new states
		FormControl stateCtrl = getControl(ApplicationUser.contact().append(Contact.STATE_OBJECT));
		State state = (State)stateCtrl.getValue();
		// Only a state not yet saved with a non-blank short name and a chosen country is replaced
		// by the country's existing or newly created state; otherwise the typed value is written
		// back unchanged.
		if (state != null && !state.isSaved()) {
			String shortName = state.getShortName();
			if (shortName != null && shortName.trim().length() > 0) {
				Country country = (Country)_countryControl.getValue();
				if (country != null) {
					state = country.getOrCreateState(shortName);
				}
			}
		}
		stateCtrl.setValue(state);

		ApplicationUser user = (ApplicationUser)getObject();
		if(!user.isSaved()) {
			// The UUID and contact username are assigned only once, for a user not yet saved, and
			// depend on whether the chosen type is a contact type.
			user.setUuidAndContactUserName(isContact());
		}
		
		Organization primaryOrg = (Organization)_organizationControl.getValue();
		// When the primary organization differs from the one stored on the user, the organization
		// pick-list table is reset so it is reloaded.
		if (primaryOrg != null && !ObjectUtil.equals(primaryOrg, user.getOrganization())) {
			((PopupListControl)_organizationControl).getTable().reset();
		}
		
		super.saveChanges();

		// Sync runs only after the base save succeeds; an exception from super.saveChanges skips
		// it and the channel writes.
		user.sync();

		// Each application with a supplier is written to the channel in turn; the first
		// RMException shows an error dialog and returns, so later applications are skipped while
		// the save itself is not undone or rethrown.
		for (SuiteApplication suiteApp : user.getApplications()) {
			if (suiteApp.getSupplier() != null) {
				try {
					AbstractDataSourceSupplierProcessor.writeToDSFChannel(suiteApp.getSupplier());					
				} catch (RMException e) {
					new ErrorDialog(e).setVisible(true);
					return;
				}
		
			}
		}
	}
	
	/**
	 * Contacts get the status string None, and unaffiliated contacts (type Contact) have any
	 * manager cleared, after the base processing.
	 */
	@Override protected void processNewUser(com.jalvolio.model.ApplicationUser user) throws PersistenceException {
		super.processNewUser(user);
		if (isContact()) {
			user.setUserStatus("None");
		}
		if (isUnaffiliatedContact()) {
			user.setManager(null);
		}
	}

	/**
	 * A user given no display name is shown by the first and last names, as the supplier form
	 * names its primary contact.
	 */
	@Override public void applyChanges() {
		super.applyChanges();
		ApplicationUser user = (ApplicationUser)getObject();
		com.jalvolio.model.Contact contact = user.getContact();
		if (StringUtil.isEmptyString(user.getDisplayName()) && contact != null) {
			// Example: first name Ann with no last name gives "Ann" after trimming; with both
			// names null the result is empty and the display name is left as it was.
			String displayName = ((contact.getFirstName() == null ? "" : contact.getFirstName()) + " "
					+ (contact.getLastName() == null ? "" : contact.getLastName())).trim();
			if (displayName.length() > 0) {
				user.setDisplayName(displayName);
			}
		}
	}

	/**
	 * External users opened from a supplier get their suite applications added or updated for the
	 * mastered data source supplier; every other user gets the default get-or-create.
	 */
	@Override public void commitChanges() throws PersistenceException {
		super.commitChanges();
		ApplicationUser user = (ApplicationUser)getObject();
		
		if (isExternal() && isInvokedFromSupplier()) {
			user.addOrUpdateSuiteApplications(getMasteredDataSourceSupplier());
		} else {
			user.getOrCreateSuiteApplications();
		}
	}
	
	/**
	 * For a saved user these checks compare stored values with the controls: the type is fixed
	 * except for unaffiliated contacts, the username is fixed for user types, and the supplier is
	 * fixed for external users.
	 */
	@Override public void validateControls() throws ValidationException {
		ApplicationUser user = (ApplicationUser)getObject();
		if (user.isSaved()) {
			ArrayList<Message> errors = new ArrayList<Message>();
			if (!user.isUnaffiliatedContact() && !ObjectUtil.equals(user.getType(), 		_typeControl.getValue())) {
				errors.add(MessageVSM.OBJECT_CANNOT_BE_MODIFIED.args(ApplicationUser.TYPE));
			}
			if (user.isUserType() && !ObjectUtil.equals(user.getUsername(), 	_usernameControl.getValue())) {
				errors.add(MessageVSM.OBJECT_CANNOT_BE_MODIFIED.args(ApplicationUser.USERNAME));
			}
			if (user.isExternal() && !ObjectUtil.equals(user.getSupplier(),  _supplierControl.getValue())) {
				errors.add(MessageVSM.OBJECT_CANNOT_BE_MODIFIED.args(ApplicationUser.SUPPLIER));
			}
			// All violations are gathered and thrown together, before any base validation runs.
			if (errors.size() > 0) {
				throw new ValidationException(errors);
			}
		}
		super.validateControls();
	}
		
	/**
	 * Built once when the class is initialized from the configured maximum, and compared by equals
	 * against the reason of the base validation's exception.
	 */
	private static Message USERNAME_TOO_LONG = Message.USERNAME_LENGTH_CANNOT_BE_MORE_THAN.args(ApplicationProperties.getUserNameMaximumLength());
	
	@Override public void validateObject() throws ValidationException {
		ApplicationUser user = (ApplicationUser)getObject();
		ApplicationUser manager = (ApplicationUser)user.getManager();

		ArrayList<Message> errors = new ArrayList<Message>();
		// The supplier of an external user is dereferenced directly, so such a user is expected to
		// carry one here; a deleted supplier is reported instead of a discontinued one.
		if (user.isExternal()) {
			Supplier savedSup = user.getSupplier();
			if (savedSup.isDeleted()) {
				errors.add(MessageVSM.USER_CONTACT_DELETED_SUPPLIER.args(savedSup));
			} else if (savedSup.isDiscontinued()) {
				errors.add(MessageVSM.USER_CONTACT_DISCONTINUE_SUPPLIER.args(savedSup));
			}
			// A manager must be on the same side as the user: external users may not have an
			// internal manager and internal users may not have an external one.
			if (manager != null) {
				if (manager.isInternal()) {
					errors.add(MessageVSM.USER_MANAGER_INTERNAL_ERROR);
				}
			}
		} else if (user.isInternal()) {
			if(manager != null) {
				if (manager.isExternal()) {
					errors.add(MessageVSM.USER_MANAGER_EXTERNAL_ERROR);
				}
			}
		}
		if (errors.size() > 0) {
			throw new ValidationException(errors);
		}
		// Own checks run first; the base validation is reached only if they all pass.
		try {
			super.validateObject();
		} catch (ValidationException e) {
			// If this is a contact and the username is too long, 
			// we don't care, so ignore this exception.
			if (isContact() && 
					e.getCause() instanceof SecurityPolicyException && 
					e.getReason().equals(USERNAME_TOO_LONG)) {
				//DO nothing
			} else {
				throw e;
			}			
		}
	}
	
	/**
	 * Internal_Contact, External_Contact and Contact count as contacts; a null type value makes
	 * this and the other type helpers return false.
	 */
	private boolean isContact() {
		String type = (String)_typeControl.getValue();
		return ApplicationUser.UserType.Internal_Contact.name().equals(type) || 
		   			ApplicationUser.UserType.External_Contact.name().equals(type) ||
		   			ApplicationUser.UserType.Contact.name().equals(type);
	}

	/**
	 * Contact alone is the unaffiliated contact, tied to neither an organization nor a supplier.
	 */
	private boolean isUnaffiliatedContact() {
		String type = (String)_typeControl.getValue();
		return ApplicationUser.UserType.Contact.name().equals(type);
	}

	private boolean isExternal() {
		String type = (String)_typeControl.getValue();
		return ApplicationUser.UserType.External_User.name().equals(type) ||
			    	ApplicationUser.UserType.External_Contact.name().equals(type);
	}

	private boolean isInternal() {
		String type = (String)_typeControl.getValue();
		return ApplicationUser.UserType.Internal_User.name().equals(type) || 
			   ApplicationUser.UserType.Internal_Contact.name().equals(type);
	}

	/**
	 * Example: External_Contact hides the username and makes it optional, shows and requires the
	 * supplier, and hides the organization; Internal_User shows and requires both username and
	 * organization.
	 */
	private void updateControls() {
		boolean isInternal = isInternal();
		boolean isExternal = isExternal();
		boolean isContact = isContact();
		boolean isSaved = getObject().isSaved();

		_usernameControl.setVisible(!isContact);
		_usernameControl.setRequired(!isContact);
		_supplierControl.setVisible(isExternal);
		_supplierControl.setRequired(isExternal);
		_organizationControl.setVisible(isInternal);
		_organizationControl.setRequired(isInternal);
		ApplicationUser user = (ApplicationUser)getObject();
		// An administrator account being edited never needs an organization or email, overriding
		// the type rules just applied.
		if (user.isAdminUser()) {
			_organizationControl.setRequired(false);
			getControl(ApplicationUser.contact().email()).setRequired(false);
		}
		ApplicationUser actor = (ApplicationUser)Application.getInstance().getApplicationUser();
		// An acting user without admin, user or contact administration rights cannot change the
		// organization; an internal user with none is given the actor's organization.
		if(!actor.isAdminUser() && !actor.canAdministerUsers() && !actor.canAdministerContacts())
		{
			_organizationControl.setEditable(false);
			if (isInternal &&
					user.getOrganization()==null && actor.getOrganization()!=null)
				_organizationControl.setValue(actor.getOrganization());
		}
		else
		{
			_organizationControl.setEditable(true);			
		}
		_managerControl.setVisible(!isUnaffiliatedContact());
		// The manager pick-list is limited to users of the same side, excluding the user themself,
		// and for external users to the same supplier.
		if (!isUnaffiliatedContact() && _managerControl instanceof PopupListControl) {
			ObjectQuery rls = null;
			if(isExternal) {
				rls = ApplicationUser.DEFINITION.getRowLevelSecurity();
				rls = rls.and(ApplicationUser.TYPE.isContainedIn(Arrays.asList(new String[]{ApplicationUser.UserType.External_User.name(), ApplicationUser.UserType.External_Contact.name()})).and(ApplicationUser.ID.isNotEqualTo(user.getId())));
				Supplier supplier = user.getSupplier();
				if(supplier != null) {
					rls = rls.and(ApplicationUser.supplier().id().isEqualTo(supplier.getId()));
					// Managers can be changed only once the user has a supplier (external) or
					// organization (internal), and only by an admin, the user's manager or a user
					// administrator; this overrides the editability set earlier in setObject.
					_managerControl.setEditable(actor.isAdminUser() || actor.isManagerOf(user) || actor.canAdministerUsers());
				} else {
					_managerControl.setEditable(false);
				}
			} else {
				rls = ApplicationUser.DEFINITION.getRowLevelSecurity();
				rls = rls.and(ApplicationUser.TYPE.isContainedIn(Arrays.asList(new String[]{ApplicationUser.UserType.Internal_User.name(), ApplicationUser.UserType.Internal_Contact.name()})).and(ApplicationUser.ID.isNotEqualTo(user.getId())));
				Organization org = user.getOrganization();
				if(org != null) {
					_managerControl.setEditable(actor.isAdminUser() || actor.isManagerOf(user) || actor.canAdministerUsers());
				} else {
					_managerControl.setEditable(false);
				}
			}
			PopupListControl popup = (PopupListControl)_managerControl;
			popup.setRowLevelSecurity(rls);
			// A saved user's manager pick-list hides its insert action, so managers are picked
			// from existing users only.
			if (user != null && user.isSaved()) {
				popup.getTable().getInsertDataAction().setVisible(false);
			}
		}
		// Preference, group, role, child-organization and category tabs need a saved non-contact;
		// child organizations also need an internal user with an organization; applications need
		// only a saved user.
		_userPrefTab.setVisible(isSaved && !isContact);
		_groupsTab.setVisible(isSaved && !isContact);
		_rolesTab.setVisible(isSaved && !isContact);
		_relatedChildOrgTab.setVisible(isSaved && !isContact && isInternal && user.getOrganization() != null);
		_relatedCategoryTab.setVisible(isSaved && !isContact && isInternal);
		_suiteApplicationsTab.setVisible(isSaved);
		((CollapsableControlGroup)_userInfoGroup).setTitle(isContact ? MessageVSM.CONTACT_INFO : Message.USER_INFO);
	}

	/**
	 * Each call resets the warning, editability and defaults for the new object before
	 * updateControls and doCountryChanged recompute the rest.
	 */
	@Override public void setObject(Persistent object) {
		super.setObject(object);
		
		ApplicationUser actor = (ApplicationUser)Application.getInstance().getApplicationUser();
		ApplicationUser user = (ApplicationUser)object;
		_warningGroup.setVisible(false);
		
		// A new object (another user created from the same form) gets the type back for editing,
		// and the choice of all organizations.
		if (!object.isSaved()) {
			_typeControl.setEditable(true);
			((PopupListControl)_organizationControl).setRowLevelSecurity(Organization.DEFINITION.getRowLevelSecurity());
		}
		if (object.isSaved()) {
			
			// Read from the type control, which the base setObject has already filled from the
			// object.
			boolean internalContact = ApplicationUser.UserType.Internal_Contact.name().equals(_typeControl.getValue())?true:false;
			boolean unAffiliatedContact = ApplicationUser.UserType.Contact.name().equals(_typeControl.getValue())?true:false;

			// An admin viewing a saved user who is neither an internal or unaffiliated contact nor
			// a system administrator sees the notice when the user has no applications or is
			// disabled for them, unless the user is suspended.
			if (actor.isAdminUser() && !internalContact && !unAffiliatedContact && !user.isSystemAdministrator()) {
				if (!user.getApplications().iterator().hasNext()){
					_warningGroup.setVisible(true);
				}
				
				if (user.isDisabledForApplications()){
					_warningGroup.setVisible(true);
				}
				
				if (user.isSuspended()) {
					_warningGroup.setVisible(false);
				}
			}
			
			// A saved user's type is locked, except that an unaffiliated contact may be changed to
			// another contact type; its options are rebuilt around the current value.
			if (!isUnaffiliatedContact())
				_typeControl.setEditable(false);
			else {
				Object value = _typeControl.getValue();
				_typeControl.setEditable(true);
				_typeControl.removeAllOptions();
				_typeControl.setValue(value); 		
				
				if (!isInvokedFromSupplier() && !actor.isExternal()) {
					_typeControl.addOption(ApplicationUser.UserType.Internal_Contact.name(), MessageVSM.INTERNAL_CONTACT);
				}
				_typeControl.addOption(ApplicationUser.UserType.External_Contact.name(),MessageVSM.EXTERNAL_CONTACT);
				_typeControl.addOption(ApplicationUser.UserType.Contact.name(),MessageVSM.CONTACT);
			}
			
			if (isContact()) {
				getGroup(Message.LOGIN_INFO).setVisible(false);
			}
			
			// Once a saved user has a supplier, the supplier picker button is disabled.
			if (user.getSupplier() != null) {
				((PopupListControl)_supplierControl).getButton().setEnabled(false);
			}
		} else if (_userType!=null && isInvokedFromSupplier()) {
			_typeControl.setValue(_userType.name());
			_supplierControl.setValue(_supplier);
			_supplierControl.setEnabled(false);
			_supplierControl.setEditable(false);
			((PopupListControl)_supplierControl).getButton().setEnabled(false);
		} else if (actor.isExternal()){
			if(user.getSupplier() == null && actor.getSupplier() != null ) {
				_supplierControl.setValue(actor.getSupplier());
				_supplierControl.setEnabled(false);
				_supplierControl.setEditable(false);
				((PopupListControl)_supplierControl).getButton().setEnabled(false);
			}
		} else if (user.getOrganization() == null && actor.getOrganization()!= null ) {
				_organizationControl.setValue(actor.getOrganization());
		}
		// Taking the loaded country as the baseline lets the doCountryChanged call below keep the
		// loaded state instead of clearing it.
		_lastCountrySelected = (Country)_countryControl.getValue();
		if (actor.isAdminUser() || actor.isManagerOf(user) || actor.canAdministerUsers()) {
			_managerControl.setEditable(true);
			_userIdentifierControl.setEditable(true);
			_externalSourceNameControl.setEditable(true);
			_externalSourceNameIdControl.setEditable(true);
		} else {
			_managerControl.setEditable(false);
			_userIdentifierControl.setEditable(false);
			_externalSourceNameControl.setEditable(false);
			_externalSourceNameIdControl.setEditable(false);
		}
		// For an external user whose supplier is discontinued or deleted, the activate and
		// unsuspend actions are hidden and their listeners removed.
		if (user != null && user.isExternal()) {
			_supplier = user.getSupplier();
			if(_supplier != null) {
				if(_supplier.isDiscontinued() || _supplier.isDeleted()) {
					getDataAction(com.jalvolio.app.user.ActivateUserAction.class).setVisible(false);
					getDataAction(ContactUnsuspendAction.class).setVisible(false);
					removeListener(getDataAction(ContactUnsuspendAction.class));
					removeListener(getDataAction(com.jalvolio.app.user.ActivateUserAction.class));
				}
			}
		}
		
		// Example: a primary organization X whose level-1 organization is T allows T and
		// organizations whose level 1 is T, minus X; this applies when an organization is chosen
		// and the user already has one or the actor is not a system administrator.
		if(_organizationControl instanceof PopupListControl && ((user.getOrganization()!=null) || !(actor.isSystemAdministrator())) && _organizationControl.getValue() != null) {
			Organization primaryOrg = ((Organization)_organizationControl.getValue());
			Organization primaryOrgTopLevel = primaryOrg.isTopLevel()?primaryOrg:primaryOrg.getLevel1();
			ObjectQuery<Organization> rls = Organization.DEFINITION.getRowLevelSecurity()
			.and(Organization.level1().isEqualTo(primaryOrgTopLevel)
					.or(Organization.ID.isEqualTo(primaryOrgTopLevel))).and(Organization.ID.isNotEqualTo(primaryOrg));
			
			PopupListControl popup = (PopupListControl)_organizationControl;
			popup.setRowLevelSecurity(rls);
		}

		// updateControls runs before doCountryChanged and after every default above, so visibility
		// reflects the filled-in values.
		updateControls();
		doCountryChanged();
	}
	
	/**
	 * Example: an external actor able to administer external users, on a form opened from a
	 * supplier, is offered External_User and External_Contact; External_Contact is always offered.
	 */
	public void setTypeOptions() {
		ApplicationUser actor = (ApplicationUser)Application.getInstance().getApplicationUser();
		_typeControl.removeAllOptions();
		if (!isInvokedFromSupplier() && actor.canAdministerInternalUsers()) {
			_typeControl.addOption(ApplicationUser.UserType.Internal_User.name(), MessageVSM.INTERNAL_USER);
		}
		if (!isInvokedFromSupplier() && !actor.isExternal()) {
			_typeControl.addOption(ApplicationUser.UserType.Internal_Contact.name(), MessageVSM.INTERNAL_CONTACT);
		}
		if (actor.canAdministerExternalUsers()) {
			_typeControl.addOption(ApplicationUser.UserType.External_User.name(), MessageVSM.EXTERNAL_USER);
		}
		_typeControl.addOption(ApplicationUser.UserType.External_Contact.name(), MessageVSM.EXTERNAL_CONTACT);
		if (!isInvokedFromSupplier() && !actor.isExternal() && (actor.canAdministerInternalUsers()||actor.canAdministerContacts())) {
			_typeControl.addOption(ApplicationUser.UserType.Contact.name(), MessageVSM.CONTACT);
		}
	}
	/**
	 * Only an unsaved user without a type gets a default. Example: an internal actor with
	 * contactFilter true gets Internal_Contact, while an external actor or externalFilter true
	 * with no external-user rights gets External_Contact.
	 */
	public void setDefaultType(boolean externalFilter, boolean contactFilter) {
		setTypeOptions();
		ApplicationUser user = (ApplicationUser)getObject();
		if (!user.isSaved() && user.getType() == null) {
			ApplicationUser actor = (ApplicationUser)Application.getInstance().getApplicationUser();
			if (actor.isExternal() || externalFilter) {
				if (actor.canAdministerExternalUsers() && !contactFilter) {
					_typeControl.setValue(ApplicationUser.UserType.External_User.name());
				} else {
					_typeControl.setValue(ApplicationUser.UserType.External_Contact.name());
				}
			} else {
				if (actor.canAdministerInternalUsers() && !contactFilter) {
					_typeControl.setValue(ApplicationUser.UserType.Internal_User.name());
				} else {
					_typeControl.setValue(ApplicationUser.UserType.Internal_Contact.name());
				}
			}
			updateControls();
		}
	}
	

	protected void addRelatedTabs() {
		// The application accounts tab is added only when multi-customer support is enabled.
		if (ApplicationProperties.MULTI_CUSTOMER_ENABLED) {
			addRelatedTab(new AssociatedApplicationAccountsTab());
		}

		_groupsTab = new GatewayAssociatedGroupsTab(Group.GroupType.GROUP);
		addRelatedTab(_groupsTab);  
		
		_rolesTab = new GatewayAssociatedGroupsTab(Group.GroupType.ROLE);
		addRelatedTab(_rolesTab);
	}
	
	/**
	 * Missing labels are joined by commas in field order; example: missing first and display names
	 * give those two labels joined by a comma, and the username is checked only for non-contacts.
	 */
	protected Message validateMinimumRequiredFields() throws ValidationException {
		MessageBuffer errors = new MessageBuffer();
		
		FormControl firstNameControl = getControl(ApplicationUser.contact().firstName());
        if (firstNameControl.getValue() == null) {
            errors.append(firstNameControl.getLabel());
        }
        
        FormControl lastNameControl = getControl(ApplicationUser.contact().lastName());
        if (lastNameControl.getValue() == null) {
        	if (errors.toString().length()>0) {
				errors.append(", ");
			}
            errors.append(lastNameControl.getLabel());
        }
        
        FormControl displayNameControl = getControl(ApplicationUser.DISPLAY_NAME);
        if (displayNameControl.getValue() == null) {
        	if (errors.toString().length()>0) {
				errors.append(", ");
			}
            errors.append(displayNameControl.getLabel());
        }
        
        FormControl usernameControl = getControl(ApplicationUser.USERNAME);
        if (usernameControl.getValue() == null && !isContact()) {
        	if (errors.toString().length()>0) {
				errors.append(", ");
			}
            errors.append(usernameControl.getLabel());
        }
		
        if (errors.toString().length() > 0) {
        	throw new ValidationException(Message.TO_SAVE_THIS_OBJECTS.args(getObject().getDefinition().getName(), errors.toMessage()));
		}
        // When nothing is missing, a general message about required fields is returned for the
        // caller to use.
        Message incompleteMessage = Message.ALL_FIELD_S_MARKED_AS_REQUIRED_HAVE_NOT_BEEN_FILLED_OBJECTS.args(getObject().getDefinition().getName());
        return incompleteMessage;
	}
	
	/**
	 * Setting a supplier changes what isInvokedFromSupplier returns, so the type options are
	 * rebuilt to drop the internal types.
	 */
	public void setSupplier(Supplier supplier) {
		this._supplier = supplier;
		setTypeOptions();
	}
	
	public void setUserType(ApplicationUser.UserType type) {
		this._userType = type;
	}

	public boolean isInvokedFromSupplier() {
		return _supplier!=null;
	}

	/**
	 * The user is read before the base delete and synced after it succeeds.
	 */
	@Override public void doDelete() throws ValidationException, PersistenceException {
		ApplicationUser user = (ApplicationUser)getObject();
		super.doDelete();
		user.sync();
	}

	public Supplier getMasteredDataSourceSupplier() {
		return _masteredDataSourceSupplier;
	}

	public void setMasteredDataSourceSupplier(Supplier _masteredDataSourceSupplier) {
		this._masteredDataSourceSupplier = _masteredDataSourceSupplier;
	}
}
