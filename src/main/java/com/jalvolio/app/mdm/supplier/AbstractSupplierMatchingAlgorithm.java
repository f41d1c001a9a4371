/*
 * Finds likely duplicates of a source supplier by running a fuzzy full-text search on its company
 * name and legal address, then loading the hits from the database and rescoring them. The
 * constructor caches every data source name by id and builds the data-source filter that each
 * search reuses. findMatches scales search scores against the best hit and keeps only hits from
 * the requested data sources. It then loads those suppliers by id and averages each search score
 * with the subclass's string-metric score on cleaned names. Suppliers below the threshold are
 * dropped and the rest are sorted by score, highest first.
 */
package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.mdm.matching.MatchingAlgorithm;
import com.jalvolio.app.mdm.matching.MatchingCriteria;
import com.jalvolio.app.mdm.matching.ScoringAlgorithm;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.OrderBy;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.PersistentObjectComparator;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.search.ISearchResults;
import com.jalvolio.search.SearchCriteria;
import com.jalvolio.search.SearchException;
import com.jalvolio.search.SearchField;
import com.jalvolio.search.SearchManager;
import com.jalvolio.search.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSupplierMatchingAlgorithm implements MatchingAlgorithm{

    private static final Logger s_log = Logger.getLogger(AbstractSupplierMatchingAlgorithm.class.getName());

    /**
     * Filled once in the constructor, so a data source id passed in the criteria must already
     * exist when this instance is built for the name lookup in findMatches to succeed.
     */
    private Map<Long,String> _dataSourceNamesById = new HashMap<Long,String>();

    private SearchField where = SearchField.DATA_SOURCE;

    /**
     * For data sources named A and B, this ends up as "A,B,Manually Entered", so the search is
     * limited to known sources plus manually entered records.
     */
    private String whereValue = "";

    public AbstractSupplierMatchingAlgorithm()
    {
        // Runs a database query on every construction, so each new instance sees the data sources
        // present at that moment.
        List<com.jalvolio.model.DataSource> dataSources = DataSource.DEFINITION.select().execute();
        for (com.jalvolio.model.DataSource ds : dataSources ) {
            String dsName = ds.getName();
            _dataSourceNamesById.put(ds.getId(), dsName);
            whereValue += dsName + ",";
        }

        // by default also search manually entered records
		whereValue += "Manually Entered";

        s_log.debug("!! Default findMatches whereValue: "+whereValue);
    }

    /**
     * Its score is averaged with the 0 to 100 normalized search score, so a metric on a different
     * scale would skew the combined value.
     */
    public abstract ScoringAlgorithm getScoringAlgorithm();

    public List<? extends Persistent> findMatches(MatchingCriteria matchingCriteria)
    {
        // find all document matches via the full text search

        List<BusinessObjectDefinition<? extends Persistent>> types = new ArrayList<BusinessObjectDefinition<? extends Persistent>>();
        types.add(Supplier.DEFINITION);
        // The criteria source must be a Supplier, or this cast throws ClassCastException.
        Supplier source =  (Supplier)matchingCriteria.getSource();

        String queryString = source.getCompanyName();
        Address address = null;

        // build the address query from the legal address
        String addressQuery = null;
        if(source.getLegalAddress() != null)
        {
            address = source.getLegalAddress();
            // The address query is built only when street1 is set; city and postal code are added
            // when present, for example "1 Main St Springfield 12345".
            if(address.getStreet1() != null)
            {
                String street = address.getStreet1();
                String city = address.getCity();
                String postCode = address.getPostalCode();
                StringBuffer addressString = new StringBuffer();
                if(street != null)
                {
                    addressString.append(street+" ");
                }

                if(city != null)
                {
                    addressString.append(city+" ");
                }

                if(postCode != null)
                {
                    addressString.append(postCode);

                }
                addressQuery=addressString.toString();
            }
        }

        s_log.debug("!! Default findMatches queryString: "+queryString+" addressString: "+addressQuery);

        ISearchResults results = null;

	    try {

			SearchCriteria criteria = new SearchCriteria();
			criteria.setQueryString(queryString);
			// The company name is searched on TITLE here and again on TITLE2 and TITLE3 below.
			criteria.setField(SearchField.TITLE);
			criteria.setTypes(types);
			criteria.setShowType(Supplier.DEFINITION);

			criteria.setWhere(where);
			criteria.setWhereValue(whereValue);
			criteria.setFuzzy(true);

			criteria.setStartWith(0);
			criteria.setNoOfResultsShow(matchingCriteria.getMaxResults());

			criteria.setEnterpriseSearch(false);

			// These two lists are matched by index, so each query string must be added together
			// with its field.
			List<String> additionalQuerys = new ArrayList<String>();
			List<SearchField> additionalFields = new ArrayList<SearchField>();

			// add the name and address queries with their fields
			additionalQuerys.add(queryString);
			additionalFields.add(SearchField.TITLE2);

			additionalQuerys.add(queryString);
			additionalFields.add(SearchField.TITLE3);

			if(addressQuery != null)
            {
                additionalQuerys.add(addressQuery);
				additionalFields.add(SearchField.ADDRESS);
			}

			criteria.setAdditionalFields(additionalFields);
			criteria.setAdditionalQueryStrings(additionalQuerys);

			results = SearchManager.search(criteria);
		} catch (SearchException e1) {
			s_log.error("SearchException: error while searching", e1);
			// Wraps the checked SearchException so callers of findMatches see an unchecked
			// failure.
			throw new RuntimeException("SearchException: error while searching", e1);
		}


        if(results == null)
        {
            // no search results, return an empty list
            return new ArrayList<Supplier>();
        }

        List<Long> keys = new ArrayList<Long>();

        // normalize score
        Map<Long,Integer> scoresById = new HashMap<Long,Integer>();
        float maxScore = 0;

        List<String> dataSources = new ArrayList<String>();

        // Names are lower-cased because contains uses exact equality, so a hit matches only if its
        // data source is reported in lower case.
        if (matchingCriteria.getDataSourceId() != null ) {
            String dsName = _dataSourceNamesById.get(matchingCriteria.getDataSourceId()).toLowerCase();
            s_log.debug("dataSource: "+dsName);
            dataSources.add(dsName);
        }
        if (matchingCriteria.isSearchSourceDataSource() ) {
            dataSources.add(source.getDataSource().getName().toLowerCase());
        }
        for (String dsName : matchingCriteria.getDataSources()) {
            dataSources.add(dsName.toLowerCase());
        }

        // A first pass finds the best score so that the second pass can scale every hit against
        // it.
        for (SearchResult result: results.getSearchResults())
        {
            if (result.getScore() > maxScore) maxScore = result.getScore();
        }

        s_log.debug("maxScore: "+maxScore);

        for (SearchResult result: results.getSearchResults())
        {
            long id = Long.parseLong(result.getKey());

            // An empty list means no data-source filter. Scores are still recorded for
            // filtered-out hits, but only ids in keys are loaded.
            if ( !dataSources.isEmpty()) {
                if ( dataSources.contains(result.getDataSource())) {
                    keys.add(id);
                }
            } else {
                keys.add(id);
            }

            // A hit scoring 2.4 with a best score of 3.2 gives 0.75, stored as 75. If every score
            // is zero, 0/0 is NaN and Math.round turns it into 0.
            float norm = result.getScore()/maxScore;
            s_log.debug("result: "+id+" "+result.getTitle()+" "+result.getScore()+" norm: "+norm);
            scoresById.put(id, new Long(Math.round(norm*100)).intValue());
        }

        // there are no matches, abort
        if(keys.isEmpty() ) return new ArrayList<Supplier>();

        Expression dsExpr = null;
        // Repeats the id-based data-source restriction in the database query, joined with OR.
        // Names from getDataSources act only through the key filter above.
        if ( matchingCriteria.getDataSourceId() != null || matchingCriteria.isSearchSourceDataSource()) {
            if ( matchingCriteria.getDataSourceId() != null ) {
                dsExpr = Supplier.dataSource().id().isEqualTo(matchingCriteria.getDataSourceId());
            }
            if (matchingCriteria.isSearchSourceDataSource() ) {
                Expression sourceDsExpr = Supplier.dataSource().id().isEqualTo(source.getDataSource().getId());
                if ( dsExpr == null ) {
                    dsExpr = sourceDsExpr;
                } else {
                    dsExpr = dsExpr.or(sourceDsExpr);
                }
            }
        }

        // The id list always restricts the query, with or without a data-source expression.
        Expression idExpr = Supplier.ID.isContainedIn(keys);
        if ( dsExpr == null ) {
            dsExpr = idExpr;
        } else {
            dsExpr = dsExpr.and(idExpr);
        }

        ObjectQuery<Supplier> query = Supplier.select().where(dsExpr).orderBy(Supplier.COMPANY_NAME);

        // Row-level security is turned off so that every candidate loads regardless of the current
        // user's access.
        query.setRowLevelSecurity(false);
        List<Supplier> suppliers = new ArrayList<Supplier>();
        for (Supplier supplier : query.execute())
        {
            // Every loaded id comes from keys, and all of those ids have a score, so this unboxing
            // finds a value.
            int searchScore = scoresById.get(supplier.getId());

            // Suppliers without a company name are never added to the result.
            if(supplier.getCompanyName() != null)
            {
                // Removes every punctuation character except '&', so "A.B. & Co." becomes "AB &
                // Co".
                String queryName = queryString.replaceAll("[\\p{Punct}&&[^&]]", "");
                String suppName = supplier.getCompanyName().replaceAll("[\\p{Punct}&&[^&]]", "");

                // get the string metric
                int stringMetricScore = getScoringAlgorithm().score(queryName.toLowerCase(), suppName.toLowerCase());

                // average the two scores
                int newScore = Math.round((searchScore+stringMetricScore)/2.0f);

                // A search score of 80 and a metric of 65 average to 72.5, which rounds to 73.
                s_log.debug("supplier: "+supplier.getId()+" "+supplier.getCompanyName()+" "+queryString+" "+searchScore+" "+stringMetricScore+" "+newScore);
                // The threshold is unboxed in the comparison below, so the criteria must supply a
                // non-null value.
                Integer matchingScoreThreshold = matchingCriteria.getMatchingScoreThreshold();
                if(newScore >= matchingScoreThreshold)
                {
                    supplier.setScore(newScore);
                    suppliers.add(supplier);
                }
			}
        }

        // sort by highest score descending
        List<OrderBy> orderBy = new ArrayList<OrderBy>();
        orderBy.add(new OrderBy(Supplier.SCORE, SortDirection.DESCENDING));

        PersistentObjectComparator comparator = new PersistentObjectComparator(orderBy);
        // The query returned suppliers ordered by company name, and Collections.sort is stable, so
        // that order is kept among suppliers the comparator treats as equal.
        Collections.sort(suppliers, comparator);

        return suppliers;
    }

}
