package com.ibm.emptoris.ssm.indexserver.mdm;

import com.ibm.emptoris.ssm.indexserver.AbstractSearchIndexBuilder;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.search.SearchField;

import org.apache.solr.common.SolrInputDocument;

/**
 * Builds the search server's documents of suppliers: the company name is the title and the alias
 * the second title, and the street, city and postal code of the legal address, lowercased, the
 * address that closest-match searches compare.
 */
public class SupplierIndexBuilder extends AbstractSearchIndexBuilder<Supplier> {

	private StringBuffer _address = new StringBuffer();

	public SupplierIndexBuilder() {
		super(Supplier.DEFINITION, "companyName", "companyName", "alias", "legalName", "dunsNumber", "dataSource",
				"legalAddress.street1", "legalAddress.city", "legalAddress.postalCode");
	}

	public void startDocument(SolrInputDocument doc) {
		_address.setLength(0);
	}

	public boolean appendDocumentContent(SolrInputDocument doc, String columnName, Object value, StringBuffer labels, StringBuffer content) {
		if ("Alias".equalsIgnoreCase(columnName) && value != null) {
			doc.addField(SearchField.TITLE2.getName(), value);
		} else if (("Street_1".equalsIgnoreCase(columnName) || "City".equalsIgnoreCase(columnName) || "Postal_Code".equalsIgnoreCase(columnName)) && value != null) {
			_address.append(_address.length() > 0 ? " " : "").append(value.toString().toLowerCase());
		}
		return super.appendDocumentContent(doc, columnName, value, labels, content);
	}

	public void endDocument(SolrInputDocument doc) {
		if (_address.length() > 0) {
			doc.addField(SearchField.ADDRESS.getName(), _address.toString());
		}
	}
}
