package com.ibm.emptoris.ssm.service.v10.oauthUserToken;

import com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken;
import com.ibm.emptoris.ssm.service.v10.type.key.OAuthUserTokenKey;
import com.jalvolio.exception.RMException;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The operations of the OAuth user token service: the tokens a user holds for a client.
 */
@WebService(targetNamespace = "http://oauthUserToken.v10_0_2_0.service.ssm.melnenix.ibm.com")
public interface OAuthUserTokenServiceSEI
{
    /**
     * @return the internal id of the new token
     */
    Long createOAuthUserToken(@WebParam(name = "userToken") OAuthUserToken userToken) throws RMException;

    /**
     * @param ignoreNullFields true to keep the stored value of each field the request leaves out
     */
    void updateOAuthUserToken(@WebParam(name = "userToken") OAuthUserToken userToken,
            @WebParam(name = "ignoreNullFields") boolean ignoreNullFields) throws RMException;

    void deleteOAuthUserToken(@WebParam(name = "userTokenKey") OAuthUserTokenKey userTokenKey) throws RMException;
}
