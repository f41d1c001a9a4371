/*
 * Holds one page of search hits and the counts per business object type. The reading constructor
 * loads each hit's stored document and finds its business object definition by comparing the TYPE
 * field with the simple names of the counted definitions. It then builds a SearchResult from the
 * KEY, TITLE, DATA_SOURCE and CONTENTS fields and the hit score.
 */
package com.jalvolio.app.mdm.search;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.ISearchResults;
import com.jalvolio.search.SearchCount;
import com.jalvolio.search.SearchField;
import com.jalvolio.search.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.TopScoreDocCollector;

/**
 * The results of a {@link VSMLocalSearchManager} search, read from the collected hits.
 */
@SuppressWarnings("deprecation")
public class VSMLocalSearchResults implements ISearchResults
{
    private final List<SearchCount> _searchCounts;
    private final List<SearchResult> _searchResults = new ArrayList<SearchResult>();

    /**
     * No results.
     */
    public VSMLocalSearchResults()
    {
        _searchCounts = new ArrayList<SearchCount>();
    }

    /**
     * Reads the hits from start (inclusive) to end (exclusive).
     *
     * @throws IOException if a document cannot be read
     */
    public VSMLocalSearchResults(Query query, Analyzer analyzer, List<SearchCount> searchCounts, Searcher searcher,
            TopScoreDocCollector collector, int start, int end) throws IOException
    {
        // The counts list is held as passed, not copied.
        _searchCounts = searchCounts;
        // The second argument is a count: start 20 and end 30 ask for 10 hits, the 21st to the
        // 30th best. Fewer come back when the collector holds fewer.
        for (ScoreDoc hit : collector.topDocs(start, end - start).scoreDocs)
        {
            Document doc = searcher.doc(hit.doc);
            BusinessObjectDefinition<? extends Persistent> bod = null;
            // The loop does not stop at a match, so the last count with a matching name wins. When
            // none matches, the result carries a null definition.
            for (SearchCount count : searchCounts)
            {
                if (count.getBusinessObjectDefinition().getSimpleName().equals(doc.get(SearchField.TYPE.getName())))
                {
                    bod = count.getBusinessObjectDefinition();
                }
            }
            _searchResults.add(new SearchResult(bod, doc.get(SearchField.KEY.getName()), doc.get(SearchField.TITLE.getName()),
                    doc.get(SearchField.DATA_SOURCE.getName()), doc.get(SearchField.CONTENTS.getName()), hit.score));
        }
    }

    public List<SearchCount> getSearchCounts()
    {
        return _searchCounts;
    }

    public List<SearchResult> getSearchResults()
    {
        // The held list itself is returned, so a caller's changes show in these results.
        return _searchResults;
    }
}
