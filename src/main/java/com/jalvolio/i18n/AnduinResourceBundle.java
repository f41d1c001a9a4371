package com.jalvolio.i18n;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The translations of the messages into one language, read from the resource bundle
 * <tt>com.jalvolio.i18n.AnduinResources</tt> (files <tt>AnduinResources_fr.properties</tt>, ...
 * on the class path). The keys are the untranslated texts of the messages; a key that has
 * spaces may also be written with dots in their place, see
 * <tt>TextManager.getFromResourceBundle</tt>.<br>
 * <br>
 * When no bundle exists for the locale, every key is missing, so <tt>TextManager</tt> falls back
 * to the untranslated text.
 */
public class AnduinResourceBundle
{
    /**
     * The base name of the resource bundle.
     */
    private static final String s_baseName = "com.jalvolio.i18n.AnduinResources";

    /**
     * The locale of the translations.
     */
    private Locale _locale;

    /**
     * The resource bundle for the locale, or null if there is none.
     */
    private ResourceBundle _bundle;

    /**
     * Loads the translations for the specified locale.
     *
     * @param locale the locale
     */
    public AnduinResourceBundle(Locale locale)
    {
        _locale = locale;

        try
        {
            _bundle = ResourceBundle.getBundle(s_baseName, locale);
        }
        catch (MissingResourceException e)
        {
            _bundle = null;
        }
    }

    /**
     * Returns the translation for the specified key.
     *
     * @param key the untranslated text
     *
     * @return the translation
     *
     * @throws MissingResourceException if there is no translation for key
     */
    public String getString(String key)
    {
        if (_bundle == null)
        {
            throw new MissingResourceException("No resource bundle " + s_baseName + " for locale " + _locale, s_baseName, key);
        }

        return _bundle.getString(key);
    }

    /**
     * Returns all translations of the bundle by their keys.
     *
     * @return the translations by key; empty when there is no bundle
     */
    public Map<String, String> getAllOriginalValuesFromResourceBundle()
    {
        Map<String, String> values = new HashMap<String, String>();

        if (_bundle != null)
        {
            Enumeration<String> keys = _bundle.getKeys();
            while (keys.hasMoreElements())
            {
                String key = keys.nextElement();
                values.put(key, _bundle.getString(key));
            }
        }

        return values;
    }

    @Override
    public String toString()
    {
        return s_baseName + "_" + _locale;
    }
}
