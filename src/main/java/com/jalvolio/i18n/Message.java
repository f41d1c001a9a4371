package com.jalvolio.i18n;

import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.ui.app.Application;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A text shown to users, kept in its untranslated form (the key under which its translations are
 * found) together with the arguments for its placeholders <tt>{0}</tt>, <tt>{1}</tt>, ... and any
 * texts appended to it. A <tt>Message</tt> never changes: <tt>args</tt> and <tt>append</tt> return
 * a new <tt>Message</tt>, so the shared constants below and in <tt>MessageCommon</tt>,
 * <tt>MessageAdministration</tt>, ... can be used freely.<br>
 * <br>
 * Arguments that are themselves messages are translated with the message; appended strings are
 * shown as they are and appended messages are translated on their own.<br>
 * <br>
 * The translated text is looked up through the <tt>TextManager</tt> of a locale and application
 * account: by default those of the current application and of the thread's account.
 */
public class Message implements Serializable, Comparable<Message>
{
    /**
     * The untranslated text, which is also the key of its translations.
     */
    private final String _text;

    /**
     * The arguments for the placeholders of the text, or null when none were given.
     */
    private final Object[] _args;

    /**
     * The strings and messages appended to the text, in order.
     */
    private final List<Object> _appended;

    /**
     * Creates a message for the specified untranslated text.
     *
     * @param text the untranslated text
     */
    public Message(String text)
    {
        this(text, null, new ArrayList<Object>());
    }

    /**
     * Creates a message for the specified untranslated text with arguments for its placeholders,
     * the same as <tt>new Message(text).args(args)</tt>.
     *
     * @param text the untranslated text
     * @param args the arguments
     */
    public Message(String text, Object[] args)
    {
        this(text, args, new ArrayList<Object>());
    }

    /**
     * Creates a message.
     *
     * @param text the untranslated text
     * @param args the arguments, or null
     * @param appended the appended strings and messages
     */
    private Message(String text, Object[] args, List<Object> appended)
    {
        _text = text;
        _args = args;
        _appended = appended;
    }

    /**
     * Returns a copy of this message with the specified arguments for its placeholders: the first
     * argument takes the place of <tt>{0}</tt>, the second of <tt>{1}</tt>, and so on.
     *
     * @param args the arguments
     *
     * @return the message with arguments
     */
    public Message args(Object... args)
    {
        return new Message(_text, args, _appended);
    }

    /**
     * Returns a copy of this message followed by the specified string, which is not translated.
     *
     * @param text the string to append
     *
     * @return the longer message
     */
    public Message append(String text)
    {
        return appendPart(text);
    }

    /**
     * Returns a copy of this message followed by the specified message, which is translated on
     * its own.
     *
     * @param message the message to append
     *
     * @return the longer message
     */
    public Message append(Message message)
    {
        return appendPart(message);
    }

    /**
     * Returns a copy of this message followed by the text of the specified value.
     *
     * @param value the value
     *
     * @return the longer message
     */
    public Message append(Object value)
    {
        return value instanceof Message ? appendPart(value) : appendPart(String.valueOf(value));
    }

    /**
     * Returns a copy of this message followed by the specified part.
     *
     * @param part a string or a message
     *
     * @return the longer message
     */
    private Message appendPart(Object part)
    {
        List<Object> appended = new ArrayList<Object>(_appended);
        appended.add(part);
        return new Message(_text, _args, appended);
    }

    /**
     * Returns the text of this message in the language of the current application (the default
     * locale without one), with its arguments substituted.
     *
     * @return the translated text
     */
    public String getTranslatedText()
    {
        Application app = Application.getInstance();
        Locale locale = app != null && app.getLocale() != null ? app.getLocale() : Locale.getDefault();
        return getText(TextManager.getInstance(locale, ApplicationAccount.getInstance()));
    }

    /**
     * Returns the text of this message in the language of a user, for the user's application
     * account, with its arguments substituted.
     *
     * @param user the user
     *
     * @return the translated text
     */
    public String getTranslatedText(ApplicationUser user)
    {
        Language language = user.getLanguage();
        Locale locale = language == null ? Locale.getDefault()
                : new Locale(language.getLanguageCode(), language.getCountryCode() == null ? "" : language.getCountryCode());
        return getText(TextManager.getInstance(locale, user.getApplicationAccount()));
    }

    /**
     * Returns the text of this message translated by a text manager, with its arguments
     * substituted.
     *
     * @param textManager the text manager
     *
     * @return the translated text
     */
    public String getTranslatedText(TextManager textManager)
    {
        return getText(textManager);
    }

    /**
     * Returns the text of this message as written in the code, with its arguments substituted.
     *
     * @return the untranslated text
     */
    public String getUnTranslatedText()
    {
        return getText(null);
    }

    /**
     * Builds the text of this message.
     *
     * @param textManager the text manager to translate with, <code>null</code> for the
     *     untranslated text
     *
     * @return the text
     */
    private String getText(TextManager textManager)
    {
        Object[] args = null;

        if (_args != null)
        {
            args = new Object[_args.length];
            for (int i = 0; i < _args.length; i++)
            {
                args[i] = toText(_args[i], textManager);
            }
        }

        StringBuffer text = new StringBuffer();
        text.append(format(textManager == null ? _text : textManager.getString(_text), args));

        for (Object part : _appended)
        {
            text.append(toText(part, textManager));
        }

        return text.toString();
    }

    /**
     * Returns the text of an argument or an appended part: the text of a message, any other value
     * as it is.
     *
     * @param value the argument or part
     * @param textManager the text manager a message is translated with, or <code>null</code>
     *
     * @return the text
     */
    private static Object toText(Object value, TextManager textManager)
    {
        if (value instanceof Message)
        {
            return ((Message) value).getText(textManager);
        }
        return value;
    }

    /**
     * Substitutes the arguments into the text as <tt>TextManager.getString(key, args)</tt> does:
     * without arguments the text stays as it is; with arguments single quotes are kept as written.
     *
     * @param text the text
     * @param args the arguments, or null
     *
     * @return the text with its arguments
     */
    private static String format(String text, Object[] args)
    {
        if (args == null)
        {
            return text;
        }

        String s = text.replace("'", "''");
        s = MessageFormat.format(s, args);
        return s.replace("''", "'");
    }

    /**
     * Returns the length of the untranslated text.
     *
     * @return the length
     */
    public int length()
    {
        return getUnTranslatedText().length();
    }

    /**
     * Returns the translated text in lower case, for a name used inside a sentence.
     *
     * @return the text in lower case
     */
    public String toLowerCase()
    {
        return getTranslatedText().toLowerCase();
    }

    /**
     * Tells whether the untranslated text of this message starts with that of the specified
     * message.
     *
     * @param prefix the message
     *
     * @return true if this message starts with prefix
     */
    public boolean startsWith(Message prefix)
    {
        return getUnTranslatedText().startsWith(prefix.getUnTranslatedText());
    }

    /**
     * Tells whether the text of this message as the user sees it (the translated text) equals the
     * specified string, ignoring case; the string is one shown to or entered by the user.
     *
     * @param text the string
     *
     * @return true if they are equal ignoring case
     */
    public boolean equalsIgnoreCase(String text)
    {
        return getTranslatedText().equalsIgnoreCase(text);
    }

    /**
     * Tells whether the untranslated texts of this message and the specified message are equal,
     * ignoring case.
     *
     * @param message the message
     *
     * @return true if they are equal ignoring case
     */
    public boolean equalsIgnoreCase(Message message)
    {
        return (message != null) && getUnTranslatedText().equalsIgnoreCase(message.getUnTranslatedText());
    }

    /**
     * Orders messages by their translated text, the order in which users see them.
     *
     * @param that the other message
     *
     * @return a negative number, zero or a positive number as this message comes before, with or
     *         after that message
     */
    public int compareTo(Message that)
    {
        return getTranslatedText().compareTo(that.getTranslatedText());
    }

    /**
     * Two messages are equal when their untranslated texts (with arguments) are equal.
     *
     * @param obj the other object
     *
     * @return true if obj is an equal message
     */
    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof Message) && getUnTranslatedText().equals(((Message) obj).getUnTranslatedText());
    }

    @Override
    public int hashCode()
    {
        return getUnTranslatedText().hashCode();
    }

    /**
     * Returns the translated text, so that a message shows in the user's language wherever it is
     * turned into a string.
     *
     * @return the translated text
     */
    @Override
    public String toString()
    {
        return getTranslatedText();
    }

    /*
     * The messages below are shared by the framework and the applications. A name ending in
     * OBJECT or OBJECTS marks a placeholder that callers fill through args; entries are kept in
     * alphabetical order of name.
     */
    public static final Message ACTIVATE = new Message("Activate");
    public static final Message ACTIVATE_OBJECTS = new Message("Activate {0}");
    public static final Message ACTIVATE_THIS_OBJECTS = new Message("Activate this {0}");
    public static final Message ACTIVATE_USER = new Message("Activate User");
    public static final Message ACTIVE = new Message("Active");
    public static final Message ADAPTER = new Message("Adapter");
    public static final Message ADD = new Message("Add");
    public static final Message ADD_VALIDATION_VALUE = new Message("Add Validation Value");
    public static final Message ADDRESS = new Message("Address");
    /**
     * Query names that start with this text followed by a space ("All Suppliers") are recognised
     * as the unrestricted queries.
     */
    public static final Message ALL = new Message("All");
    /**
     * {0} is the name of the object being saved.
     */
    public static final Message ALL_FIELD_S_MARKED_AS_REQUIRED_HAVE_NOT_BEEN_FILLED_OBJECTS = new Message("All field(s) marked as required have not been filled for this {0}.");
    /**
     * {0} is the plural object name, e.g. "Programs" gives "All Programs".
     */
    public static final Message ALL_OBJECTS = new Message("All {0}");
    public static final Message ALL_TEXT = new Message("All Text");
    public static final Message ALL_USERS = new Message("All Users");
    /**
     * {0} is the lower-case type name, "group" or "role".
     */
    public static final Message ALL_USERS_ARE_AUTOMATICALLY_MEMBERS_OF_THE_DEFAULT_TYPE = new Message("All users are automatically members of the default {0}.");
    public static final Message APPEARANCE = new Message("Appearance");
    public static final Message APPROVE = new Message("Approve");
    public static final Message ASSIGN = new Message("Assign");
    public static final Message ASSIGNED_GROUPS = new Message("Assigned Groups");
    public static final Message ASSIGNED_ROLES = new Message("Assigned Roles");
    public static final Message ASSIGNED_USERS = new Message("Assigned Users");
    public static final Message ATTACHMENTS = new Message("Attachments");
    public static final Message AUTHENTICATION_PROVIDER = new Message("Authentication Provider");
    public static final Message AVAILABLE_GROUPS = new Message("Available Groups");
    public static final Message AVAILABLE_ROLES = new Message("Available Roles");
    /**
     * The kind of definition that CREATE_DEFINITION names: it gives "Create Batch Upload
     * Definition".
     */
    public static final Message BATCH_UPLOAD_DEFINITION = new Message("Batch Upload");
    public static final Message BATCH_UPLOAD_OBJECT = new Message("Batch Upload {0}");
    /**
     * An empty text, for labels and captions that show nothing.
     */
    public static final Message BLANK = new Message("");
    public static final Message BUSINESS_OBJECT = new Message("Business Object");
    public static final Message CANCEL = new Message("Cancel");
    public static final Message CHANGE_PASSWORD = new Message("Change Password");
    public static final Message CHANGE_YOUR_PASSWORD = new Message("Change Your Password");
    public static final Message CITY = new Message("City");
    public static final Message CLONE_OBJECT = new Message("Clone {0}");
    public static final Message CLOSE = new Message("Close");
    /**
     * CLOSED, ON_HOLD and STARTED are also tracked as the new status value of a request, program
     * or task.
     */
    public static final Message CLOSED = new Message("Closed");
    public static final Message CODE_VALUE = new Message("Code Value");
    public static final Message COLUMNS = new Message("Columns");
    public static final Message COMPLETE = new Message("Complete");
    public static final Message CONFIRM_PASSWORD = new Message("Confirm Password");
    public static final Message CONTRACT_DETAILS = new Message("Contract Details");
    public static final Message COPY_OF_OBJECT = new Message("Copy of {0}");
    public static final Message COULD_NOT_FIND_THE_DEFAULT_GROUP = new Message("Could not find the default group.");
    public static final Message COUNTRY = new Message("Country");
    public static final Message CREATE_A_NEW_OBJECTS = new Message("Create a new {0}");
    /**
     * {0} is the kind of definition; the action's label passes an empty string, which leaves a
     * double space that the browser shows as one.
     */
    public static final Message CREATE_DEFINITION = new Message("Create {0} Definition");
    public static final Message CREATE_NEW_GROUP = new Message("Create New Group");
    public static final Message CREATE_NEW_ROLE = new Message("Create New Role");
    public static final Message CREATE_USER = new Message("Create User");
    public static final Message CURRENCY = new Message("Currency");
    public static final Message CURRENT_PASSWORD = new Message("Current Password");
    /**
     * The subject of the email that sends users their user name.
     */
    public static final Message CURRENT_USER_USERNAME = new Message("Your Current Username");
    public static final Message DATA = new Message("Data");
    public static final Message DC_GROUP = new Message("Group");
    public static final Message DELETE_OBJECT = new Message("Delete {0}");
    public static final Message DESCRIPTION = new Message("Description");
    public static final Message DETAILS = new Message("Details");
    public static final Message DISPLAY_VALUE = new Message("Display Value");
    /**
     * {0} is the class name of the form or table.
     */
    public static final Message DON_T_KNOW_HOW_TO_EXPORT_FROM_OBJECTS = new Message("Don't know how to export from {0}");
    public static final Message DOWNLOAD_FILE = new Message("Download File");
    public static final Message EDIT_VALIDATION_VALUE = new Message("Edit Validation Value");
    public static final Message EMAIL = new Message("Email");
    public static final Message EMAIL_ADDRESS = new Message("Email Address");
    public static final Message EMAIL_ADDRESSES = new Message("Email Addresses");
    public static final Message ENABLED = new Message("Enabled");
    public static final Message ERROR = new Message("Error");
    public static final Message ERROR_IS_OBJECT_PLEASE_SEE_LOG_FOR_FURTHER_DETAILS = new Message("Error is: {0}. Please see log for further details.");
    public static final Message ERROR_OCCURRED_WHEN_CLONING_GROUP = new Message("An error occurred when cloning the group.");
    public static final Message EXPORT = new Message("Export");
    public static final Message EXPORT_COMPONENT = new Message("Export Component");
    public static final Message FAILED = new Message("Failed");
    public static final Message FALSE = new Message("False");
    public static final Message FILE_ATTACHMENTS = new Message("File Attachments");
    public static final Message GENERAL = new Message("General");
    public static final Message GENERATE = new Message("Generate");
    public static final Message GO = new Message("Go");
    public static final Message GROUP = new Message("Group");
    public static final Message GROUPS = new Message("Groups");
    public static final Message HIERARCHY = new Message("Hierarchy");
    public static final Message HOME = new Message("Home");
    public static final Message INFO = new Message("Information");
    public static final Message INVALID_CURRENT_PASSWORD = new Message("Invalid current password.");
    public static final Message INVALID_FILE_NAME_UPLOADED = new Message("Invalid file name uploaded: {0}");
    /**
     * {0} names the field and {1} is the value given for it.
     */
    public static final Message INVALID_OBJECT_VALUE = new Message("Invalid {0} value: {1}");
    public static final Message INVALID_USERNAME_PASSWORD = new Message("Invalid username or password.");
    public static final Message JOB_CONTAINS_NO_PARAMETERS = new Message("Job contains no parameters.");
    public static final Message JOB_SERVER = new Message("Job Server");
    public static final Message JOB_SERVER_RESTARTED_ON_OBJECTS = new Message("Job server restarted on {0}");
    public static final Message LANGUAGE = new Message("Language");
    public static final Message LOGIN_INFO = new Message("Login Info");
    public static final Message MARK_COMPLETE = new Message("Mark Complete");
    public static final Message MESSAGES = new Message("Messages");
    public static final Message MILESTONE_DETAILS = new Message("Milestone Details");
    /**
     * {0} is the object name and {1} what was searched for; the same for the related entry below.
     */
    public static final Message MORE_THAN_ONE_OBJECTS_FOUND = new Message("More than one {0} found for {1}");
    public static final Message MORE_THAN_ONE_RELATED_OBJECTS_FOUND = new Message("More than one related {0} found for {1}");
    public static final Message N_A = new Message("N/A");
    public static final Message NAME = new Message("Name");
    public static final Message NEW = new Message("New");
    public static final Message NEW_OBJECT = new Message("New {0}");
    public static final Message NEW_PASSWORD = new Message("New Password");
    public static final Message NEXT = new Message("Next");
    /**
     * The four spreadsheet checks below are appended one after the other into one message, so each
     * ends with a line break. {0} lists the column headings and {1} is the file name.
     */
    public static final Message NO_COLLECTION_ATTRIBUTE_FOUND_IN_TEMPLATE_FOR_INDEXED_OBJECTS = new Message("No collection attribute found in the template for the indexed column(s) {0} of file {1}.\n");
    public static final Message NO_COLUMN_DEFINITION_FOUND_IN_TEMPLATE_FOR_OBJECTS = new Message("No column definition found in the template for the column(s) {0} of file {1}.\n");
    public static final Message NO_FILES_HAVE_BEEN_UPLOADED = new Message("No files have been uploaded.");
    public static final Message NO_INDEXING_IS_FOUND_IN_THE_SPREADSHEET_FOR_THE_COLLECTION_ATTRIBUTE_OBJECTS = new Message("No indexing is found in the spreadsheet for the collection attribute column(s) {0} of file {1}.\n");
    public static final Message NO_OBJECT_FOUND = new Message("No {0} found");
    public static final Message NO_PRIMARY_GROUP_CHOSEN = new Message("No primary group chosen.");
    public static final Message NO_RECORDS_FOUND = new Message("No records found");
    public static final Message NO_RELATED_OBJECTS_FOUND = new Message("No related {0} found for {1}");
    public static final Message NO_WORKFLOWS_HAVE_BEEN_CREATED_FOR_THIS_OBJECT = new Message("No workflows have been created for this {0}.");
    public static final Message NON_NUMERIC_INDEXING_IS_FOUND_IN_THE_SPREADSHEET_FOR_THE_COLLECTION_ATTRIBUTE_OBJECTS = new Message("Non-numeric indexing is found in the spreadsheet for the collection attribute column(s) {0} of file {1}.\n");
    public static final Message NONE = new Message("None");
    public static final Message OBJECT_CANNOT_BE_IN_THE_PAST = new Message("{0} cannot be in the past.");
    public static final Message OBJECT_CREATED = new Message("{0} Created");
    public static final Message OBJECT_DEFINITIONS = new Message("{0} Definitions");
    public static final Message OBJECT_DETAILS = new Message("{0} Details");
    public static final Message ON_HOLD = new Message("On Hold");
    public static final Message ONLY_ONE_SELECT_STATEMENT_CAN_BE_EXECUTED_FROM_HERE = new Message("Only one select statement can be executed from here.");
    public static final Message ONLY_SELECT_STATEMENTS_CAN_BE_EXECUTED_FROM_HERE = new Message("Only select statements can be executed from here.");
    /**
     * {0} is the plural of the business object.
     */
    public static final Message OPERATION_NOT_ALLOWED = new Message("You are not allowed to do this with {0}.");
    public static final Message PARENT = new Message("Parent");
    public static final Message PASSWORD_CHANGED = new Message("Password Changed");
    /**
     * {0} is the minimum number of characters.
     */
    public static final Message PASSWORD_MUST_BE_AT_LEAST_OBJECTS = new Message("Password must be at least {0} characters long.");
    public static final Message PHONE = new Message("Phone");
    public static final Message PHONE_NUMBERS = new Message("Phone Numbers");
    public static final Message PLEASE_ENTER_A_DISPLAY_VALUE_WITHOUT_COMMAS = new Message("Please enter a display value without commas.");
    public static final Message PLEASE_ENTER_A_VALID_EMAIL_ADDRESS = new Message("Please enter a valid email address.");
    public static final Message PLEASE_ENTER_A_VALID_NAME = new Message("Please enter a valid name.");
    public static final Message PLEASE_ENTER_A_VALID_NUMBER = new Message("Please enter a valid number.");
    public static final Message PLEASE_ENTER_COMMENTS = new Message("Please enter comments:");
    public static final Message PLEASE_SELECT_A_FILE = new Message("Please select a file.");
    public static final Message PLEASE_SELECT_A_VALUE = new Message("Please select a value.");
    public static final Message PLEASE_SELECT_ONLY_ONE_FILE = new Message("Please select only one file.");
    public static final Message POSTAL_CODE = new Message("Postal Code");
    public static final Message PREFERENCES = new Message("Preferences");
    public static final Message PREVIOUS = new Message("Previous");
    public static final Message PRIMARY_GROUP = new Message("Primary Group");
    public static final Message PROJECT_DETAILS = new Message("Project Details");
    public static final Message REACTIVATE_USER = new Message("Reactivate User");
    public static final Message REJECT = new Message("Reject");
    public static final Message RELATED_DATA = new Message("Related Data");
    public static final Message RELATED_VALUE = new Message("Related {0}");
    public static final Message REMOVE = new Message("Remove");
    public static final Message RESET_PASSWORD = new Message("Reset Password");
    public static final Message RESULTS = new Message("Results");
    public static final Message REVERT = new Message("Revert");
    public static final Message REVERT_OBJECT = new Message("Revert {0}");
    public static final Message ROLE = new Message("Role");
    public static final Message ROLES = new Message("Roles");
    public static final Message SCHEDULE = new Message("Schedule");
    public static final Message SEARCH = new Message("Search");
    public static final Message SECURITY = new Message("Security");
    public static final Message SELECT = new Message("Select");
    public static final Message SELECT_ALL = new Message("Select All");
    public static final Message SELECT_USER = new Message("Select User");
    public static final Message SEND_AN_E_MAIL_WHEN_A_NEW_INBOX_ITEM_ARRIVES = new Message("Send an e-mail when a new inbox item arrives");
    public static final Message SEND_MAIL_AS = new Message("Send Mail As");
    public static final Message SERVER = new Message("Server");
    public static final Message SINGLE_SIGN_ON = new Message("Single Sign-On");
    public static final Message SKIN = new Message("Skin");
    public static final Message SOAP_BASED_INVOCATION = new Message("SOAP-based Invocation");
    /**
     * {0} is the lower-case type name, "group" or "role"; the same for the other entries that end
     * in TYPE or TYPENAME.
     */
    public static final Message SORRY_BUT_THIS_IS_A_BASE_OBJECT_AND_CAN_NOT_BE_DELETED = new Message("Sorry, but this is a base {0} and can not be deleted.");
    public static final Message SQL = new Message("SQL");
    public static final Message START = new Message("Start");
    public static final Message STARTED = new Message("Started");
    public static final Message STATE = new Message("State");
    public static final Message STATUS = new Message("Status");
    public static final Message SUBMIT = new Message("Submit");
    /**
     * Also stored as the category of the field tracking written when a user is suspended.
     */
    public static final Message SUSPEND_USER = new Message("Suspend User");
    public static final Message SYSTEM = new Message("System");
    public static final Message SYSTEM_ADMINISTRATION = new Message("System Administration");
    public static final Message TABLE_INFO = new Message("Table Info");
    public static final Message TASK_DETAILS = new Message("Task Details");
    public static final Message THE_EMAIL_ADDRESS_TO_USE_AS_THE_FROM_ADDRESS_FOR_EMAILS_SENT_BY_JALVOLIO = new Message("The email address to use as the \"from\" address for emails sent by Jalvolio.");
    public static final Message THE_IS_ALREADY_IN_USE = new Message("The name \"{0}\" is already in use.");
    public static final Message THE_MAXIMUM_NUMBER_OF_THREADS_THAT_CAN_BE_RUN_ON = new Message("The maximum number of threads that can be run on the job server.");
    public static final Message THE_NAME_GROUPNAME_ALREADY_EXISTS_PLEASE_ENTER_ANOTHER_NAME = new Message("The name \"{0}\" already exists.  Please enter another name.");
    public static final Message THIS_WILL_REVERT_THIS_TYPENAME_BACK_TO_ITS_BASE_CONFIGURATION = new Message("This will revert this {0} back to its base configuration.");
    public static final Message THREAD_COUNT = new Message("Thread Count");
    public static final Message THREAD_COUNT_MUST_BE_GREATER_THAN_ZERO = new Message("Thread count must be greater than zero.");
    public static final Message THREE_DOTS = new Message("...");
    /**
     * {0} is the object name and {1} the labels of the missing fields, joined by commas.
     */
    public static final Message TO_SAVE_THIS_OBJECTS = new Message("To save this {0}, please enter: {1}");
    public static final Message TRUE = new Message("True");
    public static final Message TYPE = new Message("Type");
    public static final Message UNASSIGNED = new Message("Unassigned");
    public static final Message UNDER_CONSTRUCTION = new Message("Under Construction");
    public static final Message UNKNOWN_COLUMN_DEFINITION_FOR_POSITION_LABEL_KEY = new Message("Unknown column definition for position/label: {0}");
    public static final Message USER = new Message("User");
    public static final Message USER_HAS_BEEN_REACTIVATED = new Message("User has been reactivated.");
    public static final Message USER_HAS_BEEN_SUSPENDED = new Message("User has been suspended.");
    public static final Message USER_INFO = new Message("User Info");
    public static final Message USERNAME = new Message("Username");
    /**
     * {0} is the maximum number of characters.
     */
    public static final Message USERNAME_LENGTH_CANNOT_BE_MORE_THAN = new Message("Username length cannot be more than {0} characters.");
    public static final Message USERS = new Message("Users");
    public static final Message VALIDATION_VALUE = new Message("Validation Value");
    public static final Message VALUE = new Message("Value");
    public static final Message VALUE_IS_REQUIRED = new Message("Value is required.");
    public static final Message VALUES = new Message("Values");
    public static final Message WARNING = new Message("Warning");
    public static final Message WORKFLOW = new Message("Workflow");
    /**
     * {0} is the plural object name.
     */
    public static final Message YOU_CAN_NOT_BATCH_UPLOAD_WHILE_VIEWING_ALL_DATASETS = new Message("You can not batch upload {0} while viewing all datasets. Please select a dataset first.");
    public static final Message YOU_CAN_T_REMOVE_THE_DEFAULT_GROUP = new Message("You can't remove the default group.");
    public static final Message YOU_CAN_T_REMOVE_THE_DEFAULT_ROLE = new Message("You can't remove the default role.");
    public static final Message YOU_MUST_REMOVE_ALL_USERS_FROM_THIS_TYPE_BEFORE_IT_CAN_BE_DELETED = new Message("You must remove all users from this {0} before it can be deleted.");
    public static final Message YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT = new Message("You must supply a value for {0}.");
    public static final Message YOUR_ACCOUNT_IS_SUSPENDED = new Message("Your account is suspended.");
    public static final Message YOUR_PASSWORD_HAS_BEEN_SUCCESSFULLY_CHANGED = new Message("Your password has been successfully changed.");
    public static final Message YOUR_PASSWORD_HAS_EXPIRED_AND_NEEDS_TO_BE_CHANGED = new Message("Your password has expired and needs to be changed.");
}
