package com.ibm.emptoris.ssm.service;

import com.ibm.emptoris.ssm.service.v10.type.key.BusinessObjectKey;
import com.jalvolio.app.VSMApplication;
import com.jalvolio.config.property.system.SourcingVisibilityModuleEnum;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.security.Group;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.action.DeleteAction;
import com.jalvolio.ui.app.Application;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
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

    private boolean _ignoreNullFields;

    private boolean _isCreate;

    /** The attributes that find the object of the current row */
    private final List<Attribute> _keyAttributes = new ArrayList<Attribute>();

    /** The values of the current row, for {@link #performUpload} */
    private final Map<Attribute, Object> _attributeValues = new HashMap<Attribute, Object>();

    /** The attributes the request's type does not carry */
    private final List<Attribute> _hiddenAttributes = new ArrayList<Attribute>();

    /**
     * A batch processor that uploads the rows of a request.
     */
    public interface WebServiceBatchUpload
    {
        /**
         * Uploads the request's row, see {@link WebServiceProcessor#performUpload}.
         *
         * @return the internal id of the object created or updated
         */
        Long uploadRow() throws RMException;

        void uploadRow(ServiceUploadRow uploadRow) throws UploadRowErrorException, UploadRowSkippedException;
    }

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

    public boolean isIgnoreNullFields()
    {
        return _ignoreNullFields;
    }

    /**
     * @param ignoreNullFields whether the values the request leaves out keep those stored
     */
    public void setIgnoreNullFields(boolean ignoreNullFields)
    {
        _ignoreNullFields = ignoreNullFields;
    }

    public boolean isCreate()
    {
        return _isCreate;
    }

    /**
     * @param isCreate whether the request creates the objects rather than updates them
     */
    public void setIsCreate(boolean isCreate)
    {
        _isCreate = isCreate;
    }

    /**
     * Starts a row of the request: the key attributes of the previous one are forgotten.
     */
    protected void initRow()
    {
        _keyAttributes.clear();
    }

    /**
     * Adds a value of the row; a missing value is left out when null fields are ignored.
     *
     * @param isKey whether the attribute is one of those that find the object of the row
     */
    protected void addAttributeValue(Map<Attribute, Object> attributeValues, Attribute attribute, Object value, boolean isKey)
    {
        if (isKey)
        {
            _keyAttributes.add(attribute);
        }
        if (value != null || !_ignoreNullFields)
        {
            attributeValues.put(attribute, value);
        }
    }

    /**
     * Adds a value of the row, also a missing one when null fields are ignored.
     */
    protected void forceAttribute(Map<Attribute, Object> attributeValues, Attribute attribute, Object value)
    {
        attributeValues.put(attribute, value);
    }

    /**
     * Adds a value of the row {@link #performUpload} uploads.
     */
    protected void addAttributeValue(Attribute attribute, Object value, boolean isKey)
    {
        addAttributeValue(_attributeValues, attribute, value, isKey);
    }

    /**
     * Adds the values that find the object of the row {@link #performUpload} uploads, from the
     * request's key; adds none by default.
     */
    protected void addKeyAttributes() throws RMException
    {
    }

    /**
     * @return the attributes whose values the request does not give, which
     *         {@link #performUpload} leaves out
     */
    protected List<Attribute> getHiddenAttributes()
    {
        return _hiddenAttributes;
    }

    public String getBusinessObjectDefinitionClassName()
    {
        return _bod.getClassName();
    }

    /**
     * @throws RMException that the object a key names for an attribute cannot be found
     */
    protected void throwAttributeResolveException(Attribute attribute, String keyIdentifier, RMException cause) throws RMException
    {
        throw new RMException(MessageWS.RESOLVE_ATTRIBUTE_ERROR.args(_bod.getSimpleName(), attribute.getType().getSimpleName(),
                keyIdentifier, attribute.getName()), cause);
    }

    /**
     * Gives an object the values of a row name by its id as well, under the name of the path to
     * the id, so that the batch processor finds it again.
     *
     * @param attributeName the name of the reference
     * @param idAttributeName the name of the path to the id of the object referenced
     * @param idAttribute the id of the object referenced
     * @param valuesByAttributeName the values of the row
     */
    protected void setValueForBatchUploadPersistentObjectValidation(String attributeName, String idAttributeName, Attribute idAttribute,
            HashMap<String, Object> valuesByAttributeName)
    {
        if (valuesByAttributeName.get(attributeName) instanceof Persistent)
        {
            valuesByAttributeName.put(idAttributeName, ((Persistent) valuesByAttributeName.get(attributeName)).getValue(idAttribute));
        }
    }

    /**
     * Uploads the request as a row through a batch processor: the values of
     * {@link #addKeyAttributes()}, and each other attribute that is not hidden with the value of
     * the property of that name of the request's key, if it has one.
     *
     * @param processor the batch processor
     * @param columnsByLabelOrIndex its columns, which receive those of the row
     * @param lookupAttributes its lookup attributes, which receive the key attributes
     * @return the internal id of the object created or updated
     * @throws RMException if the row cannot be uploaded
     */
    protected Long performUpload(WebServiceBatchUpload processor, HashMap<String, BatchUploadColumnDefinition> columnsByLabelOrIndex,
            List<Attribute> lookupAttributes) throws RMException
    {
        initRow();
        _attributeValues.clear();
        addKeyAttributes();
        try
        {
            for (PropertyDescriptor property : Introspector.getBeanInfo(_businessObjectKey.getClass()).getPropertyDescriptors())
            {
                for (Attribute attribute : _bod.getAttributes())
                {
                    if (attribute.getName().equals(property.getName()) && property.getReadMethod() != null
                            && !_attributeValues.containsKey(attribute) && !getHiddenAttributes().contains(attribute))
                    {
                        addAttributeValue(attribute, property.getReadMethod().invoke(_businessObjectKey), false);
                    }
                }
            }
            columnsByLabelOrIndex.clear();
            lookupAttributes.clear();
            ServiceUploadRow uploadRow = createServiceUpLoadRow(_attributeValues, columnsByLabelOrIndex, null);
            lookupAttributes.addAll(getKeyAttributes());
            processor.uploadRow(uploadRow);
            return Long.valueOf(String.valueOf(uploadRow.getKey()));
        }
        catch (IntrospectionException | IllegalAccessException | InvocationTargetException e)
        {
            throw new RMException(e);
        }
        catch (UploadRowErrorException | UploadRowSkippedException e)
        {
            throw new RMException(e.getReason(), e.getCause());
        }
    }

    /**
     * @return the attributes that find the object of the current row
     */
    protected List<Attribute> getKeyAttributes()
    {
        return _keyAttributes;
    }

    /**
     * Builds the upload row of a request's values, with a column per attribute labelled by its
     * name: a lookup column for the key attributes, an update column for the others.
     *
     * @see #createServiceUpLoadRow(Map, Map, HashMap, DataSource)
     */
    protected ServiceUploadRow createServiceUpLoadRow(Map<Attribute, Object> attributeValues,
            HashMap<String, BatchUploadColumnDefinition> columnsByLabelOrIndex, DataSource dataSource)
    {
        Map<Attribute, BatchUploadColumnDefinition> columnDefinitions = new HashMap<Attribute, BatchUploadColumnDefinition>();
        for (Attribute attribute : attributeValues.keySet())
        {
            BatchUploadColumnDefinition column = BatchUploadColumnDefinition.DEFINITION.newInstance();
            column.setColumnLabel(attribute.getFullName());
            column.setAttributeName(attribute.getFullName());
            column.setColumnUsage(_keyAttributes.contains(attribute) ? "lookup" : "update");
            columnDefinitions.put(attribute, column);
        }
        return createServiceUpLoadRow(attributeValues, columnDefinitions, columnsByLabelOrIndex, dataSource);
    }

    /**
     * Carries out a data action on an object of the request as a user would on its table: the
     * action must be allowed to the user and enabled for the object. A delete action deletes it.
     *
     * @throws RMException if the action may not be carried out or the object cannot be deleted
     */
    protected void performAction(Persistent object, DataAction action) throws RMException
    {
        if (!action.isAllowed() || !action.isEnabledFor(object))
        {
            throw new RMException(MessageWS.ACTION_NOT_ALLOWED_ERROR.args(action.getText(), _bod.getSimpleName(), object.getPrimaryKey()));
        }
        if (action instanceof DeleteAction)
        {
            try
            {
                PersistenceService.getInstance().delete(object);
                PersistenceService.getInstance().commit();
            }
            catch (PersistenceException e)
            {
                throw new RMException(e.getReason(), e.getCause());
            }
        }
    }

    /**
     * Checks that the user may make the change of a supplier's addresses or phone numbers, as
     * their tables let users make it: a primary one cannot be deleted, and a data requestor may
     * neither add to nor delete from those of a master supplier.
     *
     * @param isMaster whether the supplier is a master supplier
     * @param primary the supplier's primary object of one type (legal address, fax number)
     * @param otherPrimary that of the other type (PO box address, phone number)
     * @param removed the objects the request deletes
     * @param current the supplier's objects
     * @param requested the objects of the request: those it keeps and those it adds
     * @throws RMException if not
     */
    protected void validateUserCanChangeSupplierCollection(boolean isMaster, Persistent primary, Persistent otherPrimary,
            List<? extends Persistent> removed, Collection<? extends Persistent> current, List<?> requested) throws RMException
    {
        for (Persistent object : removed)
        {
            if (object.equals(primary) || object.equals(otherPrimary))
            {
                throw new RMException(MessageWS.PRIMARY_CANNOT_BE_DELETED_ERROR.args(_bod.getSimpleName(), object.getPrimaryKey()));
            }
        }
        boolean adds = requested.size() > current.size() - removed.size();
        if (isMaster && (adds || !removed.isEmpty()) && Application.getInstance() instanceof VSMApplication
                && ((VSMApplication) Application.getInstance()).isUserDataRequestor())
        {
            throw new RMException(MessageWS.MASTER_SUPPLIER_COLLECTION_CANNOT_BE_CHANGED_ERROR.args(_bod.getPlural()));
        }
    }
}
