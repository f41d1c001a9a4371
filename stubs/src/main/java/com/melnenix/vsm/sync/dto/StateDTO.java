/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * app.mdm.datasyncserver.StateDTOBuilder.
 */
package com.melnenix.vsm.sync.dto;

/**
 * A state as sent to the subscribers of the data sync.
 */
public class StateDTO extends I18nDTO
{
    private String _action;
    private Long _id;
    private String _name;
    private String _shortName;
    private String _countryCode;

    public String getAction()
    {
        return _action;
    }

    public void setAction(String action)
    {
        _action = action;
    }

    public Long getId()
    {
        return _id;
    }

    public void setId(Long id)
    {
        _id = id;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getShortName()
    {
        return _shortName;
    }

    public void setShortName(String shortName)
    {
        _shortName = shortName;
    }

    public String getCountryCode()
    {
        return _countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        _countryCode = countryCode;
    }
}
