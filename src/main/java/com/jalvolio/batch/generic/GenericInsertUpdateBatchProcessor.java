package com.jalvolio.batch.generic;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.app.admin.batchupload.GenericBatchUploadDefinitionForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.service.AbstractFormService;
import com.jalvolio.service.AbstractFormServiceFactory;
import com.jalvolio.ui.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The batch processor that inserts or updates the business objects of any definition through
 * their forms (the form service, AbstractFormService), so that the forms' checks apply: the
 * lookup columns of a row find the object it updates, else a new one is inserted (a definition
 * that is insert only skips the rows of objects that exist); the columns
 * through a reference find the object referenced. Collection columns replace the objects of the
 * collection. The definition gives the columns; subclasses add checks and defaults.
 */
public class GenericInsertUpdateBatchProcessor extends AbstractBatchProcessor {

  private static final Message NAME = new Message("Generic Insert/Update Batch Processor");

  @Override
  public Message getName() {
    return NAME;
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
   * @return no columns: those of the definition are used
   */
  @Override
  public List<BatchUploadColumnDefinition> getDefaultColumns() {
    return new ArrayList<BatchUploadColumnDefinition>();
  }

  /**
   * Inserts or updates the object of a row through its form. A row that fails is rolled back.
   */
  @Override
  protected void uploadRow(UploadRow row) throws UploadRowErrorException, UploadRowSkippedException {
    setValuesByIndexOrLabel(row.getValuesByIndexOrLabel());
    try {
      getValuesByAttributeName();
      HashMap<String, Object> updateValues = getUpdateValuesByAttributeName();
      changeDisplayValuesToCodeValues(getLookupValuesByAttributeName());
      changeDisplayValuesToCodeValues(updateValues);
      AbstractFormService<Persistent> service = createFormService(_bod);
      int isCreateOrUpdate = service.isCreateOrUpdate(getLookupValuesByAttributeName());
      row.setExists(isCreateOrUpdate == 1);
      if (isCreateOrUpdate == 1 && isInsertOnly()) {
        throw new UploadRowSkippedException(com.jalvolio.model.mdm.BatchUploadDefinition.INSERT_ONLY.getFormLabel());
      }
      validateCreateOrUpdate(isCreateOrUpdate);
      service.locateForm(updateValues);
      // the object and its collections are committed together, so that a collection in error leaves nothing saved
      PersistenceService.getInstance().setCommitDeferred(!getCollectionAttributes().isEmpty());
      String key = service.doCreateOrUpdate(isCreateOrUpdate, updateValues);
      if (!getCollectionAttributes().isEmpty()) {
        Persistent object = service.getForm().getObject();
        processCollectionAttributes(getCollectionAttributes(), object);
        PersistenceService.getInstance().setCommitDeferred(false);
        object.commit();
        // the search server's index of the object's type, once built, is kept current with what is committed
        Application app = Application.getInstance();
        if (app != null && app.shouldCreateIndexBuilderJob(object)) {
          EnterpriseSolrSearchServer.getInstance().addOrUpdateDocument(object);
        }
      }
      if (isCreateOrUpdate == 0) {
        row.setCreated(key);
      } else {
        row.setUpdated(key);
      }
      processAdditionalAttributesPostUpload(row);
    } catch (RMException e) {
      PersistenceService.rollbackInstance();
      if (e instanceof UploadRowSkippedException) {
        throw (UploadRowSkippedException) e;
      }
      throw new UploadRowErrorException(e);
    }
  }

  /*
   * Returns a new form service of a business object, with the settings of the upload
   */
  private AbstractFormService<Persistent> createFormService(BusinessObjectDefinition<?> bod) {
    AbstractFormService<Persistent> service = AbstractFormServiceFactory.getInstance().getFormService(bod);
    service.setDateFormat(getDateFormat());
    service.setBatchUploadId(getBatchUploadId());
    service.setSkipRequiredFieldsValidation(isSkipRequiredFieldsValdiation());
    service.setAutoCreateParentEntities(isAutoCreateParentEntities());
    return service;
  }

  /**
   * Checks a row once it is known whether it inserts or updates, before anything is saved; does
   * nothing by default.
   *
   * @param isCreateOrUpdate 0 for an insert, 1 for an update
   * @throws RMException if the row may not be loaded
   */
  protected void validateCreateOrUpdate(int isCreateOrUpdate) throws RMException {
  }

  /**
   * Does what a subclass needs after the object of a row is saved; does nothing by default.
   *
   * @param uploadRow the row
   */
  protected void processAdditionalAttributesPostUpload(UploadRow uploadRow) {
  }

  /**
   * Loads each indexed or named group of collection columns into an object of the collection.
   */
  @Override
  protected void processEachCollectionObject(HashMap<String, HashMap<String, Object>> entityMap, Persistent uploadedObject)
      throws UploadRowErrorException {
    HashMap<BusinessObjectDefinition, Boolean> processedBods = new HashMap<BusinessObjectDefinition, Boolean>();
    try {
      for (Map.Entry<String, HashMap<String, Object>> entry : entityMap.entrySet()) {
        Attribute parentAttribute = _bod.getAttribute(entry.getKey().substring(0, entry.getKey().lastIndexOf('.')));
        BusinessObjectDefinition bod = (BusinessObjectDefinition) parentAttribute.getType();
        HashMap<String, Object> values = entry.getValue();
        values.put(parentAttribute.getAttributes().get(parentAttribute.getAttributes().size() - 1).getInverse().getName(),
            uploadedObject);
        setCollectionAttributeName(entry.getKey(), parentAttribute, values);
        AbstractFormService<Persistent> service = createFormService(bod);
        validateCollections(processedBods, bod, uploadedObject, parentAttribute, values, service);
        processEachCollectionObject(processedBods, bod, uploadedObject, parentAttribute, values, service);
      }
    } catch (RMException e) {
      throw new UploadRowErrorException(e);
    }
  }

  /**
   * Checks the values of an object of a collection before it is loaded; does nothing by default.
   *
   * @param processedBods the definitions of the collections loaded so far for the row
   * @param bod the definition of the objects of the collection
   * @param uploadedObject the object of the row
   * @param parentAttribute the collection
   * @param updateCollectionValuesByAttributeName the values, by attribute name
   * @param abstractFormService the form service of the collection's objects
   * @throws ValidationException if the values are not valid
   */
  protected void validateCollections(HashMap<BusinessObjectDefinition, Boolean> processedBods, BusinessObjectDefinition bod,
      Persistent uploadedObject, Attribute parentAttribute, HashMap<String, Object> updateCollectionValuesByAttributeName,
      AbstractFormService<Persistent> abstractFormService) throws ValidationException {
  }

  /**
   * Loads an object of a collection. The first time a row loads the collection, its objects are
   * deleted if {@link #shouldDeleteExistingCollectionObject(BusinessObjectDefinition, Attribute)}
   * says so; the object is then inserted or updated through its form (its lookup values from
   * {@link #getCollectionLookupAttributes(BusinessObjectDefinition, HashMap)}), or added to the
   * collection without one.
   *
   * @param processedBods the definitions of the collections loaded so far for the row
   * @param bod the definition of the objects of the collection
   * @param uploadedObject the object of the row
   * @param parentAttribute the collection
   * @param updateCollectionValuesByAttributeName the values, by attribute name
   * @param abstractFormService the form service of the collection's objects
   * @throws RMException if the object cannot be loaded
   */
  protected void processEachCollectionObject(HashMap<BusinessObjectDefinition, Boolean> processedBods, BusinessObjectDefinition bod,
      Persistent uploadedObject, Attribute parentAttribute, HashMap<String, Object> updateCollectionValuesByAttributeName,
      AbstractFormService<Persistent> abstractFormService) throws RMException {
    if (processedBods.put(bod, Boolean.TRUE) == null && shouldDeleteExistingCollectionObject(bod, parentAttribute)) {
      deleteExistingCollectionObject(uploadedObject, parentAttribute);
    }
    if (useFormForProcessingParentAttribute(parentAttribute)) {
      int isCreateOrUpdate = abstractFormService.isCreateOrUpdate(getCollectionLookupAttributes(bod, updateCollectionValuesByAttributeName));
      abstractFormService.locateForm(updateCollectionValuesByAttributeName);
      abstractFormService.doCreateOrUpdate(isCreateOrUpdate, updateCollectionValuesByAttributeName);
    } else {
      abstractFormService.createAndPopulateObject(updateCollectionValuesByAttributeName, parentAttribute, uploadedObject);
    }
  }

  /**
   * @param parentAttribute a collection
   * @return whether its objects are loaded through their forms: true by default
   */
  protected boolean useFormForProcessingParentAttribute(Attribute parentAttribute) {
    return true;
  }

  /**
   * @param bod the definition of the objects of a collection
   * @param attribute the collection
   * @return whether a row deletes the objects of the collection before loading its own: true by
   *         default
   */
  protected boolean shouldDeleteExistingCollectionObject(BusinessObjectDefinition bod, Attribute attribute) {
    return true;
  }

  /**
   * @param bod the definition of the objects of a collection
   * @param updateCollectionValuesByAttributeName the values of one of them
   * @return the values that find the object to update: none by default, so objects are inserted
   */
  protected HashMap<String, Object> getCollectionLookupAttributes(BusinessObjectDefinition bod,
      HashMap<String, Object> updateCollectionValuesByAttributeName) {
    return new HashMap<String, Object>();
  }
}
