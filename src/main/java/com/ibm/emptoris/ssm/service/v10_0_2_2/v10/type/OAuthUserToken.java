package com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type;

/**
 * An OAuth user token as the services of version 10.0.2.2 send it; the same as that of the
 * earlier versions.
 */
public class OAuthUserToken extends com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken
{
}
