/**
 * XML namespace for JAXB-bound types of the services of version 10.0.2.2, apart from the types of
 * the earlier versions they extend.
 */
@XmlSchema(namespace = "http://type.v10_0_2_2.service.ssm.melnenix.ibm.com")
package com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type;

import javax.xml.bind.annotation.XmlSchema;
