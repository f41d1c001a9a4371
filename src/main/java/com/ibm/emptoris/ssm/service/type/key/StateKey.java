/*
 * Identifies a state in a web service request, either by internal id or by its name together with
 * its country's code, so that the inherited resolve can fetch the stored state. resolve queries by
 * internal id when one is set and otherwise uses getKeyExpression, and getKeyIdentifier makes the
 * same choice for messages.
 */
package com.ibm.emptoris.ssm.service.type.key;

import com.ibm.emptoris.ssm.service.v10.type.key.BusinessObjectKey;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.State;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of a state: its name and the code of its country.
 */
public class StateKey extends BusinessObjectKey
{
    private Long internalId;

    private String name;

    private String countryCode;

    public StateKey()
    {
    }

    public StateKey(String name, String countryCode)
    {
        this.name = name;
        this.countryCode = countryCode;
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    @Override
    public String getKeyIdentifier()
    {
        // Without an id, a key with name Ohio and country code US shows as Ohio/US; with id 7 it
        // shows as 7 through the inherited method.
        return internalId != null ? super.getKeyIdentifier() : name + "/" + countryCode;
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return State.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression()
    {
        // Both parts ignore case, so ohio with us finds the same row as Ohio with US; more than
        // one match makes resolve throw.
        return State.country().countryCode().isEqualToIgnoreCase(countryCode).and(State.NAME.isEqualToIgnoreCase(name));
    }
}
