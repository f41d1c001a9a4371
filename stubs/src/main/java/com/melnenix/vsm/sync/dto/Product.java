/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * app.mdm.datasyncserver.UserDTOBuilder.
 */
package com.melnenix.vsm.sync.dto;

import java.util.List;

/**
 * One suite application a user may use, with the user's settings for it.
 */
public class Product
{
    private String _suiteApp;
    private Boolean _enabled;
    private List<String> _groupUuids;
    private Integer _firstDayOfTheWeek;
    private String _dataSourceAppId;
    private Long _supplierId;
    private String _homepage;
    private String _defaultWizardMode;
    private String _enabledModules;
    private String _landingPage;
    private String _language;
    private String _dateFormat;
    private String _numberFormat;

    public String getSuiteApp()
    {
        return _suiteApp;
    }

    public void setSuiteApp(String suiteApp)
    {
        _suiteApp = suiteApp;
    }

    public Boolean getEnabled()
    {
        return _enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        _enabled = enabled;
    }

    public List<String> getGroupUuids()
    {
        return _groupUuids;
    }

    public void setGroupUuids(List<String> groupUuids)
    {
        _groupUuids = groupUuids;
    }

    public Integer getFirstDayOfTheWeek()
    {
        return _firstDayOfTheWeek;
    }

    public void setFirstDayOfTheWeek(Integer firstDayOfTheWeek)
    {
        _firstDayOfTheWeek = firstDayOfTheWeek;
    }

    public String getDataSourceAppId()
    {
        return _dataSourceAppId;
    }

    public void setDataSourceAppId(String dataSourceAppId)
    {
        _dataSourceAppId = dataSourceAppId;
    }

    public Long getSupplierId()
    {
        return _supplierId;
    }

    public void setSupplierId(Long supplierId)
    {
        _supplierId = supplierId;
    }

    public String getHomepage()
    {
        return _homepage;
    }

    public void setHomepage(String homepage)
    {
        _homepage = homepage;
    }

    public String getDefaultWizardMode()
    {
        return _defaultWizardMode;
    }

    public void setDefaultWizardMode(String defaultWizardMode)
    {
        _defaultWizardMode = defaultWizardMode;
    }

    public String getEnabledModules()
    {
        return _enabledModules;
    }

    public void setEnabledModules(String enabledModules)
    {
        _enabledModules = enabledModules;
    }

    public String getLandingPage()
    {
        return _landingPage;
    }

    public void setLandingPage(String landingPage)
    {
        _landingPage = landingPage;
    }

    public String getLanguage()
    {
        return _language;
    }

    public void setLanguage(String language)
    {
        _language = language;
    }

    public String getDateFormat()
    {
        return _dateFormat;
    }

    public void setDateFormat(String dateFormat)
    {
        _dateFormat = dateFormat;
    }

    public String getNumberFormat()
    {
        return _numberFormat;
    }

    public void setNumberFormat(String numberFormat)
    {
        _numberFormat = numberFormat;
    }
}
