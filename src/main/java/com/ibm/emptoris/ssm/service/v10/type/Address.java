package com.ibm.emptoris.ssm.service.v10.type;

import com.ibm.emptoris.ssm.service.v10.type.key.AddressKey;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * An address as the supplier and organization web services send it: a street address or a PO box.
 */
@XmlSeeAlso({StreetAddress.class, POBoxAddress.class})
public abstract class Address extends AddressKey
{
    private String externalId;
    private String postalCode;
    private String city;
    private String countryCode;
    private String stateName;
    private boolean primary;

    public String getExternalId()
    {
        return externalId;
    }

    public void setExternalId(String externalId)
    {
        this.externalId = externalId;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getStateName()
    {
        return stateName;
    }

    public void setStateName(String stateName)
    {
        this.stateName = stateName;
    }

    /**
     * @return whether the address is the primary one: the legal or PO box address of a supplier
     */
    public boolean isPrimary()
    {
        return primary;
    }

    public void setPrimary(boolean primary)
    {
        this.primary = primary;
    }
}
