package com.ibm.emptoris.ssm.service.v10.category;

import javax.jws.WebService;

/**
 * The web service of the categorys, as the web service catalog names it; its operations are not part
 * of this program.
 */
@WebService(
        targetNamespace = "http://category.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "CategoryService-v10.0.2.0")
public class CategoryService {
}
