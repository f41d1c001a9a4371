/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * the organization, supplier organization and user DTO builders of app.mdm.datasyncserver.
 */
package com.melnenix.vsm.sync.dto;

/**
 * An address of a user, organization or supplier in a sync DTO.
 */
public class Address
{
    private Long _id;
    private String _type;
    private boolean _primary;
    private String _street1;
    private String _street2;
    private String _city;
    private String _state;
    private String _stateShortName;
    private String _country;
    private String _countryCode;
    private String _countryISOCode;
    private String _countryNumericalCode;
    private String _regionCode;
    private String _regionVsmId;
    private String _zip;
    private String _poBox;
    private String _poCity;
    private String _poZip;
    private String _dataSourceAppId;

    public Long getId()
    {
        return _id;
    }

    public void setId(Long id)
    {
        _id = id;
    }

    public String getType()
    {
        return _type;
    }

    public void setType(String type)
    {
        _type = type;
    }

    public boolean isPrimary()
    {
        return _primary;
    }

    public void setPrimary(boolean primary)
    {
        _primary = primary;
    }

    public String getStreet1()
    {
        return _street1;
    }

    public void setStreet1(String street1)
    {
        _street1 = street1;
    }

    public String getStreet2()
    {
        return _street2;
    }

    public void setStreet2(String street2)
    {
        _street2 = street2;
    }

    public String getCity()
    {
        return _city;
    }

    public void setCity(String city)
    {
        _city = city;
    }

    public String getState()
    {
        return _state;
    }

    public void setState(String state)
    {
        _state = state;
    }

    public String getStateShortName()
    {
        return _stateShortName;
    }

    public void setStateShortName(String stateShortName)
    {
        _stateShortName = stateShortName;
    }

    public String getCountry()
    {
        return _country;
    }

    public void setCountry(String country)
    {
        _country = country;
    }

    public String getCountryCode()
    {
        return _countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        _countryCode = countryCode;
    }

    public String getCountryISOCode()
    {
        return _countryISOCode;
    }

    public void setCountryISOCode(String countryISOCode)
    {
        _countryISOCode = countryISOCode;
    }

    public String getCountryNumericalCode()
    {
        return _countryNumericalCode;
    }

    public void setCountryNumericalCode(String countryNumericalCode)
    {
        _countryNumericalCode = countryNumericalCode;
    }

    public String getRegionCode()
    {
        return _regionCode;
    }

    public void setRegionCode(String regionCode)
    {
        _regionCode = regionCode;
    }

    public String getRegionVsmId()
    {
        return _regionVsmId;
    }

    public void setRegionVsmId(String regionVsmId)
    {
        _regionVsmId = regionVsmId;
    }

    public String getZip()
    {
        return _zip;
    }

    public void setZip(String zip)
    {
        _zip = zip;
    }

    public String getPoBox()
    {
        return _poBox;
    }

    public void setPoBox(String poBox)
    {
        _poBox = poBox;
    }

    public String getPoCity()
    {
        return _poCity;
    }

    public void setPoCity(String poCity)
    {
        _poCity = poCity;
    }

    public String getPoZip()
    {
        return _poZip;
    }

    public void setPoZip(String poZip)
    {
        _poZip = poZip;
    }

    public String getDataSourceAppId()
    {
        return _dataSourceAppId;
    }

    public void setDataSourceAppId(String dataSourceAppId)
    {
        _dataSourceAppId = dataSourceAppId;
    }
}
