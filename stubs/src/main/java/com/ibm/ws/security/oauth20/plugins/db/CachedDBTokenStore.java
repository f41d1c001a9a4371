/*
 * Stand-in for the application server's OAuth 2.0 provider (an outside host), written from its
 * caller app.mdm.oauth.admin.ClientTokenManagementTable: the provider's token store over its
 * token table OAUTH20CACHE in the program's database.
 */
package com.ibm.ws.security.oauth20.plugins.db;

import com.ibm.oauth.core.api.config.OAuthComponentConfiguration;
import com.ibm.oauth.core.api.oauth20.token.OAuth20Token;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPool;
import com.jalvolio.jdbc.ConnectionPoolFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The tokens of one provider, read from and removed in its token table.
 */
public class CachedDBTokenStore
{
    private String _componentId;

    public void init(OAuthComponentConfiguration config)
    {
        _componentId = config.getUniqueId();
    }

    /**
     * @return the tokens this provider granted to the user
     */
    public Collection<OAuth20Token> getAllUserTokens(String username)
    {
        List<OAuth20Token> tokens = new ArrayList<OAuth20Token>();
        ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
        Connection con = pool.getConnection();
        try (PreparedStatement ps = con.prepareStatement(
                "SELECT LOOKUPKEY, CLIENTID FROM OAUTH20CACHE WHERE USERNAME = ? AND COMPONENTID = ?"))
        {
            ps.setString(1, username);
            ps.setString(2, _componentId);
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    final String id = rs.getString(1);
                    final String clientId = rs.getString(2);
                    tokens.add(new OAuth20Token()
                    {
                        public String getId()
                        {
                            return id;
                        }

                        public String getClientId()
                        {
                            return clientId;
                        }
                    });
                }
            }
        }
        catch (SQLException e)
        {
            throw new RMRuntimeException(e);
        }
        finally
        {
            pool.returnConnection(con, true);
        }
        return tokens;
    }

    /**
     * Revokes the token of the lookup key.
     */
    public void remove(String id)
    {
        ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
        Connection con = pool.getConnection();
        try (PreparedStatement ps = con.prepareStatement("DELETE FROM OAUTH20CACHE WHERE LOOKUPKEY = ?"))
        {
            ps.setString(1, id);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new RMRuntimeException(e);
        }
        finally
        {
            pool.returnConnection(con, true);
        }
    }
}
