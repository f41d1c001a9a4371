/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * app.mdm.datasyncserver.OrganizationDTOBuilder.
 */
package com.melnenix.vsm.sync.dto;

import java.util.Date;
import java.util.List;

/**
 * An internal organization as sent to the subscribers of the data sync.
 */
public class OrganizationDTO
{
    /**
     * Kinds of phone number; a Phone carries the constant's name as its type.
     */
    public enum PhoneType
    {
        Main, Fax
    }

    private String _uuId;
    private Boolean _deleted;
    private String _parentUuId;
    private String _code;
    private String _name;
    private String _description;
    private String _additionalCode;
    private String _emailAddress;
    private String _homepage;
    private String _organizationModule;
    private List<Address> _addresses;
    private List<Phone> _phones;
    private String _createdBy;
    private Date _createdOn;
    private String _updatedBy;
    private Date _updatedOn;

    public String getUuId()
    {
        return _uuId;
    }

    public void setUuId(String uuId)
    {
        _uuId = uuId;
    }

    public Boolean getDeleted()
    {
        return _deleted;
    }

    public void setDeleted(Boolean deleted)
    {
        _deleted = deleted;
    }

    public String getParentUuId()
    {
        return _parentUuId;
    }

    public void setParentUuId(String parentUuId)
    {
        _parentUuId = parentUuId;
    }

    public String getCode()
    {
        return _code;
    }

    public void setCode(String code)
    {
        _code = code;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String description)
    {
        _description = description;
    }

    public String getAdditionalCode()
    {
        return _additionalCode;
    }

    public void setAdditionalCode(String additionalCode)
    {
        _additionalCode = additionalCode;
    }

    public String getEmailAddress()
    {
        return _emailAddress;
    }

    public void setEmailAddress(String emailAddress)
    {
        _emailAddress = emailAddress;
    }

    public String getHomepage()
    {
        return _homepage;
    }

    public void setHomepage(String homepage)
    {
        _homepage = homepage;
    }

    public String getOrganizationModule()
    {
        return _organizationModule;
    }

    public void setOrganizationModule(String organizationModule)
    {
        _organizationModule = organizationModule;
    }

    public List<Address> getAddresses()
    {
        return _addresses;
    }

    public void setAddresses(List<Address> addresses)
    {
        _addresses = addresses;
    }

    public List<Phone> getPhones()
    {
        return _phones;
    }

    public void setPhones(List<Phone> phones)
    {
        _phones = phones;
    }

    public String getCreatedBy()
    {
        return _createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        _createdBy = createdBy;
    }

    public Date getCreatedOn()
    {
        return _createdOn;
    }

    public void setCreatedOn(Date createdOn)
    {
        _createdOn = createdOn;
    }

    public String getUpdatedBy()
    {
        return _updatedBy;
    }

    public void setUpdatedBy(String updatedBy)
    {
        _updatedBy = updatedBy;
    }

    public Date getUpdatedOn()
    {
        return _updatedOn;
    }

    public void setUpdatedOn(Date updatedOn)
    {
        _updatedOn = updatedOn;
    }
}
