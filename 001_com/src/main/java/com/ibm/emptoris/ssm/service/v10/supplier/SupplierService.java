package com.ibm.emptoris.ssm.service.v10.supplier;

import javax.jws.WebService;

/**
 * The web service of the suppliers, as the web service catalog names it; its operations are not part
 * of this program.
 */
@WebService(
        targetNamespace = "http://supplier.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "SupplierService-v10.0.2.0")
public class SupplierService {
}
