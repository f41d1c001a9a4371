package com.ibm.emptoris.ssm.service.v10.user;

import javax.jws.WebService;

/**
 * The web service of the users, as the web service catalog names it; its operations are not part
 * of this program.
 */
@WebService(
        targetNamespace = "http://user.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "UserService-v10.0.2.0")
public class UserService {
}
