/*
 * Builds the synchronization DTO for one organization from an argument string that holds its id
 * and its uuid. getDTO sets the uuid first, opens a fresh PersistenceService, and loads the
 * organization to copy its audit data, parent uuid and names. When an OrganizationDetail exists,
 * it also copies the contact fields and the address and phone lists built by setAddresses and
 * setPhones. A missing organization comes back as a DTO flagged deleted rather than as an error.
 * Any other failure is logged and rethrown, and the persistence instance is closed in finally on
 * every path.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.ConfigurableDtoBuilder;
import com.melnenix.vsm.sync.dto.Address;
import com.melnenix.vsm.sync.dto.OrganizationDTO;
import com.melnenix.vsm.sync.dto.Phone;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.OrganizationDetail;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class OrganizationDTOBuilder implements ConfigurableDtoBuilder<OrganizationDTO> {
    private static final Logger s_log = Logger.getLogger(OrganizationDTOBuilder.class.getName());
    
    @Override
    public OrganizationDTO getDTO(String argsStr) {
        // split takes a regex, so the pipe is escaped. Example: "42|abc" gives orgId "42" and uuId
        // "abc"; an argument without a '|' throws ArrayIndexOutOfBoundsException here, before the
        // try block.
        String[] args = argsStr.split("\\|");
        String orgId = args[0];
        String uuId = args[1];
        OrganizationDTO dto = new OrganizationDTO();
        // Set before the lookup, so the DTO returned for a missing organization still carries the
        // uuid.
        dto.setUuId(uuId);
        PersistenceService ps = new PersistenceService();
        PersistenceService.setInstance(ps);

        try {
            // A non-numeric orgId makes Long.valueOf throw NumberFormatException, which lands in
            // the generic catch below.
            Organization org = Organization.findByKey(Long.valueOf(orgId));
            
            if (org.isLogicallyDeleted())
                dto.setDeleted(Boolean.TRUE);
            
            if (org.getCreatedBy() != null)
                dto.setCreatedBy(org.getCreatedBy().getUuId());
            dto.setCreatedOn(org.getCreationDate());
            if (org.getModifiedBy() != null)
                dto.setUpdatedBy(org.getModifiedBy().getUuId());
            dto.setUpdatedOn(org.getModificationDate());
            
            // The parent uuid comes from the parent's detail record, so a parent without a detail
            // leaves it unset.
            Organization parentOrg = org.getParent();
            if (parentOrg != null) {
                OrganizationDetail parentOrgDetail = parentOrg.getOrganizationDetail();
                if (parentOrgDetail != null)
                    dto.setParentUuId(parentOrgDetail.getUuId());
            }                              
            
            dto.setCode(org.getCode());
            dto.setName(org.getName());
            dto.setDescription(org.getDescription());

            // Without a detail record the DTO gets no additional code, contact data, addresses or
            // phones.
            OrganizationDetail orgDetail = org.getOrganizationDetail();
            if (orgDetail != null) {
                dto.setAdditionalCode(orgDetail.getAdditionalCode());
                
                dto.setEmailAddress(orgDetail.getEmail());
                dto.setHomepage(orgDetail.getHomePage());      
                dto.setOrganizationModule(orgDetail.getOrganizationModule());                
                
                setAddresses(dto, orgDetail);
                setPhones(dto, orgDetail);
            }
        } catch (NoSuchObjectException e) {
            // Only the deleted flag and the uuid are set in this case, and the DTO is returned
            // normally.
            dto.setDeleted(true);
        } catch (Exception e) {
            s_log.error("Error during sync. Id = "+orgId, e);
            // The cause is attached, so the original stack trace reaches the caller.
            throw new RuntimeException("Error during sync. Id = "+orgId, e);
        } finally {
            PersistenceService.closeInstance();
        }
        return dto;
    }

    private void setAddresses(OrganizationDTO orgDTO, final OrganizationDetail orgDetail) {
        // One Address is built only when at least one of these nine fields is non-null; otherwise
        // the DTO's address list is not touched.
        if (orgDetail.getAddressLine1() != null || orgDetail.getAddressLine2() != null || orgDetail.getCity() != null || orgDetail.getState() != null ||
            orgDetail.getCountry() != null || orgDetail.getZip() != null || orgDetail.getPoBoxNumber() != null || orgDetail.getPoCity() != null ||
            orgDetail.getPoZip() != null) {
            List<Address> addresses = new ArrayList<Address>(); 
            Address address = new Address();
            address.setStreet1(orgDetail.getAddressLine1());
            address.setStreet2(orgDetail.getAddressLine2());
            address.setCity(orgDetail.getCity());
            State state = orgDetail.getState();
            // State, country and region fields are copied only when the related object exists.
            if (state != null) {
                address.setState(state.getName());
                address.setStateShortName(state.getShortName());                
            }
            Country country = orgDetail.getCountry();
            if (country != null) {
                address.setCountry(country.getName());
                address.setCountryCode(country.getCountryCode());
                address.setCountryISOCode(country.getIso3Code());
                address.setCountryNumericalCode(country.getNumericalCode());
                Region region = (Region)country.getRegion();
                if (region != null) {
                    address.setRegionCode(region.getCode());
                    address.setRegionVsmId(region.getVsmId());
                }                
            }
            address.setZip(orgDetail.getZip());
            
            address.setPoBox(orgDetail.getPoBoxNumber());
            address.setPoCity(orgDetail.getPoCity());
            address.setPoZip(orgDetail.getPoZip());
            
            // When set, the list always holds exactly one address.
            addresses.add(address);
            orgDTO.setAddresses(addresses);
        }        
    }
    
    /**
     * Adds a Main entry for the phone and then a Fax entry for the fax, each only when present;
     * with neither, the DTO's phone list is not set.
     */
    private void setPhones(OrganizationDTO orgDTO, final OrganizationDetail orgDetail) {
        Phone phone = null;
        List<Phone> phones = new ArrayList<Phone>();
        if (orgDetail.getPhone() != null) {
            phone = new Phone();
            phone.setType(OrganizationDTO.PhoneType.Main.name());
            phone.setPhoneNumber(orgDetail.getPhone());
            phones.add(phone);
        }   
        if (orgDetail.getFax() != null) {
            phone = new Phone();
            phone.setType(OrganizationDTO.PhoneType.Fax.name());
            phone.setPhoneNumber(orgDetail.getFax());
            phones.add(phone);
        }           
        if (phones != null && !phones.isEmpty())
            orgDTO.setPhones(phones);
    }    

    public Class<OrganizationDTO> getEntityType() {
        return OrganizationDTO.class;        
    }

    @Override
    public OrganizationDTO getDTO(String id, Map<String, String> parameters) {
        // The parameters map is ignored.
        return getDTO(id);
    }  
    
}
