package com.jalvolio.search;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

/**
 * Runs searches over the search index.
 */
public interface ISearchManager
{
    /**
     * @param criteria what to search
     * @return the hits
     * @throws SearchException if the index cannot be searched
     */
    ISearchResults search(SearchCriteria criteria) throws SearchException;

    /**
     * Drops the filters kept for searches of a type.
     *
     * @param type the type
     */
    void resetFilters(BusinessObjectDefinition<? extends Persistent> type);

    /**
     * @param bod a type
     * @return whether the index of the type has been built
     * @throws SearchException if the index cannot be read
     */
    boolean isIndexBuilt(BusinessObjectDefinition<? extends Persistent> bod) throws SearchException;

    /**
     * Releases what the searches hold open.
     */
    void close();
}
