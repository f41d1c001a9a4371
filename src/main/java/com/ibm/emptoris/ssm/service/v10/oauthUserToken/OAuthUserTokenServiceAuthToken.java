package com.ibm.emptoris.ssm.service.v10.oauthUserToken;

import javax.jws.WebService;

/**
 * Web service endpoint for the OAuth user token service (auth token variant).
 */
@WebService(
   		endpointInterface="com.ibm.emptoris.ssm.service.v10.oauthUserToken.OAuthUserTokenServiceSEI",
           targetNamespace = "http://oauthUserToken.v10_0_2_0.service.ssm.melnenix.ibm.com",
           serviceName = "OAuthUserTokenService-AuthToken-v10.0.2.0",
           portName = "OAuthUserTokenPort11",
        wsdlLocation="/META-INF/wsdl/private/OAuthUserTokenService.wsdl")

public class OAuthUserTokenServiceAuthToken extends OAuthUserTokenServiceImpl {
}
