/*
 * Edits a supplier address and switches it between a street layout and a post-office-box layout,
 * keyed on the type value "pobox". The constructor adds the type and supplier controls, then the
 * address controls. The type listener and setObject each relabel street1, city and postal code and
 * hide street2, state and country for a box address; otherwise they restore the labels captured
 * while the form was built. Choosing a country reloads the state choices. On commit for a master
 * supplier, the master's fields are copied onto source addresses that reference it, or, for a new
 * master address, a copy is created for each attached source supplier after the master is
 * committed.
 */
package com.jalvolio.app.mdm.address;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.Country;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class AddressForm extends BaseForm {

    private SelectControl _state;
    private FormControl   _country;
    private FormControl   _addressType;
    /**
     * Written by the type listener and setObject; the draw methods read it to set initial
     * visibility.
     */
    private boolean       isPOBoxAddress = false;
    private FormControl   _street1;
    private FormControl   _street2;
    private FormControl   _city;
    private FormControl   _postalCode;
    /**
     * Default labels captured in drawFormForAddress so the non-box branch can put them back after
     * a box relabel.
     */
    private Message       _street1Label;
    private Message       _cityLabel;
    private Message       _postalCodeLabel;

    public AddressForm() {
        super(Address.DEFINITION);
        
        addGroup(Message.OBJECT_DETAILS.args(Address.DEFINITION.getName()), 4);
        
        _addressType = addControl(Address.TYPE);

        // Only the exact value "pobox" selects the box layout; any other value, including null,
        // restores the street layout.
        _addressType.addActionListener(new BaseActionListener () {
            public void actionPerformed(ActionEvent event) {
                if("pobox".equals(_addressType.getValue())) {
                 	isPOBoxAddress = true;
                 	_street1.setLabel(MessageVSM.PO_BOX_NUMBER);
                 	_city.setLabel(MessageVSM.PO_CITY);
                 	_postalCode.setLabel(MessageVSM.PO_ZIP);
                 	_street2.setVisible(false);
                 	_state.setVisible(false);
                 	_country.setVisible(false);
                    }
                else
                {
                    isPOBoxAddress = false;
                	_street1.setLabel(_street1Label);
                	_city.setLabel(_cityLabel);
                	_postalCode.setLabel(_postalCodeLabel);
                	_street2.setVisible(true);
                	_state.setVisible(true);
                	_country.setVisible(true);

                }
            }
        });
        
        addControl(Address.SUPPLIER);
        startNewRow();
        
        
        if(isPOBoxAddress) {
        drawAddressFormForPOBox();
        }
        else
        {
        // This layout creates every control the type listener and setObject touch, including
        // _street2, _state and _country, and captures the default labels.
        drawFormForAddress();
        }
                 
    }
    
    /**
     * The options are cleared first, so a null country leaves the state list empty; otherwise the
     * choices become that country's states allowed by row-level security, sorted by name.
     */
    private void doCountryChanged() {
        _state.removeAllOptions();
        
        Country country = (Country)_country.getValue();
        if (country != null) {
            ObjectQuery<State> query = State.DEFINITION.getRowLevelSecurity().where(State.COUNTRY.isEqualTo(country)).orderBy(State.NAME);
            _state.setQuery(query);
            
        }
    }

    @Override
    public void commitChanges() throws PersistenceException {
      
    	// Set only when a master supplier's address is not yet saved, because the copies must
    	// point at the committed master.
    	boolean deferredToPostCommit = false;
        Address masterAddressToBeSaved = (Address) getObject();
        
        Supplier supplier = masterAddressToBeSaved.getSupplier();
        if (supplier.isMaster()) {
           
        	/**
        	 * If new master address is being created, hold off creating source addresses
        	 * until we commit this address.
        	 */
        	if(! masterAddressToBeSaved.isSaved()) {
        		deferredToPostCommit = true;
        	}
        	else { 
        		
        	/* Query to find source addresses that reference the master address */
             ObjectQuery<Address>  query = Address.select().where(Address.REFERENCE_MASTER_RECORD.isEqualTo(masterAddressToBeSaved.getId()));
             List<Address> referencedSourceAddresses = query.execute();

             // Each source address has its type, streets, state, city, country and postal code
             // overwritten from the master and is saved before the master itself is committed
             // below.
             for (Address address : referencedSourceAddresses) {
                    PersistenceService psInstance = PersistenceService.getInstance();
                    		
                    address.setType(masterAddressToBeSaved.getType());
                    address.setStreet1(masterAddressToBeSaved.getStreet1());
                    address.setStreet2(masterAddressToBeSaved.getStreet2());
                    address.setState(masterAddressToBeSaved.getState());
                    address.setCity(masterAddressToBeSaved.getCity());
                    address.setCountry(masterAddressToBeSaved.getCountry());
                    address.setPostalCode(masterAddressToBeSaved.getPostalCode());
                    
                	psInstance.saveOrUpdate(address);
                	
                }
        	}
        }
        
        // The deferred copies are created only after this commit, since each one stores a
        // reference to the master address.
        super.commitChanges();
        if(deferredToPostCommit) {
        	createNewSupplierAddressForAttachedSources(masterAddressToBeSaved,supplier);
        }
    }
    
    @Override
    public void setObject(Persistent object) {
    	// Mirrors the type listener so that a loaded address opens in the matching layout; a null
    	// object leaves the controls as they were.
    	super.setObject(object);
    	Address addressToDisplay = (Address) getObject();
    	if (addressToDisplay != null) {
    	  String addressType = addressToDisplay.getType();
    	  if (addressType != null && addressType.equals("pobox")) {
    	      isPOBoxAddress = true;
    	      _street1.setLabel(MessageVSM.PO_BOX_NUMBER);
    	      _city.setLabel(MessageVSM.PO_CITY);
    	      _postalCode.setLabel(MessageVSM.PO_ZIP);
    	      _street2.setVisible(false);
    	      _state.setVisible(false);
    	      _country.setVisible(false);
    	  }
    	  else {
    	      isPOBoxAddress = false;
    	      _street1.setLabel(_street1Label);
    	      _city.setLabel(_cityLabel);
    	      _postalCode.setLabel(_postalCodeLabel);
    	      _street2.setVisible(true);
    	      _state.setVisible(true);
    	      _country.setVisible(true);
    	  }
      }
    }

	/**
	 * For each supplier whose master record is the given supplier, this saves a clone of the
	 * master address that points back to the master and belongs to that supplier, then commits.
	 * Each supplier is committed separately, so a clone failure ends the loop as a
	 * PersistenceException after earlier suppliers are already committed. With no attached
	 * suppliers, nothing is created.
	 */
	private void createNewSupplierAddressForAttachedSources(Address masterAddressToBeSaved, Supplier supplier) throws PersistenceException {
		
		// Query to find source suppliers associated with master
         ObjectQuery<Supplier>  query = Supplier.select().where(Supplier.MASTER_RECORD.isEqualTo(supplier.getId()));
         List<Supplier> attachedSuppliers = query.execute();
			
		for (Supplier attachedSupplier : attachedSuppliers) {
				try {
						PersistenceService psInstance = PersistenceService.getInstance();
						Address attachedAddress = (Address) masterAddressToBeSaved.clone();
						attachedAddress.setReferenceMasterRecord(masterAddressToBeSaved);
						attachedAddress.setSupplier(attachedSupplier);
						psInstance.saveOrUpdate(attachedAddress);
						
						// Update the Address references
						
						attachedSupplier.addAddresse(attachedAddress);
						
						psInstance.commit();
				}
				catch (CloneNotSupportedException e) {
						throw new PersistenceException(new Message("Unable to create addresses for associated suppliers with master " + supplier.getIdString()));
				}
				
	
			}
	}

	/**
	 * Builds the street layout, with visibility following isPOBoxAddress; each default label is
	 * read before any relabel so that it can be restored later.
	 */
	private void drawFormForAddress() {
		 
		 _street1 = addControl(Address.STREET1);
	     startNewRow();
	     
	     _street1.setVisible(!isPOBoxAddress);
	     _street1Label = _street1.getLabel();
        
	     _street2 = addControl(Address.STREET2);
	     startNewRow();
	     
	     _street2.setVisible(!isPOBoxAddress);
     
	     _city    = addControl(Address.CITY);
	     _city.setVisible(!isPOBoxAddress);
	     _cityLabel = _city.getLabel();
	     
	     _state   = new SelectControl(Address.state().getFormLabel(), false);
	     _state.setVisible(!isPOBoxAddress);
         addControl(Address.STATE, _state);
        
         _country = addControl(Address.COUNTRY);
         _country.setVisible(!isPOBoxAddress);
        
         _postalCode = addControl(Address.POSTAL_CODE);
         _postalCodeLabel = _postalCode.getLabel();
         
         _country.addActionListener(new BaseActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCountryChanged();
            }
         });
	
	}

	/**
	 * Builds only street1, city and postal code, already relabelled for a post-office box, and
	 * visible according to isPOBoxAddress.
	 */
	private void drawAddressFormForPOBox() {
		_street1 = addControl(Address.STREET1);
		_street1.setLabel(MessageVSM.PO_BOX_NUMBER);
		
	    _street1.setVisible(isPOBoxAddress);
		
		_city    = addControl(Address.CITY);
		_city.setLabel(MessageVSM.PO_CITY);
		_city.setVisible(isPOBoxAddress);
		
		startNewRow();
		
		_postalCode = addControl(Address.POSTAL_CODE);
		_postalCode.setLabel(MessageVSM.PO_ZIP);
		_postalCode.setVisible(isPOBoxAddress);

		
	}

}
