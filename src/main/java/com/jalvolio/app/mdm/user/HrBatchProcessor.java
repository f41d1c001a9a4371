/*
 * Drives the HR batch upload of application users. It supplies the default spreadsheet columns,
 * checks and rewrites each row before it is created or updated, handles the per-application
 * collection rows, and finishes each saved row with preferences, status and sync.
 * validateCreateOrUpdate works on the lookup and update maps exposed by the base processor: it
 * turns names into ids or codes and drops columns the user type cannot take, so later readers of
 * the same map, such as processAdditionalAttributesPostUpload, see normalized values. Application
 * rows are keyed by the name setCollectionAttributeName stores, pruned and resolved in
 * validateCollections, and applied in processEachCollectionObject. validateCreateOrUpdate gathers
 * every message it finds and throws them together in one ValidationException.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.app.admin.batchupload.BatchUploadForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.app.mdm.supplier.integration.AbstractDataSourceSupplierProcessor;
import com.jalvolio.app.security.group.BaseApplicationGroup;
import com.jalvolio.app.user.AssociatedGroupsTab;
import com.jalvolio.batch.generic.GenericInsertUpdateBatchProcessor;
import com.jalvolio.config.property.system.Sourcing;
import com.jalvolio.config.property.system.SourcingVisibilityModuleEnum;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.Currency;
import com.jalvolio.model.Reference;
import com.jalvolio.model.TimeZone;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Contact;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.OrganizationDetail;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.QueryUtil;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.personalization.general.DefaultDateFormatPreference;
import com.jalvolio.personalization.general.DefaultNumberFormatPreference;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.PersonalGroup;
import com.jalvolio.security.Role;
import com.jalvolio.service.AbstractFormService;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.StringUtil;
import com.jalvolio.util.UuidUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class HrBatchProcessor extends GenericInsertUpdateBatchProcessor{
	
	/**
	 * Cell text meaning "clear this value". handleEmptyColumns compares it ignoring case and sets
	 * the value to null, except for preference columns that refuse null, whose key is dropped
	 * instead. The application validators remove the preference key, or, for roles and groups,
	 * store an empty string.
	 */
	static final String NULL_VALUE="{NULL}";
	/**
	 * Each key is an attribute's full name, the same string used below to read the lookup and
	 * update maps.
	 */
	static final String s_usernameKey = ApplicationUser.USERNAME.getFullName();
	static final String s_userTypeKey = ApplicationUser.TYPE.getFullName();
	static final String s_uploadStatusKey = ApplicationUser.UPLOAD_STATUS.getFullName();
	static final String s_managerKey = ApplicationUser.manager().username().getFullName();
	static final String s_supplierIdKey = ApplicationUser.supplier().id().getFullName();
	static final String s_organizationCodeKey = ApplicationUser.organization().code().getFullName();
	static final String s_supplierKey = ApplicationUser.SUPPLIER.getFullName();
	static final String s_organizationIdKey = ApplicationUser.organization().id().getFullName();
	/** The keys of this upload's supplier and organization columns. */
	String i_supplierKey = s_supplierIdKey;
	String i_organizationKey = s_organizationCodeKey;
	static final String s_userRolesKey = ApplicationUser.ROLES.getFullName();
	static final String s_userGroupsKey = ApplicationUser.GROUPS.getFullName();
	public static final String s_linkedChildOrgsKey = ApplicationUser.LINKED_CHILD_ORGS.getFullName();
	static final String s_linkedCategoriesKey = ApplicationUser.LINKED_CATEGORIES.getFullName();
	static final String s_languageKey = ApplicationUser.language().id().getFullName();
	static final String s_dateFormatKey=ApplicationUser.DATE_FORMAT.getFullName();
	static final String s_numberFormatKey=ApplicationUser.NUMBER_FORMAT.getFullName();
	static final String s_timeZoneKey=ApplicationUser.timeZone().id().getFullName();
	static final String s_currencyKey=ApplicationUser.currencyPreference().currencyCode().getFullName();
	static final String s_enableNotificationsKey=ApplicationUser.SEND_EMAIL_FOR_INBOX_ITEM.getFullName();
	static final String s_landingApplicationKey=ApplicationUser.LANDING_APPLICATION.getFullName();
	/**
	 * Key under which setCollectionAttributeName stores the application name of the collection
	 * row; validateCollections and processEachCollectionObject read it back from the same map.
	 */
	public static final String s_applicationKey=SuiteApplication.NAME.getFullName();
	public static final String s_applicationEnabledKey=SuiteApplication.ENABLED.getFullName();
	static final String s_applicationSupplierIdKey=SuiteApplication.supplier().id().getFullName();
	public static final String s_applicationFirstDayOfTheWeekKey=SuiteApplication.FIRST_DAY_OF_THE_WEEK_PREF.getFullName();
	public static final String s_applicationLanguageKey=SuiteApplication.LANGUAGE.getFullName();
	public static final String s_applicationHomepageKey=SuiteApplication.HOMEPAGE.getFullName();
	public static final String s_applicationDefaultWizardModeKey=SuiteApplication.DEFAULT_WIZARD_MODE.getFullName();
	public static final String s_applicationLandingPageKey=SuiteApplication.LANDING_PAGE.getFullName();
	public static final String s_applicationGroupsKey=SuiteApplication.GROUPS.getFullName();
	public static final String s_applicationRolesKey=SuiteApplication.ROLES.getFullName();
	static final String s_applicationVisibilityModules=SuiteApplication.ORGANIZATION_MODULE.getFullName();
	public static final String s_applicationVisibilityModulesKey=s_applicationVisibilityModules;
	public static final String s_applicationDateFormatKey=SuiteApplication.DATE_FORMAT.getFullName();
	public static final String s_applicationNumberFormatKey=SuiteApplication.NUMBER_FORMAT.getFullName();
	
	/**
	 * handleEmptyColumns treats preference columns apart: a blank cell drops the key even on
	 * create, so a blank preference is left out of the update rather than set to null.
	 */
	private static final List<String> s_preferenceColumns = new ArrayList<String>();
	/**
	 * Preferences in this list ignore {NULL}: the key is removed instead of being set to null.
	 * Currency, in the other list, can be cleared with {NULL}.
	 */
	private static final List<String> s_preferenceColumnsThatDontAcceptNull = new ArrayList<String>();
	private static final List<String> s_preferenceColumnsThatAcceptNull = new ArrayList<String>();
	/**
	 * Maps an application preference key to the message naming it in the
	 * INVALID_OBJECT_VALUE_FOR_APP error of validateApplicationPreference; a key with no entry
	 * gives a null label.
	 */
	private static Map<String, Message> APPLICATION_PREFERENCE_MAP = new HashMap<String, Message>();
	/**
	 * Columns that removeUserOnlyColumns strips from contact rows: every preference plus roles,
	 * groups, linked child orgs and linked categories.
	 */
	static final List<String> s_userOnlyColumns = new ArrayList<String>();
	static{
		// Order matters: s_preferenceColumns is copied from the two narrower lists only after they
		// are filled, and s_userOnlyColumns from s_preferenceColumns after that, since addAll
		// copies only the contents present at that moment.
		s_preferenceColumnsThatDontAcceptNull.add(s_languageKey);
		s_preferenceColumnsThatDontAcceptNull.add(s_dateFormatKey);
		s_preferenceColumnsThatDontAcceptNull.add(s_numberFormatKey);
		s_preferenceColumnsThatDontAcceptNull.add(s_timeZoneKey);
		s_preferenceColumnsThatDontAcceptNull.add(s_landingApplicationKey);
		s_preferenceColumnsThatDontAcceptNull.add(s_enableNotificationsKey);
		s_preferenceColumnsThatAcceptNull.add(s_currencyKey);
		s_preferenceColumns.addAll(s_preferenceColumnsThatDontAcceptNull);
		s_preferenceColumns.addAll(s_preferenceColumnsThatAcceptNull);
		APPLICATION_PREFERENCE_MAP.put(s_applicationLanguageKey, Message.LANGUAGE);
		APPLICATION_PREFERENCE_MAP.put(s_applicationHomepageKey, MessageVSM.HOMEPAGE);
		APPLICATION_PREFERENCE_MAP.put(s_applicationDefaultWizardModeKey, MessageVSM.DEFAULT_WIZARD_MODE);
		APPLICATION_PREFERENCE_MAP.put(s_applicationLandingPageKey, MessageVSM.LANDING_PAGE);
		APPLICATION_PREFERENCE_MAP.put(s_applicationDateFormatKey, MessageAdministration.DATE_FORMAT);
		APPLICATION_PREFERENCE_MAP.put(s_applicationNumberFormatKey, MessageAdministration.NUMBER_FORMAT);
		s_userOnlyColumns.addAll(s_preferenceColumns);
		s_userOnlyColumns.add(s_userRolesKey);
		s_userOnlyColumns.add(s_userGroupsKey);
		s_userOnlyColumns.add(s_linkedChildOrgsKey);
		s_userOnlyColumns.add(s_linkedCategoriesKey);
	}                            

	public Message getName() {
		return 	MessageAdministration.HR_BATCH;

	}

	public BatchUploadDefinitionForm createUploadDefinitionForm() {
		
		return new BatchUploadDefinitionForm();
	}

	public BatchUploadForm createUploadForm() {
		return new BatchUploadForm();
	}

	public BusinessObjectDefinition getBusinessObjectDefinition() {
		return ApplicationUser.DEFINITION;
	}

	/**
	 * Builds the column list in a fixed order, 43 user columns followed by a block per installed
	 * application. The type, first name, last name, display name and email headers get a leading
	 * asterisk. Only the username column gets the extra "lookup" argument, and
	 * validateCreateOrUpdate reads the username from the lookup map rather than the update map.
	 */
	public List<BatchUploadColumnDefinition> getDefaultColumns() {
        List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
        addColumn(columns, Message.USERNAME.getTranslatedText(), ApplicationUser.USERNAME, "lookup");//1
        addColumn(columns, MessageVSM.ACTIVATE_UNSUSPEND.getTranslatedText(), ApplicationUser.UPLOAD_STATUS);//2
        addColumn(columns, "* "+Message.TYPE.getTranslatedText(), ApplicationUser.TYPE);//3
        addColumn(columns, MessageVSM.SUPPLIER.getTranslatedText(), ApplicationUser.supplier().id());//4
        addColumn(columns, MessageVSM.ORGANIZATION.getTranslatedText(), ApplicationUser.organization().code());//5
        addColumn(columns, MessageVSM.CONTACT_SALUTATION.getTranslatedText(), ApplicationUser.contact().append(Contact.SALUTATION));//6
        addColumn(columns, MessageVSM.CONTACT_TITLE.getTranslatedText(), ApplicationUser.contact().title());//7
        addColumn(columns, MessageVSM.MANAGER.getTranslatedText(), ApplicationUser.manager().username());//8
        addColumn(columns, "* "+MessageVSM.USER_FIRST_NAME.getTranslatedText(), ApplicationUser.contact().firstName());//9
        addColumn(columns, MessageVSM.USER_MIDDLE_NAME.getTranslatedText(),ApplicationUser.contact().append(Contact.MIDDLE_NAME)) ;//10
        addColumn(columns, "* "+MessageVSM.USER_LAST_NAME.getTranslatedText(), ApplicationUser.contact().lastName());//11
        addColumn(columns, "* "+MessageVSM.USER_DISPLAY_NAME.getTranslatedText(), ApplicationUser.DISPLAY_NAME);//12
        addColumn(columns, MessageVSM.EXTERNAL_SOURCE_NAME.getTranslatedText(), ApplicationUser.EXTERNAL_SOURCE_NAME);//13
        addColumn(columns, MessageVSM.EXTERNAL_SOURCE_ID.getTranslatedText(), ApplicationUser.EXTERNAL_SOURCE_ID);//14
        addColumn(columns, MessageVSM.IDENTIFIER.getTranslatedText(), ApplicationUser.USER_IDENTIFIER);//15
        addColumn(columns, "* "+MessageVSM.CONTACT_EMAIL.getTranslatedText(), ApplicationUser.contact().email());//16
        addColumn(columns, MessageVSM.CONTACT_ALTERNATE_EMAIL.getTranslatedText(), ApplicationUser.contact().alternateEmail());//17
        addColumn(columns, MessageVSM.CONTACT_STREET_LINE1.getTranslatedText(), ApplicationUser.contact().addressLine1());//18
        addColumn(columns, MessageVSM.CONTACT_STREET_LINE2.getTranslatedText(), ApplicationUser.contact().addressLine2());//19
        addColumn(columns, MessageVSM.CONTACT_CITY.getTranslatedText(), ApplicationUser.contact().city());//20
        addColumn(columns, MessageVSM.CONTACT_STATE.getTranslatedText(), ApplicationUser.contact().append(Contact.stateObject().id()));//21
        addColumn(columns, MessageVSM.CONTACT_POSTAL_CODE.getTranslatedText(), ApplicationUser.contact().postalCode());//22
        addColumn(columns, MessageVSM.CONTACT_COUNTRY.getTranslatedText(), ApplicationUser.contact().append(Contact.countryObject().countryCode()));//23
        addColumn(columns, MessageVSM.CONTACT_PO_BOX.getTranslatedText(), ApplicationUser.contact().append(Contact.PO_BOX_NUMBER));//24
        addColumn(columns, MessageVSM.CONTACT_PO_CITY.getTranslatedText(), ApplicationUser.contact().append(Contact.PO_CITY));//25
        addColumn(columns, MessageVSM.CONTACT_PO_ZIP.getTranslatedText(), ApplicationUser.contact().append(Contact.PO_ZIP));//26
        addColumn(columns, MessageVSM.CONTACT_PHONE.getTranslatedText(), ApplicationUser.contact().phone());//27
        addColumn(columns, MessageVSM.CONTACT_PHONE_EXT.getTranslatedText(), ApplicationUser.contact().phoneExt());//28
        addColumn(columns, MessageVSM.CONTACT_ALTERNATE_PHONE.getTranslatedText(), ApplicationUser.contact().alternatePhone());//29
        addColumn(columns, MessageVSM.CONTACT_ALTERNATE_PHONE_EXT.getTranslatedText(), ApplicationUser.contact().alternatePhoneExt());//30
        addColumn(columns, MessageVSM.CONTACT_FAX.getTranslatedText(), ApplicationUser.contact().fax());//31
        addColumn(columns, MessageVSM.CONTACT_PAGER.getTranslatedText(), ApplicationUser.contact().pager());//32
        addColumn(columns, MessageAdministration.DATE_FORMAT.getTranslatedText(), ApplicationUser.DATE_FORMAT);//33
        addColumn(columns, MessageAdministration.NUMBER_FORMAT.getTranslatedText(), ApplicationUser.NUMBER_FORMAT);//34
        addColumn(columns, Message.LANGUAGE.getTranslatedText(),  ApplicationUser.language().id());//35
        addColumn(columns, MessageAdministration.TIME_ZONE.getTranslatedText(), ApplicationUser.timeZone().id());//36
        addColumn(columns, Message.CURRENCY.getTranslatedText(), ApplicationUser.currencyPreference().currencyCode());//37
        addColumn(columns, Message.SEND_AN_E_MAIL_WHEN_A_NEW_INBOX_ITEM_ARRIVES.getTranslatedText(), ApplicationUser.SEND_EMAIL_FOR_INBOX_ITEM);//38
        addColumn(columns, MessageVSM.LANDING_APPLICATION.getTranslatedText(), ApplicationUser.LANDING_APPLICATION);//39
        addColumn(columns, Message.ROLES.getTranslatedText(), ApplicationUser.ROLES);//40
        addColumn(columns, Message.GROUPS.getTranslatedText(), ApplicationUser.GROUPS);//41
        addColumn(columns, MessageVSM.CHILD_ORGS.getTranslatedText(), ApplicationUser.LINKED_CHILD_ORGS);//42
        addColumn(columns, MessageVSM.CATEGORIES.getTranslatedText(), ApplicationUser.LINKED_CATEGORIES);//43
        
        // Every installed application gets an enabled column. SLM and ECM add a supplier column
        // plus first day of week or landing page. ESP adds supplier, language, homepage, wizard
        // mode, date and number format, assigned role and module visibility. Every application
        // other than ESP gets an assigned groups column, and PGM also gets assigned roles. So ESP
        // yields 9 columns, SLM and ECM 4, PGM 3 and any other application 2.
        List<SuiteApplicationDefinition> installedProducts = SuiteApplicationsProperty.getInstance().getInstalledApps();
        for(SuiteApplicationDefinition  suiteApp : installedProducts) {
        String appName=suiteApp.getName();
        
        // Headers follow {0}.{1}.{2}: the translated Application label, the application name
        // passed through a Message, and the field label.
        addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(),new Message(appName),Message.ENABLED }).getTranslatedText(), ApplicationUser.applications().enabled());
        	if ("SLM".equals(appName)) {
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(),new Message( appName),MessageVSM.SUPPLIER }).getTranslatedText(), ApplicationUser.applications().supplier().id());
        		addColumn(columns, new Message("{0}.{1}.{2}", new Object[] {MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),MessageVSM.FIRST_DAY_OF_THE_WEEK }).getTranslatedText(), ApplicationUser.applications().firstDayOfTheWeekPref());
        	} else if ("ECM".equals(appName)) {
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(),new Message( appName),MessageVSM.SUPPLIER }).getTranslatedText(), ApplicationUser.applications().supplier().id());
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(),new Message(appName),MessageVSM.LANDING_PAGE }).getTranslatedText(), ApplicationUser.applications().landingPage());
        		
        	}        
        	if ("ESP".equals(appName)) {
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),MessageVSM.SUPPLIER }).getTranslatedText(), ApplicationUser.applications().supplier().id());
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(),new Message(appName), Message.LANGUAGE}).getTranslatedText(), ApplicationUser.applications().language());
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),MessageVSM.HOMEPAGE }).getTranslatedText(), ApplicationUser.applications().homepage());
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),MessageVSM.DEFAULT_WIZARD_MODE }).getTranslatedText(), ApplicationUser.applications().defaultWizardMode());
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),MessageAdministration.DATE_FORMAT }).getTranslatedText(), ApplicationUser.applications().dateFormat());
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),MessageAdministration.NUMBER_FORMAT }).getTranslatedText(), ApplicationUser.applications().numberFormat());
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),MessageVSM.ASSIGNED_ROLE }).getTranslatedText(), ApplicationUser.applications().groups());
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),MessageVSM.SOURCING_MODULE_VISIBILITY }).getTranslatedText(), ApplicationUser.applications().organizationModule());
         	}else{
         		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),Message.ASSIGNED_GROUPS }).getTranslatedText(), ApplicationUser.applications().groups());
        	}
        	
        	if ("PGM".equals(appName)) {
        		addColumn(columns, new Message("{0}.{1}.{2}",new Object[] { MessageVSM.APPLICATION.getTranslatedText(), new Message(appName),Message.ASSIGNED_ROLES }).getTranslatedText(), ApplicationUser.applications().roles());
         	}
        
        }
        return columns;        
	}
	
	@Override
	public void upload(BatchUpload batchUpload) throws UploadException
	{	
		super.upload(batchUpload);

	}
	
	/**
	 * Runs after the row is saved, using the saved key. On create, linked child orgs and
	 * categories are copied from the update map and committed here. The landing application
	 * preference is written when a value is given. The activate flag then drives the user's status, and with no
	 * flag every type except Internal_Contact is synced. Errors are shown in a dialog, not
	 * rethrown.
	 */
	protected void processAdditionalAttributesPostUpload(UploadRow uploadRow)
    {
		// A row without a key has nothing saved to load, so all post-processing is skipped for it.
		if(uploadRow.getKey() != null)
		{
			try 
			{
				ApplicationUser user = (ApplicationUser)PersistenceService.getInstance().load(ApplicationUser.class, uploadRow.getKey().toString());
				// The update map still holds the values validateCreateOrUpdate normalized: the
				// landing application as an application name, and child orgs and categories as
				// comma-joined codes.
				HashMap<String, Object> updateMap = getUpdateValuesByAttributeName();
				
				if(uploadRow.wasCreated())
				{
					user.setLinkedChildOrgs((String)updateMap.get(s_linkedChildOrgsKey));
					user.setLinkedCategories((String)updateMap.get(s_linkedCategoriesKey));
					user.commit();
				}
				
				UserPreferences userPref = UserPreferences.getInstance(user);
				// The personal group is committed and the user's preferences are saved even when
				// no landing application is given, so both commits run for every row that has a
				// key.
				PersonalGroup pg = PersonalGroup.getInstance(user, true);
				if (updateMap.get(s_landingApplicationKey) != null) {
					pg.setValue(userPref, ApplicationUser.LANDING_APPLICATION_PREFERENCE, updateMap.get(s_landingApplicationKey));
				}
				pg.commit();
				user.commitPreferences();

				// Y activates only a user whose status is neither Active nor None; N suspends only
				// one that is neither inactive nor Suspended. These strings are compared exactly,
				// case included. validateCreateOrUpdate reports other flag values when the row's
				// type is valid; here any other value simply does nothing.
				Object activateFlagValue = updateMap.get(s_uploadStatusKey);
				if(activateFlagValue != null)
				{
					String currentUserStatus = user.getUserStatus();
					if("Y".equals(activateFlagValue))
					{
						if(!"Active".equals(currentUserStatus) && !"None".equals(currentUserStatus))
						{
							user.activate();
						}
					}
					else if("N".equals(activateFlagValue))
					{
						if(!"inactive".equals(currentUserStatus) && !"Suspended".equals(currentUserStatus))
						{
							user.suspend();
						}
					}
				}
				else
				{
					if (!user.getType().equals(ApplicationUser.UserType.Internal_Contact.name()))
					{
						user.sync();
					}
				}
	        }
			catch(PersistenceException e) 
			{
				new MessageDialog(com.jalvolio.i18n.Message.ACTIVATE_USER, e.getReason(), Buttons.OK).setVisible(true);
	        }
			catch (RMException rme) 
			{
				new MessageDialog(com.jalvolio.i18n.Message.ACTIVATE_USER, rme.getReason(), Buttons.OK).setVisible(true);
			}
		}
	}
	
	/**
	 * Treats the text as an id only when it parses as a Long and prints back identically. "42"
	 * queries id 42. "042" parses to 42 but prints "42", and "Alpha" does not parse, so both give
	 * null without a query. A supplier is returned only when exactly one matches. The argument
	 * must not be null, since equals is called on it.
	 */
	private Supplier findSupplierById(String supplierCode) {
		Supplier supplier=null;
		ObjectList<Supplier> suppliers = null;
		Long supplierId = null;
		try {
			supplierId = Long.valueOf(supplierCode);
		} catch(NumberFormatException e) {
			// supplier id not entered
		}
		if(supplierCode.equals(String.valueOf(supplierId))) {

			suppliers = Supplier.select().where(Supplier.ID.isEqualTo(supplierId)).execute();
			if (suppliers.size() == 1) {
				supplier = suppliers.get(0);
			}
		}
		
		return supplier;
	}
	/**
	 * Resolves supplier text to one supplier or null; every lookup must match exactly one record.
	 * For an application the text must be "dataSource|identifier": the identifier is tried as an
	 * id, then as a company name, ignoring case, among suppliers of the internal data source with
	 * that name. For a user's own supplier it tries, in turn, an id, a company name in the Master
	 * data source, and the same "dataSource|identifier" form.
	 */
	private Supplier getSupplier(String supplierCode, boolean isForApplication) 
	{
		if (supplierCode == null) 
		{
			return null;
		}
		Supplier supplier=null;
		ObjectList<Supplier> suppliers = null;
		
		if (isForApplication) {
			// split takes a regex, so the pipe is escaped. Text with no pipe, or with more than
			// one, gives a length other than 2 and yields null.
			String args[] = supplierCode.split("\\|");
			if (args.length == 2) 
			{
				String dataSourceName = args[0];
				String supplierIdent = args[1];
				// A numeric identifier is taken as an id without checking the data source part, so
				// "DS|42" returns supplier 42 whichever data source it belongs to.
				supplier=findSupplierById(supplierIdent);
				if(supplier==null) {
					suppliers = Supplier.select().where(Supplier.dataSource().isInternal().isTrue()
							.and(
									Supplier.dataSource().name().isEqualTo(dataSourceName)
									.and(Supplier.COMPANY_NAME.isEqualToIgnoreCase(supplierIdent))
									)).execute();
					if (suppliers.size() == 1) {
						supplier = suppliers.get(0);
					}
				}
			}
		} else {
			supplier=findSupplierById(supplierCode);
			if(supplier==null) {
				suppliers = Supplier.select().where(Supplier.dataSource().name().isEqualTo("Master").and(
						Supplier.COMPANY_NAME.isEqualToIgnoreCase(supplierCode))).execute();
				if (suppliers.size()==1) {
					supplier = suppliers.get(0);
				}
			}
			if (supplier == null) {
				String args[] = supplierCode.split("\\|");
				if (args.length == 2) {
					String dataSourceName = args[0];
					String supplierIdent = args[1];
					supplier = findSupplierById(supplierIdent);
					if (supplier == null) {
						suppliers = Supplier.select().where(Supplier.MASTER_RECORD.isNull().and(Supplier.dataSource().isInternal().isTrue().and(Supplier.dataSource().name().isEqualTo(
								dataSourceName
								)
								.and(Supplier.COMPANY_NAME.isEqualToIgnoreCase(
										supplierIdent))))).execute();
						if (suppliers.size() == 1) {
							supplier = suppliers.get(0);
						}
					} else {
						// For the user's own supplier, a record found by id is replaced by its
						// master record: "DS|42", where supplier 42 has master 7, resolves to 7.
						// The name search instead accepts only suppliers without a master record.
						if (supplier.getMasterRecord() != null) {
							supplier = supplier.getMasterRecord();
						}
					}
				}
			}
		}
		return supplier;
	}
	
	/**
	 * For the applications collection, the application name is the text after the first dot of the
	 * parent entity string, so "Applications.ESP" gives "ESP". With no dot, indexOf is -1 and the
	 * whole string is kept. Other collections store nothing here.
	 */
	protected void setCollectionAttributeName(String parentEntityWithNameOrIndex, Attribute parentAttribute,
			HashMap<String, Object> updateCollectionValuesByAttributeName) {
		if (ApplicationUser.APPLICATIONS.equals(parentAttribute)) {
			updateCollectionValuesByAttributeName.put(s_applicationKey, parentEntityWithNameOrIndex.substring(parentEntityWithNameOrIndex.indexOf(".")+1));
		}
	}

	/**
	 * Roles, groups, linked categories and linked child orgs only have their existing set emptied
	 * here; the base processing is not called for them. An application the user already has goes
	 * through the lookup-based update, and a new one goes through the base processing. Either way,
	 * the application's role and group columns are then applied to the user.
	 */
	@Override
	protected void processEachCollectionObject(HashMap<BusinessObjectDefinition, Boolean> processedBods,
			BusinessObjectDefinition bod, Persistent uploadedObject, Attribute parentAttribute,
			HashMap<String, Object> updateCollectionValuesByAttributeName,
			AbstractFormService<Persistent> abstractFormService) throws RMException {
		if (ApplicationUser.ROLES.equals(parentAttribute)) {
			Set existingCollection=(Set)uploadedObject.getValue(parentAttribute);
			existingCollection.clear();
		} else if (ApplicationUser.GROUPS.equals(parentAttribute)) {
			Set existingCollection=(Set)uploadedObject.getValue(parentAttribute);
			existingCollection.clear();
		}  else if (ApplicationUser.LINKED_CATEGORIES.equals(parentAttribute)) {
			Set existingCollection=(Set)uploadedObject.getValue(parentAttribute);
			existingCollection.clear();
		} else if (ApplicationUser.LINKED_CHILD_ORGS.equals(parentAttribute)) {
			Set existingCollection=(Set)uploadedObject.getValue(parentAttribute);
			existingCollection.clear();
		} else if (ApplicationUser.APPLICATIONS.equals(parentAttribute)
				&& ((ApplicationUser) uploadedObject).getSuiteApplication((String) updateCollectionValuesByAttributeName.get(s_applicationKey)) != null) {
			// an application the user has is updated (without its form), found by its name and user
			// (getCollectionLookupAttributes), rather than added again
			abstractFormService.doCreateOrUpdateWithoutForm(abstractFormService.isCreateOrUpdate(getCollectionLookupAttributes(bod,
					updateCollectionValuesByAttributeName)), null, updateCollectionValuesByAttributeName);
		} else {
			super.processEachCollectionObject(processedBods, bod, uploadedObject, parentAttribute, updateCollectionValuesByAttributeName, abstractFormService);
		}
		if (ApplicationUser.APPLICATIONS.equals(parentAttribute)) {
			// the application's roles and groups given become the user's, as the Suite Applications tab saves them
			String applicationName = (String) updateCollectionValuesByAttributeName.get(s_applicationKey);
			updateApplicationGroups((ApplicationUser) uploadedObject, applicationName, (String) updateCollectionValuesByAttributeName.get(s_applicationRolesKey), Group.GroupType.ROLE);
			updateApplicationGroups((ApplicationUser) uploadedObject, applicationName, (String) updateCollectionValuesByAttributeName.get(s_applicationGroupsKey), Group.GroupType.GROUP);
		}
	}

	/**
	 * Grants the user the roles or groups of an application that a value names (separated by
	 * commas, "" for none) in place of those of the application the user has, keeping the others,
	 * as the Suite Applications tab saves them. A null value changes nothing.
	 */
	private void updateApplicationGroups(ApplicationUser user, String applicationName, String names, Group.GroupType type) throws PersistenceException {
		if (names == null) {
			return;
		}
		boolean roles = Group.GroupType.ROLE.equals(type);
		List<String> refs = new ArrayList<String>();
		for (String name : StringUtil.toList(names)) {
			// Names from the row were stripped of their prefix by validateRolesOrGroups and are
			// turned back into refs here: role "Buyer" becomes "Roles.Root.Buyer", and group
			// "Team" becomes "Default.Root.Team".
			refs.add((roles ? "Roles.Root." : "Default.Root.") + name);
		}
		// A current ref is kept when its group is unknown or tied to another application, unless
		// it is already listed. With current roles Roles.Root.A of PGM and Roles.Root.B of ESP,
		// PGM roles "C" give [Roles.Root.C, Roles.Root.B].
		for (String ref : roles ? user.getRoleRefs(true) : user.getGroupRefs(true)) {
			Group group = GroupManager.getInstance().getGroupOrRole(ref);
			if ((group == null || !applicationName.equals(group.getApplications())) && !refs.contains(ref)) {
				refs.add(ref);
			}
		}
		AssociatedGroupsTab.updateUserGroups(user, refs, type);
	}
	
	/**
	 * After the base saves the row, every supplier attached to one of the user's applications is
	 * passed to writeToDSFChannel, then the user is synced. If the base throws a row error or
	 * skip, nothing here runs. An RMException from a supplier shows a dialog and returns, so later
	 * suppliers are not written and the sync is skipped. A PersistenceException on load or sync is
	 * only shown.
	 */
	@Override
	protected void uploadRow(UploadRow uploadRow) throws UploadRowErrorException, UploadRowSkippedException 
	{
		super.uploadRow(uploadRow);
		try 
		{
			ApplicationUser user= (ApplicationUser)PersistenceService.getInstance().load(ApplicationUser.class,uploadRow.getKey().toString());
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
			user.sync();
		} catch (PersistenceException e) {
			new ErrorDialog(e).setVisible(true);
		}
	}

	/**
	 * Checks one collection row. Errors from the base check are collected rather than thrown, and
	 * the rest applies only to the applications collection. The name must be an installed
	 * application, values the application or user type cannot take are removed, and supplier and
	 * preference values are resolved to stored forms. Errors found from there on are thrown
	 * together at the end.
	 */
	@Override
	protected void validateCollections(HashMap<BusinessObjectDefinition, Boolean> processedBods,
			BusinessObjectDefinition bod, Persistent uploadedObject, Attribute parentAttribute,
			HashMap<String, Object> updateCollectionValuesByAttributeName,
			AbstractFormService<Persistent> abstractFormService) throws ValidationException {
		List<Message> errors=new ArrayList<Message>();
		try {
			super.validateCollections(processedBods, bod, uploadedObject, parentAttribute, updateCollectionValuesByAttributeName, abstractFormService);
		} catch (ValidationException e) {
			errors.addAll(e.getReasons());
		}
		if (ApplicationUser.APPLICATIONS.equals(parentAttribute)) {
			Object applicationNameValue=updateCollectionValuesByAttributeName.get(s_applicationKey);
			String applicationName=applicationNameValue==null?null:String.valueOf(applicationNameValue);

			// A null name adds no message of its own, so the exception then carries only the base
			// errors, possibly none.
			if (!validateApplication(applicationName,errors)) {
				throw new ValidationException(errors);
			}
				
			ApplicationUser user=(ApplicationUser)uploadedObject;
			//if user is not applicable for application then just reset all update values for that application
			if (!SuiteApplication.isApplicableForUserType(applicationName,user)) {
				updateCollectionValuesByAttributeName.remove(s_applicationEnabledKey);
				updateCollectionValuesByAttributeName.remove(s_applicationSupplierIdKey);
				updateCollectionValuesByAttributeName.remove(s_applicationFirstDayOfTheWeekKey);
				updateCollectionValuesByAttributeName.remove(s_applicationLanguageKey);
				updateCollectionValuesByAttributeName.remove(s_applicationHomepageKey);
				updateCollectionValuesByAttributeName.remove(s_applicationVisibilityModules);
				updateCollectionValuesByAttributeName.remove(s_applicationDefaultWizardModeKey);
				updateCollectionValuesByAttributeName.remove(s_applicationLandingPageKey);
				updateCollectionValuesByAttributeName.remove(s_applicationGroupsKey);
				updateCollectionValuesByAttributeName.remove(s_applicationDateFormatKey);
				updateCollectionValuesByAttributeName.remove(s_applicationNumberFormatKey);
				updateCollectionValuesByAttributeName.remove(s_applicationRolesKey);
				return;
			}
			
			// Keys used by only one application are dropped for the others, matching the columns
			// getDefaultColumns creates: first day of week for SLM, the sourcing preferences and
			// module visibility for ESP, landing page for ECM and roles for PGM.
			if (!"SLM".equals(applicationName)) {
				updateCollectionValuesByAttributeName.remove(s_applicationFirstDayOfTheWeekKey);
			}

			if (!"ESP".equals(applicationName)) {
				updateCollectionValuesByAttributeName.remove(s_applicationLanguageKey);
				updateCollectionValuesByAttributeName.remove(s_applicationHomepageKey);
				updateCollectionValuesByAttributeName.remove(s_applicationDefaultWizardModeKey);
				updateCollectionValuesByAttributeName.remove(s_applicationVisibilityModules);
				updateCollectionValuesByAttributeName.remove(s_applicationDateFormatKey);
				updateCollectionValuesByAttributeName.remove(s_applicationNumberFormatKey);
			}
			
			if (!"ECM".equals(applicationName)) {
				updateCollectionValuesByAttributeName.remove(s_applicationLandingPageKey);
			}
			
			if (!"PGM".equals(applicationName)) {
				updateCollectionValuesByAttributeName.remove(s_applicationRolesKey);
			}
			

			// Internal users get no application supplier, and contacts get no groups or formats.
			// These removals happen before the nothing-entered test, so such values do not count
			// as input.
			if (user.isInternal()) {
				updateCollectionValuesByAttributeName.remove(s_applicationSupplierIdKey);
			}
			

			if (user.isContactType()) {
				updateCollectionValuesByAttributeName.remove(s_applicationGroupsKey);
				updateCollectionValuesByAttributeName.remove(s_applicationDateFormatKey);
				updateCollectionValuesByAttributeName.remove(s_applicationNumberFormatKey);
			}
			
			Object applicationEnabledValue=updateCollectionValuesByAttributeName.get(s_applicationEnabledKey);
			Object applicationSupplierCodeValue=updateCollectionValuesByAttributeName.get(s_applicationSupplierIdKey);
			Object applicationGroupsValue=updateCollectionValuesByAttributeName.get(s_applicationGroupsKey);			
			Object applicationRolesValue=updateCollectionValuesByAttributeName.get(s_applicationRolesKey);	
			Object applicationFirstDayOfTheWeekValue=updateCollectionValuesByAttributeName.get(s_applicationFirstDayOfTheWeekKey);	
			Object applicationLanguageValue=updateCollectionValuesByAttributeName.get(s_applicationLanguageKey);	
			Object applicationHomepageValue=updateCollectionValuesByAttributeName.get(s_applicationHomepageKey);
			Object applicationDefaultWizardModeValue=updateCollectionValuesByAttributeName.get(s_applicationDefaultWizardModeKey);
			Object applicationVisibilityModulesValue=updateCollectionValuesByAttributeName.get(s_applicationVisibilityModules);
			Object applicationLandingPageValue=updateCollectionValuesByAttributeName.get(s_applicationLandingPageKey);
			Object applicationDateFormatValue=updateCollectionValuesByAttributeName.get(s_applicationDateFormatKey);
			Object applicationNumberFormatValue=updateCollectionValuesByAttributeName.get(s_applicationNumberFormatKey);
				
			
			// A value becomes a string only when present, so an absent key stays null. Later
			// checks tell null, meaning absent or removed, apart from an empty string.
			String applicationEnabled=applicationEnabledValue==null?null:String.valueOf(applicationEnabledValue);
			String applicationSupplierCode=applicationSupplierCodeValue==null?null:String.valueOf(applicationSupplierCodeValue);
			String applicationGroups=applicationGroupsValue==null?null:String.valueOf(applicationGroupsValue);
			String applicationRoles=applicationRolesValue==null?null:String.valueOf(applicationRolesValue);
			String applicationFirstDayOfTheWeek=applicationFirstDayOfTheWeekValue==null?null:String.valueOf(applicationFirstDayOfTheWeekValue);
			String applicationLanguage=applicationLanguageValue==null?null:String.valueOf(applicationLanguageValue);
			String applicationHomepage=applicationHomepageValue==null?null:String.valueOf(applicationHomepageValue);
			String applicationDefaultWizardMode=applicationDefaultWizardModeValue==null?null:String.valueOf(applicationDefaultWizardModeValue);
			String applicationVisibilityModules=applicationVisibilityModulesValue==null?null:String.valueOf(applicationVisibilityModulesValue);
			String applicationLandingPage=applicationLandingPageValue==null?null:String.valueOf(applicationLandingPageValue);
			String applicationDateFormat=applicationDateFormatValue==null?null:String.valueOf(applicationDateFormatValue);
			String applicationNumberFormat=applicationNumberFormatValue==null?null:String.valueOf(applicationNumberFormatValue);

			
			// If no application field has a value, the application row is left alone. The roles
			// value is part of this test.
			boolean nothingEntered=StringUtil.isEmptyString(applicationEnabled) &&
			StringUtil.isEmptyString(applicationRoles) &&
			StringUtil.isEmptyString(applicationSupplierCode) &&
			StringUtil.isEmptyString(applicationFirstDayOfTheWeek) &&
			StringUtil.isEmptyString(applicationLanguage) &&
			StringUtil.isEmptyString(applicationHomepage) &&
			StringUtil.isEmptyString(applicationDefaultWizardMode) &&
			StringUtil.isEmptyString(applicationLandingPage) &&
			StringUtil.isEmptyString(applicationGroups) &&
			StringUtil.isEmptyString(applicationVisibilityModules) &&
			StringUtil.isEmptyString(applicationDateFormat) &&
			StringUtil.isEmptyString(applicationNumberFormat)
			;
			
			if (nothingEntered) {
				return;
			}
			
			// suiteApp is the application the user already has, or null for a new one. The
			// supplier check and the date and number format fallbacks rely on it.
			SuiteApplication suiteApp=user.getSuiteApplication(applicationName);
			
			// Only Y and N are accepted for enabled, and an empty but non-null value is reported
			// too. Any other value, null included, counts as not enabled below.
			if (applicationEnabled != null 
					&& !"Y".equals(applicationEnabled) 
					&& !"N".equals(applicationEnabled)) {
				errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {Message.ENABLED,applicationEnabled}));
			}
		
			boolean isAppEnabled="Y".equals(applicationEnabled);
			
			// External users of ESP, ECM or SLM need an application supplier. The application name
			// is passed as the data source name, so ESP with "Alpha" is looked up as "ESP|Alpha".
			// An empty value, or exactly {NULL}, derives the supplier from the user's own; an
			// explicit one must not differ from a supplier the application already has.
			if ((user.isExternal() 
					&& ("ESP".equals(applicationName)
						|| "ECM".equals(applicationName)
						|| "SLM".equals(applicationName)
							)
					)
					) {
				Supplier suiteAppSupplier=suiteApp==null?null:suiteApp.getSupplier();
				if (StringUtil.isEmptyString(applicationSupplierCode)
						|| NULL_VALUE.equals(applicationSupplierCode)) {
						findSupplierForApplication(applicationName, user, updateCollectionValuesByAttributeName,errors);
				} else {
						Long supplierId=validateApplicationSupplier(applicationName, applicationSupplierCode,user,errors);
					
						if (supplierId != null) {
							if (suiteAppSupplier != null 
									&& !ObjectUtil.equals(supplierId,suiteAppSupplier.getId())) {
								errors.add(MessageVSM.OBJECT_CANNOT_BE_MODIFIED.args(new Object[] {SuiteApplication.SUPPLIER}));
							} else {
								// On this path the stored value is the resolved numeric id, not
								// the text that was entered.
								updateCollectionValuesByAttributeName.put(s_applicationSupplierIdKey, String.valueOf(supplierId));
						}
					}
				}
			}
				
			// Each preference validator either replaces the text with its stored form or removes
			// the key when the value is empty or {NULL}. A bad value adds an error and stays in
			// the map.
			validateFirstDayOfTheWeek(applicationFirstDayOfTheWeek,updateCollectionValuesByAttributeName,errors);
			
			validateApplicationPreference(applicationLanguage,"sourcing_language",s_applicationLanguageKey,applicationName,updateCollectionValuesByAttributeName,errors);
			
			validateApplicationPreference(applicationHomepage,"sourcing_homepage",s_applicationHomepageKey,applicationName,updateCollectionValuesByAttributeName,errors);
			
			validateApplicationPreference(applicationDefaultWizardMode,"sourcing_wizard_mode",s_applicationDefaultWizardModeKey,applicationName,updateCollectionValuesByAttributeName,errors);
			
			validateApplicationPreference(applicationLandingPage,"contract_management_landing_page",s_applicationLandingPageKey,applicationName,updateCollectionValuesByAttributeName,errors);
			
			validateApplicationDateFormat(applicationDateFormat,updateCollectionValuesByAttributeName,user,applicationName,suiteApp,errors);
			
			validateApplicationNumberFormat(applicationNumberFormat,updateCollectionValuesByAttributeName,user,applicationName,suiteApp,errors);
			
			// Groups are checked for every application and roles only for PGM;
			// updateApplicationGroups later applies both.
			validateApplicationRolesOrGroup(applicationGroups, applicationName, isAppEnabled, user, updateCollectionValuesByAttributeName,
					s_applicationGroupsKey, errors);
			
			if ("PGM".equals(applicationName)) {
				validateApplicationRolesOrGroup(applicationRoles, applicationName, isAppEnabled, user, updateCollectionValuesByAttributeName,
						s_applicationRolesKey, errors);
			}
			
			
			
			
			// Module visibility is checked against the modules of the user's top-level
			// organization. With no organization, or no detail on the top level, a given value is
			// neither checked nor translated and stays in the map as entered.
			Organization userOrg=user.getOrganization();
			
			if(userOrg != null){
				Organization userToplLevelOrg = userOrg.isTopLevel() ? 
						userOrg : userOrg.getLevel1();
				OrganizationDetail topLevelOrgDetail = userToplLevelOrg.getOrganizationDetail();
				if (topLevelOrgDetail != null) {
					String orgModules = topLevelOrgDetail.getOrganizationModule();
					if ((orgModules == null) 
							&& (applicationVisibilityModules != null)) {
						errors.add(MessageVSM.INVALID_VISIBILITY_MODULES_FOR_APPLICATION.args(new Object[] {user.getUsername(),applicationVisibilityModules}));
					} else if (applicationVisibilityModules != null 
							&& !validateApplicationVisibilityModules(applicationVisibilityModules, orgModules)) {
						errors.add(MessageVSM.INVALID_VISIBILITY_MODULES_FOR_APPLICATION.args(new Object[] {user.getUsername(),applicationVisibilityModules}));
					} else if (applicationVisibilityModules != null ) {
						// The shown module names are translated back with reverseTranslate before
						// they replace the value in the map.
						updateCollectionValuesByAttributeName.put(s_applicationVisibilityModules, SourcingVisibilityModuleEnum.reverseTranslate(applicationVisibilityModules));
					}
				}
			}
				
			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
			}
		}
	}
	
	/**
	 * Accepts the user's list only if every name is among the organization's modules. The user
	 * value holds translated names separated by commas, trimmed per entry. The organization value
	 * holds SourcingVisibilityModuleEnum constant names, each translated before the comparison.
	 * Organization entries are not trimmed, and Enum.valueOf throws IllegalArgumentException for
	 * any entry that is not an exact constant name. isSubCollection counts repeats, so a name
	 * listed twice must appear twice in the organization list.
	 */
	private boolean validateApplicationVisibilityModules(String applicationModules,
			String orgModules) {

		List<String> userVisModules = Arrays.asList(applicationModules.trim()
				.split(","));
		List<String> orgVisModules = Arrays.asList(orgModules.split(","));

		List<String> userVisModuleNames = new ArrayList<String>(
				userVisModules.size());
		for (String userModule : userVisModules) {
			userVisModuleNames.add(userModule.trim());
		}
		List<String> orgVisModuleNames = new ArrayList<String>(
				orgVisModules.size());
		for (String orgVisName : orgVisModules) {
			SourcingVisibilityModuleEnum visEnum = SourcingVisibilityModuleEnum
					.valueOf(orgVisName);
			orgVisModuleNames.add(visEnum.getMessage().getTranslatedText());
		}

		return CollectionUtils.isSubCollection(userVisModuleNames, orgVisModuleNames);
	}
	
	/**
	 * Only ESP keeps an application date format; other applications drop the key. An empty value
	 * falls back first to the format the user's ESP application already has. After that it uses
	 * Sourcing.getDefaultDateFormat with the row's user-level date format, or, if that is empty,
	 * the stored user's format. The chosen value is then matched against the sourcing_date_format
	 * references, so an ESP row with no date format may still store one.
	 */
	private void validateApplicationDateFormat(String sourcingDateFormat,
			HashMap<String, Object> updateCollectionValuesByAttributeName,
			ApplicationUser user, String appName, SuiteApplication suiteApp,
			List<Message> errors) {
		if (!"ESP".equals(appName)) {
			updateCollectionValuesByAttributeName.remove(s_applicationDateFormatKey);
			return;
		}
		
		String dateFormat=sourcingDateFormat;

		if (StringUtil.isEmptyString(dateFormat)) {
			if (suiteApp != null
					&& suiteApp.getDateFormat() != null) {
				dateFormat=suiteApp.getDateFormat();
			} else {
				// The user-level date format given in the same row takes precedence over the one
				// stored on the user.
				String userDateFormat=(String)getUpdateValuesByAttributeName().get(s_dateFormatKey);
				if (StringUtil.isEmptyString(userDateFormat)) {
					userDateFormat=user.getDateFormat();
				}
				dateFormat=Sourcing.getDefaultDateFormat(dateFormat, userDateFormat);
			}
		}
		
		validateApplicationPreference(dateFormat,"sourcing_date_format",s_applicationDateFormatKey,appName,updateCollectionValuesByAttributeName,errors);
		
	}
	
	/**
	 * Same fallback order as validateApplicationDateFormat, using number formats and the
	 * sourcing_number_format references.
	 */
	private void validateApplicationNumberFormat(
			String sourcingNumberFormat,
			HashMap<String, Object> updateCollectionValuesByAttributeName,
			ApplicationUser user, String appName, SuiteApplication suiteApp,
			List<Message> errors) {
		if (!"ESP".equals(appName)) {
			updateCollectionValuesByAttributeName.remove(s_applicationNumberFormatKey);
			return;
		}
		
		String numberFormat=sourcingNumberFormat;
		
		if (StringUtil.isEmptyString(numberFormat)) {
			if (suiteApp != null
					&& suiteApp.getNumberFormat() != null) {
				numberFormat=suiteApp.getNumberFormat();
			} else {
				String userNumberFormat=(String)getUpdateValuesByAttributeName().get(s_numberFormatKey);
				if (StringUtil.isEmptyString(userNumberFormat)) {
					userNumberFormat=user.getNumberFormat();
				}
				numberFormat=Sourcing.getDefaultNumberFormat(numberFormat, userNumberFormat);
			}
		}
		
		validateApplicationPreference(numberFormat,"sourcing_number_format",s_applicationNumberFormatKey,appName,updateCollectionValuesByAttributeName,errors);

		
	}

	/**
	 * Checks and normalizes one user row before it is saved. isCreateOrUpdate is 0 for create and
	 * 1 for update. Any other value runs neither branch, so the type stays unchecked and only the
	 * address and preference checks below apply. Type-dependent rules run only when the type is
	 * valid; on update that also needs exactly one stored user matching the lookup values.
	 */
	@Override
	protected void validateCreateOrUpdate(int isCreateOrUpdate) throws RMException
	{
		super.validateCreateOrUpdate(isCreateOrUpdate);
		
		boolean isUpdate = (isCreateOrUpdate == 1);
		boolean isCreate = (isCreateOrUpdate == 0);
		
		// Blank and {NULL} cells are settled first, so every check below sees a real value, null,
		// or no key at all.
		handleEmptyColumns(isUpdate);
		
		HashMap<String, Object> lookupMap = getLookupValuesByAttributeName();
		HashMap<String, Object> updateMap = getUpdateValuesByAttributeName();
		List<Message> errors = new ArrayList<Message>();

		Object userTypeValue=updateMap.get(s_userTypeKey);
		String userType = userTypeValue==null?null:String.valueOf(userTypeValue);
		boolean isTypeValid = false;
		ApplicationUser user = null;
		if(isCreate)
		{
			if (StringUtil.isEmptyString(userType)) 
			{
				errors.add(Message.YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT.args(new Object[] {Message.TYPE}));
			}
			else if (!ApplicationUser.isValidUserType(userType)) {
				errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {Message.TYPE, userType}));
			}
            else
            {
            	isTypeValid = true;
            }				
		}
		else if(isUpdate)
		{
			user = findObject(lookupMap);
            if (user != null)
			{
				// On update, the type may change only from the unaffiliated Contact type to
				// Internal_Contact or External_Contact; any other change is an error. An absent or
				// unchanged type is taken from the stored user, so the checks below run against
				// it.
				if ( userType != null && StringUtil.stringsDifferent(userType, user.getType())) {
					boolean isError = true;
					if (user.isUnaffiliatedContact() && (ApplicationUser.UserType.Internal_Contact.name().equals(userType) || ApplicationUser.UserType.External_Contact.name().equals(userType))) {
						isError = false;
					}
					if (isError) {
						errors.add(MessageVSM.OBJECT_CANNOT_BE_MODIFIED.args(new Object[] {ApplicationUser.TYPE}));
					} else {
						isTypeValid = true;
					}
				} else {
					userType = user.getType();
					isTypeValid = true;
				}
			}
		}
		if (isTypeValid)
		{	
			// Contact covers Internal_Contact, External_Contact and the unaffiliated Contact.
			// Internal and external each cover one user type and one contact type, and the
			// unaffiliated Contact is neither internal nor external.
			boolean isUser= ApplicationUser.UserType.Internal_User.name().equals(userType) 
					||	ApplicationUser.UserType.External_User.name().equals(userType);
			boolean isContact=ApplicationUser.UserType.Internal_Contact.name().equals(userType) 
					||	ApplicationUser.UserType.External_Contact.name().equals(userType)
					||	ApplicationUser.UserType.Contact.name().equals(userType);
			boolean isInternal=ApplicationUser.UserType.Internal_User.name().equals(userType)
					|| ApplicationUser.UserType.Internal_Contact.name().equals(userType) ;
			boolean isExternal=ApplicationUser.UserType.External_User.name().equals(userType)
					|| ApplicationUser.UserType.External_Contact.name().equals(userType);
			boolean isUnaffiliatedContact=ApplicationUser.UserType.Contact.name().equals(userType);
			
			Object usernameValue=lookupMap.get(s_usernameKey);
			String username = usernameValue==null?null:String.valueOf(usernameValue);
			
			// An external user's supplier is compared with the stored one only on update, when
			// user is set. Text that is not a number is resolved through getSupplier. If that
			// fails, the id stays null and the comparison is skipped, and the later supplier check
			// reports the text as not found.
			if (isExternal) {
				Object supplierCodeValue=updateMap.get(s_supplierIdKey);
				String supplierCode = supplierCodeValue==null?null:String.valueOf(supplierCodeValue);
				if (!StringUtil.isEmptyString(supplierCode)) {
					Long supplierId = null;
					try {
						supplierId = Long.valueOf(supplierCode);
					} catch (Exception e) {
						Supplier namedSupplier = getSupplier(supplierCode, false);
						if (namedSupplier != null) {
							supplierId = namedSupplier.getId();
						}
					}
					// only an existing user's supplier can be compared
					if (supplierId != null && user != null) {
						Long userSupplierId=null;
						
						if (user.getSupplier()!=null) {
							userSupplierId=user.getSupplier().getId();
						}
						
						if (!ObjectUtil.equals(supplierId, userSupplierId)) {
							errors.add(MessageVSM.OBJECT_CANNOT_BE_MODIFIED.args(new Object[] {ApplicationUser.SUPPLIER.getName()}));
						}
					}
				}
			}
			
			// The activate flag must be exactly Y or N when present;
			// processAdditionalAttributesPostUpload acts on it after the save.
			Object activateFlagValue=updateMap.get(s_uploadStatusKey);
			if(activateFlagValue != null && 
					!"Y".equals(activateFlagValue) && 
					!"N".equals(activateFlagValue))
			{
				errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {MessageVSM.ACTIVATE_UNSUSPEND,activateFlagValue}));
			}	
		
			// For contacts, a username is kept only when it is a UUID string; otherwise it is
			// dropped from both maps. User-only columns are removed, and an unaffiliated contact
			// also loses organization and supplier.
			if (isContact) {
                if (!UuidUtil.isUuidString(username)) 
                {
				    lookupMap.remove(s_usernameKey);
				    updateMap.remove(s_usernameKey);
                }
				removeUserOnlyColumns(updateMap);
				if (isUnaffiliatedContact) {
					updateMap.remove(s_organizationCodeKey);
					updateMap.remove(s_supplierIdKey);
				}
			} else if (isUser) {
				if (StringUtil.isEmptyString(username)) {
					errors.add(MessageVSM.OBJECT_REQUIRED_FOR_OBJECT.args(new Object[] {Message.USERNAME,Message.USERS}));
				}
				
				// The landing application text is replaced by the application name that
				// getLandingApplication finds; that name is what
				// processAdditionalAttributesPostUpload later stores as the preference.
				String landingApplication=(String)updateMap.get(s_landingApplicationKey);
				
				if (!StringUtil.isEmptyString(landingApplication)) {
					String landApp = getLandingApplication(isCreate, user,
							landingApplication); 
					
					if ( landApp == null) {
						errors.add(MessageVSM.INVALID_LANDING_APPLICATION.args(new Object[] {landingApplication}));
					} else {
						updateMap.put(s_landingApplicationKey,landApp);
					}
				}
				
				Object managerValue=updateMap.get(s_managerKey);
				String manager = managerValue==null?null:String.valueOf(managerValue);
				if (!StringUtil.isEmptyString(manager)) {
					if (ObjectUtil.equals(manager, username)) {
						errors.add(MessageVSM.USER_CANT_BE_A_MANAGER_OF_THEMSELVES);
					}
				}
				
				// user is non-null here, because on update the type is valid only when findObject
				// found the user. A username that differs from the stored one is rejected.
				if(isUpdate && !ObjectUtil.equals(username, user.getUsername()))
				{
					errors.add(MessageVSM.OBJECT_CANNOT_BE_MODIFIED.args(new Object[] {Message.USERNAME}));
				}
			}
			
			// External rows drop organization, child orgs and categories; the supplier is required
			// only on create and is stored as its numeric id. Internal rows drop the supplier and
			// need an organization on create. On update, a blank organization means the stored one
			// is used for the child org check.
			if (isExternal) {
				updateMap.remove(s_organizationCodeKey);
				updateMap.remove(s_linkedChildOrgsKey);
				updateMap.remove(s_linkedCategoriesKey);
				Object supplierCodeValue=updateMap.get(s_supplierIdKey);
				String supplierCode = supplierCodeValue==null?null:String.valueOf(supplierCodeValue);
				if (StringUtil.isEmptyString(supplierCode)) {
					if (isCreate) {
						errors.add(MessageVSM.OBJECT_REQUIRED_FOR_OBJECT.args(new Object[] {MessageVSM.SUPPLIER,MessageVSM.EXTERNAL_USERS_AND_CONTACTS}));
					} 
				} else {
					Supplier supplier = getSupplier(supplierCode,false);
					if (supplier == null) {
						errors.add(Message.NO_RELATED_OBJECTS_FOUND.args(new Object[] {Supplier.DEFINITION.getName(),supplierCode}));
					} else {
						updateMap.put(s_supplierIdKey,String.valueOf(supplier.getId()));
					}
				}
			} else if (isInternal) 
			{
				updateMap.remove(s_supplierIdKey);
				Object orgCodeValue=updateMap.get(s_organizationCodeKey);
				String orgCode=orgCodeValue==null?null:String.valueOf(orgCodeValue);
				Organization userPrimaryOrg=null;
				if (StringUtil.isEmptyString(orgCode)) {
					if (isCreate) {
						errors.add(MessageVSM.OBJECT_REQUIRED_FOR_OBJECT.args(new Object[] {MessageVSM.ORGANIZATION,MessageVSM.INTERNAL_USERS_AND_CONTACTS}));
					} else {
						userPrimaryOrg=user.getOrganization();
					}
				} else {
					List<Organization> orgs=null;
						// The organization text may be a code or a name and must match exactly one
						// organization; it is then stored as the code. On update, the new primary
						// organization must share the old one's top-level organization. Moving
						// between two orgs under one top level is allowed; moving to another top
						// level is not.
						orgs=Organization.select().where(Organization.CODE.isEqualTo(orgCode).or(Organization.NAME.isEqualTo(orgCode))).execute();
						
						if (orgs.size() == 1) {
							userPrimaryOrg=orgs.get(0);
							
							if (isUpdate) {
								Organization primaryOrgTopLevel = userPrimaryOrg.isTopLevel() ? userPrimaryOrg : userPrimaryOrg.getLevel1();

								Organization oldPrimaryOrg = user.getOrganization();
								if (oldPrimaryOrg != null) {
									Organization oldPrimaryOrgTopLevel = oldPrimaryOrg.isTopLevel() ? oldPrimaryOrg : oldPrimaryOrg.getLevel1();
									if(!ObjectUtil.equals(primaryOrgTopLevel, oldPrimaryOrgTopLevel))
									{
										errors.add(MessageVSM.PRIMARY_ORG_CANNOT_BE_CHANGED_TO_ANOTHER_TOP_LEVEL);
									}
								}
							}
						} else {
							errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {Organization.DEFINITION.getName(),orgCode}));
						}

					if (userPrimaryOrg != null) {
						updateMap.put(s_organizationCodeKey, String.valueOf(userPrimaryOrg.getCode()));
					}
				}
				
				Object childOrgsListValue=updateMap.get(s_linkedChildOrgsKey);
				String childOrgsList=childOrgsListValue==null?null:String.valueOf(childOrgsListValue);
				// Child orgs are checked only when a primary organization is known. The value is
				// replaced by the codes that pass, joined by commas, even when other codes were
				// reported as errors.
				if (childOrgsList != null && userPrimaryOrg != null) {
					List<String> validChildOrgs = validateChildOrgs(childOrgsList,userPrimaryOrg,errors);
					updateMap.put(s_linkedChildOrgsKey,obtainStringFromArray(validChildOrgs));
				}
			}
			
			// After the removals above, categories remain only on Internal_User rows, and roles
			// and groups only on Internal_User and External_User rows. Contacts lost them with the
			// user-only columns, and external rows lost categories.
			Object categoriesListValue=updateMap.get(s_linkedCategoriesKey);
			String categoriesList=categoriesListValue==null?null:String.valueOf(categoriesListValue);
			if (categoriesList != null) {
				List<String> validCategories = validateCategories(categoriesList,errors);
				updateMap.put(s_linkedCategoriesKey,obtainStringFromArray(validCategories));
			}
			
			Object roleListValue=updateMap.get(s_userRolesKey);
			String roleList=roleListValue==null?null:String.valueOf(roleListValue);
			if (roleList != null) {
				// User-level roles and groups are checked with no application. Roles must
				// therefore be generic and groups must have no application, and each must match
				// the user's external flag. A failed check leaves the original text in the map.
				List<String> rolesRefList = validateRolesOrGroups(roleList,user,username,null,false,errors,isExternal);
				if(rolesRefList != null)
				{
					updateMap.put(s_userRolesKey,obtainStringFromArray(rolesRefList));
				}
			}
			
			Object groupListValue=updateMap.get(s_userGroupsKey);
			String groupList=groupListValue==null?null:String.valueOf(groupListValue);
			if (groupList != null) {
				List<String> groupsRefList = validateRolesOrGroups(groupList,user,username,null,false,errors,isExternal);
				if(groupsRefList != null)
				{
					updateMap.put(s_userGroupsKey,obtainStringFromArray(groupsRefList));
				}
			}
		}
		
		//validate Country
		Country country = null;
		// Country and state are checked for every row, whatever its type. A state needs a country.
		// A found country is stored as its code, and a state found within that country is stored
		// as its id.
		String countryKey = ApplicationUser.contact().append(Contact.countryObject().countryCode()).getFullName();
		Object countryValue = updateMap.get(countryKey);
		String countryString = countryValue==null?null:String.valueOf(countryValue);
		String stateKey = ApplicationUser.contact().append(Contact.stateObject().id()).getFullName();
		Object stateValue = updateMap.get(stateKey);
		String stateString = stateValue==null?null:String.valueOf(stateValue);
		boolean countryExists=!StringUtil.isEmptyString(countryString);
		boolean stateExists=!StringUtil.isEmptyString(stateString);
		if (!countryExists && stateExists) {
			errors.add(MessageVSM.STATE_REQUIRES_COUNTRY.args(new Object[] {stateString}));
		}
		try 
		{
			country = Country.getCountry(countryString);
			if (country != null) {
				updateMap.put(countryKey, country.getCountryCode());
			}
		} catch (RMException e) {
			errors.add(e.getReason()); 
		}
		
		if (country != null) {
			//validate State
				State state = null;
				try {
					state = State.getState(country, stateString);
					if (state != null) {
						updateMap.put(stateKey, String.valueOf(state.getId()));
					}
				} catch (RMException e) {
					errors.add(e.getReason());
				}
		}
		
		
		//validate Language
		Object languageValue = updateMap.get(s_languageKey);
		// A language given by code, by code and country, or by name is stored as its id;
		// findLanguage reports missing or ambiguous matches.
		String languageString = languageValue==null?null:String.valueOf(languageValue);
		if(!StringUtil.isEmptyString(languageString))
		{
			Language language = null;
			try 
			{
				language = findLanguage(languageString);
	        }
			catch (RMException e) {
				errors.add(e.getReason());
			}			
			if (language != null)
			{
				updateMap.put(s_languageKey, String.valueOf(language.getId()));
			}
		}

		try 
		{
			 // Date and number formats are validated even when absent, with null passed to the
			 // preference validators.
			 Object dateFormatValue = updateMap.get(s_dateFormatKey);
			 String dateFormat = dateFormatValue==null?null:String.valueOf(dateFormatValue);
		     DefaultDateFormatPreference.validateValue( dateFormat );
		}
		catch(ValidationException e)
		{
			errors.addAll( e.getReasons() );
		}
		
		try 
		{
			 Object numberFormatValue = updateMap.get(s_numberFormatKey);
			 String numberFormat = numberFormatValue==null?null:String.valueOf(numberFormatValue);
		     DefaultNumberFormatPreference.validateValue( numberFormat );
		}
		catch(ValidationException e)
		{
			errors.addAll( e.getReasons() );
		}		
		
		//validate TimeZone
		Object timeZoneValue = updateMap.get(s_timeZoneKey);
		String timeZoneString = timeZoneValue==null?null:String.valueOf(timeZoneValue);
		if(!StringUtil.isEmptyString(timeZoneString))
		{
			// An unknown time zone gives null from TimeZone.valueOf and an error; a known one is
			// stored as its id.
			TimeZone timeZone = TimeZone.valueOf(timeZoneString);
			if(timeZone == null)
			{
				errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[]{MessageAdministration.TIME_ZONE,timeZoneString}));
			}
			else
			{
				updateMap.put(s_timeZoneKey, String.valueOf(timeZone.getId()));
			}
		}
		
		//validate currency
		Object currencyCodeValue = updateMap.get(s_currencyKey);
		String currencyCodeString = currencyCodeValue == null ? null : String.valueOf(currencyCodeValue);
		// The currency must exist and not be inactive. Unlike the other preferences, its text is
		// kept as entered. A missing code is reported whether findByKey returns null or throws
		// NoSuchObjectException.
		if (!StringUtil.isEmptyString(currencyCodeString)) {
			try
			{
				Currency currency = Currency.findByKey(currencyCodeString);
				if (currency == null) {
					errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {Message.CURRENCY, currencyCodeString}));
				}
				else {
					if (((com.jalvolio.model.mdm.Currency)currency).isInactive()) {
						errors.add(MessageVSM.INACTIVE_CURRENCY.args(new Object[] {currencyCodeString}));
					}
				}
			}
			catch(NoSuchObjectException e)
			{
				errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {Message.CURRENCY, currencyCodeString}));
			}
		}	

		// validate enable notifications
		Object enableNotificationsValue = updateMap.get(s_enableNotificationsKey);
		String enableNotificationsString = enableNotificationsValue==null?null:String.valueOf(enableNotificationsValue);
		if(!StringUtil.isEmptyString(enableNotificationsString))
		{
			// Notifications accept only Y or N, which become Boolean TRUE or FALSE in the map.
			if((!ObjectUtil.equals(enableNotificationsString, "Y")) && (!ObjectUtil.equals(enableNotificationsString, "N")))
			{
                errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[]{Message.SEND_AN_E_MAIL_WHEN_A_NEW_INBOX_ITEM_ARRIVES,enableNotificationsString}));
			}
            else
			{
                Boolean enableNotifications = null;
				if(ObjectUtil.equals(enableNotificationsString, "Y"))
				{
                    enableNotifications = Boolean.TRUE;
				}
                else if(ObjectUtil.equals(enableNotificationsString, "N"))
				{
                    enableNotifications = Boolean.FALSE;
				}
                updateMap.put(s_enableNotificationsKey, enableNotifications);
			}
		}

		if(!errors.isEmpty())
		{
			throw new ValidationException(errors);
		}		
	}
		
	/**
	 * Resolves landing application text to an application name, or null when nothing matches.
	 * "VSM", or the VIRTUAL_SUPPLIER_MASTER message text in any case, gives "VSM". On create, any
	 * installed application can match. On update, only applications the user already has count, so
	 * a user holding only ESP who names PGM gets null and an INVALID_LANDING_APPLICATION error.
	 */
	private String getLandingApplication(boolean isCreate, ApplicationUser user,
			String landingApplication) {

	    String landApp = null;
		if ("VSM".equals(landingApplication)
				|| MessageVSM.VIRTUAL_SUPPLIER_MASTER.equalsIgnoreCase(landingApplication)
				) {
			landApp = "VSM";
		} else {
			// Names are compared exactly and display names ignoring case; the first match wins.
			if (isCreate) {
				List<SuiteApplicationDefinition> userAppDefinition = SuiteApplicationsProperty.getInstance().getInstalledApps();
				for(SuiteApplicationDefinition  suiteApp : userAppDefinition) {
					if (suiteApp.getName().equals(landingApplication) ||
					    suiteApp.getDisplayName().equalsIgnoreCase(landingApplication)
					   ) {
						landApp = suiteApp.getName();
						break;
					}
				}
			}
			else
			{
				List<SuiteApplication> applications = new ArrayList<SuiteApplication>(user.getApplications());	
				for (SuiteApplication suiteApp : applications){
					if (suiteApp.getName().equals(landingApplication) ||
						suiteApp.toDisplay().equalsIgnoreCase(landingApplication)
					   ) {
						landApp = suiteApp.getName();
						break;
					}
				}
			}
		}
		return landApp;
	}

	private void removeUserOnlyColumns(HashMap<String,Object> updateMap)
	{
		for(String key : s_userOnlyColumns)
		{
			updateMap.remove(key);
		}
	}
	/**
	 * Turns comma-separated role or group names into refs without the Roles.Root. or Default.Root.
	 * prefix, or returns null after the first failing name. Names are used untrimmed, so "A, B"
	 * looks up " B". The translated Data Requestor and Data Observer labels are first mapped to
	 * their fixed names. Each name must match an AdfGroup, and the first match is used. For ESP,
	 * every match is gathered for the single-role check in isValidSourcingRole.
	 */
	private List<String> validateRolesOrGroups(String groupList,ApplicationUser user,String username, String application, boolean isAppEnabled, List<Message> errors,boolean isExternal) {
		String groups[] = groupList.split(",");
		List<AdfGroup> sourcingGroupsList = new ArrayList<AdfGroup>();
		List<String> groupRefList = new ArrayList<String>();
    	
		for(int i=0; i<groups.length; i++)
    	{
			AdfGroup group = null;
			String aGroup = groups[i];
    		if(aGroup.equalsIgnoreCase(MessageVSM.DATA_REQUESTOR.getTranslatedText()))
    		{
    			aGroup = "Data Requestor";
    		}
    		else if(aGroup.equalsIgnoreCase(MessageVSM.DATA_OBSERVER.getTranslatedText()))
    		{
    			aGroup = "Data Observer";
    		}
    	
			ObjectList<AdfGroup> groupsList=AdfGroup.select().where(AdfGroup.NAME.isEqualTo(aGroup)).execute();
			
			if(groupsList.isEmpty())
			{
		  		errors.add(Message.NO_RELATED_OBJECTS_FOUND.args(new Object[] {AdfGroup.DEFINITION.getName(),aGroup}));
		  		// A failure nulls the result and stops at once, so only the first bad name is
		  		// reported.
		  		groupRefList = null;
		  		break;
		  	}
    	
    		if ("ESP".equals(application)) {
    			sourcingGroupsList.addAll(groupsList);
    		}
			group = groupsList.get(0);
				
			if (group.isRole() && !isCorrectRoleForUser(group,isExternal,application))
	    	{
	    		if (application == null) {
	    			errors.add(MessageVSM.INVALID_ROLE_FOR_USER.args(new Object[] {aGroup,username}));
		    	} else {
		    		errors.add(MessageVSM.INVALID_ROLE_FOR_USER_FOR_APPLICATION.args(new Object[] {aGroup,username,application}));
		    	}
		    	groupRefList = null;
			    break;
	    	}
	    		
		   	if (group.isGroup() && !isCorrectGroupForUser(group,!isExternal,application)) {
	    	    if (application == null) {
	    	    	errors.add(MessageVSM.INVALID_GROUP_FOR_USER.args(new Object[] {aGroup,username}));
	    	    } else {
	    	    	errors.add(MessageVSM.INVALID_GROUP_FOR_USER_FOR_APPLICATION.args(new Object[] {aGroup,username,application}));
	    	    }
	    	    groupRefList = null;
			    break;
	    	}
	    		    	
		   	if(group.isRole()) {
		    	// The ref is split on its prefix to keep the short name, so "Roles.Root.Buyer"
		    	// gives "Buyer"; updateApplicationGroups adds the prefix back.
		    	groupRefList.add(group.getRef().split("Roles.Root.")[1]);
		   	} else {
		   		groupRefList.add(group.getRef().split("Default.Root.")[1]);
		   	}
    	}
		
	   	// This runs even after a failure and may add a second message; the result is null either
	   	// way.
	   	if (!isValidSourcingRole(sourcingGroupsList,user,application,isAppEnabled,errors)) {
	   		return null;
	    } 
	   		
	   	return groupRefList;
	}
	
	/**
	 * Applies only to ESP; every other application, and the null application used for user-level
	 * roles, passes at once. A null user means a new user. At most one sourcing group may be
	 * named, and because every match of each name is gathered, one name matching two groups also
	 * fails. An enabled application needs a group, either named in this row or already assigned.
	 * When a new group and an assigned group both exist, both must be system groups or neither may
	 * be.
	 */
	private boolean isValidSourcingRole(List<AdfGroup> groupList,ApplicationUser user,String app,boolean isAppEnabled,List<Message> errors) {
		if (!"ESP".equals(app)) {
			return true;
		}
		
		boolean isUpdate = true;
		
		if (user == null) {
			isUpdate=false;
		}
		
		if (groupList.size() > 1) {
			errors.add(MessageVSM.USER_CAN_BE_ASSOCIATED_ONLY_WITH_ONE_SOURCING_ROLE);	
			return false;
		}
		if (!isUpdate 
			&& isAppEnabled
			&& groupList.size() <=0) {
			errors.add(MessageVSM.SOURCING_ROLE_HAS_TO_BE_SPECIFIED);
			return false;
		}
		
		AdfGroup groupRef=null;
		
		if (groupList != null && !groupList.isEmpty()) {
			groupRef=groupList.get(0);
		}
		
		
		if (isUpdate) {
			
			List<AdfGroup> userAssignedSourcingGroupList = user.getUserApplicationGroups("ESP");
			
			if (isAppEnabled
				&& groupList.size() <=0
				&& (userAssignedSourcingGroupList == null || userAssignedSourcingGroupList.isEmpty()))
				{
				errors.add(MessageVSM.SOURCING_ROLE_HAS_TO_BE_SPECIFIED);
				return false;
			}
			if (groupRef != null
					&& userAssignedSourcingGroupList != null 
					&& !userAssignedSourcingGroupList.isEmpty()) {
				
				AdfGroup userAssignedSourcingGroup = userAssignedSourcingGroupList.get(0);
			
				Group group = GroupManager.getInstance().getGroup(groupRef.getRef());
				
				boolean isAssignedGroupSystemGroup = ((BaseApplicationGroup)userAssignedSourcingGroup).isSystemGroup();
				boolean isSystemGroup = ((BaseApplicationGroup)group).isSystemGroup();
				
				if (
						(isAssignedGroupSystemGroup && !isSystemGroup) 
						|| ( !isAssignedGroupSystemGroup && isSystemGroup)
						) {
					errors.add(MessageVSM.GROUP_FOR_SOURCING_APPLICATION_CANNOT_BE_UPDATED);
					return false;
				}
					
			}
		}
			
		return true;
	}
	
	/**
	 * A generic role fits only user-level assignments, where application is null. An application
	 * role fits only when its applications value equals the application named. The role must also
	 * match the user's side: the roles named External User and External User Administrator fit
	 * only external users, and every other role fits only internal users.
	 */
	private boolean isCorrectRoleForUser(AdfGroup adfGroup,boolean isExternalUser,String application) {
    	Role role = GroupManager.getInstance().getRole(adfGroup.getRef());
    	if (role.isGeneric()) {
    		if (application != null) {
    			return false;
    		}
    	} else {
    		if (application == null ||
    			!application.equals(role.getApplications())) {
    			return false;
    		}
    	}
    	
    	boolean isExternalRole=role.getName().equals("External User") ||
    		role.getName().equals("External User Administrator");
    			
		return isExternalUser == isExternalRole;
	}
	
	/**
	 * The group's applications must equal the application; both are null for user-level groups. An
	 * EXTERNAL custom value of Y bars internal users, N bars external users, and any other value
	 * allows both. The caller passes the negated external flag as isInternal.
	 */
	private boolean isCorrectGroupForUser(AdfGroup adfGroup,boolean isInternal,String application) {
		String external=adfGroup.getCustomValue("EXTERNAL").toString();
			Group group = GroupManager.getInstance().getGroup(adfGroup.getRef());
			if (!ObjectUtil.equals(group.getApplications(), application)) {
				return false;
			}
			if (isInternal && "Y".equals(external)) {
				return false;
			}
			if (!isInternal && "N".equals(external)) {
				return false;
			}
		
		return true;
	}
	

	
	/**
	 * Joins the strings with commas and no spaces: ["A","B","C"] gives "A,B,C", a single item
	 * gives itself, and an empty list gives an empty string.
	 */
	private String obtainStringFromArray(List<String> RoleGroupArray){
	
		String roleGroupList="";
		
		if(RoleGroupArray.size()==1)
		{
		  roleGroupList=RoleGroupArray.get(0);
		}
		else
		{
		  for(int index=0;index<RoleGroupArray.size();index++)
		  {
			 if(index+1==RoleGroupArray.size())
			 {
				 roleGroupList+=RoleGroupArray.get(index);
			 }
			 else
			 {
				 roleGroupList+=RoleGroupArray.get(index)+",";
			 }
		  }
		}
	  
	  return roleGroupList;
				
	}
	
	/**
	 * Settles blank and {NULL} cells in the update map. Values are trimmed only for the test; the
	 * stored text keeps its spaces. A blank cell is removed on update or for any preference, and
	 * otherwise set to null on create, so a blank middle name becomes null on create but is left
	 * out on update. {NULL}, in any case, sets null, except for the preferences that refuse null,
	 * which are removed.
	 */
	private void handleEmptyColumns(boolean isUpdate)
	{
		Map<String, Object> valueMap = getUpdateValuesByAttributeName();
		List<String> keysToRemove = new ArrayList<String>();
		
		for(String key : valueMap.keySet())
		{
			Object value=valueMap.get(key);
			String trimValue = value==null?null:String.valueOf(value).trim();
			
			if(StringUtil.isEmptyString(trimValue))
			{
				if(isUpdate || isPreferenceColumn(key))
				{
					// Keys are removed after the loop because removing during iteration over
					// keySet would throw ConcurrentModificationException. put on an existing key
					// does not change the map's structure, so it is done in place.
					keysToRemove.add(key);
				}
				else
				{
					valueMap.put(key,  null);
				}
			}
			else if(trimValue.equalsIgnoreCase(NULL_VALUE))
		    {
				if(isPreferenceColumnThatDoesntAcceptNull(key))
				{
					keysToRemove.add(key);
				}
				else
				{
				  valueMap.put(key, null);
				}
		    }
		}
		
		for(String keyToRemove : keysToRemove)
		{
			valueMap.remove(keyToRemove);
		}
	}
	
	private boolean isPreferenceColumn(String key)
	{
		return s_preferenceColumns.contains(key);
	}
	
	private boolean isPreferenceColumnThatDoesntAcceptNull(String key)
	{
		return s_preferenceColumnsThatDontAcceptNull.contains(key);
	}
	
	/**
	 * Finds exactly one language from text split on underscores, ignoring case. One two-letter
	 * part is a language code, as in "fr"; any other single part is a name; two parts, as in
	 * "fr_CA", are a language code and a country code. Three or more parts add no filter, so every
	 * language matches, and more than one gives the ambiguous error. No match or several throw
	 * RMException; empty text returns null.
	 */
	private Language findLanguage(String languageSearchValue) throws RMException 
	{
		Language language = null;
		if(languageSearchValue != null && languageSearchValue.trim().length() > 0)
		{
			ObjectQuery query = Language.select();
								
			String args[] = languageSearchValue.split("\\_");
			switch(args.length)
			{
				case 1 :
					if (args[0].length()==2) {
						query = query.where(Language.LANGUAGE_CODE.isEqualToIgnoreCase(args[0]));
					} else {
						query = query.where(Language.NAME.isEqualToIgnoreCase(args[0]));
					}
					break;
				case 2 :
					query = query.where(Language.LANGUAGE_CODE.isEqualToIgnoreCase(args[0])).and(Language.COUNTRY_CODE.isEqualToIgnoreCase(args[1]));
					break;
				default:
					break;
			}
					
			ObjectList<Language> languages = query.execute();
			if (languages == null || languages.isEmpty()) {
				throw new RMException(Message.INVALID_OBJECT_VALUE.args(new Object[] {Message.LANGUAGE,languageSearchValue}));
			}
			else if (languages.size() > 1) {
				throw new RMException(MessageVSM.AMBIGUOUS_OBJECT.args(new Object[] {Language.DEFINITION, languageSearchValue}));
			}
			
			language = languages.get(0);
			
		}
		return language;
	}
	
	/**
	 * Applications are processed without a form, matching the doCreateOrUpdateWithoutForm call in
	 * processEachCollectionObject.
	 */
	@Override
	protected boolean useFormForProcessingParentAttribute(Attribute parentAttribute)
	{
		if(ApplicationUser.APPLICATIONS.equals(parentAttribute))
			return false;
		
		return super.useFormForProcessingParentAttribute(parentAttribute);		
	}
	
	/**
	 * Looks up the user by AND-ing an equality test for each lookup attribute with its value from
	 * the lookup map. Only a single match is returned; none or several give null, which
	 * validateCreateOrUpdate treats as no stored user.
	 */
	private ApplicationUser findObject(Map<String, Object> lookupMap)
	{
		ApplicationUser user = null;
		Expression exp = null;

		for(Attribute attribute : getLookupAttributes())
		{
			Expression subExp = attribute.isEqualTo(lookupMap.get(attribute.getFullName()));
			if(exp == null)
			{
				exp = subExp;
			}
			else 
			{
				exp = exp.and(subExp);
			}
		}
		
		ObjectList users = ApplicationUser.select().where(exp).execute();
		if(users.size()==1)
		{
			user = (ApplicationUser)users.get(0);
		}
		
				
		return user;
	}

	/**
	 * An empty or {NULL} value leaves the key out. Otherwise the text must parse through
	 * DateUtil.getDayOfTheWeekByString, and the resulting Integer replaces the text in the map.
	 */
	private void validateFirstDayOfTheWeek(String firstDayOfTheWeek,
			Map<String,Object> updateCollectionValuesByAttributeName,List<Message> errors) {

		if (StringUtil.isEmptyString(firstDayOfTheWeek)
			||	NULL_VALUE.equalsIgnoreCase(firstDayOfTheWeek)) {
			updateCollectionValuesByAttributeName.remove(s_applicationFirstDayOfTheWeekKey);
			return;
		}
		
		Integer dayOfTheWeek =DateUtil.getDayOfTheWeekByString(firstDayOfTheWeek);
		if (dayOfTheWeek == null) {
			errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {MessageVSM.FIRST_DAY_OF_THE_WEEK,firstDayOfTheWeek}));
		} else {
			updateCollectionValuesByAttributeName.put(s_applicationFirstDayOfTheWeekKey,dayOfTheWeek);
		}
	}
	
	/**
	 * Matches the value against the references of the given category by key or displayed text,
	 * ignoring case, and stores the matching reference's subcategory; the first match in map
	 * iteration wins. Empty or {NULL} removes the key. No match adds INVALID_OBJECT_VALUE_FOR_APP,
	 * labelled from APPLICATION_PREFERENCE_MAP, and leaves the text in place.
	 */
	private void validateApplicationPreference(String value, String categoryReference, String preferenceKey, String appName,
			Map<String,Object> updateCollectionValuesByAttributeName,List<Message> errors) 
	{
		if (StringUtil.isEmptyString(value)
			||	NULL_VALUE.equalsIgnoreCase(value)) {
			updateCollectionValuesByAttributeName.remove(preferenceKey);
			return;
		}
		
		boolean match = false;
		Map<String, Reference> map = Reference.getReferenceMap(categoryReference);
		for(String key : map.keySet())
		{
			Reference reference = map.get(key);
			if(value.equalsIgnoreCase(key) || value.equalsIgnoreCase(reference.getText()))
			{
				updateCollectionValuesByAttributeName.put(preferenceKey, reference.getSubcategory());
				match = true;
				break;
			}
		}
		
		if(!match)
		{
			errors.add(MessageVSM.INVALID_OBJECT_VALUE_FOR_APP.args(new Object[] {APPLICATION_PREFERENCE_MAP.get(preferenceKey),value,appName}));
		}
	}
	
	/**
	 * If the user's supplier is a master, the application supplier must be that master or have it
	 * as its master record. If the user's supplier is not a master, the application supplier must
	 * be that same supplier.
	 */
	private Long validateApplicationSupplier(String dataSourceName, String supplierName,ApplicationUser user, List<Message> errors) {
		
		// The caller passes the application name as dataSourceName, so the lookup is getSupplier
		// in application mode on "ESP|name". With a master user supplier 7, supplier 12 whose
		// master is 7 is accepted and 12 returned, while supplier 13 whose master is 9 is refused.
		Supplier applicationSupplier = getSupplier(dataSourceName+"|"+supplierName,true);
		if (applicationSupplier == null) {
			errors.add(MessageVSM.SUPPLIER_WASNT_FOUND_FOR_DATA_SOURCE.args(new Object[] {supplierName,dataSourceName}));
			return null;
		}
		
		Supplier userSupplier= user.getSupplier();
		if ((userSupplier.isMaster() 
				&& (applicationSupplier.getMasterRecord() == null
					? !ObjectUtil.equals(applicationSupplier.getId(), userSupplier.getId())
					: !ObjectUtil.equals(applicationSupplier.getMasterRecord().getId(), userSupplier.getId())))
				|| (!userSupplier.isMaster() 
						&& !ObjectUtil.equals(applicationSupplier.getId(), userSupplier.getId())) 
				) {
			errors.add(MessageVSM.APPLICATION_SUPPLIER_DOESNT_MATCH_USER_SUPPLIER.args(new Object[] {supplierName,userSupplier.getCompanyName()}));
			return null;
		} 
		return applicationSupplier.getId();
	}
	
	/**
	 * Derives the application supplier when none is given. For a master supplier, its single
	 * source record in the internal data source named like the application is used; none or
	 * several is an error. A non-master supplier is used itself when its data source name equals
	 * the application name, ignoring case. A user with no supplier gets neither a value nor an
	 * error.
	 */
	private void findSupplierForApplication(String dataSourceName,ApplicationUser user,Map<String,Object> updateCollectionValuesByAttributeName,List<Message> errors) {
				
		Supplier userSupplier= user.getSupplier();
		if (userSupplier != null) {
			if (userSupplier.isMaster()) {
				ObjectList<Supplier> suppliers=Supplier.select().where(
						Supplier.dataSource().isInternal().isTrue())
						.and(Supplier.dataSource().name().isEqualTo(dataSourceName))
						.and(Supplier.masterRecord().id().isEqualTo(userSupplier.getId())).execute();
				if (suppliers.size()==1) {
					updateCollectionValuesByAttributeName.put(s_applicationSupplierIdKey,String.valueOf(suppliers.get(0).getId()));
				} else if (suppliers.size()>1) {
					errors.add(MessageVSM.MASTER_RECORD_HAS_MORE_THAN_ONE_SOURCE_RECORD.args(new Object[] {dataSourceName}));
				} else {
					errors.add(MessageVSM.MASTER_RECORD_HAS_NO_SOURCE_RECORDS.args(new Object[] {dataSourceName}));
				}
			} else {
				if (userSupplier.getDataSource().getName().equalsIgnoreCase(dataSourceName)) {
					updateCollectionValuesByAttributeName.put(s_applicationSupplierIdKey,String.valueOf(userSupplier.getId()));
				} else {
					errors.add(MessageVSM.SUPPLIER_WASNT_FOUND_FOR_DATA_SOURCE.args(new Object[] {userSupplier.getCompanyName(),dataSourceName}));
				}
			}
		}
	}
	

	/**
	 * An empty value changes nothing, except that an enabled ESP application then needs a group
	 * the user already holds for ESP. Such a group is found among the user's ApplicationUserGroup
	 * rows as a Default. ref whose group lists ESP as its application; a user without the ESP
	 * application gets the error outright. {NULL}, in any case, stores the empty string that
	 * updateApplicationGroups takes as none. Otherwise the names are validated and replaced by
	 * their short refs; on failure the text stays and the errors are added.
	 */
	private void validateApplicationRolesOrGroup(String groupNames,String applicationName,boolean isAppEnabled,ApplicationUser user,Map<String,Object> updateCollectionValuesByAttributeName,String attributeName,List<Message> errors) {

		
		if(StringUtil.isEmptyString(groupNames)){
			if (isAppEnabled
					&& "ESP".equals(applicationName)) {
				SuiteApplication suiteApplication = user.getSuiteApplication(applicationName);
				if (suiteApplication != null) {
					ObjectList<ApplicationUserGroup> appUserGroups = ApplicationUserGroup.select().where(ApplicationUserGroup.USER.isEqualTo(user)).execute();
					boolean found = false;
					for (ApplicationUserGroup appUserGroup : appUserGroups) {
						String ref = appUserGroup.getGroupRef();
						
						if (ref.startsWith("Default.")) {
							Group group = GroupManager.getInstance().getGroup(ref);
							if (group != null) {
								String groupsApplication = ((AdfGroup)group).getApplications();
								if (groupsApplication != null && groupsApplication.equals(applicationName)) {
									found = true;
									break;
								}
							}
						}
					}
					if (!found) {
						errors.add(MessageVSM.OBJECT_REQUIRED_FOR_OBJECT.args(new Object[] {MessageVSM.ASSIGNED_ROLE, applicationName}));
					}	
				} else {
					errors.add(MessageVSM.OBJECT_REQUIRED_FOR_OBJECT.args(new Object[] {MessageVSM.ASSIGNED_ROLE, applicationName}));
				}
			}
				return;
		}
		
		if (NULL_VALUE.equalsIgnoreCase(groupNames)) {
			updateCollectionValuesByAttributeName.put(attributeName, "");
		} else {
			List<String> groupsRefs = validateRolesOrGroups(groupNames,user,user.getUsername(),applicationName,isAppEnabled,errors,user.isExternal());
			if (groupsRefs != null) {
				updateCollectionValuesByAttributeName.put(attributeName,obtainStringFromArray(groupsRefs));
			}
			
		}
	}
	
	/**
	 * True only when the name equals the name of an installed application. Null returns false
	 * without adding a message, while an unknown name adds INVALID_OBJECT_VALUE.
	 */
	private boolean validateApplication(Object applicationName,List<Message> errors) {
		boolean valid=false;
		if (applicationName != null) {
			
			for (SuiteApplicationDefinition app : SuiteApplicationsProperty.getInstance().getInstalledApps()) {
				if (app == null) continue;
				if (app.getName().equals(applicationName)) {
					valid=true;
					break;
				}
			}
			if (!valid) {
				errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {MessageVSM.APPLICATION,applicationName}));
			}
			return valid;
		}
		
		return valid;
	}

	/**
	 * Filters the listed child org codes down to a minimal valid set. Codes are looked up under
	 * row-level security, so an org the query does not return counts as invalid. A child must not
	 * be top-level, must share the primary org's top-level org, and must not be the primary
	 * itself. Duplicates are skipped silently, as are orgs below an accepted child or, for a
	 * non-top-level primary, below the primary. The result comes from a HashSet, so its order is
	 * not the input order.
	 */
	private List<String> validateChildOrgs(String childOrgsList,Organization primaryOrg,List<Message> errors) {
		List<String> childOrgCodes = StringUtil.toList(childOrgsList);
		
		Set<Organization> validChildOrgs = new HashSet<Organization>();
		Set<Organization> implicitChildOrgsToSkip = new HashSet<Organization>();
		
		List<String> inValidChildOrgCodes = new ArrayList<String>();
		List<String> topLevelChildOrgCodes = new ArrayList<String>(); 
		List<String> wrongHierarchyChildOrgCodes = new ArrayList<String>();
		List<String> implicitlyLinkedChildOrgCodes = new ArrayList<String>();
		
		if (primaryOrg.getLevel1() != null) {
			implicitChildOrgsToSkip.addAll(primaryOrg.getDescendants());			
		}
		
		ObjectList<Organization> childOrgs = Organization.DEFINITION.getRowLevelSecurity().and(QueryUtil.createInClause(Organization.CODE, childOrgCodes)).execute();
		Map<String,Organization> childOrgMap = new HashMap<String,Organization>();
		for(Organization childOrg : childOrgs) {
			childOrgMap.put(childOrg.getCode(),childOrg);
		}
		 
		Organization primaryOrgTopLevel = primaryOrg.getLevel1() != null ? primaryOrg.getLevel1() : primaryOrg;
		
		for(String childOrgCode : childOrgCodes) {
			if (!childOrgMap.containsKey(childOrgCode)) {
				inValidChildOrgCodes.add(childOrgCode);
				continue;
			}
			
			Organization childOrg = childOrgMap.get(childOrgCode);
			
			if (validChildOrgs.contains(childOrg)) continue;
			
			if (implicitChildOrgsToSkip.contains(childOrg)) continue;
			
			if (childOrg.isTopLevel()) {
				topLevelChildOrgCodes.add(childOrgCode);
				continue;
			}
			
			Organization childOrgTopLevel = childOrg.getLevel1();
			
			if (!primaryOrgTopLevel.equals(childOrgTopLevel)) {
				wrongHierarchyChildOrgCodes.add(childOrgCode);
				continue;
			}
			
			if (primaryOrg.equals(childOrg)) {
				errors.add(MessageVSM.CHILD_ORG_CANNOT_BE_SAME_AS_PRIMARY_ORG.args(new Object[] {childOrg.getName()}));
				continue;
			}
			
			if (childOrg.isDescendant(primaryOrg)) {
				implicitlyLinkedChildOrgCodes.add(childOrg.getCode());
			}
			
			validChildOrgs.add(childOrg);
			// Each accepted org adds its descendants to the skip set, and the removeAll after the
			// loop drops accepted orgs that lie below a later one. "B1,B", with B1 under B,
			// accepts both and then keeps only B; "B,B1" skips B1 at once.
			implicitChildOrgsToSkip.addAll(childOrg.getDescendants());
			
		} 
		
		validChildOrgs.removeAll(implicitChildOrgsToSkip);		
		
		if (!inValidChildOrgCodes.isEmpty()) {
			errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {MessageVSM.CHILD_ORGS,inValidChildOrgCodes}));
		}
		if (!topLevelChildOrgCodes.isEmpty()) {
			errors.add(MessageVSM.CHILD_ORG_CANNOT_BE_TOP_LEVEL.args(new Object[] {topLevelChildOrgCodes}));
		}
		if (!wrongHierarchyChildOrgCodes.isEmpty()) {
			errors.add(MessageVSM.CHILD_ORG_MUST_BELONG_TO_PRIMARY_ORG_HIERARCHY.args(new Object[] {wrongHierarchyChildOrgCodes,primaryOrg.getName()}));
		}
		
		List<String> validChildOrgCodes = new ArrayList<String>();
		for(Organization org: validChildOrgs) {
			validChildOrgCodes.add(org.getCode());
		}
		
		return validChildOrgCodes;
		
	}
	
	/**
	 * Keeps the listed codes that exist in the Master data source and reports the others in one
	 * message. It then removes redundancy while keeping input order: a repeated category, or one
	 * below a kept category, is dropped, and a category above kept ones replaces them. "C1,C",
	 * with C1 under C, gives [C], and "C,C1" also gives [C]. Codes are split on commas and used
	 * untrimmed.
	 */
	private List<String> validateCategories(String categoryCodes,List<Message> errors) {

		String[] categoryCodesArray = categoryCodes.split(",");
		List<String> categoryCodeList = new ArrayList<String>(Arrays.asList(categoryCodesArray));
		ObjectList<Category> categoryObjects = Category.select().where(QueryUtil.createInClause(Category.CODE,categoryCodeList))
				.and(Category.dataSource().name().isEqualTo("Master")).execute();
		
		List<String> invalidCategories = new ArrayList<String>();
		Map<String,Category> categoryCodeMap = new HashMap<String,Category>();
		for(Category category : categoryObjects){
			categoryCodeMap.put(category.getCode(),category);
		}
		
		for(String categoryCode : categoryCodeList) {
			Category category = categoryCodeMap.get(categoryCode);
			if (category == null) {
				invalidCategories.add(categoryCode);
			}
		}
		
		if (!invalidCategories.isEmpty()) {
			errors.add(Message.INVALID_OBJECT_VALUE.args(new Object[] {MessageVSM.CATEGORIES,invalidCategories}));
		}
		
		categoryCodeList.removeAll(invalidCategories);
		invalidCategories = new ArrayList<String>();
		
		List<String> newList = new ArrayList<String>();
		
		for(String categoryCode : categoryCodeList) {
			boolean add = true;
			Category category = categoryCodeMap.get(categoryCode);
			
			for(String code : newList) {
				Category categoryObj = categoryCodeMap.get(code);
				if (categoryObj.equals(category)) {
					add = false;
					break;
				}
				if (category.isDescendant(categoryObj)) {
					add = false;
					break;
				}
				if (categoryObj.isDescendant(category)) {
					// Kept descendants are collected during the scan and removed after it, since
					// removing from newList while iterating it with for-each would throw
					// ConcurrentModificationException.
					invalidCategories.add(code);
				}
			}
			
			if (!invalidCategories.isEmpty()) {
				newList.removeAll(invalidCategories);
				invalidCategories.clear();
			}
			
			if (add) {
				newList.add(categoryCode);
			}
		}
		
		return newList;		
	}
	
	/**
	 * Answers false for suite applications, in line with processEachCollectionObject, which
	 * updates an application the user already has in place rather than replacing it.
	 */
	@Override
	protected boolean shouldDeleteExistingCollectionObject(BusinessObjectDefinition bod, Attribute attribute)
	{
		if(bod == SuiteApplication.DEFINITION)
		{
		    return false;	
		}
		
		return super.shouldDeleteExistingCollectionObject(bod, attribute);		
	}
	
	/**
	 * An application row is matched by name and user only. The keys here are the attributes' short
	 * names from getName, not the full names held in the s_ constants, so the values must be
	 * present under those short names in the collection map.
	 */
	@Override
	protected HashMap<String,Object> getCollectionLookupAttributes(BusinessObjectDefinition bod,HashMap<String,Object> updateCollectionValuesByAttributeName)
	{
		if(bod == SuiteApplication.DEFINITION)
		{
			HashMap<String,Object> lookupValuesByAttributeName = new HashMap<String,Object>();
			lookupValuesByAttributeName.put(SuiteApplication.NAME.getName(), updateCollectionValuesByAttributeName.get(SuiteApplication.NAME.getName()));
			lookupValuesByAttributeName.put(SuiteApplication.USER.getName(), updateCollectionValuesByAttributeName.get(SuiteApplication.USER.getName()));

			return lookupValuesByAttributeName;
		}
		
		return super.getCollectionLookupAttributes(bod, updateCollectionValuesByAttributeName);		
	}

		
}
