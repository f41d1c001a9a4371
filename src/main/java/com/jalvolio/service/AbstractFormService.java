package com.jalvolio.service;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.Dataset;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.UserId;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.DoNothingFormCloseHandler;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.util.DateFormatUtility;
import com.jalvolio.util.DateUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

/**
 * A FormService that allows selection and modification of Persistent objects. 
 *
 */
public class AbstractFormService<E extends Persistent> extends AbstractService<E>
{
    //saved object updated by create or update logic
    private Persistent _savedObject;
    // Parent entities processed and already set on the object
    private List<Attribute> _parentEntities = new ArrayList<>();
    private Persistent _object;
    private String _dateFormat = null;
    
    private Long _batchUploadId = null;
    

    /**
     * Constructor.
     * 
     * @param bod  Business object definition of the persistent object for which form needs to be created
     */
    public AbstractFormService(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, null);        
    }
    
    /**
     * 
     * Creates a new object populated from updateValuesByAttributeName and a form for it.
     * Sets the created form as the form for this form service.
     * 
     * @param   updateValuesByAttributeName hashmap of attribute names (keys) and values that
     * need to be updated. 
     * @throws  RMException
     */
    public void locateForm(HashMap<String, Object> updateValuesByAttributeName) throws RMException
    {
        Persistent object = _bod.newInstance();

        //find or create parent entities for the object
        processParentEntities(object, updateValuesByAttributeName, false);
        
        //populate the related objects
        populateObject(object, updateValuesByAttributeName);
                        
        FormManager formManager = FormManager.getFormManager(_bod);
        BaseForm form = formManager.createForm(object, true);
        
        // Apply this service's setting for validation of required fields
        form.setSkipRequiredFieldsValidation(isSkipRequiredFieldsValidation());

        // Set the FormCloseHandler to not do anything and disable
        // any action after insert or update.
        form.setCloseHandler(new DoNothingFormCloseHandler());
        form.setPostInsertAction(BaseForm.PostInsertAction.DO_NOTHING);
        form.setPostUpdateAction(BaseForm.PostUpdateAction.DO_NOTHING);
        
        setFormClassName(form.getClass().getName());
        setForm(form);    
    }

    /**
     * Populate the object with entities
     * @param object
     * @param updateValuesByAttributeName
     * @throws RMRuntimeException
     */
    protected void populateObject(Persistent object,
            HashMap<String, Object> updateValuesByAttributeName) throws RMException {
    	populateObject(object, updateValuesByAttributeName, false);
    }
    
	/**
     * Populates the object with entities
     * @param object
     * @param updateValuesByAttributeName
     * @throws RMRuntimeException
     */
    protected void populateObject(Persistent object, HashMap<String, Object> updateValuesByAttributeName, boolean shouldUpdateDatasetProperties) throws RMException
    {
        //set the values on the object based on the attributes
        for (String attributeName : updateValuesByAttributeName.keySet())
        {
            Attribute attribute = _bod.getAttribute(attributeName);            
            if (attribute instanceof AttributePath)
            {
                AttributePath parent = ((AttributePath) attribute).getLeft();
                //parent entities already set
                if (_parentEntities.contains(parent))
                    continue;                
            }            
            Object value = null;
            try 
            {
                value = getObjectValue(attributeName, updateValuesByAttributeName);
            }
            catch (IllegalArgumentException ilException)
            {
                throw new RMRuntimeException("The value '" + updateValuesByAttributeName.get(attributeName) + "' is not a valid value for the attribute " + attributeName + " for object " + _bod.getName() + ". The value should be of type " + attribute.getType());                
            }
            
            object.setValue(attribute, value);

            // Attribute is multi-customer enabled and Dataset is specified; store the current 
            // dataset's property value with the key set to object.getDatasetPropertyName(attribute)
            if( shouldUpdateDatasetProperties && attribute instanceof AttributeDefinition && ((AttributeDefinition)attribute).isMultiCustomerEnabled() ) {
                Dataset ds = Dataset.getInstance();
                
                if( ds != null ) {
                    ApplicationProperties applicationProperties = ds.getProperties();
                   
                    String datasetPropName = object.getDatasetPropertyName(attribute);
                    applicationProperties.setProperty( datasetPropName, value == null ? null : value.toString() );
                }
            }
        }
    }
    
    /**
     * Creates the parent entities
     * @param object
     * @param updateValuesByAttributeName
     * @throws RMException
     */
    private void processParentEntities(Persistent object, HashMap<String, Object> updateValuesByAttributeName, boolean createEntity) throws RMException
    {
    	
        HashMap<Attribute, HashMap<String, Object>> entityMap = getEntityMap(updateValuesByAttributeName);
        _parentEntities = new ArrayList<Attribute>();
        //find entities and set objects
        for (Attribute entity : entityMap.keySet())
        {
        	Object entityObject = null;
        	HashMap<String, Object> attributesOfEntity = entityMap.get(entity);
            BusinessObjectDefinition<?> entityDefinition = (BusinessObjectDefinition<?>) entity.getType();
            if (getDependentEntities().contains(entityDefinition))
                continue;
            entityObject = processParentEntity(attributesOfEntity, entityDefinition, object, updateValuesByAttributeName, createEntity);
                        
            object.setValue(entity, entityObject);
            _parentEntities.add(entity);
        }
    }
    
    /**
     * To process parent entities
     * @param attributesOfEntity
     * @param entityDefinition
     * @param updateValuesByAttributeName
     * @throws RMException 
     */
    protected Object processParentEntity(HashMap<String, Object> attributesOfEntity, BusinessObjectDefinition<?> entityDefinition, Persistent object, HashMap<String, Object> updateValuesByAttributeName, boolean createEntity) throws RMException
    {
    	
    	//If all the entity attributes have null values, do not process this entity
        boolean anyParentLookupValueFound = false;
        for (Object value : attributesOfEntity.values())
        {
            if (value != null)
            {
                anyParentLookupValueFound = true;
                break;
            }
        }
        if (!anyParentLookupValueFound)
            return null;
        
    	return findOrCreateRelatedEntity(attributesOfEntity, entityDefinition);
    }
    
    /**
     * Extracts a map of map where the attributes of each entity are collected
     * under the entity
     * @param updateValuesByAttributeName
     * @return
     */
    protected HashMap<Attribute, HashMap<String, Object>> getEntityMap(HashMap<String, Object> updateValuesByAttributeName)
    {
        //get parent entities first
        HashMap<Attribute, HashMap<String, Object>> entityMap = new HashMap<Attribute, HashMap<String, Object>>();
        //load the entity attributes
        for (String attributePathName : updateValuesByAttributeName.keySet())
        {
            //skip non AttributePaths
            Attribute attribute = _bod.getAttribute(attributePathName);            
            if (attribute instanceof AttributePath)
            {
                Object value = null;
                try
                {
                    value = getObjectValue(attributePathName, updateValuesByAttributeName);
                }
                catch (IllegalArgumentException ilException)
                {
                    throw new RMRuntimeException("The value '" + updateValuesByAttributeName.get(attributePathName) + "' is not a valid value for the attribute " + attributePathName + " for object " + _bod.getName() + ". The value should be of type " + attribute.getType());                
                }
                
                AttributePath attributePath = (AttributePath) attribute;
                Attribute entity = attributePath.getLeft();                
                Attribute attributeOfEntity = attributePath.getRight();    
                
                //create entries in the entities and attributes 
                HashMap<String, Object> attributesOfEntity = entityMap.get(entity);
                if (attributesOfEntity == null)
                {
                    attributesOfEntity = new HashMap<String, Object>();
                    entityMap.put(entity, attributesOfEntity);
                }                 
                attributesOfEntity.put(attributeOfEntity.getName(), value);
            }
        }
        return entityMap;
    }
    
    /**
     * Finds entity. If not found and auto create is enabled, create a new entity
     * @param attributesOfEntity Map of attributes and values used to lookup the entity
     * @param entityDefinition Entity whose object needs to be found
     * @return Entity found
     * @throws RMException 
     */
    private Object findOrCreateRelatedEntity(HashMap<String, Object> attributesOfEntity, BusinessObjectDefinition<?> entityDefinition) throws RMException
    {
        Object entityObject = null;
        //search for entity
        StringBuffer msg = new StringBuffer();
        ObjectList<? extends Persistent> entityList = findEntity(attributesOfEntity, entityDefinition, msg);
                    
        //if more than 1 entity found - exception
        if (entityList.size() > 1)
            throw new RMException(Message.MORE_THAN_ONE_RELATED_OBJECTS_FOUND.args(entityDefinition.getName(), msg));
            
        //Create entity if not found
        if (entityList.size() == 0)
        {           
            if (!shouldAutoCreateParent(entityDefinition))
                throw new RMException(Message.NO_RELATED_OBJECTS_FOUND.args(entityDefinition.getName(), msg));

            entityObject = createEntity( attributesOfEntity, entityDefinition );

        }
        else
            entityObject = entityList.get(0);
        return entityObject;
    }
    
    /**
     * Checks whether parent entity can be created as part of this form's creation cycle
     * @param entityDefinition Entity to be tested for creation
     * @return true if can be created, else false
     */
    protected boolean shouldAutoCreateParent(BusinessObjectDefinition<?> entityDefinition)
    {
        if (isAutoCreateParentEntities() && allowParentCreation(entityDefinition))
            return true;
        else
            return false;
    }
    
    /**
     * Finds objects to be used as parent entities in the column paths
     * @param attributesOfEntity
     * @param entityDefinition
     * @param msg
     * @return
     */
    protected ObjectList<? extends Persistent> findEntity(HashMap<String, Object> attributesOfEntity, BusinessObjectDefinition<?> entityDefinition, StringBuffer msg)
    {
        ObjectQuery<? extends Persistent> query = entityDefinition.select();
        for (String attributeOfEntity : attributesOfEntity.keySet())
        {
        	Object value = attributesOfEntity.get(attributeOfEntity);
            
            if (msg.length() != 0)
                msg.append(", ");
            msg.append(entityDefinition.getAttribute(attributeOfEntity).getFormLabel() + " = " + value);
            if (value == null)
            	query = query.where(entityDefinition.getAttribute(attributeOfEntity).isNull());
            else            
            	query = query.where(entityDefinition.getAttribute(attributeOfEntity).isEqualToIgnoreCase(value));
        }
            
        ObjectList<? extends Persistent> entityList = query.execute();
        return entityList;
    }
    
    /**
     * Create a new entity. Creating a new object using the full power of 
     * AbstractFormService besides recursion.
     * 
     * @param attributesOfEntity
     * @param entityDefinition
     * @return
     * @throws RMException 
     */
    protected Object createEntity(HashMap<String, Object> attributesOfEntity, BusinessObjectDefinition<?> entityDefinition) throws RMException {
        AbstractFormService<Persistent> abstractFormService = AbstractFormServiceFactory.getInstance().getFormService(entityDefinition);

        abstractFormService.setSkipRequiredFieldsValidation(new Boolean(true));
        abstractFormService.setUserId(UserId.getInstance());
        abstractFormService.setAutoCreateParentEntities(true);
        abstractFormService.locateForm(attributesOfEntity);

        //new form might yet be select (i.e. not created in DB), force to create it (0 = create).
        abstractFormService.doCreateOrUpdate(0, attributesOfEntity);

        //retrieve the newly created object
        return abstractFormService.getForm().getObject();
    }
    
    /**
     * Determines the object's value based on attributeName's type (i.e. Class
     * of the attribute).
     *  
     * @param attributeName attribute name (e.g. Density)
     * @param map map of values of the attribute
     * @return Object created based on the Class of the attribute
     */
    private Object getObjectValue(String attributeName, HashMap<String, Object> map)
    {
        Attribute attribute = _bod.getAttribute(attributeName);
        Object value = map.get(attributeName);
        if( value == null ) {
            return null;
        }
        Class attributeTypeClass = attribute.getType().getJavaClass();

        // numbers stored as doubles for non-numeric, non-date, non-string attributes are formatted without decimals
        if( !attributeTypeClass.equals(Date.class) && !attributeTypeClass.equals(Double.class) && !attributeTypeClass.equals(Float.class) 
                && !attributeTypeClass.equals(String.class) && (value instanceof Double)) {
            DecimalFormat format = new DecimalFormat("0");
            value = format.format((Double)value).toString();
        }
        
        // excel stores numbers that are integers as doubles. Strip the '.0' from the string
        if( attributeTypeClass.equals(String.class) && (value instanceof Double)) {
            DecimalFormat format = new DecimalFormat("0.###");
            value = format.format((Double)value).toString();
        }

        // Value is empty, return
        if (value.toString().trim().length() == 0)
        {
           return null;
        }
        
        if (attributeTypeClass.equals(Long.class))
            value = Long.parseLong(value + "");
        else if (attributeTypeClass.equals(Float.class)) 
            value = Float.parseFloat(value + "");
        else if (attributeTypeClass.equals(Integer.class)) {
            value = Integer.parseInt(value + "");       
        } else if (attributeTypeClass.equals(Double.class)) {
            value = Double.parseDouble(value + "");                
        } else if (attributeTypeClass.equals(Date.class)){ 
            if (value instanceof Double) {
                value = HSSFDateUtil.getJavaDate((Double)value);
            }
            else if (value instanceof String)
            {
                try            
                {                
                    SimpleDateFormat format = null;
                    if (_dateFormat != null)
                        format = new SimpleDateFormat(_dateFormat);
                    else
                        format = new SimpleDateFormat("yyyyMMdd");
                    try {                     
                        return format.parse((String)value);
                    } catch (ParseException e) {
                        DateFormatUtility dateFUtility = new DateFormatUtility();
                        String date = dateFUtility.convertUserStringToOracleDate(value.toString());                        
                        if (date == null) {
                            throw new RMRuntimeException("Value for '" + attributeName + "' needs to be specified in one of following formats: 'Jan 3, 2000', 'Jan 3 2000', '3 Jan 2000', '3-Jan-2000', '5/24/2000', '12/05/1996', '3-15-2000' or '2000-4-12'");
                        }

                        value = DateUtil.getUserDateFromFormat(date, "yyyy-MM-dd");
                    }
                }
                catch (ParseException e)
                {
                    throw new RMRuntimeException("Value for '" + attributeName + "' needs to be specified in one of following formats: 'Jan 3, 2000', 'Jan 3 2000', '3 Jan 2000', '3-Jan-2000', '5/24/2000', '12/05/1996', '3-15-2000' or '2000-4-12'");
                }
            }            
        } else if (attributeTypeClass.equals(Boolean.class)) {
            if (value instanceof String && (((String)value).equalsIgnoreCase("t") ||((String) value).equalsIgnoreCase("y") || ((String) value).equalsIgnoreCase("1"))) {
                value = new Boolean(true);
            }
            else if (value instanceof String && (((String)value).equalsIgnoreCase("f") ||((String) value).equalsIgnoreCase("n") || ((String) value).equalsIgnoreCase("0"))) {
                value = new Boolean(false);
            }
        } 
        // We don't want the value to have spaces before or after the actual value. This is because a lookup operation is done and search values with a space will likely not be found.
        if( value instanceof String ) 
        {
        	value = value.toString().trim();        
        }
        //update map with new value;
        map.put(attributeName, value);        
        return value;
    }    
    
    /**
     * Returns 1 (update) if exactly one valid object is found,
     * 0 (create) if none is found or no lookup value is given
     * @param lookupValuesByAttributeName  Hashmap of all lookup values
     * @return
     * @throws RMException
     */
    public int isCreateOrUpdate(HashMap<String, Object> lookupValuesByAttributeName) throws RMException
    {   
        ObjectQuery<Persistent> objectQuery = new ObjectQuery<Persistent>(_bod);
        boolean hasLookup = false;
        for (String attributeName : lookupValuesByAttributeName.keySet())
        {
            Attribute attribute = _bod.getAttribute(attributeName);
            if (!attribute.isMapped())
                continue;
            Object value = null;            
            try 
            {
            value = getObjectValue(attributeName, lookupValuesByAttributeName);
            }
            catch (IllegalArgumentException ilException)
            {
                StringBuffer errorValue = new StringBuffer();
        String errorMessage = null;         
                if (lookupValuesByAttributeName.get(attributeName) != null)
                    errorValue.append(lookupValuesByAttributeName.get(attributeName).toString());
                
                StringBuffer error = new StringBuffer();
                
                error.append("The value for attribute [");
                error.append(attributeName);
                error.append("] for [" + _bod.getName().toString() + "] " + "is invalid:");
                error.append(errorValue);
                                
                //When inserting the error localizedMessage in the database truncate if > 4000 chars
                if (error.length() > 4000) {
                    errorMessage = error.substring(0,4000);                    
                }   
                else{
                    errorMessage = error.toString();
                }               
                throw new RMRuntimeException(errorMessage);
            }
            if (value != null)
            {
                hasLookup = true;
                objectQuery = objectQuery.where(attribute.isEqualTo(value));
            }
        }
        if (!hasLookup)
            return 0;
        ObjectList<? extends Persistent> objects = objectQuery.execute();
        if (objects.size() == 1)
        {
            _savedObject = objects.get(0);
            return 1;
        }
        else if (objects.size() == 0)
            return 0;
        else
            throw new RMException(Message.MORE_THAN_ONE_OBJECTS_FOUND.args(_bod.getName(), "" + objectQuery.getWhere()));            
    }
    
    /**
     * Creates (0) or updates (1) the object of this service's form and processes the form.
     */
    public String doCreateOrUpdate(int isCreateOrUpdate, HashMap<String, Object> updateValuesByAttributeName) throws RMException
    {              
        Persistent object = null;
        HashMap origValues = null;
        if (isCreateOrUpdate == 1)
        {              
            object = _savedObject;
            
            //set form's object to the object needed to be updated
            BaseForm form = getForm();
            form.setObject(object);
            //save the currently set origValues 
            form.saveCurrentFieldValues();
            //get current origValues
            origValues = new HashMap(form.getOrigValues());
            
            //since a dummy object is not created in case of an update we need to set the 
            //value of the attribute's origValue to what is currently on the object's attribute 
            //so that the value is updated.
            for (String attributePath : updateValuesByAttributeName.keySet())
            {
                Attribute attribute = _bod.getAttribute(attributePath);
                if (attribute instanceof AttributePath && !origValues.containsKey(attribute))
                    origValues.put(attribute, object.getValue(attribute));
            }

            //set the origValues to the modified origValues
            form.setOrigValues(origValues);                
        }
        else
        {
            object = getForm().getObject();
        }
     
        //find or create parent entities for the object
        processParentEntities(object, updateValuesByAttributeName, true);
        
        //find involved dependent entities
        processDependentEntities(object, updateValuesByAttributeName);
      
        _object = object;

        //populate the related objects
        if (isCreateOrUpdate == 1)
        {
            BaseForm form = getForm();
            form.setObject(object);
            if (origValues != null)
            {
                setOrigValues(origValues);
            }
            populateObject(object, updateValuesByAttributeName, true);
        }
        String primaryKey = processForm( isCreateOrUpdate );
        
        return primaryKey;
    }
    
    /**
     * @see com.jalvolio.service.AbstractService#createOrLocateObjects(int)
     */
    @Override
    protected List<Persistent> createOrLocateObjects( int action)
    {
        if (_object != null)
        {
            List<Persistent> objects = new ArrayList<Persistent>();
            objects.add(_object);
            _object = null;
            return objects;
        }
        return super.createOrLocateObjects(action);        
    }
    
    /**
     * Creates or updates dependent objects
     * @param object
     * @param updateValuesByAttributeName
     * @throws RMException
     */
    protected void processDependentEntities(Persistent object, HashMap<String, Object> updateValuesByAttributeName) throws RMException
    {
        
    }

    /**
     * @see com.jalvolio.service.AbstractService#createAndInitializeForm(com.jalvolio.or.Persistent, int, Class)
     */
    @Override
    protected BaseForm createAndInitializeForm(Persistent object, int action, Class collectionElementClass) throws RMException
    {
        BaseForm form = getForm();
        form.setMode(FormMode.EDIT);
        form.setObject(object);
        return form;
    }
    
    
    public Persistent getSavedObject() {
        return _savedObject;
    }

    /**
     * Returns true if the parent entity can be created
     * by this service
     * @return
     */
    protected boolean allowParentCreation(BusinessObjectDefinition<? extends Persistent> entityDefinition)
    {
        return false;
    }
    
    /**
     * Returns the definitions of dependent objects
     * which can be created in this service
     * @return
     */
    protected List<BusinessObjectDefinition> getDependentEntities()
    {
        return new ArrayList<BusinessObjectDefinition>();
    }
    
    /**
     * @return Returns the dateFormat.
     */
    public String getDateFormat() {
        return _dateFormat;
    }
    /**
     * @param format The dateFormat to set.
     */
    public void setDateFormat(String format) {
        _dateFormat = format;
    }
    
    /**
     * @return  Batch upload ID
     */
    public Long getBatchUploadId() {
        return _batchUploadId;
    }
    
    /**
     * Set batch upload ID
     * @param uploadId
     */
    public void setBatchUploadId(Long uploadId) {
        _batchUploadId = uploadId;
    }

    /**
     * Creates (0) or updates (1) the object and commits it without using a form.
     */
    public String doCreateOrUpdateWithoutForm( int isCreateOrUpdate, Persistent object, HashMap<String, Object> updateValuesByAttributeName ) throws RMException
    {
        if( isCreateOrUpdate == 1 )
        {
            object = _savedObject;
        }
        
        //find or create parent entities for the object
        processParentEntities( object, updateValuesByAttributeName, true );
        
        //find involved dependent entities
        processDependentEntities( object, updateValuesByAttributeName );
      
        _object = object;
        
        //populate the related objects
        if( isCreateOrUpdate == 1 )
        {
            populateObject(object, updateValuesByAttributeName);
        }
        
        object.commit();
        
        return object.getPrimaryKey().toString();
    }
    
    /**
     * Create and populate object.  Does not commit to DB
     * 
     * @return
     */
    public Persistent createAndPopulateObject(HashMap<String, Object> updateValuesByAttributeName, Attribute parentAttribute, Persistent uploadedObject) throws RMException
    {
        Persistent object = _bod.newInstance();

        //find or create parent entities for the object
        processParentEntities(object, updateValuesByAttributeName, false);
        
        uploadedObject.addValue(parentAttribute, object);
        
        populateObject(object, updateValuesByAttributeName);
     
        return object;
    }
    

}
