/*
 * Runs enterprise search against a Solr server for the current user. The user's query text is
 * first sent to Solr only to be parsed, then rebuilt into a boosted query. That query runs once
 * per searchable type with zero rows to get per-type hit counts, then once more for the page of
 * documents to list. Which types and data sources are searched depends on the user's role, read
 * from the application instance. Each returned document is mapped back to its business definition,
 * with a title from its index builder and a description made of stored labels paired with
 * highlight snippets.
 */
package com.ibm.melnenix.ssm.indexserver;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.app.GatewayApplication;
import com.jalvolio.app.VSMApplication;
import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.mdm.search.VSMIndexContentSeparator;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.DataSource;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.ISearchManager;
import com.jalvolio.search.ISearchResults;
import com.jalvolio.search.SearchCount;
import com.jalvolio.search.SearchCriteria;
import com.jalvolio.search.SearchException;
import com.jalvolio.search.SearchResult;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

/**
 * The Solr implementation of Enterprise Search. This Class extends the EnterpriseSolrSearchResults and implements
 * the ISearchManager. This Solr Search specific implementation, providing methods for performing the search.
 */
public class EnterpriseSolrSearchManager extends EnterpriseSolrSearchResults implements ISearchManager
{
	private static final Logger s_log = Logger.getLogger(EnterpriseSolrSearchManager.class .getName());

	/**
	 * The query text is built once and reused for every count query and for the result query, so a
	 * change to the parsing affects the counts and the listed hits alike.
	 */
	@Override
	public ISearchResults search(SearchCriteria criteria) throws SearchException
	{
		StringBuffer stringQuery = new StringBuffer();
		try
		{
			stringQuery = this.prepareEnterpriseSearchSolrQuery(criteria);
		}
		catch (SolrServerException e)
		{
			s_log.error("", e);
			throw new SearchException(e);
		}

		Map<String, SearchIndexBuilderMetaData> searchableIdxMetaData = null;
		String[] allowedDataSources = null;
		boolean showUserEnabledOnly = false;
		GatewayApplication appInstance = (GatewayApplication)Application.getInstance();
		// Administrators and data stewards get every enabled index and no data source list, so
		// none of the data source filters below apply to them. Other users get only user-enabled
		// indexes and the data sources they may access.
		if(appInstance.isAdministrator() || appInstance.isUserDataSteward())
		{
			// Show what ever index exists.
			searchableIdxMetaData = EnterpriseSolrSearchServer.getInstance().getEnabledSearchIndexBuilderMetaData();
		}
		else
		{
			showUserEnabledOnly = true;
			allowedDataSources = getEnabledDataSources();
			searchableIdxMetaData = EnterpriseSolrSearchServer.getInstance().getUserEnabledSearchIndexBuilderMetaData();
		}

		List<SearchCount> searchCounts = new ArrayList<SearchCount>();
		for(SearchIndexBuilderMetaData searchIndexMetaData : searchableIdxMetaData.values())
		{
			BusinessObjectDefinition<? extends Persistent> bod = searchIndexMetaData.getBusinessDefinition();
			String typeString = getSearchEntityType(bod);
			// A fresh zero-row query is made for each type because only numFound is read from it.
			SolrQuery queryForCount = createCountSolrQuery(stringQuery);
			QueryResponse rspCount = null;
			try
			{
				// A type is filtered by data source only for restricted users, and only when its
				// definition has a dataSource attribute; otherwise only the type filter applies.
				if(allowedDataSources != null && isDataSourceAware(bod))
				{
					setDataSourceFilter(queryForCount, typeString, allowedDataSources);
					rspCount = EnterpriseSolrSearchServer.getInstance().search(queryForCount);
				}
				else
				{
					queryForCount.setFilterQueries(new String[]{"+type:" + typeString});
					rspCount = EnterpriseSolrSearchServer.getInstance().search(queryForCount);
				}
			}
			catch (SolrServerException e)
			{
				s_log.error("", e);
				throw new SearchException(e);
			}
			if(rspCount != null)
			{
				// numFound is a long and is narrowed to int here.
				int num = (int) rspCount.getResults().getNumFound();
				searchCounts.add(new SearchCount(bod, num));
			}
		}

		// The counts cover all searchable types whatever criteria.getShowType() is, while the
		// listed hits below may be limited to that one type.
		EnterpriseSolrSearchResults result = new EnterpriseSolrSearchResults();
		result.setSearchCounts(searchCounts);
		try
		{
			String typeBOD = null;
			QueryResponse rsp;
			if (criteria.getShowType() != null)
			{
				// Matches by object identity, so the show type must be the same definition
				// instance held in the metadata map; if none matches, typeBOD stays null.
				for(SearchIndexBuilderMetaData searchIndexMetaData : searchableIdxMetaData.values())
				{
					if(searchIndexMetaData.getBusinessDefinition() == criteria.getShowType())
					{
						typeBOD = searchIndexMetaData.getType();
						break;
					}
				}

				SolrQuery query = createSolrQuery(criteria, stringQuery);
				if(allowedDataSources != null && isDataSourceAware(criteria.getShowType()))
				{
					setDataSourceFilter(query, typeBOD, allowedDataSources);
				}
				else
				{
					query.setFilterQueries(new String[]{"+type:" + typeBOD});
				}
				// startWith and noOfResultsShow select the page of hits.
				rsp = EnterpriseSolrSearchServer.getInstance().search(query, Integer.valueOf(criteria.getStartWith()), Integer.valueOf(criteria.getNoOfResultsShow()));
			}
			else
			{
				SolrQuery query = createSolrQuery(criteria, stringQuery);
				if(showUserEnabledOnly && !(appInstance instanceof VSMApplication))
				{
					// For example, with searchable types supplier (data source aware) and user,
					// and allowed sources ds1 and master, the filters become type:(supplier user )
					// and (*:* -type:(supplier )) dataSource:(ds1 master).
					String typeFilter = "";
					String dsTypeFilter = "";
					for(SearchIndexBuilderMetaData searchIndexMetaData : searchableIdxMetaData.values())
					{
						typeFilter += getSearchEntityType(searchIndexMetaData.getBusinessDefinition()) + " ";
						if(isDataSourceAware(searchIndexMetaData.getBusinessDefinition()))
							dsTypeFilter += getSearchEntityType(searchIndexMetaData.getBusinessDefinition()) + " ";
					}
					if(typeFilter.length() > 0)
					{
						typeFilter = "type:(" + typeFilter + ")";
						query.setFilterQueries(new String[]{typeFilter});
					}
					// documents of the data source aware types only from the allowed data sources
					if(dsTypeFilter.length() > 0)
						query.addFilterQuery("(*:* -type:(" + dsTypeFilter + ")) dataSource:(" + String.join(" ", allowedDataSources) + ")");
				}
				else if(allowedDataSources != null)
				{
					// Reached only by restricted users of a VSMApplication. With a null type,
					// setDataSourceFilter sets just the data source filter, so every type is
					// listed but only from allowed sources.
					setDataSourceFilter(query, null, allowedDataSources);
				}
				rsp = EnterpriseSolrSearchServer.getInstance().search(query, Integer.valueOf(criteria.getStartWith()), Integer.valueOf(criteria.getNoOfResultsShow()));
			}
			SolrDocumentList solrDocumentList = rsp.getResults();
			s_log.debug("numfound = " + solrDocumentList.getNumFound() + ", Max Score = " + solrDocumentList.getMaxScore());
			// The total is Solr's full match count, not the number of results added below, which
			// can be smaller because of paging and skipped documents.
			int numFound = (int) solrDocumentList.getNumFound();
			result.setTotalCount(numFound);
			Map<String, SearchIndexBuilder> indexerInstances = new HashMap<String, SearchIndexBuilder>();
			for (SolrDocument doc : solrDocumentList)
			{
				String type = (String) doc.getFieldValue("type");
				String name = (String) doc.getFieldValue("title");
				String id = (String) doc.getFieldValue("id");
				String ds = (String) doc.getFieldValue("dataSource");
				String contents = (String) doc.getFieldValue("contents");
				// Documents whose type has no entry in the searchable metadata are skipped without
				// lowering the total.
				SearchIndexBuilderMetaData searchIndexBuilderMetaData = searchableIdxMetaData.get(type);
				if(searchIndexBuilderMetaData == null)
					continue;
				BusinessObjectDefinition<? extends Persistent> bod = searchIndexBuilderMetaData.getBusinessDefinition();
				// The index builder for the document's type supplies the title and the label
				// translations; it is fetched from the server when the map holds none.
				SearchIndexBuilder indexerInstance = indexerInstances.get(type);
				if(indexerInstance == null)
					indexerInstance = EnterpriseSolrSearchServer.getInstance().getIndexBuilder(type);

				String title = indexerInstance.getDocumentTitle(doc);

				String description = prepareContentDescription(indexerInstance, doc, rsp);

				Float score = (Float) doc.getFieldValue("score");
				s_log.debug(" id:" + id + " title:" + name + "(" + ds + ") score: " + score + " contents:" + contents);
				// Id is prefixed with bod type followed by _. So strip type from id.
				int ind = id.indexOf("_");
				// For example, id supplier_42 becomes 42. Only the first underscore is cut, so
				// later ones stay in the id; with no underscore, indexOf gives -1 and substring(0)
				// keeps the id whole.
				id = id.substring(ind + 1);
				result.addSearchResult(new SearchResult(bod, id, title, ds, description, score));
			}
		}
		catch (SolrServerException e)
		{
			throw new SearchException(e);
		}
		catch (Exception e)
		{
			// Any other failure while building results, such as a ClassCastException from a field
			// cast, is also wrapped as a SearchException.
			throw new SearchException(e);
		}
		return result;
	}

	/**
	 * Has no effect; this manager keeps no filter state between searches.
	 */
	@Override
	public void resetFilters(BusinessObjectDefinition<? extends Persistent> type)
	{
		// NOOP
	}

	/**
	 * Always reports false, whatever the definition.
	 */
	@Override
	public boolean isIndexBuilt(BusinessObjectDefinition<? extends Persistent> bod) throws SearchException
	{
		return false;
	}

	/**
	 * Resolves user enabled data sources filter parameter and returns all data sources that are allowed
	 * to access for the user.
	 */
	public String[] getEnabledDataSources() throws SearchException
	{
		String[] allowedDataSources = null;
		try
		{
			// Names of the DataSource rows matching these ids are returned in lower case, followed
			// by master; if no rows are found, the result is just master.
			List<Long> dsIds = (ArrayList<Long>)GatewayRuntimeParameter.USER_ENLABLED_DATASOURCE_IDS.resolve();
			// Add master also.
			allowedDataSources = new String[dsIds.size() + 1];
			ObjectQuery<DataSource> dsQuery = com.jalvolio.model.mdm.DataSource.select().where(com.jalvolio.model.mdm.DataSource.ID.isContainedIn(dsIds));
			int idx = 0;
			for(DataSource ds : dsQuery.execute())
			{
				// Names are lower-cased before being used as dataSource filter values.
				allowedDataSources[idx++] = ds.getName().toLowerCase();
			}
			if(idx > 0)
				allowedDataSources[idx++] = "master";
			else
				allowedDataSources = new String[]{"master"};
		}
		catch (Exception e)
		{
			s_log.error("Failed to get user enabled data sources", e);
			throw new SearchException(e);
		}

		return allowedDataSources;
	}

	public SolrQuery createCountSolrQuery(StringBuffer stringQuery)
	{
		SolrQuery queryForCount = new SolrQuery();
		// Zero rows, because only the match count in numFound is wanted.
		queryForCount.setRows(0);
		queryForCount.setQuery(stringQuery.toString());
		return queryForCount;
	}

	public SolrQuery createSolrQuery(SearchCriteria criteria, StringBuffer stringQuery)
	{
		// Highlight fragment size 0 makes Solr return the whole contents value as the snippet,
		// with matched terms wrapped in <B> and </B>.
		SolrQuery query = new SolrQuery();
		// Create query parameters
		query.setHighlight(true).setHighlightFragsize(0)
			.setHighlightSimplePre("<B>")
			.setHighlightSimplePost("</B>");
		query.setRows(criteria.getNoOfResultsShow());
		query.addHighlightField("contents");
		query.setQuery(stringQuery.toString());

		return query;
	}

	public String getSearchEntityType(BusinessObjectDefinition<? extends Persistent> bod)
	{
		// The Solr type is the definition's simple name in lower case, e.g. Supplier gives
		// supplier, except that applicationuser becomes user.
		String typeString = bod.getSimpleName().toLowerCase();
		if(typeString.equals("applicationuser"))
			typeString = "user";

		return typeString;
	}

	public boolean isDataSourceAware(BusinessObjectDefinition<? extends Persistent> bod)
	{
		// Only definitions that declare a dataSource attribute get dataSource filters.
		return bod.isAttributeDefined("dataSource");
	}

	public void setDataSourceFilter(SolrQuery query, String type, String...dataSources)
	{
		// For type supplier and sources ds1 and master this builds +type:supplier and
		// +dataSource:(ds1 master ). setFilterQueries replaces any filters already on the query,
		// and a null or empty type sets only the data source filter.
		String typeFilter = "+type:" + type;
		String dsFilter = "+dataSource:(";
		for(String ds : dataSources)
			dsFilter += ds + " ";
		dsFilter += ")";
		if(type != null && type.length() > 0)
			query.setFilterQueries(new String[]{typeFilter, dsFilter});
		else
			query.setFilterQueries(new String[]{dsFilter});
	}
	
	/**
	 * Builds the search query. The user's query string is first parsed by Solr's edismax parser
	 * on the contents field (with a phrase field when the query contains quotes), and the parsed
	 * terms are then rebuilt into the final query:
	 * without wildcards each term is matched as an infix wildcard (boost 10.0) and fuzzy (boost 0.01);
	 * with wildcards the terms are kept as they are; a phrase is rebuilt as a single quoted phrase.
	 * 
	 * @param criteria
	 * @throws SolrServerException
	 */
	private StringBuffer prepareEnterpriseSearchSolrQuery(SearchCriteria criteria) throws SolrServerException
	{
		SolrQuery query = new SolrQuery();
		// debug=query makes Solr return the parsed form of the query, which is read back below.
		query.set("debug", new String[] {"query"});

		StringBuffer stringQuery = new StringBuffer();
		boolean phrase;
		boolean wildcard;

		String queryString = criteria.getQueryString();

		// A double quote anywhere makes the whole input a phrase search, and * or ? makes it a
		// wildcard search; when both occur, phrase handling wins.
		phrase = queryString.indexOf("\"") != -1;  // check for a phrase
		wildcard = queryString.indexOf("*") != -1 || queryString.indexOf("?") != -1; // check for a wildcard

		if (phrase)
		{
			// quotes are removed; the phrase is matched through the pf parameter
			stringQuery.append("_query_:\"{!edismax qf='contents' pf='contents'}");
			stringQuery.append(criteria.getQueryString().replaceAll("\"", ""));
			stringQuery.append("\"");
		}
		else
		{
			stringQuery.append("_query_:\"{!edismax qf='contents'}");
			stringQuery.append(criteria.getQueryString());
			stringQuery.append("\"");
		}
		query.setQuery(stringQuery.toString());

		// This request only lets edismax parse the text; its hits are ignored.
		QueryResponse rsptmp = EnterpriseSolrSearchServer.getInstance().query(query);
		Map<String, Object> debug = rsptmp.getDebugMap();
		String parsedQuery = (String) debug.get("parsedquery_toString");
		// Removing parentheses, plus signs and pipes turns a parsed string such as
		// +(contents:steel) +(contents:pipe) into contents:steel contents:pipe, which is split on
		// spaces into field:term tokens.
		parsedQuery = parsedQuery.replaceAll("[()+|]", "");
		String[] parseArray = parsedQuery.trim().split(" ");
		StringBuffer contentParse = new StringBuffer();
		StringBuffer phraseParse = new StringBuffer();
		for(int i = 0; i < parseArray.length; i++)
		{
			String[] splitMore = parseArray[i].split(":");
			// Tokens not of the form field:term, such as empty tokens from double spaces, are
			// dropped.
			if(splitMore.length == 2)
			{

				if (phrase)
				{
					// Rebuild the phrase from the parsed terms, skipping terms that are already quoted
					if (!splitMore[1].contains("\""))
					{
						// The first term opens the phrase with its field name and a quote, and
						// later terms are appended, so contents:steel and contents:pipe give
						// contents:"steel pipe " once the closing quote is added.
						if(phraseParse.length() > 0)
						{
							phraseParse.append(splitMore[1] + " ");
						}
						else
						{
							phraseParse.append(splitMore[0] + ":");
							phraseParse.append("\"" + splitMore[1] + " ");
						}
					}
				}
				else if (wildcard)
				{
					// keep the terms with the wildcards given by the user.
					contentParse.append("(");
					contentParse.append(splitMore[0] + ":");
					contentParse.append(splitMore[1]);
					contentParse.append(") ");
				}
				else
				{
					// Each term becomes an infix wildcard clause and a fuzzy clause, e.g.
					// contents:steel gives (contents:*steel*)^10.0 (contents:steel~)^0.01, so
					// substring hits rank far above near-spelling hits.
					contentParse.append("(");
					contentParse.append(splitMore[0] + ":");
					contentParse.append("*" + splitMore[1] + "*");
					contentParse.append(")^10.0 ");

					contentParse.append("(");
					contentParse.append(splitMore[0] + ":");
					contentParse.append(splitMore[1] + "~");
					contentParse.append(")^0.01 ");

				}
			}
		}

		if (phrase)
		{
			phraseParse.append("\"");
			// For a phrase the phrase buffer is returned instead of the term buffer, which stays
			// empty in that case.
			contentParse = phraseParse;
		}
		return contentParse;
	}

	/**
	 * Method to create description from the SolrDocument item
	 * @param doc - document for which description needs to be prepared
	 * @param rsp - query response data structure.
	 * @return description message
	 */
	private String prepareContentDescription(SearchIndexBuilder indexer, SolrDocument doc, QueryResponse rsp)
	{
		// Returns an empty string when the document has no labels, or when the label count differs
		// from the value count before or after translation.
		String description = new String();
		String id = (String) doc.getFieldValue("id");
		String labels = (String) doc.getFieldValue("labels");
		String contents = new String();

		// Get Hit data only if it matched search
		if(rsp.getHighlighting().get(id) != null)
		{
			List<String> highlightSnippets = rsp.getHighlighting().get(id).get("contents");
			if (highlightSnippets == null)
			{
				// No snippet where the stored contents no longer hold the words matched (a mapping or stop word
				// changed since the index was built): the stored contents are shown.
				highlightSnippets = Collections.singletonList((String) doc.getFieldValue("contents"));
			}
			// Highlighted terms are returned as a list printed as [..., ...];
			// strip off [ and ] to get only what matched search.
			contents = highlightSnippets.toString();
			// Dropping the first and last characters removes the brackets of the list's toString,
			// e.g. [Name <B>steel</B>] becomes Name <B>steel</B>; several snippets stay joined by
			// a comma and a space.
			int length = contents.length();
			StringBuffer highlightedContents = new StringBuffer();
			for (int i = 0; i < length; i++)
			{
				char c = contents.charAt(i);
				if (( i == 0) || ( i == length - 1))
				{
					continue;
				}
				else
				{
					// Build highlighted contents.
					highlightedContents.append(c);
				}
			}
			description = highlightedContents.toString();
		}

		if(StringUtil.isEmptyString(labels))
			return "";
		String[] labelSplit = labels.split(VSMIndexContentSeparator.LABEL.getSeparator());
		String[] descSplit = description.split(VSMIndexContentSeparator.VALUE.getSeparator());
		String contentDescription = new String();
		// Labels and values are paired by position, so their counts must match.
		if (labelSplit.length != descSplit.length)
		{
			return "";
		}

		// The translated string is split anew, so the counts are checked again before pairing.
		labels = indexer.getTranslatedLabels(labels);
		String[] resplitLabels = labels.split(VSMIndexContentSeparator.LABEL.getSeparator());
		if(resplitLabels.length == descSplit.length)
		{
			StringBuffer descBuffer = new StringBuffer();
			for(int i = 0; i < descSplit.length ; i++)
			{
				// For labels Name and Code with values steel and 42, the result is Name: steel,
				// Code: 42.
				descBuffer.append(resplitLabels[i] + ": " + descSplit[i].trim());
				if(i != descSplit.length - 1)
					descBuffer.append(", ");
			}
			contentDescription = descBuffer.toString();
		}

		return contentDescription;
	}

	/**
	 * Has nothing to release.
	 */
	@Override
	public void close()
	{

	}

}
