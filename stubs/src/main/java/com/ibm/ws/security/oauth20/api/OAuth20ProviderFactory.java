/*
 * Stand-in for the application server's OAuth 2.0 provider (an outside host), written from its
 * caller app.mdm.oauth.admin.ClientTokenManagementTable. The provider's tables (OAUTH20CACHE,
 * OAUTH20CLIENTCONFIG) live in the program's database; a provider is known by its name, which is
 * the COMPONENTID of those tables.
 */
package com.ibm.ws.security.oauth20.api;

/**
 * Gives the provider of a name.
 */
public class OAuth20ProviderFactory
{
    public static OAuth20Provider getOAuth20Provider(final String providerName)
    {
        return () -> () -> providerName;
    }
}
