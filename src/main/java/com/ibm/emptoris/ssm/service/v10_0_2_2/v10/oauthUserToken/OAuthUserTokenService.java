package com.ibm.emptoris.ssm.service.v10_0_2_2.v10.oauthUserToken;

import com.ibm.emptoris.ssm.service.v10.type.key.OAuthUserTokenKey;
import com.ibm.emptoris.ssm.service.v10_0_2_2.oauth.OAuthUserTokenProcessor;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken;
import com.jalvolio.exception.RMException;
import com.jalvolio.or.PersistenceService;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The OAuth user token service of version 10.0.2.2, carried out by its
 * {@link OAuthUserTokenProcessor}, each call in a persistence service of its own, closed when the
 * call ends.
 */
@WebService(
        targetNamespace = "http://oauthUserToken.v10_0_2_2.service.ssm.melnenix.ibm.com",
        serviceName = "OAuthUserTokenService-v10.0.2.2")
public class OAuthUserTokenService
{
    /**
     * @return the internal id of the new token
     */
    public Long createOAuthUserToken(@WebParam(name = "userToken") OAuthUserToken userToken) throws RMException
    {
        try
        {
            return new OAuthUserTokenProcessor(userToken).create();
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }

    /**
     * @param ignoreNullFields true to keep the stored value of each field the request leaves out
     */
    public void updateOAuthUserToken(@WebParam(name = "userToken") OAuthUserToken userToken,
            @WebParam(name = "ignoreNullFields") boolean ignoreNullFields) throws RMException
    {
        try
        {
            new OAuthUserTokenProcessor(userToken).update(ignoreNullFields);
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }

    /**
     * The key is sent as a token that carries only the key.
     */
    public void deleteOAuthUserToken(@WebParam(name = "userTokenKey") OAuthUserTokenKey userTokenKey) throws RMException
    {
        OAuthUserToken userToken = new OAuthUserToken();
        userToken.setInternalId(userTokenKey.getInternalId());
        userToken.setUser(userTokenKey.getUser());
        userToken.setClientId(userTokenKey.getClientId());
        userToken.setComponentId(userTokenKey.getComponentId());
        try
        {
            new OAuthUserTokenProcessor(userToken).delete();
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }
}
