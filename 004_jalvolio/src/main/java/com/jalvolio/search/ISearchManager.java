package com.jalvolio.search;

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
}
