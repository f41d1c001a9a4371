/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * app.mdm.datasyncserver.SupplierOrganizationDTOBuilder.
 */
package com.melnenix.vsm.sync.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A supplier as sent to the subscribers of the data sync.
 */
public class SupplierOrganizationDTO
{
    private String _action;
    private Long _duplicateSupplierId;
    private Long _id;
    private String _companyName;
    private Boolean _approved;
    private String _legalName;
    private String _linkingStatus;
    private String _masterCompanyName;
    private String _website;
    private String _email;
    private String _narrativeDescription;
    private String _businessDescription;
    private String _businessType;
    private String _createdBy;
    private Date _createdOn;
    private String _updatedBy;
    private Date _updatedOn;
    private String _dunsNumber;
    private String _federalTaxId;
    private String _naicsCode;
    private String _sicCode;
    private String _vatNumber;
    private String _equifaxNumber;
    private String _bvdNumber;
    private String _currencyCode;
    private UserDTO _primaryContact;
    private Map<String, String> _externalIdentifiers = new LinkedHashMap<String, String>();
    private String _dataSource;
    private String _dataSourceAppId;
    private String _vsmId;
    private String _mergedVsmId;
    private Long _parentId;
    private String _dataSourceAppParentId;
    private String _parentVsmId;
    private Double _annualSales;
    private String _equifaxRating;
    private Integer _numberOfEmployees;
    private Integer _fiscalYearEnd;
    private Date _dateEstablished;
    private Boolean _taxExmpt;
    private String _stockExchange;
    private String _stockSymbol;
    private String _w9BusinessName;
    private String _w9Name;
    private String _ownershipEthnicity;
    private Boolean _ownershipDisabled;
    private String _ownershipGender;
    private Boolean _ownershipVeteran;
    private String _ownershipCitizenship;
    private int _userCount;
    private Boolean _primarySource;
    private List<Address> _addresses = new ArrayList<Address>();
    private List<Phone> _phoneNumbers = new ArrayList<Phone>();

    public String getAction()
    {
        return _action;
    }

    public void setAction(String action)
    {
        _action = action;
    }

    public Long getDuplicateSupplierId()
    {
        return _duplicateSupplierId;
    }

    public void setDuplicateSupplierId(Long duplicateSupplierId)
    {
        _duplicateSupplierId = duplicateSupplierId;
    }

    public Long getId()
    {
        return _id;
    }

    public void setId(Long id)
    {
        _id = id;
    }

    public String getCompanyName()
    {
        return _companyName;
    }

    public void setCompanyName(String companyName)
    {
        _companyName = companyName;
    }

    public Boolean getApproved()
    {
        return _approved;
    }

    public void setApproved(Boolean approved)
    {
        _approved = approved;
    }

    public String getLegalName()
    {
        return _legalName;
    }

    public void setLegalName(String legalName)
    {
        _legalName = legalName;
    }

    public String getLinkingStatus()
    {
        return _linkingStatus;
    }

    public void setLinkingStatus(String linkingStatus)
    {
        _linkingStatus = linkingStatus;
    }

    public String getMasterCompanyName()
    {
        return _masterCompanyName;
    }

    public void setMasterCompanyName(String masterCompanyName)
    {
        _masterCompanyName = masterCompanyName;
    }

    public String getWebsite()
    {
        return _website;
    }

    public void setWebsite(String website)
    {
        _website = website;
    }

    public String getEmail()
    {
        return _email;
    }

    public void setEmail(String email)
    {
        _email = email;
    }

    public String getNarrativeDescription()
    {
        return _narrativeDescription;
    }

    public void setNarrativeDescription(String narrativeDescription)
    {
        _narrativeDescription = narrativeDescription;
    }

    public String getBusinessDescription()
    {
        return _businessDescription;
    }

    public void setBusinessDescription(String businessDescription)
    {
        _businessDescription = businessDescription;
    }

    public String getBusinessType()
    {
        return _businessType;
    }

    public void setBusinessType(String businessType)
    {
        _businessType = businessType;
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

    public String getDunsNumber()
    {
        return _dunsNumber;
    }

    public void setDunsNumber(String dunsNumber)
    {
        _dunsNumber = dunsNumber;
    }

    public String getFederalTaxId()
    {
        return _federalTaxId;
    }

    public void setFederalTaxId(String federalTaxId)
    {
        _federalTaxId = federalTaxId;
    }

    public String getNaicsCode()
    {
        return _naicsCode;
    }

    public void setNaicsCode(String naicsCode)
    {
        _naicsCode = naicsCode;
    }

    public String getSicCode()
    {
        return _sicCode;
    }

    public void setSicCode(String sicCode)
    {
        _sicCode = sicCode;
    }

    public String getVatNumber()
    {
        return _vatNumber;
    }

    public void setVatNumber(String vatNumber)
    {
        _vatNumber = vatNumber;
    }

    public String getEquifaxNumber()
    {
        return _equifaxNumber;
    }

    public void setEquifaxNumber(String equifaxNumber)
    {
        _equifaxNumber = equifaxNumber;
    }

    public String getBvdNumber()
    {
        return _bvdNumber;
    }

    public void setBvdNumber(String bvdNumber)
    {
        _bvdNumber = bvdNumber;
    }

    public String getCurrencyCode()
    {
        return _currencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        _currencyCode = currencyCode;
    }

    public UserDTO getPrimaryContact()
    {
        return _primaryContact;
    }

    public void setPrimaryContact(UserDTO primaryContact)
    {
        _primaryContact = primaryContact;
    }

    public Map<String, String> getExternalIdentifiers()
    {
        return _externalIdentifiers;
    }

    public void setExternalIdentifiers(Map<String, String> externalIdentifiers)
    {
        _externalIdentifiers = externalIdentifiers;
    }

    public String getDataSource()
    {
        return _dataSource;
    }

    public void setDataSource(String dataSource)
    {
        _dataSource = dataSource;
    }

    public String getDataSourceAppId()
    {
        return _dataSourceAppId;
    }

    public void setDataSourceAppId(String dataSourceAppId)
    {
        _dataSourceAppId = dataSourceAppId;
    }

    public String getVsmId()
    {
        return _vsmId;
    }

    public void setVsmId(String vsmId)
    {
        _vsmId = vsmId;
    }

    public String getMergedVsmId()
    {
        return _mergedVsmId;
    }

    public void setMergedVsmId(String mergedVsmId)
    {
        _mergedVsmId = mergedVsmId;
    }

    public Long getParentId()
    {
        return _parentId;
    }

    public void setParentId(Long parentId)
    {
        _parentId = parentId;
    }

    public String getDataSourceAppParentId()
    {
        return _dataSourceAppParentId;
    }

    public void setDataSourceAppParentId(String dataSourceAppParentId)
    {
        _dataSourceAppParentId = dataSourceAppParentId;
    }

    public String getParentVsmId()
    {
        return _parentVsmId;
    }

    public void setParentVsmId(String parentVsmId)
    {
        _parentVsmId = parentVsmId;
    }

    public Double getAnnualSales()
    {
        return _annualSales;
    }

    public void setAnnualSales(Double annualSales)
    {
        _annualSales = annualSales;
    }

    public String getEquifaxRating()
    {
        return _equifaxRating;
    }

    public void setEquifaxRating(String equifaxRating)
    {
        _equifaxRating = equifaxRating;
    }

    public Integer getNumberOfEmployees()
    {
        return _numberOfEmployees;
    }

    public void setNumberOfEmployees(Integer numberOfEmployees)
    {
        _numberOfEmployees = numberOfEmployees;
    }

    public Integer getFiscalYearEnd()
    {
        return _fiscalYearEnd;
    }

    public void setFiscalYearEnd(Integer fiscalYearEnd)
    {
        _fiscalYearEnd = fiscalYearEnd;
    }

    public Date getDateEstablished()
    {
        return _dateEstablished;
    }

    public void setDateEstablished(Date dateEstablished)
    {
        _dateEstablished = dateEstablished;
    }

    public Boolean getTaxExmpt()
    {
        return _taxExmpt;
    }

    public void setTaxExmpt(Boolean taxExmpt)
    {
        _taxExmpt = taxExmpt;
    }

    public String getStockExchange()
    {
        return _stockExchange;
    }

    public void setStockExchange(String stockExchange)
    {
        _stockExchange = stockExchange;
    }

    public String getStockSymbol()
    {
        return _stockSymbol;
    }

    public void setStockSymbol(String stockSymbol)
    {
        _stockSymbol = stockSymbol;
    }

    public String getW9BusinessName()
    {
        return _w9BusinessName;
    }

    public void setW9BusinessName(String w9BusinessName)
    {
        _w9BusinessName = w9BusinessName;
    }

    public String getW9Name()
    {
        return _w9Name;
    }

    public void setW9Name(String w9Name)
    {
        _w9Name = w9Name;
    }

    public String getOwnershipEthnicity()
    {
        return _ownershipEthnicity;
    }

    public void setOwnershipEthnicity(String ownershipEthnicity)
    {
        _ownershipEthnicity = ownershipEthnicity;
    }

    public Boolean getOwnershipDisabled()
    {
        return _ownershipDisabled;
    }

    public void setOwnershipDisabled(Boolean ownershipDisabled)
    {
        _ownershipDisabled = ownershipDisabled;
    }

    public String getOwnershipGender()
    {
        return _ownershipGender;
    }

    public void setOwnershipGender(String ownershipGender)
    {
        _ownershipGender = ownershipGender;
    }

    public Boolean getOwnershipVeteran()
    {
        return _ownershipVeteran;
    }

    public void setOwnershipVeteran(Boolean ownershipVeteran)
    {
        _ownershipVeteran = ownershipVeteran;
    }

    public String getOwnershipCitizenship()
    {
        return _ownershipCitizenship;
    }

    public void setOwnershipCitizenship(String ownershipCitizenship)
    {
        _ownershipCitizenship = ownershipCitizenship;
    }

    public int getUserCount()
    {
        return _userCount;
    }

    public void setUserCount(int userCount)
    {
        _userCount = userCount;
    }

    public Boolean getPrimarySource()
    {
        return _primarySource;
    }

    public void setPrimarySource(Boolean primarySource)
    {
        _primarySource = primarySource;
    }

    public List<Address> getAddresses()
    {
        return _addresses;
    }

    public List<Phone> getPhoneNumbers()
    {
        return _phoneNumbers;
    }

    /**
     * Appends one address of the supplier.
     */
    public void addAddress(Address item)
    {
        _addresses.add(item);
    }

    /**
     * Appends one phone number of the supplier.
     */
    public void addPhoneNumber(Phone item)
    {
        _phoneNumbers.add(item);
    }
}
