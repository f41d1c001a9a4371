/*
 * Identifies a data source by internal id or by name for the inherited resolve. The one-argument
 * constructor gives a name-only key, which resolve looks up by name because its id stays null.
 */
package com.ibm.emptoris.ssm.service.v10.type.key;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of a data source: its name.
 */
public class DataSourceKey extends BusinessObjectKey
{
    private Long internalId;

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

    private String name;

    public DataSourceKey()
    {
    }

    public DataSourceKey(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getKeyIdentifier()
    {
        // The name comes first in messages, even when an id is also set and resolve uses the id.
        return name != null ? name : super.getKeyIdentifier();
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return DataSource.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression()
    {
        // An exact match on the name, unlike the case-insensitive state key.
        return DataSource.NAME.isEqualTo(name);
    }
}
