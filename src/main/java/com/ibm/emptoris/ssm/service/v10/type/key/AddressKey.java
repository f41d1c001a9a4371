/*
 * Identifies a stored address by internal id or, failing that, by the app id its data source gave
 * it, and lets the inherited resolve fetch it. The constructor fills both values from an existing
 * address, so a key built that way resolves by its id.
 */
package com.ibm.emptoris.ssm.service.v10.type.key;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of an address: its id in the data source of the request.
 */
public class AddressKey extends BusinessObjectKey
{
    private Long internalId;

    private String dataSourceAppId;

    public AddressKey()
    {
    }

    public AddressKey(Address address)
    {
        internalId = address.getId();
        dataSourceAppId = address.getDataSourceAppId();
    }

    public Long getInternalId()
    {
        return internalId;
    }

    public void setInternalId(Long internalId)
    {
        this.internalId = internalId;
    }

    @Override
    protected Serializable internalId()
    {
        return internalId;
    }

    public String getDataSourceAppId()
    {
        return dataSourceAppId;
    }

    public void setDataSourceAppId(String dataSourceAppId)
    {
        this.dataSourceAppId = dataSourceAppId;
    }

    @Override
    public String getKeyIdentifier()
    {
        // With no id, the message shows the data source app id alone, such as A-17, rather than a
        // number.
        return internalId != null ? super.getKeyIdentifier() : dataSourceAppId;
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return Address.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression()
    {
        // Matches on the app id alone; if two addresses share it, resolve finds two and throws.
        return Address.DATA_SOURCE_APP_ID.isEqualTo(dataSourceAppId);
    }
}
