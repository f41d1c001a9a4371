/*
 * Base index builder for vector-space search: it turns a record's label-to-value map into one
 * stored label field and one analyzed contents field, and chooses the contents analyzer. The
 * stop-filter flag, on by default, is read when analyzers are registered, so setEnableStopFilter
 * must be called before that happens.
 */
package com.jalvolio.app.mdm.search;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.IndexBuilder;
import com.jalvolio.search.SearchField;

import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.PerFieldAnalyzerWrapper;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;

public abstract class VSMIndexBuilder extends IndexBuilder {
    /**
     * Shared with subclasses; true keeps the superclass contents analyzer, while false swaps in
     * ContentAnalyzer for the contents field.
     */
    protected boolean _enableStopFilter = true;

    public VSMIndexBuilder(BusinessObjectDefinition<? extends Persistent> bod) {
        super(bod);
        long timeout = GatewayProperties.getLueceIndexBuilderWriteLockTimeout();
        if (timeout > 0) {
            // This sets a static Lucene value, so it applies to every IndexWriter in the JVM, not
            // just this builder; a zero or negative setting leaves the current value unchanged.
            IndexWriter.WRITE_LOCK_TIMEOUT = timeout;
        }
    }

    protected void addAdditionalAnalyzers(BusinessObjectDefinition<? extends Persistent> bod,
            PerFieldAnalyzerWrapper analyzer) {
        if (!_enableStopFilter) {
            analyzer.addAnalyzer(SearchField.CONTENTS.getName(), new ContentAnalyzer());
        } else {
            super.addAdditionalAnalyzers(bod, analyzer);
        }
    }

    protected void addDocumentContent(Map<String, Object> contents, Document doc) {
        doc
                .add(new Field(VSMSearchField.LABELS.getName(), getLabelsString(contents), Field.Store.YES,
                        Field.Index.NOT_ANALYZED));
        doc.add(new Field(SearchField.CONTENTS.getName(), getContentsString(contents), Field.Store.YES,
                Field.Index.ANALYZED));
    }

    private String getLabelsString(Map<String, Object> contents) {
        StringBuffer sb = new StringBuffer();
        for (String label : contents.keySet()) {
            if (sb.length() > 0) {
                // Labels follow the map's key order; for example, keys Name and City give Name,
                // the label separator, a space, then City.
                sb.append(VSMIndexContentSeparator.LABEL.getSeparator() + " ");
            }
            sb.append(label);
        }

        return sb.toString();
    }

    private String getContentsString(Map<String, Object> contents) {
        StringBuffer sb = new StringBuffer();
        for (String label : contents.keySet()) {
            if (sb.length() > 0) {
                sb.append(VSMIndexContentSeparator.VALUE.getSeparator() + " ");
            }

            Object value = contents.get(label);
            // List items are joined with ", ", so values Acme and [a, b] give Acme, the value
            // separator, a space, then "a, b"; a null value is appended as the text null.
            if (value instanceof List<?>) {
                // Multi-value property field
                List<Object> list = (List<Object>) value;
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    if (j > 0) {
                        sb.append(", ");
                    }
                    sb.append(list.get(j));
                }
            } else {
                sb.append(value);
            }
        }

        return sb.toString();
    }

    public void setEnableStopFilter(boolean enable) {
        _enableStopFilter = enable;
    }
}
