/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * the organization, supplier organization and user DTO builders of app.mdm.datasyncserver.
 */
package com.melnenix.vsm.sync.dto;

/**
 * A phone number of a user, organization or supplier in a sync DTO; the type is the name of a
 * PhoneType constant of the owning DTO or the supplier's own phone type.
 */
public class Phone
{
    private Long _id;
    private String _type;
    private String _phoneNumber;
    private String _phoneExtension;
    private boolean _primary;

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

    public String getPhoneNumber()
    {
        return _phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        _phoneNumber = phoneNumber;
    }

    public String getPhoneExtension()
    {
        return _phoneExtension;
    }

    public void setPhoneExtension(String phoneExtension)
    {
        _phoneExtension = phoneExtension;
    }

    public boolean isPrimary()
    {
        return _primary;
    }

    public void setPrimary(boolean primary)
    {
        _primary = primary;
    }
}
