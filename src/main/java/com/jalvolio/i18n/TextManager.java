package com.jalvolio.i18n;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.StringUtil;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

/**
 * Provides user-specific translations for labels and text in the Forms and Dialogs of the application, and also for
 * messages in logs and error messages. <br>
 * <br>
 * <ol>
 * <li>First, checkes if this <tt>TextManager</tt> has an equivalent phrase in its cache</li>
 * <li>If not found, checks its parent <tt>TextManager</tt> (if this is a customer, the checks the prototype, etc.)</li>
 * <li>If this is a root-level TM, then retrieves the resource from the resource bundle via <tt>getFromResourceBundle</tt>
 * </ol>
 */
public class TextManager implements Serializable
{
    private final static Logger s_log = Logger.getLogger(TextManager.class.getName());

    /**
     * Cache of TextManagers by Locale.
     */
    private static final HashMap<Locale, TextManager> s_managersByLocale = new HashMap<Locale, TextManager>();

    /**
     * The resource bundle from which to retrieve resources for the specified locale
     */
    private AnduinResourceBundle _resourceBundle;

    /**
     * The configured locale
     */
    private Locale _locale;

    /**
     * Cached list of missing resources (to report a missing resource only once)
     */
    private ArrayList<String> _missingResources = new ArrayList<String>();

    /**
     *  Cache of TextManagers by AA id and locale
     */
    private static final HashMap<String, HashMap<Locale, TextManager>> s_managersByCustomer = new HashMap<String, HashMap<Locale, TextManager>>();

    /**
     * Private cache of language phrases for this language.
     */
    private volatile HashMap<String, String> _languagePhrases = new HashMap<String, String>();

    /**
     * The application account id.
     */
    private String _aaId;

    /**
     * The parent <tt>TextManager</tt> (ie. prototype or product).  This will be null for root-level TextManagers.
     */
    private TextManager _parent;

    /**
     * Private constructor.
     *
     * @param locale the locale
     */
    private TextManager(Locale locale)
    {
        // Root-level manager: there is no parent and no account id, so the resource bundle is
        // loaded.
        this(locale, null, null);
    }

    /**
     * Private constructor.
     *
     * @param locale the locale
     */
    private TextManager(Locale locale, TextManager parent, String aaId)
    {
        _locale = locale;
        _parent = parent;
        _aaId = aaId;

        // do not load the resource bundle for customer-level TextManager's
        if ((parent == null) || (aaId == null))
        {
            // Only a manager with both a parent and an account id skips the bundle;
            // getFromResourceBundle then returns the key unchanged.
            _resourceBundle = new AnduinResourceBundle(locale);
        }
        // Phrases load during construction. If the Application does not exist yet, this manager
        // keeps an empty phrase map until refresh is called again.
        refresh();
    }

    /**
     * Returns the applicable <tt>TextManager</tt> for the specified locale.
     *
     * @param locale the locale for which to return a <tt>TextManager</tt>
     *
     * @return the <tt>TextManager</tt>, never null.
     */
    public static TextManager getInstance(Locale locale)
    {
        return getInstance(locale, null);
    }

    /**
     * Returns the applicable <tt>TextManager</tt> for the specified locale.
     *
     * @param locale the locale for which to return a <tt>TextManager</tt>
     *
     * @return the <tt>TextManager</tt>, never null.
     */
    public static synchronized TextManager getInstance(Locale locale, ApplicationAccount appAccount)
    {
        // Runs under the class lock because both static caches are plain HashMaps; otherwise two
        // threads could each build and cache a manager for the same key. The nested call for the
        // parent reenters the same lock.
        TextManager mgr = null;

        if (appAccount == null)
        {
            mgr = s_managersByLocale.get(locale);

            if (mgr == null)
            {
                mgr = new TextManager(locale);
                s_managersByLocale.put(locale, mgr);
            }
        }
        else
        {
            HashMap<Locale, TextManager> managerByLocale = s_managersByCustomer.get(appAccount.getId());

            if (managerByLocale == null)
            {
                managerByLocale = new HashMap<Locale, TextManager>();
                s_managersByCustomer.put(appAccount.getId(), managerByLocale);
            }

            mgr = managerByLocale.get(locale);

            if (mgr == null)
            {
                // A customer-level manager's parent is always the locale-level root, created first
                // if needed.
                TextManager parent = getInstance(locale, null);
                mgr = new TextManager(locale, parent, appAccount.getId());
                managerByLocale.put(locale, mgr);
            }
        }

        return mgr;
    }

    /**
     * Returns the translated string for the specified key.
     *
     * @param key the key
     *
     * @return the translated string for key
     */
    public String getString(String key)
    {
        // Lookup order is own phrases, then the parent chain, and only at the root the resource
        // bundle. A customer-level manager always has a parent, so it never reaches its own
        // missing bundle here.
        String value = getValueFromPhrases(key);

        if (value != null)
        {
            return value;
        }
        else if (_parent != null) // hierarchical
        {
            return _parent.getString(key);
        }
        else // attempt to resolve key directly from resource bundle
        {
            return getFromResourceBundle(key);
        }
    }

    /**
     * Directly resolve a resource from the resource bundle.
     *
     * @param key the resource key
     *
     * @return the value for the specified <tt>key</tt>
     */
    public String getFromResourceBundle(String key)
    {
        if (_resourceBundle == null) // customer-level TextManagers have no resource bundle
        {
            return key;
        }

        try
        {
            return _resourceBundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            // Second try with the key's spaces replaced by dots, e.g. "Please wait..." is also
            // looked up as "Please.wait...".
            String alternate = StringUtil.replace(key, " ", ".");

            try
            {
                return _resourceBundle.getString(alternate);
            }
            catch(MissingResourceException e2)
            {
                // Each missing key is logged once per manager; the list grows by one entry per
                // distinct missing key.
                if (!_missingResources.contains(key))
                {
                    _missingResources.add(key);
                    s_log.warn("Missing resource for '" + key + "' (bundle = " + _resourceBundle + ", locale = " + _locale + ")");
                }

                // Falls back to the key itself, so an untranslated message still shows its source
                // text.
                return key;
            }
        }
    }

    /**
     * Returns the translated string for the specified key, formatted to the specified arguments.
     *
     * @param key the key
     * @param args the arguments
     *
     * @return the translated string for key with substituted arguments
     */
    public String getString(String key, Object... args)
    {
        // An explicit null array means no formatting, so quotes and braces stay as they are.
        if (args == null)
        {
            return getString(key);
        }

        String s = getString(key);

        if (s != null)
        {
            // An unescaped quote makes MessageFormat start a quoted section: "Can't find {0}" with
            // "x" would give "Cant find {0}". Doubled, it gives "Can't find x".
            if (s.indexOf("'") != -1) // escape single-quotes for argument substitution
            {
                s = StringUtil.replace(s, "'", "''");
            }

            s = MessageFormat.format(s, args);
            s = StringUtil.replace(s, "''", "'"); // unescape single-quotes
            return s;
        }
        else
        {
            s_log.warn("Missing translation for '" + key + "'");
            return key;
        }
    }

    /**
     * Special serialization handler.  Instead of serializing all of the language phrases in the HashMap, only the
     * locale is serialized.
     *
     * @return the object to serialize out
     *
     * @throws java.io.ObjectStreamException on error
     */
    private Object writeReplace() throws ObjectStreamException
    {
        // Only the locale is written, so parent, account id and phrases are dropped; a
        // customer-level manager comes back as the locale-level root.
        return new SerializedTextManager(_locale);
    }

    /**
     * Refreshes this <tt>TextManager</tt> from the database configuration, and from the resource bundles.
     */
    public void refresh()
    {
        // only load phrases from the database once the Application exists
        if (Application.getInstance() != null)
        {
            // Matched on language code alone, so en_US and en_GB share one set of phrases. Single
            // quotes are doubled to keep the SQL literal closed.
            String sql = "select language_id" + " from " + "language" + " where " + "language_code" + " = " + "'" + StringUtil.replace(_locale.getLanguage(), "'", "''") + "'";
            ResultSet rs = JDBCUtil.executeQuery(sql);

            // gracefully handle if no language has been configured
            if (rs.getRowCount() == 0)
            {
                // Returns without clearing, so phrases loaded by an earlier refresh stay in place.
                return;
            }

            int language_id = rs.getRow(0).getInt(0);

            sql = "select " + "from_phrase, to_phrase" + " from " + "language_phrase" + " where " + "record_state" + " = 0 and " + "language_id" + " = " + language_id;

            // Root managers read rows with no owner; customer managers read only rows owned by
            // their account, so the two sets never mix.
            if (_aaId == null)
            {
                sql = sql + " and " + "owner_aid" + " is null";
            }
            else
            {
                sql = sql + " and " + "owner_aid" + " ='" + StringUtil.replace(_aaId, "'", "''") + "'";
            }

            rs = JDBCUtil.executeQuery(sql);
            HashMap<String, String> phrases = new HashMap<String, String>();
            for (int i = 0; i < rs.getRowCount(); i++)
            {
                Row row = rs.getRow(i);
                // A null translation is stored as a single space, a non-null value, so lookup
                // stops at this level and does not fall through to the parent or the bundle.
                if (row.getString("to_phrase") == null)
                {
                    phrases.put(row.getString("from_phrase"), " ");
                }
                else
                {
                    phrases.put(row.getString("from_phrase"), row.getString("to_phrase"));
                }
            }
            _languagePhrases = phrases;
        }
    }

    /**
     * Accessor for parent.
     *
     * @return the parent TextManager, or null.
     */
    public TextManager getParent()
    {
        return _parent;
    }

    /**
     * Provides value from its language_phrase table for the given key.
     *
     * @param key the key.
     *
     * @return the value.
     */
    public String getValueFromPhrases(String key)
    {
        return _languagePhrases.get(key);
    }

    /**
     * Returns a map of the root resource bundle values, overridden by the language phrases of each
     * <tt>TextManager</tt> from the root down to this one.
     *
     * @return the resource bundle values overridden by the translated phrases.
     */
    public Map<String, String> getAllTranslatedPhrases()
    {
        Map<String, String> values = null;

        // Starts from the root bundle values and lets each level's phrases overwrite them going
        // down, so the most specific level wins for a key.
        if (_parent == null) // hierarchical
        {
            values = new HashMap<String, String>();
            values.putAll(_resourceBundle.getAllOriginalValuesFromResourceBundle());
        }
        else
        {
            values = _parent.getAllTranslatedPhrases();
        }

        values.putAll(_languagePhrases);

        return values;
    }

    /**
     * Returns a map of the original values from the resource bundle of the root <tt>TextManager</tt>.
     *
     * @return the original values from the resource bundle.
     */
    public Map<String, String> getAllOriginalValuesFromResourceBundle()
    {
        Map<String, String> values = null;

        if (_parent == null) // hierarchical
        {
            values = new HashMap<String, String>();
            values.putAll(_resourceBundle.getAllOriginalValuesFromResourceBundle());
        }
        else
        {
            values = _parent.getAllOriginalValuesFromResourceBundle();
        }

        return values;
    }

    public static Set<String> getAllUnTranslatedMessages()
    {
        return ComponentFactory.getInstance().createResourceBundleUtility().getAllSystemMessages();
    }

    /**
     * Serialization class.  Instead of the language phrases, only the locale is serialized out.
     */
    private static class SerializedTextManager implements Serializable
    {
        private String _localeString;

        /**
         * Private constructor.
         *
         * @param locale the locale
         */
        private SerializedTextManager(Locale locale)
        {
            _localeString = locale.toString();
        }

        /**
         * Perform additional logic after the object has been deserialized.
         *
         * @return the deserialized object
         *
         * @throws java.io.ObjectStreamException on error
         */
        private Object readResolve() throws ObjectStreamException
        {
            // Replaces the deserialized copy with the shared cached instance for that locale.
            return TextManager.getInstance(getLocale());
        }

        /**
         * Returns the Locale object associated with this instance.
         *
         * @return the Locale
         */
        private Locale getLocale()
        {
            // Only locales in Locale.getAvailableLocales() can be restored; any other string fails
            // here.
            for (Locale locale : Locale.getAvailableLocales())
            {
                if (locale.toString().equals(_localeString))
                {
                    return locale;
                }
            }

            throw new RMRuntimeException("Could not find locale: " + _localeString);
        }
    }
}
