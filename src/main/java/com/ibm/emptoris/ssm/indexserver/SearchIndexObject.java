package com.ibm.emptoris.ssm.indexserver;

import org.apache.solr.client.solrj.beans.Field;

/**
 * The search server's document of one business object, as a bean the Solr client writes:
 * the same fields that an index build writes for each row.
 */
public class SearchIndexObject {

	@Field
	String id;

	@Field
	String type;

	@Field
	String title;

	@Field
	String title2;

	@Field
	String contents;

	@Field
	String labels;

	@Field
	String dataSource;

	@Field
	String address;
}
