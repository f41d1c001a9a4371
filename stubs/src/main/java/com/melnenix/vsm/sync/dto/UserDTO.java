/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * app.mdm.datasyncserver.UserDTOBuilder and SupplierOrganizationDTOBuilder.
 */
package com.melnenix.vsm.sync.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A user or contact as sent to the subscribers of the data sync.
 */
public class UserDTO
{
    /**
     * Kinds of user; the DTO carries the constant's name.
     */
    public enum UserType
    {
        User, Contact
    }

    /**
     * Kinds of phone number; a Phone carries the constant's name as its type.
     */
    public enum PhoneType
    {
        Main, Alternate, Fax, Pager
    }

    private String _uuId;
    private String _type;
    private Boolean _deleted;
    private String _userName;
    private Boolean _external;
    private String _firstName;
    private String _middleName;
    private String _lastName;
    private String _displayName;
    private String _title;
    private String _salutation;
    private String _emailAddress;
    private String _alternateEmail;
    private String _externalSourceId;
    private String _externalSourceName;
    private String _identifier;
    private String _managerUUID;
    private String _locale;
    private String _dateFormat;
    private String _numberFormat;
    private String _timezone;
    private String _currencyCode;
    private boolean _system;
    private String _notes;
    private Boolean _enableNotification;
    private Long _supplierId;
    private String _organizationUuid;
    private String _topParentOrgUuid;
    private List<String> _linkedCategories;
    private List<String> _linkedChildOrgs;
    private String _createdBy;
    private Date _createdOn;
    private String _updatedBy;
    private Date _updatedOn;
    private List<Product> _products = new ArrayList<Product>();
    private List<Address> _addresses = new ArrayList<Address>();
    private List<Phone> _phones = new ArrayList<Phone>();

    public String getUuId()
    {
        return _uuId;
    }

    public void setUuId(String uuId)
    {
        _uuId = uuId;
    }

    public String getType()
    {
        return _type;
    }

    public void setType(String type)
    {
        _type = type;
    }

    public Boolean getDeleted()
    {
        return _deleted;
    }

    public void setDeleted(Boolean deleted)
    {
        _deleted = deleted;
    }

    public String getUserName()
    {
        return _userName;
    }

    public void setUserName(String userName)
    {
        _userName = userName;
    }

    public Boolean getExternal()
    {
        return _external;
    }

    public void setExternal(Boolean external)
    {
        _external = external;
    }

    public String getFirstName()
    {
        return _firstName;
    }

    public void setFirstName(String firstName)
    {
        _firstName = firstName;
    }

    public String getMiddleName()
    {
        return _middleName;
    }

    public void setMiddleName(String middleName)
    {
        _middleName = middleName;
    }

    public String getLastName()
    {
        return _lastName;
    }

    public void setLastName(String lastName)
    {
        _lastName = lastName;
    }

    public String getDisplayName()
    {
        return _displayName;
    }

    public void setDisplayName(String displayName)
    {
        _displayName = displayName;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setTitle(String title)
    {
        _title = title;
    }

    public String getSalutation()
    {
        return _salutation;
    }

    public void setSalutation(String salutation)
    {
        _salutation = salutation;
    }

    public String getEmailAddress()
    {
        return _emailAddress;
    }

    public void setEmailAddress(String emailAddress)
    {
        _emailAddress = emailAddress;
    }

    public String getAlternateEmail()
    {
        return _alternateEmail;
    }

    public void setAlternateEmail(String alternateEmail)
    {
        _alternateEmail = alternateEmail;
    }

    public String getExternalSourceId()
    {
        return _externalSourceId;
    }

    public void setExternalSourceId(String externalSourceId)
    {
        _externalSourceId = externalSourceId;
    }

    public String getExternalSourceName()
    {
        return _externalSourceName;
    }

    public void setExternalSourceName(String externalSourceName)
    {
        _externalSourceName = externalSourceName;
    }

    public String getIdentifier()
    {
        return _identifier;
    }

    public void setIdentifier(String identifier)
    {
        _identifier = identifier;
    }

    public String getManagerUUID()
    {
        return _managerUUID;
    }

    public void setManagerUUID(String managerUUID)
    {
        _managerUUID = managerUUID;
    }

    public String getLocale()
    {
        return _locale;
    }

    public void setLocale(String locale)
    {
        _locale = locale;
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

    public String getTimezone()
    {
        return _timezone;
    }

    public void setTimezone(String timezone)
    {
        _timezone = timezone;
    }

    public String getCurrencyCode()
    {
        return _currencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        _currencyCode = currencyCode;
    }

    public boolean isSystem()
    {
        return _system;
    }

    public void setSystem(boolean system)
    {
        _system = system;
    }

    public String getNotes()
    {
        return _notes;
    }

    public void setNotes(String notes)
    {
        _notes = notes;
    }

    public Boolean getEnableNotification()
    {
        return _enableNotification;
    }

    public void setEnableNotification(Boolean enableNotification)
    {
        _enableNotification = enableNotification;
    }

    public Long getSupplierId()
    {
        return _supplierId;
    }

    public void setSupplierId(Long supplierId)
    {
        _supplierId = supplierId;
    }

    public String getOrganizationUuid()
    {
        return _organizationUuid;
    }

    public void setOrganizationUuid(String organizationUuid)
    {
        _organizationUuid = organizationUuid;
    }

    public String getTopParentOrgUuid()
    {
        return _topParentOrgUuid;
    }

    public void setTopParentOrgUuid(String topParentOrgUuid)
    {
        _topParentOrgUuid = topParentOrgUuid;
    }

    public List<String> getLinkedCategories()
    {
        return _linkedCategories;
    }

    public void setLinkedCategories(List<String> linkedCategories)
    {
        _linkedCategories = linkedCategories;
    }

    public List<String> getLinkedChildOrgs()
    {
        return _linkedChildOrgs;
    }

    public void setLinkedChildOrgs(List<String> linkedChildOrgs)
    {
        _linkedChildOrgs = linkedChildOrgs;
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

    public List<Product> getProducts()
    {
        return _products;
    }

    public List<Address> getAddresses()
    {
        return _addresses;
    }

    public List<Phone> getPhones()
    {
        return _phones;
    }

    /**
     * Appends one suite application of the user.
     */
    public void addProduct(Product item)
    {
        _products.add(item);
    }

    /**
     * Appends one address of the user.
     */
    public void addAddress(Address item)
    {
        _addresses.add(item);
    }

    /**
     * Appends one phone number of the user.
     */
    public void addPhone(Phone item)
    {
        _phones.add(item);
    }
}
