/*
 * Identifies a user by internal id or user name for the inherited resolve; the internal id here is
 * a String, unlike the Long of the other keys.
 */
package com.ibm.emptoris.ssm.service.v10.type.key;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of a user: the user name.
 */
public class ApplicationUserKey extends BusinessObjectKey
{
    private String internalId;

    public String getInternalId()
    {
        return internalId;
    }

    public void setInternalId(String internalId)
    {
        this.internalId = internalId;
    }

    @Override
    protected Serializable internalId()
    {
        return internalId;
    }

    private String username;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    @Override
    public String getKeyIdentifier()
    {
        // Messages show the user name whenever it is set, even when resolve looks the user up by
        // internal id; the id appears only when there is no name.
        return username != null ? username : super.getKeyIdentifier();
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return ApplicationUser.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression()
    {
        return ApplicationUser.USERNAME.isEqualTo(username);
    }
}
