/*
 * Holds the fixed display, prompt and error texts of the master-data, user, contact, data-source,
 * sync and search screens as shared Message instances built from literals. Most fields create
 * their own Message, but a few hold an instance that Message itself already defines, so their text
 * lives there. Numbered slots such as {0} and {1} take arguments by position, and a slot used
 * twice shows the same argument twice. Many texts whose field names mention suppliers take the
 * type name as {0} instead. Limits stated in a text, such as score ranges or digit counts, exist
 * here only as wording, and nothing in this class checks them.
 */
package com.jalvolio.i18n;

/**
 * Shared display texts for the master-data screens, held as public static final constants so every
 * caller uses the same Message instance. The fields are initialized in declaration order the first
 * time the class is used. A field built from another field of this class must come after that
 * field, or it will read null. Message is not a String, so these are not compile-time constants. A
 * changed text reaches callers without recompiling them.
 */
public class MessageVSM {
	public static final Message ACTIVATE_UNSUSPEND = new Message("Activate / Unsuspend");
	/**
	 * No argument, so the text does not say which contact was involved, unlike
	 * ACTIVATE_FIELD_WRONG_COLUMN_VALUE below, which names the user.
	 */
	public static final Message ACTIVATE_FIELD_IS_NOT_FOR_CONTACTS = new Message("Contact cannot be activate/deactivate.");
	/**
	 * {0} is the user named in the sentence, e.g. "u100" gives "User u100 has a wrong Activate
	 * column value".
	 */
	public static final Message ACTIVATE_FIELD_WRONG_COLUMN_VALUE = new Message("User {0} has a wrong Activate column value");
	
	/**
	 * Three plural styles appear across these texts. A bare {0}, as here, expects a ready plural,
	 * e.g. "Suppliers" gives "...activate the selected Suppliers?". "{0}s" expects a singular
	 * noun, and "{0}(s)" appends a suffix covering one or many. Passing the wrong form shows
	 * "Supplierss", or "Supplier" where a plural is meant.
	 */
	public static final Message ACTIVATE_SELECTED_OBJECTS_CONFIRM = new Message("Are you sure you want to activate the selected {0}?");
	/**
	 * Action label paired with ACTIVATE_SELECTED_OBJECTS_CONFIRM above. Both take {0} bare, so the
	 * same plural argument fits both, e.g. "Suppliers" gives "Activate the selected Suppliers".
	 */
	public static final Message ACTIVATE_SELECTED_OBJECTS = new Message(
	"Activate the selected {0}");
	/**
	 * Unlike the confirm text above, an "s" follows {0} here, so this one takes the singular:
	 * "Supplier" gives "Are you sure you want to activate the selected Suppliers?".
	 */
	public static final Message ACTIVATE_SUPPLIER_CONFIRM = new Message(
	"Are you sure you want to activate the selected {0}s?");
	/**
	 * Master-record variant of ACTIVATE_SUPPLIER_WITH_CHILDREN_PROMPT below. Both take the type
	 * name once, e.g. "Supplier" gives "The Master Supplier record has discontinued parent record.
	 * What do you want to do ?".
	 */
	public static final Message ACTIVATE_SUPPLIER_MASTER_WITH_CHILDREN_PROMPT = new Message(
	"The Master {0} record has discontinued parent record. What do you want to do ?");
	/**
	 * Same prompt for a non-master record. DISCONTINUE_SUPPLIER_WITH_CHILDREN_PROMPT is its
	 * mirror, where the conflict is active children rather than a discontinued parent.
	 */
	public static final Message ACTIVATE_SUPPLIER_WITH_CHILDREN_PROMPT = new Message(
	"The selected {0} record has discontinued parent record. What do you want to do ?");
	/**
	 * This text appears three times as separate instances, here, in the discontinue option and in
	 * CONVERT_TO_TOPLEVEL_SUPPLIER. Editing one leaves the other two unchanged. {0} occurs twice,
	 * so both spots show the same argument, and "{0}/s" expects a singular noun, e.g. "Supplier"
	 * gives "Supplier/s".
	 */
	public static final Message ACTIVATE_SUPPLIER_WITH_CHILDREN_OPTION = new Message(
	"Convert to Top Level {0}/s (Removes the Current {0} Parent Relationship)");
	/**
	 * {0} is the type, e.g. "Supplier" gives "...if you want to change the Supplier parent child
	 * relationship separately". PARENT_MASTER_SUPPLIER_SELECT_ABORT_MESSAGE is the argument-free
	 * cancel hint for the mastering prompt.
	 */
	public static final Message ACTIVATE_DISCONTINUE_SUPPLIER_WITH_CHILDREN_ABORT_MESSAGE = new Message(
	"Click Cancel to abort the process if you want to change the {0} parent child relationship separately");
	/**
	 * Activation runs top-down while discontinuation runs bottom-up. Both directions follow the
	 * rule stated in ACTIVATE_DISCONTINUE_SUPPLIER_WITH_CHILDREN_INFO_MESSAGE that an active child
	 * must not have a discontinued parent.
	 */
	public static final Message ACTIVATE_SUPPLIER_WITH_CHILDREN_ADDITIONAL_MESSAGE = new Message(
	"You can activate the entire hierarchy by starting from the top most parent & moving down");
	/**
	 * States the hierarchy rule that the activate and discontinue prompts above enforce: a child
	 * may be active only if its parent is not discontinued.
	 */
	public static final Message ACTIVATE_DISCONTINUE_SUPPLIER_WITH_CHILDREN_INFO_MESSAGE = new Message(
	"Please select the following action to make to sure that the parent of an active child is not Discontinued.");
	/**
	 * Label only. ADD_REPLACE_RULE and its description further down cover the case where existing
	 * rules are replaced rather than added to.
	 */
	public static final Message ADD_A_RULE = new Message("Add a new rule");
	/**
	 * Action label. ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_CATEGORIES_FROM_THIS_USER and
	 * REMOVE_CATEGORIES_FROM_THIS_USER are the matching remove texts.
	 */
	public static final Message ADD_CATEGORIES_TO_THIS_USER = new Message(
	"Add categories to this user");
	/**
	 * Child organization counterpart of the category label above. Its remove texts are
	 * REMOVE_CHILD_ORGS_FROM_THIS_USER and the matching confirmation.
	 */
	public static final Message ADD_CHILD_ORGS_TO_THIS_USER = new Message(
	"Add child organizations to this user");
	/**
	 * {0} is a singular type name after "another", e.g. "Contact" gives "Add another Contact".
	 */
	public static final Message ADD_ANOTHER_OBJECT = new Message(
	"Add another {0}");
	/**
	 * Label and description pair: ADD_DATA_RULE is the short action text and
	 * ADD_DATA_RULE_DESCRIPTION the longer one. The same _DESCRIPTION pairing recurs for many
	 * actions below, and the two halves are separate instances, edited one at a time.
	 */
	public static final Message ADD_DATA_RULE = new Message("Add Data Rule...");
	public static final Message ADD_DATA_RULE_DESCRIPTION = new Message("Add a data rule for trusted business object attribute.");
	/**
	 * The type comes from {0}, not from the field name, e.g. "Contact" gives "Add Contact Anyway".
	 * FOUND_CLOSEST_MATCHES_WARNING ends with the matching question "Add anyway?".
	 */
	public static final Message ADD_NEW_SUPPLIER_ANYWAY = new Message(
	"Add {0} Anyway");
	public static final Message ADD_REPLACE_RULE = new Message("Add/Replace Rule...");
	/**
	 * Fixed text with "task(s)" in the wording, so no count is passed. REPLACE_ANY_EXISTING_RULES
	 * is the option text that chooses between adding and replacing.
	 */
	public static final Message ADD_REPLACE_RULE_DESCRIPTION = new Message("Add a rule or replace existing rules for currently selected task(s).");
	public static final Message ADD_TO_REPOSITORY = new Message(
	"Add to Repository");
	/**
	 * {0} goes in bare after "the selected", so it takes the plural, e.g. "Suppliers".
	 * OBJECT_ADDED_DESCRIPTION is the result text for one record and names it as {0}.
	 */
	public static final Message ADD_TO_REPOSITORY_DESCRIPTION = new Message(
	"Add the selected {0} to the VSM repository.");
	public static final Message ADMINISTER_CONTACTS = new Message("Administer Contacts");
	public static final Message ADMINISTER_USERS = new Message("Administer Users");
	public static final Message AFFILIATE = new Message("Affiliate");
	/**
	 * One of several ethnicity value labels placed by alphabet rather than side by side. The
	 * others are ASIAN, ASIAN_INDIAN, ASIAN_PACIFIC_ISLAND, HISPANIC, NATIVE_AMERICAN and
	 * NON_ETHNIC, and OWNERSHIP_ETHNICITY is the field label.
	 */
	public static final Message AFRICAN_AMERICAN = new Message(
	"African American");
	public static final Message ALL_MASTER_RECORDS = new Message(
	"All Master Records");
	/**
	 * ALL_SOURCES and FROM_ALL_SOURCES differ by one word and are separate instances. FROM_SOURCE
	 * is the single-source form.
	 */
	public static final Message ALL_SOURCES = new Message("All Sources");
	public static final Message ALL_CONTACTS = new Message("All Contacts");
	public static final Message ALL_USERS = new Message("All Users");
	/**
	 * Scope label for user lists. INTERNAL_USERS_AND_CONTACTS and EXTERNAL_USERS_AND_CONTACTS
	 * further down are the narrower choices in the same wording.
	 */
	public static final Message ALL_USERS_AND_CONTACTS = new Message(
	"All Users and Contacts");
	public static final Message ALL_ORGANIZATIONS = new Message(
	"All Organizations");
	public static final Message ALREADY_RELATED_COMPANIES = new Message(
	"Already Related Companies");
	/**
	 * {0} is the country value as entered, e.g. "North" gives "Ambiguous country North. Please
	 * refine your country selection."
	 */
	public static final Message AMBIGUOUS_COUNTRY = new Message(
	"Ambiguous country {0}. Please refine your country selection.");
	/**
	 * State first, country second: {0}="North" and {1}="X" give "Ambiguous state North for country
	 * X. ...". INVALID_STATE_FOR_COUNTRY_VALUE and STATE_NOT_FOUND_FOR_COUNTRY keep the same
	 * order.
	 */
	public static final Message AMBIGUOUS_STATE = new Message(
	"Ambiguous state {0} for country {1}. Please refine your state selection.");
	/**
	 * {0} appears twice, so the kind name shows in both places: {0}="region" and {1}="North" give
	 * "Ambiguous region North. Please refine your region selection."
	 */
	public static final Message AMBIGUOUS_OBJECT = new Message(
	"Ambiguous {0} {1}. Please refine your {0} selection.");
	public static final Message ANALYSIS = new Message("Analysis");
	/**
	 * The "Any" labels word the absence of a limit, as NO_MINIMUM and NO_MAXIMUM do for the ends
	 * of a range.
	 */
	public static final Message ANY_DISTANCE = new Message("Any Distance");
	public static final Message ANY_SIZE = new Message("Any Size");
	public static final Message ANY_YEAR = new Message("Any Year");
	/**
	 * Three texts differ only in audience: contacts here, then internal users or contacts, then
	 * external users or contacts. Each takes the application name as {0}.
	 */
	public static final Message APP_INFO_NOT_APPLICABLE_FOR_CONTACTS = new Message(
	"Application {0} not applicable for contacts.");
	public static final Message APP_INFO_NOT_APPLICABLE_FOR_INTERNAL = new Message(
	"Application {0} not applicable for internal users or contacts.");
	public static final Message APP_PREF_NOT_APPLICABLE_FOR_EXTERNAL = new Message(
	"Application {0} not applicable for external users or contacts.");
	public static final Message APPLICATION = new Message("Application");
	/**
	 * Subject first, user type after the colon: "Sourcing" and "Contact" give "Sourcing is not
	 * applicable for user type: Contact".
	 */
	public static final Message APPLICATION_NOT_APPLICABLE_FOR_USER_TYPE = new Message(
	"{0} is not applicable for user type: {1}");
	/**
	 * {0} is the application name, e.g. "Sourcing" gives "Application Sourcing is not installed."
	 */
	public static final Message APPLICATION_NOT_INSTALLED = new Message(
	"Application {0} is not installed.");
	public static final Message APPLICATION_ROLES = new Message(
	"Application Roles");
	/**
	 * {0} is the application's supplier and {1} the user's, in that order. Swapping the arguments
	 * swaps the two names in the sentence.
	 */
	public static final Message APPLICATION_SUPPLIER_DOESNT_MATCH_USER_SUPPLIER= new Message(
	"The application supplier {0} doesn't match the user supplier {1}");
	/**
	 * Fixed text that adds the suspended state as a reason, which CANT_ENTER_OBJECT_FOR_CONTACTS
	 * does not name.
	 */
	public static final Message APPLICATIONS_NOT_APPLICABLE_FOR_SUSPENDED_CONTACT = new Message("You cannot enter any application data for suspended contacts");
	/**
	 * Field name and text differ: APPLY_DATA_SOURCE_RULES shows "Apply Rules", and its description
	 * words the action as writing records to a queue and starting a job.
	 */
	public static final Message APPLY_DATA_SOURCE_RULES = new Message("Apply Rules");
	public static final Message APPLY_DATA_SOURCE_RULES_DESCRIPTION = new Message("Write data source records to data rule process queue and start job automatically");
	/**
	 * {0} stands before "records", so it takes the singular type, e.g. "Supplier" gives "This
	 * submits the unmastered Supplier records for processing. Are you sure you want to continue?".
	 */
	public static final Message APPLY_DATA_SOURCE_RULES_PROMPT = new Message("This submits the unmastered {0} records for processing. Are you sure you want to continue?");
	/**
	 * {0} is the type to approve, e.g. "Supplier" gives "Approve Supplier".
	 */
	public static final Message APPROVE_OBJECT = new Message("Approve {0}");

	/**
	 * Confirmation matching REMOVE_CATEGORIES_FROM_THIS_USER. It takes no argument, so neither the
	 * count nor the names of the categories appear.
	 */
	public static final Message ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_CATEGORIES_FROM_THIS_USER = new Message(
	"Are you sure you want to remove the selected categories from this user?");
	/**
	 * Same confirmation for child organizations, matching REMOVE_CHILD_ORGS_FROM_THIS_USER.
	 */
	public static final Message ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_ORGS_FROM_THIS_USER = new Message(
	"Are you sure you want to remove the selected child organizations from this user?");
	public static final Message ASIAN = new Message("Asian");
	public static final Message ASIAN_INDIAN = new Message("Asian Indian");
	public static final Message ASIAN_PACIFIC_ISLAND = new Message(
	"Asian Pacific Island");
	/**
	 * ASSIGNED_ROLE and SOURCING_ASSIGNED_ROLE are separate labels; the second adds "Sourcing"
	 * before the same words.
	 */
	public static final Message ASSIGNED_ROLE = new Message("Assigned Role");
	/**
	 * The <B> tags are part of the text and put {1} in bold. They must be kept when the text is
	 * reworded or translated, and they only render where the text is shown as HTML.
	 */
	public static final Message AT_TIME_USER_WROTE = new Message(
			"At {0}, <B>{1}</B> wrote:");
	public static final Message AUTH_EXPIRED = new Message("Your session has expired. Please log in again.");
	/**
	 * Counterpart wording to the AUTHENTICATE_INTERNAL_USERS and AUTHENTICATE_EXTERNAL_USERS
	 * setting labels near the end. There is one text for each user side, and neither takes an
	 * argument.
	 */
	public static final Message AUTHENTICATION_OF_EXTERNAL_USERS_IS_DISABLED = new Message("Authentication of external users is disabled.");
	public static final Message AUTHENTICATION_OF_INTERNAL_USERS_IS_DISABLED = new Message("Authentication of internal users is disabled.");
	/**
	 * BEGIN_ANALYSIS and BEGIN_PLANNING carry the same words as the ANALYSIS and PLANNING labels
	 * with "Begin" in front, as separate instances.
	 */
	public static final Message BEGIN_ANALYSIS = new Message("Begin Analysis");
	public static final Message BEGIN_PLANNING = new Message("Begin Planning");
	/**
	 * These child organization texts state the rules for a user's child organizations. A child may
	 * not be the primary organization itself, may not be top level, and must sit inside the
	 * primary organization's hierarchy.
	 */
	public static final Message CHILD_ORG_CANNOT_BE_SAME_AS_PRIMARY_ORG = new Message(
	"Child Organization cannot be the same as the primary organization {0}");
	/**
	 * {0} is the offending child, e.g. "Sales" gives "Child Organization Sales cannot be a top
	 * level organization".
	 */
	public static final Message CHILD_ORG_CANNOT_BE_TOP_LEVEL = new Message(
	"Child Organization {0} cannot be a top level organization");
	/**
	 * {0} holds the children as one argument, worded as plural, and {1} is the primary
	 * organization. For example, "Sales, Support" and "HQ" give "Child Organizations Sales,
	 * Support must belong to the primary organization HQ hierarchy".
	 */
	public static final Message CHILD_ORG_MUST_BELONG_TO_PRIMARY_ORG_HIERARCHY = new Message(
	"Child Organizations {0} must belong to the primary organization {1} hierarchy");
	public static final Message CHILD_ORGS = new Message(
	"Child Organizations");
	/**
	 * Same argument order as CHILD_ORG_MUST_BELONG_TO_PRIMARY_ORG_HIERARCHY: children first,
	 * primary organization second.
	 */
	public static final Message CHILD_ORGS_INVALID = new Message(
	"Child Organizations {0} are not children of primary organization {1}");
	public static final Message BUREAU_VAN_DIJK = new Message("Bureau van Dijk");
	/**
	 * Fixed text with "organization(s)", so one or many organizations fit. The wording names both
	 * active and deleted users as blocking.
	 */
	public static final Message CANT_DELETE_ORGANIZATIONS_WITH_ACTIVE_DELETED_USERS = new Message(
	"Can't delete organization(s) which have active or deleted users associated");
	/**
	 * {0} names what was entered, e.g. "Categories" gives "You cannot enter Categories for
	 * contacts.". APP_INFO_NOT_APPLICABLE_FOR_CONTACTS is the application-specific form.
	 */
	public static final Message CANT_ENTER_OBJECT_FOR_CONTACTS = new Message(
	"You cannot enter {0} for contacts.");
	/**
	 * Fixed text. USER_CONTACT_DISCONTINUE_SUPPLIER covers other user and contact operations and
	 * names the supplier as {0}.
	 */
	public static final Message CANNOT_ACTIVATE_EXTERNAL_USER_OR_CONTACT_FOR_DISCONTINUED_SUPPLIER = new Message(
	"External users and contacts of a discontinued supplier cannot be activated.");
	public static final Message CATEGORIES = new Message("Categories");
	/**
	 * {0} lists the rejected categories as one argument. The second sentence states the rule that
	 * only master categories may be linked to a user.
	 */
	public static final Message CATEGORIES_INVALID = new Message(
	"Invalid Categories: {0}. Only Master Categories can be linked to user");
	public static final Message CATEGORY = new Message("Category");
	public static final Message CATEGORY_PUBLISHONLY_DATASOURCE_IDS= new Message("Category Publish Only data source ids");
	public static final Message CERTIFICATION = new Message("Certification");
	public static final Message CLASSIFICATION = new Message("Classification");
	/**
	 * The CLIENT_APPLICATION_ACCESS_ labels name the parts of one client application entry. Field
	 * name and text differ in places, e.g. CLIENT_APPLICATION_ACCESS_ALL_USERS shows "Users with
	 * Access" and CLIENT_APPLICATION_ACCESS_CLIENT_REVOKE shows "Revoke Access".
	 */
	public static final Message CLIENT_APPLICATION_ACCESS_ALL_USERS = new Message("Users with Access");
	public static final Message CLIENT_APPLICATION_ACCESS_CLIENT_ENABLED = new Message("Enabled");
	public static final Message CLIENT_APPLICATION_ACCESS_CLIENT_ID = new Message("Client ID");
	public static final Message CLIENT_APPLICATION_ACCESS_CLIENT_NAME = new Message("Client Name");
	public static final Message CLIENT_APPLICATION_ACCESS_CLIENT_REVOKE = new Message("Revoke Access");
	public static final Message CLIENT_APPLICATION_ACCESS_PROVIDER = new Message("Provider");
	public static final Message CLIENT_APPLICATION_ACCESS_REDIRECT_URI = new Message("Redirect URI");
	/**
	 * CLOSEST_MATCHES and TOP_N_CLOSEST_MATCHES differ only by the count, which the latter takes
	 * as {0}.
	 */
	public static final Message CLOSEST_MATCHES = new Message(
	"Closest Matches");
	public static final Message COMPANY_NAME = new Message("Company Name");
	/**
	 * The trailing "..." is part of the text, as in CREATE_CONTRACT and ADD_DATA_RULE.
	 */
	public static final Message COMPARE = new Message("Compare...");
	/**
	 * A plain "s" follows {0}, so the argument must be a singular noun, e.g. "Supplier" gives
	 * "Suppliers".
	 */
	public static final Message COMPARE_SUPPLIERS = new Message(
	"Compare {0}s");
	public static final Message CONTACT = new Message("Contact");
	/**
	 * The alternate contact fields get texts of their own, so they change apart from the primary
	 * labels that CONTACT_EMAIL and CONTACT_PHONE take from Message.
	 */
	public static final Message CONTACT_ALTERNATE_EMAIL = new Message(
			"Alternate Email");
	public static final Message CONTACT_ALTERNATE_PHONE = new Message(
			"Alternate Phone");
	/**
	 * CONTACT_ALTERNATE_PHONE_EXT and CONTACT_PHONE_EXT share the "Ext." abbreviation, in separate
	 * instances.
	 */
	public static final Message CONTACT_ALTERNATE_PHONE_EXT = new Message(
			"Alternate Phone Ext.");
	/**
	 * This is an alias, not a copy: it refers to the same instance as the field in Message.
	 * Editing that text changes this label too, and reference comparisons between the two are
	 * true. Reading Message.CITY here initializes the Message class first.
	 */
	public static final Message CONTACT_CITY = Message.CITY;
	/**
	 * Another alias, like CONTACT_CITY above. CONTACT_EMAIL, CONTACT_PHONE, CONTACT_POSTAL_CODE
	 * and CONTACT_STATE do the same, while the other CONTACT_ fields build their own Message.
	 */
	public static final Message CONTACT_COUNTRY = Message.COUNTRY;
	public static final Message CONTACT_EMAIL = Message.EMAIL_ADDRESS;
	/**
	 * CONTACT_FAX shows "Fax", while FAX_NUMBER further down shows "Primary Fax Number". The two
	 * are unrelated instances.
	 */
	public static final Message CONTACT_FAX = new Message("Fax");
	/**
	 * Result text for SUSPEND_CONTACT. CONTACT_HAS_BEEN_UNSUSPENDED below is the one for
	 * UNSUSPEND_CONTACT.
	 */
	public static final Message CONTACT_HAS_BEEN_SUSPENDED = new Message(
	"Contact has been suspended.");
	public static final Message CONTACT_HAS_BEEN_UNSUSPENDED = new Message(
	"Contact has been unsuspended.");
	public static final Message CONTACT_INFO = new Message("Contact Info");
	public static final Message CONTACT_MANAGEMENT = new Message(
	"Contact Management");
	public static final Message CONTACT_PAGER = new Message("Pager");
	/**
	 * Alias of Message.PHONE, while CONTACT_PHONE_EXT right after builds its own text. A change to
	 * the shared phone label therefore leaves the extension label as it is.
	 */
	public static final Message CONTACT_PHONE = Message.PHONE;
	public static final Message CONTACT_PHONE_EXT = new Message("Phone Ext.");
	/**
	 * The CONTACT_PO_ labels use "PO", while PO_BOX_NUMBER, PO_CITY and PO_ZIP further down use
	 * "P.O. Box". They are separate texts.
	 */
	public static final Message CONTACT_PO_BOX = new Message("PO Box");
	public static final Message CONTACT_PO_CITY = new Message("PO City");
	public static final Message CONTACT_PO_ZIP = new Message("PO Zip");
	/**
	 * Alias of Message.POSTAL_CODE; the PO zip label just above stays separate.
	 */
	public static final Message CONTACT_POSTAL_CODE = Message.POSTAL_CODE;
	public static final Message CONTACT_SALUTATION = new Message(
			"Salutation");
	/**
	 * Alias of Message.STATE. US_STATE_SHORT near the end also shows "State" but is its own
	 * instance, so the two can drift apart.
	 */
	public static final Message CONTACT_STATE = Message.STATE;
	public static final Message CONTACT_STREET_LINE1 = new Message(
			"Street Line 1");
	public static final Message CONTACT_STREET_LINE2 = new Message(
			"Street Line 2");
	public static final Message CONTACT_TITLE = new Message("Title");
	/**
	 * CONTRACT_MANAGEMENT and CONTRACTS show different texts for related labels. CREATE_CONTRACT
	 * is the action label.
	 */
	public static final Message CONTRACT_MANAGEMENT = new Message(
			"Contract Management");
	public static final Message CONTRACTS = new Message(
	"Contract Management System");
	/**
	 * Result text after a conversion; it takes no argument.
	 */
	public static final Message CONVERSION_SUCCESSFUL = new Message(
			"Conversion Successful");
	/**
	 * Action label and dialog title for converting a contact into a user. CONVERT_CONTACT_PROMPT
	 * asks for the user name, which its wording says must be unique.
	 */
	public static final Message CONVERT_CONTACT = new Message(
			"Convert to User");
	public static final Message CONVERT_CONTACT_TITLE = new Message(
			"Convert Contact to User");
	/**
	 * The unaffiliated-contact conversion has its own label, title and prompt. Its prompt asks for
	 * the type, and the label text names the two choices, internal and external.
	 */
	public static final Message CONVERT_UNAFFILIATED_CONTACT= new Message("Convert to Internal/External Contact");
	public static final Message CONVERT_UNAFFILIATED_CONTACT_TITLE = new Message("Convert Contact to Internal/External Contact");
	public static final Message CONVERT_CONTACT_PROMPT = new Message(
			"Please enter unique username:");
	public static final Message CONVERT_UNAFFILIATED_CONTACT_PROMPT = new Message("Please choose the type");
	/**
	 * The internal path asks for an organization and the external path for a supplier, matching
	 * the two choices of CONVERT_UNAFFILIATED_CONTACT_PROMPT.
	 */
	public static final Message CONVERT_CONTACT_INT_PROMPT = new Message(
			"Please choose the Organization");
	public static final Message CONVERT_CONTACT_EXT_PROMPT = new Message(
			"Please choose the Supplier");
	/**
	 * No argument, so the text does not say which attribute could not be determined.
	 * COULD_NOT_DETERMINE_MASTER_RECORD_ATTRIBUTE is the master-record counterpart.
	 */
	public static final Message COULD_NOT_DETERMINE_DATA_SOURCE_ATTRIBUTE = new Message(
	"Could not determine data source attribute!");
	
	public static final Message COULD_NOT_DETERMINE_MASTER_RECORD_ATTRIBUTE= new Message(
	"Could not determine master record attribute!");
	/**
	 * The field name says code, but the text is "Country", the same word as Message.COUNTRY in a
	 * separate instance.
	 */
	public static final Message COUNTRY_CODE = new Message("Country");
	/**
	 * Three arguments: {0} is the value looked up, {1} the country and {2} the state. For example,
	 * "A", "B" and "C" give "... not found for A, country B, state C".
	 */
	public static final Message COUNTRY_STATE_NOT_FOUND= new Message("Courntry/State/Province not found for {0}, country {1}, state {2}");
	public static final Message CREATE_CONTRACT = new Message(
			"Create Contract...");
	/**
	 * Five create labels, one per kind: contact, external contact, external user, internal contact
	 * and internal user.
	 */
	public static final Message CREATE_CONTACT = new Message("Create Contact");
	public static final Message CREATE_EXTERNAL_CONTACT = new Message("Create External Contact");
	public static final Message CREATE_EXTERNAL_USER = new Message("Create External User");
	public static final Message CREATE_INTERNAL_CONTACT = new Message("Create Internal Contact");
	public static final Message CREATE_INTERNAL_USER = new Message("Create Internal User");
	/**
	 * Label, description and prompt for one action. The prompt's {0} follows "each of the
	 * selected", so it takes the plural, e.g. "Suppliers".
	 */
	public static final Message CREATE_MASTER = new Message("Create Master");
	public static final Message CREATE_MASTER_DESCRIPTION = new Message("Creates a master record from this source record.");
	public static final Message CREATE_MASTER_PROMPT = new Message("Create master records for each of the selected {0}?");
	/**
	 * {0} is the type and {1} the threshold, e.g. "Supplier" and 80 give "Create Master Supplier
	 * when no matches found with threshold 80".
	 */
	public static final Message CREATE_MASTER_NO_MATCHES_FOUND_WITH_THRESHDOLD=new Message("Create Master {0} when no matches found with threshold {1}");
	/**
	 * Three arguments in order: {1} goes after "condition" and {2} after "threshold".
	 */
	public static final Message CREATE_MASTER_SUPPLIER_WITH_CONDITIONAL_THRESHOLD=new Message("Create Master {0} automatically when condition {1} met and no matches found with threshold {2}");
	/**
	 * {1} is a whole condition phrase placed after "when", e.g. "Supplier" and "no match exists"
	 * give "Create Master Supplier when no match exists".
	 */
	public static final Message CREATE_MASTER_WHEN=new Message("Create Master {0} when {1}");
	/**
	 * Same text as MASTER_SELECT_TITLE, but a separate instance. The wizard page texts below share
	 * the {0} type argument.
	 */
	public static final Message CREATE_MASTER_WIZARD=new Message("Create Master {0}");
	/**
	 * The numbered PAGE fields follow the wizard's page order; a new page in between means
	 * renumbering the names after it.
	 */
	public static final Message CREATE_MASTER_WIZARD_PAGE1=new Message("Create Master {0} Data");
	public static final Message CREATE_MASTER_WIZARD_PAGE2=new Message("Preview/Edit Master {0} Data");
	public static final Message CREATE_MASTER_WIZARD_PAGE3=new Message("Verify Closest Match {0}");
	/**
	 * Same text as LINK_TO_MASTER_WIZARD_PAGE2 but held apart, so the parent-selection page of
	 * each wizard can be reworded on its own.
	 */
	public static final Message CREATE_MASTER_WIZARD_PAGE4=new Message("Select Parent {0}");
	public static final Message CREATE_SOURCING_EVENT = new Message("Create Sourcing Event...");
	/**
	 * Same text as CREATE_UPDATE_DATA_SOURCE_SUPPLIER but a distinct instance, so the two can be
	 * reworded independently.
	 */
	public static final Message CREATE_UPDATE_DATA_SOURCE_CATEGORY = new Message("Create/Update {0} From Master");
	public static final Message CREATE_UPDATE_DATA_SOURCE_SUPPLIER = new Message("Create/Update {0} From Master");
	/**
	 * The text "Data Subscription" does not follow the field name. DATA_SUBSCRIPTION_DETAILS puts
	 * {0} before the same words and "Details" after them.
	 */
	public static final Message DATA_PROVIDED_BY_THIS_DATA_SOURCE = new Message("Data Subscription");
	public static final Message DATA_RULES = new Message("Data Rules");
	/**
	 * Field names and texts differ: DATA_REQUESTOR shows "Data Creator" and DATA_OBSERVER shows
	 * "Data Viewer". Changing a text leaves the field names as they are.
	 */
	public static final Message DATA_REQUESTOR = new Message("Data Creator");
	public static final Message DATA_OBSERVER = new Message("Data Viewer");
	public static final Message DATA_SOURCE_CANNOT_BE_DELETED = new Message("Systen Data source can not be deleted!");
	/**
	 * {0} is the data source that was looked up, e.g. "DS1" gives "Data source DS1 does not
	 * exist!".
	 */
	public static final Message DATA_SOURCE_DOES_NOT_EXIST = new Message("Data source {0} does not exist!");
	/** {0} is the name of the business object uploaded. */
	public static final Message DATA_SOURCE_MUST_BE_SPECIFIED_FOR_BATCHUPALOD_DATA_PROCESSING = new Message("Data source must be specified for {0} batch upload data processing!");
	/**
	 * The three "Data source must be specified" texts differ in context; only the batch upload one
	 * takes an argument.
	 */
	public static final Message DATA_SOURCE_MUST_BE_SPECIFIED_FOR_DATA_RULE = new Message("Data source must be specified for trusted attribute data rule!");
	public static final Message DATA_SOURCE_MUST_BE_SPECIFIED_FOR_MASTER_DATA_PROCESSING = new Message("Data source must be specified for master data processing!");
	/**
	 * {0} is the type, e.g. "Supplier" gives "Supplier Condition". The help text after it reads
	 * the same {0} as a singular after "master".
	 */
	public static final Message DATA_SOURCE_RULE_CONDITION = new Message("{0} Condition");
	public static final Message DATA_SOURCE_RULE_CONDITION_HELPTEXT = new Message("Creates the master {0} or Checks for the closest matches if min/max score specified and performs the actions accordinlgy when the specified condition is met ");
	/**
	 * Equal minimum and maximum are allowed by this wording; only min > max is rejected, e.g.
	 * 80/80 passes and 90/80 fails.
	 */
	public static final Message DATA_SOURCE_RULE_MIN_SCORE_CANNOT_BE_GREATER_THAN_MAX = new Message("Min score threshold value can not be greater than max score threshold");
	/**
	 * The comparison is inclusive: a match scoring exactly the maximum triggers the action.
	 */
	public static final Message DATA_SOURCE_RULE_MAX_SCORE_HELPTEXT = new Message("Perform the selected action when one or more closest matches found with score >= the max score specified");
	/**
	 * Master creation happens only when no closest match reaches the minimum score.
	 */
	public static final Message DATA_SOURCE_RULE_MIN_SCORE_HELPTEXT = new Message("Creates the master {0} if no closest matches found with the minumum score specified");
	public static final Message DATA_SOURCE_RULE_CONDITION_CAN_NOT_BE_NULL = new Message("Rule condtion expression can not be null");
	public static final Message DATA_SOURCE_RULE_PROCESS_JOB = new Message("Data Source Rule Processor Job");
	/**
	 * Two arguments, each followed by "s", so both take singulars: {0} is the master type and {1}
	 * the source type. For example, "Supplier" twice gives "...create master Suppliers / source
	 * Suppliers...".
	 */
	public static final Message DATA_SOURCE_RULE_PROCESS_JOB_DESCRIPTION = new Message("Processes the data source rules to automatically create master {0}s / source {1}s, alert/remind assignees, and send notifications.");
	public static final Message DATA_SOURCE_RULE_SCORE_THRESHOLD = new Message("Matching Score Threshold");
	public static final Message DATA_SOURCE_RULE_TARGET_DATA_SOURCE = new Message("Target Data Source");
	public static final Message DATA_SOURCE_RULE_TYPE_DESCRIPTION = new Message("Rule Type and Description");
	/**
	 * {0} is the rule being added, e.g. "R1" gives "Rule R1 is already existing".
	 */
	public static final Message DATA_SOURCE_RULE_TYPE_WARNING = new Message("Rule {0} is already existing");
	/**
	 * Server URL labels grouped under DATA_SOURCE_SYNC_SERVER_URLS_GROUP_TITLE. The field names
	 * hold short forms as they stand, and the texts do not repeat them, e.g.
	 * DATA_SOURCE_SYNC_ECM_SERVER_URL shows "Contracts Server Url".
	 */
	public static final Message DATA_SOURCE_SYNC_ECM_SERVER_URL = new Message("Contracts Server Url");
	public static final Message DATA_SOURCE_SYNC_ESP_SERVER_URL = new Message("Sourcing Server Url");
	public static final Message DATA_SOURCE_SYNC_SERVER_URLS_GROUP_TITLE= new Message("DataSync Server URLs");
	public static final Message DATA_SOURCE_SYNC_SLM_SERVER_URL = new Message("SLM Server Url");
	public static final Message DATA_SUBSCRIPTION_DETAILS = new Message("{0} Data Subscription Details");
	/**
	 * DATA_STEWARD_USERS_EMAIL_ADDRESSES and DATA_STEWARD_USERS are separate labels, one for the
	 * addresses and one for the users themselves.
	 */
	public static final Message DATA_STEWARD_USERS_EMAIL_ADDRESSES = new Message("Data Steward Users Email Addresses");
	public static final Message DATA_STEWARD_USERS = new Message("Data Steward Users");
	/**
	 * Both pieces are joined into one literal; the trailing space after "{1}. " keeps the two
	 * sentences apart. Takes four arguments, {0} to {3}.
	 */
	public static final Message DEFAULT_LANGUAGE_WARNING = new Message(
		"The default language({0}) must be used to create or Edit a {1}. " + 
		"To enter values in your own language ({2}), use the Translate button (Available after the {3} is saved)");
	/**
	 * The pieces are joined into one literal; each piece ends in a space so words do not run
	 * together.
	 */
	public static final Message DEFAULT_LANGUAGE_REVERT = new Message(
		"You have made changes to one or more field(s) which were already "
		+ "translated to at least one other language. You can keep the translated values "
		+ "(if the change you made is minor) or revert the translation to the new "
		+ "default language value.)");
	/**
	 * Its wording builds on DEFAULT_LANGUAGE_REVERT: it names the choice of fields that the revert
	 * option needs.
	 */
	public static final Message DEFAULT_LANGUAGE_REVERT_SELECT = new Message(
	"Select Fields to revert translation");		
	/**
	 * Same text as DEFAULT_SUPPLIER_MATCHING_ALGORITHM but a separate instance, so a wording
	 * change must be made in both places to keep them in step.
	 */
	public static final Message DEFAULT_MATCHING_ALGORITHM = new Message("Default {0} Matching Algorithm using Jaro Winkler Scoring");
	public static final Message DEFAULT_SUPPLIER_MATCHING_ALGORITHM = new Message("Default {0} Matching Algorithm using Jaro Winkler Scoring");
	public static final Message DEFAULT_WIZARD_MODE = new Message("Default Wizard Mode");
	/**
	 * DELETED_OBJECT_CAN_NOT_BE_UPDATED and DISCONTINUED_OBJECT_CAN_NOT_BE_UPDATED take the type
	 * as {0} in the same place, e.g. "Supplier" gives "Deleted Supplier cannot be updated".
	 */
	public static final Message DELETED_OBJECT_CAN_NOT_BE_UPDATED = new Message(
	"Deleted {0} cannot be updated");
	/**
	 * DISCONTINUE is the verb and DISCONTINUED the state, as separate labels.
	 */
	public static final Message DISCONTINUE = new Message("Discontinue");
	public static final Message DISCONTINUED = new Message("Discontinued");
	/**
	 * Same text as DISCONTINUE_SUPPLIER_DESCRIPTION further down, in a separate instance.
	 */
	public static final Message DISCONTINUE_OBJECT = new Message(
			"Discontinue {0}");
	public static final Message DISCONTINUED_OBJECT_CAN_NOT_BE_UPDATED = new Message(
			"Discontinued {0} cannot be updated");
	/**
	 * Fixed text naming suppliers literally. DISCONTINUED_OBJECT_CAN_NOT_BE_UPDATED is the typed
	 * form for updates.
	 */
	public static final Message DISCONTINUED_SUPPLIER_CAN_NOT_BE_PARENT = new Message(
			"Discontinued supplier cannot be parent");
	/**
	 * Bare {0}, like the activate counterparts, so the argument is already plural, e.g.
	 * "Suppliers" gives "Discontinue the selected Suppliers".
	 */
	public static final Message DISCONTINUE_SELECTED_OBJECTS = new Message("Discontinue the selected {0}");
	public static final Message DISCONTINUE_SELECTED_OBJECTS_CONFIRM = new Message("Are you sure you want to discontinue the selected {0}?");
	/**
	 * No argument. DISCONTINUE_SUPPLIER_MASTER_WARNING then words why a master in the selection
	 * matters.
	 */
	public static final Message DISCONTINUE_SUPPLIER_MASTER_IN_SELECTION = new Message("Your selection includes Master record(s).");
	/**
	 * Discontinuing a master cascades to every linked data source record, not just the selected
	 * one.
	 */
	public static final Message DISCONTINUE_SUPPLIER_MASTER_WARNING = new Message("Please note that when you discontinue Master {0} record, all linked Data Sources will also be discontinued.");
	/**
	 * Mirror of the activation prompts: here the conflict is active children. {0} is the type,
	 * e.g. "Supplier" gives "The Master Supplier record has active children records...".
	 */
	public static final Message DISCONTINUE_SUPPLIER_MASTER_WITH_CHILDREN_PROMPT = new Message("The Master {0} record has active children records. What do you want to do ?");
	public static final Message DISCONTINUE_SUPPLIER_WITH_CHILDREN_PROMPT = new Message("The selected {0} record has active children records. What do you want to do ?");
	/**
	 * The mirror of the activation hint: starting from the deepest child means no parent is ever
	 * discontinued while an active child still points at it.
	 */
	public static final Message DISCONTINUE_SUPPLIER_WITH_CHILDREN_ADDITIONAL_MESSAGE = new Message("You can discontinue the entire hierarchy by starting from the last child in the hierarchy & moving up");
	public static final Message DISCONTINUE_SUPPLIER_WITH_CHILDREN_OPTION = new Message("Convert to Top Level {0}/s (Removes the Current {0} Parent Relationship)");
	/**
	 * The "(s)" suffix takes a singular {0}, e.g. "Supplier" gives "Are you sure you want to
	 * discontinue the selected Supplier(s)?". DISCONTINUE_SELECTED_OBJECTS_CONFIRM uses a bare {0}
	 * instead.
	 */
	public static final Message DISCONTINUE_SUPPLIER_CONFIRM = new Message("Are you sure you want to discontinue the selected {0}(s)?");
	public static final Message DISCONTINUE_SUPPLIER_DESCRIPTION = new Message("Discontinue {0}");
	public static final Message DISCOVER = new Message("Discover");
	/**
	 * "s" follows {0}, so "Supplier" gives "Discover alternative Suppliers similar to this one."
	 */
	public static final Message DISCOVER_SUPPLIERS_DESCRIPTION = new Message(
			"Discover alternative {0}s similar to this one.");
	public static final Message DISCOVERY = new Message("Discovery");
	/**
	 * DISCOVERY_PASSWORD, DISCOVERY_URL and DISCOVERY_USERNAME each have a _DESCRIPTION text, and
	 * all three descriptions refer to the same Discovery web service.
	 */
	public static final Message DISCOVERY_PASSWORD = new Message(
			"Discovery Password");
	public static final Message DISCOVERY_PASSWORD_DESCRIPTION = new Message(
	"Password to provide to the Discovery web service.");
	public static final Message DISCOVERY_SERVICE_PROVIDERS = new Message(
			"Discovery Service Providers");
	public static final Message DISCOVERY_URL = new Message("Discovery URL");
	public static final Message DISCOVERY_URL_DESCRIPTION = new Message(
	"URL of the Discovery web service.");
	public static final Message DISCOVERY_USERNAME = new Message(
	"Discovery Username");
	public static final Message DISCOVERY_USERNAME_DESCRIPTION = new Message(
	"Username to provide to the Discovery web service.");
	/**
	 * DATA_SYNC labels follow. DATA_SYNC_ACTIVE_NODE and DATA_SYNC_AUDIT_NODE carry short words,
	 * while DATA_SYNC and DATA_SYNC_AUDIT hold the long titles.
	 */
	public static final Message DATA_SYNC = new Message(
		"Data Synchronization");
	public static final Message DATA_SYNC_ACTIVE_NODE = new Message(
		"Active");
	public static final Message DATA_SYNC_AUDIT_NODE = new Message(
		"Audit");
	public static final Message DATA_SYNC_AUDIT = new Message(
		"Data Synchronization Audit");
	public static final Message DATA_SYNC_DTO_MONITOR = new Message(
		"DTO Monitor");
	public static final Message DATA_SYNC_Entity = new Message(
		"Entity");
	public static final Message DATA_SYNC_ID = new Message(
		"Synchronization Id");
	public static final Message DATA_SYNC_LOCAL_TRANSMITTERS = new Message(
		"Local Transmitters");
	public static final Message DATA_SYNC_MANAGEMENT = new Message(
			"Management");
	public static final Message DATA_SYNC_QUEUES = new Message(
			"Queues");
	public static final Message DATA_SYNC_RECORD_MESSAGE = new Message(
			"Synchronization Record Message");
	/**
	 * Recover actions come in two sizes: DATA_SYNC_RECOVER for selected records and
	 * DATA_SYNC_RECOVER_ALL for all failed ones. Each has a description and a result text,
	 * DATA_SYNC_RECOVERY_INITIATED and DATA_SYNC_RECOVER_ALL_INITIATED.
	 */
	public static final Message DATA_SYNC_RECOVER = new Message(
			"Recover Selected");
	public static final Message DATA_SYNC_RECOVER_DESCRIPTION = new Message(
	"Resync Selected Records");	
	public static final Message DATA_SYNC_RECOVER_ALL = new Message(
			"Recover All");
	public static final Message DATA_SYNC_RECOVER_ALL_DESCRIPTION = new Message(
	"Resync All Failed Records");	
	public static final Message DATA_SYNC_RECOVERY_INITIATED = new Message(
		"Recovery initiated for all selected records.");
	public static final Message DATA_SYNC_RECOVER_ALL_INITIATED = new Message(
		"Recovery initiated for all failed records.");
	public static final Message DATA_SYNC_RECOVERY_SERVICE_MISSING = new Message(
	"Synchronization revocery service missing.  Unable to recover records.");
	public static final Message DATA_SYNC_REMOTE_TRANSMITTERS = new Message(
			"Remote Transmitters");
	public static final Message DATA_SYNC_SYNCHRONIZATION_RECOVERY_SERVICE = new Message(
			"Synchronization Recovery Service");
	/**
	 * The wording demands exactly 9 digits; 8 or 10 digits both fall under this message.
	 */
	public static final Message DUNS_NUMBER_ERROR = new Message(
			"Error in DUNS number. The number should comprise of 9 digits.");
	public static final Message DUPLICATES = new Message("Duplicates");
	/**
	 * "s" follows {0}, so "Supplier" gives "Duplicate Suppliers".
	 */
	public static final Message DUPLICATE_SUPPLIERS = new Message(
			"Duplicate {0}s");
	/**
	 * Range labels come in pairs, with the lower bound as "Greater Than" and the upper as "Less
	 * Than". The REVENUES_ and STREET_NUM_ labels follow the same pattern, where STREET_NUM_MAX
	 * shows "Less Than" and STREET_NUM_MIN "Greater Than".
	 */
	public static final Message EMPLOYEES_GREATER_THAN = new Message(
			"Employees Greater Than");
	public static final Message EMPLOYEES_LESS_THAN = new Message(
			"Employees Less Than");
	/**
	 * Provider switches come as label and description pairs. The descriptions say "Set to true",
	 * so each setting holds a true/false value.
	 */
	public static final Message ENABLE_BVD_DISCOVERY = new Message(
			"Enable BVD Discovery");
	public static final Message ENABLE_BVD_DISCOVERY_DESCRIPTION = new Message(
	"Set to true to enable discovery using Bureau Van Dijk web services");
	public static final Message ENABLE_EQUIFAX_DISCOVERY = new Message(
	"Enable Equifax Discovery");
	public static final Message ENABLE_EQUIFAX_DISCOVERY_DESCRIPTION = new Message(
	"Set to true to enable discovery using Equifax web services.");
	/**
	 * Label and description for one toggle over data source rules.
	 */
	public static final Message ENABLE_DISABLE_DATA_SOURCE_RULE = new Message("Enable/Disable");
	public static final Message ENABLE_DISABLE_DATA_SOURCE_RULE_DESCRIPTION = new Message("Enable or Disable Data source Rules");
	public static final Message ENABLED_MODULES = new Message("Enabled Modules");
	public static final Message ENRICH = new Message("Enrich");
	/**
	 * {0} is a singular type after "this", e.g. "Supplier" gives "Enrich this Supplier with data
	 * from one or more Discovery Service Providers."
	 */
	public static final Message ENRICH_SUPPLIER_DESCRIPTION = new Message(
			"Enrich this {0} with data from one or more Discovery Service Providers.");
	public static final Message ENTERPRISE_SEARCH = new Message(
			"Enterprise Search");
	public static final Message ENTERPRISE_SEARCH_DESCRIPTION = new Message(
			"Search across all Acmeware data");
	public static final Message EQUIFAX = new Message("Equifax");
	public static final Message EQUIFAX_NOT_CONFIGURED = new Message(
			"The Equifax discovery service is not fully configured.  Please contact your Administrator for help.");
	/**
	 * A parent that descends from the record would close a loop in the hierarchy;
	 * HIERARCHY_PARENT_CANNOT_BE_DESCENDENT states the same rule and also rules out self.
	 */
	public static final Message ERROR_CHILD_OBJECT_AS_PARENT = new Message(
			"Parent child Cyclical relationship. The parent is a descendant of this {0}");
	/**
	 * Parent and child must come from the same data source; a cross-source parent link falls under
	 * this message.
	 */
	public static final Message ERROR_CHILD_PARENT_DATA_SOURCE=new Message(
			"Both {0} and its parent must belong to the same data source");
	/**
	 * {0} is the type, e.g. "Supplier" gives "No parent Master Supplier is selected!".
	 */
	public static final Message ERROR_NO_MASTER_SUPPLIER_PARENT_SELECTED = new Message(
			"No parent Master {0} is selected!");
	/**
	 * {0} is the empty phone field. The text points to the Phone Numbers tab for deleting it
	 * instead.
	 */
	public static final Message ERROR_PHONE_NUMBER_CANNOT_BE_NULL= new Message(
	"{0} cannot be null. Please go to Phone Numbers tab for deletion.");
	/**
	 * Fixed texts, so the rule or batch in question is not named.
	 */
	public static final Message ERROR_PROCESSING_DATA_SOURCE_RULE = new Message("Error while processing data source rule");
	public static final Message ERROR_UPDATING_BATCH_UPLOAD_MASTER_DATA_COUNTS = new Message("Error while updating master data counts");
	/**
	 * Date range pair: ESTABLISHED_AFTER words the lower bound and ESTABLISHED_BEFORE the upper.
	 */
	public static final Message ESTABLISHED_AFTER = new Message(
			"Established After");
	public static final Message ESTABLISHED_BEFORE = new Message(
			"Established Before");
	public static final Message EVALUATION = new Message("Evaluation");
	/**
	 * INTERNAL and EXTERNAL are the bare words. The _CONTACT, _CONTACTS, _USER and _USERS fields
	 * combine them with a noun as separate texts.
	 */
	public static final Message EXTERNAL = new Message("External");
	public static final Message EXTERNAL_CONTACT = new Message(
			"External Contact");
	public static final Message EXTERNAL_CONTACTS = new Message(
			"External Contacts");
	public static final Message EXTERNAL_IDENTIFIERS = new Message(
	"External Identifiers");
	/**
	 * Field name and text differ: the text asks for the group type, internal or external.
	 */
	public static final Message EXTERNAL_REQUIRED = new Message(
	"Group Type (Internal/External) is Required");
	/**
	 * Label pair for an external source: its id and its name.
	 */
	public static final Message EXTERNAL_SOURCE_ID = new Message(
	"External Source Id");
	public static final Message EXTERNAL_SOURCE_NAME = new Message(
	"External Source Name");
	public static final Message EXTERNAL_USER = new Message(
			"External User");
	public static final Message EXTERNAL_USERS = new Message(
			"External Users");
	public static final Message EXTERNAL_USERS_AND_CONTACTS = new Message(
	"External Users and Contacts");
	/**
	 * Shows "Primary Fax Number". MAIN_NUMBER is the phone counterpart and shows "Primary Phone
	 * Number".
	 */
	public static final Message FAX_NUMBER = new Message("Primary Fax Number");
	public static final Message FEMALE_ONLY = new Message("Female Only");
	/**
	 * {0} is the field name, e.g. "Name" gives "Field Name cannot be null".
	 */
	public static final Message FIELD_CANNOT_BE_NULL = new Message(
	"Field {0} cannot be null");
	public static final Message FIRST_DAY_OF_THE_WEEK = new Message(
			"First Day of the Week");
	/**
	 * {0} is the count and {1} a singular type name, e.g. 3 and "Supplier" give "Error! 3 similar
	 * Suppliers found."
	 */
	public static final Message FOUND_CLOSEST_MATCHES_ERROR = new Message(
	"Error! {0} similar {1}s found.");
	/**
	 * Count, then name: 3 and "ABC" give "Found 3 closest matches for ABC".
	 * FOUND_CLOSEST_MATCHES_PROMPT adds a question to the same sentence.
	 */
	public static final Message FOUND_CLOSEST_MATCHES_MESSAGE = new Message(
	"Found {0} closest matches for {1}");
	public static final Message FOUND_CLOSEST_MATCHES_PROMPT = new Message(
	"Found {0} Closest Matches for {1}. What do you want to do ?");
	/**
	 * Same arguments as FOUND_CLOSEST_MATCHES_ERROR, with a question added. For example, 2 and
	 * "Supplier" give "Warning! 2 similar Suppliers found.  Add anyway?", keeping the two spaces
	 * from the literal.
	 */
	public static final Message FOUND_CLOSEST_MATCHES_WARNING = new Message(
	"Warning! {0} similar {1}s found.  Add anyway?");
	public static final Message FROM_ALL_SOURCES = new Message(
			"From All Sources");
	/**
	 * The text is only the placeholder, so the shown label is exactly the argument passed in.
	 */
	public static final Message FROM_SOURCE = new Message(
	"{0}");
	/**
	 * Label and description pair for the gateway server address.
	 */
	public static final Message GATEWAY_URL = new Message("Gateway Url");
	public static final Message GATEWAY_URL_DESCRIPTION = new Message("URL of the Gateway Web Server");
	public static final Message GENERAL_SEARCH = new Message("General Search");
	/**
	 * {0} is the type, e.g. "Supplier" gives "To activate selected Supplier it's Children must be
	 * activated first, ...". The text ends in a yes/no question.
	 */
	public static final Message HIERARCHY_ACTIVATE_CHILDREN_FIRST = new Message(
			"To activate selected {0} it's Children must be activated first, Do you want to activate all the children?");
	public static final Message HIERARCHY_DEFAULT_LANGUAGE = new Message(
		"Default Language");
	/**
	 * {0} stands before "/Region", e.g. "Country" gives "Country/Region Default Language".
	 * HIERARCHY_LANGUAGE_DESCRIPTION adds {1} after the same words.
	 */
	public static final Message HIERARCHY_DEFAULT_LANGUAGE_DESCRIPTION = new Message(
		"{0}/Region Default Language");
	/**
	 * {0} leads the sentence before the colon, e.g. "Sales" gives "Sales: children must be deleted
	 * first."
	 */
	public static final Message HIERARCHY_DELETE_CHILDREN_FIRST = new Message(
	"{0}: children must be deleted first.");
	/**
	 * No argument and a yes/no question, like HIERARCHY_ACTIVATE_CHILDREN_FIRST but without the
	 * type.
	 */
	public static final Message HIERARCHY_DISCONTINUE_CHILDREN_FIRST = new Message(
	"Children must be discontinued first, Do you want to discontinue all the children?");
	public static final Message HIERARCHY_LANGUAGE = new Message(
		"Language {0}");
	/**
	 * Two arguments: {0} before "/Region" and {1} after "Language", e.g. "Country" and 2 give
	 * "Country/Region Language 2".
	 */
	public static final Message HIERARCHY_LANGUAGE_DESCRIPTION = new Message(
		"{0}/Region Language {1}");			
	/**
	 * {0} sits between "Language - " and " & Region", e.g. "Country" gives "Language - Country &
	 * Region".
	 */
	public static final Message HIERARCHY_LANGUAGE_GROUP_TITLE = new Message(
	"Language - {0} & Region");
	public static final Message HIERARCHY_PARENT_CANNOT_BE_DESCENDENT = new Message(
			"Hierarchy parent cannot be self or one of the descendents.");
	public static final Message HISPANIC = new Message("Hispanic");
	public static final Message HOMEPAGE = new Message("Homepage");
	public static final Message IDENTIFIER = new Message("Identifier");
	/**
	 * The trailing space in "that " is what separates it from "does" after the join.
	 */
	public static final Message IMPORT_BLANK_TRANSLATION_ERROR = 
		new Message("Attempt to import translation for a field that "
				+ "does not have a default language value");
	/**
	 * {0} is the currency, e.g. "XYZ" gives "Inactive Currency: XYZ."
	 */
	public static final Message INACTIVE_CURRENCY = new Message(
	"Inactive Currency: {0}.");
	public static final Message INAPPROPRIATE_USER_TYPE_FOR_GROUP_TYPE= new Message("Inappropriate user type for the group type");
	public static final Message INCLUDE_OUT_OF_BUSINESS = new Message(
			"Include out of Business");
	public static final Message INDUSTRIES = new Message("Industries");
	/**
	 * Batch processor labels differ in form. MASTER_DATA_BATCH_PROCESSOR takes the name as {0},
	 * while this one, ORGANIZATION_BATCH_PROCESSOR and STATE_BATCH_PROCESSOR are fixed.
	 */
	public static final Message INDUSTRY_CODE_BATCH_PROCESSOR= new Message("Industry Code Batch Processor");
	public static final Message INDUSTRY_CODES = new Message(
			"Industry Codes");
	/**
	 * The wording sets an upper bound of 6 digits, with no lower bound stated.
	 */
	public static final Message INDUSTRY_CODES_LENGTH_VALIDATION = new Message(
			"Error in Industry Code. Max length should not exceed 6 digits.");
	/**
	 * Short title shown with the longer INDUSTRY_CODE_TYPE_MISMATCH_ALERT below.
	 */
	public static final Message INDUSTRY_CODE_TYPE_MISMATCH = new Message(
	"Industry Codes Mismatch");
	/**
	 * {0} is the chosen type and {1} the parent's, e.g. "NAICS" and "SIC" give "The type you
	 * selected (NAICS) does not match the type of the parent (SIC)...". The text warns that
	 * proceeding deletes the parent.
	 */
	public static final Message INDUSTRY_CODE_TYPE_MISMATCH_ALERT = new Message(
	"The type you selected ({0}) does not match the type of the parent ({1}). If you proceed, the parent will be deleted");
	public static final Message INTERNAL = new Message("Internal");
	public static final Message INTERNAL_CONTACT = new Message(
	"Internal Contact");
	public static final Message INTERNAL_CONTACTS = new Message(
	"Internal Contacts");
	public static final Message INTERNAL_USER = new Message("Internal User");
	public static final Message INTERNAL_USERS = new Message(
	"Internal Users");
	public static final Message INTERNAL_USERS_AND_CONTACTS = new Message(
	"Internal Users and Contacts");
	public static final Message INVALID_ADDRESS_TYPE = new Message(
	"Invalid address type");
    /**
     * {0} is the file name, e.g. "a.exe" gives "Unsupported attachment type. The file a.exe cannot
     * be attached."
     */
    public static final Message INVALID_EXT_OR_MIME_TYPE = new Message(
	"Unsupported attachment type. The file {0} cannot be attached.");
	/**
	 * Group and role texts come in pairs. The plain form takes the group or role as {0} and the
	 * user as {1}, and the _FOR_APPLICATION form adds the application as {2}.
	 */
	public static final Message INVALID_GROUP_FOR_USER = new Message("Invalid group {0} for user {1}");
	public static final Message INVALID_GROUP_FOR_USER_FOR_APPLICATION = new Message("Invalid group {0} for user {1} for application {2}");
	/**
	 * {0} is the code type and {1} the code, e.g. "NAICS" and "12" give "Invalid NAICS code: 12".
	 */
	public static final Message INVALID_INDUSTRY_CODE = new Message("Invalid {0} code: {1}");
	/**
	 * {0} is the application given. LANDING_APPLICATION is the field label.
	 */
	public static final Message INVALID_LANDING_APPLICATION= new Message("Invalid Landing Application {0}");
	/**
	 * {0} is the menu given, e.g. "M1" gives "Invalid menu specified: M1".
	 */
	public static final Message INVALID_MENU_SPECIFIED = new Message("Invalid menu specified: {0}");
	/**
	 * Three arguments: {0} is the kind, {1} the value and {2} the application. For example,
	 * "role", "R1" and "Sourcing" give "Invalid role: R1 for application: Sourcing".
	 */
	public static final Message INVALID_OBJECT_VALUE_FOR_APP= new Message("Invalid {0}: {1} for application: {2}");
	/**
	 * {0} is the phone type. INVALID_ADDRESS_TYPE is the address counterpart and takes no
	 * argument.
	 */
	public static final Message INVALID_PHONE_TYPE = new Message("Invalid phone type: {0}");
	public static final Message INVALID_ROLE_FOR_USER = new Message ("Invalid role {0} for user {1}");
	public static final Message INVALID_ROLE_FOR_USER_FOR_APPLICATION = new Message ("Invalid role {0} for user {1} for application {2}");
    /**
     * State first, country second, as in AMBIGUOUS_STATE and STATE_NOT_FOUND_FOR_COUNTRY.
     */
    public static final Message INVALID_STATE_FOR_COUNTRY_VALUE= new Message(
    "Invalid State {0} for country {1}");
    /**
     * {0} is the user and {1} the list of modules as one argument. The capital ALL is part of the
     * text and says every listed module must be present.
     */
    public static final Message INVALID_VISIBILITY_MODULES_FOR_APPLICATION = new Message(
    "Organization assigned to the user {0} does not contain ALL the visibility modules specified {1}.");
    public static final Message ISSUE_TRACKING = new Message("Issue Tracking");
    /**
     * Algorithm labels take the type as {0}, placed before "Matching Algorithm".
     * LEVENSHTEIN_SUPPLIER_MATCHING_ALGORITHM and the two DEFAULT_ labels follow the same form.
     */
    public static final Message JARO_SUPPLIER_MATCHING_ALGORITHM = new Message(
	"Jaro {0} Matching Algorithm");
    public static final Message KEYWORDS = new Message("Keywords");
    /**
     * LANDING_APPLICATION and LANDING_PAGE are separate labels. INVALID_LANDING_APPLICATION is the
     * error for the first.
     */
    public static final Message LANDING_APPLICATION= new Message ("Landing Application");
    public static final Message LANDING_PAGE = new Message("Landing Page");
    /**
     * Once any translation exists the language setting is fixed, which is why LANGUAGE_SET_WARNING
     * calls the setting irreversible.
     */
    public static final Message LANGUAGE_ALREADY_IN_USE = new Message(
	"Translation is already in place. You can no longer change the language setting.");
    /**
     * {0} is the language, e.g. "French" gives "Language French is already selected. Please choose
     * a different language."
     */
    public static final Message LANGUAGE_ALREADY_SELECTED= new Message(
	"Language {0} is already selected. Please choose a different language.");
    /**
     * No argument, so the text does not say which languages were set.
     */
    public static final Message LANGUAGE_SET = new Message(
	"You set a value to one or more languages");
    /**
     * The \n puts the restart note on its own line where the display honours line breaks.
     */
    public static final Message LANGUAGE_SET_WARNING = new Message(
    "Language setting is irreversible, make sure the values are correct.\n"
	+ "This change requires restart of the application server");
    public static final Message LEGAL = new Message("Legal");
    public static final Message LEVENSHTEIN_SUPPLIER_MATCHING_ALGORITHM = new Message(
    "Levenshtein {0} Matching Algorithm");
    /**
     * LINK_SUPPLIER_TO_MASTER shows just "Link". UNLINK_SUPPLIER_FROM_MASTER is its counterpart
     * and shows "UnLink".
     */
    public static final Message LINK_SUPPLIER_TO_MASTER = new Message(
			"Link");
    /**
     * {0} is the type after "Master", e.g. "Supplier" gives "...to the selected Master Supplier?".
     */
    public static final Message LINK_SUPPLIER_TO_MASTER_CONFIRM = new Message(
	"Do you want to Link this data source record to the selected Master {0}?");
    /**
     * {0} is used twice, for source and master, e.g. "Supplier" gives "Link the selected source
     * Supplier(s) to Master Supplier". UNLINK_SUPPLIER_FROM_MASTER_DESCRIPTION takes the master
     * part as {1} instead.
     */
    public static final Message LINK_SUPPLIER_TO_MASTER_DESCRIPTION = new Message(
			"Link the selected source {0}(s) to Master {0}");
    /**
     * Single-record form of the description above, with "current" in place of "selected" and the
     * same {0} twice.
     */
    public static final Message LINK_TO_MASTER_SUPPLIER_DESCRIPTION= new Message(
			"Link the current source {0} to Master {0}");
    /**
     * Page order for the link wizard: pick the master first, then its parent.
     */
    public static final Message LINK_TO_MASTER_WIZARD_PAGE1=new Message("Select Master {0}");
    public static final Message LINK_TO_MASTER_WIZARD_PAGE2=new Message("Select Parent {0}");
    /**
     * Generic question with no argument, so it carries no record name.
     */
    public static final Message LINK_TO_MASTER_SUPPLIER_CONFIRM= new Message(
	"Are you sure you want to continue ?");
    /**
     * "s" follows {0}, so the argument is singular, e.g. "Supplier" gives "Are you sure you want
     * to link the selected Suppliers?".
     */
    public static final Message LINK_SUPPLIER_TO_MASTER_PROMPT = new Message(
	"Are you sure you want to link the selected {0}s?");
	public static final Message LINKAGE_TYPE = new Message("Linkage Type");
	/**
	 * Takes three arguments, filled in the order {0}, {1}, {2}.
	 */
	public static final Message LINKED_SUPPLIER_TO_MASTER = new Message("{0} {1}(s) have been linked to Master {2}.");
	public static final Message MAIN_NUMBER = new Message("Primary Phone Number");
	public static final Message MANAGER = new Message("Manager");
	public static final Message MANUALLY_ENTERED = new Message("Manually Entered");
	public static final Message MANUFACTURING_INDUSTRY_GROUP_ONLY = new Message("Primary Industry is Manufacturing");
	public static final Message MARK_AS_DUPLICATE = new Message(
			"Mark as Duplicate");
	/**
	 * MARK_AS_DUPLICATES_PROMPT ends in "?" and MARK_THE_SELECTED_SUPPLIERS_AS_DUPLICATES in ".".
	 * Both take a singular {0} before "(s)".
	 */
	public static final Message MARK_AS_DUPLICATES_PROMPT = new Message(
			"Mark the selected {0}(s) as duplicates?");
	public static final Message MARK_THE_SELECTED_SUPPLIERS_AS_DUPLICATES = new Message(
			"Mark the selected {0}(s) as duplicates.");
	/**
	 * MASTERED and MASTER_CREATED are separate labels. UNMASTERED_DATA carries the opposite
	 * wording.
	 */
	public static final Message MASTERED = new Message("Mastered");
	public static final Message MASTER_CREATED = new Message("Master Created");
	public static final Message MASTER_DATA = new Message("Master Data");
	/**
	 * {0} is the name placed before "Batch Processor", e.g. "Supplier" gives "Supplier Batch
	 * Processor".
	 */
	public static final Message MASTER_DATA_BATCH_PROCESSOR= new Message("{0} Batch Processor");
	/**
	 * Label and description pair for the copy job. MASTER_DATA_COPY_JOB_VALIDATION words the
	 * publish-only limit.
	 */
	public static final Message MASTER_DATA_COPY_JOB= new Message("Master Data Copy Job");
	public static final Message MASTER_DATA_COPY_JOB_DESCRIPTION = new Message ("Copy/Clone Master Data for a selected data source");
	/**
	 * Copying master data into a publish-only data source is refused, with {0} the type and {1}
	 * the data source.
	 */
	public static final Message MASTER_DATA_COPY_JOB_VALIDATION = new Message("Master {0} data can't be copied to the publish only data source - {1}");
	/**
	 * Shows only "Master". MASTER_DATA_SOURCE_NOT_FOUND is the error naming the master data source
	 * in full words.
	 */
	public static final Message MASTER_DATA_SOURCE= new Message("Master");
	public static final Message MASTER_DATA_SOURCE_NOT_FOUND= new Message("Master data source not found!");
	/**
	 * Singular form with the count fixed at 1; MASTER_RECORDS_CREATED is the form for other counts
	 * and takes the count as {0}.
	 */
	public static final Message MASTER_RECORD_CREATED= new Message("1 master record has been created and is now linked to this {0}.");
	/**
	 * {0} is the count and {1} the type, e.g. 3 and "Supplier" give "3 master records have been
	 * created and are now linked to the selected Supplier."
	 */
	public static final Message MASTER_RECORDS_CREATED= new Message("{0} master records have been created and are now linked to the selected {1}.");
	/**
	 * {0} is the type and {1} the batch upload id inside the brackets. For example, "Supplier" and
	 * 42 give "Master Supplier is created by Batch Upload [Batch Upload Id= 42]".
	 */
	public static final Message MASTER_RECORD_CREATED_BY_THIS_BATCH_UPLOAD= new Message("Master {0} is created by Batch Upload [Batch Upload Id= {1}]");
	/**
	 * Together with MASTER_RECORD_HAS_NO_SOURCE_RECORDS this covers both failures when exactly one
	 * source record per data source is expected: zero, or two or more.
	 */
	public static final Message MASTER_RECORD_HAS_MORE_THAN_ONE_SOURCE_RECORD = new Message("Master record has more than one source record in data source {0}");
	/**
	 * {0} is the data source, e.g. "DS1" gives "Master record has no source records in data source
	 * DS1".
	 */
	public static final Message MASTER_RECORD_HAS_NO_SOURCE_RECORDS = new Message("Master record has no source records in data source {0}");
	/**
	 * MASTER_DIALOG_TARGET and MERGE_DIALOG_TARGET share the "Select ... Target" form, as separate
	 * texts.
	 */
	public static final Message MASTER_DIALOG_TARGET = new Message("Select master Target");
	public static final Message MASTER_SELECT_TITLE = new Message("Create Master {0}");
	/**
	 * Takes three arguments, {0} to {2}, in the order they appear.
	 */
	public static final Message MASTER_SUPPLIER_VSM_ID_NULL_WARNING= new Message(
	"{0} - {1} Master ID is null. Source {2} records are not processed");
	/**
	 * {0} is the attribute, e.g. "Name" gives "Match by Name".
	 */
	public static final Message MATCH_BY_ATTRIBUTE = new Message("Match by {0}");
	public static final Message MATCHING_ALGORITHM_NOT_SPECIFIED= new Message("Matching algorithm not specified!");
	public static final Message MATCHING_ALGORITHMS = new Message("Matching Algorithms");
	public static final Message MATCHING_CONFIDENCE = new Message(
	"Matching Confidence");
	/**
	 * {0} is the singular type after "a", e.g. "Supplier". PERCENT_CONFIDENCE shows a single
	 * confidence value with the percent sign.
	 */
	public static final Message MATCHING_CONFIDENCE_DESCRIPTION = new Message(
	"The percent confidence that must be achieved in order to consider a {0} to be a match.");
	/**
	 * The MBEAN_ labels name the parts of a management bean view. MBEAN_OPERATION and
	 * MBEAN_OPERATIONS are the singular and plural forms, as separate texts.
	 */
	public static final Message MBEAN_ACTIONS = new Message("Actions");
	public static final Message MBEAN_ATTRIBUTE = new Message("Attribute");
	/**
	 * Same text as MBEAN_VALUE, held as a separate instance, so each label can change on its own.
	 */
	public static final Message MBEAN_ATTRIBUTE_VALUE = new Message("Value");
	public static final Message MBEAN_ATTRIBUTES = new Message("Attributes");
	public static final Message MBEAN_OPERATIONS = new Message("Operations");
	public static final Message MBEAN_OPERATION = new Message("Operation");
	public static final Message MBEAN_OPERATION_RESULT = new Message("Result");
	public static final Message MBEAN_SAVE = new Message("Save");
	/**
	 * {0} is the bean name inside the brackets, e.g. "B1" gives "Unable to load MBean [B1]".
	 */
	public static final Message MBEAN_UNABLE_TO_LOAD = new Message("Unable to load MBean [{0}]");
	/**
	 * Attribute first, bean second: "A1" and "B1" give "Unable to get attribute [A1] from MBean
	 * [B1]". MBEAN_UNABLE_TO_SET_ATTRIBUTE keeps the same order.
	 */
	public static final Message MBEAN_UNABLE_TO_GET_ATTRIBUTE = new Message("Unable to get attribute [{0}] from MBean [{1}]");
	public static final Message MBEAN_UNABLE_TO_SET_ATTRIBUTE = new Message("Unable to set attribute [{0}] from MBean [{1}]");
	public static final Message MBEAN_VALUE = new Message("Value");
	/**
	 * {0} is placed bare, so a plural fits, e.g. "Suppliers" gives "Merge Suppliers".
	 */
	public static final Message MERGE_OBJECTS = new Message(
			"Merge {0}");
	/**
	 * "s" follows {0} both in this description and in the prompt below, so both take a singular
	 * type.
	 */
	public static final Message MERGE_THE_SELECTED_SUPPLIERS_INTO_A_SINGLE_RECORD = new Message(
			"Merge the selected {0}s into a single record.");
	public static final Message MERGE_THE_SELECTED_SUPPLIERS_INTO_A_SINGLE_RECORD_PROMPT = new Message(
			"Merge the selected {0}s into a single record?");
	/**
	 * {0} is the singular type after "a target", e.g. "Supplier" gives "Please select a target
	 * Supplier for the merge".
	 */
	public static final Message MERGE_DIALOG_SELECT_TARGET = new Message(
			"Please select a target {0} for the merge");
	public static final Message MERGE_DIALOG_TARGET = new Message("Select merge Target");
	/**
	 * "{0}s" leads the title, e.g. "Supplier" gives "Suppliers Merge".
	 */
	public static final Message MERGE_SELECT_TITLE = new Message("{0}s Merge");
	/**
	 * {0} is placed bare after "My", so it takes a plural, e.g. "Suppliers" gives "My Suppliers".
	 */
	public static final Message MY_OBJECTS = new Message("My {0}");
	public static final Message NAICS = new Message("NAICS");
	public static final Message NATIVE_AMERICAN = new Message("Native American");
	public static final Message NO_DETAIL_AVAILABLE = new Message(
			"No detail available for Equifax ID {0}!");
	/**
	 * The menu path is plain text inside the literal, so it changes only when this text is
	 * reworded.
	 */
	public static final Message NO_DISCOVERY_SERVICE_PROVIDERS_ENABLED_DESCRIPTION = new Message(
			"No discovery service providers have been enabled.  Enable discovery via the Administration->Properties->Virtual Supply Master set of properties or contact your Administrator for help.");
	public static final Message NO_MASTER_DEFINED = new Message("No master defined");
	/**
	 * Labels for an unset end of a range, beside the "Greater Than" and "Less Than" labels.
	 */
	public static final Message NO_MAXIMUM = new Message("No Maximum");
	public static final Message NO_MINIMUM = new Message("No Minimum");
	/**
	 * The wording asks for a whole number, so a value such as 2.5 or "abc" falls under it.
	 */
	public static final Message NON_NUMERIC = new Message(
	"Please enter a whole number.");	
	/**
	 * NON_TRANSLATED_FIELD_TIP and TRANSLATED_FIELD_TIP further down word the two states of the
	 * same tip. TRANSLATE_TIP goes with the Translate label.
	 */
	public static final Message NON_TRANSLATED_FIELD_TIP = new Message(
	"This language field is not translated yet");
	public static final Message NO_PRODUCTS_INSTALLED = new Message(
	"No products installed!");
	public static final Message NO_SETTINGS_AVAILABLE = new Message(
	"No settings available");
	public static final Message NO_SOURCE_RECORDS_FOUND = new Message(
			"No source records found");
	public static final Message NON_ETHNIC = new Message("Non-Ethnic");
	/**
	 * {0} is the count only; the unit word is part of the text, e.g. 4 gives "4 hours".
	 */
	public static final Message NUM_HOURS = new Message("{0} hours");
	/**
	 * As above, e.g. 25 gives "25 Miles".
	 */
	public static final Message NUM_MILES = new Message("{0} Miles");
	/**
	 * Result wording for ADD_TO_REPOSITORY. {0} is the record added, e.g. "ABC" gives "ABC has
	 * been added to the VSM repository."
	 */
	public static final Message OBJECT_ADDED_DESCRIPTION = new Message(
			"{0} has been added to the VSM repository.");
	/**
	 * OBJECT_ASSIGNED and OBJECT_COMMENTED put {0} before a past-tense verb, e.g. "Task" gives
	 * "Task Assigned".
	 */
	public static final Message OBJECT_ASSIGNED = new Message(
			"{0} Assigned");
	public static final Message OBJECT_COMMENTED= new Message("{0} Commented");
	/**
	 * {0} is the object, e.g. "Supplier" gives "Supplier cannot be modified".
	 */
	public static final Message OBJECT_CANNOT_BE_MODIFIED= new Message(
	"{0} cannot be modified");
	/**
	 * {0} is what is missing and {1} what needs it, e.g. "Country" and "State" give "Country is
	 * required for State.". STATE_REQUIRES_COUNTRY is a fixed-subject form that names the state
	 * value.
	 */
	public static final Message OBJECT_REQUIRED_FOR_OBJECT = new Message(
			"{0} is required for {1}."); 
	/**
	 * The escaped quotes put literal double quotes around {1}, e.g. {0}="Task" and {1}="Closed"
	 * give: Task status updated to "Closed".
	 */
	public static final Message OBJECT_STATUS_UPDATED_TO_STATUS = new Message(
			"{0} status updated to \"{1}\".");
	public static final Message OBJECT_TRACKING = new Message(
			"{0} Tracking");
	public static final Message OBJECTIVE_DETAILS = new Message("Objective Details");
	public static final Message OPENS_SLM_WINDOW= new Message("Opens SLM Window");
	public static final Message ONGOING = new Message("Ongoing");
	/**
	 * {0} is the record, e.g. "Supplier" gives "Supplier can have only one primary address".
	 */
	public static final Message ONLY_ONE_PRIMARY_ADDRESS_ALLOWED = new Message("{0} can have only one primary address");
	public static final Message ORGANIZATION = new Message("Organization");
	public static final Message ORGANIZATION_BATCH_PROCESSOR = new Message("Organization Batch Processor");
	public static final Message ORGANIZATION_CODE = new Message("Organization Code");
	/**
	 * Fixed text stating a rule. PRIMARY_ORG_CANNOT_BE_CHANGED_TO_ANOTHER_TOP_LEVEL words a
	 * similar limit for a user's primary organization.
	 */
	public static final Message ORGANIZATIONS_CANNOT_BE_MOVED_OUTSIDE_OF_THEIR_EXISTING_HIERARCHY = new Message(
	"Organizations cannot be moved outside of their existing hierarchy.");
	public static final Message ORGANIZATION_CODE_CANNOT_BE_CREATED = new Message(
			"Another organization code with the same value(s) found [{1}].");
	public static final Message OTHERS = new Message("Others");
	public static final Message OWNERSHIP = new Message(
	"Ownership");
	/**
	 * {0} follows "Ownership", e.g. "Gender" gives "Ownership Gender", which OWNERSHIP_GENDER also
	 * shows as a fixed text.
	 */
	public static final Message OWNERSHIP_CATEGORY = new Message("Ownership {0}");
	/**
	 * Field name and text differ: the text names the source of a certification or classification.
	 */
	public static final Message OWNERSHIP_CATEGORY_LEVEL= new Message ("Certification/Classification Source");
	public static final Message OWNERSHIP_ETHNICITY = new Message(
			"Ownership Ethnicity");
	public static final Message OWNERSHIP_GENDER = new Message(
			"Ownership Gender");
	/**
	 * Fixed text naming suppliers literally. The wording allows an update only when the parent
	 * stays the same.
	 */
	public static final Message PARENT_ERROR = new Message("Parent of supplier being updated cannot be different from existing supplier's parent");
	public static final Message PARENT_MASTER_SUPPLIER_SELECT_ABORT_MESSAGE = new Message("Click Cancel to abort the process if you want to master the parent separately");
	/**
	 * Fixed text with a trailing space inside the literal. It says suppliers from external data
	 * sources keep their parent child relation.
	 */
	public static final Message PARENT_SUPPLIER_SELECT_EXTERNAL_MESSAGE = new Message("These options do not apply to Suppliers from External Data Sources. Parent Child relation in those Suppliers will remain intact ");
	/**
	 * Fixed question for linking. SELECT_MASTER_PARENT_FROM_LINKED_MASTER is the matching option
	 * and names the master record as {0}.
	 */
	public static final Message PARENT_MASTER_SUPPLIER_LINK_PROMPT = new Message("Parent of the Master record that you are linking to is different than your current parent. Do you want to set the parent of the Master record as the new parent?");
	/**
	 * {0} is the singular type, e.g. "Supplier" gives "The immediate parent of the selected
	 * Supplier is not mastered...". PARENT_MASTER_SUPPLIER_SELECT_PROMPT_1 below is the
	 * multi-record form.
	 */
	public static final Message PARENT_MASTER_SUPPLIER_SELECT_PROMPT= new Message("The immediate parent of the selected {0} is not mastered. What do you want to do ?");
	/**
	 * {0} appears three times, twice bare and once before "s", so a singular type fits all three.
	 * For example, "Supplier" gives "The immediate parent Supplier of the selected data source
	 * Suppliers ... master Supplier".
	 */
	public static final Message PARENT_MASTER_SUPPLIER_SELECT_PROMPT_1= new Message("The immediate parent {0} of the selected data source {0}s are not masterd or linked to the same master {0}. What do you want to do ?");
	/**
	 * The four texts from here to SUGGEST_CLOSEST_MASTER_PARENT word ways to pick a new master
	 * parent: manual search, a list from the source records' masters, the linked master's parent,
	 * or closest matches. Two of them take {0}.
	 */
	public static final Message SELECT_MASTER_PARENT_MANUALLY = new Message("Search for existing masters manually to assign as a new parent");
	public static final Message SELECT_MASTER_PARENT_FROM_LIST= new Message("Select new parent master {0} from the existing master parents of selected source records");
	public static final Message SELECT_MASTER_PARENT_FROM_LINKED_MASTER= new Message("Set the parent of the Master record - {0} as the new parent");
	public static final Message SUGGEST_CLOSEST_MASTER_PARENT= new Message("Select from closest matched masters of the current parent to assign as a new parent");
	public static final Message CONVERT_TO_TOPLEVEL_SUPPLIER = new Message("Convert to Top Level {0}/s (Removes the Current {0} Parent Relationship)");
	public static final Message PARENT_RECORDS_ONLY = new Message("Parent Records Only");
	public static final Message PENDING_REVIEW = new Message(
	"Pending Review");
	/**
	 * The argument is the bare number; the percent sign is part of the text, e.g. 85 gives "85%".
	 */
	public static final Message PERCENT_CONFIDENCE = new Message("{0}%");
	public static final Message PHONE_NUMBE = new Message("Phone Number");
	public static final Message PLANNING = new Message("Planning");
	/**
	 * PLEASE_ENABLE_APPLICATIONS_FOR_THIS_USER and PLEASE_GO_TO_APPLICATIONS_TO_CONFIGURE_USER
	 * both point to the applications setup, one to enable applications and one to configure them.
	 */
	public static final Message PLEASE_ENABLE_APPLICATIONS_FOR_THIS_USER = new Message(
	"Please enable applications for this user.");
	public static final Message PLEASE_GO_TO_APPLICATIONS_TO_CONFIGURE_USER = new Message(
	"Please go to Applications tab to configure the user for other applications.");
	public static final Message PLEASE_LOGIN = new Message("Please Login");
	public static final Message POSTAL_RADIUS = new Message("Postal Radius");
	public static final Message PO_BOX_NUMBER = new Message(
			"P.O. Box Number");
	public static final Message PO_CITY = new Message("P.O. Box City");
	public static final Message PO_ZIP = new Message("P.O. Box Zip");
	public static final Message PRIMARY_INDUSTRY_CODE_ONLY = new Message(
			"Search Primary Industry Only");
	/**
	 * PRIMARY_NAICS and PRIMARY_SIC add "Primary" to the NAICS and SIC labels.
	 * PRIMARY_INDUSTRY_CODE_ONLY words a search limited to the primary industry.
	 */
	public static final Message PRIMARY_NAICS = new Message("Primary NAICS");
	/**
	 * This text and ORGANIZATIONS_CANNOT_BE_MOVED_OUTSIDE_OF_THEIR_EXISTING_HIERARCHY both word a
	 * limit on moving out of the current hierarchy.
	 */
	public static final Message PRIMARY_ORG_CANNOT_BE_CHANGED_TO_ANOTHER_TOP_LEVEL = new Message(
	"Primary Organization cannot be changed to a different top level");
	public static final Message PRIMARY_SIC = new Message("Primary SIC");
	public static final Message PUT_ON_HOLD = new Message("Put On Hold");
	public static final Message REGION = new Message("Region");
	/**
	 * REGION and REGIONS are singular and plural labels. REGION_TYPE_SELECTION heads the choice of
	 * region type.
	 */
	public static final Message REGION_TYPE_SELECTION = new Message(
			"Region Type Selection");
	public static final Message REGIONS = new Message("Regions");
	public static final Message RELATED_RECORDS = new Message("Related Records");
	public static final Message RELATIONSHIP_ID = new Message(
			"Relationship ID");
	public static final Message REMOTE_ID_IS_REQUIRED_FOR_SOURCING_GROUP = new Message(
			"Remote Id is Required for Sourcing Group");
	/**
	 * Remote ids must be unique; REMOTE_ID_IS_REQUIRED_FOR_SOURCING_GROUP also makes them
	 * mandatory for sourcing groups.
	 */
	public static final Message REMOTE_ID_HAS_TO_BE_UNIQUE = new Message(
	"Remote Id has to be unique");  
	/** {0} is the name of the application of the group. */
	public static final Message REMOTE_ID_IS_REQUIRED_FOR_APP_GROUP = new Message("Remote Id is required for a {0} group");
	/** {0} is the most characters allowed. */
	public static final Message GROUP_REMOTE_ID_MAX_LENGTH = new Message("The Remote Id of a group can have at most {0} characters");
	/**
	 * Fixed text stating that a remote id belongs only to groups with an application.
	 * REMOTE_ID_IS_REQUIRED_FOR_APP_GROUP is the other side of that rule.
	 */
	public static final Message REMOTE_ID_IS_NOT_SUPPORTED = new Message("A Remote Id is only supported for groups with an application");
	/** {0} is the attribute, {1} the length of the value, {2} the most characters allowed. */
	public static final Message VALUE_TOO_LARGE_OBJECT = new Message("The value of {0} has {1} characters; at most {2} are allowed");
	/**
	 * REMOVE_CATEGORIES_FROM_THIS_USER words the action in full and REMOVE_CATEGORIES is the short
	 * text. The child organization pair below follows the same form.
	 */
	public static final Message REMOVE_CATEGORIES_FROM_THIS_USER = new Message(
			"Remove categories from this user");
	public static final Message REMOVE_CATEGORIES = new Message(
			"Remove Categories");
	public static final Message REMOVE_CHILD_ORGS_FROM_THIS_USER = new Message(
			"Remove child organizations from this user");
	public static final Message REMOVE_CHILD_ORGS = new Message(
	"Remove Child Organizations");
	/**
	 * Plain field label. It shares its wording with the remote id errors above but is a separate
	 * instance.
	 */
	public static final Message REMOTE_ID = new Message("Remote Id");
	/**
	 * Option text worded for ADD_REPLACE_RULE. "(if any)" covers the case where no rule exists
	 * yet.
	 */
	public static final Message REPLACE_ANY_EXISTING_RULES = new Message("Replace existing rules (if any)");
	public static final Message REVENUES_GREATER_THAN = new Message(
			"Revenues Greater Than");
	public static final Message REVENUES_LESS_THAN = new Message(
			"Revenues Less Than");
	/**
	 * RISK_INDEX, RISK_LIKELIHOOD and RISK_IMPACT are three separate labels, and only the first
	 * carries the word "Risk" in its text.
	 */
	public static final Message RISK_INDEX = new Message("Risk index");
	public static final Message RISK_LIKELIHOOD = new Message("Likelihood");
	public static final Message RISK_IMPACT = new Message("Impact");
    /**
     * SAVE_AS_DRAFT shares its wording with SUBMIT_OBJECT_OR_SAVE_AS_DRAFT, which asks the user to
     * choose between submitting and saving as a draft.
     */
    public static final Message SAVE_AS_DRAFT = new Message(
	"Save as Draft");
    public static final Message SAVED = new Message("Saved");
    public static final Message SAVING_DETAILS = new Message("Saving Details");
    /**
     * Search section labels by industry, location and ownership, with SEARCH_CRITERIA and
     * SEARCH_SCOPE as headings.
     */
    public static final Message SEARCH_BY_INDUSTRY = new Message(
	"Search by Industry");
    public static final Message SEARCH_BY_LOCATION = new Message(
	"Search by Location");
    public static final Message SEARCH_BY_OWNERSHIP = new Message(
	"Search by Ownership");
    public static final Message SEARCH_CRITERIA = new Message(
	"Search Criteria");
    public static final Message SEARCH_SCOPE = new Message("Search Scope");
    /**
     * Field name and text differ: SELECT_DATA_SOURCES shows "Data Sources".
     */
    public static final Message SELECT_DATA_SOURCES= new Message("Data Sources");
    public static final Message SELECT_INDUSTRY = new Message("Select Industry");
    public static final Message SELECT_PROVIDER = new Message(
	"Select Provider");
    /**
     * Worded alongside TRANSLATE and TRANSLATE_TIP. "language(s)" allows one or many.
     */
    public static final Message SELECT_TRANSLATION_LANGUAGES = new Message(
    "Select language(s) to Translate");
    public static final Message SELF_CLASSIFIED = new Message("Self-Classified");
    public static final Message SELF_REGISTERED = new Message("Self-Registered");
    /**
     * Help text naming three modules by their short forms as written. It takes no argument.
     */
    public static final Message SEND_AN_E_MAIL_WHEN_A_NEW_INBOX_ITEM_ARRIVES_HELP_TEXT= new Message (
	"In ECM this covers some emails related to Contract events and tasks. In PGM it covers Project Task emails. In Sourcing it covers RFx related emails.");  
	public static final Message SERVER_NAME = new Message("Server Name"); 
	public static final Message SERVER_URL_PREFIX = new Message("Server URL Prefix");
	/**
	 * "{0}s" and {1}: the type as a singular, then the attribute. For example, "Supplier" and
	 * "Name" give "Set to true to match Suppliers based on Name."
	 */
	public static final Message SET_TO_TRUE_TO_MATCH_SUPPLIERS_BASED_ON_ATTRIBUTE = new Message("Set to true to match {0}s based on {1}.");
	public static final Message SIC = new Message("SIC");
	/**
	 * Same text as SUPPLIER_LIFECYCLE_MANAGEMENT, held as a separate instance.
	 */
	public static final Message SLM = new Message (
	"Supplier Lifecycle Management");
	/**
	 * Discontinue and activate versions of the same notice. Each takes the type as {0}, e.g.
	 * "Supplier" gives "...while discontinuing this Supplier. Their respective forms will be
	 * closed."
	 */
	public static final Message SOME_OF_THE_UNDERLYING_DEPENDENT_OBJECTS_GOT_DISCONTINUED_CLOSE_FORM = new Message (
			"Some of the underlying dependent objects got discontinued while discontinuing this {0}. Their respective forms will be closed.");
	public static final Message SOME_OF_THE_UNDERLYING_DEPENDENT_OBJECTS_GOT_ACTIVATED_CLOSE_FORM = new Message (
			"Some of the underlying dependent objects got activated while activating this {0}. Their respective forms will be closed.");
	public static final Message SOURCE_RECORDS = new Message("Source Records");
	public static final Message SOURCING = new Message("Sourcing");
	/**
	 * SOURCING_ROLE and SOURCING_ROLE_HAS_TO_BE_SPECIFIED share their subject with
	 * USER_CAN_BE_ASSOCIATED_ONLY_WITH_ONE_SOURCING_ROLE further down.
	 */
	public static final Message SOURCING_ASSIGNED_ROLE = new Message("Sourcing Assigned Role");
	public static final Message SOURCING_MODULES = new Message("Modules");
	public static final Message SOURCING_MODULE_VISIBILITY = new Message("Module Visibility");
	public static final Message SOURCING_ROLE= new Message("Sourcing Role");	
	public static final Message SOURCING_ROLE_HAS_TO_BE_SPECIFIED = new Message(
	"Sourcing Role has to be specified");  
	/**
	 * Each SOURCING_VISIBILITY_ field is one module label. Its suffix stays as it stands and does
	 * not spell the text, e.g. SOURCING_VISIBILITY_NOT shows "Notices", so look a label up by its
	 * text, not its suffix.
	 */
	public static final Message SOURCING_VISIBILITY_BUYSER = new Message("Buyer Survey");  
	public static final Message SOURCING_VISIBILITY_CRENEG = new Message("Creative negotiation");
	public static final Message SOURCING_VISIBILITY_DECSUP = new Message("Decision Support");  
	public static final Message SOURCING_VISIBILITY_DEMAGG = new Message("Demand Aggregation");  
	public static final Message SOURCING_VISIBILITY_EXEDAS = new Message("Executive Dashboard");
	public static final Message SOURCING_VISIBILITY_FORAUC = new Message("Forward Auctions");
	public static final Message SOURCING_VISIBILITY_NOT = new Message("Notices");  
	public static final Message SOURCING_VISIBILITY_REVAUD = new Message("Reverse Auction Dutch");
	public static final Message SOURCING_VISIBILITY_REVAUE = new Message("Reverse Auction English");
	public static final Message SOURCING_VISIBILITY_RFI= new Message("RFI");  
	public static final Message SOURCING_VISIBILITY_RFP= new Message("RFP");  
	public static final Message SOURCING_VISIBILITY_RFQ= new Message("RFQ");  
	public static final Message SPEND = new Message("Spend");
	public static final Message SPEND_ANALYSIS= new Message("Spend Analysis");
	/**
	 * {0} is the type, e.g. "Supplier" gives "Start Supplier Workflow". The hierarchy form adds
	 * "Hierarchy" before "Workflow".
	 */
	public static final Message START_SUPPLIER_WORKFLOW= new Message("Start {0} Workflow");
	public static final Message START_SUPPLIER_HIERARCHY_WORKFLOW= new Message("Start {0} Hierarchy Workflow");	
	public static final Message STATE_BATCH_PROCESSOR = new Message("State/Province/Subdivision Batch Processor"); 
	/**
	 * State first, country second, e.g. "North" and "X" give "State North not found for country
	 * X".
	 */
	public static final Message STATE_NOT_FOUND_FOR_COUNTRY = new Message("State {0} not found for country {1}");
	/**
	 * A state is accepted only together with a country; a state on its own falls under this
	 * message.
	 */
	public static final Message STATE_REQUIRES_COUNTRY = new Message(
	"You cannot enter state ({0}) without a country");
	public static final Message STATUS_UPDATED = new Message(
			"Status Updated");
	public static final Message STOCK_SYMBOL = new Message("Stock Symbol");
	public static final Message STREET_NAME = new Message("Street Name");
	public static final Message STREET_NUM_MAX = new Message(
			"Street Number Less Than");
	public static final Message STREET_NUM_MIN = new Message(
			"Street Number Greater Than");
	/**
	 * {0} is the item, e.g. "request" gives "Ready to submit request or do you want to save it as
	 * a draft?".
	 */
	public static final Message SUBMIT_OBJECT_OR_SAVE_AS_DRAFT = new Message(
	"Ready to submit {0} or do you want to save it as a draft?");
	public static final Message SUITE_GROUP = new Message("Suite");
	public static final Message SUPPLIER_DOES_NOT_HAVE_AN_EQUIFAX_NUMBER = new Message(
			"{0} does not have an Equifax number!");
	public static final Message SUPPLIER_LIFECYCLE_MANAGEMENT = new Message (
	"Supplier Lifecycle Management");
	public static final Message SUPPLIER = new Message(
	"Supplier");
	/**
	 * Field name and text differ: SUPPLIER_FINANCIALS shows just "Financials".
	 */
	public static final Message SUPPLIER_FINANCIALS = new Message(
	"Financials");
	public static final Message SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY = new Message(
	"Fuzzy Match Minimum Similarity");
	/**
	 * 100 is the strict end of the scale; higher values require closer matches, e.g. 90 accepts
	 * fewer candidates than 70.
	 */
	public static final Message SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY_DESCRIPTION = new Message(
	"A value between 0 and 100 to set the minimum required similarity for matching {0}. The closer the value is to 100, the more similar the {0} are required to be.");
	/**
	 * The text promises 0 <= value < 100, so 0 and 99 fit and 100 does not. If the wording
	 * changes, it has to keep matching the check that raises this message.
	 */
	public static final Message SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY_VALUE = new Message(
	  "The minimum similarity value can only be greater than or equal to 0 and strictly less than 100.");
	public static final Message SUPPLIER_FUZZY_MATCH_RESULT_SAMPLE_SIZE= new Message(
	"Fuzzy Match Result Sample Size");   
	/**
	 * {0} follows "closest match", e.g. "Supplier" gives "...for finding the closest match
	 * Supplier". SUPPLIER_FUZZY_MATCH_RESULT_VALUE holds the range text for the same setting.
	 */
	public static final Message SUPPLIER_FUZZY_MATCH_RESULT_SAMPLE_SIZE_DESCRIPTION = new Message(
	"Maximum fuzzy match result samples included for finding the closest match {0}");
	/**
	 * The text promises 0 < size <= 1000, so 1 and 1000 fit and 0 does not.
	 */
	public static final Message SUPPLIER_FUZZY_MATCH_RESULT_VALUE = new Message(
	  "The match result sample size can only be greater than 0 and less than or equal to 1000.");
	/**
	 * Three arguments, {0} and {1} before the dash and {2} after, while
	 * SUPPLIER_CREATE_OR_UPDATE_FAILED takes two. For example, "Supplier" and "ABC" give "Failed
	 * to create / update Supplier - ABC".
	 */
	public static final Message SUPPLIER_ADDRESS_CREATE_OR_UPDATE_FAILED = new Message( 
			"Failed to create / update {0} {1} - {2}");
	public static final Message SUPPLIER_CREATE_OR_UPDATE_FAILED = new Message( 
			"Failed to create / update {0} - {1}");
	/**
	 * SUPPLIER_MISCELLANEOUS_GROUP and SUPPLIER_OWNERSHIP_CLASSIFICATION show section titles
	 * without the type name.
	 */
	public static final Message SUPPLIER_MISCELLANEOUS_GROUP = new Message (
	"Miscellaneous Information");
	public static final Message SUPPLIER_OWNERSHIP_CLASSIFICATION= new Message (
	"Ownership Classification");
	/**
	 * The text reverses the order in the field name and shows "Contacts/Users".
	 */
	public static final Message SUPPLIER_USERS_CONTACTS = new Message (
	  "Contacts/Users");
	/**
	 * Supplier first, data source second, e.g. "ABC" and "DS1" give "Supplier ABC wasn't found for
	 * data source DS1".
	 */
	public static final Message SUPPLIER_WASNT_FOUND_FOR_DATA_SOURCE = new Message (
	"Supplier {0} wasn't found for data source {1}");
	/**
	 * SUSPEND_CONTACT and UNSUSPEND_CONTACT are the action labels. CONTACT_HAS_BEEN_SUSPENDED and
	 * CONTACT_HAS_BEEN_UNSUSPENDED word the results.
	 */
	public static final Message SUSPEND_CONTACT= new Message(
	"Suspend Contact");
	/**
	 * Fixed text. The wording lets the due date equal the start date and rejects only an earlier
	 * one.
	 */
	public static final Message THE_DUE_DATE_CANNOT_BE_BEFORE_THE_START_DATE = new Message(
			"The due date cannot be before the start date.");
	/**
	 * {0} is a singular type before "(s)" and {1} the user, e.g. "Task" and "u100" give "The
	 * selected Task(s) have been assigned to u100."
	 */
	public static final Message THE_SELECTED_OBJECTS_HAS_BEEN_ASSIGNED_TO_USER = new Message(
			"The selected {0}(s) have been assigned to {1}.");
	/**
	 * The <B> tags around {1} are markup inside the text and must survive any rewording or
	 * translation.
	 */
	public static final Message THE_STATUS_OF_YOUR_REQUEST_HAS_CHANGED_TO_STATUS = new Message(
			"The status of your {0} has changed to <B>{1}</B>.");
	/** {0} is the date of the decision. */
	public static final Message TERMS_OF_USE_ACCEPTED_ON = new Message("Terms of use accepted on {0}");
	/**
	 * Same {0} as the accepted form above; the two differ only in the verb.
	 */
	public static final Message TERMS_OF_USE_DECLINE_ON = new Message("Terms of use declined on {0}");
	/**
	 * {0} is the count, e.g. 5 gives "Top 5 Closest Matches". CLOSEST_MATCHES is the form without
	 * a count.
	 */
	public static final Message TOP_N_CLOSEST_MATCHES = new Message("Top {0} Closest Matches");
	public static final Message TRANSLATE = new Message(
			"Translate");
	public static final Message TRANSLATED_FIELD_TIP = new Message(
			"This language field translated");
	public static final Message TRANSLATE_TIP = new Message(
		"Click to select a language to Translate");
	/**
	 * Heading text. DEFAULT_LANGUAGE_WARNING holds the longer default-language wording.
	 */
	public static final Message TRANSLATION_WARNING = new Message(
	"Default Language Warning");
	/**
	 * {0} is the data source, e.g. "DS1" gives "This attribute cannot be removed from DS1
	 * datasource".
	 */
	public static final Message TRUSTEDATTRIBUTEAPPROVED_SLM_ERROR= new Message(
			"This attribute cannot be removed from {0} datasource");
	public static final Message UNLINK_SUPPLIER_FROM_MASTER = new Message(
			"UnLink");
	/**
	 * Two arguments: {0} is the source type before "(s)" and {1} the master type. For example,
	 * "Supplier" twice gives "Unlink Source Supplier(s) from Master Supplier".
	 */
	public static final Message UNLINK_SUPPLIER_FROM_MASTER_DESCRIPTION = new Message(
			"Unlink Source {0}(s) from Master {1}");
	/**
	 * Bare {0}, so the argument is already plural, unlike LINK_SUPPLIER_TO_MASTER_PROMPT, which
	 * adds "s".
	 */
	public static final Message UNLINK_SUPPLIER_FROM_MASTER_PROMPT = new Message(
	"Are you sure you want to unlink the selected {0}?");
	/**
	 * Takes three arguments, filled in the order {0}, {1}, {2}.
	 */
	public static final Message UNLINKED_SUPPLIER_FROM_MASTER= new Message("{0} {1}(s) have been unlinked from Master {2}.");
	/**
	 * {0} is the record and {1} the type, used twice. For example, "ABC" and "Suppliers" give "ABC
	 * has mastered children Suppliers. Please unlink the mastered children Suppliers and try
	 * again".
	 */
	public static final Message UNLINKED_SUPPLIER_WITH_CHILDREN_FROM_MASTER_ERROR= new Message("{0} has mastered children {1}. Please unlink the mastered children {1} and try again");
	public static final Message UNMASTERED_DATA = new Message("Unmastered Data");
	public static final Message UNMARK_DUPLICATE = new Message(
			"Unmark Duplicate");
	/**
	 * UNMARK_DUPLICATE_CONFIRM takes {0} bare after "duplicate", so a plural fits. The description
	 * below takes the same kind of argument.
	 */
	public static final Message UNMARK_DUPLICATE_CONFIRM = new Message(
			"Are you sure you want to unmark the selected duplicate {0}?");
	public static final Message UNMARK_DUPLICATE_DESCRIPTION = new Message(
			"Unmark duplicate {0}");
	public static final Message UNRELATED_COMPANIES = new Message(
			"Unrelated Companies");
	public static final Message UNSUSPEND_CONTACT= new Message(
	"Unsuspend Contact");
	public static final Message UPDATE_TRANSLATED_FIELDS = new Message(
	"Update Translated Fields");
	public static final Message US_STATE_SHORT = new Message("State");
	/**
	 * {0} is the type and {1} the data source, e.g. "Supplier" and "DS1" give "There are users
	 * linked to this Supplier in DS1...". The second sentence names Supplier literally whatever
	 * {0} is.
	 */
	public static final Message USERS_ARE_ASSOCIATED_WITH_SUPPLIER_AND_ACTIVE= new Message(
			"There are users linked to this {0} in {1}. Please disable those users for the Supplier in this Data source and try again");
	/**
	 * At most one Sourcing role per user; a second assignment falls under this message.
	 */
	public static final Message USER_CAN_BE_ASSOCIATED_ONLY_WITH_ONE_SOURCING_ROLE= new Message(
	"User can be associated only with one Sourcing role");
	/**
	 * Self-management is refused; the two messages below also refuse any manager whose
	 * internal/external side differs from the managed user's.
	 */
	public static final Message USER_CANT_BE_A_MANAGER_OF_THEMSELVES = new Message("User cannot be a manager of themselves");
	/**
	 * USER_CONTACT_DISCONTINUE_SUPPLIER and USER_CONTACT_DELETED_SUPPLIER differ only in the
	 * state, and each takes the supplier as {0}.
	 */
	public static final Message USER_CONTACT_DISCONTINUE_SUPPLIER= new Message(
	"Users/Contacts operation not allowed for discontinued supplier: {0}");
	public static final Message USER_CONTACT_DELETED_SUPPLIER= new Message("Users/Contacts operation not allowed for deleted supplier: {0}");
	/**
	 * USER_DATASOURCE_IDS and USER_ORGANIZATION_IDS are parallel labels for the current user's
	 * internal ids.
	 */
	public static final Message USER_DATASOURCE_IDS= new Message("Current user's internal data source IDs");
	public static final Message USER_DISPLAY_NAME = new Message("Display Name");   
	public static final Message USER_FIRST_NAME = new Message("First Name");
	/**
	 * Alias of the shared group label in Message, so the user form and any other screen using
	 * Message.GROUP always show the same text.
	 */
	public static final Message USER_GROUP = Message.GROUP;
	/**
	 * Fixed text stating that the group for the Sourcing application is not changed by an update.
	 */
	public static final Message GROUP_FOR_SOURCING_APPLICATION_CANNOT_BE_UPDATED= new Message("Group for Sourcing application cannot be updated");
	public static final Message USER_IS_EXTERNAL = new Message("Is External");
	/**
	 * Fixed text wording the rule that the user must be enabled for the group's application.
	 */
	public static final Message USER_IS_NOT_ENABLED_FOR_APPLICATION_ASSOCIATED_WITH_GROUP = new Message("User is not enabled for the application associated with the group");
	public static final Message USER_IS_NULL= new Message ("User is null");
	public static final Message USER_LAST_NAME = new Message("Last Name");
	public static final Message USER_MANAGEMENT = new Message(
			"User Management");
	public static final Message USER_MANAGER_EXTERNAL_ERROR = new Message("External user cannot manage an Internal User or Contact");
	public static final Message USER_MANAGER_INTERNAL_ERROR = new Message("Internal user cannot manage an External User or Contact");
	/**
	 * Name part labels are USER_FIRST_NAME, USER_MIDDLE_NAME and USER_LAST_NAME. USER_DISPLAY_NAME
	 * and USER_NAME are separate labels.
	 */
	public static final Message USER_MIDDLE_NAME = new Message("Middle Name");
	public static final Message USER_NAME = new Message("User Name");
	public static final Message USER_ORGANIZATION_IDS= new Message("Current user's internal organization IDs");
	/**
	 * Alias of the shared role label in Message; this holds the same instance, not a separate
	 * text.
	 */
	public static final Message USER_ROLE = Message.ROLE;
	/**
	 * Singular form for one id; USER_SUPPLIER_IDS is the plural form, with the same {0}.
	 */
	public static final Message USER_SUPPLIER_ID= new Message("Current user's {0} ID");
	public static final Message USER_SUPPLIER_IDS= new Message("Current user's {0} IDs");
	public static final Message USERS_OR_CONTACTS = new Message("Users or Contacts");
	public static final Message VIEW = new Message("View");
	public static final Message VIEW_UPDATE_DATA_RULE = new Message("View/Update Data Rule...");
	/**
	 * VIRTUAL_SUPPLIER_MASTER and VSM are separate labels.
	 * NO_DISCOVERY_SERVICE_PROVIDERS_ENABLED_DESCRIPTION repeats the first text inside its menu
	 * path, so a change here does not reach that path.
	 */
	public static final Message VIRTUAL_SUPPLIER_MASTER = new Message("Virtual Supply Master");
	public static final Message VSM = new Message("VSM");
	/**
	 * The id generator settings come as label and description pairs under
	 * VSM_ID_GENERATOR_PREFERENCES: padding, generator class, length and prefix.
	 */
	public static final Message VSM_ID_ENABLE_PADDING= new Message("Enable Padding");
	public static final Message VSM_ID_ENABLE_PADDING_DESCRIPTION = new Message("Enable padding for VSM Identifier");
	public static final Message VSM_ID_GENERATOR_CLASS = new Message("Class Name");
	public static final Message VSM_ID_GENERATOR_CLASS_DESCRIPTION = new Message("VSM Identifier Generator Class for generating the VSM ID");
	public static final Message VSM_ID_GENERATOR_PREFERENCES = new Message("VSM Identifier Generator");
	public static final Message VSM_ID_LENGTH = new Message("Length");
	/**
	 * The description calls the length a maximum, not a fixed size.
	 */
	public static final Message VSM_ID_LENGTH_DESCRIPTION = new Message("VSM Identifier Maximum Length");
	/**
	 * {0} names the owner of the prefix, e.g. "Supplier" gives "Supplier Prefix" and, in the
	 * description, "Supplier Prefix for VSM Identifier".
	 */
	public static final Message VSM_ID_PREFIX = new Message("{0} Prefix");
	public static final Message VSM_ID_PREFIX_DESCRIPTION = new Message("{0} Prefix for VSM Identifier");
	/**
	 * Prefix wording allows letters and digits only, so a prefix with a hyphen or space falls
	 * under this message.
	 */
	public static final Message VSM_ID_PREFIX_VALIDATION_ALPHANUMERIC = new Message("VSM Identifier prefix can only contain alphanumeric characters");
	/**
	 * Index builder label with one setting. The timeout description names no unit for the wait
	 * time.
	 */
	public static final Message VSM_INDEX_BUILDER = new Message("VSM Index Builder");
	public static final Message VSM_INDEX_BUILDER_WRITE_LOCK_TIMEOUT = new Message("Write Lock Max.Timeout");
	public static final Message VSM_INDEX_BUILDER_WRITE_LOCK_TIMEOUT_DESC = new Message("Maximum wait time for obtaining index writer Lock");
	public static final Message YOUR_CHANGES_HAVE_BEEN_SAVED = new Message("Your changes have been saved."); 
	/** {0} is the name of the role. */
	public static final Message YOU_CAN_T_REMOVE_USER_ROLE = new Message("You can't remove the {0} role: every user of this type has it.");

	// Settings (config.property.mdm, sso, auth)
	public static final Message AUTHENTICATE_EXTERNAL_USERS = new Message("Authenticate External Users");
	/**
	 * Setting labels for the internal and external sides.
	 * AUTHENTICATION_OF_INTERNAL_USERS_IS_DISABLED and its external twin carry the matching
	 * wording.
	 */
	public static final Message AUTHENTICATE_INTERNAL_USERS = new Message("Authenticate Internal Users");
	/**
	 * Label and note for one setting. The note ties access for external users to the setting
	 * staying on.
	 */
	public static final Message ENABLE_ECM_ACCESS_FOR_EXTERNAL_USERS = new Message("Enable Contract Management Access for External Users");
	public static final Message ENABLE_ECM_ACCESS_FOR_EXTERNAL_USERS_NOTE = new Message("External users enabled for Contract Management can reach it only while this is set.");
	/**
	 * {0} is the user name, e.g. "u100" gives "Password for user u100 has been reset."
	 */
	public static final Message PASSWORD_FOR_USER_X_HAS_BEEN_RESET = new Message("Password for user {0} has been reset.");
	/** {0} is the label of the setting. */
	public static final Message PROPERTY_LABEL_REQUIRES_SEARCH_INDEXING_TO_TAKE_EFFECT = new Message("The change of {0} takes effect once the search index is rebuilt.");
	/**
	 * The description says entries are separated by commas. RELOAD_SEARCH_INDEXES_DESCRIPTION
	 * names stop words as part of what a reload picks up.
	 */
	public static final Message SEARCH_STOP_WORDS = new Message("Search Stop Words");
	public static final Message SEARCH_STOP_WORDS_DESC = new Message("Words, separated by commas, that searches and the search index leave out.");
	/**
	 * Logout URL labels for each user side, in the same internal/external pairing as the
	 * authentication settings.
	 */
	public static final Message SSO_LOGOUT_URL_FOR_EXTERNAL_USERS = new Message("Logout URL for External Users");
	public static final Message SSO_LOGOUT_URL_FOR_INTERNAL_USERS = new Message("Logout URL for Internal Users");
	/**
	 * Label for the mapping whose description below spells out the entry format.
	 */
	public static final Message SUPPLIER_COMMON_NAME_MAPPING = new Message("Common Name Mapping");
	/** {0} is the name of the supplier business object. */
	public static final Message SUPPLIER_COMMON_NAME_MAPPING_DESCRIPTION = new Message("Words that mean the same in {0} names: entries \"word=word, word, ...\" separated by semicolons.");
	/** {0} is the name of the business object and the object indexed. */
	public static final Message SEARCH_INDEX_ERROR_NOTIFICATION_SUBJECT = new Message("Search index failed: {0}");
	/** {0} is the object indexed; the error follows. */
	public static final Message SEARCH_INDEX_ERROR_NOTIFICATION_BODY = new Message("{0} could not be added to the search index. It is indexed again by the next index build. The error was:");
	/** {0} is the type given. */
	public static final Message UNRECOGNIZED_SEARCH_INDEX_ENTITY_TYPE = new Message("There is no search index of the type {0}.");
	/** {0} is the number of results. */
	public static final Message SEARCH_RESULTS_COUNT = new Message("{0} results");
	/**
	 * Job label and description. UNRECOGNIZED_SEARCH_INDEX_ENTITY_TYPE above is the text for a
	 * type that has no index.
	 */
	public static final Message SSM_INDEX_BUILDER_JOB = new Message("Search Index Builder");
	public static final Message SSM_INDEX_BUILDER_JOB_DESCRIPTION = new Message("Builds the search index of the type given.");
	/**
	 * Label, description and result for reloading the search indexes. The result text takes no
	 * argument.
	 */
	public static final Message RELOAD_SEARCH_INDEXES = new Message("Reload");
	public static final Message RELOAD_SEARCH_INDEXES_DESCRIPTION = new Message("Reloads the indexes of the search server, with its current synonyms and stop words.");
	public static final Message SEARCH_INDEXES_RELOADED = new Message("The search indexes were reloaded.");


   }
