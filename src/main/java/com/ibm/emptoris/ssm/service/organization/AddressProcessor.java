/*
 * Synchronizes an organization's address collection with a list of web-service address objects.
 * The public update wraps the list in the inner batch processor, which first checks that at most
 * one address is primary, then removes stored addresses with no matching entry in the list, and
 * then uploads each entry as one row. Each row is built from an attribute map and stamped with the
 * organization. A stored address and an entry match by internal id or, failing that, by data
 * source and external id. The create and null-field flags set in the constructor steer key choice
 * and the handling of a null list.
 */
package com.ibm.emptoris.ssm.service.organization;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.ibm.emptoris.ssm.service.ServiceUploadRow;
import com.ibm.emptoris.ssm.service.WebServiceProcessor;
import com.ibm.emptoris.ssm.service.type.key.StateKey;
import com.ibm.emptoris.ssm.service.v10.type.Address;
import com.ibm.emptoris.ssm.service.v10.type.POBoxAddress;
import com.ibm.emptoris.ssm.service.v10.type.StreetAddress;
import com.jalvolio.app.gateway.org.OrganizationAddressBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.mdm.OrganizationAddress;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.Persistent;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressProcessor extends WebServiceProcessor
{
    /**
     * Organization whose addresses are removed during cleanup and which is set as the ORGANIZATION
     * attribute of every uploaded row.
     */
    private Organization _organization;

    public AddressProcessor(Organization organization, boolean isCreate, boolean ignoreNullFields)
    {
        super(OrganizationAddress.DEFINITION);
        _organization = organization;
        setIgnoreNullFields(ignoreNullFields);
        setIsCreate(isCreate);
    }

    /**
     * Batch processor bound to one request's address list; it is created fresh for each call to
     * the outer update, so row state is not shared between calls.
     */
    protected class AddressServiceProcessor extends OrganizationAddressBatchProcessor
    {
        private List<Address> _addresses;

        public AddressServiceProcessor(List<Address> addresses)
        {
            _addresses = addresses;
        }

        protected void update() throws RMException
        {
            setBusinessObjectDefinition((BusinessObjectDefinition) MetadataManager.getInstance().getType(
                    OrganizationAddress.DEFINITION.getClassName()));
            // A null list with ignoreNullFields set leaves the addresses untouched. Otherwise it
            // becomes an empty list, so no stored address finds a match and all of them are
            // removed.
            if (_addresses == null)
            {
                if (isIgnoreNullFields())
                    return;
                 _addresses = new ArrayList<Address>();
            }
            // Runs before any removal so that a list with two primaries fails without changing the
            // organization.
            validate();
            // clean up ... remove the addresses that are not defined in the array
            List<OrganizationAddress> address2Remove = new ArrayList<OrganizationAddress>();
            Map<Address, OrganizationAddress> addresses = new HashMap<Address, OrganizationAddress>();
            for (OrganizationAddress address : _organization.getAddresses())
            {
                Address pojo = getPojo(address);
                if (pojo == null)
                {
                    // add the address to the list of addresses to remove
                    address2Remove.add(address);
                }
                else
                {
                    addresses.put(pojo, address);
                }
            }
            // Removal happens in a second loop rather than inside the loop over getAddresses(), so
            // that loop never removes from the collection it is walking.
            for (OrganizationAddress address : address2Remove)
            {
                _organization.removeAddresse(address);
            }
            // upload each address
            for (Address address : _addresses)
            {
                initRow();
                Map<Attribute, Object> attributeValues = new HashMap<Attribute, Object>();
                // With an internal id, ID is the only attribute passed with true, which the code
                // uses for identifying attributes; the data source is sent only on create. Without
                // an id, data source and external id are both passed with true.
                if (address.getInternalId() != null)
                {
                    addAttributeValue(attributeValues, OrganizationAddress.ID, address.getInternalId(), true);
                    if (isCreate())
                        addAttributeValue(attributeValues, OrganizationAddress.DATA_SOURCE_APP_ID,
                                address.getDataSourceAppId(), false);
                    addAttributeValue(attributeValues, OrganizationAddress.EXTERNAL_ID, address.getExternalId(), false);
                }
                else
                {
                    addAttributeValue(attributeValues, OrganizationAddress.DATA_SOURCE_APP_ID,
                            address.getDataSourceAppId(), true);
                    addAttributeValue(attributeValues, OrganizationAddress.EXTERNAL_ID, address.getExternalId(), true);
                }
                // set the organization
                addAttributeValue(attributeValues, OrganizationAddress.ORGANIZATION, _organization, false);
                addAttributeValue(attributeValues, OrganizationAddress.POSTAL_CODE, address.getPostalCode(), false);
                addAttributeValue(attributeValues, OrganizationAddress.CITY, address.getCity(), false);
                addAttributeValue(attributeValues, OrganizationAddress.TYPE, getType(address), false);
                addAttributeValue(attributeValues, OrganizationAddress.PRIMARY, address.isPrimary(), false);
                addAttributeValue(attributeValues, OrganizationAddress.country().countryCode(), address.getCountryCode(), false);
                // A state is looked up only when a name is given, paired with the country code;
                // its short name, not the name from the request, goes into the row.
                StateKey stateKey = (address.getStateName() == null) ? null : new StateKey(address.getStateName(), address.getCountryCode());
                try
                {
                    addAttributeValue(attributeValues, OrganizationAddress.state().shortName(), (stateKey == null) ? null : ((State) stateKey.resolve()).getShortName(), false);
                }
                catch (RMException rme)
                {
                    // A failed state lookup is reported with the type, the key identifier and the
                    // attribute name, and it stops the remaining addresses.
                    throw new RMException(MessageWS.RESOLVE_ATTRIBUTE_ERROR.args(new Object[]
                    {OrganizationAddress.DEFINITION.getSimpleName(),
                            OrganizationAddress.state().getType().getSimpleName(), (stateKey == null) ? "null" : stateKey.getKeyIdentifier(), OrganizationAddress.state().getName(), rme }));
                }

                if (address instanceof StreetAddress)
                {
                    addAttributeValue(attributeValues, OrganizationAddress.STREET1, ((StreetAddress) address).getStreet1(),
                            false);
                    addAttributeValue(attributeValues, OrganizationAddress.STREET2, ((StreetAddress) address).getStreet2(),
                            false);
                }
                else if (address instanceof POBoxAddress)
                {
                    // A PO box number is stored in STREET1, and STREET2 goes through
                    // forceAttribute with null rather than addAttributeValue.
                    addAttributeValue(attributeValues, OrganizationAddress.STREET1, ((POBoxAddress) address).getPoBoxNumber(),
                            false);
                    forceAttribute(attributeValues, OrganizationAddress.STREET2, null);
                }
                try
                {
                    // The lookup and column collections are cleared for every row so that
                    // attributes from the previous address do not carry into this one.
                    getLookupAttributes().clear();
                    getColumnsByLabelOrIndex().clear();
                    ServiceUploadRow uploadRow = createServiceUpLoadRow(attributeValues, getColumnsByLabelOrIndex(),
                            null);

                    // Key attributes are added after the row is built, making them the lookup
                    // attributes for this upload.
                    getLookupAttributes().addAll(getKeyAttributes());

                    init(0);
                    uploadRow(uploadRow);
                }
                catch (UploadRowErrorException ure)
                {
                    // Row errors and skipped rows both become RMException, so processing stops at
                    // the first failing address; addresses before it have already been uploaded.
                    throw new RMException(ure.getReason(), ure.getCause());
                }
                catch (UploadRowSkippedException uls)
                {
                    throw new RMException(uls.getReason(), uls.getCause());
                }
            }
        }

        /**
         * Search for the POJO
         * 
         * @param address
         * @return Address
         */
        private Address getPojo(OrganizationAddress address)
        {
            // Returns the first list entry that matches, so when two entries match the same stored
            // address, only the earlier one is used.
            for (Address newAddress : _addresses)
            {
                if (addressEqual(address, newAddress))
                    return newAddress;
            }
            return null;
        }

        /**
         * Retrieve the address type
         * 
         * @param address
         * @return The type of the address: pobox or the type of the street address
         */
        private String getType(Address address)
        {
            // PO box addresses always get the fixed type "pobox"; every other address takes the
            // type from its StreetAddress.
            if (address instanceof POBoxAddress)
                return ("pobox");
            return (((StreetAddress) address).getType());
        }

        /**
         * Verify is the proposed pojo address is the same object represented by the mdm address representation
         * 
         * @param mdm
         * @param pojo
         * @return true if the two objects are equal /false if the two objects are different
         */
        private boolean addressEqual(OrganizationAddress mdm, Address pojo)
        {
            // if there is an id then use it to see if the objects are the same
            if (pojo.getInternalId() != null)
                return (pojo.getInternalId().equals(mdm.getId()));
            // if the datasource and the external id are not empty then use them to test if the object
            // are the same
            if ((StringUtil.isEmptyString(pojo.getDataSourceAppId()) && StringUtil.isEmptyString(pojo.getExternalId())))
                return (false);
            else
            {
                // check data source id
                boolean isEqual = true;
                // Only the fields that are non-null in the request are compared. For example, data
                // source "A" with a null external id matches any stored address whose data source
                // is "A", whatever its external id. An empty but non-null value is still compared.
                if (pojo.getDataSourceAppId() != null)
                    isEqual = (pojo.getDataSourceAppId().equals(mdm.getDataSourceAppId()));
                // if still equal check the external id
                if (isEqual && pojo.getExternalId() != null)
                    isEqual = pojo.getExternalId().equals(mdm.getExternalId());
                return (isEqual);
            }
        }

        /**
         * Disables the inherited per-address primary check; the single-primary rule is enforced
         * once over the whole list by validate() before any row is uploaded.
         */
        @Override
        protected void validatePrimary(OrganizationAddress address, List<Message> errors)
        {
            // do nothing we validate this manually
        }

        /**
         * Verify the pojo and check that no more than one primary address is defined in the organization
         * 
         * @throws RMException
         */
        private void validate() throws RMException
        {
            if (_addresses != null)
            {
                boolean hasPrimary = false;
                for (Address address : _addresses)
                    if (address.isPrimary())
                    {
                        // Throws on the second primary found, so an error means two or more
                        // entries are primary; a list with no primary passes.
                        if (hasPrimary)
                            throw new RMException(MessageWS.SINGLE_PRIMARY_ADDRESS_ALLOWED);
                        hasPrimary = true;
                    }
            }
        }
    }

    public void update(List<Address> addresses) throws RMException
    {
        new AddressServiceProcessor(addresses).update();
    }

    @Override
    protected <E extends Persistent> WebServiceFormProcessor<E> getWebServiceFormProcessor()
    {
        // Returns no form processor; addresses are handled by AddressServiceProcessor rather than
        // a form.
        return (null);
    }
}
