/*
 * Stand-in for the in-house sync library (contract sync DTO), written from its caller:
 * app.pm.datasyncclient.EcmContractSyncServlet, which receives it from the contract-management
 * sync server.
 */
package com.melnenix.contract.sync.common;

import java.util.Calendar;

/**
 * A contract as the contract-management application sends it. Only read here: the fields are
 * filled by HttpSyncClientServlet from the posted message (one element per field name).
 */
public class ContractDTO
{
    private String _uuId;
    private Long _contractNumber;
    private Double _contractTotal;
    private String _createdBy;
    private String _currencyCode;
    private Calendar _effectiveStartDate;
    private Calendar _effectiveEndDate;
    private Calendar _lastModificationDate;
    private Calendar _terminationDate;
    private String _name;
    private String _notes;
    private String _status;
    private String _title;
    private String _type;

    public String getUuId()
    {
        return _uuId;
    }

    public Long getContractNumber()
    {
        return _contractNumber;
    }

    public Double getContractTotal()
    {
        return _contractTotal;
    }

    public String getCreatedBy()
    {
        return _createdBy;
    }

    public String getCurrencyCode()
    {
        return _currencyCode;
    }

    public Calendar getEffectiveStartDate()
    {
        return _effectiveStartDate;
    }

    public Calendar getEffectiveEndDate()
    {
        return _effectiveEndDate;
    }

    public Calendar getLastModificationDate()
    {
        return _lastModificationDate;
    }

    public Calendar getTerminationDate()
    {
        return _terminationDate;
    }

    public String getName()
    {
        return _name;
    }

    public String getNotes()
    {
        return _notes;
    }

    public String getStatus()
    {
        return _status;
    }

    public String getTitle()
    {
        return _title;
    }

    public String getType()
    {
        return _type;
    }
}
