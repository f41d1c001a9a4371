package com.ibm.melnenix.ssm.indexserver;

import org.apache.solr.common.SolrDocument;

/**
 * Builds the search server's documents of one type of business object and reads them back for
 * the search results.
 * 
 * @see SearchIndexBuilderMetaData
 */
public interface SearchIndexBuilder
{
	/**
	 * @param doc a document of the type found by a search
	 * @return the title shown for it
	 */
	String getDocumentTitle(SolrDocument doc);

	/**
	 * @param labels the labels of a document's contents, as indexed
	 * @return the labels in the user's language, with the same separators
	 */
	String getTranslatedLabels(String labels);
}
