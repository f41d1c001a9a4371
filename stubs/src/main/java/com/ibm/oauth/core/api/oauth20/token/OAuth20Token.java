/*
 * Stand-in for the application server's OAuth 2.0 provider (an outside host), written from its
 * caller app.mdm.oauth.admin.ClientTokenManagementTable: a token the provider granted.
 */
package com.ibm.oauth.core.api.oauth20.token;

/**
 * A granted token: its lookup key in the provider's token table and the client it was granted to.
 */
public interface OAuth20Token
{
    String getId();

    String getClientId();
}
