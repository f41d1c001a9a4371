/*
 * Converts a persisted supplier into a SupplierOrganizationDTO for synchronization: getDTO loads
 * the supplier by its numeric id inside a fresh PersistenceService instance that is closed in
 * finally, and convertToDto does the mapping. convertToDto copies scalar fields directly and
 * follows optional references such as creator, modifier, classification codes, currency, data
 * source, parent and citizenship only when present. It hands the primary contact, external
 * identifiers, addresses and phone numbers to helpers. The address and phone helpers drop records
 * in record state 1 and mark entries primary by comparing them with the supplier's legal, PO box,
 * phone or fax entries. Unlike the state builder, lookup failures surface as RuntimeException
 * rather than null.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.ConfigurableDtoBuilder;
import com.melnenix.vsm.sync.dto.Phone;
import com.melnenix.vsm.sync.dto.SupplierOrganizationDTO;
import com.melnenix.vsm.sync.dto.UserDTO;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class SupplierOrganizationDTOBuilder implements ConfigurableDtoBuilder<SupplierOrganizationDTO> {

	private static final Logger s_log = Logger.getLogger(SupplierOrganizationDTOBuilder.class.getName());

	public SupplierOrganizationDTOBuilder() {
		super();
	}

	/**
	 * A missing supplier or an id such as "abc" is logged and rethrown as a RuntimeException that
	 * carries only the message, so a failed lookup never yields a null DTO.
	 */
	@Override
	public SupplierOrganizationDTO getDTO(String id) {
		PersistenceService ps = new PersistenceService();
		PersistenceService.setInstance(ps);
		SupplierOrganizationDTO vsmOrganizationDTO = null;
		try {
			Supplier supplier = Supplier.findByKey(Long.parseLong(id));
			vsmOrganizationDTO = convertToDto(supplier);
		} catch (NoSuchObjectException e) {
			s_log.error("Supplier not found - Id = " + id, e);
			throw new RuntimeException("Supplier not found - Id = " + id);
		} catch (NumberFormatException e) {
			s_log.error("Invalid Supplier Id = " + id, e);
			throw new RuntimeException("Invalid Supplier Id = " + id);
		} finally {
			// Runs on success and on both rethrown failures, so the per-call instance opened above
			// is always closed.
			PersistenceService.closeInstance();
		}
		return vsmOrganizationDTO;
	}

	/**
	 * The <code>convertToDto</code> method converts mdm Supplier into vsm 
	 * Supplier from mdm to vsm.
	 * 
	 * @param supplier
	 * 
	 * @return the VSM Organization DTO 
	 * @throws NoSuchObjectException 
	 */
	public SupplierOrganizationDTO convertToDto(Supplier supplier) throws NoSuchObjectException {
		SupplierOrganizationDTO vsmOrganizationDTO = new SupplierOrganizationDTO();

		// record state 1 is deleted, 2 is discontinued
		Integer recordState = supplier.getRecordState();
		// Checks run in order and the first match wins: a supplier in state 1 gets delete even if
		// it is also marked duplicate, and the duplicate action is only considered for states
		// other than 1 and 2.
		if (recordState.intValue() == 1) {
			vsmOrganizationDTO.setAction("delete");
		} else if (recordState.intValue() == 2) {
			vsmOrganizationDTO.setAction("discontinue");
		} else if (supplier.isDuplicate()) {
			vsmOrganizationDTO.setAction("duplicate");
			// A duplicate with no recorded original still gets the duplicate action, just without
			// a duplicate supplier id.
			if (supplier.getDuplicateOf() != null) {
				vsmOrganizationDTO.setDuplicateSupplierId(supplier.getDuplicateOf().getId());
			}
		}

		vsmOrganizationDTO.setId(supplier.getId());
		vsmOrganizationDTO.setCompanyName(supplier.getCompanyName());
		vsmOrganizationDTO.setApproved(supplier.isApproved());
		vsmOrganizationDTO.setLegalName(supplier.getLegalName());
		vsmOrganizationDTO.setLinkingStatus(supplier.getLinkingStatus());
		vsmOrganizationDTO.setMasterCompanyName(supplier.getMasterCompanyName());
		vsmOrganizationDTO.setWebsite(supplier.getWebsite());
		vsmOrganizationDTO.setEmail(supplier.getEmailAddress());
		vsmOrganizationDTO.setNarrativeDescription(supplier.getNarrativeDescription());
		vsmOrganizationDTO.setBusinessDescription(supplier.getBusinessDescription());
		vsmOrganizationDTO.setBusinessType(supplier.getBusinessType());
		// Creator and modifier go out as user UUIDs, not internal ids; an absent user leaves the
		// field unset.
		if (supplier.getCreatedBy() != null) {
			vsmOrganizationDTO.setCreatedBy(supplier.getCreatedBy().getUuId());
		}
		vsmOrganizationDTO.setCreatedOn(supplier.getCreationDate());
		if (supplier.getModifiedBy() != null) {
			vsmOrganizationDTO.setUpdatedBy(supplier.getModifiedBy().getUuId());
		}
		vsmOrganizationDTO.setUpdatedOn(supplier.getModificationDate());
		vsmOrganizationDTO.setDunsNumber(supplier.getDunsNumber());
		vsmOrganizationDTO.setFederalTaxId(supplier.getFederalTaxId());
		// Only the primary NAICS and SIC classifications are exported, and only as their codes.
		if (supplier.getPrimaryNaics() != null) {
			vsmOrganizationDTO.setNaicsCode(supplier.getPrimaryNaics().getCode());
		}
		if (supplier.getPrimarySic() != null) {
			vsmOrganizationDTO.setSicCode(supplier.getPrimarySic().getCode());
		}
		vsmOrganizationDTO.setVatNumber(supplier.getVatNumber());
		vsmOrganizationDTO.setEquifaxNumber(supplier.getEquifaxNumber());
		vsmOrganizationDTO.setBvdNumber(supplier.getBvdNumber());
		if (supplier.getCurrency() != null) {
			vsmOrganizationDTO.setCurrencyCode(supplier.getCurrency().getCurrencyCode());
		}
		// All four helpers write into the same DTO; setContactDetails may throw
		// NoSuchObjectException, which getDTO turns into a RuntimeException.
		setContactDetails(vsmOrganizationDTO, supplier);
		setExternalIdentifiers(vsmOrganizationDTO, supplier);
		setAddressDetails(vsmOrganizationDTO, supplier);
		setSupplierPhones(vsmOrganizationDTO, supplier);
		DataSource dataSource = supplier.getDataSource();
		if (dataSource != null) {
			vsmOrganizationDTO.setDataSource(dataSource.getName());
		}
		vsmOrganizationDTO.setDataSourceAppId(supplier.getDataSourceAppId());
		// A null VSM id is skipped, leaving whatever value the new DTO starts with.
		if (supplier.getVsmId() != null) {
			vsmOrganizationDTO.setVsmId(supplier.getVsmId());
		}
		if (supplier.getMergedVsmId() != null) {
			vsmOrganizationDTO.setMergedVsmId(supplier.getMergedVsmId());
		}
		Supplier parent = supplier.getParent();
		// The parent is referenced three ways: its internal id, its source-system app id and its
		// VSM id; a supplier without a parent leaves all three unset.
		if (parent != null) {
			vsmOrganizationDTO.setParentId(parent.getId());
			vsmOrganizationDTO.setDataSourceAppParentId(parent.getDataSourceAppId());
			vsmOrganizationDTO.setParentVsmId(parent.getVsmId());
		}
		
		vsmOrganizationDTO.setAnnualSales(supplier.getAnnualSales());
		vsmOrganizationDTO.setEquifaxRating(supplier.getEquifaxRating());
		vsmOrganizationDTO.setNumberOfEmployees(supplier.getNumEmployees());
		vsmOrganizationDTO.setFiscalYearEnd(supplier.getFiscalYearEnd());
		vsmOrganizationDTO.setDateEstablished(supplier.getDateEstablished());
		vsmOrganizationDTO.setTaxExmpt(supplier.isTaxExempt());
		vsmOrganizationDTO.setStockExchange(supplier.getStockExchange());
		vsmOrganizationDTO.setStockSymbol(supplier.getStockSymbol());
		vsmOrganizationDTO.setW9BusinessName(supplier.getW9BusinessName());
		vsmOrganizationDTO.setW9Name(supplier.getW9Name());
		vsmOrganizationDTO.setOwnershipEthnicity(supplier.getOwnershipEthnicity());
		vsmOrganizationDTO.setOwnershipDisabled(supplier.isOwnershipDisabled());
		vsmOrganizationDTO.setOwnershipGender(supplier.getOwnershipGender());
		vsmOrganizationDTO.setOwnershipVeteran(supplier.isOwnershipVeteran());
		Country ownershipCitizenship = supplier.getOwnershipCitizenship();
		if (ownershipCitizenship != null) {
			vsmOrganizationDTO.setOwnershipCitizenship(ownershipCitizenship.getCountryCode());		
		}
		int userCount = Supplier.getUserCount(supplier);
		vsmOrganizationDTO.setUserCount(userCount);
		vsmOrganizationDTO.setPrimarySource(supplier.isPrimarySource());
		return vsmOrganizationDTO;
	}


	/**
	 * Set the contact details on the outgoing supplier.
	 * 
	 * @param vsmOrganizationDTO
	 * @param supplier
	 * @throws NoSuchObjectException 
	 */
	private void setContactDetails(SupplierOrganizationDTO vsmOrganizationDTO, Supplier supplier) throws NoSuchObjectException {

		ApplicationUser primaryContact = supplier.getPrimaryContact();
		// A new UserDTOBuilder converts the contact on each call; without a primary contact the
		// DTO's contact stays unset.
		if (primaryContact != null) {
			UserDTOBuilder userDtoBuilder = new UserDTOBuilder();
			UserDTO primaryContactDto = userDtoBuilder.convertToUserDTO(primaryContact);
			vsmOrganizationDTO.setPrimaryContact(primaryContactDto);
		}
	}

	public Class<SupplierOrganizationDTO> getEntityType() {
		return SupplierOrganizationDTO.class;
	}

	@Override
	public SupplierOrganizationDTO getDTO(String organizationId, Map<String, String> parameters) {
		return getDTO(organizationId);
	}
	
    /**
     * Fills the map the DTO already holds, keyed by the names of the Supplier SAP, ERP and five
     * extension-id fields, so any existing entries under those keys are overwritten; the same map
     * is then passed back to the setter.
     */
    private void setExternalIdentifiers(SupplierOrganizationDTO vsmOrganizationDTO, Supplier supplier){
    	Map<String, String> externalIdentifiers = vsmOrganizationDTO.getExternalIdentifiers();
    	
    	externalIdentifiers.put(Supplier.SAP_ID.getName(), supplier.getSapId());
    	externalIdentifiers.put(Supplier.ERP_NUMBER.getName(), supplier.getErpNumber());
    	externalIdentifiers.put(Supplier.EXT_ID1.getName(), supplier.getExtId1());
    	externalIdentifiers.put(Supplier.EXT_ID2.getName(), supplier.getExtId2());
    	externalIdentifiers.put(Supplier.EXT_ID3.getName(), supplier.getExtId3());
    	externalIdentifiers.put(Supplier.EXT_ID4.getName(), supplier.getExtId4());
    	externalIdentifiers.put(Supplier.EXT_ID5.getName(), supplier.getExtId5());
    	
    	vsmOrganizationDTO.setExternalIdentifiers(externalIdentifiers);
    
    }
	
	/**
	 * Set the addresses belonging to Supplier
	 * 
	 * @param vsmOrganizationDTO
	 *            DTO which needs to be filled with data
	 * @param supplier
	 *           supplier
	 */
	private void setAddressDetails(SupplierOrganizationDTO vsmOrganizationDTO, Supplier supplier) {
		if (supplier.getAddresses() != null) {
			for (Address mdmAddress : supplier.getAddresses()) {
				// skip deleted addresses
				if (mdmAddress.getRecordState().equals(1)) {
					continue;
				}
				// When the supplier has no legal or PO box address, the id compared against stays
				// 0, which only an address with id 0 would equal.
				Long legalAddressID = new Long(0);
				Long poBoxAddressID = new Long(0);
				if (supplier.getLegalAddress() != null) {
					legalAddressID = supplier.getLegalAddress().getId();
				}
				if (supplier.getPoboxAddress() != null) {
					poBoxAddressID = supplier.getPoboxAddress().getId();
				}
				// Both the legal and the PO box address are flagged primary, so two addresses can
				// be primary at once; with legal id 7 and PO box id 9, addresses 7 and 9 go out
				// primary and every other active address does not.
				if (mdmAddress.getId().equals(legalAddressID) || mdmAddress.getId().equals(poBoxAddressID)) {
					vsmOrganizationDTO.addAddress(convertAddress(mdmAddress, true));
				} else {
					vsmOrganizationDTO.addAddress(convertAddress(mdmAddress, false));
				}
			}
		}
	}
	
	/**
	 * Converts mdm address to vsm address
	 * 
	 * @param mdmAddress
	 * @param isPrimary
	 * @return the vsm address, or null if mdmAddress is null
	 */
	private com.melnenix.vsm.sync.dto.Address convertAddress(Address mdmAddress, boolean isPrimary) {

		if (mdmAddress == null) {
			return null;
		}

		com.melnenix.vsm.sync.dto.Address dtoAddress = new com.melnenix.vsm.sync.dto.Address();
		dtoAddress.setType(mdmAddress.getType());
		dtoAddress.setId(mdmAddress.getId());
		dtoAddress.setStreet1(mdmAddress.getStreet1());
		dtoAddress.setStreet2(mdmAddress.getStreet2());
		dtoAddress.setCity(mdmAddress.getCity());
		// This State is the model State, not the mdm State handled by StateDTOBuilder; both its
		// short name and its full name are sent.
		State mdmState = mdmAddress.getState();
		if (mdmState != null) {
			dtoAddress.setStateShortName(mdmState.getShortName());
			dtoAddress.setState(mdmState.getName());
		}
		dtoAddress.setPrimary(isPrimary);
		// The country is sent in four forms: ISO3 code, display name, country code and numerical
		// code; a missing country leaves all four unset.
		Country country = (Country) mdmAddress.getCountry();                                                
		if (country != null) {
			dtoAddress.setCountryISOCode(country.getIso3Code());
			dtoAddress.setCountry(country.getName());
			dtoAddress.setCountryCode(country.getCountryCode());
			dtoAddress.setCountryNumericalCode(country.getNumericalCode());
		}
		dtoAddress.setZip(mdmAddress.getPostalCode());
		dtoAddress.setDataSourceAppId(mdmAddress.getDataSourceAppId());
		Region region = mdmAddress.getRegion();
		// A region is sent as its code plus its VSM id, and only when one is set.
		if (region != null) {
			dtoAddress.setRegionCode(region.getCode());
			dtoAddress.setRegionVsmId(region.getVsmId());
		}
		
		return dtoAddress;
	}

	/**
	 * Set the phone details on the outgoing supplier.
	 * 
	 * @param vsmOrganizationDTO
	 * @param supplier
	 */
	private void setSupplierPhones(SupplierOrganizationDTO vsmOrganizationDTO, Supplier supplier) {
		

		// A null set adds no phones, and an empty set adds none through the loop.
		Set<SupplierPhoneNumber> phones = supplier.getPhoneNumbers();
		if (phones == null) {
			return;
		}
		for (Iterator<SupplierPhoneNumber> iterator = phones.iterator(); iterator.hasNext();) {
			SupplierPhoneNumber supplierPhone = iterator.next();
			// skip deleted phone numbers
			if (supplierPhone.getRecordState().equals(1)) {
				continue;
			}
			
			// A phone is primary when it equals either the supplier's primary phone or its primary
			// fax, so up to two entries can be primary; the match relies on
			// SupplierPhoneNumber.equals.
			vsmOrganizationDTO.addPhoneNumber(convertPhone(supplierPhone,
					supplierPhone.equals(supplier.getPrimaryPhoneNumber()) || supplierPhone.equals(supplier.getPrimaryFaxNumber()) ? true : false));
			
		}

	}

	/**
	 * Converts a supplier phone number to a vsm phone.
	 * 
	 * @param supplierPhoneNumber
	 * @param isPrimary
	 * @return the vsm phone, or null if supplierPhoneNumber is null
	 */
	private static Phone convertPhone(SupplierPhoneNumber supplierPhoneNumber, boolean isPrimary) {
		if (supplierPhoneNumber != null) {
			Phone phone = new Phone();
			phone.setId(supplierPhoneNumber.getId());
			phone.setPhoneNumber(supplierPhoneNumber.getNumber());
			phone.setType(supplierPhoneNumber.getType());
			phone.setPrimary(isPrimary);
			return phone;
		}
		return null;
	}

}
