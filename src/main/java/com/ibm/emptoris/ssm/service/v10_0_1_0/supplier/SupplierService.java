package com.ibm.emptoris.ssm.service.v10_0_1_0.supplier;

import com.ibm.emptoris.ssm.service.v10.type.PhoneNumber;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.Supplier;

import java.util.List;

import javax.jws.WebService;

/**
 * The web service of the suppliers of version 10.0.1.0: that of version 10.0.2.0, whose phone
 * numbers go through the processor of this version.
 */
@WebService(
        targetNamespace = "http://supplier.v10_0_1_0.service.ssm.melnenix.ibm.com",
        serviceName = "SupplierService-v10.0.1.0")
public class SupplierService extends com.ibm.emptoris.ssm.service.v10.supplier.SupplierService
{
    @Override
    protected void updatePhoneNumbers(Supplier supplier, List<PhoneNumber> phoneNumbers, boolean ignoreNullFields) throws RMException
    {
        new PhoneNumberProcessor(supplier, supplier.getDataSource(), ignoreNullFields).update(phoneNumbers);
    }
}
