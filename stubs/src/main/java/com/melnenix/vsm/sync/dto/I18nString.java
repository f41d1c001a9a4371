/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * the category, country, region and state DTO builders of app.mdm.datasyncserver.
 */
package com.melnenix.vsm.sync.dto;

import java.util.Locale;

/**
 * One translated text: the text and the locale it is written in.
 */
public class I18nString
{
    private Locale _locale;
    private String _value;

    public Locale getLocale()
    {
        return _locale;
    }

    public void setLocale(Locale locale)
    {
        _locale = locale;
    }

    public String getValue()
    {
        return _value;
    }

    public void setValue(String value)
    {
        _value = value;
    }
}
