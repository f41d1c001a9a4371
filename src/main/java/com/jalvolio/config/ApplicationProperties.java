package com.jalvolio.config;

import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.ObjectUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The values of the system settings, kept as text by key (for example "LOTS.job.threadCount").
 * An instance stands for the settings of one application account (a dataset); the instance
 * without an account stands for the system-wide settings.
 * <p>
 * A value is looked up in this order: the value set for the account, the value set system-wide,
 * the JVM system property of the same key, and last the default. A key that has been set counts
 * as set even when its value is <code>null</code>.
 * <p>
 * The system-wide values are stored in ADF_CONFIGURED_PROPERTY, as properties of the group
 * {@link #SYSTEM_GROUP_REF} (component type "property", ref the key, name "value"): each one set
 * is written at once, and {@link #reload()} reads them all. The values of an account are held in
 * memory only.
 * <p>
 * The public static fields are read when the class loads and again on each {@link #reload()}.
 */
public class ApplicationProperties
{
    /**
     * The values set so far, per account id; the <code>null</code> key holds the system-wide
     * values. It is declared before the static block below, which reads it.
     */
    private static final Map<String, Map<String, String>> s_valuesByAccount = new HashMap<String, Map<String, String>>();

    /** The ref of the group whose configured properties hold the system-wide values. */
    public static final String SYSTEM_GROUP_REF = "System";

    /**
     * The configured property each system-wide value is stored as, with the key of the setting as
     * its ref; registered so that the group's property cache knows it.
     */
    private static final ConfigurableProperty<String> VALUE = new ConfigurableProperty<String>("property", "value")
    {
        private static final long serialVersionUID = 1L;
    };

    private static final String AUTHENTICATION_HASHING_ALGORITHM_KEY = "LOTS.auth.HASHING_ALGORITHM";
    private static final String AUTHENTICATION_SALT_KEY = "LOTS.auth.SALT";
    private static final String BROWSER_TITLE_KEY = "LOTS.system.BROWSER_TITLE";
    private static final String DEFAULT_SKIN_KEY = "LOTS.ui.DEFAULT_SKIN";
    private static final String CLARITY_ENABLED_KEY = "LOTS.system.CLARITY_ENABLED";
    private static final String MELNENIX_BRANDING_KEY = "LOTS.system.MELNENIX_BRANDING";
    private static final String MULTI_CUSTOMER_ENABLED_KEY = "LOTS.system.MULTI_CUSTOMER_ENABLED";
    private static final String SESSION_FAILOVER_ENABLED_KEY = "LOTS.system.SESSION_FAILOVER_ENABLED";
    private static final String TEMPORARY_PASSWORD_MINUTES_KEY = "LOTS.auth.TEMPORARY_PASSWORD_MINUTES";
    private static final String PASSWORD_MINIMUM_LENGTH_KEY = "LOTS.auth.PASSWORD_MINIMUM_LENGTH";
    private static final String PASSWORD_MINIMUM_LOWER_CASE_KEY = "LOTS.auth.PASSWORD_MINIMUM_LOWER_CASE";
    private static final String PASSWORD_MINIMUM_UPPER_CASE_KEY = "LOTS.auth.PASSWORD_MINIMUM_UPPER_CASE";
    private static final String PASSWORD_MINIMUM_NUMERIC_KEY = "LOTS.auth.PASSWORD_MINIMUM_NUMERIC";
    private static final String PASSWORD_MINIMUM_SPECIAL_KEY = "LOTS.auth.PASSWORD_MINIMUM_SPECIAL";
    private static final String PASSWORD_EXPIRATION_PERIOD_KEY = "LOTS.auth.PASSWORD_EXPIRATION_PERIOD";
    private static final String LOGIN_FAILED_ATTEMPTS_KEY = "LOTS.auth.LOGIN_FAILED_ATTEMPTS";
    private static final String USER_NAME_MAXIMUM_LENGTH_KEY = "LOTS.auth.USER_NAME_MAXIMUM_LENGTH";
    private static final String USER_SECURITY_QUESTION_ANSWER_KEY = "LOTS.auth.USER_SECURITY_QUESTION_ANSWER";
    private static final String POPUP_PASSWORD_TO_ADMINISTRATOR_KEY = "LOTS.auth.POPUP_PASSWORD_TO_ADMINISTRATOR";

    /** The product name shown in titles. */
    public static final String IBM_MELNENIX = "IBM Melnenix";

    /** The name of the hashing algorithm for passwords; empty for the default one. */
    public static String AUTHENTICATION_HASHING_ALGORITHM;

    /** The Base64 text of the salt for password hashes; empty for none. */
    public static String AUTHENTICATION_SALT;

    /** The title of the browser window; by default {@link #IBM_MELNENIX}. */
    public static String BROWSER_TITLE;

    /** Whether the Clarity reports are offered; off by default. */
    public static boolean IS_CLARITY_ENABLED;

    /** The most jobs the job server runs at once; see "LOTS.job.threadCount". */
    public static int JOB_THREAD_COUNT;

    /** Whether the Melnenix names are used, for example the web application name "melnenix"; on by default. */
    public static boolean MELNENIX_BRANDING;

    /** Whether the multi-customer features are enabled; off by default. */
    public static boolean MULTI_CUSTOMER_ENABLED;

    /** Whether sessions may move between servers, so persistence sessions are closed after each request; off by default. */
    public static boolean SESSION_FAILOVER_ENABLED;

    /** How many minutes a temporary password stays valid; 60 by default. */
    public static int TEMPORARY_PASSWORD_MINUTES;

    static
    {
        readFields();
    }

    /** The account whose settings this instance stands for, or <code>null</code> for the system. */
    private final String _aaId;

    /**
     * Creates an instance for the system-wide settings.
     */
    public ApplicationProperties()
    {
        this(null);
    }

    /**
     * Creates an instance for the settings of an application account.
     *
     * @param aaId the application account id, or <code>null</code> for the system-wide settings
     */
    public ApplicationProperties(String aaId)
    {
        _aaId = aaId;
    }

    /**
     * Reads the system-wide values again from the database, then the public static fields. The
     * listeners of each setting whose value this changes are told.
     */
    public static void reload()
    {
        Map<String, String> stored = new HashMap<String, String>();
        ResultSet rs = JDBCUtil.executeQuery("SELECT p.ref, p.current_value FROM adf_configured_property p, adf_group g"
            + " WHERE p.group_id = g.group_id AND g.ref = ? AND p.component_type = ? AND p.prop_name = ?",
            new Object[] {SYSTEM_GROUP_REF, VALUE.getComponentType(), VALUE.getName()});
        for (int i = 0; i < rs.getRowCount(); i++)
        {
            stored.put(rs.getRow(i).getString(0), rs.getRow(i).getString(1));
        }
        Set<PropertyDefinition> changed = new HashSet<PropertyDefinition>();
        synchronized (s_valuesByAccount)
        {
            Map<String, String> old = s_valuesByAccount.put(null, stored);
            Set<String> names = new HashSet<String>(stored.keySet());
            if (old != null)
            {
                names.addAll(old.keySet());
            }
            for (String name : names)
            {
                PropertyDefinition definition = PropertyDefinition.getDefinition(name);
                String defaultValue = definition == null ? null : definition.getDefaultString();
                String oldValue = old != null && old.containsKey(name) ? old.get(name) : defaultValue;
                if (definition != null && !ObjectUtil.equals(oldValue, lookUp(null, name, defaultValue)))
                {
                    changed.add(definition);
                }
            }
        }
        readFields();
        for (PropertyDefinition definition : changed)
        {
            definition.firePropertyChanged();
        }
    }

    /*
     * Reads the public static fields from the current values
     */
    private static void readFields()
    {
        AUTHENTICATION_HASHING_ALGORITHM = getSystemString(AUTHENTICATION_HASHING_ALGORITHM_KEY, "");
        AUTHENTICATION_SALT = getSystemString(AUTHENTICATION_SALT_KEY, "");
        BROWSER_TITLE = getSystemString(BROWSER_TITLE_KEY, IBM_MELNENIX);
        IS_CLARITY_ENABLED = getSystemBoolean(CLARITY_ENABLED_KEY, false);
        MELNENIX_BRANDING = getSystemBoolean(MELNENIX_BRANDING_KEY, true);
        MULTI_CUSTOMER_ENABLED = getSystemBoolean(MULTI_CUSTOMER_ENABLED_KEY, false);
        SESSION_FAILOVER_ENABLED = getSystemBoolean(SESSION_FAILOVER_ENABLED_KEY, false);
        TEMPORARY_PASSWORD_MINUTES = getSystemInteger(TEMPORARY_PASSWORD_MINUTES_KEY, 60);

        // A thread count set to nothing falls back to the default of its definition.
        Integer threadCount = toInteger(getSystemValue(PropertyManager.JOB_THREAD_COUNT));
        if (threadCount == null)
        {
            threadCount = toInteger(PropertyManager.JOB_THREAD_COUNT.getDefaultString());
        }
        JOB_THREAD_COUNT = threadCount;
    }

    /**
     * Sets the value of a setting for the account of this instance; a system-wide value is stored
     * at once. When a system-wide value changes, the listeners of the setting's definition are
     * told.
     *
     * @param name the key of the setting
     * @param value the value, or <code>null</code>
     */
    public void setProperty(String name, String value)
    {
        if (_aaId == null)
        {
            store(name, value);
        }
        PropertyDefinition definition = PropertyDefinition.getDefinition(name);
        String defaultValue = definition == null ? null : definition.getDefaultString();
        String oldValue;
        synchronized (s_valuesByAccount)
        {
            oldValue = lookUp(_aaId, name, defaultValue);
            Map<String, String> values = s_valuesByAccount.get(_aaId);
            if (values == null)
            {
                values = new HashMap<String, String>();
                s_valuesByAccount.put(_aaId, values);
            }
            values.put(name, value);
        }
        boolean changed = oldValue == null ? value != null : !oldValue.equals(value);
        if (_aaId == null && definition != null && changed)
        {
            definition.firePropertyChanged();
        }
    }

    /**
     * Returns the name of the skin (style sheet) users get unless they choose another.
     *
     * @return the name, or <code>null</code> when none is set, for the style sheets' own default
     */
    public static String defaultSkinPreference()
    {
        return getSystemString(DEFAULT_SKIN_KEY, null);
    }

    /**
     * Returns the least number of lowercase letters a password must have.
     *
     * @return the number; 0 by default
     */
    public static Integer getMinimumNumberOfLowerCaseCharsInPassword()
    {
        return getSystemInteger(PASSWORD_MINIMUM_LOWER_CASE_KEY, 0);
    }

    /**
     * Returns the least number of uppercase letters a password must have.
     *
     * @return the number; 0 by default
     */
    public static Integer getMinimumNumberOfUpperCaseCharsInPassword()
    {
        return getSystemInteger(PASSWORD_MINIMUM_UPPER_CASE_KEY, 0);
    }

    /**
     * Returns the least number of digits a password must have.
     *
     * @return the number; 0 by default
     */
    public static Integer getMinimumNumberOfNumericCharsInPassword()
    {
        return getSystemInteger(PASSWORD_MINIMUM_NUMERIC_KEY, 0);
    }

    /**
     * Returns the least number of special characters a password must have.
     *
     * @return the number; 0 by default
     */
    public static Integer getMinimumNumberOfSpecialCharsInPassword()
    {
        return getSystemInteger(PASSWORD_MINIMUM_SPECIAL_KEY, 0);
    }

    /**
     * Returns the least length of a password.
     *
     * @return the length; 8 by default
     */
    public static Integer getPasswordMinimumLength()
    {
        return getSystemInteger(PASSWORD_MINIMUM_LENGTH_KEY, 8);
    }

    /**
     * Returns for how many days a changed password stays valid.
     *
     * @return the days; 90 by default
     */
    public static Integer getPasswordExpirationPeriod()
    {
        return getSystemInteger(PASSWORD_EXPIRATION_PERIOD_KEY, 90);
    }

    /**
     * Returns after how many failed logins in a row a user is suspended.
     *
     * @return the number; 5 by default
     */
    public static Integer getNumberOfLoginFailedAttempts()
    {
        return getSystemInteger(LOGIN_FAILED_ATTEMPTS_KEY, 5);
    }

    /**
     * Returns the greatest length of a user name.
     *
     * @return the length; 50 by default
     */
    public static Integer getUserNameMaximumLength()
    {
        return getSystemInteger(USER_NAME_MAXIMUM_LENGTH_KEY, 50);
    }

    /**
     * Whether users answer a security question of their choice; off by default.
     *
     * @return <code>true</code> if the security question and answer are enabled
     */
    public static boolean isUserSecurityQuestionAnswerEnabled()
    {
        return getSystemBoolean(USER_SECURITY_QUESTION_ANSWER_KEY, false);
    }

    /**
     * Whether a password reset by an administrator is shown to that administrator; off by default.
     *
     * @return <code>true</code> if the new password is shown
     */
    public static boolean shouldPopupPasswordToAdministrator()
    {
        return getSystemBoolean(POPUP_PASSWORD_TO_ADMINISTRATOR_KEY, false);
    }

    /**
     * Returns the value of a setting for the current dataset. No dataset is known yet, so this is
     * the system-wide value.
     *
     * @param definition the definition of the setting
     *
     * @return the value, or <code>null</code>
     */
    protected static String getDatasetString(PropertyDefinition definition)
    {
        return getSystemValue(definition);
    }

    /**
     * Returns the value of a setting for the current dataset as a number.
     *
     * @param definition the definition of the setting
     *
     * @return the number, or <code>null</code> when the value is empty
     */
    protected static Integer getDatasetInteger(PropertyDefinition definition)
    {
        return toInteger(getDatasetString(definition));
    }

    /**
     * Returns the value of a setting for the current dataset as a number.
     *
     * @param definition the definition of the setting
     *
     * @return the number, or <code>null</code> when the value is empty
     */
    protected static Long getDatasetLong(PropertyDefinition definition)
    {
        String value = getDatasetString(definition);
        if (value == null || value.trim().length() == 0)
        {
            return null;
        }
        return Long.valueOf(value.trim());
    }

    /**
     * Returns the value of a setting for the current dataset as a boolean.
     *
     * @param definition the definition of the setting
     *
     * @return <code>true</code> only for the text "true" in any case
     */
    protected static boolean getDatasetBoolean(PropertyDefinition definition)
    {
        return Boolean.parseBoolean(getDatasetString(definition));
    }

    /**
     * Returns the system-wide value of a setting.
     *
     * @param definition the definition of the setting
     *
     * @return the value, or <code>null</code>
     */
    static String getSystemValue(PropertyDefinition definition)
    {
        return lookUp(null, definition.getName(), definition.getDefaultString());
    }

    /*
     * Writes a system-wide value to the database: the row of the setting is updated, or inserted
     * when there is none
     */
    private static void store(String name, String value)
    {
        Date now = new Date();
        Long groupId = getSystemGroupId();
        int updated = JDBCUtil.executeUpdate("UPDATE adf_configured_property SET current_value = ?, modification_date = ?"
            + " WHERE group_id = ? AND component_type = ? AND ref = ? AND prop_name = ?",
            new Object[] {value, now, groupId, VALUE.getComponentType(), name, VALUE.getName()});
        if (updated == 0)
        {
            JDBCUtil.executeUpdate("INSERT INTO adf_configured_property (configured_property_id, group_id, component_type, ref,"
                + " action, prop_name, current_value, creation_date, modification_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {SequenceManager.getInstance().getNextSequence("ADF_CONFIGURED_PROPERTY_SEQ"), groupId,
                    VALUE.getComponentType(), name, "U", VALUE.getName(), value, now, now});
        }
    }

    /*
     * Returns the key of the system group, creating the group when there is none
     */
    private static synchronized Long getSystemGroupId()
    {
        ResultSet rs = JDBCUtil.executeQuery("SELECT group_id FROM adf_group WHERE ref = ?", new Object[] {SYSTEM_GROUP_REF});
        if (rs.getRowCount() > 0)
        {
            return Long.valueOf(rs.getRow(0).getLong(0));
        }
        Long groupId = Long.valueOf(SequenceManager.getInstance().getNextSequence("ADF_GROUP_SEQ"));
        JDBCUtil.executeUpdate("INSERT INTO adf_group (group_id, name, ref, is_personal, record_state) VALUES (?, ?, ?, ?, ?)",
            new Object[] {groupId, SYSTEM_GROUP_REF, SYSTEM_GROUP_REF, Boolean.FALSE, Integer.valueOf(0)});
        return groupId;
    }

    private static String getSystemString(String name, String defaultValue)
    {
        return lookUp(null, name, defaultValue);
    }

    private static int getSystemInteger(String name, int defaultValue)
    {
        Integer value = toInteger(lookUp(null, name, null));
        return value == null ? defaultValue : value;
    }

    /**
     * Returns the system-wide value of a setting that has no definition as a boolean.
     *
     * @param name the key of the setting
     * @param defaultValue the value while none is set or the value is blank
     *
     * @return <code>true</code> for the text "true" in any case
     */
    protected static boolean getSystemBoolean(String name, boolean defaultValue)
    {
        String value = lookUp(null, name, null);
        if (value == null || value.trim().length() == 0)
        {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.trim());
    }

    /**
     * Converts text to a number; surrounding blanks are ignored.
     *
     * @param value the text
     *
     * @return the number, or <code>null</code> for <code>null</code> or blank text
     */
    private static Integer toInteger(String value)
    {
        if (value == null || value.trim().length() == 0)
        {
            return null;
        }
        return Integer.valueOf(value.trim());
    }

    /**
     * Looks a value up for an account, then system-wide, then in the JVM system properties.
     *
     * @param aaId the account id, or <code>null</code> for the system-wide value only
     * @param name the key
     * @param defaultValue the value when none of these has the key
     *
     * @return the value
     */
    private static String lookUp(String aaId, String name, String defaultValue)
    {
        synchronized (s_valuesByAccount)
        {
            if (aaId != null)
            {
                Map<String, String> values = s_valuesByAccount.get(aaId);
                if (values != null && values.containsKey(name))
                {
                    return values.get(name);
                }
            }
            Map<String, String> systemValues = s_valuesByAccount.get(null);
            if (systemValues != null && systemValues.containsKey(name))
            {
                return systemValues.get(name);
            }
        }
        String value = System.getProperty(name);
        return value == null ? defaultValue : value;
    }
}
