package com.ibm.emptoris.ssm.service.v10.type;

import com.ibm.emptoris.ssm.service.v10.type.key.PhoneNumberKey;

/**
 * A supplier's phone number as the supplier web service sends it.
 */
public class PhoneNumber extends PhoneNumberKey
{
    private String type;
    private String number;
    private boolean primary;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    /**
     * @return whether the number is the supplier's primary phone or fax number, after its type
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
