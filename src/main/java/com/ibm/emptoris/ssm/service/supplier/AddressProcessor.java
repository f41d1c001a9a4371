/*
 * Replaces a supplier's addresses with the list in a web-service request by driving an
 * AddressBatchProcessor one row at a time. update builds an AddressServiceProcessor, which deletes
 * the supplier's addresses that match nothing in the request and clears the legal and PO box
 * links. It then turns each request address into an attribute map and uploads it as a one-row
 * batch. During each upload, populateObject relinks primary addresses as legal or PO box and, for
 * a master supplier, copies the saved address onto the source addresses that reference it.
 * findEntity answers supplier lookups with this processor's supplier, so each uploaded address is
 * attached to it.
 */
package com.ibm.emptoris.ssm.service.supplier;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.ibm.emptoris.ssm.service.ServiceUploadRow;
import com.ibm.emptoris.ssm.service.WebServiceProcessor;
import com.ibm.emptoris.ssm.service.type.key.StateKey;
import com.ibm.emptoris.ssm.service.v10.type.POBoxAddress;
import com.ibm.emptoris.ssm.service.v10.type.StreetAddress;
import com.ibm.emptoris.ssm.service.v10.type.key.AddressKey;
import com.jalvolio.app.mdm.address.action.DeleteAddressAction;
import com.jalvolio.app.mdm.address.batch.AddressBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.mdm.Supplier;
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

public class AddressProcessor 
extends WebServiceProcessor
{
  
    private DataSource _dataSource;
    private Supplier _supplier;
    
    /**
     * ignoreNullFields decides whether a null address list leaves the supplier's addresses alone
     * or removes all of them; isCreate is passed to the base processor.
     */
    public AddressProcessor(Supplier supplier, DataSource dataSource, boolean isCreate, boolean ignoreNullFields )
    {
        super( Address.DEFINITION);
        
        this._dataSource = dataSource;
        this._supplier = supplier;
        this.setIgnoreNullFields(ignoreNullFields);
        this.setIsCreate(isCreate);
    }

    protected class AddressServiceProcessor extends AddressBatchProcessor
    {
       
        /**
         * Request addresses; a null list becomes an empty one in update unless null fields are
         * ignored.
         */
        private List<com.ibm.emptoris.ssm.service.v10.type.Address> _addresses;
        /**
         * Address currently being uploaded; populateObject reads its primary flag, so it is set
         * before uploadRow for each row.
         */
        private com.ibm.emptoris.ssm.service.v10.type.Address _currentAddresses;
        /**
         * Last result of isCreateOrUpdate for the current row, checked against 1 in
         * populateObject.
         */
        private int _isCreateOrUpdate;
        public AddressServiceProcessor( List<com.ibm.emptoris.ssm.service.v10.type.Address> addresses )
        {
            _addresses = addresses;
            
        }

        /**
         * Steps run in a fixed order: validate the data source, delete the unmatched addresses,
         * clear the legal and PO box links, then upload each request address. Clearing the links
         * before the uploads lets only this request's primary addresses set them again.
         */
        protected void update()
            throws RMException
        {
            this.validateDataSource(AddressProcessor.this._dataSource);
            this.setBusinessObjectDefinition((BusinessObjectDefinition<Address>) MetadataManager.getInstance().getType( Address.DEFINITION.getClassName()) );
           
            
            if ( this._addresses == null )
            {
                if ( AddressProcessor.this.isIgnoreNullFields() )
                {
                    return; // ignore null fields
                }
                else
                {
                    // an empty list removes all existing addresses
                    this._addresses = new ArrayList<com.ibm.emptoris.ssm.service.v10.type.Address>();
                }
            }
             List<Address> address2Remove = new ArrayList<Address>();
          
            
            
            // An existing address is kept only if some request address matches it by internal id
            // or data source app id (see addressEqual); every other address is queued for
            // deletion.
            for ( Address address: AddressProcessor.this._supplier.getAddresses())
            {
                // find address to remove
                if ( this.getPojo(address) == null )
                {
                    // remove
                    address2Remove.add(address);
                }
            }
            
            AddressProcessor.this.validateUserCanChangeSupplierCollection( 
                    AddressProcessor.this._supplier.isMaster(), 
                    AddressProcessor.this._supplier.getLegalAddress(), 
                    AddressProcessor.this._supplier.getPoboxAddress(), 
                    address2Remove, 
                    AddressProcessor.this._supplier.getAddresses(), 
                    _addresses);
                    
            
            // One delete action is shared by all removals; the business object key is set to each
            // address before that address is deleted.
            DataAction action = Address.DEFINITION.createDataAction(DeleteAddressAction.class);
            
            for ( Address address : address2Remove )
            {
                AddressProcessor.this.setBusinessObjectKey( new AddressKey(address) );
                AddressProcessor.this.performAction(address, action);
            }
            
            // If the request has no primary legal or PO box address, the supplier ends with these
            // links null.
            AddressProcessor.this._supplier.setLegalAddress(null);
            AddressProcessor.this._supplier.setPoboxAddress(null);
            
            for ( com.ibm.emptoris.ssm.service.v10.type.Address address : _addresses )
            {
                AddressProcessor.this.initRow();

                this._currentAddresses = address;
                Map<Attribute,Object> attributeValues = new HashMap<Attribute,Object>();
                // The last argument is true only for the identifying attribute. That is the
                // internal id when one is given, with the data source app id as an ordinary value;
                // otherwise it is the data source app id.
                if ( address.getInternalId() != null )
                {
                    AddressProcessor.this.addAttributeValue(attributeValues, Address.ID, address.getInternalId(), true);
                    AddressProcessor.this.addAttributeValue(attributeValues, Address.DATA_SOURCE_APP_ID, address.getDataSourceAppId(), false);                    
                }
                else
                {
                     AddressProcessor.this.addAttributeValue(attributeValues, Address.DATA_SOURCE_APP_ID, address.getDataSourceAppId(), true);
                }
               
                AddressProcessor.this.addAttributeValue(attributeValues, Address.SUPPLIER, AddressProcessor.this._supplier, false);
                AddressProcessor.this.addAttributeValue(attributeValues, Address.POSTAL_CODE, address.getPostalCode(), false);
                AddressProcessor.this.addAttributeValue(attributeValues, Address.CITY, address.getCity(), false);
                // getType yields "pobox" for a PO box, "legal" for a primary street address, and
                // otherwise the street address's own type.
                AddressProcessor.this.addAttributeValue(attributeValues, Address.TYPE, getType(address), false);
                AddressProcessor.this.addAttributeValue(attributeValues, Address.country().countryCode(), address.getCountryCode(), false);
                // The state is looked up by name together with country code and stored as its
                // short name. A lookup failure is rethrown with the entity, the state type, the
                // key identifier ("null" when no state is given) and the attribute name.
                StateKey stateKey = address.getStateName() == null ? null : new StateKey(address.getStateName(), address.getCountryCode() );
                try
                {
                    AddressProcessor.this.addAttributeValue(attributeValues, Address.state().shortName(), stateKey == null ? null : (( State)stateKey.resolve()).getShortName(), false);
                }
                catch( RMException rme )
                {
                    
                    throw new RMException( MessageWS.RESOLVE_ATTRIBUTE_ERROR.args( Address.DEFINITION.getSimpleName(), Address.state().getType().getSimpleName(), stateKey == null ? "null": stateKey.getKeyIdentifier(), Address.state().getName(), rme ));
                }
                if ( address instanceof StreetAddress)
                {
                   AddressProcessor.this.addAttributeValue(attributeValues, Address.STREET1, ((StreetAddress)address).getStreet1(), false);
                   AddressProcessor.this.addAttributeValue(attributeValues, Address.STREET2, ((StreetAddress)address).getStreet2(), false);
                }
                else if ( address instanceof POBoxAddress )
                {
                    AddressProcessor.this.addAttributeValue(attributeValues, Address.STREET1, ((POBoxAddress)address).getPoBoxNumber(), false);
                    AddressProcessor.this.forceAttribute(attributeValues, Address.STREET2, null);
                }
                
                try
                {
                    // The lookup attributes and column map belong to the batch processor and
                    // persist across rows. They are cleared for each address, and the key
                    // attributes are added again after the row is built.
                    this.getLookupAttributes().clear();
                    this.getColumnsByLabelOrIndex().clear();
                    ServiceUploadRow uploadRow = AddressProcessor.this.createServiceUpLoadRow(attributeValues, this.getColumnsByLabelOrIndex(), AddressProcessor.this._dataSource);
                    getLookupAttributes().addAll(AddressProcessor.this.getKeyAttributes());
                    validateDataSource(AddressProcessor.this._dataSource);
                    // Initialised with a count of 1 because each address is uploaded as its own
                    // one-row batch.
                    init(AddressProcessor.this._dataSource, 1);
                    this.uploadRow(uploadRow);
                }
                catch( UploadRowErrorException ure)
                {
                    // Row errors and skips become RMException with the same reason and cause, so
                    // one failing address stops the loop and the remaining addresses are not
                    // uploaded.
                    throw new RMException( ure.getReason(), ure.getCause() );
                }
                catch( UploadRowSkippedException uls)
                {
                    throw new RMException( uls.getReason(), uls.getCause() );
                }
                
            }
            
        }
        @Override
        public int isCreateOrUpdate(HashMap<String, Object> lookupValuesByAttributeName)
            throws RMException
        {
            // The result is kept so populateObject, which runs later for the same row, can check
            // it.
            this._isCreateOrUpdate = super.isCreateOrUpdate(lookupValuesByAttributeName);
            
            return this._isCreateOrUpdate;
        }
        
        
        @Override
        protected void populateObject(Persistent object, HashMap<String, Object> updateValuesByAttributeName)
            throws RMException
        {
          super.populateObject(object, updateValuesByAttributeName);
          Address address = (Address) object;
          // a primary address becomes the supplier's legal or PO box address, depending on its type
          if (  _currentAddresses.isPrimary() && "legal".equals(address.getType())  )
          {
              AddressProcessor.this._supplier.setLegalAddress(address);
          }
          else if ( _currentAddresses.isPrimary() && "pobox".equals(address.getType())  )
          {
              AddressProcessor.this._supplier.setPoboxAddress(address);
          }
            
          // Runs only when isCreateOrUpdate returned 1 and the supplier is a master record.
          if ( 1 == _isCreateOrUpdate && AddressProcessor.this._supplier.isMaster() )
          {
              // copy the master address onto the source addresses that reference it
              ObjectQuery<Address> query = Address.select().where(Address.REFERENCE_MASTER_RECORD.isEqualTo(address.getId()));
              List<Address> referencedSourceAddresses = query.execute();
              
              for (Address sourceAddress : referencedSourceAddresses)
              {
                  PersistenceService psInstance = PersistenceService.getInstance();
                  
                  sourceAddress.setType( address.getType() );
                  sourceAddress.setStreet1(address.getStreet1() );
                  sourceAddress.setStreet2(address.getStreet2());
                  sourceAddress.setState(address.getState());
                  sourceAddress.setCity(address.getCity());
                  sourceAddress.setCountry(address.getCountry());
                  sourceAddress.setPostalCode(address.getPostalCode());
                  // Each source address gets the master's type, street lines, state, city, country
                  // and postal code, has auto sync enabled and is saved on its own through
                  // PersistenceService.
                  sourceAddress.setEnableAutoSyncSupplier(true); // Activating SyncAddress in synchronize                  
                  psInstance.saveOrUpdate(sourceAddress);
              }
          }
        }


        /**
         * Linear search returning the first request address that matches, or null when none does.
         */
        private com.ibm.emptoris.ssm.service.v10.type.Address getPojo(Address address)
        {
            for ( com.ibm.emptoris.ssm.service.v10.type.Address newAddress : this._addresses )
            {
                if ( this.addressEqual(address, newAddress) )
                {
                    return newAddress;
                }
            }
            return null;
        }
        private String getType( com.ibm.emptoris.ssm.service.v10.type.Address address )
        {
            if ( address instanceof POBoxAddress )
            {
                return "pobox";
            }
            else if ( address.isPrimary() && address instanceof StreetAddress)
            {
                return "legal";
            }
            return ((StreetAddress)address).getType();        }
        /**
         * The internal id takes precedence. A request address with internal id 7 matches only the
         * record with id 7, even when its data source app id equals another record's. A request
         * address with neither id matches nothing.
         */
        private boolean addressEqual(Address mdm, com.ibm.emptoris.ssm.service.v10.type.Address pojo)
        {
            
            if ( pojo.getInternalId() != null  )
            {
                return pojo.getInternalId().equals(mdm.getId());
                
            }
            else if ( pojo.getDataSourceAppId() != null )
            {
                return pojo.getDataSourceAppId().equals(mdm.getDataSourceAppId());
            }
            return false;
        }
        @Override
        protected ObjectList<? extends Persistent> findEntity(Attribute attribute, HashMap<String, Object> attributesOfEntity,
                BusinessObjectDefinition<?> entityDefinition, StringBuffer msg)
        {
           
            // A supplier lookup for an address row always returns a one-element list holding this
            // processor's supplier, so the row's attribute values do not select the parent; other
            // lookups use the default search.
            if ( Supplier.DEFINITION.equals(entityDefinition) && AddressProcessor.this._supplier != null )  
            {
                List<Supplier> parentList = new ArrayList<Supplier>();
                parentList.add(AddressProcessor.this._supplier);
                return new DefaultObjectList(parentList);
            }
            return super.findEntity(attribute, attributesOfEntity, entityDefinition, msg);
        }
    }
    
    /**
     * A new inner processor is built for each call, so row state and the address list are not
     * carried between calls.
     */
    public void update( List<com.ibm.emptoris.ssm.service.v10.type.Address> addresses ) throws RMException
    {
        AddressServiceProcessor processor = new AddressServiceProcessor(addresses);
        processor.update();
    }
   
    
    
    
    protected class AddressServiceForm extends WebServiceFormProcessor<Address>
    {

        protected AddressServiceForm()
        {
            super(Address.DEFINITION);
        }
        
    }
    
    
    
    @Override
    protected WebServiceFormProcessor getWebServiceFormProcessor()
    {
        // Created on first use and then reused through the inherited _wsFromProcessor field.
        if ( _wsFromProcessor == null )
        {
            _wsFromProcessor = new  AddressServiceForm();
        }
        return _wsFromProcessor;
    }

	

}
