/*
 * Identifies a project by its internal id or, failing that, by its name alone. It gives
 * BusinessObjectKey the id, a readable identifier, the project definition and an expression on the
 * name.
 */
package com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.key;

import com.ibm.emptoris.ssm.service.v10.type.key.BusinessObjectKey;
import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of a project: its internal id or its name.
 */
public class ProjectKey extends BusinessObjectKey
{
    private Long internalId;
    private String name;

    public Long getInternalId()
    {
        return internalId;
    }

    public void setInternalId(Long internalId)
    {
        this.internalId = internalId;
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
    protected Serializable internalId()
    {
        return internalId;
    }

    @Override
    public String getKeyIdentifier()
    {
        // With an id set, the base class's identifier is used; otherwise the bare name is
        // returned, which is null when no name is set either.
        return internalId != null ? super.getKeyIdentifier() : name;
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return Project.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression() throws RMException
    {
        // Only the name is compared, so this expression cannot tell apart two projects that share
        // a name.
        return Project.NAME.isEqualTo(name);
    }
}
