/*
 * Stand-in for the application server's OAuth 2.0 provider (an outside host), written from its
 * caller app.mdm.oauth.admin.ClientTokenManagementTable.
 */
package com.ibm.ws.security.oauth20.api;

import com.ibm.oauth.core.api.config.OAuthComponentConfiguration;

/**
 * One configured OAuth 2.0 provider.
 */
public interface OAuth20Provider
{
    OAuthComponentConfiguration getConfiguration();
}
