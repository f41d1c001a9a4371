package com.jalvolio.model;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.log.Logger;
import com.jalvolio.mail.Email;
import com.jalvolio.mail.EmailAddress;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.ContactAttributes;
import com.jalvolio.model.attributes.LanguageAttributes;
import com.jalvolio.model.attributes.TimeZoneAttributes;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.model.metadata.attributes.ApplicationUserGroupAttributes;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.personalization.StringPreference;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.PersonalGroup;
import com.jalvolio.security.SecurityPolicyHelper;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.security.auth.DefaultAuthenticationProvider;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * ApplicationUser business object: a user, who logs in with a username and a password, belongs to
 * an application account and is granted groups and roles (rows of ApplicationUserGroup naming their
 * refs). Its instances are those of the subclass com.jalvolio.model.mdm.ApplicationUser, which the
 * metadata names.
 */
public class ApplicationUser extends Persistent {

	/** Constructor */
	protected ApplicationUser() {
	}

	public static final BusinessObjectDefinition<ApplicationUser> DEFINITION = (BusinessObjectDefinition<ApplicationUser>) MetadataManager
			.getInstance().getType("com.jalvolio.model.ApplicationUser");

	/** Attributes of com.jalvolio.model.ApplicationUser */
	private static final ApplicationUserAttributes ATTRIBUTES = new ApplicationUserAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getUsername()} */
	public static final Attribute USERNAME = DEFINITION.getAttribute("username");

	/** Attribute for the persistent field {@link #getDisplayName()} */
	public static final Attribute DISPLAY_NAME = DEFINITION.getAttribute("displayName");

	/** Attribute for the persistent field {@link #getPassword()} */
	public static final Attribute PASSWORD = DEFINITION.getAttribute("password");

	/** Attribute for the persistent field read by {@link #isTemporaryPassword()}: "Y" for a temporary password */
	public static final Attribute TEMPORARY_PASSWORD = DEFINITION.getAttribute("temporaryPassword");

	/** Attribute for the persistent field {@link #getUserStatus()} */
	public static final Attribute USER_STATUS = DEFINITION.getAttribute("userStatus");

	/** Attribute for the persistent field {@link #getExpirationDate()} */
	public static final Attribute EXPIRATION_DATE = DEFINITION.getAttribute("expirationDate");

	/** Attribute for the persistent field {@link #getLastAccessDate()} */
	public static final Attribute LAST_ACCESS_DATE = DEFINITION.getAttribute("lastAccessDate");

	/** Attribute for the persistent field {@link #getLoginFailedAttemptsCount()} */
	public static final Attribute LOGIN_FAILED_ATTEMPTS_COUNT = DEFINITION.getAttribute("loginFailedAttemptsCount");

	/** Attribute for the persistent field {@link #isTouAccepted()} */
	public static final Attribute TOU_ACCEPTED = DEFINITION.getAttribute("touAccepted");

	/** Attribute for the persistent field {@link #getDefaultApplicationAccount()} */
	public static final Attribute DEFAULT_APPLICATION_ACCOUNT = DEFINITION.getAttribute("defaultApplicationAccount");

	/** Attribute for the persistent field {@link #getContact()} */
	public static final Attribute CONTACT = DEFINITION.getAttribute("contact");

	/** Attribute for the persistent field {@link #getHrInfo()} */
	public static final Attribute HR_INFO = DEFINITION.getAttribute("hrInfo");

	/** Attribute for the persistent field {@link #getManager()} */
	public static final Attribute MANAGER = DEFINITION.getAttribute("manager");

	/** Attribute for the persistent field {@link #getLanguage()} */
	public static final Attribute LANGUAGE = DEFINITION.getAttribute("language");

	/** Attribute for the persistent field {@link #getTimeZone()} */
	public static final Attribute TIME_ZONE = DEFINITION.getAttribute("timeZone");

	/** Attribute for the persistent field {@link #getDateFormat()} */
	public static final Attribute DATE_FORMAT = DEFINITION.getAttribute("dateFormat");

	/** Attribute for the persistent field {@link #getNumberFormat()} */
	public static final Attribute NUMBER_FORMAT = DEFINITION.getAttribute("numberFormat");

	/** Attribute for the persistent field {@link #getPrimaryApplicationGroup()} */
	public static final Attribute PRIMARY_APPLICATION_GROUP = DEFINITION.getAttribute("primaryApplicationGroup");

	/** Attribute, without a column, for the names of the roles to grant, see {@link #setRoles(String)} */
	public static final Attribute ROLES = DEFINITION.getAttribute("roles");

	/** Attribute, without a column, for the names of the groups to grant, see {@link #setValue(Attribute, Object, boolean)} */
	public static final Attribute GROUPS = DEFINITION.getAttribute("groups");

	/** Attribute for the persistent field {@link #isChangePasswordApplicable()} */
	public static final Attribute CHANGE_PASSWORD_APPLICABLE = DEFINITION.getAttribute("changePasswordApplicable");

	/** Attribute for the persistent field {@link #isResetPasswordApplicable()} */
	public static final Attribute RESET_PASSWORD_APPLICABLE = DEFINITION.getAttribute("resetPasswordApplicable");

	/** The preference of the security question the user chose, asked when the password is forgotten */
	public static final StringPreference SECURITY_QUESTION = new StringPreference(Message.GENERAL, MessageAdministration.USER_SECURITY,
			MessageAdministration.SECURITY_QUESTION, null)
			.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_1.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_1)
			.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_2.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_2)
			.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_3.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_3)
			.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_4.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_4)
			.addOption(MessageAdministration.SECURITY_QUESTION_OPTION_5.getUnTranslatedText(), MessageAdministration.SECURITY_QUESTION_OPTION_5);

	/** The preference of the answer of the user to the security question */
	public static final StringPreference SECURITY_ANSWER = new StringPreference(Message.GENERAL, MessageAdministration.USER_SECURITY,
			MessageAdministration.PLEASE_SELECT_A_SECURITY_ANSWER, null);

	/** Attribute for the persistent field {@link #getApplicationUserGroups()} */
	public static final Attribute APPLICATION_USER_GROUPS = DEFINITION.getAttribute("applicationUserGroups");

	/** Attribute for the persistent field {@link #getApplicationUserAccounts()} */
	public static final Attribute APPLICATION_USER_ACCOUNTS = DEFINITION.getAttribute("applicationUserAccounts");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModifiedBy()} */
	public static final Attribute MODIFIED_BY = DEFINITION.getAttribute("modifiedBy");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Field stored in the attribute {@link #ID} */
	private String _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public String getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final String id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #USERNAME} */
	public String getUsername() {
		return (String) getValue(USERNAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USERNAME} */
	public void setUsername(final String username) {
		setValue(USERNAME, username, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DISPLAY_NAME} */
	public String getDisplayName() {
		return (String) getValue(DISPLAY_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DISPLAY_NAME} */
	public void setDisplayName(final String displayName) {
		setValue(DISPLAY_NAME, displayName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PASSWORD} */
	public String getPassword() {
		return (String) getValue(PASSWORD, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PASSWORD}; a password set so is not temporary */
	public void setPassword(final String password) {
		setValue(PASSWORD, password, false);
		setValue(TEMPORARY_PASSWORD, "N", false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #USER_STATUS} */
	public String getUserStatus() {
		return (String) getValue(USER_STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USER_STATUS} */
	public void setUserStatus(final String userStatus) {
		setValue(USER_STATUS, userStatus, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXPIRATION_DATE} */
	public Date getExpirationDate() {
		return (Date) getValue(EXPIRATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXPIRATION_DATE} */
	public void setExpirationDate(final Date expirationDate) {
		setValue(EXPIRATION_DATE, expirationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LAST_ACCESS_DATE} */
	public Date getLastAccessDate() {
		return (Date) getValue(LAST_ACCESS_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LAST_ACCESS_DATE} */
	public void setLastAccessDate(final Date lastAccessDate) {
		setValue(LAST_ACCESS_DATE, lastAccessDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LOGIN_FAILED_ATTEMPTS_COUNT} */
	public Double getLoginFailedAttemptsCount() {
		return (Double) getValue(LOGIN_FAILED_ATTEMPTS_COUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LOGIN_FAILED_ATTEMPTS_COUNT} */
	public void setLoginFailedAttemptsCount(final Double loginFailedAttemptsCount) {
		setValue(LOGIN_FAILED_ATTEMPTS_COUNT, loginFailedAttemptsCount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TOU_ACCEPTED} */
	public Boolean isTouAccepted() {
		return (Boolean) getValue(TOU_ACCEPTED, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TOU_ACCEPTED} */
	public void setTouAccepted(final Boolean touAccepted) {
		setValue(TOU_ACCEPTED, touAccepted, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DEFAULT_APPLICATION_ACCOUNT} */
	public ApplicationAccount getDefaultApplicationAccount() {
		return (ApplicationAccount) getValue(DEFAULT_APPLICATION_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DEFAULT_APPLICATION_ACCOUNT} */
	public void setDefaultApplicationAccount(final ApplicationAccount defaultApplicationAccount) {
		setValue(DEFAULT_APPLICATION_ACCOUNT, defaultApplicationAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CONTACT} */
	public Contact getContact() {
		return (Contact) getValue(CONTACT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CONTACT} */
	public void setContact(final Contact contact) {
		setValue(CONTACT, contact, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MANAGER} */
	public ApplicationUser getManager() {
		return (ApplicationUser) getValue(MANAGER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MANAGER} */
	public void setManager(final ApplicationUser manager) {
		setValue(MANAGER, manager, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TIME_ZONE} */
	public TimeZone getTimeZone() {
		return (TimeZone) getValue(TIME_ZONE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TIME_ZONE} */
	public void setTimeZone(final TimeZone timeZone) {
		setValue(TIME_ZONE, timeZone, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATE_FORMAT} */
	public String getDateFormat() {
		return (String) getValue(DATE_FORMAT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATE_FORMAT} */
	public void setDateFormat(final String dateFormat) {
		setValue(DATE_FORMAT, dateFormat, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NUMBER_FORMAT} */
	public String getNumberFormat() {
		return (String) getValue(NUMBER_FORMAT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NUMBER_FORMAT} */
	public void setNumberFormat(final String numberFormat) {
		setValue(NUMBER_FORMAT, numberFormat, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_APPLICATION_GROUP} */
	public ApplicationGroup getPrimaryApplicationGroup() {
		return (ApplicationGroup) getValue(PRIMARY_APPLICATION_GROUP, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_APPLICATION_GROUP} */
	public void setPrimaryApplicationGroup(final ApplicationGroup primaryApplicationGroup) {
		setValue(PRIMARY_APPLICATION_GROUP, primaryApplicationGroup, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #APPLICATION_USER_GROUPS} */
	@SuppressWarnings("unchecked")
	public Set<ApplicationUserGroup> getApplicationUserGroups() {
		return (Set<ApplicationUserGroup>) getValue(APPLICATION_USER_GROUPS, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public ApplicationUser getCreatedBy() {
		return (ApplicationUser) getValue(CREATED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public void setCreatedBy(final ApplicationUser createdBy) {
		setValue(CREATED_BY, createdBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public ApplicationUser getModifiedBy() {
		return (ApplicationUser) getValue(MODIFIED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public void setModifiedBy(final ApplicationUser modifiedBy) {
		setValue(MODIFIED_BY, modifiedBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the attributes for navigating through the 'contact' association */
	public static ContactAttributes contact() {
		return ATTRIBUTES.contact();
	}

	/** Get the attributes for navigating through the 'manager' association */
	public static ApplicationUserAttributes manager() {
		return ATTRIBUTES.manager();
	}

	/** Get the attributes for navigating through the 'language' association */
	public static LanguageAttributes language() {
		return ATTRIBUTES.language();
	}

	/** Get the attributes for navigating through the 'timeZone' association */
	public static TimeZoneAttributes timeZone() {
		return ATTRIBUTES.timeZone();
	}

	/** Get the attributes for navigating through the 'applicationUserGroups' association */
	public static ApplicationUserGroupAttributes applicationUserGroups() {
		return ATTRIBUTES.applicationUserGroups();
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'modifiedBy' association */
	public static ApplicationUserAttributes modifiedBy() {
		return ATTRIBUTES.modifiedBy();
	}

	/** Start a query on ApplicationUser */
	public static ObjectQuery<ApplicationUser> select() {
		return new ObjectQuery<ApplicationUser>(DEFINITION);
	}

	/** Start a query on a specific persistent field of ApplicationUser */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one ApplicationUser by its key, including a logically deleted one */
	public static ApplicationUser findByKey(final String id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Value of {@link #USER_STATUS} of a user who may log in */
	public static final String ACTIVE = "Active";

	/** Value of {@link #USER_STATUS} of a user who may not log in */
	public static final String SUSPENDED = "Suspended";

	/** Start of the ids of the users */
	private static final String ID_PREFIX = "AU-";

	/** Start of the refs of roles */
	private static final String ROLE_PREFIX = "Roles.";

	/** Start of the refs of the roles that {@link #ROLES} names */
	private static final String ROLE_ROOT = "Roles.Root.";

	/** Start of the refs of the groups that {@link #GROUPS} names */
	private static final String GROUP_ROOT = "Default.Root.";

	/** The role every user has, which is not stored */
	private static final String DEFAULT_ROLE = "Roles.Root.Default";

	/** The group every user has, which is not stored */
	private static final String DEFAULT_GROUP = "Default.Root.Default";

	/** The username of the admin user */
	private static final String ADMIN_USERNAME = "admin";

	protected static final Logger s_log = Logger.getLogger(ApplicationUser.class.getName());

	/** The user the current thread works for, see {@link #getInstance()} */
	private static final ThreadLocal<ApplicationUser> s_instance = new ThreadLocal<ApplicationUser>();

	/** Whether the terms of use are not to be shown to the user in this session */
	private transient boolean _skipTouPrompt = false;

	/** Whether the user is logging in */
	private transient boolean _loggingIn = false;

	/** The personal group of the user, once asked for */
	private transient PersonalGroup _personalGroup;

	/** The password of the last {@link #resetPassword()}, in clear */
	private transient String _newPassword;

	/**
	 * Returns the user the current thread works for: the user logged in to the request being
	 * handled, or the one a job runs for.
	 * 
	 * @return the user, <code>null</code> if none is set
	 */
	public static ApplicationUser getInstance() {
		return s_instance.get();
	}

	/**
	 * Sets the user the current thread works for.
	 * 
	 * @param user the user
	 */
	public static void setInstance(final ApplicationUser user) {
		s_instance.set(user);
	}

	/** Forgets the user the current thread works for */
	public static void clearInstance() {
		s_instance.remove();
	}

	/**
	 * Find the user in use with a username, compared ignoring case.
	 * 
	 * @param username the username
	 * @return the user
	 * @throws NoSuchObjectException if there is none
	 */
	public static ApplicationUser findByUsername(final String username) throws NoSuchObjectException {
		return findByUsername(username, false, true);
	}

	/**
	 * Find a user with a username.
	 * 
	 * @param username the username
	 * @param showLogicalDeletes whether logically deleted users are found too
	 * @param ignoreCase whether the username is compared ignoring case
	 * @return the user
	 * @throws NoSuchObjectException if there is none
	 */
	public static ApplicationUser findByUsername(final String username, final boolean showLogicalDeletes, final boolean ignoreCase) throws NoSuchObjectException {
		ObjectQuery<ApplicationUser> query = select().where(ignoreCase ? USERNAME.isEqualToIgnoreCase(username) : USERNAME.isEqualTo(username));
		query.setShowLogicalDeletes(showLogicalDeletes);
		ObjectList<ApplicationUser> users = query.execute();
		if (users.isEmpty()) {
			throw new NoSuchObjectException(ApplicationUser.class, '[' + username + ']');
		}
		return users.get(0);
	}

	/**
	 * Find the user in use with a username, compared ignoring case, who has access to an
	 * application account: as default account or through an ApplicationUserAccount.
	 * 
	 * @param aaId the id of the application account, <code>null</code> for any account
	 * @param username the username
	 * @return the user
	 * @throws NoSuchObjectException if there is none
	 */
	public static ApplicationUser findByCustomer(final String aaId, final String username) throws NoSuchObjectException {
		ObjectList<ApplicationUser> users = select().where(USERNAME.isEqualToIgnoreCase(username)).execute();
		for (ApplicationUser user : users) {
			if (aaId == null || user.hasAccessTo(aaId)) {
				return user;
			}
		}
		throw new NoSuchObjectException(ApplicationUser.class, '[' + aaId + ", " + username + ']');
	}

	/*
	 * Whether the user has access to an application account
	 */
	private boolean hasAccessTo(final String aaId) {
		if (getDefaultApplicationAccount() != null && aaId.equals(getDefaultApplicationAccount().getId())) {
			return true;
		}
		for (ApplicationUserAccount userAccount : getApplicationUserAccounts()) {
			if (userAccount.getAccount() != null && aaId.equals(userAccount.getAccount().getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the application account the user works in: the default one.
	 * 
	 * @return the account
	 */
	public ApplicationAccount getApplicationAccount() {
		return getDefaultApplicationAccount();
	}

	/** Get the value of the persistent field stored in the attribute {@link #APPLICATION_USER_ACCOUNTS} */
	@SuppressWarnings("unchecked")
	public Set<ApplicationUserAccount> getApplicationUserAccounts() {
		return (Set<ApplicationUserAccount>) getValue(APPLICATION_USER_ACCOUNTS, false);
	}

	/**
	 * Gives the user access to an application account.
	 * 
	 * @param userAccount the link of the user to the account
	 */
	public void addApplicationUserAccount(final ApplicationUserAccount userAccount) {
		addValue(APPLICATION_USER_ACCOUNTS, userAccount);
	}

	/** Get the first name of the contact of the user */
	public String getFirstName() {
		return getContact().getFirstName();
	}

	/** Get the last name of the contact of the user */
	public String getLastName() {
		return getContact().getLastName();
	}

	/** Get the e-mail address of the contact of the user */
	public String getEmail() {
		return getContact().getEmail();
	}

	/** Get the value of the persistent field stored in the attribute {@link #HR_INFO} */
	public HrInfo getHrInfo() {
		return (HrInfo) getValue(HR_INFO, false);
	}

	/**
	 * Brings the HR info of the user up to date with the managers above the user, the top one
	 * first.
	 */
	public void updateHrInfo() {
		List<String> managerIds = new ArrayList<String>();
		for (ApplicationUser manager = getManager(); manager != null && !managerIds.contains(manager.getId()) && manager != this; manager = manager.getManager()) {
			managerIds.add(0, manager.getId());
		}
		StringBuffer sb = new StringBuffer();
		for (String managerId : managerIds) {
			sb.append(HrInfo.SEPARATOR).append(managerId);
		}
		getHrInfo().setManagerIds(managerIds.isEmpty() ? null : sb.append(HrInfo.SEPARATOR).toString());
	}

	/**
	 * Whether this user is a manager of a user, directly or through the managers above the user.
	 * 
	 * @param user the user
	 * @return <code>true</code> if this user is a manager of the user
	 */
	public boolean isManagerOf(final ApplicationUser user) {
		List<ApplicationUser> seen = new ArrayList<ApplicationUser>();
		for (ApplicationUser manager = user.getManager(); manager != null && !seen.contains(manager); manager = manager.getManager()) {
			if (manager.equals(this)) {
				return true;
			}
			seen.add(manager);
		}
		return false;
	}

	/**
	 * Returns the ids of the users who report to this user.
	 * 
	 * @param includeSelf whether the id of this user is in the list too
	 * @param indirect whether the users who report to them, and so on, are in the list too
	 * @return the ids
	 */
	public List<String> getReportIds(final boolean includeSelf, final boolean indirect) {
		List<String> ids = new ArrayList<String>();
		if (getId() == null) {
			return ids;
		}
		List<String> seen = new ArrayList<String>();
		seen.add(getId());
		List<String> managerIds = Collections.singletonList(getId());
		while (!managerIds.isEmpty()) {
			List<String> reportIds = new ArrayList<String>();
			for (Object reportId : select(ID).where(MANAGER.isContainedIn(managerIds)).execute()) {
				if (!seen.contains(reportId)) {
					seen.add((String) reportId);
					reportIds.add((String) reportId);
				}
			}
			ids.addAll(reportIds);
			managerIds = indirect ? reportIds : Collections.<String>emptyList();
		}
		if (includeSelf) {
			ids.add(0, getId());
		}
		return ids;
	}

	/**
	 * Get the language of the user, the default language if none is set.
	 * 
	 * @return the language
	 */
	public Language getLanguage() {
		Language language = (Language) getValue(LANGUAGE, false);
		return language != null ? language : getDefaultLanguage();
	}

	/** Set the value of the persistent field stored in the attribute {@link #LANGUAGE} */
	public void setLanguage(final Language language) {
		setValue(LANGUAGE, language, false);
	}

	/**
	 * Returns the default language: the enabled language of the default locale of the server.
	 * 
	 * @return the language, <code>null</code> if none matches the locale
	 */
	public Language getDefaultLanguage() {
		Locale locale = Locale.getDefault();
		ObjectList<Language> languages = Language.select().where(Language.LANGUAGE_CODE.isEqualToIgnoreCase(locale.getLanguage())).execute();
		for (Language language : languages) {
			if (locale.getCountry().equalsIgnoreCase(language.getCountryCode())) {
				return language;
			}
		}
		return languages.isEmpty() ? null : languages.get(0);
	}

	/** Whether the password was set by a reset and has to be changed at the next login */
	public boolean isTemporaryPassword() {
		return "Y".equals(getValue(TEMPORARY_PASSWORD, false));
	}

	/** Whether the user may log in */
	public boolean isActive() {
		return ACTIVE.equals(getUserStatus());
	}

	/** Whether the user may not log in */
	public boolean isSuspended() {
		return SUSPENDED.equals(getUserStatus());
	}

	/** Lets the user log in, with the next commit */
	public void setActive() {
		setUserStatus(ACTIVE);
	}

	/** Keeps the user from logging in, with the next commit */
	public void setSuspended() {
		setUserStatus(SUSPENDED);
	}

	/**
	 * Keeps the user from logging in and commits.
	 * 
	 * @throws PersistenceException if the user cannot be saved
	 */
	public void suspend() throws PersistenceException {
		setSuspended();
		commit();
	}

	/**
	 * Lets the user log in again, with no failed logins counted and a new password sent by e-mail
	 * (see {@link #resetPassword()}), and commits.
	 * 
	 * @throws RMException if the e-mail cannot be sent or the user cannot be saved
	 */
	public void activate() throws RMException {
		setActive();
		setLoginFailedAttemptsCount(0.0);
		resetPassword();
		commit();
	}

	/**
	 * Gives the user a new, temporary password: it is to be changed at the next login and expires
	 * after {@link ApplicationProperties#TEMPORARY_PASSWORD_MINUTES}. The change is written with the
	 * next commit.
	 * 
	 * @return the new password, in clear
	 */
	public String resetPasswordForUser() {
		String password = new SecurityPolicyHelper().generatePassword();
		setPassword(((DefaultAuthenticationProvider) AuthenticationProviderFactory.getInstance().getAuthenticationProvider()).getHashedPassword(password));
		setValue(TEMPORARY_PASSWORD, "Y", false);
		Calendar expiration = Calendar.getInstance();
		expiration.add(Calendar.MINUTE, ApplicationProperties.TEMPORARY_PASSWORD_MINUTES);
		setExpirationDate(expiration.getTime());
		return password;
	}

	/**
	 * Resets the password (see {@link #resetPasswordForUser()}) and e-mails the new one to the user
	 * when the user has an e-mail address; it is kept for {@link #getNewPassword()} until
	 * {@link #clearNewPassword()}. The changes and the e-mail are written with the next commit.
	 * 
	 * @throws RMException if the e-mail cannot be sent
	 */
	public void resetPassword() throws RMException {
		_newPassword = resetPasswordForUser();
		if (getEmail() == null) {
			return;
		}
		Email email = Email.DEFINITION.newInstance();
		EmailAddress to = EmailAddress.DEFINITION.newInstance();
		to.setAddress(getEmail());
		to.setType("to");
		email.addToAddresse(to);
		email.setSubject(Message.RESET_PASSWORD.getTranslatedText(this));
		email.setBody(MessageAdministration.FORGOT_PASSWORD_BODY.args(_newPassword).getTranslatedText(this));
		PersistenceService.getInstance().saveOrUpdate(email);
		email.send();
	}

	/** The password of the last {@link #resetPassword()}, in clear, <code>null</code> if cleared */
	public String getNewPassword() {
		return _newPassword;
	}

	/** Forgets the password of the last {@link #resetPassword()} */
	public void clearNewPassword() {
		_newPassword = null;
	}

	/** Whether the expiration date of the password has passed; a missing one counts as passed */
	public boolean hasExpirationDatePassed() {
		Date expirationDate = getExpirationDate();
		return expirationDate == null || expirationDate.before(new Date());
	}

	/**
	 * Whether the user has to change the password before going on: the admin user only before the
	 * first login once the date has passed, other users when the password is temporary or its
	 * date has passed.
	 * 
	 * @return <code>true</code> if the password has expired
	 */
	public boolean hasPasswordExpired() {
		if (isAdminUser()) {
			return getLastAccessDate() == null && hasExpirationDatePassed();
		}
		return isTemporaryPassword() || hasExpirationDatePassed();
	}

	/** Whether this is the admin user */
	public boolean isAdminUser() {
		return ADMIN_USERNAME.equalsIgnoreCase(getUsername());
	}

	/** Whether the admin user is the user the current thread works for */
	public boolean isAdminLoggedIn() {
		ApplicationUser user = getInstance();
		return user != null && user.isAdminUser();
	}

	/** Whether the user has been granted the role "System Administrator" */
	public boolean isSystemAdministrator() {
		return getRoleRefs(true).contains(ROLE_ROOT + "System Administrator");
	}

	/** Whether the user may change the own password: always, the password is kept here */
	public Boolean isChangePasswordApplicable() {
		return Boolean.TRUE;
	}

	/** Whether an administrator may reset the password of the user: not that of the admin user */
	public Boolean isResetPasswordApplicable() {
		return Boolean.valueOf(!isAdminUser());
	}

	/** Whether the terms of use are not to be shown to the user in this session */
	public boolean isSkipTouPrompt() {
		return _skipTouPrompt;
	}

	/** Sets whether the terms of use are not to be shown to the user in this session */
	public void setSkipTouPrompt(final boolean skipTouPrompt) {
		_skipTouPrompt = skipTouPrompt;
	}

	/** Whether the user is logging in */
	public boolean isLoggingIn() {
		return _loggingIn;
	}

	/** Sets whether the user is logging in, which the login sets while it saves the user */
	public void setLoggingIn(final boolean loggingIn) {
		_loggingIn = loggingIn;
	}

	/**
	 * Grants the user the roles with names, for example "System Administrator", and takes away
	 * the other roles granted to the user; see {@link #ROLES}.
	 * 
	 * @param roles the names, separated by commas
	 */
	public void setRoles(final String roles) {
		setValue(ROLES, roles, false);
	}

	/**
	 * Sets a value. A value of {@link #ROLES} or {@link #GROUPS}, the names of roles or groups
	 * separated by commas, replaces the roles or groups granted to the user: right away for a saved
	 * user, when it is inserted otherwise; the changes are written with the next commit.
	 */
	@Override
	public void setValue(final Attribute attribute, final Object value, final boolean original) {
		super.setValue(attribute, value, original);
		if ((attribute == ROLES || attribute == GROUPS) && value != null && getId() != null) {
			try {
				updateGroupRefs(attribute == ROLES);
			} catch (PersistenceException e) {
				throw new RMRuntimeException(e);
			}
		}
	}

	/**
	 * Returns a value. {@link #CHANGE_PASSWORD_APPLICABLE} and {@link #RESET_PASSWORD_APPLICABLE}
	 * are worked out; the contact and the HR info are created when the user has none.
	 */
	@Override
	public Object getValue(final Attribute attribute, final boolean original) {
		if (attribute == CHANGE_PASSWORD_APPLICABLE) {
			return isChangePasswordApplicable();
		}
		if (attribute == RESET_PASSWORD_APPLICABLE) {
			return isResetPasswordApplicable();
		}
		Object value = super.getValue(attribute, original);
		if (value == null && !original && (attribute == CONTACT || attribute == HR_INFO)) {
			value = (attribute == CONTACT ? Contact.DEFINITION : HrInfo.DEFINITION).newInstance();
			super.setValue(attribute, value, false);
		}
		return value;
	}

	/*
	 * Replaces the stored roles or groups of the user with those the value of ROLES or GROUPS
	 * names; the default role and group are never stored
	 */
	private void updateGroupRefs(final boolean roles) throws PersistenceException {
		String names = (String) super.getValue(roles ? ROLES : GROUPS, false);
		if (names == null) {
			return;
		}
		List<String> refs = new ArrayList<String>();
		for (String name : StringUtil.toList(names)) {
			String ref = (roles ? ROLE_ROOT : GROUP_ROOT) + name;
			if (!ref.equals(DEFAULT_ROLE) && !ref.equals(DEFAULT_GROUP) && !refs.contains(ref)) {
				refs.add(ref);
			}
		}
		PersistenceService ps = PersistenceService.getInstance();
		for (ApplicationUserGroup userGroup : ApplicationUserGroup.select().where(ApplicationUserGroup.USER.isEqualTo(getId())).execute()) {
			String ref = userGroup.getGroupRef();
			if (ref.startsWith(ROLE_PREFIX) == roles && !refs.remove(ref)) {
				ps.delete(userGroup);
			}
		}
		for (String ref : refs) {
			ApplicationUserGroup userGroup = ApplicationUserGroup.DEFINITION.newInstance();
			userGroup.setUser(this);
			userGroup.setGroupRef(ref);
			ps.saveOrUpdate(userGroup);
		}
	}

	/**
	 * Returns the refs of the groups granted to the user.
	 * 
	 * @param storedOnly <code>true</code> for only those stored as ApplicationUserGroup rows,
	 *            <code>false</code> to add the default group and the group of the primary
	 *            application group
	 * @return the refs, a list the caller may change
	 */
	public List<String> getGroupRefs(final boolean storedOnly) {
		List<String> refs = getStoredRefs(true, false);
		if (!storedOnly) {
			refs.add(DEFAULT_GROUP);
			ApplicationGroup primaryGroup = getPrimaryApplicationGroup();
			if (primaryGroup != null) {
				AttributeList primaryRefs = AdfGroup.select(AdfGroup.REF).where(AdfGroup.applicationGroup().id().isEqualTo(primaryGroup.getId())).execute();
				if (!primaryRefs.isEmpty() && !refs.contains(primaryRefs.get(0))) {
					refs.add((String) primaryRefs.get(0));
				}
			}
		}
		return refs;
	}

	/**
	 * Returns the refs of the roles granted to the user.
	 * 
	 * @param storedOnly <code>true</code> for only those stored as ApplicationUserGroup rows,
	 *            <code>false</code> to add the default role
	 * @return the refs, a list the caller may change
	 */
	public List<String> getRoleRefs(final boolean storedOnly) {
		List<String> refs = getStoredRefs(false, true);
		if (!storedOnly) {
			refs.add(DEFAULT_ROLE);
		}
		return refs;
	}

	/**
	 * Returns the refs of the groups and roles granted to the user.
	 * 
	 * @param storedOnly see {@link #getGroupRefs(boolean)} and {@link #getRoleRefs(boolean)}
	 * @return the refs, a list the caller may change
	 */
	public List<String> getGroupAndRoleRefs(final boolean storedOnly) {
		List<String> refs = getGroupRefs(storedOnly);
		refs.addAll(getRoleRefs(storedOnly));
		return refs;
	}

	/**
	 * Returns the names of the roles granted to the user, the default role included, for example
	 * "Program Administrator".
	 * 
	 * @return the names
	 */
	public List<String> getGrantedRoles() {
		List<String> names = new ArrayList<String>();
		for (String ref : getRoleRefs(false)) {
			names.add(ref.substring(ref.lastIndexOf('.') + 1));
		}
		return names;
	}

	/**
	 * Returns the groups and roles granted to the user, the default ones included; refs that no
	 * group or role of the group manager has are left out.
	 * 
	 * @return the groups and roles
	 */
	public List<Group> getGrantedGroupsList() {
		List<Group> groups = new ArrayList<Group>();
		for (String ref : getGroupAndRoleRefs(false)) {
			Group group = GroupManager.getInstance().getGroupOrRole(ref);
			if (group != null) {
				groups.add(group);
			}
		}
		return groups;
	}

	/** Whether the user has been granted a role other than the default role */
	public boolean hasRoles() {
		return !getRoleRefs(true).isEmpty();
	}

	/*
	 * Returns the refs of the stored rows of the user: those of groups, of roles or of both
	 */
	private List<String> getStoredRefs(final boolean groups, final boolean roles) {
		List<String> refs = new ArrayList<String>();
		if (getId() == null) {
			return refs;
		}
		for (Object value : ApplicationUserGroup.select(ApplicationUserGroup.GROUP_REF).where(ApplicationUserGroup.USER.isEqualTo(getId())).execute()) {
			String ref = (String) value;
			if (ref != null && (ref.startsWith(ROLE_PREFIX) ? roles : groups) && !refs.contains(ref)) {
				refs.add(ref);
			}
		}
		return refs;
	}

	/**
	 * Saves a field tracking entry of the user when a value changed.
	 * 
	 * @param attributeLabel the label of the field
	 * @param oldValues the value before
	 * @param newValues the value after
	 * @param ignoreOrder whether values that are collections count as equal when they hold the
	 *            same elements in another order
	 * @throws PersistenceException if the entry cannot be saved
	 */
	public void createTrackingForUser(final Message attributeLabel, final Object oldValues, final Object newValues, final boolean ignoreOrder) throws PersistenceException {
		Object oldCompared = oldValues;
		Object newCompared = newValues;
		if (ignoreOrder && oldValues instanceof Collection && newValues instanceof Collection) {
			oldCompared = sorted((Collection<?>) oldValues);
			newCompared = sorted((Collection<?>) newValues);
		}
		if (!ObjectUtil.equals(oldCompared, newCompared)) {
			FieldTracking tracking = FieldTracking.createTrackingForUpdate(this, attributeLabel, oldValues, newValues, Message.NONE);
			PersistenceService.getInstance().saveOrUpdate(tracking);
		}
	}

	/*
	 * Returns the texts of the elements of a collection, sorted
	 */
	private static List<String> sorted(final Collection<?> values) {
		List<String> texts = new ArrayList<String>();
		for (Object value : values) {
			texts.add(String.valueOf(value));
		}
		Collections.sort(texts);
		return texts;
	}

	/**
	 * Deletes the user, after {@link #cascadeDelete(boolean)}.
	 */
	@Override
	public void delete(final boolean physical) throws PersistenceException {
		cascadeDelete(physical);
		super.delete(physical);
	}

	/**
	 * Deletes what belongs to the user when the user is deleted: the groups and roles granted and
	 * the access to application accounts.
	 * 
	 * @param physical whether the user is deleted physically
	 * @throws PersistenceException if they cannot be deleted
	 */
	protected void cascadeDelete(final boolean physical) throws PersistenceException {
		if (!isSaved()) {
			return;
		}
		PersistenceService ps = PersistenceService.getInstance();
		for (ApplicationUserGroup userGroup : ApplicationUserGroup.select().where(ApplicationUserGroup.USER.isEqualTo(getId())).execute()) {
			ps.delete(userGroup);
		}
		for (ApplicationUserAccount userAccount : getApplicationUserAccounts()) {
			ps.delete(userAccount);
		}
	}

	/**
	 * Gives a new user its id, "AU-" followed by the next number of the sequence of the users,
	 * and grants the roles and groups set before.
	 */
	@Override
	protected void onInsert() throws RMException {
		super.onInsert();
		if (getId() == null) {
			setId(ID_PREFIX + SequenceManager.getInstance().getNextSequence(DEFINITION.getSequenceName()));
		}
		updateGroupRefs(true);
		updateGroupRefs(false);
	}

	/**
	 * Returns the personal group of the user, which keeps the user's preferences; it is created if
	 * the user has none.
	 * 
	 * @return the group, the same one each time
	 */
	public PersonalGroup getPersonalGroup() {
		if (_personalGroup == null) {
			_personalGroup = PersonalGroup.getInstance(this, true);
		}
		return _personalGroup;
	}

	/**
	 * Returns the preferences of the user, as stored now.
	 * 
	 * @return the preferences
	 */
	public UserPreferences getPreferences() {
		return UserPreferences.getInstance(this);
	}

	/**
	 * Saves the preferences set through {@link #getPersonalGroup()}.
	 * 
	 * @throws PersistenceException if they cannot be saved
	 */
	public void commitPreferences() throws PersistenceException {
		if (_personalGroup != null) {
			_personalGroup.commit();
		}
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getDisplayName() != null ? getDisplayName() : getUsername();
	}
}
