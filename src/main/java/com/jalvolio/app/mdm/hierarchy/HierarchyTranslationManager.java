package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.ui.app.Application;

import java.util.Locale;

/**
 * Tells which of the hierarchy language columns (categories and regions hold their texts in the
 * default language and in up to four more, the <tt>Lang1</tt> to <tt>Lang4</tt> attributes) hold
 * the texts in the language of the current user.
 */
public class HierarchyTranslationManager
{
    private static final HierarchyTranslationManager s_instance = new HierarchyTranslationManager();

    /**
     * Returns the manager.
     *
     * @return the manager
     */
    public static HierarchyTranslationManager getInstance()
    {
        return s_instance;
    }

    /**
     * Returns the suffix of the attributes that hold the texts in the language of the current
     * user: <tt>Lang1</tt> to <tt>Lang4</tt> when it is one of the hierarchy languages set (a
     * language is set as its code, e.g. "fr", or as code and country, e.g. "zh_TW"), else the
     * empty string, also when it is the default language or there is no user.
     *
     * @return the suffix, e.g. "Lang2", or ""
     */
    public String getUserLanguageSuffix()
    {
        Application app = Application.getInstance();
        Locale locale = app == null ? null : app.getLocale();
        if (locale == null || isLanguage(locale, GatewayProperties.getHierarchyDefaultLanguage()))
        {
            return "";
        }
        String[] languages = { GatewayProperties.getHierarchyLanguage1(), GatewayProperties.getHierarchyLanguage2(),
            GatewayProperties.getHierarchyLanguage3(), GatewayProperties.getHierarchyLanguage4() };
        for (int i = 0; i < languages.length; i++)
        {
            if (isLanguage(locale, languages[i]))
            {
                return "Lang" + (i + 1);
            }
        }
        return "";
    }

    /*
     * Whether a locale is the language of a setting
     */
    private static boolean isLanguage(Locale locale, String language)
    {
        return language != null && (language.equals(locale.getLanguage()) || language.equals(locale.getLanguage() + "_" + locale.getCountry()));
    }
}
