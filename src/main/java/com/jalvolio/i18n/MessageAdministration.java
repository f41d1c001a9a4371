/*
 * Holds the administration screen texts as one flat set of constants: each public static final
 * Message field wraps a single English string passed to the Message constructor. The class
 * declares no methods. Its fields are built once, in declaration order, when the class is first
 * initialized, and the private constructor leaves static field access as the only way to use it.
 * Many texts hold numbered placeholders such as {0} and {1}, so code that fills them has to supply
 * values in the order those numbers name. Fields are listed mostly in alphabetical order of name,
 * with the four documented password and lockout texts after the rest.
 */
package com.jalvolio.i18n;

/**
 * Definitions for the administration messages.
 */
public class MessageAdministration {

    /**
     * The text starts with a space and has no other words. It is meant to be appended right after
     * a name: "Form" followed by it gives "Form (modified)". Removing the leading space would run
     * the name into the parenthesis. Compare GLOBAL and OVERRIDDEN further down, whose
     * parenthesised texts have no leading space, so any separator must come from the caller.
     */
    public static final Message _MODIFIED_ = new Message(" (modified)");
    public static final Message ABORT_JOB = new Message ("Abort Job");
    /**
     * This is a complete two-sentence error with no placeholder. The identifier the user must
     * change is spelled literally as "Cir Id" inside the text, so renaming that field on a form
     * does not change what this message tells the user to edit.
     */
    public static final Message A_CIRCUIT_ALREADY_EXISTS_IN_THE_SYSTEM = new Message ("A circuit already exists in the system. Please provide a different Cir Id.");
    public static final Message A_CLUSTER_WITH_THAT_NAME_ALREADY_EXISTS = new Message ("A cluster with that name already exists.");
    /**
     * The field name is generic, but the text only speaks of downloads through a Batch Upload
     * Definition. The single placeholder {0} sits just before the word "form" and ends the
     * sentence. For example, filling it with "Orders" yields "...please use the Download to Excel
     * button on the Orders form". No full stop follows the placeholder.
     */
    public static final Message ACTION_NOT_SUPPORTED = new Message ("Download using a Batch Upload Definition format is not supported. Please use the Download to Excel button on the {0} form");
    public static final Message ACTION_TYPE_CIRCUIT_REPORT = new Message ("Circuit Report");
    public static final Message ACTION_TYPE_CIRCUIT_SOURCE = new Message ("Circuit Source");
    public static final Message ACTION_TYPE_GENERATE_CIRCUIT_SOURCE = new Message ("Generate circuit source");
    public static final Message ACTION_TYPE_GENERATE_INVOICE_SOURCE = new Message ("Generate invoice source");
    public static final Message ADD_A_NEW_TABLE_TO_THE_DATABASE = new Message ("Add a new table to the database...");
    public static final Message ADD_MODULE = new Message ("Add Module...");
    public static final Message ADD_NEW_USERS = new Message ("Add new users");
    public static final Message ADD_ORDER_PROCESSOR = new Message ("Add Order Batch Processor");
    public static final Message ADD_REMOVE_TABLES = new Message ("Add/Remove Table");
    public static final Message ADD_TOP_LEVEL_ATTRIBUTE = new Message ("Add Top Level Attribute");
    /**
     * The text documents an input format in which semicolons separate entries and each entry is
     * key=value. Tracing its own example, "attr1=abc;attr2=def" splits on the semicolon into two
     * entries, attr1 with abc and attr2 with def. LOCATOR_DESCRIPTION repeats the same example, so
     * both texts have to change together if the accepted format changes.
     */
    public static final Message ADDITIONAL_DATA_DESCRIPTION = new Message ("Additional data, specified by semicolon-delimited list of key/value pairs (e.g. attr1=abc;attr2=def)");
    /**
     * This text has no placeholder. It names the System Administrator as the account whose missing
     * email address blocks the send, so the same wording appears whoever triggered the email.
     */
    public static final Message ADMIN_DOES_NOT_HAVE_EMAIL_ADDRESS_NO_EMAIL_SENT = new Message ("Email cannot be send with information required since the System Administrator does not have an email address registered.");
    public static final Message ADMINISTRATION = new Message ("Administration");
    /**
     * This is the short form of ADMINISTRATION just above, for places where the full word does not
     * fit. The two fields are separate objects, so changing one text leaves the other as it is.
     */
    public static final Message ADMINISTRATION_SHORT_LABEL = new Message ("Admin");
    public static final Message ADVERTISE_WEB_SERVICES = new Message ("Advertise Web Services");
    public static final Message ALL_ATTRIBUTES_UPLOADED_HAVE_ERRORS = new Message ("All attributes uploaded have errors.");
    public static final Message ALL_COLUMNS_FROM_THIS_TABLE_ARE_ALREADY_MAPPED_CLICK_NEW = new Message ("All columns from this table are already mapped. Click 'New...' to add a new column.");
    /**
     * {0} is the only placeholder and sits between "All" and "users". For example, filling it with
     * "Acme" gives "All Acme users are automatically members of this group." An empty value leaves
     * two spaces between the words.
     */
    public static final Message ALL_COMPANY_USERS_ARE_AUTOMATICALLY_MEMBERS_OF_THIS_GROUP = new Message ("All {0} users are automatically members of this group.");
    /**
     * The ALL_ condition phrases start here. Each is a lowercase fragment with no subject and no
     * closing punctuation, so it reads as the middle of a sentence rather than as a standalone
     * label. The family has twelve phrases: contains, contains ignoring case, ends with, equal,
     * equal ignoring case, greater, greater or equal, has a value, has no value, less, less or
     * equal, and starts with. ALL_LOGGERS and ALL_USER_SESSIONS share the prefix but are
     * capitalised labels, not condition phrases.
     */
    public static final Message ALL_CONTAINS = new Message ("all contain the text");
    public static final Message ALL_CONTAINS_IGNORE_CASE = new Message ("all contain the text ignore case");
    public static final Message ALL_ENDS_WITH = new Message ("all end with");
    public static final Message ALL_EQUAL_TO = new Message ("all are equal to");
    public static final Message ALL_EQUAL_TO_IGNORE_CASE = new Message ("all are equal to ignore case");
    public static final Message ALL_GREATER_THAN = new Message ("all are greater than");
    public static final Message ALL_GREATER_THAN_OR_EQUAL_TO = new Message ("all are greater than or equal to");
    /**
     * The field names speak of null, but the texts speak of having a value. ALL_IS_NOT_NULL reads
     * "all have a value" and ALL_IS_NULL on the next line reads "all have no value". The ANY_
     * family keeps the same pairing.
     */
    public static final Message ALL_IS_NOT_NULL = new Message ("all have a value");
    public static final Message ALL_IS_NULL = new Message ("all have no value");
    public static final Message ALL_LESS_THAN = new Message ("all are less than");
    public static final Message ALL_LESS_THAN_OR_EQUAL_TO = new Message ("all are less than or equal to");
    public static final Message ALL_LOGGERS = new Message ("All Loggers");
    public static final Message ALL_STARTS_WITH = new Message ("all start with");
    public static final Message ALL_USER_SESSIONS = new Message ("All User Sessions");
    public static final Message ALLOCATIONS_ROW_COLUMNS = new Message ("Allocations Row Columns");
    /**
     * This question and the two password options below it,
     * ALLOW_REPEATING_CHARACTERS_OR_NUMBERS_IN_PASSWORD and
     * ALLOW_THREE_OR_MORE_CHARACTERS_FROM_USERNAME_IN_PASSWORD, each end with a question mark.
     * That suits a yes-or-no setting label. The violation messages that match them are the
     * PASSWORD_CANNOT_ and PASSWORD_MUST_NOT_ texts further down.
     */
    public static final Message ALLOW_MORE_THAN_TWO_CONSECUTIVE_IDENTICAL_CHARACTERS_IN_PASSWORD = new Message ("Allow more than two consecutive identical characters in password?");
    public static final Message ALLOW_MULTI_CUSTOMER_URL_FOR_ALL = new Message ("Allow Multi Customer URL For All?");
    public static final Message ALLOW_MULTIPLE_CA_HEADER = new Message ("Allow multiple Cost allocation headers");
    public static final Message ALLOW_REPEATING_CHARACTERS_OR_NUMBERS_IN_PASSWORD = new Message ("Allow repeating characters or numbers in password?");
    public static final Message ALLOW_THREE_OR_MORE_CHARACTERS_FROM_USERNAME_IN_PASSWORD = new Message ("Allow sequence of three or more characters from username in password?");
    public static final Message ALLOWED = new Message ("Allowed");
    public static final Message ALLOWS_MULTIPLE_CA_HEADER = new Message ("Allows to have multiple Cost allocation headers");
    public static final Message ALTERNATE_MAIL_SERVER_THAT_EMAIL_NOTIFICATIONS_SHOULD_BE_SENT_TO = new Message ("Alternate mailserver that email notifications should be sent to.");
    public static final Message AN_ORDER_WITH_THE_SAME_ORDER_ID_ALREADY_EXISTS = new Message ("An order with the same Order ID already exists in the system. Please provide a different Order ID.");
    public static final Message AND = new Message ("AND");
    /**
     * Unlike the spaced phrases around it, this text is the single token "AndOr" with no space. It
     * sits beside AND, whose text is the uppercase word "AND".
     */
    public static final Message AND_OR = new Message ("AndOr");
    /**
     * The escaped quotes put literal double quotes around the placeholder. Filling {0} with "Cost"
     * gives: Another attribute named "Cost" already exists.
     */
    public static final Message ANOTHER_ATTRIBUTE_ALREADY_EXISTS = new Message ("Another attribute named \"{0}\" already exists.");
    public static final Message ANTI_VIRUS_ERROR_SCANNING = new Message ("The virus scanner encountered errors scanning the attachment. The file cannot be attached.");
    /**
     * The text takes two values in a fixed order: {0} is the detected virus name and {1} the
     * attachment name. Swapping the arguments would report the file name as the virus.
     * ANTI_VIRUS_ERROR_SCANNING on the line above covers the scan-failure case and takes no
     * values.
     */
    public static final Message ANTI_VIRUS_INFECTED_FILE = new Message ("The virus scanner detected virus {0} in the attachment {1}. The file cannot be attached.");
    /**
     * The ANY_ family has the same twelve condition phrases as the ALL_ family, in the same order
     * and wording, with "any" in place of "all". For example, ALL_GREATER_THAN reads "all are
     * greater than" and ANY_GREATER_THAN reads "any are greater than". A change to one family's
     * wording usually needs the same change in the other.
     */
    public static final Message ANY_CONTAINS = new Message ("any contain the text");
    public static final Message ANY_CONTAINS_IGNORE_CASE = new Message ("any contain the text ignore case");
    public static final Message ANY_ENDS_WITH = new Message ("any end with");
    public static final Message ANY_EQUAL_TO = new Message ("any are equal to");
    public static final Message ANY_EQUAL_TO_IGNORE_CASE = new Message ("any are equal to ignore case");
    public static final Message ANY_GREATER_THAN = new Message ("any are greater than");
    public static final Message ANY_GREATER_THAN_OR_EQUAL_TO = new Message ("any are greater than or equal to");
    public static final Message ANY_IS_NOT_NULL = new Message ("any have a value");
    public static final Message ANY_IS_NULL = new Message ("any have no value");
    public static final Message ANY_LESS_THAN = new Message ("any are less than");
    public static final Message ANY_LESS_THAN_OR_EQUAL_TO = new Message ("any are less than or equal to");
    public static final Message ANY_STARTS_WITH = new Message ("any start with");
    public static final Message APPLICATIONS = new Message ("Applications");
    /**
     * {0} and {1} appear in that order inside the text: first the task, then who it is assigned
     * to. Compare NOTIFY_USER_STEP, which uses the same two-placeholder shape for a notification
     * step.
     */
    public static final Message ASSIGN_TASK = new Message ("Assign Task '{0}' to '{1}'");
    public static final Message ASSIGNMENT_AND_REMOVAL_OF_ROLES = new Message ("Assignment and removal of roles");
    public static final Message ATTACHMENTS_ALLOWED_FILE_EXT = new Message ("Supported file extensions");
    public static final Message ATTACHMENTS_ALLOWED_MIME_TYPES = new Message ("Supported mime types");
    /**
     * The text tells the user that entering the word all covers every type. Any change to that
     * keyword's spelling has to be mirrored in this wording, because the text states the value
     * literally.
     */
    public static final Message ATTACHMENTS_ALLOWED_MIME_TYPES_DESC = new Message ("Please refer to http://reference.sitepoint.com/html/mime-types-full for details on the MIME types, suffixes and their description. For supporting all the types, please enter 'all' in the configuration.");
    public static final Message ATTACHMENTS_ANTI_VIRUS_SERVER_NAME = new Message ("Anti Virus Server Host Name");
    public static final Message ATTACHMENTS_ANTI_VIRUS_SERVER_PORT = new Message ("Anti Virus Server Port");
    public static final Message ATTACHMENTS_ANTI_VIRUS_SERVER_TIMEOUT = new Message ("Anti Virus Server Timeout");
    /**
     * The two placeholders sit next to each other with no space, as "{0}({1})". Filling them with
     * 12 and "Acme" gives "Attachments successfully updated on 12(Acme)".
     */
    public static final Message ATTACHMENTS_SUCCESSFULLY_UPDATED_ON = new Message ("Attachments successfully updated on {0}({1})");
    public static final Message ATTRIBUTE_MAP = new Message ("Attribute Map");
    public static final Message AUTHENTICATION = new Message ("Authentication");
    public static final Message AUTO_CLOSE_ORDER_JOB = new Message ("Auto Close Order Job");
    public static final Message AUTO_CLOSE_ORDER_JOB_NOTIFICATION_EMAIL = new Message ("Auto Close Order Job Notification Email");
    public static final Message AVAILABLE_RATE_PLANS = new Message ("Available Rate Plans");
    public static final Message AVERAGE_RESPONSE_TIME = new Message ("Average Response Time");
    public static final Message BACKGROUND_COLOR = new Message ("Background Color");
    public static final Message BACKGROUND_CONTRAST = new Message ("Background Contrast");
    public static final Message BACKS_UP_THE_CURRENT_CONFIGURATION = new Message ("Backs up the current configuration");
    public static final Message BACKUP = new Message ("Backup");
    /**
     * The placeholder is wrapped in escaped double quotes. Filling it with "config.xml" gives:
     * Backup before import "config.xml".
     */
    public static final Message BACKUP_BEFORE_IMPORT = new Message ("Backup before import \"{0}\"");
    public static final Message BACKUPS = new Message ("Backups");
    public static final Message BANK_ACCOUNT_DETAILS = new Message ("Bank Account Details");
    public static final Message BANK_ACCOUNTS = new Message ("Bank Accounts");
    /**
     * The placeholder is wrapped in single quotes inside the text, and the sentence ends with a
     * full stop. BATCH_PROCESSOR_NAME_NOT_FOUND further down uses the same shape but ends with an
     * exclamation mark.
     */
    public static final Message BATCH_DEFINITION_NOT_FOUND = new Message ("Batch definition '{0}' not found.");
    public static final Message BATCH_DEFINITION_PARAM = new Message ("Batch Definition");
    /**
     * This and the following _PARAM and _PARAM_DESCRIPTION pairs come in twos: a short label for a
     * job parameter and a longer sentence explaining it. The batch definition, download filename
     * and download path each have one pair.
     */
    public static final Message BATCH_DEFINITION_PARAM_DESCRIPTION = new Message ("The batch definition that should be used to extract data.");
    public static final Message BATCH_DOWNLOAD_FILENAME_PARAM = new Message ("Batch Download Filename");
    public static final Message BATCH_DOWNLOAD_FILENAME_PARAM_DESCRIPTION = new Message ("Name of the batch download file");
    public static final Message BATCH_DOWNLOAD_PATH_PARAM = new Message ("Batch Download Path");
    public static final Message BATCH_DOWNLOAD_PATH_PARAM_DESCRIPTION = new Message ("Path to where the batch download file was generated");
    public static final Message BATCH_DOWNLOAD_RECURRING_JOB = new Message ("Batch Download Recurring Job");
    public static final Message BATCH_DOWNLOAD_RECURRING_JOB_DESCRIPTION = new Message ("Runs the batch download utility to extract data from the system and drop it into a specified directory");
    public static final Message BATCH_PROCESSOR_NAME_NOT_FOUND = new Message ("Batch Processor '{0}' not found!");
    public static final Message BATCH_SIZE = new Message ("Batch Size");
    public static final Message BATCH_UPLOAD = new Message ("Batch Upload");
    /**
     * In Java source, "\\t" is an escaped backslash followed by the letter t. The text therefore
     * shows the two characters backslash and t to the user, not a tab character. It is followed by
     * a comma and a pipe as the other examples.
     */
    public static final Message BATCH_UPLOAD_FILE_DELIMITER_HELP_TEXT = new Message ("The actual delimiter character on the file, e.g. \\t , |");
    public static final Message BATCH_UPLOAD_ID = new Message ("Batch Upload Id");
    public static final Message BATCH_UPLOAD_IDS = new Message ("Batch Upload Ids");
    /**
     * The text ends with a space and a colon ("Status :"). It reads as a prefix with the status
     * value appended after it; the NO_OF_ROWS_ texts further down use the same trailing " :" form.
     */
    public static final Message BATCH_UPLOAD_STATUS = new Message ("Batch Upload Status :");
    public static final Message BAYER_FEED = new Message ("Exampleco Feed");
    public static final Message BAYER_HR_FEED_OUTPUT = new Message ("Exampleco HR Feed output");
    public static final Message BAYER_TAX_ENTITY_ID = new Message ("Tax Entity Id for Exampleco.");
    public static final Message BEANSHELL = new Message ("BeanShell");
    public static final Message BENCHMARKING = new Message ("Benchmarks");
    /**
     * The field name says BETWEEN, but the text reads "is within", in the same lowercase
     * third-person form as the single-value condition phrases such as EQUAL_TO.
     */
    public static final Message BETWEEN = new Message ("is within");
    public static final Message BILLING_ACCOUNT = new Message ("Billing Account");
    /**
     * The text is the uppercase, underscored token BILLING_CIRCUIT_ID, identical to the field name
     * minus the prefix, rather than a readable phrase. IR_SCRUBBED_CIRCUIT_ID further down follows
     * the same pattern.
     */
    public static final Message BILLING_CIRCUIT_ID_UPPERCASE = new Message("BILLING_CIRCUIT_ID");
    public static final Message BILLING_ISSUE = new Message ("Billing Issue");
    public static final Message BROADCAST = new Message ("Broadcast");
    public static final Message BROADCAST_EVENT = new Message ("Broadcast Event");
    public static final Message BUCKET = new Message ("Bucket");
    public static final Message BUILD_DATE = new Message ("Build date");
    public static final Message BULK_CONFIGURATION = new Message ("Bulk Configuration");
    /**
     * The three string literals are joined by + at compile time into one constant string. Each of
     * the first two parts ends with "\n", so the text has three numbered lines. Only the first
     * line starts with a space, before "1.". The other two follow right after each line break.
     */
    public static final Message BULK_UPDATE_WARNING = new Message (" 1. Specify value(s) to update, leave fields blank to ignore. \n" +
            "2. Note that workflows will NOT be executed as a result of bulk changes. \n" +
            "3. This will take a few minutes depending on the number of rows you are updating");
    public static final Message BUSINESS_ADDRESS = new Message ("Business Address");
    public static final Message BUSINESS_PROCESS_ENGINE_SYSTEM_JOB = new Message ("Business Process Engine System Job");
    public static final Message BUTTON = new Message ("Button");
    public static final Message BUTTON_GROUP = new Message ("Button Group");
    public static final Message CALENDAR = new Message ("Calendar");
    public static final Message CALL_WEB_SERVICE = new Message ("Call Web Service");
    public static final Message CAN_NOT_FOUND_ANY_ATTRIBUTE_FOR_0 = new Message ("Cannot found any attributes for {0}");
    /**
     * {0} opens the sentence and names the vendor already marked preferred. For example, "Acme"
     * gives "Acme is marked as preferred. Only one preferred vendor is allowed."
     */
    public static final Message CAN_NOT_HAVE_MORE_THAN_ONE_PREFERRED_VENDOR = new Message ("{0} is marked as preferred. Only one preferred vendor is allowed.");
    /**
     * The text takes three values: {0} and {1} are the two field names and {2} the attribute they
     * share. Supplying only two leaves the {2} position unfilled.
     */
    public static final Message CAN_NOT_MIGRATE_TWO_FIELDS_MAPPED_TO_SAME_ATTRIBUTE = new Message ("The fields {0} and {1} are mapped to same attribute {2}. Please select any one of them to migrate.");
    public static final Message CANNOT_REMOVE_CUSTOMER_SINCE_SYSTEM_ADMIN = new Message ("Customers cannot be removed from this user since he is a System Administrator");
    public static final Message CANNOT_RUN_G2_INTEGRATION_BECAUSE_THE_JOB_SERVER_IS_EITHER_NOT_CONFIGURED_OR_IS_NOT_RUNNING = new Message ("Cannot run G2 integration job, because the Job Server is either not configured or is not running. Please contact your system administrator for help.");
    public static final Message CASCADE_CHANGES_TO_OTHER_GROUPS_ROLES = new Message ("Cascade changes to other groups/roles?");
    public static final Message CERTIFICATE_EMBEDDED_WITH_SAML = new Message ("Certificate Embedded With Saml");
    public static final Message CHANGE_PASSWORD_HTML = new Message ("Change Password Html");
    public static final Message CHANGE_PASSWORD_TARGET = new Message ("Change Password Target");
    public static final Message CHANGE_PASSWORD_URL = new Message ("Change Password Url");
    public static final Message CHANGES_SAVED = new Message ("Changes Saved");
    public static final Message CHECKBOX = new Message ("Checkbox");
    public static final Message CIRCUIT_AND_ORDERS = new Message ("Circuit and Orders");
    public static final Message CIRCUIT_TYPE_IDENTIFIERS = new Message ("Circuit Type Identifiers");
    public static final Message CLEAN_UP_LINE_ITEMS_WITH_NO_INVOICE = new Message ("Clean Up Line Items With No Invoice");
    /**
     * The text spells a camel-case job name as literal characters. Renaming the job class would
     * not change this message.
     */
    public static final Message CLEAN_UP_LINE_ITEMS_WITH_NO_INVOICE_JOB_COMPLETED_SUCCESFULLY = new Message ("CleanUpLineItemsWithNoInvoiceJob completed successfully");
    /**
     * {0} is placed after "at" and ends the text without a full stop. It is where the portal
     * address goes.
     */
    public static final Message CLICK_OK_TO_REDIRECT_TO_COMPANY_PORTAL = new Message ("Click on OK to be redirected to your company portal at {0}");
    public static final Message CLUSTER = new Message ("Cluster");
    public static final Message CLUSTER_CONFIGURATION_CHANGED = new Message ("Cluster Configuration Changed");
    public static final Message COLUMN = new Message ("Column");
    public static final Message COLUMN_ALIGNMENT = new Message ("Column Alignment");
    public static final Message COLUMN_DEFINITION = new Message ("Column definition");
    public static final Message COLUMN_EMAIL_IS_NOT_FOUND_IN_THE_FILE = new Message ("Column mail is not found in the file");
    public static final Message COLUMN_WIDTH = new Message ("Column Width");
    public static final Message COMPARE = new Message ("Compare");
    public static final Message COMPARES_TWO_CONFIGURATIONS = new Message ("Compares two configurations");
    /**
     * The text is just the placeholder plus a word. For example, filling it with "Role" gives
     * "Role Differences".
     */
    public static final Message COMPONENT_DIFFERENCES = new Message ("{0} Differences");
    public static final Message COMPONENT_TYPE = new Message ("Component Type");
    public static final Message COMPONENT_TYPES_TO_COMPARE = new Message ("Component types to compare");
    public static final Message COMPONENT_TYPES_TO_SHOW = new Message ("Components to show");
    public static final Message CONFIGURATION_BACKUP = new Message ("Configuration Backup");
    public static final Message CONFIGURATION_BACKUP_DESCRIPTION = new Message ("Backs up group and role configurations");
    public static final Message CONFIGURATION_DIFF = new Message ("Configuration Diff Utility");
    public static final Message CONFIGURATION_HAS_BEEN_BACKED_UP = new Message ("Configuration has been backed up.");
    public static final Message CONFIGURATION_HAS_BEEN_RESTORED_TO_VERSION = new Message ("Configuration has been restored to {0}.");
    /**
     * {0} ends the text after a colon and holds the missing group ids. It is a single placeholder,
     * so a list of several ids has to be joined into one value before it is filled in.
     */
    public static final Message CONFIGURATION_VERSION_REFERENCES_GROUP_IDS_WHICH_DO_NOT_EXIST_ANYMORE = new Message ("Configuration version references group ids that do not exist anymore: {0}");
    public static final Message CONFIGURE_PASSWORD_CHARACTERS_REPEAT = new Message ("Configure if password can contain repeating charaters or numbers");
    public static final Message CONFIGURE_PASSWORD_USERNAME_CHARACTER_SEQUENCE = new Message ("Configure if password can have sequence of 3 or more characters from username.");
    public static final Message CONFIGURE_SECURITY_FOR_GROUP = new Message ("Configure Security for {0}");
    /**
     * The single-value condition phrases start here: CONTAINS, CONTAINS_IGNORE_CASE and, further
     * down, ENDS_WITH, EQUAL_TO, GREATER_THAN, LESS_THAN, STARTS_WITH, IN and the NOT_ forms. They
     * use third-person singular verbs ("contains the text", "is equal to"), where the ALL_, ANY_
     * and NONE_ families use plural forms.
     */
    public static final Message CONTAINS = new Message ("contains the text");
    public static final Message CONTAINS_IGNORE_CASE = new Message ("contains the text ignore case");
    public static final Message CONTINUE_PROCESSING = new Message ("Continue Processing...");
    public static final Message COST_ALLOCATION_HEADER_ACCESS = new Message ("Enable Cost Allocation Header");
    public static final Message COST_ALLOCATION_HEADER_ACCESS_LIST = new Message ("Cost Allocation Header Access List");
    public static final Message COST_CENTER_MANAGER_BATCH = new Message ("Cost Center Manager Batch");
    public static final Message COULD_NOT_FIND_RELATED_OBJECT = new Message ("Could not find related {0}.");
    public static final Message COULDNT_FIND_FACTORY_FOR_QUERY = new Message ("Couldn't find factory for query \"{0}\".");
    /**
     * The text ends with " ?" and has no placeholder. The object type is not part of this text.
     */
    public static final Message CREATE_A_NEW = new Message ("Create a new ?");
    public static final Message CREATE_FORM = new Message ("Create Form");
    public static final Message CREATION_DATE = new Message ("Creation Date");
    public static final Message CSV = new Message ("CSV");
    public static final Message CURRENCY_ATTRIBUTE = new Message ("Currency Attribute");
    public static final Message CURRENCY_DATE_ATTRIBUTE = new Message ("Currency Date Attribute");
    public static final Message CURRENT_QUERY = new Message ("Current Query");
    public static final Message CUSTOMIZER = new Message ("Customizer");
    public static final Message DATA_ACTIONS = new Message ("Data Actions");
    /**
     * The text is a yes-or-no question: the database column size is smaller than the attribute
     * size, and the user is asked whether to enlarge the column. It has no placeholder, so neither
     * size is shown to the user.
     */
    public static final Message DATABASE_COLUMN_SIZE_IS_LESS_THAN_THE_ATTRIBUTE_SIZE_DO_YOU_WANT_TO_INCREASE_THE_SIZE_OF_THE_COLUMN_IN_DATABASE = new Message ("Database column size is less than the attribute size, Do you want to increase the size of the column in database?");
    public static final Message DATE_CHOOSER = new Message ("Date Chooser");
    public static final Message DATE_FORMAT = new Message ("Date Format");
    public static final Message DATE_WITH_TIME = new Message ("Date with time");
    public static final Message DAYS = new Message ("Days");
    public static final Message DEFAULT_GROUP = new Message ("Default Group");
    public static final Message DEFAULT_GROUP_WAS_NOT_FOUND = new Message ("Default Group was not found");
    public static final Message DEFAULT_ROLE = new Message ("Default Role");
    public static final Message DEFAULT_SKIN = new Message ("Default Skin");
    public static final Message DEFAULT_SKIN_DESC = new Message ("Defines the default skin setting for all users.");
    public static final Message DEFINITION_NAME = new Message ("Definition Name");
    public static final Message DEFINITION_TYPE = new Message ("Definition Type");
    public static final Message DELETE_STEP = new Message ("Delete Step");
    public static final Message DEMO_MODE = new Message ("Demo Mode");
    public static final Message DEMO_MODE_DESCRIPTION = new Message ("Enables/disables certain features to facilitate demonstrations.");
    public static final Message DIRECTIVES = new Message ("Directives");
    public static final Message DISABLE = new Message ("Disable");
    public static final Message DISABLE_RESUME_PROCESSING = new Message ("Disable Resume Processing");
    public static final Message DISABLED = new Message ("Disabled");
    public static final Message DISABLED_FIELDS = new Message ("Disabled Fields");
    public static final Message DISCONNECT_ORDER_PROCESSOR = new Message ("Disconnect Order Batch Processor");
    public static final Message DISPLAY_CHANGE_PASSWORD = new Message ("Display Change Password");
    public static final Message DISPLAY_DETAILS_ON_SYSTEM_ERROR_DIALOGS = new Message ("Display Details on System Error Dialogs");
    public static final Message DISPLAY_ROWCOUNT = new Message ("Display row count?");
    /**
     * The text describes enabling the row-count calculation shown beside query folders. It is the
     * description for the DISPLAY_ROWCOUNT question on the line above.
     */
    public static final Message DISPLAY_ROWCOUNT_DESCRIPTION = new Message ("Enables calculation of row-counts beside query folders to improve performance");
    public static final Message DISTINCT = new Message ("Distinct");
    public static final Message DO_NOT_UPDATE = new Message ("Do not update");
    public static final Message DOWNLOAD_CATALOG_FILE_PATH = new Message ("Download Catalog File Path");
    public static final Message DOWNLOAD_CATALOG_JOB = new Message ("Download Catalog Job");
    public static final Message DOWNLOAD_FILE_FROM_THIS_BATCH_UPLOAD_DEFINITION = new Message ("Download File from this batch upload definition");
    public static final Message DOWNLOAD_OBJECTS = new Message ("Download {0}");
    /**
     * {0} comes first, followed by " (Still Running)". Filled with the output of N_SECONDS for 5,
     * it gives "5 seconds (Still Running)".
     */
    public static final Message DURATION_STILL_RUNNING = new Message ("{0} (Still Running)");
    public static final Message DYNAMICALLY_ASSIGNED_USERS = new Message ("Dynamically Assigned Users");
    public static final Message EDIT_ATTACHMENT_ALWAYS = new Message ("Edit attachments always");
    /**
     * This is the description matching EDIT_ATTACHMENT_ALWAYS on the line above. Fields ending in
     * _DESC or _DESCRIPTION throughout the class pair with the label field of the same stem.
     */
    public static final Message EDIT_ATTACHMENT_ALWAYS_DESC = new Message ("Edit attachments irrespective of object editability");
    public static final Message EDIT_FORM_SELECT_EXPRESSION = new Message("Edit Form Select Expression");
    public static final Message EMAIL_ADDRESS_NOT_FOUND_IN_RECORDS = new Message("Email Address not found in our records");
    public static final Message EMPLOYEE_MODIFICATION_DATE_COLUMN = new Message("Employee modification date column");
    public static final Message EMPLOYEE_USERNAME_COLUMN = new Message("Employee username column");
    /**
     * This is the help sentence for EMPLOYEE_USERNAME_COLUMN on the line above. The texts with the
     * _HELP_TEXT suffix follow the same pairing with a label of the same stem.
     */
    public static final Message EMPLOYEE_USERNAME_COLUMN_HELP_TEXT = new Message("The column to be used for username lookup");
    public static final Message EMPLOYEE_WHERE_CLAUSE = new Message("Employee where clause");
    public static final Message ENABLE = new Message ("Enable");
    public static final Message ENABLE_DISABLE = new Message ("Enable/Disable");
    public static final Message ENABLE_DISABLE_INCREMENTAL_UPDATES = new Message ("Enable/Disable Incremental Updates");
    public static final Message ENABLE_OR_DISABLE_THE_SELECTED_INDEXES = new Message ("Enable or disable the selected indexes.");
    public static final Message ENABLE_RESPONSE_TIME_STORAGE = new Message ("Enable Response Time Storage");
    public static final Message ENABLE_RESUME_PROCESSING = new Message ("Enable Resume Processing");
    public static final Message ENABLE_ROWCOUNT = new Message ("Enable Row Count User Preference");
    public static final Message ENABLE_SHOW_LOGIN = new Message ("Enable Show Login");
    public static final Message ENABLE_USER_SECURITY_QUESTION_ANSWER = new Message ("Enable User Security Question/Answer feature");
    public static final Message ENABLE_USER_SECURITY_QUESTION_ANSWER_DESC = new Message ("Enables the User Security Question/Answer feature if turned on.");
    public static final Message ENABLE_USER_SKIN_PREFERENCE = new Message ("Enable Default Skin User Preference");
    public static final Message ENABLE_USER_SKIN_PREFERENCE_DESC = new Message ("Governs the user's ability to set their skin preference.");
    public static final Message ENABLED_APPLICATIONS = new Message ("Enabled Applications");
    public static final Message ENABLES_DISABLES_ROWCOUNT_USER_PREFERENCE = new Message ("Governs the user's ability to enable/disable row count preference.");
    public static final Message END_TIME = new Message ("End Time");
    public static final Message ENDS_WITH = new Message ("ends with");
    public static final Message ENTERPRISE_SEARCH_ON_BILLING_ACCOUNT = new Message ("Enterprise Search on Billing Account");
    public static final Message ENTERPRISE_SEARCH_ON_BILLING_ISSUE = new Message ("Enterprise Search on Billing Issue");
    public static final Message ENTERPRISE_SEARCH_ON_CIRCUIT = new Message ("Enterprise Search on Circuit");
    public static final Message ENTERPRISE_SEARCH_ON_CONTRACT = new Message ("Enterprise Search on Contract");
    public static final Message ENTERPRISE_SEARCH_ON_COST_SAVINGS = new Message ("Enterprise Search on Cost Savings");
    public static final Message ENTERPRISE_SEARCH_ON_EQUIPMENT = new Message ("Enterprise Search on Equipment");
    public static final Message ENTERPRISE_SEARCH_ON_FINANCE_ACCOUNT = new Message ("Enterprise Search on Finance Account");
    public static final Message ENTERPRISE_SEARCH_ON_INVOICE = new Message ("Enterprise Search on Invoice");
    public static final Message ENTERPRISE_SEARCH_ON_INVOICE_LOAD = new Message ("Enterprise Search on Invoice Load");
    public static final Message ENTERPRISE_SEARCH_ON_LINE_ITEM = new Message ("Enterprise Search on Line Item");
    public static final Message ENTERPRISE_SEARCH_ON_LOCATION = new Message ("Enterprise Search on Location");
    public static final Message ENTERPRISE_SEARCH_ON_ORDER = new Message ("Enterprise Search on Order");
    public static final Message ENTERPRISE_SEARCH_ON_PROJECT = new Message ("Enterprise Search on Project");
    public static final Message ENTERPRISE_SEARCH_ON_SERVICE_PROVIDER = new Message ("Enterprise Search on Service Provider");
    public static final Message ENTERPRISE_SEARCH_ON_TASK = new Message ("Enterprise Search on Task");
    public static final Message ENTERPRISE_SEARCH_ON_TICKET = new Message ("Enterprise Search on Ticket");
    public static final Message ENTITY = new Message ("Entity");
    public static final Message ENTITY_NAME = new Message ("Entity Name");
    public static final Message EQUAL_TO = new Message ("is equal to");
    public static final Message EQUAL_TO_IGNORE_CASE = new Message ("is equal to ignore case");
    public static final Message ERROR_OCCURED_WHILE_SENDING_EMAIL = new Message ("An error has occured when trying to send an email.");
    public static final Message ERROR_RESOLVING_PERSISTENT_PROXY = new Message ("An error occurred while trying to resolve value for {0}");
    public static final Message EVENT_DATA = new Message ("Event Data");
    /**
     * The row limit of 250,000 is written into the text as literal digits with a thousands
     * separator, not passed as a placeholder. Changing the limit means editing this string as
     * well.
     */
    public static final Message EXCEEDING_THE_MAXIMUM_ROWS_ALLOWED_FOR_EXECUTING_REPORT = new Message ("Reports can not execute that returns rows more than 250,000.");
    /**
     * As on the line above, the figure 25,000 is part of the literal text.
     * PLEASE_ENTER_A_VALID_DOWNLOAD_LIMIT and SQL_QUERY_DOWNLOAD_LIMIT relate to the same setting
     * but carry no number.
     */
    public static final Message EXCEEDING_THE_MAXIMUM_VALUE_OF_OOTB_DOWNLOAD_LIMIT = new Message ("Can not have download limit more than 25,000.");
    public static final Message EXECUTE_JOBNAME = new Message("Execute '{0}'");
    public static final Message EXECUTE_JOBS = new Message ("Execute Jobs");
    public static final Message EXECUTE_SYSTEM_JOB = new Message ("Execute System Job");
    public static final Message EXPLICIT_RATE_PLANS = new Message ("Explicit Rate Plans");
    public static final Message EXPRESSION_CONTROL = new Message ("Expression Control");
    public static final Message FAIL = new Message ("Fail");
    public static final Message FIELDS_PER_ROW = new Message ("Fields Per Row");
    public static final Message FILE_ALREADY_EXISTS = new Message ("File Already Exists");
    public static final Message FILE_ATTACHMENT = new Message ("File Attachment");
    public static final Message FILE_REPOSITORY_HOME = new Message ("File Repository Home");
    public static final Message FILE_REPOSITORY_HOME_EXISTS_ON_THIS_NODE = new Message ("File Repository Home exists on this node");
    /**
     * The text has two spaces before "Error received:" and two after it. {0} ends the text with no
     * full stop, leaving room for an error message of any length.
     */
    public static final Message FILES_CANNOT_BE_ACCESSED = new Message ("Files cannot be accessed at this time because the Job Server is either not configured or is not running.  Error received:  {0}");
    /**
     * {0} names the file or files. The text ends with a question, so it reads as a confirmation
     * prompt and not as a plain error.
     */
    public static final Message FILES_WITH_NAME_ALREADY_EXISTS_OBJECTS = new Message ("File(s) with name {0} already exists. Do you want to override?");
    public static final Message FINANCE_ACCOUNT = new Message ("Finance Account");
    public static final Message FINANCIAL_INSTITUTES = new Message ("Financial Institutes");
    public static final Message FINANCIAL_INSTITUTION_DETAILS = new Message ("Financial Institution Details");
    public static final Message FIXED_FILE_DOWNLOAD_FORMAT_NOT_SUPPORTED=new Message ("Please select another format for file download as Batch definition is not of type fixed width.");
    public static final Message FIXED_WIDTH = new Message ("Fixed Width");
    public static final Message FORGOT_PASSWORD = new Message ("Forgot Password?");
    /**
     * {0} holds the reset password itself. Filling it with "Xy12ab" gives "Your password has been
     * reset to Xy12ab."
     */
    public static final Message FORGOT_PASSWORD_BODY = new Message ("Your password has been reset to {0}.");
    public static final Message FORGOT_PASSWORD_DESCRIPTION = new Message ("Email that will be sent when a user forgets their password.");
    public static final Message FORGOT_USERNAME = new Message ("Forgot Username?");
    /**
     * Two kinds of marker appear here. {0} is a numbered placeholder for the username.
     * "[organization]" is a bracketed token written literally in the text. A "\n" separates the
     * two lines, and two spaces follow each colon.
     */
    public static final Message FORGOT_USERNAME_BODY = new Message ("Username:  {0}\nOrganization:  [organization]");
    public static final Message FORGOT_USERNAME_DESCRIPTION = new Message ("Email that will be sent when a user forgets their username.");
    public static final Message FORGOT_USERNAME_PASSWORD = new Message ("Forgotten Username/Password");
    public static final Message FORM_LABEL = new Message ("Form Label");
    /**
     * The bracketed names describe a comma-separated value with three fields in order: invoice
     * format name, directory name, date. FORMAT_JOB_ID has one field and FORMAT_PROCESS_ID_JOB_ID
     * has two. They are not numbered placeholders.
     */
    public static final Message FORMAT_INVOICE_FORMAT_NAME_DIRECTORY_NAME_DATE = new Message ("Format:  [invoiceFormatName],[directoryName],[date]");
    public static final Message FORMAT_JOB_ID = new Message ("Format:  [jobId]");
    public static final Message FORMAT_PROCESS_ID_JOB_ID = new Message ("Format:  [processId],[jobId]");
    /**
     * {0} is the object kind and {1} the expression text. For example, "Circuit" and "id=5" give
     * "Found more than one Circuit matching expression: id=5".
     */
    public static final Message FOUND_MORE_THAN_ONE_OBJECT_MATCHING_EXPRESSION = new Message ("Found more than one {0} matching expression: {1}");
    public static final Message G2_INTEGRATION_FILE_PATH = new Message ("G2 Integration File Path");
    public static final Message G2_INTEGRATION_JOB = new Message ("G2 Integration Job");
    public static final Message G2_INTEGRATION_JOB_NOTIFICATION_EMAIL = new Message ("G2 Integration Job Notification Email");
    public static final Message GENERAL_CONFIGURATION = new Message ("General Configuration");
    public static final Message GENERATE_AN_EXCEL_FILE_WITH_BAYER_HR_FEED_DATA = new Message ("Generate an excel file with Exampleco HR Feed data");
    public static final Message GENERATE_DOCUMENTATION = new Message ("Generated Documentation");
    public static final Message GENERATE_JALVOLIO_METADATA_EXCEL_SHEET = new Message ("Generate Examplesoft Metadata Excel Sheet");
    public static final Message GENERATE_SCRUBBED_ID_JOB = new Message ("Scrub Circuit Id");
    public static final Message GENERATE_SCRUBBED_ID_JOB_DESC = new Message ("Scrub Circuit Ids to only include alphanumeric characters.");
    public static final Message GENERATE_WEB_SERVICES = new Message ("Generate Web Services");
    public static final Message GENERATE_WEB_SERVICES_COMPLETE = new Message ("Generate Web Services Complete");
    public static final Message GENERIC_INSERT = new Message ("Generic Insert");
    public static final Message GENERIC_INSERT_UPDATE = new Message ("Generic Insert/Update");
    public static final Message GENERIC_UPDATE = new Message ("Generic Update");
    public static final Message GL_CODES_THAT_MANAGED_BY_THE_CURRENT_USER = new Message ("GL Codes that are managed by the current user");
    /**
     * The parentheses are part of the text and there is no leading space, unlike _MODIFIED_ at the
     * top of the class.
     */
    public static final Message GLOBAL = new Message ("(Global)");
    public static final Message GRAPH = new Message ("Graph");
    public static final Message GREATER_THAN = new Message ("is greater than");
    public static final Message GREATER_THAN_OR_EQUAL_TO = new Message ("is greater than or equal to");
    /**
     * The field name speaks of "here" and "file", but the text speaks of target and source. "Here"
     * corresponds to target and "file" to source. The same mapping holds for the next line,
     * NEW_COMPONENTS_ADDED_HERE_THAT_ARENT_FOUND_IN_THE_FILE,
     * NEW_COMPONENTS_FOUND_IN_THE_FILE_THAT_ARENT_PRESENT_HERE, VALUE_HERE and VALUE_IN_FILE.
     */
    public static final Message GROUP_EXISTS_HERE_BUT_NOT_IN_FILE = new Message ("{0} exists in target, but not in source");
    public static final Message GROUP_EXISTS_IN_FILE_BUT_NOT_HERE = new Message ("{0} exists in source, but not in target");
    public static final Message GROUPS_N_ROLES = new Message ("Groups & Roles");
    public static final Message GROUPS_ROLES = new Message ("Groups/Roles");
    public static final Message HELP_TEXT = new Message ("Help Text");
    public static final Message HIDDEN_FIELDS = new Message ("Hidden Fields");
    public static final Message HIGH = new Message ("High");
    public static final Message HOME_ADDRESS = new Message ("Home Address");
    public static final Message HR_BATCH = new Message ("HR Batch");
    public static final Message HR_INFO_SECURITY_REQUIRED = new Message ("HR Info Security Required");
    public static final Message HR_STATUS_OF_EMPLOYEES_TO_SUSPEND = new Message ("HR Status of employees to suspend");
    /**
     * The text gives "D,T,R" as an example of a comma-separated list. Splitting it on commas
     * yields three entries, with no spaces between them. It is the help sentence for
     * HR_STATUS_OF_EMPLOYEES_TO_SUSPEND on the line above.
     */
    public static final Message HR_STATUS_OF_EMPLOYEES_TO_SUSPEND_HELP_TEXT = new Message ("HR Status of employees to suspend should be comma separated list. For example: D,T,R");
    public static final Message HTML_FOR_THIS_MODULE_HAS_NOT_BEEN_CONFIGURED = new Message ("HTML for this module has not been configured.");
    public static final Message ID_BIG_I = new Message ("Id");
    public static final Message IGNORE = new Message ("Ignore");
    /**
     * {0} counts invoice loads. For example, 7 gives "Images successfully updated on 7 invoice
     * loads".
     */
    public static final Message IMAGES_SUCCESSFULLY_UPDATED_ON_ALL_INVOICE_LOADS=new Message ("Images successfully updated on {0} invoice loads");
    public static final Message IMPORT_PHRASES = new Message ("Import Phrases");
    public static final Message IN = new Message ("is in the set");
    public static final Message INBOUND_FEED_COLUMNS = new Message ("Inbound Feed Columns");
    public static final Message INCLUDE_LOGICALLY_DELETED_RECORDS = new Message("Include logically deleted {0}");
    public static final Message INCORRECT_HR_MANAGER_LEVEL = new Message ("Incorrect hr manager level");
    public static final Message INITIAL_LOAD_PERFORMED_SUCCESSFULLY = new Message ("Initial load performed successfully");
    public static final Message INITIALLY_COLLAPSED = new Message ("Initially Collapsed");
    public static final Message INSERT_ERRORS = new Message ("Insert Errors");
    public static final Message INSERTED = new Message ("Inserted");
    public static final Message INVALID_DATA = new Message ("Invalid data");
    public static final Message INSUFFICIENT_DATA_PROVIDED_TO_CREATE_RELATED_OBJECT = new Message ("Insufficient data provided to create related {0}.");
    public static final Message INSUFFICIENT_DATA_PROVIDED_TO_LOOKUP_RELATED_OBJECT = new Message ("Insufficient data provided to lookup related {0}.");
    /**
     * The placeholder is wrapped in escaped double quotes, so filling it with "#" gives: Invalid
     * character "#" found in attribute name.
     */
    public static final Message INVALID_CHARACTER_FOUND_IN_ATTRIBUTE_NAME = new Message("Invalid character \"{0}\" found in attribute name.");
    public static final Message INVALID_EXT_OR_MIME_TYPE = new Message ("Unsupported attachment type. The file {0} cannot be attached.");
    public static final Message INVALID_FILE_FORMAT_UPLOADED_ONLY_EXCEL_FILES_ARE_SUPPORTED = new Message ("Invalid file format uploaded. Only excel files are supported");
    public static final Message INVALID_FORMAT_COMBINATION_SELECTED = new Message ("Invalid format combination selected.");
    public static final Message INVALID_SEED_DATA = new Message ("Invalid seed data: {0}");
    public static final Message INVOICE_CONVERTERS = new Message ("Invoice Converters");
    public static final Message INVOICE_ROW_COLUMNS = new Message ("Invoice Row Columns");
    public static final Message IR_SCRUBBED_CIRCUIT_ID = new Message ("IR_SCRUBBED_CIRCUIT_ID");
    /**
     * The field names say NULL, but the texts are "is anything" for IS_NOT_NULL and "is not
     * specified" for IS_NULL on the next line. These are the single-value counterparts of the
     * ALL_IS_ and ANY_IS_ pairs.
     */
    public static final Message IS_NOT_NULL = new Message ("is anything");
    public static final Message IS_NULL = new Message ("is not specified");
    public static final Message JOB_COMPLETED = new Message ("Job Completed");
    public static final Message JOB_EMAIL_PREFERENCE = new Message ("Send an e-mail based on Job completion status");
    public static final Message JOB_STATUS = new Message ("Job Status");
    public static final Message JOB_THAT_ADVANCES_MILESTONES_TO_CLOSE_ORDER = new Message ("Job that advances milestones to close order");
    public static final Message JOB_THAT_DOWNLOADS_CATALOG = new Message ("Job that downloads catalog(products, rate plans, accessories) at specified path");
    public static final Message JOB_THAT_LOOKS_FOR_MATCHING_FILES_ON_GIVEN_FILE_PATH_AND_RUNS_G2_INTEGRATION_ON_EACH_FILE_IT_FINDS = new Message ("Job that looks for matching files on given file path and runs G2 Integration on each file it finds.");
    public static final Message JOB_THAT_MONITORS_SYMMETRIC_DS_AND_REPORTS_ERRORS_IF_ANY = new Message ("Job that monitors Symmetric DS and reports errors (if any).");
    public static final Message JOB_THAT_UPLOADS_CATALOG = new Message ("Job that uploads catalog(products, rate plans, accessories) at specified path");
    public static final Message JOB_USED_TO_UPDATE_DATA_IN_BULK = new Message ("Job used to update data in bulk");
    public static final Message LABEL_ROW_COLUMNS = new Message ("Label Row Columns");
    public static final Message LAST_NATURAL_RESUME_COMPLETE = new Message ("Last natural resume complete");
    public static final Message LAST_NATURAL_RESUME_START = new Message ("Last natural resume start");
    public static final Message LAST_PROGRAMMATIC_RESUME_COMPLETE = new Message ("Last programmatic resume complete");
    public static final Message LAST_PROGRAMMATIC_RESUME_START = new Message ("Last programmatic resume start");
    public static final Message LAST_SUCCESSFUL_NATURAL_RESUME = new Message ("Last successful natural resume");
    public static final Message LAST_SUCCESSFUL_PROGRAMMATIC_RESUME = new Message ("Last successful programmatic resume");
    public static final Message LESS_THAN = new Message ("is less than");
    /**
     * The text starts with a literal less-than sign. Any HTML rendering of it has to escape that
     * character. It is the fixed fallback beside the N_SECONDS family of durations.
     */
    public static final Message LESS_THAN_ONE_SECOND = new Message ("< 1 second");
    public static final Message LESS_THAN_OR_EQUAL_TO = new Message ("is less than or equal to");
    public static final Message LINE = new Message ("Line");
    public static final Message LINE_ITEM_ROW_COLUMNS = new Message ("Line Item Row Columns");
    public static final Message LIST_THE_APPLICATIONS_WHICH_ARE_SSO_ENABLED = new Message ("Check the applications which are SSO enabled.");
    public static final Message LIST_THE_ENTITIES_TO_WHICH_COST_ALLOCATION_HEADER_IS = new Message ("List the entities to which cost allocation header is allowed. Separate with commas for multiple entities.");
    /**
     * {0} names the object type and sits right after "Locator for this". The rest of the text
     * describes two accepted forms: a primary key, or semicolon-separated key=value pairs, with
     * the same two-pair example as ADDITIONAL_DATA_DESCRIPTION.
     */
    public static final Message LOCATOR_DESCRIPTION = new Message ("Locator for this {0} - either the primary key or a semicolon-delimited list of key/value pairs (e.g. attr1=abc;attr2=def)");
    public static final Message LOG_FILE = new Message ("Log File");
    public static final Message LOG_FILE_SIZE = new Message ("Log File Size");
    public static final Message LOG_FILES_MAY_BE_FOUND_AS_CONFIGURED_BELOW = new Message ("Log files may be found, as configured below:");
    public static final Message LOG_FORMAT = new Message ("Log Format");
    public static final Message LOG_SQL = new Message ("Log SQL");
    public static final Message LOG_TO_CONSOLE = new Message ("Log to Console");
    public static final Message LOG_TO_FILE = new Message ("Log to File");
    public static final Message LOG_VIEWER = new Message ("Log Viewer");
    public static final Message LOGIN_ATTEMPTS = new Message ("Login Attempts");
    public static final Message LOGIN_BANNER_TEXT = new Message ("Login Dialog Text");
    /**
     * The text holds several "\n" sequences, including a double one before the caution paragraph.
     * It also ends with a newline, so it spans several lines. It says leaving the field blank
     * restores the default login banner, which is the LOGIN_DIALOG_WARNING_MESSAGE text on the
     * next line.
     */
    public static final Message LOGIN_BANNER_TEXT_DESC = new Message ("Use this property to configure the login dialog banner text.\n Default: Leave the text area blank and click update properties to revert back to default message \n\n Caution:Any alteration of this text may reduce the legal protection of the system in some jurisdictions. \n");
    public static final Message LOGIN_DIALOG_WARNING_MESSAGE = new Message ("WARNING:By accessing and using this application, you are consenting to system monitoring for network administration and security purposes. Anyone who attempts to modify, gain unauthorized access to, or exceed authorized access to this system is subject to criminal, civil, administrative, and legal action and/or penalties.");
    public static final Message LOW = new Message ("Low");
    public static final Message MAIL_SMTP_AUTH = new Message ("Mail SMTP auth");
    public static final Message MAIL_SMTP_PORT = new Message ("Mail SMTP port");
    public static final Message MAIL_SMTP_STARTTLS = new Message ("Mial SMTP STARTTLS");
    public static final Message MAIL_SYSTEM_JOB = new Message ("Mail System Job");
    public static final Message MATCHED_ACTION = new Message ("Action to take when matched:");
    public static final Message MEDIAN_RESPONSE_TIME = new Message ("Median Response Time");
    public static final Message MEDIUM = new Message ("Medium");
    /**
     * The text takes three values: {0} the group kind, {1} what members can view, and {2} the kind
     * of row-level setting it supersedes. For example, "role", "Invoices" and "Invoice" give
     * "Members of this role can view all Invoices (supercedes other Invoice row-level security
     * settings)".
     */
    public static final Message MEMBERS_OF_THIS_0_CAN_VIEW_ALL_1_SUPERCEDES_OTHER_2_ROW_LEVEL_SECURITY_SETTINGS = new Message ("Members of this {0} can view all {1} (supercedes other {2} row-level security settings)");
    public static final Message MIGRATE = new Message ("Migrate");
    public static final Message MIGRATE_TO = new Message ("Migrate to...");
    public static final Message MIGRATE_TRACKING = new Message ("Migrate Tracking");
    public static final Message MIGRATE_TRACKING_DESCRIPTION = new Message ("Migrate Tracking of entities to 6x style");
    public static final Message MIGRATION_UTILITIES = new Message ("Migration Utilities");
    public static final Message MILESTONE_TEMPLATE_UTILITY = new Message ("Milestone Template Utility");
    /**
     * {0} is a count placed first. For example, 3 gives "3 Milestone templates were migrated". The
     * plural noun is fixed whatever the count.
     */
    public static final Message MILESTONES_MIGRATED = new Message ("{0} Milestone templates were migrated");
    public static final Message MINIMUM_NUMBER_OF_LOWER_CASE_CHARACTERS_IN_PASSWORD = new Message ("Configure minimum number of lowercase characters that can be used in password");
    public static final Message MINIMUM_NUMBER_OF_NUMERIC_CHARACTERS_IN_PASSWORD = new Message ("Configure minimum number of numeric characters that can be used in password");
    public static final Message MINIMUM_NUMBER_OF_SPECIAL_CHARACTERS_IN_PASSWORD = new Message ("Configure minimum number of speical characters (like ?/#@ etc) that can be used in password");
    public static final Message MINIMUM_NUMBER_OF_UPPER_CASE_CHARACTERS_IN_PASSWORD = new Message ("Configure minimum number of uppercase characters that can be used in password");
    public static final Message MISSING_ACTION = new Message ("Action to take when missing:");
    public static final Message MISSING_RESOURCE_BUNDLE = new Message("Missing resource bundle: {0}");
    public static final Message MODIFICATIONS_TO_BASE_COMPONENTS = new Message("Modifications to base components");
    public static final Message MODIFIED_COMPONENTS = new Message ("Modified Components");
    public static final Message MODULES_CAN_ONLY_BE_ADDED_FROM_THE_DEFAULT_ROLE = new Message ("Modules can only be added from the \"Default\" role.");
    public static final Message MONITOR_SYMMETRIC_DS_JOB = new Message ("Monitor Symmetric DS Job");
    public static final Message MONITOR_SYMMETRIC_DS_JOB_EMAIL = new Message ("Monitor Symmetric DS Job Email");
    public static final Message MONTH_YEAR = new Message ("Month/Year");
    public static final Message MORE_THAN_ONE_FILE_FOUND = new Message ("More than one file found");
    public static final Message MULTI_CUSTOMER_FEATURES_ENABLED = new Message ("Multi-customer features enabled");
    /**
     * Three positional values fill hours, minutes and seconds in that order. For example, 1, 2 and
     * 5 give "1 hours, 2 minutes, 5 seconds". The unit words stay plural whatever the number.
     * N_MINUTES_SECONDS and N_SECONDS are the shorter forms with two and one values.
     */
    public static final Message N_HOURS_MINUTES_SECONDS = new Message ("{0} hours, {1} minutes, {2} seconds");
    public static final Message N_MINUTES_SECONDS = new Message ("{0} minutes, {1} seconds");
    /**
     * The two placeholders are separated by a space. For example, "12" and "Phrases" give "12
     * Phrases imported".
     */
    public static final Message N_OBJECT_IMPORTED = new Message ("{0} {1} imported");
    public static final Message N_SECONDS = new Message ("{0} seconds");
    public static final Message NAMED_FORM = new Message ("Named Form");
    public static final Message NAMED_FORM_NAME = new Message ("Named Form Name");
    public static final Message NATURAL_RESUME_PROCESSING = new Message ("Natural resume processing");
    public static final Message NEW_COMPONENTS = new Message ("New Components");
    public static final Message NEW_COMPONENTS_ADDED_HERE_THAT_ARENT_FOUND_IN_THE_FILE = new Message ("New components found in the target that aren't found in the source");
    public static final Message NEW_COMPONENTS_FOUND_IN_THE_FILE_THAT_ARENT_PRESENT_HERE = new Message ("New components found in the source that aren't present in the target");
    public static final Message NEW_TABLE_NAME = new Message ("New Table Name");
    public static final Message NO_ATTRIBUTES_UPLOADED = new Message ("No attributes uploaded.");
    public static final Message NO_BUT_CAN_BE_ENABLED = new Message ("No (but can be enabled)");
    /**
     * {0} names what does not exist on this node; NO_BUT_CAN_BE_ENABLED on the line above is the
     * fixed counterpart without a reason.
     */
    public static final Message NO_CANNOT_BE_ENABLED = new Message ("No (cannot be enabled because {0} does not exist on this node)");
    public static final Message NO_FILES_FOUND_ON_THE_GIVEN_G2_INTEGRATION_FILE_PATH = new Message ("No files found on the given G2 Integration File path");
    public static final Message NO_FORMAT = new Message ("No Format");
    /**
     * These four NO_OF_ROWS_ texts end with " :", so each reads as a prefix for a count appended
     * after it. For example, the first followed by 12 reads "No of rows inserted successfully :
     * 12".
     */
    public static final Message NO_OF_ROWS_INSERTED_SUCCESSFULLY = new Message ("No of rows inserted successfully :");
    public static final Message NO_OF_ROWS_INSERTED_WITH_ERRORS = new Message ("No of rows inserted with errors :");
    public static final Message NO_OF_ROWS_UPDATED_SUCCESSFULLY = new Message ("No of rows updated successfully :");
    public static final Message NO_OF_ROWS_UPDATED_WITH_ERRORS = new Message ("No of rows updated with errors :");
    public static final Message NO_QUERY_TO_VIEW = new Message("No query to view!");
    public static final Message NO_RESULTS_RETURNED_BY_JOB = new Message ("No results returned by job.");
    public static final Message NO_ROWS_FOUND = new Message ("No rows found!");
    public static final Message NO_SECURITY_QUESTION_OR_ANSWER_HAS_BEEN_PROVIDED = new Message ("There is no security question/answer provided for the user. Please contact your application administrator.");
    public static final Message NODE_IDS = new Message ("Node IDs");
    /**
     * The NONE_ family has seven phrases: contains, contains ignoring case, ends with, equal,
     * equal ignoring case, does not contain, and starts with. It has no greater-than, less-than or
     * has-value phrases, unlike the twelve in the ALL_ and ANY_ families.
     */
    public static final Message NONE_CONTAINS = new Message ("none contain the text");
    public static final Message NONE_CONTAINS_IGNORE_CASE = new Message ("none contain the text ignore case");
    public static final Message NONE_ENDS_WITH = new Message ("none end with");
    public static final Message NONE_EQUAL_TO = new Message ("none are equal to");
    public static final Message NONE_EQUAL_TO_IGNORE_CASE = new Message ("none are equal to ignore case");
    public static final Message NONE_NOT_CONTAINS = new Message ("none does not contain the text");
    public static final Message NONE_STARTS_WITH = new Message ("none start with");
    /**
     * The whole text is the single lowercase word "not", unlike the capitalised "AND" text.
     */
    public static final Message NOT = new Message ("not");
    public static final Message NOT_CONTAINS = new Message ("does not contain the text");
    public static final Message NOT_CONTAINS_IGNORE_CASE = new Message ("does not contain the text ignore case");
    public static final Message NOT_ENDS_WITH = new Message ("does not end with");
    public static final Message NOT_EQUAL_TO = new Message ("is not equal to");
    public static final Message NOT_EQUAL_TO_IGNORE_CASE = new Message ("is not equal to ignore case");
    public static final Message NOT_FOUND = new Message ("Not Found");
    public static final Message NOT_GREATER_THAN = new Message ("is not greater than");
    public static final Message NOT_IN = new Message ("is not in the set");
    public static final Message NOT_LESS_THAN = new Message ("is not less than");
    public static final Message NOT_STARTED = new Message ("Not Started");
    public static final Message NOT_STARTS_WITH = new Message ("does not start with");
    public static final Message NOTIFY_USER_STEP = new Message ("Notify '{0}' : '{1}'");
    /**
     * {0} is followed by a space and the unit MB. For example, 12 gives "12 MB". No conversion is
     * part of the text.
     */
    public static final Message NUM_MB = new Message ("{0} MB");
    public static final Message NUMBER = new Message ("Number");
    public static final Message NUMBER_FORMAT = new Message ("Number Format");
    public static final Message NUMBER_OF_DAYS_WORTH_OF_BACKUPS_TO_KEEP = new Message ("Number of days worth of backups to keep");
    public static final Message NUMBER_OF_LOG_FILES = new Message ("Number of Log Files");
    public static final Message NUMBER_WITH_SEPARATOR = new Message ("Number with separator");
    public static final Message OBJECT_DOES_NOT_EXIST = new Message ("{0} does not exist!");
    public static final Message OBJECT_FORM = new Message ("{0} Form");
    /**
     * {0} is the object and {1} the batch upload id, placed inside square brackets after "Batch
     * Upload Id= ". For example, "Order 7" and 42 give "Order 7 is created by Batch Upload [Batch
     * Upload Id= 42]". OBJECT_IS_UPDATED_BY_THIS_BATCH_UPLOAD on the next line keeps the same
     * order.
     */
    public static final Message OBJECT_IS_CREATED_BY_THIS_BATCH_UPLOAD = new Message ("{0} is created by Batch Upload [Batch Upload Id= {1}]");
    public static final Message OBJECT_IS_UPDATED_BY_THIS_BATCH_UPLOAD = new Message ("{0} is updated by Batch Upload [Batch Upload Id= {1}]");
    public static final Message OBJECT_NOT_FOUND = new Message ("{0} not found");
    public static final Message ON_CHANGE = new Message ("On Change");
    public static final Message ON_SET = new Message ("On Set");
    public static final Message ON_VALIDATE = new Message ("On Validate");
    public static final Message ONLY_ADMIN_USER_CAN_GRANT_SYSTEM_ADMINISTRATOR_ROLE = new Message ("Only Admin user can grant System Administrator role.");
    public static final Message ONLY_ADMIN_USER_CAN_REVOKE_SYSTEM_ADMINISTRATOR_ROLE = new Message ("Only Admin user can revoke System Administrator role.");
    public static final Message ONLY_SYSTEM_ADMINISTRATORS_CAN_PERFORM_THIS_ACTIVITY = new Message ("Only system administrators can perform this activity.");
    public static final Message OVERRIDDEN = new Message ("(Overridden)");
    public static final Message PARSE_ERRORS_FOUND = new Message ("Parse errors found: {0}");
    /**
     * The field name says PARTIAL_UPLOAD, but the text is the question "Suspend users not on
     * file?".
     */
    public static final Message PARTIAL_UPLOAD = new Message ("Suspend users not on file?");
    public static final Message PASSWORD_CANNOT_CONTAIN_REPEATING_CHARACTERS_OR_NUMBERS = new Message ("Password cannot contain repeating characters or numbers.");
    public static final Message PASSWORD_EMAIL_BODY = new Message ("Password Email Body");
    public static final Message PASSWORD_HAS_BEEN_RESET_AND_SENT_VIA_EMAIL = new Message ("Password has been reset and sent via email");
    public static final Message PASSWORD_MINIMUM_LOWER_CASE = new Message ("Minimum number of lowercase characters in password");
    /**
     * This and the matching _SHOULD_BE_AT_LEAST_OBJECTS fields each take {0} as the lowest allowed
     * setting. For example, 2 gives "...should be at least 2.".
     */
    public static final Message PASSWORD_MINIMUM_LOWER_CASE_CHARACTERS_SHOULD_BE_AT_LEAST_OBJECTS = new Message ("Minimum number of lower case characters in password should be at least {0}.");
    public static final Message PASSWORD_MINIMUM_NUMERIC_CHARACTERS = new Message ("Minimum number of numeric characters in password");
    public static final Message PASSWORD_MINIMUM_NUMERIC_CHARACTERS_SHOULD_BE_AT_LEAST_OBJECTS = new Message ("Minimum number of numeric characters in password should be at least {0}.");
    public static final Message PASSWORD_MINIMUM_SPECIAL_CHARACTERS = new Message ("Minimum number of special characters in password");
    public static final Message PASSWORD_MINIMUM_SPECIAL_CHARACTERS_SHOULD_BE_AT_LEAST_OBJECTS = new Message ("Minimum number of special characters in password should be at least {0}.");
    public static final Message PASSWORD_MINIMUM_UPPER_CASE = new Message ("Minimum number of uppercase characters in password");
    public static final Message PASSWORD_MINIMUM_UPPER_CASE_CHARACTERS_SHOULD_BE_AT_LEAST_OBJECTS = new Message ("Minimum number of upper case characters in password should be at least {0}.");
    /**
     * These four PASSWORD_MUST_CONTAIN_ texts each take {0} as the required count, followed by the
     * character class and examples. For example, 2 gives "Password must contain at least 2
     * lowercase letter(s) (e.g. a, b, c, d, etc.)."
     */
    public static final Message PASSWORD_MUST_CONTAIN_MINIMUM_LOWER_CASE_OBJECTS = new Message ("Password must contain at least {0} lowercase letter(s) (e.g. a, b, c, d, etc.).");
    public static final Message PASSWORD_MUST_CONTAIN_MINIMUM_NUMERIC_CHARACTER_OBJECTS = new Message ("Password must contain at least {0} number(s) (e.g. 0, 1, 2, 3, etc.).");
    public static final Message PASSWORD_MUST_CONTAIN_MINIMUM_SPECIAL_CHARACTERS_OBJECTS = new Message ("Password must contain at least {0} special character(s) (e.g. !, @, #, $, etc.).");
    public static final Message PASSWORD_MUST_CONTAIN_MINIMUM_UPPER_CASE_OBJECTS = new Message ("Password must contain at least {0} uppercase letter(s) (e.g. A, B, C,etc.).");
    /**
     * The text takes four values in a fixed order: {0} lowercase, {1} uppercase, {2} numbers, {3}
     * special characters. For example, 1, 1, 2 and 1 list two numbers and one of each other class.
     * Each item starts on a new line because of the "\n" sequences in the text.
     */
    public static final Message PASSWORD_MUST_HAVE_AT_LEAST_OBJECTS = new Message ("Password must have at least \n {0} lowercase letter(s) (a to z), \n{1} uppercase letter(s) (e.g. A, B, C, D, etc.),\n {2} number(s) (e.g. 0, 1, 2, 3, etc.), and \n {3} special character(s) (e.g. ? / @ # etc).");
    /**
     * This is the violation message matching
     * ALLOW_THREE_OR_MORE_CHARACTERS_FROM_USERNAME_IN_PASSWORD. It states the run length three
     * both as a word and as a digit, so both must be changed together.
     */
    public static final Message PASSWORD_MUST_NOT_CONTAIN_SEQUENCE_OF_THREE_OR_MORE_CHARACTERS_FROM_USERNAME = new Message ("Password must not contain sequence of three (3) or more characters from the username.");
    public static final Message PASSWORD_RESET = new Message ("Password Reset");
    public static final Message PASSWORD_RESET_DESCRIPTION = new Message ("Email that will be sent to a user when their password is reset.");
    public static final Message PASSWORD_RESET_SINGLE_EMAIL = new Message ("Password Reset (Single Email)");
    /**
     * This and PASSWORD_RESET_SINGLE_EMAIL above are two named variants of the reset notice. The
     * two-email bodies are YOUR_PASSWORD_HAS_BEEN_RESET_USERNAME_MAIL and
     * YOUR_PASSWORD_HAS_BEEN_RESET_PASSWORD_MAIL, and the single-email body is
     * YOUR_PASSWORD_HAS_BEEN_RESET.
     */
    public static final Message PASSWORD_RESET_TWO_EMAILS = new Message ("Password Reset (Two Emails)");
    public static final Message PASSWORD_RESET_TWO_EMAILS_DESCRIPTION = new Message ("Body of the two emails that will be sent a user when their password is reset.");
    /**
     * PAUSE_STEP and PAUSE_UNTIL_STEP each take one value after the verb. For example, "10
     * minutes" gives "Pause 10 minutes", while a time of day reads better with the "until" form.
     */
    public static final Message PAUSE_STEP = new Message ("Pause {0}");
    public static final Message PAUSE_UNTIL_STEP = new Message ("Pause until {0}");
    public static final Message PAYMENT_DETAILS = new Message ("Payment Details");
    public static final Message PAYMENT_TYPE = new Message ("Payment Type");
    public static final Message PERCENTAGE = new Message ("Percentage");
    /**
     * The heading requires the four thresholds that follow to be entered in increasing order.
     * PERCENTILE_THRESHOLD_1 to PERCENTILE_THRESHOLD_4 are their ordinal labels.
     */
    public static final Message PERCENTILE_THRESHOLD = new Message ("Percentile Thresholds in increasing order");
    public static final Message PERCENTILE_THRESHOLD_1 = new Message ("1st Percentile Threshold");
    public static final Message PERCENTILE_THRESHOLD_2 = new Message ("2nd Percentile Threshold");
    public static final Message PERCENTILE_THRESHOLD_3 = new Message ("3rd Percentile Threshold");
    public static final Message PERCENTILE_THRESHOLD_4 = new Message ("4th Percentile Threshold");
    public static final Message PERFORM_INITIAL_LOAD = new Message ("Perform Initial Load");
    public static final Message PHRASE = new Message ("Phrase");
    public static final Message PHRASES_SUCCESSFULLY_IMPORTED = new Message ("Phrases successfully imported.");
    public static final Message PIPE_DELIMITED = new Message ("Pipe Delimited");
    public static final Message PK_UNZIP_EXECUTABLE = new Message ("Pk Unzip Executable");
    public static final Message PLEASE_ENTER_A_VALID_CURRENCY_ATTRIBUTE = new Message ("Please enter a valid currency attribute");
    public static final Message PLEASE_ENTER_A_VALID_CURRENCY_DATE_ATTRIBUTE = new Message ("Please enter a valid currency date attribute");
    public static final Message PLEASE_ENTER_A_VALID_DOWNLOAD_LIMIT = new Message ("Please enter a valid download limit.");
    public static final Message PLEASE_ENTER_A_VALID_USERNAME = new Message ("Please enter a valid UserName.");
    public static final Message PLEASE_PROVIDE_A_SECURITY_ANSWER = new Message ("Please provide a security answer.");
    public static final Message PLEASE_PROVIDE_TABLE_NAME = new Message ("Please provide table name.");
    public static final Message PLEASE_PROVIDE_VALID_MASTER_VALUE = new Message ("Please provide valid Master value for the account.");
    public static final Message PLEASE_PROVIDE_VALID_SUB_ACCOUNT_NUMBER = new Message ("Please provide valid Subaccount Number.");
    public static final Message PLEASE_SELECT_A_FORM_TO_DERIVE_FROM = new Message ("Please select a form to derive from.");
    /**
     * The field name asks the user to select, but the text is the bare label "Security answer".
     * The same holds for PLEASE_SELECT_A_SECURITY_QUESTION on the next line, whose text is
     * "Security question".
     */
    public static final Message PLEASE_SELECT_A_SECURITY_ANSWER = new Message ("Security answer");
    public static final Message PLEASE_SELECT_A_SECURITY_QUESTION = new Message ("Security question");
    public static final Message PLEASE_SELECT_A_SPECIFIC_CUSTOMER_BEFORE_ATTEMPTING_THIS_ACTION = new Message ("Please select a specific customer before attempting this action.");
    public static final Message PLEASE_SELECT_AN_ATTRIBUTE = new Message ("Please select an attribute");
    /**
     * The limit of forty characters is written as a word in the text, not as a placeholder, so the
     * text has to change along with the limit.
     */
    public static final Message PLEASE_SELECT_NAME_LESS_THAN_OR_EQUAL_FORTY_CHARACTERS = new Message ("Please enter a form name less than than forty characters.");
    public static final Message PLEASE_SELECT_ONE_OR_MORE_CITIES_OR_CHECK_ALL_CITIES = new Message ("Please select one or more cities or check all cities.");
    public static final Message PLEASE_SELECT_ONE_OR_MORE_COUNTRIES_OR_CHECK_ALL_COUNTRIES = new Message ("Please select one or more countries or check all countries.");
    public static final Message PLEASE_SELECT_ONE_OR_MORE_STATES_OR_CHECK_ALL_STATES = new Message ("Please select one or more states or check all states.");
    public static final Message PLEASE_SPECIFY_EXPRESSION_TO_USE_OR_NAME_FOR_NAMED_FORM = new Message ("Please specify an Expression to use OR a name for Named form");
    public static final Message POPUP_FORM = new Message ("Popup Form");
    public static final Message POPUP_LIST = new Message ("Popup List");
    public static final Message POPUP_TREE = new Message ("Popup Tree");
    public static final Message POSTAL_CODE_PLUS_FOUR = new Message ("Postal code + 4");
    public static final Message PRECEDENCE_MUST_BE_UNIQUE = new Message("Precedence must be unique");
    public static final Message PREFERENCES_CHANGED = new Message ("Preferences Changed");
    public static final Message PREVIOUS_TABLE_NAME = new Message ("Previous Table Name");
    public static final Message PRIMARY_CUSTOMER = new Message("Primary Customer");
    /**
     * {0} is inserted between "Primary" and "Folders...". For example, "Invoice" gives "Primary
     * Invoice Folders...".
     */
    public static final Message PRIMARY_SUBMODULE_FOLDERS = new Message ("Primary {0} Folders...");
    public static final Message PRIMARY_SUBMODULES = new Message ("Primary Sub-modules");
    public static final Message PROBLEM_USE_OUR_BASIC_UPLOAD_CONTROL = new Message ("Problems? Use our basic upload control");
    public static final Message PROCESSES_THE_BAYER_HR_FEED = new Message ("Processes the Exampleco HR feed.");
    public static final Message PROCESSES_WILL_NOW_BE_RESUMED = new Message ("Processes will now be resumed.  (This may take some time depending on how many processes are selected.)");
    public static final Message PROCESSING_DETAILS = new Message ("Processing Details");
    public static final Message PROGRAMMATIC_RESUME_PROCESSING = new Message ("Programmatic resume processing");
    public static final Message PROGRAMMATIC_WAKEUP = new Message ("Programmatic Wakeup");
    public static final Message PROPRIETARY_MESSAGE = new Message ("This message may contain information that is proprietary to Examplesoft, its customers, and partners. If you have received it in error, please notify Examplesoft immediately.");
    public static final Message PURGE_GLCODE_MANAGERS = new Message ("Purge GL Code Managers for the customer ?");
    public static final Message QUERY_SAVED = new Message ("Query Saved");
    public static final Message RADIO_BUTTON = new Message ("Radio Button");
    public static final Message RATE_SUBLINEITEM_UPDATED_SUCCESSFULLY = new Message("Rates on all SubLine Items updated successfully");
    /**
     * The field name is RAW_HTML, but the text is just "HTML".
     */
    public static final Message RAW_HTML = new Message ("HTML");
    public static final Message READ_ONLY = new Message ("Read Only");
    public static final Message RECENT_ACTIVITY = new Message ("Recent Activity");
    public static final Message REF = new Message ("Ref");
    public static final Message REFRESH_EXPLICITLY_ASSIGNED_OBJECTS_FLAGS = new Message ("Refresh Explicitly Assigned Objects Flags");
    public static final Message REFRESH_WORKFLOW_FLAGS = new Message ("Refresh Workflow Flags");
    public static final Message RELATED_OBJECTS = new Message ("Related Objects");
    public static final Message RELEASE = new Message ("Release");
    public static final Message RELOAD_PROPERTIES = new Message ("Reload Properties");
    public static final Message RELOAD_ROLES_AND_GROUPS = new Message ("Reload Roles And Groups");
    public static final Message REMEMBER_LOGIN_ID = new Message ("Remember Username on Login");
    public static final Message REMEMBER_LOGIN_ID_DESCRIPTION = new Message ("Remember Username on Successful Login for the convenience of users.");
    public static final Message REMOVE_GROUP = new Message ("Remove Group");
    public static final Message REMOVE_SESSION = new Message ("Remove Session");
    public static final Message REPORT_UTILITIES = new Message("Report Utilities");
    public static final Message RERUN = new Message ("Rerun");
    public static final Message RERUN_BATCH = new Message ("Rerun Batch");
    public static final Message RESET_LOGGERS = new Message ("Reset Loggers");
    /**
     * RESET_MESSAGE_CACHE is the action label. RESET_MESSAGE_CACHE_COMPLETED_SUCCESSFULLY on the
     * next line is the confirmation for the same action.
     */
    public static final Message RESET_MESSAGE_CACHE = new Message ("Reset Message Cache");
    public static final Message RESET_MESSAGE_CACHE_COMPLETED_SUCCESSFULLY = new Message ("Reset message cache is completed successfully");
    public static final Message RESET_TO_DEFAULT = new Message ("Reset to default");
    public static final Message RESPONSE_TIME = new Message ("Response Time Monitoring");
    public static final Message RESTART_PROCESS = new Message ("Restart Process");
    public static final Message RESTORE = new Message ("Restore");
    /**
     * Phrased as a question, this is the confirmation before
     * ROLLS_BACK_THE_CURRENT_CONFIGURATION_TO_THE_SELECTED_VERSION happens.
     * CONFIGURATION_HAS_BEEN_RESTORED_TO_VERSION then reports the result with the version in {0}.
     */
    public static final Message RESTORE_CONFIGURATION = new Message ("Restore configuration to selected version?");
    public static final Message RESUME_PROCESSES = new Message ("Resume Processes");
    public static final Message RESUME_PROCESSES_AND_WORKFLOWS = new Message ("Resume Processes & Workflows");
    public static final Message RESUME_PROCESSING = new Message ("Resume Processing");
    public static final Message REVIEW_ORDER_FORM_CONFIGURATIONS = new Message ("Review Order Form Configurations");
    public static final Message REVIEW_ORDER_FORMS = new Message ("Review Order Forms");
    public static final Message RICH_TEXT_AREA = new Message ("Rich Text Area");
    public static final Message ROLLS_BACK_THE_CURRENT_CONFIGURATION_TO_THE_SELECTED_VERSION = new Message ("Rolls back the current configuration to the selected version");
    public static final Message ROW_NUMBER = new Message ("Row Number");
    public static final Message ROWCOUNT = new Message ("Row Count");
    public static final Message ROWS_SKIPPED = new Message ("Rows Skipped");
    public static final Message RUN_BULK_UPDATE_NOW = new Message("Run Bulk Update Now");
    public static final Message RUNNING = new Message ("Running");
    public static final Message RUNNING_SINCE = new Message ("Running since");
    public static final Message SAML_ASSERTION_PARAM_NAME = new Message ("Saml Assertion Param Name");
    public static final Message SAML_VERSION = new Message ("SAML Version");
    public static final Message SAVE_QUERY = new Message ("Save Query");
    public static final Message SCRUBBED_ID_SUCCESSFULLY_GENERATED = new Message ("Scrubbed Ids are generated and updated successfully");
    public static final Message SCRUBBING_ENABLED = new Message ("Scrubbing Enabled");
    public static final Message SEARCH_BILLING_ACCOUNT = new Message ("Search Billing Account");
    public static final Message SEARCH_BILLING_ISSUE = new Message ("Search Billing Issue");
    public static final Message SEARCH_CIRCUIT = new Message ("Search Circuit");
    public static final Message SEARCH_CONTRACT = new Message ("Search Contract");
    public static final Message SEARCH_COST_SAVINGS = new Message ("Search Cost Savings");
    public static final Message SEARCH_CRITERIA = new Message ("Search criteria");
    public static final Message SEARCH_EQUIPMENT = new Message ("Search Equipment");
    public static final Message SEARCH_FINANCE_ACCOUNT = new Message ("Search Finance Account");
    public static final Message SEARCH_INVOICE = new Message ("Search Invoice");
    public static final Message SEARCH_INVOICE_LOAD = new Message ("Search Invoice Load");
    public static final Message SEARCH_LINE_ITEM = new Message ("Search Line Item");
    public static final Message SEARCH_LOCATION = new Message ("Search Location");
    public static final Message SEARCH_ORDER = new Message ("Search Order");
    public static final Message SEARCH_PROJECT = new Message ("Search Project");
    public static final Message SEARCH_SERVICE_PROVIDER = new Message ("Search Service Provider");
    public static final Message SEARCH_TASK = new Message ("Search Task");
    public static final Message SEARCH_TICKET = new Message ("Search Ticket");
    public static final Message SEARCHABLE = new Message ("Searchable");
    public static final Message SEARCHABLE_ENTITIES = new Message ("Searchable Entities");
    public static final Message SECURITY_PROFILES = new Message ("Security Profiles");
    public static final Message SECURITY_QUESTION = new Message ("Security Question");
    public static final Message SECURITY_QUESTION_ANSWER_HELP_TEXT = new Message ("The question and answer you provide here will be used to help reset your password.");
    /**
     * This is the first of five numbered security question options, OPTION_1 to OPTION_5. The
     * number is only in the field name, not in the text, so the order of a displayed list comes
     * from which fields are used.
     */
    public static final Message SECURITY_QUESTION_OPTION_1 = new Message ("What is your mother's Maiden Name?");
    public static final Message SECURITY_QUESTION_OPTION_2 = new Message ("What is the last name of your best friend?");
    public static final Message SECURITY_QUESTION_OPTION_3 = new Message ("What is the name of the person who sold you your first bike?");
    public static final Message SECURITY_QUESTION_OPTION_4 = new Message ("In which city were you born?");
    public static final Message SECURITY_QUESTION_OPTION_5 = new Message ("What is the name of your high school?");
    public static final Message SELECT_BO_FOR_MIGRATING_TRACKING_INFO = new Message ("Select Entity for which tracking info should be migrated");
    public static final Message SELECT_FORM_TO_BE_CONFIGURED = new Message ("Select the form that you want to be configured");
    public static final Message SELECT_GROUPS_TO_CREATE_FORM_FOR = new Message ("Select groups to create form for");
    public static final Message SELECT_ROLES_TO_CREATE_FORM_FOR = new Message ("Select roles to create form for");
    public static final Message SELECT_SHOW_ON_FORM = new Message ("Select Show On Form");
    public static final Message SELECTED_RATE_PLANS = new Message ("Selected Rate Plans");
    /**
     * The text quotes the two schedule choices, 'Every Day of the Month' and 'Every Day of the
     * Week', by name. Renaming those options means editing this text as well.
     */
    public static final Message SELECTIONS_FOR_THE_RECCURRING_JOB_HAVE_BEEN_MADE_PLEASE_CHECK_FOR_ANY_INCONSISTENCIES = new Message ("Selections for the recurring job have been made in both 'Every Day of the Month' and 'Every Day of the Week', please check for any inconsistencies.");
    public static final Message SEMICOLON_DELIMITED = new Message ("Semicolon Delimited");
    public static final Message SEND_EMAIL = new Message ("Send Email");
    public static final Message SEND_SEPARATE_USER_ACTIVATION_EMAIL_FOR_USERNAME_AND_PASSWORD = new Message ("Send separate user activation email for username and password");
    public static final Message SEND_UNSENT_EMAILS = new Message ("Send Unsent Emails");
    public static final Message SENT = new Message ("Sent");
    public static final Message SERVICE_ORDER_ID = new Message ("Service Order Id");
    public static final Message SERVICE_PROVIDER_DETAILS = new Message ("Service Provider Details");
    public static final Message SERVICE_PROVIDER_INFO = new Message ("Service Provider Info");
    /**
     * {0} follows "Service Type = " and ends the text with no full stop. For example, "MPLS" gives
     * "...for Service Type = MPLS".
     */
    public static final Message SERVICE_TYPE_IS_NOT_A_VALID_CIRCUIT_TYPE = new Message ("No related Circuit/Equipment Type found for Service Type = {0}");
    public static final Message SESSION_FAILOVER_ENABLED = new Message ("Session Failover Enabled");
    public static final Message SESSION_FAILOVER_ENABLED_DESCRIPTION = new Message ("Set to true to enable failover of web sessions.");
    public static final Message SHARED_FILE_REPOSITORY_HOME = new Message ("Shared File Repository Home");
    public static final Message SHORT_LABEL = new Message ("Short Label");
    /**
     * {0} is the name of the setting being checked. For example, "Batch Size" gives "Batch Size
     * should be greater than 0". The bound 0 is literal text.
     */
    public static final Message SHOULD_BE_GREATER_THAN_0 = new Message ("{0} should be greater than 0");
    public static final Message SHOULD_INCLUDE_LOGICALLY_DELETED_RECORDS  = new Message ("Include logically deleted records");
    public static final Message SHOULD_SEND_SEPARATE_USER_ACTIVATION_EMAIL_FOR_USERNAME_AND_PASSWORD = new Message ("Should send separate user activation email for username and password ?");
    public static final Message SHOW_AUX_ID_FOR_LOCATION = new Message ("Show Aux Id for Location");
    public static final Message SHOW_BATCH_TRACKING = new Message ("Show Batch Tracking");
    public static final Message SHOW_LOGICAL_DELETES = new Message ("Show Logical Deletes");
    public static final Message SHOW_TOTALS = new Message ("Show Totals");
    /**
     * The bound 4000 is literal text in this message, not a placeholder.
     */
    public static final Message SIZE_CANNOT_BE_MORE_THAN_4000 = new Message("Size cannot be more than 4000");
    public static final Message SKIP = new Message ("Skip");
    public static final Message SKIPPED_REASON = new Message ("Skipped Reason");
    /**
     * The label gives milliseconds as the unit. The description SOCKET_CONNECTION_TIMEOUT_VALUE
     * states a default of 60000 ms, which is 60 seconds. SMTP_SOCKET_IO_TIME_OUT and
     * SOCKET_IO_TIMEOUT_VALUE give the same unit and default for I/O.
     */
    public static final Message SMTP_CONNECTION_TIME_OUT = new Message ("SMTP Connection Timeout (ms)");
    public static final Message SMTP_MAIL_AUTH_DESCRIPTION = new Message ("Enable SMTP Authentication?");
    public static final Message SMTP_MAIL_PORT_DESCRIPTION = new Message ("The SMTP port for which incoming mail connections will be accepted");
    public static final Message SMTP_MAIL_STARTTLS_DESCIPTION = new Message ("Enable SMTP STARTTLS?");
    public static final Message SMTP_PRIMARY_MAIL_SERVER = new Message ("SMTP Primary Mail Server");
    public static final Message SMTP_SECONDARY_MAIL_SERVER = new Message ("SMTP Secondary Mail Server");
    public static final Message SMTP_SOCKET_IO_TIME_OUT = new Message ("SMTP Socket IO Timeout (ms)");
    public static final Message SOCIAL_SECURITY_NUMBER = new Message ("Social Security Number");
    public static final Message SOCKET_CONNECTION_TIMEOUT_VALUE = new Message ("Socket connection timeout value in milliseconds. Default is 60000ms.");
    public static final Message SOCKET_IO_TIMEOUT_VALUE = new Message ("Socket I/O timeout value in milliseconds. Default is 60000ms.");
    /**
     * {0} is the user's name, for example "jdoe". The reset-password variant on the next line
     * keeps the same single placeholder and reason.
     */
    public static final Message SORRY_CAN_NOT_ACTIVATE_USER_SINCE_THE_USER_DOES_NOT_BELONG_TO_ANY_ROLES = new Message ("Sorry, can not activate user {0} since the user does not belong to any roles.");
    public static final Message SORRY_CAN_NOT_RESET_USER_PASSWORD_SINCE_THE_USER_DOES_NOT_BELONG_TO_ANY_ROLES = new Message ("Sorry, can not reset password for user {0} since the user does not belong to any roles.");
    /**
     * {0} is the object being created and {1} the parent it was placed under. For example, "Task"
     * and "Invoice" give "Sorry, you can not create a Task under Invoice".
     */
    public static final Message SORRY_YOU_CAN_NOT_CREATE_A_OBJECT_UNDER_OBJECT = new Message ("Sorry, you can not create a {0} under {1}");
    public static final Message SORTABLE = new Message ("Sortable");
    public static final Message SQL_QUERIES = new Message("SQL Queries");
    /**
     * The text takes two counts split over two lines by "\n": {0} queries and {1} affected rows.
     * For example, 3 and 42 give a first line about 3 queries and a second line "42 row(s)
     * affected."
     */
    public static final Message SQL_QUERIES_EXECUTED_SUCCESSFULLY = new Message("{0} SQL Querie(s) executed successfully.\n{1} row(s) affected.");
    public static final Message SQL_QUERY_DOWNLOAD_LIMIT = new Message ("SQL Query Download Limit");
    public static final Message SQL_QUERY_DOWNLOAD_LIMIT_DESC = new Message ("This is the maximum download limit for SQL Query results");
    /**
     * {0} counts migrated reports. The second line, after "\n", gives a menu path using literal
     * "->" arrows.
     */
    public static final Message SQL_QUERY_MIGRATED_SUCCESSFULLY = new Message ("{0} Report(s) migrated successfully. \nPlease view report under Reporting -> Shared Reports -> Custom");
    /**
     * The text names a fully qualified class as the out-of-the-box default. It is a plain string,
     * so renaming or moving that class does not update it.
     */
    public static final Message SSO_ADAPTER_HELP_TEXT = new Message ("Class name for SSO Adpater implementation, OOTB Class name is com.jalvolio.security.sso.SAMLSSOAdapter");
    public static final Message SSO_AUTHENTICATION_FAILED = new Message ("SSO User authentication failed.");
    public static final Message SSO_ENABLED_APPLICATIONS = new Message ("SSO Enabled Applications");
    public static final Message START_TIME = new Message ("Start Time");
    public static final Message STARTS_WITH = new Message ("starts with");
    public static final Message STOP_ACTIVE_WORKFLOWS = new Message ("Stop Active Workflows");
    public static final Message STOP_PROCESSING = new Message ("Stop Processing");
    public static final Message STOP_PROCESSING_AND_DELETE = new Message ("Stop Processing and Delete");
    public static final Message STORE_CIRCUIT_FORMS = new Message ("Store Circuit Forms");
    public static final Message SUB_ACCOUNT_NUMBER_SHOULD_BE_NULL_FOR_MASTER_ACCOUNT = new Message ("Subaccount number should be null for Master account.");
    /**
     * The text is the literal function-style token "SUBSTRING()", parentheses included.
     */
    public static final Message SUBSTRING = new Message ("SUBSTRING()");
    /**
     * The SUM_ family has five numeric comparisons: equal, greater, greater or equal, less, and
     * less or equal. It has no text or has-value phrases.
     */
    public static final Message SUM_EQUAL_TO = new Message ("sum is equal to");
    public static final Message SUM_GREATER_THAN = new Message ("sum is greater than");
    public static final Message SUM_GREATER_THAN_OR_EQUAL_TO = new Message ("sum is greater than or equal to");
    public static final Message SUM_LESS_THAN = new Message ("sum is less than");
    public static final Message SUM_LESS_THAN_OR_EQUAL_TO = new Message ("sum is less than or equal to");
    public static final Message SUPPORT_5X_ALLOCATIONS_DISPLAY_FOR_MASTER_INVOICES = new Message ("Support 5.x allocations display for master invoices");
    public static final Message SUPPORT_5X_ALLOCATIONS_DISPLAY_FOR_MASTER_INVOICES_DESC = new Message ("Supports the display of 5.x allocations for master invoices");
    public static final Message SUPPRESS_EMAIL_NOTIFICATIONS = new Message ("Suppress email notifications");
    public static final Message SYMMETRIC_DS_ENABLED = new Message ("Symmetric DS Enabled");
    public static final Message SYNCHRONIZE = new Message ("Synchronize");
    public static final Message SYNCHRONIZE_ALL = new Message ("Synchronize All");
    public static final Message SYNCHRONIZE_ALL_QUESTION = new Message ("Synchronize All?");
    public static final Message SYNCHRONIZE_CELLCTOR_USERS = new Message ("Synchronize Cellector Users");
    public static final Message SYNCHRONIZE_CELLCTOR_USERS_TO_JALVOLIO_USER_TABLE = new Message ("Synchronize Cellector Users to Examplesoft user table");
    public static final Message SYNCHRONIZE_DEVICE_IDS_TO_USAGE_HISTORY_TABLE = new Message ("Synchronize device ids from userdevice to usage history table");
    public static final Message SYNCHRONIZE_TRIGGERS = new Message ("Synchronization Triggers");
    public static final Message SYNCHRONIZE_USAGE_HISTORY_DEVICE_IDS = new Message ("Synchronize Usage History Device Ids");
    public static final Message SYSTEM_EVENTS = new Message ("System Events");
    public static final Message SYSTEM_JOB_SCHEDULED = new Message ("System job scheduled.");
    public static final Message SYSTEM_JOBS = new Message ("System Jobs");
    public static final Message SYSTEM_STATUS = new Message ("System Status");
	public static final Message TAB_DELIMITED = new Message ("Tab Delimited");
	public static final Message TABLE_NAME_ALREADY_IN_USE = new Message("Table with the given name already exists.");
	public static final Message TABLE_NAME_DETAILS = new Message("Table Name Details");
	public static final Message TABLES = new Message ("Tables");
	public static final Message TAX_ENTITY = new Message ("Tax Entity");
	public static final Message TAX_ENTITY_ID = new Message ("Tax Entity Id");
	public static final Message TAX_ENTITY_ID_FOR_0 = new Message ("Tax Entity Id for {0}.");
	public static final Message TEM = new Message("TEM");
	public static final Message TEMPLATES = new Message ("Templates");
	public static final Message TEXT_AREA = new Message ("Text Area");
	public static final Message TEXT_FIELD = new Message ("Text Field");
	public static final Message TEXT_FILE_DELIMITER = new Message ("Text File Delimiter");
	public static final Message THE_FILE_NAME_IS_NOT_A_VALID_FILE_PLEASE_UPLOAD_VALID_CSV_FILE = new Message ("The file {0} is not a valid file. Please upload valid CSV file.");
	public static final Message THE_FULL_PATH_OF_G2_INTEGRATION_FILE_RELATIVE_TO_RMSHOME = new Message ("The full path of G2 Integration file relative to RMSHome.");
	public static final Message THE_FULL_PATH_WHERE_CATALOG_HAS_TO_BE_DOWNLOADED = new Message ("The full path on the file system (before file name) where catalog has to be downloaded.");
	public static final Message THE_LOCATION_OF_THE_PK_UNZIP_EXECUTABLE = new Message ("The location of the PK Unzip executable.");
	public static final Message THE_MAILSERVER_THAT_EMAIL_NOTIFICATIONS_SHOULD_BE_SENT_TO = new Message ("The mail server that email notifications should be sent to.");
	public static final Message THE_PATH_FROM_WHERE_CATALOG_HAS_TO_BE_UPLOADED = new Message ("The path from where catalog has to be uploaded.");
	/**
	 * {0} sits inside escaped quotes and square brackets, so "Cost" appears as "[Cost]". A "\n"
	 * followed by a space starts the second sentence.
	 */
	public static final Message THE_SELECTED_ATTRIBUTE_IS_ALREADY_MAPPED_TO_OBJECT = new Message ("The selected attribute is already mapped to another column named \"[{0}]\". \n Please select different attribute.");
	/**
	 * The error text in {0} is placed on its own line, inside square brackets, after the "\n".
	 */
	public static final Message THE_WORKFLOW_HAS_AN_ERROR = new Message ("The workflow has error(s) and activation is not possible until the error(s) are resolved. Error message is \n [{0}]");
	public static final Message THERE_IS_NO_USER_IN_THE_SYSTEM_THAT_MATCHES_THE_INFORMATION_PROVIDED = new Message ("There is no user in the system that matches the information provided.");
	public static final Message THESE_CONFIGURATION_ARE_FOR_LEGACY_PURPOSE = new Message ("These configuration(s) are for legacy purpose, please use form name directly on Invoice.");
	public static final Message THIS_JOB_WILL_DELETE_LINE_ITEMS_WITH_NO_INVOICE = new Message ("This job will delete all the line items with no invoice");
	/**
	 * {0} is inside the parentheses. For example, "node1" gives "This Node (node1)".
	 */
	public static final Message THIS_NODE = new Message ("This Node ({0})");
	/**
	 * {0} is placed between "This" and "cannot". For example, "Invoice" gives "This Invoice cannot
	 * be edited."
	 */
	public static final Message THIS_OBJECT_CANNOT_BE_EDITED = new Message ("This {0} cannot be edited.");
	public static final Message THIS_PROPERTY_DEFINE_THE_TAX_ENTITY_ID_FOR_0 = new Message ("This Property defines the tax entity id for {0}.");
	public static final Message THIS_PROPERTY_DEFINE_THE_TAX_ENTITY_ID_FOR_BAYER = new Message ("This Property defines the tax entity id for Exampleco.");
	public static final Message THIS_TEXT_FILE_DELIMITER_FIELD_IS_REQUIRED_FOR_TEXT_FILE = new Message ("This Text File Delimiter field is required for text file");
	public static final Message TIME = new Message ("Time");
	public static final Message TIME_ZONE = new Message ("Time Zone");
	public static final Message TOP_LEVEL_ATTRIBUTES = new Message ("Top Level Attributes");
	/**
	 * {0} is the number of migrated records, placed inside the parentheses after "style". For
	 * example, 120 gives "...6x style(120 records migrated)".
	 */
	public static final Message TRACKING_MIGRATED_SUCCESSFULLY = new Message ("Tracking successfully migrated to 6x style({0} records migrated)");
	public static final Message TRACKING_MIGRATION_UTILITY = new Message ("Tracking Migration Utility");
	public static final Message TREE = new Message ("Tree");
	public static final Message TREE_VIEW = new Message ("Tree View");
	public static final Message TRIGGERS_SYNCHRONIZED_SUCCESSFULLY = new Message ("Triggers synchronized successfully");
	public static final Message TRY_OUT_APPLET_TO_UPLOAD_MULTIPLE_FILES_AT_ONCE = new Message ("Try our applet to upload multiple files at once");
	/**
	 * This and the next five UNABLE_TO_AUTHENTICATE_ texts share the prefix "Unable to
	 * authenticate, " and each names one failure: certificate, parameters, signature or content,
	 * issuer, keystore, or public key. None take a value.
	 */
	public static final Message UNABLE_TO_AUTHENTICATE_CERTIFICATE_NOT_VALID = new Message ("Unable to authenticate, certificate is not valid.");
	public static final Message UNABLE_TO_AUTHENTICATE_INVALID_PARAMETERS = new Message ("Unable to authenticate, invalid parameters.");
	public static final Message UNABLE_TO_AUTHENTICATE_INVALID_SIGNATURE_OR_ALTERED_CONTENTS = new Message ("Unable to authenticate, invalid signature or altered contents.");
	public static final Message UNABLE_TO_AUTHENTICATE_ISSUER_NOT_VALID = new Message ("Unable to authenticate, issuer is not valid.");
	public static final Message UNABLE_TO_AUTHENTICATE_KEYSTORE_NOT_CONFIGURED = new Message ("Unable to authenticate, keystore is not configured.");
	public static final Message UNABLE_TO_AUTHENTICATE_PUBLIC_KEY_NOT_VALID = new Message ("Unable to authenticate, public key is not valid.");
	public static final Message UNIQUE = new Message ("Unique");
	public static final Message UNSUPPORTED_FILE_EXTENSION = new Message ("One or more files attached have an unsupported file extension. Please attach valid file.");
	public static final Message UNUSED_ACCOUNTS = new Message("Unused Accounts");
	public static final Message UPDATE_BY_SUBMIT_TO_WORKFLOW_JOB = new Message ("Update by Submit to workflow job");
	public static final Message UPDATE_ERRORS = new Message ("Update Errors");
	public static final Message UPDATE_EXISTING_USERS = new Message ("Update existing users");
	public static final Message UPDATE_IMAGES_ON_ALL_INVOICE_LOADS_JOBS = new Message ("Update Images on all Invoice Loads Job");
	public static final Message UPDATE_IMAGES_ON_ALL_INVOICE_LOADS_JOBS_DESC = new Message ("Updates the Images on Invoices of all Invoice Loads");
	public static final Message UPDATE_INVOICE_ATTACHMENTS_JOB = new Message ("Update Invoice Attachments Job");
	public static final Message UPDATE_INVOICE_ATTACHMENTS_JOB_DESC = new Message ("Updates Attachments on Invoices");
	public static final Message UPDATE_SUB_LINE_ITEM_RATE = new Message("Update SubLineItem Rate");
	public static final Message UPDATE_SUB_LINE_ITEM_RATE_DESC = new Message("One time post upgrade job to update SubLineItem Rate with SubLineItem CostPerUnit");
	public static final Message UPDATE_UPON_LOGIN = new Message ("Update Upon Login");
	public static final Message UPDATED = new Message ("Updated");
	public static final Message UPDATED_BY_BULK_UPDATE_UTILITY = new Message("Update by Bulk Update Utility");
	public static final Message UPDATED_SINCE = new Message ("Updated Since");
	public static final Message UPLOAD_CATALOG_FILE_PATH = new Message ("Upload Catalog File Path");
	public static final Message UPLOAD_CATALOG_JOB = new Message ("Upload Catalog Job");
	public static final Message UPLOADED_DATA_FILE_SHOULD_BE_AN_0_FILE = new Message ("Uploaded data file should be an {0} file");
	public static final Message UPLOADS_IN_PROGRESS = new Message ("Uploads in Progress");
	public static final Message USE_SHARED_FILE_REPOSITORY_HOME_DIRECTORY = new Message ("Use Shared File Repository Home directory");
	/**
	 * The text describes both settings of a boolean. True means the App Server and Job Server
	 * share one filesystem. False means the App Server hands file operations to the Job Server.
	 */
	public static final Message USE_SHARED_FILE_REPOSITORY_HOME_DIRECTORY_DESCRIPTION = new Message ("Set to true if both the App Server and the Job Server will read and write to the same physical filesystem; set to false to have the App Server delegate file operations to the Job Server.");
	public static final Message USER_CONTACT_ID = new Message ("User Contact Id");
	public static final Message USER_DETAIL_MESSAGE = new Message ("User Detail Message");
	public static final Message USER_HAS_BEEN_ACTIVATED = new Message ("User has been activated.");
	public static final Message USER_HAS_BEEN_ACTIVATED_PASSWORD_RESET_AND_SENT_VIA_EMAIL = new Message ("User has been activated and password has been reset and sent via email");
	public static final Message USER_HAS_BEEN_ACTIVATED_PASSWORD_SENT_VIA_EMAIL = new Message ("User {0} has been activated and password has been sent via email.");
	public static final Message USER_HAS_CHANGED_THE_PASSWORD = new Message ("User has changed the password.");
	public static final Message USER_IDENTIFIER_ATTRIBUTE = new Message ("User Identifier Attribute");
	public static final Message USER_IDENTIFIER_VALUE = new Message ("User Identifier Value");
	public static final Message USER_SECURITY = new Message ("User Security");
	/**
	 * The text is just two values joined by " - ". For example, "jdoe" and "10:42" give "jdoe -
	 * 10:42".
	 */
	public static final Message USER_SESSION_DISPLAY_VALUE = new Message ("{0} - {1}");
	public static final Message USER_SESSION_PURGE_SYSTEM_JOB = new Message ("User Session Purge System Job");
	public static final Message USER_SESSIONS = new Message ("User Sessions");
	public static final Message USERNAME_EMAIL_BODY = new Message ("Username Email Body");
	public static final Message USERS_HAVE_BEEN_ACTIVATED_PASSWORD_RESET_AND_SENT_VIA_EMAIL = new Message ("User(s) have been activated and password(s) have been reset and sent via email");
	public static final Message USERS_HAVE_BEEN_ACTIVATED_PASSWORD_SENT_VIA_EMAIL = new Message ("User(s) have been activated and password(s) have been sent via email");
	public static final Message UTC = new Message ("UTC");
	public static final Message VALIDATE_AGAINST_SYSTEM_TIME = new Message ("Validate Against System Time");
	public static final Message VALIDATE_FOR_CONSUMED_ASSERTION = new Message ("Validate For Consumed Assertion");
	public static final Message VALIDATE_FOR_RECIPIENT_ATTRIBUTE_MATCH = new Message ("Validate For Recipient Attribute Match");
	public static final Message VALIDATION_TYPE = new Message ("Validation Type");
	/**
	 * The field name says "here", but the text is "Target Value". VALUE_IN_FILE on the next line
	 * reads "Source Value". This follows the same here-is-target, file-is-source mapping as the
	 * GROUP_EXISTS_ texts.
	 */
	public static final Message VALUE_HERE = new Message ("Target Value");
	public static final Message VALUE_IN_FILE = new Message ("Source Value");
	public static final Message VENDOR_ALIAS_INFO = new Message ("Alias Info");
	public static final Message VERSION = new Message ("Version");
    public static final Message VIEW_CURRENT_QUERY = new Message("View Current Query");
    public static final Message WEB_SERVICE_CATALOG = new Message ("Web Service Catalog");
	/**
	 * The text ends with a "\n", so anything appended after it starts on a new line.
	 */
	public static final Message WEB_SERVICE_GENERATION_COMPLETE = new Message ("Web service generation complete.\n");
	public static final Message WEB_SERVICE_URL_IS_NOT_SPECIFIED = new Message ("Web Service URL is not specified!");
	public static final Message WHAT_CHARGE_CATEGORIES_SHOULD_BE_INCLUDED = new Message ("What Charge Categories should be included?");
	public static final Message WHAT_RATE_PLANS_SHOULD_BE_INCLUDED = new Message ("What Rate Plans should be included?");
	public static final Message WORKFLOW_LOG = new Message ("Workflow Log");
	public static final Message WOULD_YOU_LIKE_TO_CHANGE_THE_NAME_OF_THIS_TABLE = new Message ("Would you like to change the name of this table?");
	public static final Message XML_DOWNLOAD_BATCH_PROCESSOR = new Message ("XML Export");
	public static final Message YOU_ARE_LOGGED_OUT_OF_THE_SSO_SESSION = new Message ("You are logged out of the SSO session.");
	public static final Message YOU_ARE_NOT_AUTHORIZED_TO_ACCESS_SHOW_LOGIN = new Message ("You are not authorized to authenticate using showLogin when SSO is turned on.");
	public static final Message YOU_ARE_NOT_AUTHORIZED_TO_CREATE_A_BUSINESS_PROCESS = new Message ("You are not authorized to create a business process");
	public static final Message YOU_CANNOT_ACCESS_STORE = new Message ("You cannot access Store since this is a standalone TEM application. Please use the standalone Store application that is running on its own instance.");
	public static final Message YOU_CANNOT_ACCESS_TEM = new Message ("You cannot access TEM since this is a standalone Store application.");
	/**
	 * {0} and {1} each appear twice, and positional placeholders repeat the same value. For
	 * example, "Ann" and "Bob" give "You cannot assign Ann as manager of Bob, since Ann reports to
	 * Bob".
	 */
	public static final Message YOU_CANNOT_ASSIGN_MANAGER_AS_MANAGER_OF_USER_SINCE_MANAGER_REPORTS_TO_USER = new Message ("You cannot assign {0} as manager of {1}, since {0} reports to {1}");
	/**
	 * {0} is what is being removed and {1} what it is removed from, in that order.
	 */
	public static final Message YOU_CANNOT_REMOVE_THE_0_FROM_1_SINCE_THIS_IS_DYNAMIC_MEMEBRSHIP = new Message ("You cannot remove {0} from {1} since this is a dynamic membership'.");
	public static final Message YOU_MUST_PROVIDE_A_FILE_DELIMITER_FOR_TEXT_FILE = new Message ("You must provide a file delimiter for text file");
	public static final Message YOU_MUST_SELECT_AT_LEAST_ONE_GROUP_OR_ROLE = new Message ("You must select at least one group or role.");
	/**
	 * Three values fill separate lines in order: {0} the URL, {1} the username, {2} the password.
	 * A blank line follows "as follows:" because of the double "\n".
	 */
	public static final Message YOUR_PASSWORD_HAS_BEEN_RESET = new Message ("Your password has been reset as follows: \n\n URL: {0}\n Username: {1}\n Password: {2}");
	public static final Message YOUR_PASSWORD_HAS_BEEN_RESET_AND_SENT_TO_THE_EXISTING_EMAIL_IN_YOUR_PROFILE = new Message ("Your password has been reset and sent to the existing email in your profile");
	/**
	 * This is the second mail of the two-email reset. {0} is the user, {1} the URL and {2} the
	 * password. YOUR_PASSWORD_HAS_BEEN_RESET_USERNAME_MAIL on the next line is the first mail: it
	 * takes the user, URL and username, and says the password follows separately.
	 */
	public static final Message YOUR_PASSWORD_HAS_BEEN_RESET_PASSWORD_MAIL = new Message ("Password for User {0} has been reset as follows: \n\n URL: {1}\n Password: {2}");
	public static final Message YOUR_PASSWORD_HAS_BEEN_RESET_USERNAME_MAIL = new Message ("Password for User {0} has been reset.\n You will receive a notification for password shortly.\n\n URL: {1}\n Username: {2}");
	/**
	 * Three values fill the lines in order: {0} on the line after the product name, then {1} the
	 * username and {2} the password.
	 */
	public static final Message YOUR_USER_ACCOUNT_IS_READY_TO_USE = new Message ("Your user account is now ready to use: \n\n Examplesoft: {0}\n Username: {1}\n Password: {2}");
	public static final Message YOUR_USER_NAME_HAS_BEEN_SENT_TO_THE_PROVIDED_EMAIL_ADDRESS = new Message ("Your username has been sent to the provided email address");

    /** {0} is the number of minutes (Authenticate*UsersProperty). */
    public static final Message TEMPORARY_PASSWORDS_EXPIRE_IN_MINUTES = new Message ("Temporary passwords expire in {0} minutes.");
    /**
     * This is a fixed text with no value, following the expiry notice above, which takes the
     * number of minutes.
     */
    public static final Message TEMPORARY_PASSWORD_EXPIRED = new Message ("Your temporary password has expired.");
    /** {0} is the user's name, {1} the number of failed login attempts. */
    public static final Message USER_LOCKED_OUT = new Message ("User {0} was locked out after {1} failed login attempts.");
    /** {0} is the user's name, {1} the new password (Authenticate*UsersProperty). */
    public static final Message USERX_PASSWORD_HAS_BEEN_RESET = new Message ("The password of user {0} has been reset to {1}.");

    /**
     * The private constructor stops other classes from creating instances. The class is used only
     * through its static fields.
     */
    private MessageAdministration() {}
}
