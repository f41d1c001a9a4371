package com.jalvolio.search;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MultiSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.QueryWrapperFilter;
import org.apache.lucene.search.Searchable;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

/**
 * Base of the search managers over the local Lucene indexes that {@link IndexBuilder} writes, one
 * per type and application account. The searchers stay open, and are reopened when the index has
 * changed, until {@link #close()}.
 */
@SuppressWarnings("deprecation")
public abstract class LocalSearchManager implements ISearchManager
{
    /** The Lucene version of the analyzers and query parsers. */
    public static final Version version = Version.LUCENE_36;

    /** The separator of the values of a where clause. */
    protected static final String commaSep = ",";

    private static final Map<File, IndexSearcher> s_searchers = new HashMap<File, IndexSearcher>();

    /**
     * Opens the searchers of the searchable types whose index exists.
     *
     * @param types the types searched
     * @param showType the type whose results are shown
     * @param searchersByType filled with the searcher of each type
     * @return the searcher to show the results from when one index holds all the types, else
     *         <code>null</code>
     * @throws SearchException if an index cannot be opened
     */
    protected Object setSearchers(List<BusinessObjectDefinition<? extends Persistent>> types,
            BusinessObjectDefinition<? extends Persistent> showType,
            Map<BusinessObjectDefinition<? extends Persistent>, IndexSearcher> searchersByType) throws SearchException
    {
        Application application = Application.getInstance();
        String accountId = application == null ? null : application.getApplicationAccountId();
        try
        {
            synchronized (s_searchers)
            {
                for (BusinessObjectDefinition<? extends Persistent> type : types)
                {
                    File dir = IndexBuilder.getIndexDirectory(type, accountId);
                    if (type.isSearchable() && dir.exists())
                    {
                        IndexSearcher searcher = s_searchers.get(dir);
                        if (searcher == null)
                        {
                            searcher = new IndexSearcher(IndexReader.open(FSDirectory.open(dir)));
                        }
                        else
                        {
                            IndexReader changed = IndexReader.openIfChanged(searcher.getIndexReader());
                            if (changed != null)
                            {
                                IndexReader previous = searcher.getIndexReader();
                                searcher = new IndexSearcher(changed);
                                try
                                {
                                    previous.close();
                                }
                                catch (IOException e)
                                {
                                    // the previous reader is dropped anyway
                                }
                            }
                        }
                        s_searchers.put(dir, searcher);
                        searchersByType.put(type, searcher);
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new SearchException(e);
        }
        return searchersByType.size() == 1 ? searchersByType.values().iterator().next() : null;
    }

    /**
     * @param types the types searched
     * @return for each type, the filter that keeps only its documents
     */
    protected Map<BusinessObjectDefinition<? extends Persistent>, Filter> getFilters(
            List<BusinessObjectDefinition<? extends Persistent>> types)
    {
        Map<BusinessObjectDefinition<? extends Persistent>, Filter> filters = new HashMap<BusinessObjectDefinition<? extends Persistent>, Filter>();
        for (BusinessObjectDefinition<? extends Persistent> type : types)
        {
            filters.put(type, new QueryWrapperFilter(new TermQuery(new Term(SearchField.TYPE.getName(), type.getSimpleName()))));
        }
        return filters;
    }

    /**
     * @param searchersByType the searcher of each type
     * @param filters the filter of each type (the searcher keeps them apart)
     * @return a searcher over all the indexes
     * @throws SearchException if the indexes cannot be searched together
     */
    protected Object createMultiSearcher(Map<BusinessObjectDefinition<? extends Persistent>, IndexSearcher> searchersByType,
            Map<BusinessObjectDefinition<? extends Persistent>, Filter> filters) throws SearchException
    {
        try
        {
            return new MultiSearcher(searchersByType.values().toArray(new Searchable[searchersByType.size()]));
        }
        catch (IOException e)
        {
            throw new SearchException(e);
        }
    }

    /**
     * Parses a query string over a field, its words joined by the given occurrence.
     *
     * @param field the field searched when the string names none
     * @param parser the parser over the field
     * @param queryString the query string
     * @param op MUST to require every word, else SHOULD
     * @return the query
     * @throws ParseException if the string is not a valid query
     */
    protected Query prepareQuery(String field, QueryParser parser, String queryString, BooleanClause.Occur op)
            throws ParseException
    {
        parser.setDefaultOperator(op == BooleanClause.Occur.MUST ? QueryParser.AND_OPERATOR : QueryParser.OR_OPERATOR);
        return parser.parse(queryString);
    }

    /**
     * @param field the field
     * @param parsedQuery a parsed query over the field
     * @param op how each word of the query occurs
     * @param fuzzy whether the words may match similar words
     * @return a query of the words of the parsed query, each exact or fuzzy
     */
    protected Query prepareBooleanFuzzyQuery(String field, Query parsedQuery, BooleanClause.Occur op, boolean fuzzy)
    {
        BooleanQuery query = new BooleanQuery();
        Set<Term> terms = new HashSet<Term>();
        parsedQuery.extractTerms(terms);
        for (Term term : terms)
        {
            Term t = new Term(field, term.text());
            query.add(fuzzy ? new FuzzyQuery(t) : new TermQuery(t), op);
        }
        return query;
    }

    /**
     * The local indexes keep no filters.
     */
    public void resetFilters(BusinessObjectDefinition<? extends Persistent> type)
    {
    }

    /**
     * @return whether the index of the type exists for the account of the application
     */
    public boolean isIndexBuilt(BusinessObjectDefinition<? extends Persistent> bod)
    {
        Application application = Application.getInstance();
        return IndexBuilder.getIndexDirectory(bod, application == null ? null : application.getApplicationAccountId()).exists();
    }

    /**
     * Closes the open searchers; the next search opens them again.
     */
    public void close()
    {
        synchronized (s_searchers)
        {
            for (IndexSearcher searcher : s_searchers.values())
            {
                try
                {
                    searcher.getIndexReader().close();
                }
                catch (IOException e)
                {
                    // the searcher is dropped anyway
                }
            }
            s_searchers.clear();
        }
    }
}
