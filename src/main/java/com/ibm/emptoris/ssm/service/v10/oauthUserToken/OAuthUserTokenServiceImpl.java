package com.ibm.emptoris.ssm.service.v10.oauthUserToken;

import com.ibm.emptoris.ssm.service.oauth.OAuthUserTokenProcessor;
import com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken;
import com.ibm.emptoris.ssm.service.v10.type.key.OAuthUserTokenKey;
import com.jalvolio.exception.RMException;
import com.jalvolio.or.PersistenceService;

/**
 * Carries out the OAuth user token service through {@link OAuthUserTokenProcessor}, each call in
 * a persistence service of its own, closed when the call ends.
 */
public class OAuthUserTokenServiceImpl implements OAuthUserTokenServiceSEI
{
    public Long createOAuthUserToken(OAuthUserToken userToken) throws RMException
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

    public void updateOAuthUserToken(OAuthUserToken userToken, boolean ignoreNullFields) throws RMException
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
    public void deleteOAuthUserToken(OAuthUserTokenKey userTokenKey) throws RMException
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
