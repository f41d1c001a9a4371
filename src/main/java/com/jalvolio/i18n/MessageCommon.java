/*
 * Holds a set of shared, final Message constants for labels, prompts, confirmations, progress
 * texts and error texts, each built once from a fixed English text when the class is initialized.
 * A text containing {0}, {1} and so on carries numbered placeholders, and its arguments must be
 * given in that positional order. There is no state beyond these constants and no required call
 * order. Callers refer to the fields statically, for example MessageCommon.ABOUT.
 */
package com.jalvolio.i18n;

/**
 * This class contains all <code>Message</code> objects that are used "common" (ie. cross-application scope).
 */
public class MessageCommon
{
    /**
     * A private, empty constructor stops instances from being created, so the class serves only as
     * a holder of static constants.
     */
    private MessageCommon()
    {
    }

    /**
     * Joins two values with a spaced dash. For example, the arguments "Orders" and "Open" fill {0}
     * and {1} to give "Orders - Open".
     */
    public static final Message OBJECT_0_DASH_OBJECT_1 = new Message("{0} - {1}");
    /**
     * Puts the second value in parentheses after the first. For example, "Invoice" and "Draft"
     * give "Invoice (Draft)".
     */
    public static final Message OBJECT_0_SPACE_BRACE_OBJECT_1 = new Message("{0} ({1})");
    public static final Message ABOUT = new Message("About");
    /**
     * Takes a count in {0} and an object word in {1}. For example, 5 and "rows" give "About to
     * update 5 rows.  Okay to continue?", keeping the two spaces that the text holds before the
     * question.
     */
    public static final Message ABOUT_TO_UPDATE_NUM_OBJECTS = new Message("About to update {0} {1}.  Okay to continue?");
    public static final Message ACCOUNT_BATCH = new Message("Account Batch");
    public static final Message ALL_DATE_CHOICES = new Message("All Date Choices");
    public static final Message ALL_INCOMPLETE_OBJECTS = new Message("All Incomplete {0}");
    public static final Message ALL_PENDING_OBJECTS = new Message("All Pending {0}");
    public static final Message ALL_REJECTED_OBJECTS = new Message("All Rejected {0}");
    /**
     * Both placeholders are row identifiers. For example, 3 and 7 give "Row(s) 3 and 7 are not
     * unique", so the caller decides whether rows are counted from zero or from one.
     */
    public static final Message ALL_ROWS_ARE_NOT_UNIQUE = new Message("Row(s) {0} and {1} are not unique");
    public static final Message ALWAYS = new Message("Always");
    public static final Message APP_LOGIN_MESSAGE = new Message("Please note, after some time of activity, the system will sign you out automatically and ask you to sign in again.");
    public static final Message APP_USER_NAME = new Message("User name");
    public static final Message APPROVE_COMMENTS = new Message("Approve Comments");
    public static final Message APPROVE_REQUEST = new Message("Approve Request");
    public static final Message APPROVE_THE_SELECTED_OBJECT = new Message("Approve the selected {0}");
    public static final Message ARRANGE_ALL = new Message("Arrange All");
    public static final Message ARRANGE_ALL_WINDOWS = new Message("Arrange all windows");
    /**
     * Has a lowercase start and no trailing period, so it reads as a fragment to put after another
     * text rather than as a sentence of its own.
     */
    public static final Message AS_OF_0_ = new Message("as of {0}");
    public static final Message ASSIGN_TO_A_USER = new Message("Assign this  {0} to a user");
    public static final Message ASSIGN_USER = new Message("Assign User...");
    public static final Message ATTRIBUTE_DOES_NOT_SPECIFY_CURRENCY_ATTRIBUTE = new Message("Attribute {0} does not specify currency attribute!");
    public static final Message BULK_UPDATE_WOULD_EXCEEDS_THRESHOLD = new Message("Bulk update would exceed threshold of {0}.");
    public static final Message CALL_DETAIL_BATCH = new Message("Call Detail Batch");
    /**
     * Has no placeholders but contains an apostrophe. If it passes through
     * TextManager.getString(key, args), every single quote is doubled before MessageFormat runs
     * and restored afterwards, so "Can't" is printed as written instead of opening a quoted
     * section.
     */
    public static final Message CANT_DETERMINE_WHAT_CURRENCY_TO_CONVERT_FROM = new Message("Can't determine what currency to convert from!");
    public static final Message CHANGE_CURRENCY = new Message("Change Currency");
    public static final Message CLEAR_SELECTIONS_ON_ALL_PAGES = new Message("Clear Selections on All Pages");
    public static final Message CLEAR_SELECTIONS_ON_THIS_PAGE = new Message("Clear Selections on This Page");
    public static final Message CLICK_HERE_TO_CHANGE_YOUR_PREFERENCES = new Message("Click here to change your preferences");
    public static final Message CLICK_HERE_TO_SELECT_A_DIFFERENT_CUSTOMER = new Message("Click here to select a different customer");
    public static final Message CLICK_HERE_TO_VIEW_EDIT_YOUR_PROFILE = new Message("Click here to view/edit your profile");
    public static final Message CONVERT_TO_IF_NECESSARY = new Message("Convert to {0} if necessary");
    /**
     * A fixed notice with no placeholders. Its © and ® characters are non-ASCII, so the source
     * must be compiled with the matching file encoding, or the text will be garbled.
     */
    public static final Message COPYRIGHT_MESSAGE = new Message("© Copyright Examplecorp® Corp. 2012, 2012.");
    public static final Message CREATED_N_COPIES_OF_THIS_OBJECT = new Message("Created {0} copies of this {1}.");
    public static final Message CURRENTLY_SELECTED_DATASET = new Message("Currently Selected Dataset");
    public static final Message DELETE_SELECTED_OBJECTS = new Message("Delete selected {0}");
    public static final Message DELETE_SELECTED_OBJECTS_CONFIRM = new Message("Are you sure you want to delete these selected {0}");
    public static final Message DELETE_THIS_OBJECT = new Message("Delete this {0}");
    /**
     * The percent sign is literal text, not a format directive. With MessageFormat and a numeric
     * {1}, the number is shaped by the locale, so "Tax" and 12.5 give "Tax (12.5%)" in an English
     * locale.
     */
    public static final Message DESCRIPTION_PERCENT = new Message("{0} ({1}%)");
    public static final Message DOWNLOAD_DATA_TO_XLS_CSV_ETC = new Message("Download data to Excel, CSV, PDF, etc.");
    public static final Message END_DATE_CANNOT_BE_EMPTY = new Message("End Date Cannot be empty.");
    public static final Message ENTERPRISE_SEARCH_DESCRIPTION = new Message("Search across all Sampleware data");
    /**
     * Starts with a newline, so it begins on a fresh line wherever it is appended. The three
     * placeholders are counts in the order exact, close and none. For example, 8, 2 and 1 report 8
     * exact matches, 2 close matches and 1 result with no match.
     */
    public static final Message EXACT_EXCHANGE_RATE_MATCH_FOUND_FOR_0_NUMBER_OF_RESULTS_CLOSE_EXCHANGE_RATE_MATCH_FOUND_FOR_1_NUMBER_OF_RESULTS_NO_EXCHANGE_RATE_MATCH_FOUND_FOR_2_NUMBER_OF_RESULTS = new Message("\nExact exchange rate match found for [{0}] number of results, Close exchange rate match found for [{1}] number of results, No exchange rate match found for [{2}] number of results");
    public static final Message FIELD_IS_REQUIRED = new Message("Please populate a value for {0}");
    public static final Message FORMULA = new Message("Formula");
    /**
     * {0} names the item whose deletion is blocked. The text puts it before a colon, for example
     * "Region West: children must be deleted first."
     */
    public static final Message HIERARCHY_DELETE_CHILDREN_FIRST = new Message("{0}: children must be deleted first.");
    public static final Message HIERARCHY_PARENT_CANNOT_BE_DESCENDENT = new Message("Hierarchy parent cannot be self or one of the descendents.");
    public static final Message IMAGE = new Message("Image");
    public static final Message INDEXES_HAVE_NOT_BEEN_BUILT = new Message("Indexes have not been built.  Please see your Application Administrator for more information.");
    public static final Message INVALID_FORMULA = new Message("Invalid Formula");
    public static final Message INVALID_MENU_SPECIFIED = new Message("Invalid menu specified: {0}");
    public static final Message LANGUAGE_CLICK_HERE_TO_CHANGE_YOUR_DEFAULT_LANGUAGE = new Message("{0} - Click here to change your default language");
    public static final Message MY_OBJECTS = new Message("My {0}");
    public static final Message NEITHER_0_NOR_1_WERE_SPECIFIED = new Message("Neither {0} nor {1} were specified!");
    /**
     * Takes five arguments in this order: the source currency, the target currency, the requested
     * date, the rate actually used, and the date that rate comes from. Swapping {2} and {4} would
     * report the dates the wrong way round.
     */
    public static final Message NO_EXCHANGE_RATE_FOUND_FOR_DATE_USING_APPROXIMATE = new Message("No exchange rate found to convert from {0} to {1} on {2}.  Using exchange rate of {3} from {4}.");
    /**
     * Has the same first three arguments as the approximate-rate text above, but {3} is a default
     * rate and there is no date for it, so it needs only four arguments.
     */
    public static final Message NO_EXCHANGE_RATE_FOUND_FOR_DATE_USING_AVERAGE = new Message("No exchange rate found to convert from {0} to {1} on {2}.  Using a default exchange rate of {3}.");
    public static final Message NO_EXCHANGE_RATE_FOUND_TO_CONVERT = new Message("No exchange rate found to convert from {0} to {1}!");
    public static final Message NO_VALUES_SPECIFIED_TO_UPDATE = new Message("No values specified to update!");
    public static final Message NOTHING_TO_UPDATE = new Message("Nothing to update!");
    public static final Message OBJECT_HAS_SUBMITTED_THE_OBJECT_FOR_APPROVAL = new Message("{0} has submitted the {1} for approval.");
    public static final Message OPTIMIZED = new Message("Optimized (faster)");
    public static final Message ORDER_CREATED_SUCCESSFULLY = new Message("Service Order {0} has been created successfully. Order status is incomplete");
    public static final Message PASTE_DELIMITED_VALUES = new Message("Valid delimiters are comma and newline.");
    public static final Message PASTE_VALUES_TO_SEARCH = new Message("Paste values to search");
    public static final Message PLEASE_ADD_AT_LEAST_ONE_LINE_TO_THE_COST_ALLOCATION = new Message("Please add at least one line to the Cost Allocation.");
    public static final Message PLEASE_ENTER_A_VALID_POSTAL_CODE = new Message("Please enter a valid postal code");
    public static final Message PLEASE_ENTER_COMMENTS_TO_APPROVE = new Message("Please enter comments if you want to approve this {0}.");
    public static final Message PLEASE_ENTER_YOUR_INFO = new Message("Please enter your information");
    public static final Message PLEASE_LOGIN = new Message("Please Login");
    public static final Message PLEASE_PROVIDE_SEARCH_CRITERIA = new Message("Please provide a search criteria.");
    public static final Message PLEASE_SELECT_A_SPECIFIC_CUSTOMER = new Message("Please select a specific customer, first.");
    public static final Message PLEASE_WAIT = new Message("Please wait...");
    public static final Message PROGRESS = new Message("Progress");
    /**
     * {0} is the row limit. With MessageFormat, a numeric 10000 is formatted with locale grouping,
     * for example "10,000" in an English locale.
     */
    public static final Message QUERY_THRESHOLD_EXCEEDED = new Message("Query threshold of {0} rows exceeded: {1}");
    public static final Message RECENTLY_VIEWED = new Message("Recently Viewed");
    public static final Message REJECT_COMMENTS = new Message("Reject Comments");
    public static final Message REJECT_THE_SELETED_OBJECT = new Message("Reject the selected {0}");
    public static final Message SAVE_0_TO_COMPLETE_LATER = new Message("Save {0} to complete later.");
    public static final Message SEARCH_CRITERIA_EXPRESSION = new Message("Search criteria - Expression");
    public static final Message SELECT_ALL_ROWS_ON_ALL_PAGES = new Message("Select All Rows on All Pages");
    public static final Message SELECT_ALL_ROWS_ON_THIS_PAGE = new Message("Select All Rows on This Page");
    public static final Message SELECT_DATE_CHOICEs = new Message("Select Date Choices");
    public static final Message SELECT_USER_TO_ASSIGN_TO = new Message("Select user to assign {0} to");
    /**
     * {0} is put straight before "selected", so a count such as 4 gives "You have 4 selected on
     * other pages."
     */
    public static final Message SELECTED_OBJECTS_ACROSS_PAGES = new Message("You have {0} selected on other pages.");
    public static final Message SELECTED_OBJECTS_PAGE_CHOOSE = new Message("You can choose all or only those on current page.");
    public static final Message SELECTED_OBJECTS_UNCHECK = new Message("You can cancel all or just uncheck specific objects");
    public static final Message SELECTED_RECORDS_HAVE_BEEN_ASSIGNED = new Message("Selected {0} have been assigned.");
    public static final Message SELECTIONS_ALL_PAGES = new Message("All Pages");
    public static final Message SELECTIONS_CURRENT_PAGE = new Message("Current Page Only");
    public static final Message SELECTIONS_SHOW = new Message("Selected Objects:");
    public static final Message SHARE = new Message("Share...");
    public static final Message SHOW_ALL_ROWS = new Message("Show All Rows");
    public static final Message SHOW_ONLY_NON_SELECTED_ROWS = new Message("Show Only Non-Selected Rows");
    public static final Message SHOW_ONLY_SELECTED_ROWS = new Message("Show Only Selected Rows");
    /**
     * Starts with a newline, as the exchange-rate summary text does. {0} is the base currency,
     * which the text prints inside square brackets.
     */
    public static final Message SINCE_DATA_WAS_FOUND_WITH_MULTIPLE_CURRENCIES_INTERNAL_CURRENCY_CONVERSION_WAS_DONE_TO_BASE_CURRENCY = new Message("\nSince data was found with multiple currencies, internal currency conversion was done to base currency [{0}].");
    public static final Message START_DATE_CANNOT_BE_EMPTY = new Message("Start Date Cannot be empty.");
    public static final Message SUBMIT_FOR_APPROVAL = new Message("Submit {0} for approval.");
    public static final Message SUBMITTED_FOR_APPROVAL = new Message("{0} has been submitted for approval.");
    public static final Message THE_FOLLOWING_ERRORS_OCCURRED_WHILE_PROCESSING_YOUR_REQUEST = new Message("The following error(s) occurred while processing your request:");
    /**
     * Puts a title in {0} and a date or point in time in {1}. For example, "Balances" and a
     * formatted date give "Balances as of" followed by that date.
     */
    public static final Message TITLE_AS_OF_DATE = new Message("{0} as of {1}");
    public static final Message TO_SEARCH_INPUT_CRITERIA = new Message("To Search, input criteria into the desired field(s), leave cursor in the field and hit Enter.");
    public static final Message TRADEMARK_MESSAGE = new Message("Examplecorp® is registered trademark of Examplecorp Corporation, in the United States, other countries, or both.");
    public static final Message UNAPPROVE_THE_SELECTED_OBJECT = new Message("Unapprove the selected {0}");
    public static final Message UPDATE = new Message("Update");
    public static final Message WHAT_YOU_SEE_IS_WHAT_YOU_GET = new Message("What you see is what you get (slower)");
    /**
     * {0} names the field or object that needs a value. The text ends with a period, so callers
     * should not add their own.
     */
    public static final Message YOU_MUST_SPECIFY_A_VALUE_FOR_OBJECTS = new Message("You must specify a value for {0}.");
}
