/*
 * Identifies an organization by its code, with an optional internal id kept beside it. The
 * overrides give the base key the organization definition, a lookup expression on the code alone,
 * and an identifier string.
 */
package com.ibm.emptoris.ssm.service.v10.type.key;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of an organization: its code.
 */
public class OrganizationKey extends BusinessObjectKey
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

    private String code;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    @Override
    public String getKeyIdentifier()
    {
        return code != null ? code : super.getKeyIdentifier();
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return Organization.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression()
    {
        return Organization.CODE.isEqualTo(code);
    }
}
