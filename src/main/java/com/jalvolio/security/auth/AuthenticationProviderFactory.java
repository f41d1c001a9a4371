package com.jalvolio.security.auth;

/**
 * Gives the authentication provider of the installation: an {@link SSMAuthenticationProvider},
 * which hashes with the salt and algorithm of the settings as they are at each call.
 */
public class AuthenticationProviderFactory
{
    private static final AuthenticationProviderFactory s_instance = new AuthenticationProviderFactory();

    private final AuthenticationProvider _provider = new SSMAuthenticationProvider();

    private AuthenticationProviderFactory()
    {
    }

    /**
     * @return the factory
     */
    public static AuthenticationProviderFactory getInstance()
    {
        return s_instance;
    }

    /**
     * @return the authentication provider of the installation
     */
    public AuthenticationProvider getAuthenticationProvider()
    {
        return _provider;
    }
}
