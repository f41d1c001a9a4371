package com.jalvolio.search;

import java.util.List;

/**
 * The outcome of a search: the hits per type and the results shown.
 */
public interface ISearchResults
{
    /**
     * @return the number of hits of each type searched, the largest first
     */
    List<SearchCount> getSearchCounts();

    /**
     * @return the results of the shown type in the requested range, the best first
     */
    List<SearchResult> getSearchResults();
}
