/*
 * Finds suppliers that resemble a given supplier in two ways. The MatchingCriteria path builds
 * criteria from the supplier's data source and its rules, hands them to a matching algorithm and
 * drops the supplier and its parent from the matches. The SearchCriteria path turns the query text
 * into an edismax query and runs it with zero rows only to read Solr's parsed form. It then
 * rewrites the fuzzy and wildcard title clauses of that parsed form and runs the result as the
 * real query, a second time with a data-source filter if one is given.
 */
package com.ibm.emptoris.ssm.indexserver.mdm;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.ibm.emptoris.ssm.indexserver.semantics.VSMNameReplacementSemantics;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.matching.MatchingAlgorithm;
import com.jalvolio.app.mdm.matching.MatchingCriteria;
import com.jalvolio.app.mdm.supplier.DefaultSupplierMatchingAlgorithm;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.search.SearchCriteria;
import com.jalvolio.search.SearchException;
import com.jalvolio.search.SearchField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

public class ClosestSupplierMatchSearchHelper {
	private static final Logger s_log =  Logger.getLogger(ClosestSupplierMatchSearchHelper.class.getName());
	/**
	 * Eagerly created shared instance; the constructor is protected, so callers go through
	 * getInstance(), and the instance fields below are shared by all of them.
	 */
	private static ClosestSupplierMatchSearchHelper _instance =
			new ClosestSupplierMatchSearchHelper(); 
	/**
	 * Created anew by prepareQueryString on each closest-match query and read afterwards by the
	 * parsed-query rewrite, both under the lock of prepareClosestMatchesSolrQuery.
	 */
	private VSMNameReplacementSemantics vsmNameReplacementSemantics;
	
	/**
	 * Edit distance inserted into fuzzy title clauses; it starts at 2 and is reloaded from
	 * GatewayProperties on every closest-match query that has title terms.
	 */
	private int _fuzzyEditDistance = 2;
	
	protected static String spaceSep = " ";
	protected static String commaSep = ",";
	protected ClosestSupplierMatchSearchHelper() {
	}
	
	public static ClosestSupplierMatchSearchHelper getInstance() {
		return _instance;
	}
	
	/**
	 * Criteria built from the supplier's own data source also get "Master" added, so the matching
	 * algorithm receives both names.
	 */
	public List<Supplier> searchMaster(Supplier supplier) {
		MatchingCriteria matchingCriteria = prepareMatchingCriteria(supplier);
		
		matchingCriteria.addDataSource("Master"); //only look at the "master" supplier data source and dataSourceRule

		return search(matchingCriteria);
	}

	private MatchingCriteria prepareMatchingCriteria(Supplier supplier) {
		Integer matchingScoreThreshold = null;
		int fuzzyMatchResultSampleSize = GatewayProperties.getSupplierFuzzyMatchResultSampleSize();
		DataSource supplierDataSource = supplier.getDataSource();
			
		MatchingCriteria matchingCriteria = new MatchingCriteria();
		matchingCriteria.setSource(supplier);
		matchingCriteria.setMaxResults(fuzzyMatchResultSampleSize);
		
		// use the threshold of the first active "create master supplier with threshold" rule, if any
		if (supplierDataSource != null) {
			// The data source name is lowercased here; search(Supplier) later adds the
			// unlowercased name as well.
			matchingCriteria.addDataSource(supplierDataSource.getName().toLowerCase());
			
			List<DataSourceRule> activeRules = supplierDataSource.getActiveRules();
			
			if (!activeRules.isEmpty()) {
				
				for (DataSourceRule dsRule : activeRules) {
					// Rule types are compared by enum name, and only the first matching active
					// rule counts; a rule whose threshold is null falls through to the global
					// default below.
					if (DataSourceRule.RuleType.CREATE_MASTER_SUPPLIER_WITH_THRESHOLD.name().equals(dsRule.getType())) { 
						matchingScoreThreshold = dsRule.getMinScoreThreshold();
						break;
					}
				}
			}
		}
			
		// With no data source, no qualifying rule or a null rule threshold, the global supplier
		// score threshold applies.
		if (matchingScoreThreshold == null) { 
			matchingScoreThreshold = GatewayProperties.getSupplierScoreThreshold();
			matchingCriteria.setMatchingScoreThreshold(matchingScoreThreshold);
		} else {
			matchingCriteria.setMatchingScoreThreshold(matchingScoreThreshold);
		}
		
		return matchingCriteria;
	}
	
	
	/**
	 * Search using the supplier's own data source, or the "Manually Entered" data source
	 * if the supplier has none
	 * 
	 * @param supplier supplier object
	 * @return list of matched supplier objects
	 */
	public List<Supplier> search(Supplier supplier) {
		MatchingCriteria matchingCriteria = prepareMatchingCriteria(supplier);
		
		// This adds the name as-is, beside the lowercased one that prepareMatchingCriteria already
		// added.
		if (supplier.getDataSource() != null) {
			matchingCriteria.addDataSource(supplier.getDataSource().getName());
		} else {
			matchingCriteria.addDataSource("Manually Entered");
		}
		
		return search(matchingCriteria);
	}

	
	public List<Supplier> search(MatchingCriteria matchingCriteria) {
		Supplier supplier = (Supplier)matchingCriteria.getSource();
		List<Supplier> fuzzyMatchSuppliers = new ArrayList<Supplier>(); 
		
		// Discontinued suppliers are never matched and get an empty list.
		if (!supplier.isDiscontinued()){
			MatchingAlgorithm matchingAlgorithm = getMatchingAlgorithm(supplier);

			fuzzyMatchSuppliers = (List<Supplier>) matchingAlgorithm.findMatches(matchingCriteria);
			int numSuppliers = fuzzyMatchSuppliers.size();
			s_log.debug("No. of supplier matches found: "+numSuppliers);
			if (numSuppliers > 0) { // found at least something
				// List.remove uses equals and drops only the first occurrence, so the source
				// supplier and its parent are kept out of their own matches.
				fuzzyMatchSuppliers.remove(supplier); // remove the supplier that we're trying to match
				if (supplier.getParent() != null)
					fuzzyMatchSuppliers.remove(supplier.getParent()); //remove the parent too
			}
		}
		return fuzzyMatchSuppliers;
	}

	public ClosestMatchSearchResult search(SearchCriteria criteria,
			List<String> dataSources, String sourceId) throws SolrServerException, SearchException {
		// Returns the parsed and rewritten edismax query, or an empty string when Solr found no
		// title terms; in that case no search runs and an empty result is returned.
		String closestMatchqueryStr = prepareClosestMatchesSolrQuery(criteria);
		
		if (closestMatchqueryStr.isEmpty())
			return new ClosestMatchSearchResult();
		
		s_log.debug("closestMatchQueryStr: "+closestMatchqueryStr);
		if (!"".equals(sourceId)) // exclude the source supplier itself from the matches
			closestMatchqueryStr += " -id:supplier_" + ClientUtils.escapeQueryChars(sourceId);
		
		SolrQuery query = new SolrQuery();
		query.setQuery(closestMatchqueryStr); // go get matches 
		query.addFilterQuery("type:supplier");
		query.setIncludeScore(true);
		// The filter restricts hits to supplier documents, scores are requested so each hit is
		// reported with its relevance, and the row limit comes from the criteria.
		query.setRows(criteria.getNoOfResultsShow());
	
		QueryResponse rsp = EnterpriseSolrSearchServer.getInstance().query(query);
		SolrDocumentList solrDocumentList = rsp.getResults();
		s_log.debug("numfound = "+solrDocumentList.getNumFound()+", Max Score = "+solrDocumentList.getMaxScore());

		ClosestMatchSearchResult result = new ClosestMatchSearchResult();
		// The max score comes from this unfiltered run, even when the data-source filter below
		// triggers a second query.
		result.setMaxScore(solrDocumentList.getMaxScore());
		
		// restrict the matches to the given data sources, if any
		if (dataSources != null) {
			
			// Builds one filter query of space-separated, escaped dataSource clauses; an empty
			// list leaves fq empty, and the first response is kept.
			String fq = "";
			for (String dsName : dataSources)
				fq += "dataSource:"+ClientUtils.escapeQueryChars(dsName)+" ";
			
			fq = fq.trim();
			if (!"".equals(fq)) {
				query.addFilterQuery(fq);
			
				rsp = EnterpriseSolrSearchServer.getInstance().query(query); // search again with filter query criteria
				solrDocumentList = rsp.getResults();
				s_log.debug("DS numfound = "+solrDocumentList.getNumFound()+", Max Score = "+solrDocumentList.getMaxScore());
			}
		}
		Float score;
		
		// Ids carry a prefix before the first underscore, e.g. "supplier_4711" is stored under key
		// "4711" with that hit's score.
		for (SolrDocument doc : solrDocumentList) {
			score = (Float) doc.getFieldValue("score");
			String id = (String)doc.getFieldValue("id");
			int ind = id.indexOf("_");
			String justId = id.substring(ind+1);
			result.setValue(justId, score);
		}
		return result;
	}
	
	/**
	 * Runs the edismax query only to read Solr's parsed form: with zero rows and debugQuery on,
	 * the response carries parsedquery_toString but no documents. That parsed string, once
	 * rewritten, becomes the real query in search(SearchCriteria, ...). Synchronized because
	 * prepareQueryString and the rewrite share the vsmNameReplacementSemantics and
	 * _fuzzyEditDistance fields.
	 */
	private synchronized String prepareClosestMatchesSolrQuery(SearchCriteria criteria) throws SolrServerException {
		
		String queryString = prepareQueryString(criteria);
		if (queryString.isEmpty())
			return queryString;
		SolrQuery query = new SolrQuery();
		query.setIncludeScore(true);
		query.setRows(0);
		query.set("debugQuery", "on");
		StringBuffer stringQuery = new StringBuffer();
		
		// Name terms are searched across the exact, fuzzy and wildcard title fields, with exact
		// title and title2 matches boosted by 2.0.
		stringQuery.append("_query_:\"{!edismax qf='title^2.0 title_fuzzy title_wild title2^2.0 title2_fuzzy title2_wild'}");
		stringQuery.append(queryString);
		stringQuery.append("\"");
		stringQuery.append(" ");
		List<String> additionalQueryStrings = criteria.getAdditionalQueryStrings();
		if(additionalQueryStrings!=null && additionalQueryStrings.size()>0) {
			List<SearchField> additionalFields = criteria.getAdditionalFields();
			// Additional query strings and fields are paired by index, so getAdditionalFields must
			// be at least as long; only the ADDRESS field adds a clause, and others are ignored.
			for(int ii=0;ii<additionalQueryStrings.size();ii++) {
				String fieldName = additionalFields.get(ii).getName();
				if(fieldName.equals(SearchField.ADDRESS.getName())) {
					stringQuery.append("_query_:\"{!edismax qf='address'}");
					
					String addressString = prepareAddressString(additionalQueryStrings.get(ii));
					stringQuery.append(addressString);
					stringQuery.append("\"");
				}
			}
		}

		query.setQuery(stringQuery.toString());
		s_log.debug("query: "+query.getQuery());
	
		QueryResponse rsp = EnterpriseSolrSearchServer.getInstance().query(query);
		Map<String, Object> debug = rsp.getDebugMap();
		String parsedQuery = (String) debug.get("parsedquery_toString");
		s_log.debug("parsed: "+ parsedQuery);
		
		// Without any title clause there is nothing to rewrite, and the empty string tells the
		// caller to skip the search.
		if (!parsedQuery.contains("title")) // no title terms in the parsed query
			return new String();
		
		_fuzzyEditDistance = GatewayProperties.getSupplierFuzzyMatchEditDistance();
		// The parsed query is split on spaces and each title token is rewritten on its own; other
		// tokens pass through with a trailing space.
		String[] parsedArr = parsedQuery.split(" ");
		StringBuffer parsedBuff = new StringBuffer();
		for (String s: parsedArr) {
			if (s.contains("title")) {
				boolean containsRepName = vsmNameReplacementSemantics.checkNameContainsReplacementNameAnywhere(s); // e.g. s = title:"paper towels"~4
				s_log.debug("s: "+s+" containsRepName: "+containsRepName);
				// Tokens holding a replacement name lose their fuzzy "~" or wildcard "*" markers,
				// so those names are matched literally.
				if (containsRepName) {
					if (s.contains("~")) {
						s_log.debug("fuzzy "+s);
						String news = new String();
						news = s.replace("~", "");
						s_log.debug("\t"+news);
						parsedBuff.append(news);
					} else if (s.contains("*")) {
						s_log.debug("wild "+s);
						String news = new String();
						news = s.replace("*", "");
						s_log.debug("\t"+news);
						parsedBuff.append(news);
					} else {
						parsedBuff.append(s);
					}
				} else {
					// Other fuzzy tokens get the configured edit distance inserted after each "~";
					// with a distance of 2, each "~" becomes "~2".
					if (s.contains("~")) {
						String news = new String();
						String appendEditDistance = "~"+_fuzzyEditDistance;
						news = s.replace("~", appendEditDistance);
						parsedBuff.append(news);
					} else {
						parsedBuff.append(s);
					}
				}	
			
				
				parsedBuff.append(" ");
			} else {
				parsedBuff.append(s+" ");
			}
				
		}
	
		parsedQuery = parsedBuff.toString();
		return parsedQuery;
	}
	private String prepareAddressString(String address) {
		String addressString = address;
		
		// Lowercases and splits on single spaces, then rejoins with a trailing space, e.g. "10
		// Main St" becomes "10 main st " before escaping.
		String[] splitAddress = addressString.toLowerCase().split(" ");
		
		StringBuffer addBuff = new StringBuffer();
		for (String word : splitAddress) {
			addBuff.append(word+" ");
			
		}
		addressString = escapeForQuotedQuery(addBuff.toString());
		return addressString;
	}
	
	/**
	 * Backslashes are doubled first, then double quotes are escaped, so the value can sit inside
	 * the quoted _query_:"..." clause without ending it early.
	 */
	private static String escapeForQuotedQuery(String value) {
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	
	

	private String prepareQueryString(SearchCriteria criteria) {
		String queryString = criteria.getQueryString();
		// A fresh semantics object is created on each call; its getCandidateName() is read right
		// after the containment check below.
		vsmNameReplacementSemantics = new VSMNameReplacementSemantics();
		
		//if single word, check to see if the word contains the repName anywhere in word
		String[] splitQuery = queryString.toLowerCase().split(" ");
		StringBuffer queryBuff = new StringBuffer();
		// A single word containing a replacement candidate is split in two: the text before the
		// candidate and the candidate itself, with anything after the candidate dropped. If
		// getCandidateName() returned "inc" for "acmeinc", the terms would be "acme" and "inc".
		if (splitQuery.length == 1) { //a single word
			boolean containsNameReplacementCandidate = vsmNameReplacementSemantics.checkNameContainsReplacementCandidate(splitQuery[0].toLowerCase());
			if (containsNameReplacementCandidate) {
				int ind = splitQuery[0].indexOf(vsmNameReplacementSemantics.getCandidateName());
				String firstTerm = splitQuery[0].substring(0, ind);
				String secondTerm = splitQuery[0].substring(ind, ind+vsmNameReplacementSemantics.getCandidateName().length());
				splitQuery = new String[2];
				splitQuery[0] = firstTerm;
				splitQuery[1] = secondTerm;
			}
		}
		// Non-candidate terms longer than one character become required, so "acme paper co" with
		// no candidates yields "+acme +paper +co ", each term followed by a space.
		for (String s: splitQuery) {
		boolean isNameReplacementCandidate = vsmNameReplacementSemantics.isNameReplacementCandidate(s); //a query term that is an exact match for the replacement name in the set of replacement names
			s_log.debug("s: "+s+" isNameRep: "+isNameReplacementCandidate);
		
			if (isNameReplacementCandidate) {
				// only add the candidate if it is not longer than the query string
				int repNameCandLength = s.length();
				int queryLength = queryString.length();
				int ind = queryLength-repNameCandLength;
				if (ind >= 0) {
					queryBuff.append(s);
				}
			} else {
				// terms longer than one character are marked as required (+)
				if (s.length() > 1)
					queryBuff.append("+"+s);
				else
					queryBuff.append(s);
			}
			queryBuff.append(" ");
		}
		queryString = queryBuff.toString();
		// Escaping is needed because the string is embedded inside the double-quoted _query_
		// clause.
		queryString = escapeForQuotedQuery(queryString);
		
		return queryString;
	}

	/**
	 * Retrieve the dataSourceRule specific matching algorithm, if one defined.
	 * If none defined, use default algorithm
	 * 
	 * @param supplier supplier whose data source the algorithm is retrieved from
	 * @return matching algorithm to be used for matching
	 */
	private MatchingAlgorithm getMatchingAlgorithm(Supplier supplier) {
		// The data source's algorithm for Supplier.DEFINITION is preferred over the default.
		MatchingAlgorithm matchingAlgorithm = null;
		if (supplier.getDataSource() != null)
			matchingAlgorithm  = supplier.getDataSource().getMatchingAlgorithm(Supplier.DEFINITION);
		
		if (matchingAlgorithm == null) { // use the default if one was not defined for the dataSource
			matchingAlgorithm = new DefaultSupplierMatchingAlgorithm();
		}
		return matchingAlgorithm;
	}
	
	
	

}
