/*
 * Identifies a supplier phone number by its internal id or by its id in the data source. The
 * second constructor copies both values from a stored number. The overrides give the base key the
 * phone number definition, a lookup expression on the data source app id, and an identifier
 * string.
 */
package com.ibm.emptoris.ssm.service.v10.type.key;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of a supplier's phone number: its id in the data source of the request.
 */
public class PhoneNumberKey extends BusinessObjectKey
{
    private Long internalId;

    private String dataSourceAppId;

    public PhoneNumberKey()
    {
    }

    public PhoneNumberKey(SupplierPhoneNumber phoneNumber)
    {
        internalId = phoneNumber.getId();
        dataSourceAppId = phoneNumber.getDataSourceAppId();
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
        return internalId != null ? super.getKeyIdentifier() : dataSourceAppId;
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return SupplierPhoneNumber.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression()
    {
        return SupplierPhoneNumber.DATA_SOURCE_APP_ID.isEqualTo(dataSourceAppId);
    }
}
