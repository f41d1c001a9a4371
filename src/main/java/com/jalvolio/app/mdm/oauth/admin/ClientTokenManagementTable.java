/*
 * Lists the users who hold OAuth tokens with one provider, optionally narrowed to one client,
 * showing one row per user name, and revokes their tokens on delete. Both constructors funnel into
 * postConstruct, which binds the provider and a database token store, strips the table down to a
 * single user-name column and runs the base query. Every search passes through the two-argument
 * override, which adds the provider and client filters. Deleting builds bare entries from the
 * selected rows' user names, removes the matching tokens from the store, and then drops those rows
 * from the view.
 */
package com.jalvolio.app.mdm.oauth.admin;

import com.ibm.oauth.core.api.config.OAuthComponentConfiguration;
import com.ibm.oauth.core.api.oauth20.token.OAuth20Token;
import com.ibm.ws.security.oauth20.api.OAuth20Provider;
import com.ibm.ws.security.oauth20.api.OAuth20ProviderFactory;
import com.ibm.ws.security.oauth20.plugins.db.CachedDBTokenStore;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.OAuth20CacheEntry;
import com.jalvolio.model.mdm.OAuth20ClientConfig;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.TableRow;
import com.jalvolio.ui.table.TableRowInterval;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClientTokenManagementTable
        extends BaseTable
{
    private static final long serialVersionUID = 1L;
    /**
     * Null when the table is built from a provider name, in which case searches and revocation
     * span all clients of that provider.
     */
    private final OAuth20ClientConfig client;
    private OAuth20Provider provider;
    private String providerName;
    private OAuthComponentConfiguration oauthconfig;
    private CachedDBTokenStore tokenStore;

    public ClientTokenManagementTable(OAuth20ClientConfig client)
    {
        super(OAuth20CacheEntry.DEFINITION);
        this.client = client;
        // The client's component id serves as the provider name.
        postConstruct(client.getComponentId());
    }

    public ClientTokenManagementTable(String providerName)
    {
        super(OAuth20CacheEntry.DEFINITION);
        this.client = null;
        postConstruct(providerName);
    }

    private final void postConstruct(String providerName)
    {
        this.providerName = providerName;

        provider = OAuth20ProviderFactory.getOAuth20Provider(providerName);
        oauthconfig = provider.getConfiguration();

        // The store is initialized with the provider's configuration, and doDelete removes tokens
        // through it.
        tokenStore = new CachedDBTokenStore();
        tokenStore.init(oauthconfig);

        getDeleteDataAction().setText(MessageVSM.CLIENT_APPLICATION_ACCESS_CLIENT_REVOKE);

        removeInsertAction();

        removeAllQueries();
        setAdvanceSearchLinkVisible(false);
        // USER_NAME is the only column, which getSelectedObjects relies on when it reads column 0.
        addColumn(OAuth20CacheEntry.USER_NAME);

        ObjectQuery<OAuth20CacheEntry> query = OAuth20CacheEntry.select();
        query.setName(MessageVSM.CLIENT_APPLICATION_ACCESS_ALL_USERS);
        query.setBase(true);
        search(query,true);
    }

    @Override
    public <E extends Persistent> void search(ObjectQuery<E> query)
    {
        search(query,false);
    }

    @Override
    public <E extends Persistent> void search(ObjectQuery<E> query, boolean forceRefresh)
    {
        // For example, with provider "p" and client "c" the query keeps entries whose component id
        // is "p" and whose client id is "c", ordered by user name and marked distinct, so repeated
        // rows collapse.
        query = query.where(OAuth20CacheEntry.COMPONENT_ID.isEqualTo(providerName));

        if (client != null)
        {
            query = query.and(OAuth20CacheEntry.CLIENT_ID.isEqualTo(client.getClientId()));
        }

        query = query.orderBy(OAuth20CacheEntry.USER_NAME);
        query.setDistinct(true);

        super.search(query,forceRefresh);
    }

    @Override
    public void doDelete()
    {
        // The intervals are captured before any tokens are removed, so the same rows can be
        // dropped from the view afterwards.
        List<TableRowInterval> intervals = getSelectionIntervals();
        List<Persistent> toDelete = getSelectedObjects(true);

        for (Persistent p : toDelete)
        {
            OAuth20CacheEntry entry = (OAuth20CacheEntry)p;
            Collection<OAuth20Token> tokens = tokenStore.getAllUserTokens(entry.getUserName());
            if (tokens != null)
            {
                for (OAuth20Token token : tokens)
                {
                    // With no client, every token of the user is revoked; otherwise only the
                    // tokens whose client id matches are revoked.
                    if (client == null || token.getClientId().equals(client.getClientId()))
                    {
                        tokenStore.remove(token.getId());
                    }
                }
            }
        }

        // Only the view changes here; the table is not searched again.
        removeRows(intervals);
    }

    @Override
    public List<Persistent> getSelectedObjects(boolean allPages)
    {
        List<Persistent> selectedObjects;

        int minSelectedRow = getMinSelectedIndex();
        int maxSelectedRow = getMaxSelectedIndex();
        Set<Persistent> selected = new HashSet<Persistent>();

        if (minSelectedRow >= 0)
        {
            // Walks from the lowest to the highest selected index and checks each one; for
            // example, with rows 2 and 4 selected, row 3 is skipped.
            for (int i=minSelectedRow; i<=maxSelectedRow; i++)
            {
                if (isSelected(i))
                {
                    TableRow row = getRow(i);
                    String userName = (String)row.getValue(0);

                    // The entry carries only the user name, which is the only field doDelete
                    // reads.
                    OAuth20CacheEntry entry = new OAuth20CacheEntry()
                    {
                    };

                    entry.setUserName(userName);

                    selected.add(entry);
                }

            }
        }

        // With nothing selected the minimum index is negative, so the result is empty; the
        // returned list is fixed-size.
        selectedObjects = Arrays.asList(selected.toArray(new Persistent[0]));

        return selectedObjects;
    }
}
