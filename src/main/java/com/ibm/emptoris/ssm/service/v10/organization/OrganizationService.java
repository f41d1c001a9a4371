package com.ibm.emptoris.ssm.service.v10.organization;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.ibm.emptoris.ssm.service.organization.AddressProcessor;
import com.ibm.emptoris.ssm.service.v10.type.Address;
import com.ibm.emptoris.ssm.service.v10.type.key.OrganizationKey;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.OrganizationAddress;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The web service of the organizations: an organization's addresses, replaced by those of the
 * request. Each call runs in a persistence service of its own, closed when the call ends.
 */
@WebService(
        targetNamespace = "http://organization.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "OrganizationService-v10.0.2.0")
public class OrganizationService
{
    /**
     * @param ignoreNullFields true to keep the stored addresses when the request sends none
     */
    public void updateAddresses(@WebParam(name = "organization") OrganizationKey organizationKey,
            @WebParam(name = "address") List<Address> addresses,
            @WebParam(name = "ignoreNullFields") boolean ignoreNullFields) throws RMException
    {
        if (organizationKey == null)
        {
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(OrganizationAddress.ORGANIZATION.getFullName(), OrganizationAddress.DEFINITION.getSimpleName()));
        }
        try
        {
            Organization organization = (Organization) organizationKey.resolve(false);
            // a request without an address element gives an empty list: none sent, as null
            new AddressProcessor(organization, false, ignoreNullFields).update(addresses == null || addresses.isEmpty() ? null : addresses);
            organization.commit();
        }
        catch (PersistenceException e)
        {
            throw new RMException(e.getReason(), e.getCause());
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }
}
