/**
 * Sets the XML namespace that binding uses for this package's enumeration types.
 */
@XmlSchema(namespace = "http://enum.type.v10_0_1_0.service.ssm.melnenix.ibm.com")
package com.ibm.emptoris.ssm.service.v10_0_1_0.v10.type.enumeration;

import javax.xml.bind.annotation.XmlSchema;
