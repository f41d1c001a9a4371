/*
 * Builds one PropertyDefinition object for each gateway setting, drawn from the auth, mdm,
 * programmanagement, sso and system property packages, and exposes them as package-private static
 * fields. All construction happens in a single static initializer, so the first read of any field,
 * or a call to init(), builds the whole set at once. Code in the same package reads the fields
 * directly. Every field but SUITE_APPLICATIONS gets a fresh object from its property class's
 * no-argument constructor; that one takes whatever SuiteApplicationsProperty.getInstance()
 * returns.
 */
package com.jalvolio.app.gateway;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.property.auth.AuthenticateExternalUsersProperty;
import com.jalvolio.config.property.auth.AuthenticateInternalUsersProperty;
import com.jalvolio.config.property.mdm.BVDDiscoveryEnabledProperty;
import com.jalvolio.config.property.mdm.EquifaxDiscoveryEnabledProperty;
import com.jalvolio.config.property.mdm.EquifaxDiscoveryPasswordProperty;
import com.jalvolio.config.property.mdm.EquifaxDiscoveryURLProperty;
import com.jalvolio.config.property.mdm.EquifaxDiscoveryUsernameProperty;
import com.jalvolio.config.property.mdm.HierarchyDefaultLanguageProperty;
import com.jalvolio.config.property.mdm.HierarchyLanguage1Property;
import com.jalvolio.config.property.mdm.HierarchyLanguage2Property;
import com.jalvolio.config.property.mdm.HierarchyLanguage3Property;
import com.jalvolio.config.property.mdm.HierarchyLanguage4Property;
import com.jalvolio.config.property.mdm.SearchStopWordsProperty;
import com.jalvolio.config.property.mdm.SupplierCommonNameProperty;
import com.jalvolio.config.property.mdm.SupplierFuzzyMatchMinimumSimilarityProperty;
import com.jalvolio.config.property.mdm.SupplierFuzzyMatchResultSampleSizeProperty;
import com.jalvolio.config.property.mdm.SupplierScoreThresholdProperty;
import com.jalvolio.config.property.mdm.VSMIdentifierCategoryPrefixProperty;
import com.jalvolio.config.property.mdm.VSMIdentifierEnablePaddingProperty;
import com.jalvolio.config.property.mdm.VSMIdentifierGeneratorClassProperty;
import com.jalvolio.config.property.mdm.VSMIdentifierLengthProperty;
import com.jalvolio.config.property.mdm.VSMIdentifierRegionPrefixProperty;
import com.jalvolio.config.property.mdm.VSMIdentifierSupplierPrefixProperty;
import com.jalvolio.config.property.mdm.VSMIndexBuilderWriteLockTimeOutProperty;
import com.jalvolio.config.property.programmanagement.ProjectStatusChangedBodyProperty;
import com.jalvolio.config.property.programmanagement.ProjectStatusChangedSubjectProperty;
import com.jalvolio.config.property.programmanagement.RequestSubmittedMessageProperty;
import com.jalvolio.config.property.programmanagement.TaskDelayedBodyProperty;
import com.jalvolio.config.property.programmanagement.TaskDelayedSubjectProperty;
import com.jalvolio.config.property.programmanagement.TaskInJeopardyBodyForAssigneeProperty;
import com.jalvolio.config.property.programmanagement.TaskInJeopardySubjectForAssigneeProperty;
import com.jalvolio.config.property.programmanagement.TaskJeopardyGraceDaysProperty;
import com.jalvolio.config.property.programmanagement.TaskJeopardyZonePercentageProperty;
import com.jalvolio.config.property.programmanagement.TaskMaximumLeewayDaysProperty;
import com.jalvolio.config.property.programmanagement.TaskOffTrackBodyForAssigneeProperty;
import com.jalvolio.config.property.programmanagement.TaskOffTrackSubjectForAssigneeProperty;
import com.jalvolio.config.property.programmanagement.TaskReminderBodyProperty;
import com.jalvolio.config.property.programmanagement.TaskReminderSubjectProperty;
import com.jalvolio.config.property.programmanagement.TaskStartedBodyForAssigneeProperty;
import com.jalvolio.config.property.programmanagement.TaskStartedBodyForPartyProperty;
import com.jalvolio.config.property.programmanagement.TaskStartedSubjectForAssigneeProperty;
import com.jalvolio.config.property.programmanagement.TaskStartedSubjectForPartyProperty;
import com.jalvolio.config.property.programmanagement.TaskUpdateFrequencyProperty;
import com.jalvolio.config.property.programmanagement.TaskWorkDaysEndAtProperty;
import com.jalvolio.config.property.programmanagement.TaskWorkDaysProperty;
import com.jalvolio.config.property.programmanagement.TaskWorkDaysStartAtProperty;
import com.jalvolio.config.property.sso.SSOLogoutURLForExternalUsersProperty;
import com.jalvolio.config.property.sso.SSOLogoutURLForInternalUsersProperty;
import com.jalvolio.config.property.sso.SSOServerNameProperty;
import com.jalvolio.config.property.sso.SSOServerUrlPrefixProperty;
import com.jalvolio.config.property.system.GatewayUrlProperty;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;

/**
 * Holds one shared instance of each gateway PropertyDefinition. The instances are built in the
 * static initializer below, so none exists until this class is initialized.
 */
public class GatewayPropertyDefinitions
{
	/**
	 * The fields are package-private and final, so each must be assigned exactly once in the
	 * static block below or the class will not compile.
	 */
	static final PropertyDefinition TASK_LEEWAY_PERCENTAGE_PROPERTY;
	/**
	 * The declared type is PropertyDefinition, so package code sees only that type's members here,
	 * not those of the concrete task class assigned below, unless it casts.
	 */
	static final PropertyDefinition TASK_WORK_DAYS;
	static final PropertyDefinition TASK_WORK_DAYS_START_AT;
	static final PropertyDefinition TASK_WORK_DAYS_END_AT;
	/**
	 * Holds a TaskMaximumLeewayDaysProperty, a separate object from the percentage field above
	 * even though both names mention leeway.
	 */
	static final PropertyDefinition TASK_MAXIMUM_LEEWAY_DAYS_PROPERTY;
	static final PropertyDefinition TASK_JEOPARDY_ZONE_PERCENTAGE_PROPERTY;
	static final PropertyDefinition TASK_JEOPARDY_GRACE_DAYS_PROPERTY;
	/**
	 * The started, reminder, jeopardy, delayed and off-track fields that follow come in subject
	 * and body pairs, and each member of a pair is assigned its own property class.
	 */
	static final PropertyDefinition TASK_STARTED_SUBJECT_FOR_PARTY_PROPERTY;
	static final PropertyDefinition TASK_STARTED_BODY_FOR_PARTY_PROPERTY;
	static final PropertyDefinition TASK_STARTED_SUBJECT_FOR_ASSIGNEE_PROPERTY;
	static final PropertyDefinition TASK_STARTED_BODY_FOR_ASSIGNEE_PROPERTY;
	static final PropertyDefinition TASK_REMINDER_SUBJECT_PROPERTY;
	static final PropertyDefinition TASK_REMINDER_BODY_PROPERTY;
	/**
	 * The jeopardy and off-track field names leave out the assignee qualifier, but the static
	 * block assigns them the ForAssignee property classes.
	 */
	static final PropertyDefinition TASK_IN_JEOPARDY_SUBJECT_PROPERTY;
	static final PropertyDefinition TASK_IN_JEOPARDY_BODY_PROPERTY;
	static final PropertyDefinition TASK_DELAYED_SUBJECT_PROPERTY;
	static final PropertyDefinition TASK_DELAYED_BODY_PROPERTY;
	static final PropertyDefinition TASK_OFF_TRACK_SUBJECT_PROPERTY;
	static final PropertyDefinition TASK_OFF_TRACK_BODY_PROPERTY;
	/**
	 * Besides SUITE_APPLICATIONS, this is the only definition taken from the system package.
	 */
	static final PropertyDefinition GATEWAY_URL_PROPERTY;
	static final PropertyDefinition SSO_SERVER_NAME;
	static final PropertyDefinition SSO_SERVER_URL_PREFIX;
	/**
	 * Each VSM identifier field is given its matching VSMIdentifier property class;
	 * VSM_ID_GENERATOR gets VSMIdentifierGeneratorClassProperty.
	 */
	static final PropertyDefinition VSM_ID_REGION_PREFIX;
	static final PropertyDefinition VSM_ID_CATEGORY_PREFIX;
	static final PropertyDefinition VSM_ID_SUPPLIER_PREFIX;
	static final PropertyDefinition VSM_ID_LENGTH;
	static final PropertyDefinition VSM_ID_GENERATOR;
	static final PropertyDefinition VSM_ID_ENABLE_PADDING;
	static final PropertyDefinition VSM_INDEX_BUILDER_WRITE_LOCK_TIMEOUT;
	static final PropertyDefinition SUPPLIER_FUZZY_MATCH_RESULT_SAMPLE_SIZE;
	static final PropertyDefinition SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY;
	static final PropertyDefinition BVD_DISCOVERY_ENABLED;
	static final PropertyDefinition EQUIFAX_DISCOVERY_ENABLED;
	static final PropertyDefinition EQUIFAX_DISCOVERY_PASSWORD;
	static final PropertyDefinition EQUIFAX_DISCOVERY_URL;
	static final PropertyDefinition EQUIFAX_DISCOVERY_USERNAME;
	static final PropertyDefinition SUPPLIER_SCORE_THRESHOLD;
	/**
	 * Four numbered language definitions plus HIERARCHY_LANGUAGE_DEFAULT, each a distinct object
	 * built from its own class.
	 */
	static final PropertyDefinition HIERARCHY_LANGUAGE_1;
	static final PropertyDefinition HIERARCHY_LANGUAGE_2;
	static final PropertyDefinition HIERARCHY_LANGUAGE_3;
	static final PropertyDefinition HIERARCHY_LANGUAGE_4;
	static final PropertyDefinition HIERARCHY_LANGUAGE_DEFAULT;
	/**
	 * These three come from the programmanagement package like the task fields above, though they
	 * are declared apart from them.
	 */
	static final PropertyDefinition REQUEST_SUBMITTED_MESSAGE;
	static final PropertyDefinition PROJECT_STATUS_CHANGED_SUBJECT;
   static final PropertyDefinition PROJECT_STATUS_CHANGED_BODY;
	/**
	 * External comes before internal here, while the AUTHENTICATE pair below lists internal first;
	 * the order has no effect, since each field is assigned by name.
	 */
	static final PropertyDefinition SSO_LOGOUT_URL_FOR_EXTERNAL_USERS;
	static final PropertyDefinition SSO_LOGOUT_URL_FOR_INTERNAL_USERS;
	static final PropertyDefinition SEARCH_STOP_WORDS;
	/**
	 * Holds a SupplierCommonNameProperty; the MAPPINGS suffix appears only in the field name.
	 */
	static final PropertyDefinition SUPPLIER_COMMON_NAME_MAPPINGS;
	/**
	 * Unlike the rest, this field may refer to an object that is also reachable through
	 * SuiteApplicationsProperty.getInstance(), so this class does not own it.
	 */
	static final PropertyDefinition SUITE_APPLICATIONS;
	static final PropertyDefinition AUTHENTICATE_INTERNAL_USERS;
	static final PropertyDefinition AUTHENTICATE_EXTERNAL_USERS;
   
	/**
	 * The JVM runs this block once per class loader, on the first call to init() or first read of
	 * a field here. Concurrent first users wait for it to finish, so they never see a half-built
	 * set. If any constructor below throws, class initialization fails and every later use of the
	 * class raises NoClassDefFoundError.
	 */
	static
	{
		// Despite its leeway-percentage name, this field is assigned a
		// TaskUpdateFrequencyProperty, and code that reads it gets that definition.
		TASK_LEEWAY_PERCENTAGE_PROPERTY = new TaskUpdateFrequencyProperty();
		// Assignments follow the declaration order one for one, so a new field needs a declaration
		// above and an assignment at the matching place here.
		TASK_WORK_DAYS = new TaskWorkDaysProperty();
		TASK_WORK_DAYS_START_AT = new TaskWorkDaysStartAtProperty();
		TASK_WORK_DAYS_END_AT = new TaskWorkDaysEndAtProperty();
		TASK_MAXIMUM_LEEWAY_DAYS_PROPERTY = new TaskMaximumLeewayDaysProperty();
		TASK_JEOPARDY_ZONE_PERCENTAGE_PROPERTY = new TaskJeopardyZonePercentageProperty();
		TASK_JEOPARDY_GRACE_DAYS_PROPERTY = new TaskJeopardyGraceDaysProperty();
		TASK_STARTED_SUBJECT_FOR_PARTY_PROPERTY = new TaskStartedSubjectForPartyProperty();
		TASK_STARTED_BODY_FOR_PARTY_PROPERTY = new TaskStartedBodyForPartyProperty();
		TASK_STARTED_SUBJECT_FOR_ASSIGNEE_PROPERTY = new TaskStartedSubjectForAssigneeProperty();
		TASK_STARTED_BODY_FOR_ASSIGNEE_PROPERTY = new TaskStartedBodyForAssigneeProperty();
		TASK_REMINDER_SUBJECT_PROPERTY = new TaskReminderSubjectProperty();
		TASK_REMINDER_BODY_PROPERTY = new TaskReminderBodyProperty();
		// Gets the ForAssignee subject class. Unlike the started pair above, no party variant is
		// built here for the jeopardy, delayed or off-track notices.
		TASK_IN_JEOPARDY_SUBJECT_PROPERTY = new TaskInJeopardySubjectForAssigneeProperty();
		TASK_IN_JEOPARDY_BODY_PROPERTY = new TaskInJeopardyBodyForAssigneeProperty();
		TASK_DELAYED_SUBJECT_PROPERTY = new TaskDelayedSubjectProperty();
		TASK_DELAYED_BODY_PROPERTY = new TaskDelayedBodyProperty();
		TASK_OFF_TRACK_SUBJECT_PROPERTY = new TaskOffTrackSubjectForAssigneeProperty();
		TASK_OFF_TRACK_BODY_PROPERTY = new TaskOffTrackBodyForAssigneeProperty();
		// Each constructor call here runs during class initialization, so any work a property
		// constructor does happens on whichever thread first touches this class.
		GATEWAY_URL_PROPERTY = new GatewayUrlProperty();
		SSO_SERVER_NAME = new SSOServerNameProperty();
		SSO_SERVER_URL_PREFIX = new SSOServerUrlPrefixProperty();
		VSM_ID_REGION_PREFIX = new VSMIdentifierRegionPrefixProperty();
		VSM_ID_CATEGORY_PREFIX = new VSMIdentifierCategoryPrefixProperty();
		VSM_ID_SUPPLIER_PREFIX = new VSMIdentifierSupplierPrefixProperty();
		VSM_ID_LENGTH = new VSMIdentifierLengthProperty();
		VSM_ID_GENERATOR = new VSMIdentifierGeneratorClassProperty();
		VSM_ID_ENABLE_PADDING = new VSMIdentifierEnablePaddingProperty();
		VSM_INDEX_BUILDER_WRITE_LOCK_TIMEOUT = new VSMIndexBuilderWriteLockTimeOutProperty();
		// Each fuzzy-match definition is built once, and every reader of its static final field
		// gets that same reference.
		SUPPLIER_FUZZY_MATCH_RESULT_SAMPLE_SIZE = new SupplierFuzzyMatchResultSampleSizeProperty();
		SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY = new SupplierFuzzyMatchMinimumSimilarityProperty();
		BVD_DISCOVERY_ENABLED = new BVDDiscoveryEnabledProperty();
		// GatewayPropertyManager drops the four Equifax definitions from its property list unless
		// Equifax is the discovery provider. Keep that list in step when adding or renaming
		// Equifax settings.
		EQUIFAX_DISCOVERY_ENABLED = new EquifaxDiscoveryEnabledProperty();
		EQUIFAX_DISCOVERY_PASSWORD = new EquifaxDiscoveryPasswordProperty();
		EQUIFAX_DISCOVERY_URL = new EquifaxDiscoveryURLProperty();
		EQUIFAX_DISCOVERY_USERNAME = new EquifaxDiscoveryUsernameProperty();
		SUPPLIER_SCORE_THRESHOLD = new SupplierScoreThresholdProperty();
		HIERARCHY_LANGUAGE_1 = new HierarchyLanguage1Property();
		HIERARCHY_LANGUAGE_2 = new HierarchyLanguage2Property();
		HIERARCHY_LANGUAGE_3 = new HierarchyLanguage3Property();
		HIERARCHY_LANGUAGE_4 = new HierarchyLanguage4Property();
		// The default language gets its own HierarchyDefaultLanguageProperty object, not a
		// reference to one of the four numbered definitions.
		HIERARCHY_LANGUAGE_DEFAULT = new HierarchyDefaultLanguageProperty();
		REQUEST_SUBMITTED_MESSAGE = new RequestSubmittedMessageProperty();
		PROJECT_STATUS_CHANGED_SUBJECT = new ProjectStatusChangedSubjectProperty();
      PROJECT_STATUS_CHANGED_BODY = new ProjectStatusChangedBodyProperty();
		SSO_LOGOUT_URL_FOR_EXTERNAL_USERS = new SSOLogoutURLForExternalUsersProperty();
		SSO_LOGOUT_URL_FOR_INTERNAL_USERS = new SSOLogoutURLForInternalUsersProperty();
		SEARCH_STOP_WORDS = new SearchStopWordsProperty();
		SUPPLIER_COMMON_NAME_MAPPINGS = new SupplierCommonNameProperty();
		// This is the only assignment that calls a factory method instead of a constructor.
		// Calling getInstance() can start initialization of SuiteApplicationsProperty inside this
		// class's own initialization, so if that method throws, this whole class fails to
		// initialize.
		SUITE_APPLICATIONS = SuiteApplicationsProperty.getInstance();
		AUTHENTICATE_INTERNAL_USERS = new AuthenticateInternalUsersProperty();
		// Once this last assignment completes, the class is initialized. Every field assigned with
		// new is non-null, because a constructor call never yields null.
		AUTHENTICATE_EXTERNAL_USERS = new AuthenticateExternalUsersProperty();
	}

	/**
	 * The body is empty. Calling it only forces class initialization, so the static block has run
	 * by the time it returns. Later calls do nothing.
	 */
	static void init()
	{}
}
