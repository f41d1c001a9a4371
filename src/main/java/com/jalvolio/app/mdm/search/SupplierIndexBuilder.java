/*
 * Indexes supplier records for vector-space search, adding a lower-cased address field and
 * choosing the analyzer for the title field. initializeAdditionalColumnsResultSetMetaData is
 * handed column indexes and remembers where the street, city and postal code columns sit.
 * readAdditionalColumnsData then reads those indexes on each row, so the metadata pass must run
 * first. The stop-filter flag inherited from VSMIndexBuilder decides which name analyzer is
 * registered for the title.
 */
package com.jalvolio.app.mdm.search;

import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.SearchField;
import com.jalvolio.search.semantics.NameAnalyzer;
import com.jalvolio.ui.app.Application;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.lucene.analysis.PerFieldAnalyzerWrapper;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

public class SupplierIndexBuilder extends VSMIndexBuilder {
    /**
     * One-based result-set column indexes; 0 means the column has not been seen yet, and the
     * address is built only once the street column has been found.
     */
    private int _street1;
    private int _city;
    private int _postalCode;

    public SupplierIndexBuilder() {
        super(Supplier.DEFINITION);
        // Binds the index to the account id of the running application singleton.
        this.setApplicationAccountId(Application.getInstance().getApplicationAccountId());
    }

    protected void addAdditionalAnalyzers(BusinessObjectDefinition<? extends Persistent> bod,
            PerFieldAnalyzerWrapper analyzer) {
        if (!_enableStopFilter) {
            analyzer.addAnalyzer(SearchField.TITLE.getName(), new NameAnalyzer());
        } else {
            analyzer.addAnalyzer(SearchField.TITLE.getName(), new VSMNameAnalyzer());
        }
        // The superclass then registers its contents analyzer, so the title and contents overrides
        // end up on the same wrapper.
        super.addAdditionalAnalyzers(bod, analyzer);
    }

    protected void readAdditionalColumnsData(Document doc, ResultSet rs) throws SQLException {
        super.readAdditionalColumnsData(doc, rs);

        String address = null;
        if (_street1 > 0) {
            // Example: "12 Main St", "Springfield", "01101" becomes "12 Main St Springfield
            // 01101". A null column is left out.
            address = joinNonNull(rs.getString(_street1), rs.getString(_city), rs.getString(_postalCode));
            if (address != null) {
                doc.add(new Field(SearchField.ADDRESS.getName(), address.toLowerCase(), Field.Store.YES,
                        Field.Index.ANALYZED));
            }
        }
    }

    private static String joinNonNull(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        // Returns null rather than an empty string when every part is null, so no empty address
        // field is added to the document.
        return sb.length() > 0 ? sb.toString() : null;
    }

    protected void initializeAdditionalColumnsResultSetMetaData(ResultSet rs, int currentIndex) throws SQLException {
        String columnName = rs.getMetaData().getColumnName(currentIndex);
        // DB2: use the column label instead of the column name.
        if (DatabaseDialect.getDialect() == DatabaseDialect.DB2) {
            columnName = rs.getMetaData().getColumnLabel(currentIndex);
        }

        // Names are compared case-insensitively and only the first column with a given name is
        // kept; a later duplicate does not overwrite the stored index.
        if ((_street1 < 1) && (columnName.equalsIgnoreCase("Street_1"))) {
            _street1 = currentIndex;
        }
        else if ((_city < 1) && (columnName.equalsIgnoreCase("City"))) {
            _city = currentIndex;
        }
        else if ((_postalCode < 1) && (columnName.equalsIgnoreCase("Postal_Code"))) {
            _postalCode = currentIndex;
        }
    }

}
