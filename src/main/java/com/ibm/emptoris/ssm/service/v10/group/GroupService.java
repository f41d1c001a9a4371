package com.ibm.emptoris.ssm.service.v10.group;

import javax.jws.WebService;

/**
 * The web service of the groups, as the web service catalog names it; its operations are not part
 * of this program.
 */
@WebService(
        targetNamespace = "http://group.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "GroupService-v10.0.2.0")
public class GroupService {
}
