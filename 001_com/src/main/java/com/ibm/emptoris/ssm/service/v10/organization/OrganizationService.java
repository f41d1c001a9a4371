package com.ibm.emptoris.ssm.service.v10.organization;

import javax.jws.WebService;

/**
 * The web service of the organizations, as the web service catalog names it; its operations are not part
 * of this program.
 */
@WebService(
        targetNamespace = "http://organization.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "OrganizationService-v10.0.2.0")
public class OrganizationService {
}
