package com.ibm.emptoris.ssm.service.supplier;

import com.ibm.emptoris.ssm.service.ServiceUploadRow;
import com.ibm.emptoris.ssm.service.WebServiceProcessor;
import com.ibm.emptoris.ssm.service.v10.type.PhoneNumber;
import com.ibm.emptoris.ssm.service.v10.type.key.PhoneNumberKey;
import com.jalvolio.app.mdm.phonenumber.action.DeleteSupplierPhoneNumberAction;
import com.jalvolio.app.mdm.phonenumber.batch.PhoneNumberBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class on the web service boundary that calls into the phone number validation
 * and update functionality.  This is specifically targeted towards updating
 * supplier phone numbers.
 */
public class PhoneNumberProcessor extends WebServiceProcessor {

    private DataSource _dataSource;
    private Supplier _supplier;

    public PhoneNumberProcessor (Supplier supplier, DataSource dataSource, boolean isCreate, boolean ignoreNullFields) {
        super(SupplierPhoneNumber.DEFINITION);
        _dataSource = dataSource;
        _supplier = supplier;
        setIgnoreNullFields(ignoreNullFields);
        setIsCreate(isCreate);
    }

    /**
     * Inner class that extends the batch processor that actually does the work.
     */
    protected class PhoneNumberServiceProcessor extends PhoneNumberBatchProcessor {

        private List<PhoneNumber> _phoneNumbers; // The service phone numbers
        private PhoneNumber _currentPhoneNumber; // Currently processing
        private int _isCreateOrUpdate;

        public PhoneNumberServiceProcessor(List<PhoneNumber> phoneNumbers) {
            _phoneNumbers = phoneNumbers;
        }

        /**
         * Handles all of the bootstrapping of the processor.
         * @throws RMException - For errors
         */
        @SuppressWarnings("unchecked")
        protected void update() throws RMException {
            // The data source is checked before any existing phone is read or removed, so a
            // failure here leaves the supplier untouched.
            validateDataSource(_dataSource);
            setBusinessObjectDefinition((BusinessObjectDefinition) MetadataManager.getInstance().getType(SupplierPhoneNumber.DEFINITION.getClassName()));
            if (_phoneNumbers == null) {
                // If a null list is passed and null fields are ignored
                // then leave the existing phones alone; otherwise treat
                // it as an empty list (delete all existing phones)
                if (isIgnoreNullFields()) {
                    return;
                } else {
                    _phoneNumbers = new ArrayList<PhoneNumber>();
                }
            }
            // Create a list of all existing phones that are being
            // removed - this is used to validate the change
            List<SupplierPhoneNumber> phone2Remove = new ArrayList<SupplierPhoneNumber>();
            // An existing phone is kept only if some incoming phone matches it by internal id or
            // data source app id. Any other existing phone is queued for deletion.
            for (SupplierPhoneNumber phoneNumber : _supplier.getPhoneNumbers()) {
                if (getPojo(phoneNumber) == null) {
                    phone2Remove.add(phoneNumber);
                }
            }
            // This check runs before any delete. If it rejects the change, it throws while every
            // existing phone is still in place.
            validateUserCanChangeSupplierCollection(_supplier.isMaster(),
                    _supplier.getPrimaryFaxNumber(), _supplier.getPrimaryPhoneNumber(),
                    phone2Remove, _supplier.getPhoneNumbers(), _phoneNumbers);
            // First remove all phones that are no longer in the list
            DataAction deleteAction = SupplierPhoneNumber.DEFINITION.createDataAction(DeleteSupplierPhoneNumberAction.class);
            for (SupplierPhoneNumber phoneNumber : phone2Remove) {
                // The key is set per phone so that the delete action is tied to the phone being
                // removed.
                setBusinessObjectKey(new PhoneNumberKey(phoneNumber));
                performAction(phoneNumber, deleteAction);
            }
            // Both primaries are cleared here, and populateObject sets them again only for
            // incoming primary "main" or "fax" phones. If the list has no such phone, the supplier
            // ends with no primary.
            _supplier.setPrimaryPhoneNumber(null);
            _supplier.setPrimaryFaxNumber(null);
            for (PhoneNumber phone : _phoneNumbers) {
                _currentPhoneNumber = phone;
                Map<Attribute,Object> attributeValues = new HashMap<Attribute,Object>();
                // Internal id, when present, is the attribute flagged true. Otherwise data source
                // app id is flagged. This follows the same order phoneEqual uses to match phones.
                if (phone.getInternalId() != null) {
                    addAttributeValue(attributeValues, SupplierPhoneNumber.ID, phone.getInternalId(), true);
                    addAttributeValue(attributeValues, SupplierPhoneNumber.DATA_SOURCE_APP_ID, phone.getDataSourceAppId(), false);
                } else {
                    addAttributeValue(attributeValues, SupplierPhoneNumber.DATA_SOURCE_APP_ID, phone.getDataSourceAppId(), true);
                }
                addAttributeValue(attributeValues, SupplierPhoneNumber.SUPPLIER, _supplier, false);
                addAttributeValue(attributeValues, SupplierPhoneNumber.TYPE, getType(phone), false);
                addAttributeValue(attributeValues, SupplierPhoneNumber.NUMBER, phone.getNumber(), false);
                try {
                    // Lookup and column state is cleared and rebuilt for every phone, so values
                    // from the previous row cannot carry over.
                    getLookupAttributes().clear();
                    getColumnsByLabelOrIndex().clear();
                    ServiceUploadRow uploadRow = createServiceUpLoadRow(attributeValues, getColumnsByLabelOrIndex(), _dataSource);
                    getLookupAttributes().addAll(getKeyAttributes());
                    validateDataSource(_dataSource);
                    init(_dataSource, 1);
                    uploadRow(uploadRow);
                } catch (UploadRowErrorException ure) {
                    throw new RMException(ure.getReason(), ure.getCause());
                } catch (UploadRowSkippedException uls) {
                    throw new RMException(uls.getReason(), uls.getCause());
                }
            }
        }

        /**
         * After the completion of a row the information is checked to see if the value
         * needs to be saved somewhere else.  This is an override so we can grab the
         * value while it is in flight.
         */
        @Override
        public int isCreateOrUpdate(HashMap<String,Object> lookupValuesByAttributeName) throws RMException {

            // The result is stored so that populateObject can read it. The field keeps the value
            // from the last call.
            _isCreateOrUpdate = super.isCreateOrUpdate(lookupValuesByAttributeName);
            return _isCreateOrUpdate;
        }

        /**
         * Sets fields when creating or modifying an {@link SupplierPhoneNumber} object.
         */
        @Override
        protected void populateObject(Persistent object, HashMap<String,Object> updateValuesByAttributeName) throws RMException
        {
        	super.populateObject(object, updateValuesByAttributeName);
        	
            SupplierPhoneNumber phone = (SupplierPhoneNumber)object;

        	// These comparisons are case-sensitive. getType lower-cases the type for primary
        	// phones, so a primary "MAIN" still matches.
        	if (_currentPhoneNumber.isPrimary() && "main".equals(phone.getType())) {
                _supplier.setPrimaryPhoneNumber(phone);
            } else if (_currentPhoneNumber.isPrimary() && "fax".equals(phone.getType())) {
                _supplier.setPrimaryFaxNumber(phone);
            }
            // Copy the master phone's values to the source phones that reference it
            if (1 == _isCreateOrUpdate && _supplier.isMaster()){
                ObjectQuery<SupplierPhoneNumber> query = SupplierPhoneNumber.select()
    		    .where(SupplierPhoneNumber.REFERENCE_MASTER_RECORD
    			.isEqualTo(phone.getId()));
                List<SupplierPhoneNumber> referencedSourcePhones = query.execute();
                for (SupplierPhoneNumber sourcePhone : referencedSourcePhones){
                    PersistenceService psInstance = PersistenceService.getInstance();
                    sourcePhone.setType(phone.getType());
                    sourcePhone.setNumber(phone.getNumber());
                    // Each source phone is saved one at a time, inside the loop.
                    sourcePhone.setEnableAutoSyncSupplier(true);
                    psInstance.saveOrUpdate(sourcePhone);
                }
            }   
        }

        /**
         * Gets the type for the pojo (normalizes a fax/main type to lower
         * case if the phone is primary).
         * @param phone - The phone number pojo.
         * @return - The possibly corrected type.
         */
        private String getType(PhoneNumber phone) {
            // For example, a primary phone with type "FAX" returns "fax", while a non-primary
            // "FAX" returns "FAX" unchanged.
            if (phone.isPrimary() && "fax".equalsIgnoreCase(phone.getType())) {
                return "fax";
            } if (phone.isPrimary() && "main".equalsIgnoreCase(phone.getType())) {
                return "main";
            }  else {
                return phone.getType();
            }
        }

        /**
         * Gets the corresponding pojo for the MDM phone number.
         * @param mdm - The MDM pojo.
         * @return - The corresponding pojo object used in the update.
         */
        private PhoneNumber getPojo(SupplierPhoneNumber mdm) {
            // The first match wins. If two incoming phones share an id, only the first one keeps
            // the existing phone.
            for (PhoneNumber pojo : _phoneNumbers) {
                if (phoneEqual(mdm, pojo)) {
                    return pojo;
                }
            }
            return null;
        }

        /**
         * Attempts to find the mapping between the MDM number and the pojo.
         * @param mdm - The MDM object.
         * @param pojo - The POJO from the service call.
         * @return - True if the pojo/MDM combination represent the
         * same phone number.
         */
        private boolean phoneEqual(SupplierPhoneNumber mdm, PhoneNumber pojo) {
            // Try by internal id
            if (pojo.getInternalId() != null) {
                // An internal id takes precedence. If it is set but differs, the data source app
                // id is never compared.
                return pojo.getInternalId().equals(mdm.getId());
            } else if (pojo.getDataSourceAppId() != null) {
                return pojo.getDataSourceAppId().equals(mdm.getDataSourceAppId());
            }
            // An incoming phone with neither id matches no existing phone, so it never protects an
            // existing phone from deletion.
            return false;
        }

        /**
         * Override to make sure the supplier is the main object that
         * is used as the parent.
         */
        @Override
        protected ObjectList<? extends Persistent> findEntity(Attribute attribute, HashMap<String,Object> attributesOfEntity,
                BusinessObjectDefinition<?> entityDefinition, StringBuffer msg)
        {
            // Any Supplier lookup resolves to this processor's supplier without a query. Other
            // definitions fall through to the default search.
            if (Supplier.DEFINITION.equals(entityDefinition) && _supplier != null) {
                List<Supplier> parentList = new ArrayList<Supplier>();
                parentList.add(_supplier);
                return new DefaultObjectList<Supplier>(parentList);
            } else {
                return super.findEntity(attribute, attributesOfEntity, entityDefinition, msg);
            }
        }
    }

    /**
     * Sets up the attributes, creates the appropriate data action and then
     * handles the data being uploaded as an MDM upload row.
     * @param phoneNumbers - The list of phones that will be processed.
     */
    public void update(List<PhoneNumber> phoneNumbers) throws RMException {

        // A new inner processor is made on each call, so its per-call state is not shared.
        PhoneNumberServiceProcessor processor = new PhoneNumberServiceProcessor(phoneNumbers);
        processor.update();
    }

    protected class SupplierPhoneNumberServiceForm extends WebServiceFormProcessor<SupplierPhoneNumber> {

        protected SupplierPhoneNumberServiceForm() {
            super(SupplierPhoneNumber.DEFINITION);
        }
    }

    @Override
    protected WebServiceFormProcessor getWebServiceFormProcessor() {
        // The form processor is created lazily on first use and reused after that.
        if (_wsFromProcessor == null) {
            _wsFromProcessor = new SupplierPhoneNumberServiceForm();
        }
        return _wsFromProcessor;
    }

}
