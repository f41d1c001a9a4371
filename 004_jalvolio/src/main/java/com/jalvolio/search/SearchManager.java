package com.jalvolio.search;

import com.jalvolio.exception.RMRuntimeException;

/**
 * Runs searches through the search manager of the application: the one over the local Lucene
 * index, {@link #MANAGER_CLASS_NAME}.
 */
public class SearchManager
{
    /** The class of the search manager, an {@link ISearchManager}. */
    public static final String MANAGER_CLASS_NAME = "com.jalvolio.app.mdm.search.VSMLocalSearchManager";

    private static ISearchManager s_manager;

    private SearchManager()
    {
    }

    /**
     * @param criteria what to search
     * @return the hits
     * @throws SearchException if the index cannot be searched
     */
    public static ISearchResults search(SearchCriteria criteria) throws SearchException
    {
        return getManager().search(criteria);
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
