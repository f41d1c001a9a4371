package com.jalvolio.search;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

/**
 * Runs searches through the search manager of the application: the one over the local Lucene
 * index, {@link #MANAGER_CLASS_NAME}, and for enterprise searches {@link #ENTERPRISE_MANAGER_CLASS_NAME}.
 */
public class SearchManager
{
    /** The class of the search manager, an {@link ISearchManager}. */
    public static final String MANAGER_CLASS_NAME = "com.jalvolio.app.mdm.search.VSMLocalSearchManager";

    /**
     * The class of the search manager of enterprise searches: the system property
     * "jalvolio.search.enterpriseManager" (the search server's is
     * com.ibm.melnenix.ssm.indexserver.EnterpriseSolrSearchManager), by default {@link #MANAGER_CLASS_NAME}.
     */
    public static final String ENTERPRISE_MANAGER_CLASS_NAME = System.getProperty("jalvolio.search.enterpriseManager", MANAGER_CLASS_NAME);

    private static ISearchManager s_manager;
    private static ISearchManager s_enterpriseManager;

    private SearchManager()
    {
    }

    /**
     * Creates the builder of the local index of a type: the class <tt>&lt;Name&gt;IndexBuilder</tt>
     * beside the search manager (Supplier: <tt>app.mdm.search.SupplierIndexBuilder</tt>).
     *
     * @param bod the type
     * @return the builder, <code>null</code> if the type has none
     */
    public static IndexBuilder createIndexBuilder(BusinessObjectDefinition<? extends Persistent> bod)
    {
        String className = MANAGER_CLASS_NAME.substring(0, MANAGER_CLASS_NAME.lastIndexOf('.') + 1) + bod.getSimpleName() + "IndexBuilder";
        try
        {
            return (IndexBuilder) Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
        catch (ReflectiveOperationException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * @param criteria what to search
     * @return the hits
     * @throws SearchException if the index cannot be searched
     */
    public static ISearchResults search(SearchCriteria criteria) throws SearchException
    {
        if (criteria.isEnterpriseSearch() && !ENTERPRISE_MANAGER_CLASS_NAME.equals(MANAGER_CLASS_NAME))
        {
            return getEnterpriseManager().search(criteria);
        }
        return getManager().search(criteria);
    }

    private static synchronized ISearchManager getEnterpriseManager()
    {
        if (s_enterpriseManager == null)
        {
            try
            {
                s_enterpriseManager = (ISearchManager) Class.forName(ENTERPRISE_MANAGER_CLASS_NAME).getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new RMRuntimeException(e);
            }
        }
        return s_enterpriseManager;
    }

    private static synchronized ISearchManager getManager()
    {
        if (s_manager == null)
        {
            try
            {
                s_manager = (ISearchManager) Class.forName(MANAGER_CLASS_NAME).getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new RMRuntimeException(e);
            }
        }
        return s_manager;
    }
}
