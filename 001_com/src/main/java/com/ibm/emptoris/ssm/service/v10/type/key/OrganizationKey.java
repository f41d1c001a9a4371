package com.ibm.emptoris.ssm.service.v10.type.key;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

/**
 * The key of an organization: its code.
 */
public class OrganizationKey extends BusinessObjectKey<Long>
{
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
