/*
 * Builds a related-records table for one batch upload, limited to entries whose status is in the
 * given list. For the BatchUploadObject definition it uses an ordinary select on the upload and
 * status. For any other definition it replaces the query with hand-built SQL and count SQL. These
 * select the business object rows whose key appears as OBJ_ID in BATCH_UPLOAD_OBJECT for this
 * upload. createRelatedContent takes the table the superclass builds and hides its download,
 * search and sort features.
 */
package com.jalvolio.app.admin.batchupload;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadObject;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.table.BaseTable;

import java.util.List;

import nextapp.echo2.app.Component;

/**
 * Related-records tab listing the objects of one batch upload whose upload status is in the given
 * list, or, for the definition of BatchUploadObject, the rows of those statuses themselves. Search, sorting and export are switched off on the table it builds.
 */
public class BatchUploadObjectsTab extends RelatedTableTab {

    private static final Logger s_logger = Logger.getLogger(BatchUploadObjectsTab.class.getName());

    private BatchUpload _batchUpload;
    private List<String> _statusList;
    /**
     * When false, createRelatedContent strips every data action from the table; the flag is read
     * only when a table is built.
     */
    private boolean _showDataActions = true;
  
    public BatchUploadObjectsTab(BusinessObjectDefinition<? extends Persistent> bod, BatchUpload batchUpload, List<String> statusList, Message label) {
        super(bod, label);
        _batchUpload = batchUpload;
        _statusList = statusList;
        setStateful(false);
    }

    /**
     * Affects only tables created after the call, so set it before the tab builds its content.
     */
    public void setShowDataActions(boolean showDataActions) {
        _showDataActions = showDataActions;
    }

    protected Component createRelatedContent(Persistent object) {
        // The cast assumes the superclass always returns a BaseTable; any other component type
        // throws ClassCastException.
        BaseTable table = (BaseTable) super.createRelatedContent(object);
        table.getDownloadTableToExcelAction().setVisible(false);
        table.getDownloadTableToPDFAction().setVisible(false);
        table.setDownloadActionApplicable(false);
        table.setSearchable(false);
        table.setSearchVisible(false);
        table.setSortable(false);
        if(!_showDataActions) {
            table.removeAllDataActions();
        }
        return table;
    }

    protected ObjectQuery<? extends Persistent> getQuery(Persistent object) {
        // The rows themselves (failed and skipped ones have no object), with their messages
        if (getBusinessObjectDefinition() == BatchUploadObject.DEFINITION) {
            return BatchUploadObject.DEFINITION.select().where(BatchUploadObject.BATCH_UPLOAD.isEqualTo(_batchUpload).and(BatchUploadObject.STATUS.isContainedIn(_statusList)));
        }
        // Builds a quoted, comma-separated list for the SQL IN clauses, e.g. ["A","B"] becomes
        // 'A', 'B'; status values go in as written.
        StringBuffer status = new StringBuffer();
        for (String s : _statusList) {
            if (status.length() > 0) {
                status.append(", ");
            }
            status.append("'");
            status.append(s);
            status.append("'");
        }
        // The select from the definition is kept only as a carrier; setSQL and setCountSQL below
        // supply the statements it runs.
        ObjectQuery<? extends Persistent> query = getBusinessObjectDefinition().select();
        boolean recordStateExists = true;
        // getAttribute throws RMRuntimeException when the attribute is absent, so the catch
        // doubles as an existence test.
        try {
            getBusinessObjectDefinition().getAttribute("recordState");
        }
        catch (RMRuntimeException e) {
            recordStateExists = false;
        }
        String table = getBusinessObjectDefinition().getTableMapping();
        String pkColumn = getBusinessObjectDefinition().getKeyAttribute().getMapping();
        String alias = table.toLowerCase();
        // Example with table ORDERS, key ORDER_ID and upload id 7: SELECT {orders.*} FROM ORDERS
        // {orders} WHERE ORDER_ID IN (SELECT OBJ_ID FROM BATCH_UPLOAD_OBJECT WHERE BATCH_UPLOAD_ID
        // = 7 AND STATUS IN ('A')).
        String sql ="SELECT {" + alias + ".*} FROM " + table + " "
                        + "{" + alias + "} "
                        + "WHERE " + pkColumn + " IN "
                          + "(SELECT OBJ_ID FROM BATCH_UPLOAD_OBJECT "
                            + "WHERE BATCH_UPLOAD_ID = " + _batchUpload.getId() + " "
                            + "AND STATUS IN (" + status + "))";
        // The count uses a join rather than the subquery, but filters on the same upload id, key
        // match and statuses.
        String countSql = "SELECT COUNT(*) "
                        + "FROM BATCH_UPLOAD_OBJECT batchUploadObject,"
                             + table + "  businessObjectTable "
                        + "WHERE batchUploadObject.BATCH_UPLOAD_ID = " + _batchUpload.getId() + " "
                          + "AND batchUploadObject.OBJ_ID = businessObjectTable." + pkColumn + " "
                          + "AND batchUploadObject.STATUS IN (" + status + ")";  
        // Extra recordState = 0 conditions are appended to both statements only when the attribute
        // exists; otherwise getAttribute here would throw.
        if(recordStateExists) {
            String recordState = getBusinessObjectDefinition().getAttribute("recordState").getMapping();
            sql += " AND " + recordState + " = 0";
            countSql += " AND + businessObjectTable." + recordState + " = 0";
        }
        s_logger.debug("related tab sql: " + sql);
        query.setSQL(sql);
        query.setCountSQL(countSql);
        return query;
    }
}
