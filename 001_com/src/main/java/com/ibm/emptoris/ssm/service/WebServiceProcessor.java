package com.ibm.emptoris.ssm.service;

import com.ibm.emptoris.ssm.service.v10.type.key.BusinessObjectKey;
import com.jalvolio.config.property.system.SourcingVisibilityModuleEnum;
import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.security.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the processors that carry out a web service request on one kind of business object,
 * named by the key the request sends.
 */
public abstract class WebServiceProcessor
{
    /** The form processor, made on first use by {@link #getWebServiceFormProcessor()} */
    @SuppressWarnings("rawtypes")
    protected WebServiceFormProcessor _wsFromProcessor;

    private final BusinessObjectDefinition<? extends Persistent> _bod;

    private BusinessObjectKey _businessObjectKey;

    protected WebServiceProcessor(BusinessObjectDefinition<? extends Persistent> bod)
    {
        _bod = bod;
    }

    protected WebServiceProcessor(BusinessObjectDefinition<? extends Persistent> bod, BusinessObjectKey businessObjectKey)
    {
        this(bod);
        _businessObjectKey = businessObjectKey;
    }

    /**
     * Processes and validates the request on the business objects of one definition.
     */
    public class WebServiceFormProcessor<E extends Persistent>
    {
        private final BusinessObjectDefinition<E> _formBod;

        protected WebServiceFormProcessor(BusinessObjectDefinition<E> bod)
        {
            _formBod = bod;
        }
    }

    /**
     * @return the form processor of the request, <code>null</code> for a processor without one
     */
    protected abstract <E extends Persistent> WebServiceFormProcessor<E> getWebServiceFormProcessor();

    public BusinessObjectDefinition getBusinessObjectDefinition()
    {
        return _bod;
    }

    public BusinessObjectKey getBusinessObjectKey()
    {
        return _businessObjectKey;
    }

    public void setBusinessObjectKey(BusinessObjectKey businessObjectKey)
    {
        _businessObjectKey = businessObjectKey;
    }

    /**
     * Checks that the signed-in user, if there is one, may create the business object.
     *
     * @throws RMException if not
     */
    protected void authorized4Create() throws RMException
    {
        ApplicationSecurityManager securityManager = ApplicationSecurityManager.getInstance();
        if (securityManager != null && !securityManager.isAllowed(_bod, Group.CREATE))
        {
            throw new RMException(MessageWS.CREATE_NOT_AUTHORIZED_ERROR.args(_bod.getSimpleName()));
        }
    }

    /**
     * Gives the modules as the user upload reads them: their texts, separated by commas.
     *
     * @param modules the modules, or <code>null</code>
     * @return the texts, <code>null</code> for no list
     */
    protected String convertSourcingVisibilityModuleEnum(List<SourcingVisibilityModuleEnum> modules)
    {
        if (modules == null)
        {
            return null;
        }
        List<String> codes = new ArrayList<String>();
        for (SourcingVisibilityModuleEnum module : modules)
        {
            codes.add(module.name());
        }
        return SourcingVisibilityModuleEnum.translate(String.join(",", codes));
    }
}
