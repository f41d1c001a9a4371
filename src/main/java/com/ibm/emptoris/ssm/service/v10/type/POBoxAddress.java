/*
 * Adds a PO box number to the shared address fields; Address lists this class for XML binding.
 */
package com.ibm.emptoris.ssm.service.v10.type;

/**
 * A PO box address.
 */
public class POBoxAddress extends Address
{
    private String poBoxNumber;

    public String getPoBoxNumber()
    {
        return poBoxNumber;
    }

    public void setPoBoxNumber(String poBoxNumber)
    {
        this.poBoxNumber = poBoxNumber;
    }
}
