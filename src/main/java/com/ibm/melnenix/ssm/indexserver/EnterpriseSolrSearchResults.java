package com.ibm.melnenix.ssm.indexserver;

import com.jalvolio.search.ISearchResults;
import com.jalvolio.search.SearchCount;
import com.jalvolio.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of an enterprise search on the search server: the number of hits of each type
 * searched, the total of the type shown and the results shown.
 */
public class EnterpriseSolrSearchResults implements ISearchResults
{
	private List<SearchCount> _searchCounts = new ArrayList<SearchCount>();
	private final List<SearchResult> _searchResults = new ArrayList<SearchResult>();
	private int _totalCount;

	public List<SearchCount> getSearchCounts()
	{
		return _searchCounts;
	}

	public void setSearchCounts(List<SearchCount> searchCounts)
	{
		_searchCounts = searchCounts;
	}

	public List<SearchResult> getSearchResults()
	{
		return _searchResults;
	}

	public void addSearchResult(SearchResult searchResult)
	{
		_searchResults.add(searchResult);
	}

	public void setTotalCount(int totalCount)
	{
		_totalCount = totalCount;
	}
}
