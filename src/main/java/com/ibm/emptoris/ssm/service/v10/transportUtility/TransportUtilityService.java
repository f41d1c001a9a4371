/*
 * Exposes the inherited synchronous transport utility implementation as a SOAP endpoint, adding no
 * behaviour of its own.
 */
package com.ibm.emptoris.ssm.service.v10.transportUtility;

import javax.jws.WebService;

/**
 * The contract comes from the named endpoint interface and WSDL file.
 */
@WebService(
		endpointInterface="com.ibm.emptoris.ssm.service.v10.transportUtility.TransportUtilityServiceSEI",
        targetNamespace = "http://transportUtility.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "TransportUtilityService-v10.0.2.0",
        portName = "TransportUtilityPort11", 
    	wsdlLocation="/META-INF/wsdl/private/TransportUtilityService.wsdl")
public class TransportUtilityService extends SyncTransportUtilityServiceImpl{

}
