/*
 * Adds two street lines and a type to the shared address fields; Address names this class in
 * XmlSeeAlso, so a request can send it where an Address is expected.
 */
package com.ibm.emptoris.ssm.service.v10.type;

/**
 * A street address.
 */
public class StreetAddress extends Address
{
    private String street1;
    private String street2;
    private String type;

    public String getStreet1()
    {
        return street1;
    }

    public void setStreet1(String street1)
    {
        this.street1 = street1;
    }

    public String getStreet2()
    {
        return street2;
    }

    public void setStreet2(String street2)
    {
        this.street2 = street2;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
