/*
 * Carries one OAuth user token's data on top of its key fields, so the same object both names the
 * stored token and gives its new values on create and update. The delete service builds one that
 * holds only the key fields.
 */
package com.ibm.emptoris.ssm.service.v10.type;

import com.ibm.emptoris.ssm.service.v10.type.key.OAuthUserTokenKey;

import java.util.Date;

/**
 * An OAuth user token as the web service sends it: its key and the tokens in clear text.
 */
public class OAuthUserToken extends OAuthUserTokenKey
{
    private String accessToken;
    private String refreshToken;
    private String hostname;
    /**
     * Integer rather than int, so a request can leave the port out as null; with ignoreNullFields
     * the stored port is then kept, as the service interface describes.
     */
    private Integer port;
    private Date expirationDate;
    private String scope;

    public String getAccessToken()
    {
        return accessToken;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public String getRefreshToken()
    {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken)
    {
        this.refreshToken = refreshToken;
    }

    public String getHostname()
    {
        return hostname;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    public Integer getPort()
    {
        return port;
    }

    public void setPort(Integer port)
    {
        this.port = port;
    }

    public Date getExpirationDate()
    {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    public String getScope()
    {
        return scope;
    }

    public void setScope(String scope)
    {
        this.scope = scope;
    }
}
