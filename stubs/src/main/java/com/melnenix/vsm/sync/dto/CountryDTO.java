/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * app.mdm.datasyncserver.CountryDTOBuilder.
 */
package com.melnenix.vsm.sync.dto;

/**
 * A country as sent to the subscribers of the data sync.
 */
public class CountryDTO extends I18nDTO
{
    private String _action;
    private String _vsmId;
    private String _code;
    private String _iso3Code;
    private String _numericalCode;
    private String _name;
    private String _regionCode;
    private String _stateLabel;

    public String getAction()
    {
        return _action;
    }

    public void setAction(String action)
    {
        _action = action;
    }

    public String getVsmId()
    {
        return _vsmId;
    }

    public void setVsmId(String vsmId)
    {
        _vsmId = vsmId;
    }

    public String getCode()
    {
        return _code;
    }

    public void setCode(String code)
    {
        _code = code;
    }

    public String getIso3Code()
    {
        return _iso3Code;
    }

    public void setIso3Code(String iso3Code)
    {
        _iso3Code = iso3Code;
    }

    public String getNumericalCode()
    {
        return _numericalCode;
    }

    public void setNumericalCode(String numericalCode)
    {
        _numericalCode = numericalCode;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getRegionCode()
    {
        return _regionCode;
    }

    public void setRegionCode(String regionCode)
    {
        _regionCode = regionCode;
    }

    public String getStateLabel()
    {
        return _stateLabel;
    }

    public void setStateLabel(String stateLabel)
    {
        _stateLabel = stateLabel;
    }
}
