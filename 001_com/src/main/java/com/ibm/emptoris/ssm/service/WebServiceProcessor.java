package com.ibm.emptoris.ssm.service;

import com.ibm.emptoris.ssm.service.v10.type.key.BusinessObjectKey;
import com.jalvolio.config.property.system.SourcingVisibilityModuleEnum;
import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.security.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Builds the upload row of a request's values, which a batch processor uploads as a row of a
     * file: each value goes in the column of its attribute.
     *
     * @param attributeValues the values, by attribute
     * @param columnDefinitions the columns, by attribute
     * @param columnsByLabelOrIndex the columns the batch processor reads the row by, which
     *        receive those of the values
     * @param dataSource the data source of the request, which the batch processor is initialized
     *        with rather than the row
     * @return the row
     */
    protected ServiceUploadRow createServiceUpLoadRow(Map<Attribute, Object> attributeValues,
            Map<Attribute, BatchUploadColumnDefinition> columnDefinitions,
            HashMap<String, BatchUploadColumnDefinition> columnsByLabelOrIndex, DataSource dataSource)
    {
        Map<String, Object> valuesByLabel = new HashMap<String, Object>();
        for (Map.Entry<Attribute, Object> entry : attributeValues.entrySet())
        {
            BatchUploadColumnDefinition column = columnDefinitions.get(entry.getKey());
            columnsByLabelOrIndex.put(column.getColumnLabel(), column);
            valuesByLabel.put(column.getColumnLabel(), entry.getValue());
        }
        return new ServiceUploadRow(valuesByLabel);
    }
}
