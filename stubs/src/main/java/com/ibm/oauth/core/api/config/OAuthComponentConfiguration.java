/*
 * Stand-in for the application server's OAuth 2.0 provider (an outside host), written from its
 * caller app.mdm.oauth.admin.ClientTokenManagementTable: the configuration of one provider.
 */
package com.ibm.oauth.core.api.config;

/**
 * The configuration of one OAuth provider, known by its unique id.
 */
public interface OAuthComponentConfiguration
{
    String getUniqueId();
}
