/*
 * Runs searches over Lucene indexes of business objects, either as a free enterprise search or as
 * a closest-name match with fuzzy, wildcard and name-replacement variants. search opens a searcher
 * per requested type, builds a per-field analyzer, and asks prepareEnterpriseSearchQuery or
 * prepareClosestMatchesQuery for the query. The closest-match path builds its name clause through
 * prepareNameQuery, which passes boolean and single-term parses to prepareNameBooleanQuery or
 * prepareNameTermQuery. The query is run once per type to count hits and once across all types to
 * collect the page shown, with closest-match searches scored by CustomLuceneScoringSimilarity. The
 * fuzzy similarity and the stop-filter flag are instance state read while the query is built.
 */
package com.jalvolio.app.mdm.search;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.ISearchResults;
import com.jalvolio.search.LocalSearchManager;
import com.jalvolio.search.SearchCount;
import com.jalvolio.search.SearchCriteria;
import com.jalvolio.search.SearchException;
import com.jalvolio.search.SearchField;
import com.jalvolio.search.semantics.NameAnalyzer;
import com.jalvolio.search.semantics.NameReplacementSemantics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.PerFieldAnalyzerWrapper;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.DefaultSimilarity;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.search.WildcardQuery;

public class VSMLocalSearchManager extends LocalSearchManager {

    private static final Logger s_log = Logger.getLogger(VSMLocalSearchManager.class.getName());
    
    private boolean _enableStopFilter = true;
    /**
     * Minimum similarity for fuzzy terms, between 0 and 1; it is overwritten at the start of every
     * search that finds searchers.
     */
    private float _fuzzyMinSimilarity = 0.1f;
    /**
     * 0 means no leading characters have to match exactly before fuzzy comparison applies.
     */
    private int _fuzzyPrefixLength = 0;
    
    public ISearchResults search(SearchCriteria criteria) throws SearchException {
        Map<BusinessObjectDefinition<? extends Persistent>, IndexSearcher> searchersByType = new HashMap<BusinessObjectDefinition<? extends Persistent>, IndexSearcher>();
        List<BusinessObjectDefinition<? extends Persistent>> types = criteria.getTypes();
        // setSearchers fills searchersByType and may return an existing multi-searcher; when it
        // returns null, one is created below from the per-type searchers and filters.
        Object multiSearcher = setSearchers(types, criteria.getShowType(), searchersByType);
        if (searchersByType.isEmpty()) {
            // No requested type has a searcher, so an empty result is returned without building a
            // query.
            return new VSMLocalSearchResults();
        }
        // The property is a percentage: a setting of 70 becomes 0.7.
        _fuzzyMinSimilarity = (float) (GatewayProperties.getSupplierFuzzyMatchMinimumSimilarity() / 100.0);
        
        Filter filter = null;
        Map<BusinessObjectDefinition<? extends Persistent>, Filter> filters = this.getFilters(types);
        if (multiSearcher == null) {
            multiSearcher = createMultiSearcher(searchersByType, filters);
        }
        
        // Prepare query
        Query query = null;
        // Fields without their own analyzer fall back to StandardAnalyzer, and only the criteria
        // field gets an override below; with the stop filter on, enterprise search keeps the
        // standard analyzer for its field.
        PerFieldAnalyzerWrapper wrapper = new PerFieldAnalyzerWrapper(new StandardAnalyzer(version));
        if (criteria.isEnterpriseSearch()) {
            SearchField field = criteria.getField();
            if (!_enableStopFilter) {
                wrapper.addAnalyzer(field.getName(), new ContentAnalyzer());
            }
            query = prepareEnterpriseSearchQuery(criteria, wrapper);
        }
        else {
            SearchField field = criteria.getField();
            if (!_enableStopFilter) {
                wrapper.addAnalyzer(field.getName(), new NameAnalyzer());
            } else {
                wrapper.addAnalyzer(field.getName(), new VSMNameAnalyzer());
            }
            query = prepareClosestMatchesQuery(criteria, wrapper);
        }
        s_log.debug("QUERY: "+query.toString());

        // Perform the search
        List<SearchCount> searchCounts = new ArrayList<SearchCount>();
        
        // Only the total hit count is needed for each document type, so collect
        // just 1 result and get the total hits from the collector.
        
        for (BusinessObjectDefinition<? extends Persistent> type : types) {
            if (type.isSearchable()) {
                IndexSearcher searcher = searchersByType.get(type);
                
                if (criteria.isEnterpriseSearch()) {
                    // Only enterprise searches apply the per-type filter in this counting pass;
                    // closest-match counts run with a null filter.
                    filter = filters.get(type);
                }else if (searcher != null) {
                    // Closest-match scoring ignores term rarity, clause overlap and norms; see
                    // CustomLuceneScoringSimilarity.
                    searcher.setSimilarity(new CustomLuceneScoringSimilarity());
                }
                
                if (searcher != null) {
                    TopScoreDocCollector collector = TopScoreDocCollector.create(1, false);
                    try {
                        searcher.search(query, filter, collector);
                        // A type whose searcher is missing gets no count entry.
                        searchCounts.add(new SearchCount(type, collector.getTotalHits()));
                    }
                    catch (IOException e) {
                        throw new SearchException(e);
                    }
                }
            }
        }
        // Orders the counts by SearchCount's own ordering.
        Collections.sort(searchCounts);

        // Collect results limited to number of hits to show
        int noOfResultsToShow = criteria.getNoOfResultsShow();
        int startWith = criteria.getStartWith();
        
        // The collector keeps the top startWith + noOfResultsToShow hits so the page can be cut
        // out afterwards; for example, startWith 20 with 10 shown collects 30 hits and passes the
        // range 20 to 30 to the results.
        TopScoreDocCollector collector = TopScoreDocCollector.create(startWith + noOfResultsToShow, false);
        try {
            // The page uses the show type's filter in both modes, unlike the counting pass above.
            if(!criteria.isEnterpriseSearch()) {
                ((Searcher)multiSearcher).setSimilarity(new CustomLuceneScoringSimilarity());
            }
            ((Searcher) multiSearcher).search(query, filters.get(criteria.getShowType()), collector);
            return new VSMLocalSearchResults(query, wrapper, searchCounts, ((Searcher) multiSearcher), collector,
                    startWith, startWith + noOfResultsToShow);
        }
        catch (IOException e) {
            throw new SearchException(e);
        }
    }

    /**
     * Parses the query string against the criteria field through prepareQuery with SHOULD clauses;
     * a parse failure is rethrown as a SearchException.
     */
    private Query prepareEnterpriseSearchQuery(SearchCriteria criteria, Analyzer analyzer) throws SearchException {
        String queryString = criteria.getQueryString();
        if (queryString == null) {
            queryString = "";
        }
        // A query string of "reset", in any letter case, calls close() first, and the word is then
        // still parsed and searched.
        if (queryString.equalsIgnoreCase("reset")) {
            close();
        }

        SearchField field = criteria.getField();
        QueryParser parser = new QueryParser(version, field.getName(), analyzer);
        Query query = null;
        try {
            s_log.debug("queryString: "+queryString);
            
            query = prepareQuery(field.getName(), parser, queryString, BooleanClause.Occur.SHOULD);
        }
        catch (ParseException e) {
            throw new SearchException(e);
        }
        return query;
    }
    
    /**
     * Builds a boolean query whose name clause must match, with an optional where clause that must
     * also match and optional extra field clauses that only add score. Escaping turns user
     * characters such as quotes or asterisks into literals, so the analyzer rather than query
     * syntax decides the terms.
     */
    private Query prepareClosestMatchesQuery(SearchCriteria criteria, Analyzer analyzer) throws SearchException {
        String queryString = criteria.getQueryString();
        if (queryString == null) {
            queryString = "";
        }
        if (queryString.equalsIgnoreCase("reset")) {
            close();
        }

        // Always true here, so the name clause always includes wildcard variants.
        boolean wildcard = true;
        BooleanQuery bq = new BooleanQuery();
        SearchField field = criteria.getField();

        s_log.debug("analyzer: "+analyzer.getClass().getName());
        Query titleQuery = null, additionalQuery = null, whereQuery = null;
        QueryParser qp = null;
        
        float titleQueryBoost = 1.0f;
        float additionalQueryBoost = 1.0f;
        // A zero boost keeps the where clause as a required condition while its matches add
        // nothing to the score.
        float whereBoost = 0.0f;
        
        try {
            queryString = QueryParser.escape(queryString);
            
            qp = new QueryParser(version, field.getName(), analyzer);
            Query parsedQuery = qp.parse(queryString);
            titleQuery = prepareNameQuery(field.getName(), parsedQuery, BooleanClause.Occur.SHOULD, criteria.isFuzzy(), wildcard);
            titleQuery.setBoost(titleQueryBoost);
            bq.add(titleQuery, BooleanClause.Occur.MUST);

            String whereValue = criteria.getWhereValue();
            SearchField where = criteria.getWhere();
            if (whereValue != null) {
                qp = new QueryParser(version, where.getName(), analyzer);
                // The where value is split into one-term phrase clauses, rendered as text and
                // parsed again, so the analyzer is applied to each token on the where field.
                whereQuery = qp.parse(prepareBooleanPhraseQuery(where.getName(), whereValue, commaSep, BooleanClause.Occur.SHOULD).toString());
                whereQuery.setBoost(whereBoost);
                bq.add(whereQuery, BooleanClause.Occur.MUST);
            }
            
            List<String> additionalQueryStrings = criteria.getAdditionalQueryStrings();
            if (additionalQueryStrings != null && additionalQueryStrings.size() > 0) {
                List<SearchField> additionalFields = criteria.getAdditionalFields();
                // Strings and fields are paired by position, so the field list needs at least as
                // many entries as the string list; each pair is added as SHOULD and so only raises
                // the score of documents that already match.
                for (int i=0;i<additionalQueryStrings.size();i++) {
                    String fieldName = additionalFields.get(i).getName();
                    qp = new QueryParser(version, fieldName, analyzer);
                    Query additionalParsed = qp.parse(additionalQueryStrings.get(i));
                    
                    additionalQuery = prepareBooleanFuzzyQuery(fieldName, additionalParsed, BooleanClause.Occur.MUST, criteria.isFuzzy());
                    additionalQuery.setBoost(additionalQueryBoost);
                    bq.add(additionalQuery, BooleanClause.Occur.SHOULD);
                }
            }
        }
        catch (ParseException e) {
            throw new SearchException(e);
        }
        return bq;
    }
    
    private Query prepareNameQuery(String field, Query nameQuery, BooleanClause.Occur op, boolean fuzzy, boolean wildcard) {
        BooleanQuery query = new BooleanQuery();
        s_log.debug("titleQ: "+nameQuery.toString());

        // The extracted terms are only logged here.
        Set<Term> terms = new HashSet<Term>();
        nameQuery.extractTerms(terms);
        Iterator<Term> it = terms.iterator();
        while (it.hasNext()) {
            Term t = it.next();
            s_log.debug("t: "+t.field()+" "+t.text());
        }        
        // Dispatch is on the exact class, so any other query type, including a subclass, falls
        // through and the empty BooleanQuery created above is returned.
        if (nameQuery.getClass().equals(BooleanQuery.class)) {
            s_log.debug("BooleanQuery");
            BooleanQuery bq = prepareNameBooleanQuery(field, (BooleanQuery) nameQuery, op, fuzzy, wildcard);
            query = bq;
        } else if (nameQuery.getClass().equals(TermQuery.class)) {
            s_log.debug("TermQuery");
            BooleanQuery bq = prepareNameTermQuery(field, nameQuery, op, fuzzy, wildcard);
            query = bq;
        }
        s_log.debug("nameQ: "+query.toString());
        return query;
    }
    
    /**
     * Sorts every term of every clause into four groups, each added with op: fuzzyQ requires each
     * unflagged term longer than one character, qFuzzy accepts any unflagged term, wildQ requires
     * *term* for each unflagged term longer than one character, and qWild accepts any of those
     * wildcards. Terms flagged as replacement candidates are exact and optional in fuzzyQ and
     * wildQ and left out of the other two.
     */
    private BooleanQuery prepareNameBooleanQuery(String field, BooleanQuery nameQuery, BooleanClause.Occur op, boolean fuzzy, boolean wildcard) {
        BooleanQuery query = new BooleanQuery();
        BooleanClause[] clauses = nameQuery.getClauses();
        s_log.debug("clauses: "+clauses.length);
        
        BooleanQuery fuzzyQ = new BooleanQuery();
        BooleanQuery wildQ = new BooleanQuery();
        BooleanQuery qFuzzy = new BooleanQuery();
        BooleanQuery qWild = new BooleanQuery();

        for (BooleanClause c : clauses) {
            s_log.debug("clause: occur: "+c.getOccur().name()+" "+c.getQuery().toString());
            Set<Term> cTerms = new HashSet<Term>();
            c.getQuery().extractTerms(cTerms);
            
            s_log.debug("terms: "+cTerms.size());
            // Terms come from a HashSet, so duplicates collapse and their order is not fixed; each
            // one is rebuilt on the given field.
            for (Term t : cTerms) {
                boolean replacementCandidate = NameReplacementSemantics.isNameReplacementCandidate(t.text());
                
                Object termQuery;
                // Replacement candidates are never fuzzed, so they match only the exact token.
                if (fuzzy && !replacementCandidate) {
                    termQuery = new FuzzyQuery(new Term(field, t.text()), _fuzzyMinSimilarity, _fuzzyPrefixLength);
                } else {
                    termQuery = new TermQuery(new Term(field, t.text()));
                }

                if (!replacementCandidate) {
                    // A one-character term is optional, so on its own it cannot rule a document
                    // out.
                    if (t.text().length() == 1) {
                        fuzzyQ.add((Query) termQuery, BooleanClause.Occur.SHOULD);
                    } else {
                        fuzzyQ.add((Query) termQuery, BooleanClause.Occur.MUST);
                    }
                    qFuzzy.add((Query) termQuery, BooleanClause.Occur.SHOULD);
                } else {
                    fuzzyQ.add((Query) termQuery, BooleanClause.Occur.SHOULD);
                }
                
                if (wildcard) {
                    Query wildQuery;
                    if (!replacementCandidate) {
                        wildQuery = new WildcardQuery(new Term(field, "*"+t.text()+"*"));
                    } else {
                        wildQuery = new TermQuery(new Term(field, t.text()));
                    }
                    
                    if (!replacementCandidate) {
                        if (t.text().length() > 1) {                         
                            wildQ.add(wildQuery, BooleanClause.Occur.MUST);
                            qWild.add(wildQuery, BooleanClause.Occur.SHOULD);
                        }
                    } else {
                        wildQ.add(wildQuery, BooleanClause.Occur.SHOULD);
                    }
                }
            }
        }
        
        // Example for unflagged terms acme and b with fuzzy on: fuzzyQ is +acme~ b~, qFuzzy is
        // acme~ b~, wildQ is +*acme* and qWild is *acme*, the last two at half boost.
        query.add(fuzzyQ, op);
        query.add(qFuzzy, op);
        if (wildcard) {
            wildQ.setBoost(0.5f);
            query.add(wildQ, op);
            qWild.setBoost(0.5f);
            query.add(qWild, op);
        }
        
        return query;
    }
    
    /**
     * Handles a parse that produced exactly one term; zero or several terms give an empty query.
     * The term is matched exactly or fuzzily, plus *term* at half boost.
     */
    private BooleanQuery prepareNameTermQuery(String field, Query nameQuery, BooleanClause.Occur op, boolean fuzzy, boolean wildcard) {
        BooleanQuery query = new BooleanQuery();

        Set<Term> terms = new HashSet<Term>();
        nameQuery.extractTerms(terms);

        if (terms.size() < 1 || 1 < terms.size())
            return query;

        Term term = terms.iterator().next();
        s_log.debug("term: "+term.field()+" "+term.text());
        
        Object termQuery;
        if (fuzzy) {
            termQuery = new FuzzyQuery(new Term(field, term.text()), _fuzzyMinSimilarity, _fuzzyPrefixLength);
        } else {
            termQuery = new TermQuery(new Term(field, term.text()));
        }
                
        query.add((Query)termQuery, op);
        if (wildcard) {
            Query wildQuery = new WildcardQuery(new Term(field, "*"+term.text()+"*"));
            wildQuery.setBoost(0.5f);
            query.add(wildQuery, op);            
        }
        
        // When the term contains a replacement candidate, the text before the candidate becomes a
        // required term, the replacement name an optional one, and the prefix also gets a
        // wildcard. For example, if the term were acmeco and the candidate co, acme would be
        // required in bq. If the candidate starts the term or is not found, bq and wq stay empty
        // but are still added.
        boolean checkForRep = NameReplacementSemantics.checkNameContainsReplacementCandidate(term.text());
        s_log.debug("checkForRep: "+checkForRep+" repName: "+NameReplacementSemantics.getReplacementName());
        
        if (checkForRep) {
            String repName = NameReplacementSemantics.getReplacementName();
            String origName = NameReplacementSemantics.getCandidateName();
            
            int ind = term.text().indexOf(origName);
            s_log.debug("ind: "+ind);
            
            BooleanQuery bq = new BooleanQuery();
            BooleanQuery wq = new BooleanQuery();
            if (ind > 0) {
                String pref = term.text().substring(0, ind);
                s_log.debug("pref: "+pref);
                
                Object prefixQuery;
                if (fuzzy) {
                    prefixQuery = new FuzzyQuery(new Term(field, pref), _fuzzyMinSimilarity, _fuzzyPrefixLength);
                } else {
                    prefixQuery = new TermQuery(new Term(field, pref));
                }
                
                bq.add((Query)prefixQuery, BooleanClause.Occur.MUST);
                
                Query wildQuery = new TermQuery(new Term(field, repName));
                bq.add(wildQuery, BooleanClause.Occur.SHOULD);
                
                if (wildcard) {
                    wildQuery = new WildcardQuery(new Term(field, "*"+pref+"*"));                    
                    wq.add(wildQuery, BooleanClause.Occur.SHOULD);
                } 
            } 
            query.add(bq, op);
            if (wildcard) {
                wq.setBoost(0.5f);
                query.add(wq, op);
            }
        }
        return query;
    }

    private BooleanQuery prepareBooleanPhraseQuery(String field, String terms, String sep, BooleanClause.Occur op) {
        BooleanQuery query = new BooleanQuery();
        // String.split treats the separator as a regular expression, and tokens are not trimmed,
        // so a space after a separator stays in the next token; each token becomes a one-term
        // phrase, so two tokens give two clauses.
        String[] tokens = terms.split(sep);
        for (String token : tokens) {
            PhraseQuery pq = new PhraseQuery();
            pq.add(new Term(field, token));
            query.add(pq, op);            
        }
        return query;
    }
    
    /**
     * Scoring for closest-match searches: idf returns 1, so rare and common terms weigh the same;
     * coord returns 1, so matching fewer clauses is not penalised; computeNorm returns 1 for every
     * field, whatever its length.
     */
    private class CustomLuceneScoringSimilarity extends DefaultSimilarity {

        public CustomLuceneScoringSimilarity() {
            super();
        }
        
        public float idf(int docFreq, int numDocs) { 
            return 1.0f;
        }

        public float coord(int overlap, int maxOverlap) { 
            return 1.0f;
        }
        
        public float computeNorm(String fieldName, org.apache.lucene.index.FieldInvertState state) {
            return 1.0f;
        }
    }
    
	/**
	 * True, the default, uses VSMNameAnalyzer for closest-match fields and the standard analyzer
	 * for enterprise fields; false uses NameAnalyzer and ContentAnalyzer instead.
	 */
	public void setEnableStopFilter(boolean enable) {
		_enableStopFilter = enable;
	}
}
