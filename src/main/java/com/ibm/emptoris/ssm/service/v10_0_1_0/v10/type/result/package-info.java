/**
 * Sets the XML namespace that binding uses for this package's result types.
 */
@XmlSchema(namespace = "http://result.type.v10_0_1_0.service.ssm.melnenix.ibm.com")
package com.ibm.emptoris.ssm.service.v10_0_1_0.v10.type.result;

import javax.xml.bind.annotation.XmlSchema;
