/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * the category, country, region and state DTO builders and VSMDataSyncHelper.setDefaultLocaleOnDTO.
 */
package com.melnenix.vsm.sync.dto;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the DTOs that carry a name with its translations. The plain name is in the default
 * locale; the translation list starts empty, so builders can add to it at once.
 */
public abstract class I18nDTO
{
    private Locale _defaultLocale;
    private List<I18nString> _nameTranslation = new LinkedList<I18nString>();

    public Locale getDefaultLocale()
    {
        return _defaultLocale;
    }

    public void setDefaultLocale(Locale defaultLocale)
    {
        _defaultLocale = defaultLocale;
    }

    public List<I18nString> getNameTranslation()
    {
        return _nameTranslation;
    }

    public void setNameTranslation(List<I18nString> nameTranslation)
    {
        _nameTranslation = nameTranslation;
    }
}
