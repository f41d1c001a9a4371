package com.jalvolio.batch.generic;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.app.admin.batchupload.GenericBatchUploadDefinitionForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

/**
 * Base of the batch processors that load each row into a business object directly, without its
 * form. The lookup columns of a row find the object it updates; with none found a new object is
 * created. A column through a reference (<tt>parent.code</tt>) finds the object referenced, or
 * creates it where allowed; a column through a dependent object (getDependentEntities) sets the
 * value on that object, created when missing; collection columns add objects to the collection.
 * Each row is committed at once, or, with batch updates, every so many rows.
 */
public abstract class ObjectBasedBatchProcessor extends AbstractBatchProcessor {

  private boolean _supportBatchUpdates = false;

  private int _batchSize = 1;

  /** Rows loaded since the last commit, and the objects they saved. */
  private final List<UploadRow> _uncommittedRows = new ArrayList<UploadRow>();

  private final List<Persistent> _uncommittedObjects = new ArrayList<Persistent>();

  /** The objects rows referenced and created since the last commit, by definition and values. */
  private final Map<List<Object>, Persistent> _createdEntities = new HashMap<List<Object>, Persistent>();

  /** The object the lookup values of the current row name, null if none. */
  private Persistent _foundObject;

  /**
   * @param supportBatchUpdates true to commit the rows in batches of the batch size
   */
  protected void setSupportBatchUpdates(boolean supportBatchUpdates) {
    _supportBatchUpdates = supportBatchUpdates;
  }

  /**
   * @param batchSize the number of rows committed together with batch updates
   */
  protected void setBatchSize(int batchSize) {
    _batchSize = batchSize;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public BatchUploadDefinitionForm createUploadDefinitionForm() {
    return new GenericBatchUploadDefinitionForm();
  }

  /**
   * Loads the file, then commits the rows of the last batch.
   */
  @Override
  public void upload(BatchUpload batchUpload) throws UploadException {
    try {
      super.upload(batchUpload);
      commitRows();
    } catch (PersistenceException e) {
      throw new UploadException(e);
    } finally {
      _uncommittedRows.clear();
      _uncommittedObjects.clear();
      _createdEntities.clear();
    }
  }

  /**
   * Loads a row into its object, a blank cell as an empty one. A row that fails is rolled back.
   */
  @Override
  protected void uploadRow(UploadRow row) throws UploadRowErrorException, UploadRowSkippedException {
    HashMap<String, Object> values = new HashMap<String, Object>(row.getValuesByIndexOrLabel());
    values.replaceAll((key, value) -> value instanceof String && ((String) value).trim().isEmpty() ? null : value);
    setValuesByIndexOrLabel(values);
    try {
      getValuesByAttributeName();
      HashMap<String, Object> updateValues = getUpdateValuesByAttributeName();
      changeDisplayValuesToCodeValues(getLookupValuesByAttributeName());
      changeDisplayValuesToCodeValues(updateValues);
      int isCreateOrUpdate = isCreateOrUpdate(getLookupValuesByAttributeName());
      Persistent object = _foundObject;
      validateCreateOrUpdate(isCreateOrUpdate);
      row.setExists(object != null);
      if (object == null) {
        object = _bod.newInstance();
      }
      processParentEntities(object, updateValues);
      populateObject(object, updateValues);
      processPostDependentEntities(object, updateValues);
      if (!getCollectionAttributes().isEmpty()) {
        processCollectionAttributes(getCollectionAttributes(), object);
      }
      preValidateObject(object, updateValues);
      validateObject(object);
      String key = doCreateOrUpdate(object, isCreateOrUpdate);
      if (isCreateOrUpdate == 0) {
        row.setCreated(key);
      } else {
        row.setUpdated(key);
      }
      _uncommittedRows.add(row);
      if (!_supportBatchUpdates || _uncommittedRows.size() >= _batchSize) {
        commitRows();
      }
    } catch (RMException e) {
      PersistenceService.rollbackInstance();
      onUploadRowRollback();
      if (e instanceof UploadRowSkippedException) {
        throw (UploadRowSkippedException) e;
      }
      throw new UploadRowErrorException(e);
    }
  }

  /**
   * Finds the object a row's lookup values name; it is the object the row then loads.
   *
   * @param lookupValuesByAttributeName the lookup values, by attribute name
   * @return 1 (update) if an object is found, 0 (create) if none is or no lookup value is given
   * @throws RMException if a value is not valid or several objects are found
   */
  public int isCreateOrUpdate(HashMap<String, Object> lookupValuesByAttributeName) throws RMException {
    ObjectQuery<Persistent> query = createLookupQuery(lookupValuesByAttributeName);
    _foundObject = query == null ? null : findObject(query);
    return _foundObject == null ? 0 : 1;
  }

  /**
   * Checks a row once it is known whether it creates or updates, before its values are set; does
   * nothing by default.
   *
   * @param isCreateOrUpdate 0 to create, 1 to update
   * @throws RMException if the row may not be loaded
   */
  protected void validateCreateOrUpdate(int isCreateOrUpdate) throws RMException {
  }

  /*
   * Returns the query of the object the row's lookup values name, null if they name none
   */
  private ObjectQuery<Persistent> createLookupQuery(HashMap<String, Object> lookupValuesByAttributeName) throws RMException {
    ObjectQuery<Persistent> query = null;
    for (Map.Entry<String, Object> entry : lookupValuesByAttributeName.entrySet()) {
      Attribute attribute = _bod.getAttribute(entry.getKey());
      Object value = toValue(attribute, entry.getValue());
      if (value != null) {
        query = (query == null ? new ObjectQuery<Persistent>(_bod) : query).where(attribute.isEqualTo(value));
      }
    }
    return query;
  }

  /**
   * Finds the object a row updates.
   *
   * @param objectQuery the query of the row's lookup values
   * @return the object, or null if there is none
   * @throws RMException if there are several
   */
  protected Persistent findObject(ObjectQuery<Persistent> objectQuery) throws RMException {
    ObjectList<Persistent> objects = objectQuery.execute();
    if (objects.size() > 1) {
      throw new RMException(Message.MORE_THAN_ONE_OBJECTS_FOUND.args(_bod.getName(), objectQuery.getWhere()));
    }
    return objects.isEmpty() ? null : objects.get(0);
  }

  /*
   * Sets the references the values name through another object that is not a dependent one, with
   * the values the lookup adds to them (such as the data source a processor looks them up in); one
   * the object requires is looked up even when its values are empty
   */
  private void processParentEntities(Persistent object, HashMap<String, Object> updateValues) throws RMException {
    Map<AttributePath, HashMap<String, Object>> entities = new LinkedHashMap<AttributePath, HashMap<String, Object>>();
    for (Map.Entry<String, Object> entry : updateValues.entrySet()) {
      Attribute attribute = _bod.getAttribute(entry.getKey());
      if (attribute instanceof AttributePath && !isDependent((AttributePath) attribute)) {
        AttributePath entity = ((AttributePath) attribute).getLeft();
        if (!entities.containsKey(entity)) {
          entities.put(entity, new HashMap<String, Object>());
        }
        entities.get(entity).put(((AttributePath) attribute).getRight().getName(), entry.getValue());
      }
    }
    for (Map.Entry<String, Object> entry : getLookupValuesByAttributeName().entrySet()) {
      Attribute attribute = _bod.getAttribute(entry.getKey());
      if (attribute instanceof AttributePath && entities.containsKey(((AttributePath) attribute).getLeft())) {
        entities.get(((AttributePath) attribute).getLeft()).put(((AttributePath) attribute).getRight().getName(), entry.getValue());
      }
    }
    for (Map.Entry<AttributePath, HashMap<String, Object>> entry : entities.entrySet()) {
      BusinessObjectDefinition<?> entityDefinition = (BusinessObjectDefinition<?>) entry.getKey().getType();
      HashMap<String, Object> attributesOfEntity = entry.getValue();
      Persistent entity = null;
      for (Object value : attributesOfEntity.values()) {
        if (value != null || entry.getKey().isRequired()) {
          entity = findOrCreateEntity(entry.getKey(), attributesOfEntity, entityDefinition);
          break;
        }
      }
      object.setValue(entry.getKey(), entity);
    }
  }

  /*
   * Finds the object referenced, or the one a row not yet committed created with the same values,
   * creating it if none is found, that is allowed and a value is given
   */
  private Persistent findOrCreateEntity(Attribute attribute, HashMap<String, Object> attributesOfEntity,
      BusinessObjectDefinition<?> entityDefinition) throws RMException {
    for (Map.Entry<String, Object> entry : attributesOfEntity.entrySet()) {
      entry.setValue(toValue(entityDefinition.getAttribute(entry.getKey()), entry.getValue()));
    }
    StringBuffer msg = new StringBuffer();
    ObjectList<? extends Persistent> entities = findEntity(attribute, attributesOfEntity, entityDefinition, msg);
    if (entities.size() > 1) {
      throw new RMException(Message.MORE_THAN_ONE_RELATED_OBJECTS_FOUND.args(entityDefinition.getName(), msg));
    }
    if (entities.size() == 1) {
      return entities.get(0);
    }
    List<Object> key = Arrays.asList(entityDefinition, attributesOfEntity);
    if (_createdEntities.containsKey(key)) {
      return _createdEntities.get(key);
    }
    if (!shouldAutoCreateParent(entityDefinition) || attributesOfEntity.values().stream().allMatch(Objects::isNull)) {
      throw new RMException(Message.NO_RELATED_OBJECTS_FOUND.args(entityDefinition.getName(), msg));
    }
    Persistent entity = entityDefinition.newInstance();
    for (Map.Entry<String, Object> entry : attributesOfEntity.entrySet()) {
      entity.setValue(entry.getKey(), entry.getValue());
    }
    _createdEntities.put(key, entity);
    return entity;
  }

  /**
   * Finds the objects a reference of the rows' objects may name.
   *
   * @param attribute the reference
   * @param attributesOfEntity the values of the object referenced, by attribute name
   * @param entityDefinition the definition of the object referenced
   * @param msg receives the values looked for, for a message
   * @return the objects found
   */
  protected ObjectList<? extends Persistent> findEntity(Attribute attribute, HashMap<String, Object> attributesOfEntity,
      BusinessObjectDefinition<?> entityDefinition, StringBuffer msg) {
    ObjectQuery<? extends Persistent> query = entityDefinition.select();
    for (Map.Entry<String, Object> entry : attributesOfEntity.entrySet()) {
      Attribute attributeOfEntity = entityDefinition.getAttribute(entry.getKey());
      Object value = entry.getValue();
      if (msg.length() != 0) {
        msg.append(", ");
      }
      msg.append(attributeOfEntity.getFormLabel() + " = " + value);
      if (value == null) {
        query = query.where(attributeOfEntity.isNull());
      } else if (value instanceof String) {
        query = query.where(attributeOfEntity.isEqualToIgnoreCase(value));
      } else {
        query = query.where(attributeOfEntity.isEqualTo(value));
      }
    }
    return query.execute();
  }

  /**
   * @param entityDefinition the definition of an object a row references
   * @return whether a row may create it when none is found: when the definition allows it
   */
  protected boolean shouldAutoCreateParent(BusinessObjectDefinition<?> entityDefinition) {
    return isAutoCreateParentEntities();
  }

  /**
   * @return the definitions of the objects that belong to the rows' objects: columns through them
   *         set their values rather than find them
   */
  protected List<BusinessObjectDefinition> getDependentEntities() {
    return new ArrayList<BusinessObjectDefinition>();
  }

  /*
   * Whether a path goes through a dependent object
   */
  private boolean isDependent(AttributePath path) {
    return getDependentEntities().contains(path.getAttributes().get(0).getType());
  }

  /**
   * Sets the values of a row on its object, those of paths through dependent objects on those
   * objects, created when missing (an empty value creates none, nor clears a required value
   * of one).
   *
   * @param object the object
   * @param updateValuesByAttributeName the values, by attribute name
   * @throws RMException if a value is not valid
   */
  protected void populateObject(Persistent object, HashMap<String, Object> updateValuesByAttributeName) throws RMException {
    for (Map.Entry<String, Object> entry : updateValuesByAttributeName.entrySet()) {
      Attribute attribute = _bod.getAttribute(entry.getKey());
      Persistent target = object;
      Object value = entry.getValue();
      if (attribute instanceof AttributePath) {
        if (!isDependent((AttributePath) attribute) || value == null && (object.getValue(attribute) == null || attribute.isRequired())) {
          continue;
        }
        List<AttributeDefinition> steps = attribute.getAttributes();
        for (AttributeDefinition step : steps.subList(0, steps.size() - 1)) {
          Persistent next = (Persistent) target.getValue(step);
          if (next == null) {
            next = ((BusinessObjectDefinition<?>) step.getType()).newInstance();
            target.setValue(step, next);
          }
          target = next;
        }
        attribute = steps.get(steps.size() - 1);
      }
      target.setValue(attribute, toValue(attribute, value));
    }
  }

  /**
   * Converts a value read from a file to the type of an attribute: Excel numbers to text without
   * a decimal part, or to dates; texts to dates in the definition's date format if it has one.
   *
   * @param attribute the attribute
   * @param value the value
   * @return the value converted
   * @throws RMException if the value is not one of the attribute
   */
  protected Object toValue(Attribute attribute, Object value) throws RMException {
    Class<?> type = attribute.getType().getJavaClass();
    try {
      if (value instanceof Double && type == String.class) {
        value = BigDecimal.valueOf((Double) value).stripTrailingZeros().toPlainString();
      } else if (value instanceof Double && type == Date.class) {
        value = HSSFDateUtil.getJavaDate((Double) value);
      } else if (value instanceof String && type == Date.class && getDateFormat() != null) {
        value = new SimpleDateFormat(getDateFormat()).parse((String) value);
      }
      return attribute.getType().toValue(value);
    } catch (ParseException e) {
      throw new RMException(Message.INVALID_OBJECT_VALUE.args(attribute.getFormLabel(), value), e);
    } catch (IllegalArgumentException e) {
      throw new RMException(Message.INVALID_OBJECT_VALUE.args(attribute.getFormLabel(), value), e);
    }
  }

  /**
   * Adds an object to the collection for each indexed or named group of collection columns.
   */
  @Override
  protected void processEachCollectionObject(HashMap<String, HashMap<String, Object>> entityMap, Persistent uploadedObject)
      throws UploadRowErrorException {
    try {
      for (Map.Entry<String, HashMap<String, Object>> entry : entityMap.entrySet()) {
        Attribute collection = _bod.getAttribute(entry.getKey().substring(0, entry.getKey().lastIndexOf('.')));
        BusinessObjectDefinition<?> definition = (BusinessObjectDefinition<?>) collection.getType();
        Persistent member = definition.newInstance();
        for (Map.Entry<String, Object> value : entry.getValue().entrySet()) {
          Attribute attribute = definition.getAttribute(value.getKey());
          member.setValue(attribute, toValue(attribute, value.getValue()));
        }
        uploadedObject.addValue(collection, member);
      }
    } catch (RMException e) {
      throw new UploadRowErrorException(e);
    }
  }

  /**
   * Completes an object after its values are set, such as the objects that depend on it; does
   * nothing by default.
   *
   * @param object the object
   * @param updateValuesByAttributeName the values of the row
   * @throws RMException if the object cannot be completed
   */
  protected void processPostDependentEntities(Persistent object, HashMap<String, Object> updateValuesByAttributeName)
      throws RMException {
  }

  /**
   * Checks the object of a row against the row's values before it is validated; does nothing by
   * default.
   *
   * @param object the object
   * @param updateValuesByAttributeName the values of the row
   * @throws ValidationException if the row is not valid
   */
  protected void preValidateObject(Persistent object, HashMap<String, Object> updateValuesByAttributeName)
      throws ValidationException {
  }

  /**
   * Checks the object of a row before it is saved: by default that no other object has the value
   * of one of its unique attributes.
   *
   * @param object the object
   * @throws ValidationException if it is not valid
   */
  protected void validateObject(Persistent object) throws ValidationException {
    object.validateUniqueness();
  }

  /**
   * Saves the object of a row; it is committed with its batch.
   *
   * @param object the object
   * @param isCreateOrUpdate 0 for a new object, 1 for an update
   * @return the primary key of the object
   * @throws RMException if it cannot be saved
   */
  protected String doCreateOrUpdate(Persistent object, int isCreateOrUpdate) throws RMException {
    PersistenceService.getInstance().saveOrUpdate(object);
    _uncommittedObjects.add(object);
    return String.valueOf(object.getPrimaryKey());
  }

  /*
   * Commits the objects of the rows loaded since the last commit
   */
  private void commitRows() throws PersistenceException {
    if (_uncommittedRows.isEmpty()) {
      return;
    }
    List<UploadRow> committedRows = new ArrayList<UploadRow>(_uncommittedRows);
    try {
      PersistenceService ps = PersistenceService.getInstance();
      for (Persistent object : _uncommittedObjects) {
        ps.saveOrUpdate(object);
      }
      try {
        ps.commit();
      } catch (PersistenceException e) {
        // A batch that fails is committed again a row at a time, so that the rows already reported
        // keep their data; only the failure of the last row is thrown, for that row
        PersistenceException failure = e;
        PersistenceService.rollbackInstance();
        for (Persistent object : _uncommittedObjects) {
          try {
            ps.saveOrUpdate(object);
            ps.commit();
            failure = null;
          } catch (PersistenceException rowFailure) {
            PersistenceService.rollbackInstance();
            failure = rowFailure;
          }
        }
        if (failure != null) {
          throw failure;
        }
      }
      // the search server's index of the objects' type, once built, is kept current, as a form's save keeps it
      Application app = Application.getInstance();
      for (Persistent object : _uncommittedObjects) {
        if (app != null && app.shouldCreateIndexBuilderJob(object)) {
          EnterpriseSolrSearchServer.getInstance().addOrUpdateDocument(object);
        }
      }
    } finally {
      // A row whose commit fails alone is not tried again
      _uncommittedRows.clear();
      _uncommittedObjects.clear();
      _createdEntities.clear();
    }
    onPostBatchCommit(committedRows);
  }

  /**
   * Called after the rows of a batch are committed; does nothing by default.
   *
   * @param committedRows the rows
   * @throws PersistenceException if the subclass cannot handle them
   */
  protected void onPostBatchCommit(List<UploadRow> committedRows) throws PersistenceException {
  }

  /**
   * Called after a row that failed is rolled back; does nothing by default.
   */
  protected void onUploadRowRollback() {
  }
}
