/*
 * Publishes the same synchronous transport utility implementation a second time as its own SOAP
 * service, adding no behaviour.
 */
package com.ibm.emptoris.ssm.service.v10.transportUtility;

import javax.jws.WebService;

/**
 * Matches the plain service's interface, namespace, port and WSDL; only the service name differs.
 */
@WebService(
		endpointInterface="com.ibm.emptoris.ssm.service.v10.transportUtility.TransportUtilityServiceSEI",
        targetNamespace = "http://transportUtility.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "TransportUtilityService-AuthToken-v10.0.2.0",
        portName = "TransportUtilityPort11", 
    	wsdlLocation="/META-INF/wsdl/private/TransportUtilityService.wsdl")
public class TransportUtilityServiceAuthToken extends SyncTransportUtilityServiceImpl{

}
