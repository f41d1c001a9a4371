package com.ibm.emptoris.ssm.service.v10.request;

import javax.jws.WebService;

/**
 * The web service of the requests, as the web service catalog names it; its operations are not part
 * of this program.
 */
@WebService(
        targetNamespace = "http://request.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "RequestService-v10.0.2.0")
public class RequestService {
}
