/**
 * Sets the XML namespace that binding uses for this package's fault types.
 */
@XmlSchema(namespace = "http://fault.type.v10_0_1_0.service.ssm.melnenix.ibm.com")
package com.ibm.emptoris.ssm.service.v10_0_1_0.v10.type.fault;

import javax.xml.bind.annotation.XmlSchema;
