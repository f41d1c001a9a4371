package com.ibm.emptoris.ssm.indexserver;

import com.ibm.melnenix.ssm.indexserver.SearchIndexBuilder;
import com.jalvolio.app.mdm.search.VSMIndexContentSeparator;
import com.jalvolio.i18n.Message;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.SearchField;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.StringUtil;

import java.util.List;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;

/**
 * Builds the search server's documents of one type of business object from its table: a row per
 * object that is not logically deleted, with the key (column PK, giving the document id
 * "&lt;type&gt;_&lt;key&gt;"), the title (column End_Title) and the content attributes, each in a
 * column named after it ("companyName" gives Company_Name, which is also its label). An attribute
 * that refers to another business object gives the name of that object, or the attribute named
 * after a dot ("legalAddress.city"). The column Data_Source also fills the dataSource field.
 */
public abstract class AbstractSearchIndexBuilder<T extends Persistent> implements SearchIndexBuilder {

	private final BusinessObjectDefinition<T> _bod;
	private final String _titleAttribute;
	private final String[] _contentAttributes;
	private boolean _recoverIndex;
	private int _percentComplete;
	private int _totalRows;

	/**
	 * @param bod the type of business object indexed
	 * @param titleAttribute the attribute holding the title of the documents
	 * @param contentAttributes the attributes whose values are the contents of the documents
	 */
	protected AbstractSearchIndexBuilder(BusinessObjectDefinition<T> bod, String titleAttribute, String... contentAttributes) {
		_bod = bod;
		_titleAttribute = titleAttribute;
		_contentAttributes = contentAttributes;
	}

	public BusinessObjectDefinition<T> getBusinessObjectDefinition() {
		return _bod;
	}

	/**
	 * @return the search type of the documents
	 */
	public String getType() {
		return _bod.getSearchType();
	}

	public void setRecoverIndex(boolean recoverIndex) {
		_recoverIndex = recoverIndex;
	}

	public int getPercentComplete() {
		return _percentComplete;
	}

	public void setPercentComplete(int percentComplete) {
		_percentComplete = percentComplete;
	}

	public int getTotalRows() {
		return _totalRows;
	}

	public void setTotalRows(int totalRows) {
		_totalRows = totalRows;
	}

	/**
	 * @param aaId the application account the index is built for
	 * @return the query of the rows to index; the derived table makes the aliases the column names
	 */
	public String getSQL(String aaId) {
		StringBuffer sql = new StringBuffer("select t." + _bod.getKeyAttribute().getMapping() + " PK, " + getColumn(_titleAttribute) + " End_Title");
		for (String name : _contentAttributes) {
			sql.append(", " + getColumn(name) + " " + getColumnName(name));
		}
		sql.append(" from " + _bod.getTableMapping() + " t where 1 = 1");
		if (_bod.getDiscriminatorAttribute() != null) {
			sql.append(" and t." + _bod.getDiscriminatorAttribute().getMapping() + " = '" + _bod.getDiscriminatorValue() + "'");
		}
		// logically deleted rows (record state 1) are left out
		if (_bod.isAttributeDefined("recordState")) {
			String recordState = "t." + _bod.getAttributeDefinition("recordState").getMapping();
			sql.append(" and (" + recordState + " is null or " + recordState + " <> 1)");
		}
		return "select * from (" + sql + ") q";
	}

	/*
	 * Returns the SQL expression of an attribute, or of an attribute of the object it refers to
	 */
	private String getColumn(String path) {
		String[] names = path.split("\\.");
		AttributeDefinition attribute = _bod.getAttributeDefinition(names[0]);
		if (!(attribute.getType() instanceof BusinessObjectDefinition)) {
			return "t." + attribute.getMapping();
		}
		BusinessObjectDefinition<?> ref = (BusinessObjectDefinition<?>) attribute.getType();
		AttributeDefinition refAttribute = ref.getAttributeDefinition(names.length > 1 ? names[1] : "name");
		return "(select r." + refAttribute.getMapping() + " from " + ref.getTableMapping() + " r where r."
				+ ref.getKeyAttribute().getMapping() + " = t." + attribute.getMapping() + ")";
	}

	/*
	 * Returns the column name of an attribute: its last name in words joined by underscores
	 */
	private static String getColumnName(String path) {
		String name = path.substring(path.lastIndexOf('.') + 1).replaceAll("([a-z])([A-Z0-9])", "$1_$2");
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * Called before the columns of a row are added to its document.
	 * 
	 * @param doc the document
	 */
	public void startDocument(SolrInputDocument doc) {
	}

	/**
	 * Called after the columns of a row are added to its document.
	 * 
	 * @param doc the document
	 */
	public void endDocument(SolrInputDocument doc) {
	}

	/**
	 * Adds a column of a row to its document; the Data_Source column also fills the dataSource
	 * field, lowercased.
	 * 
	 * @return true to have the value appended to the contents when this left them unchanged
	 */
	public boolean appendDocumentContent(SolrInputDocument doc, String columnName, Object value, StringBuffer labels, StringBuffer content) {
		if ("Data_Source".equalsIgnoreCase(columnName) && value != null) {
			doc.addField("dataSource", value.toString().toLowerCase());
		}
		return true;
	}

	public String getDocumentTitle(SolrDocument doc) {
		return (String) doc.getFieldValue(SearchField.TITLE.getName());
	}

	public String getTranslatedLabels(String labels) {
		StringBuffer translated = new StringBuffer();
		for (String label : labels.split(java.util.regex.Pattern.quote(VSMIndexContentSeparator.LABEL.getSeparator()))) {
			if (translated.length() > 0) {
				translated.append(VSMIndexContentSeparator.LABEL.getSeparator() + " ");
			}
			translated.append(new Message(label.trim()).getTranslatedText());
		}
		return translated.toString();
	}

	/**
	 * Builds the document of one object from its row, as an index build does.
	 * 
	 * @param object the object
	 * @return its document
	 */
	public SearchIndexObject prepareIndexContent(T object) {
		ResultSet rs = JDBCUtil.executeQuery(getSQL(null) + " where q.PK = ?", new Object[] { object.getPrimaryKey() });
		SolrInputDocument doc = new SolrInputDocument();
		startDocument(doc);
		StringBuffer labels = new StringBuffer();
		StringBuffer content = new StringBuffer();
		if (rs.getRowCount() > 0) {
			Row row = rs.getRow(0);
			List<String> columnNames = rs.getColumnNames();
			for (int i = 0; i < columnNames.size(); i++) {
				String columnName = columnNames.get(i);
				Object value = row.getValue(i);
				if ("PK".equalsIgnoreCase(columnName)) {
					continue;
				}
				if ("End_Title".equalsIgnoreCase(columnName)) {
					doc.addField(SearchField.TITLE.getName(), value);
					appendDocumentContent(doc, columnName, value, labels, content);
				} else {
					int oldContentLength = content.length();
					if (appendDocumentContent(doc, columnName, value, labels, content) && content.length() == oldContentLength && value != null) {
						if (content.length() > 0) {
							content.append(VSMIndexContentSeparator.VALUE.getSeparator() + " ");
							labels.append(VSMIndexContentSeparator.LABEL.getSeparator() + " ");
						}
						labels.append(StringUtil.createLabel(new Message(columnName)).getTranslatedText());
						content.append(value);
					}
				}
			}
		}
		endDocument(doc);
		SearchIndexObject indexObject = new SearchIndexObject();
		indexObject.id = getType() + "_" + object.getPrimaryKey();
		indexObject.type = getType();
		indexObject.title = rs.getRowCount() > 0 ? getString(doc, SearchField.TITLE.getName()) : object.toDisplay();
		indexObject.title2 = getString(doc, SearchField.TITLE2.getName());
		indexObject.dataSource = getString(doc, "dataSource");
		indexObject.address = getString(doc, SearchField.ADDRESS.getName());
		indexObject.labels = labels.toString();
		indexObject.contents = content.toString();
		return indexObject;
	}

	/*
	 * Returns the text of a field of the document, or null
	 */
	private static String getString(SolrInputDocument doc, String field) {
		Object value = doc.getFieldValue(field);
		return value == null ? null : value.toString();
	}
}
