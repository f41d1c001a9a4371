package com.ibm.emptoris.ssm.service.v10.supplier;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.ibm.emptoris.ssm.service.MessageWS;
import com.ibm.emptoris.ssm.service.supplier.AddressProcessor;
import com.ibm.emptoris.ssm.service.supplier.PhoneNumberProcessor;
import com.ibm.emptoris.ssm.service.v10.type.Address;
import com.ibm.emptoris.ssm.service.v10.type.PhoneNumber;
import com.ibm.emptoris.ssm.service.v10.type.key.SupplierKey;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.ui.app.Application;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The web service of the suppliers: a supplier's addresses and phone numbers, replaced by those
 * of the request in the supplier's data source. Each call runs in a persistence service of its
 * own, committed when the processor is done and closed when the call ends.
 */
@WebService(
        targetNamespace = "http://supplier.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "SupplierService-v10.0.2.0")
public class SupplierService
{
    /**
     * @param ignoreNullFields true to keep the stored addresses when the request sends none
     */
    public void updateAddresses(@WebParam(name = "supplier") SupplierKey supplierKey,
            @WebParam(name = "address") List<Address> addresses,
            @WebParam(name = "ignoreNullFields") boolean ignoreNullFields) throws RMException
    {
        if (supplierKey == null)
        {
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(com.jalvolio.model.mdm.Address.SUPPLIER.getFullName(), com.jalvolio.model.mdm.Address.DEFINITION.getSimpleName()));
        }
        try
        {
            Supplier supplier = (Supplier) supplierKey.resolve(false);
            // a request without an address element gives an empty list: none sent, as null
            new AddressProcessor(supplier, supplier.getDataSource(), false, ignoreNullFields).update(addresses == null || addresses.isEmpty() ? null : addresses);
            commit(supplier);
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }

    /**
     * @param ignoreNullFields true to keep the stored phone numbers when the request sends none
     */
    public void updatePhoneNumbers(@WebParam(name = "supplier") SupplierKey supplierKey,
            @WebParam(name = "phoneNumber") List<PhoneNumber> phoneNumbers,
            @WebParam(name = "ignoreNullFields") boolean ignoreNullFields) throws RMException
    {
        if (supplierKey == null)
        {
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(SupplierPhoneNumber.SUPPLIER.getFullName(), SupplierPhoneNumber.DEFINITION.getSimpleName()));
        }
        try
        {
            Supplier supplier = (Supplier) supplierKey.resolve(false);
            updatePhoneNumbers(supplier, phoneNumbers == null || phoneNumbers.isEmpty() ? null : phoneNumbers, ignoreNullFields);
            commit(supplier);
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }

    /**
     * Replaces the supplier's phone numbers through the processor of this version.
     */
    protected void updatePhoneNumbers(Supplier supplier, List<PhoneNumber> phoneNumbers, boolean ignoreNullFields) throws RMException
    {
        new PhoneNumberProcessor(supplier, supplier.getDataSource(), false, ignoreNullFields).update(phoneNumbers);
    }

    /**
     * Saves the supplier with its primary address and phone numbers, as the processors set them,
     * and indexes it as an upload does, in an application without a browser of the admin user (who
     * is told a failure), as the user service works.
     */
    private void commit(Supplier supplier) throws RMException
    {
        try
        {
            supplier.commit();
        }
        catch (PersistenceException e)
        {
            throw new RMException(e.getReason(), e.getCause());
        }
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        try
        {
            if (app.shouldCreateIndexBuilderJob(supplier))
            {
                EnterpriseSolrSearchServer.getInstance().addOrUpdateDocument(supplier);
            }
        }
        finally
        {
            app.dispose();
        }
    }
}
