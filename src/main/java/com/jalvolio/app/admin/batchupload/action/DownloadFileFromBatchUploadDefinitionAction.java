/*
 * Form action that downloads a header-only Excel sheet for the batch upload definition open in the
 * form. actionPerformed reads the definition from the form and writes one bold header cell per
 * column, ordered by column position. It then hands the workbook bytes to the application as a
 * download with a content type and a time-stamped file name. The definition and workbook are
 * stored in fields by actionPerformed. getFileName and getBytesToDownload therefore work only
 * after it has set them.
 */
package com.jalvolio.app.admin.batchupload.action;

import com.jalvolio.file.excel.ExcelWorkbook;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.OrderBy;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.file.DownloadFileCommand;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.ResourcePath;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class DownloadFileFromBatchUploadDefinitionAction extends DataAction {
   
    private BatchUploadDefinition _batchUploadDefinition;
    /**
     * Replaced by a new single-sheet workbook on every actionPerformed.
     */
    private ExcelWorkbook _workbook = null;
    
    
    public DownloadFileFromBatchUploadDefinitionAction() {
        // Shown on forms only; getForm supplies the definition being viewed.
        super(BatchUploadDefinition.DEFINITION,
              Message.DOWNLOAD_FILE.append("..."), MessageAdministration.DOWNLOAD_FILE_FROM_THIS_BATCH_UPLOAD_DEFINITION,
              BaseImage.getImage(ResourcePath.IMAGE_ICON, "xls"), false, true);
    }

    public void actionPerformed(ActionEvent event) {
        _batchUploadDefinition = (BatchUploadDefinition) getForm().getObject();
        _workbook = new ExcelWorkbook("Sheet1");
        String[] columnLabels = getColumnNames();
        // Row 0 holds the headers, so column i gets the i-th label from getColumnNames.
        for (int i = 0; i < columnLabels.length; i++) {
            _workbook.setBold(0, i);
            _workbook.setCell(0, i, columnLabels[i]);
        }
        // getBytesToDownload and getContentType are protected, so a subclass can change the
        // payload; size is taken from the byte array.
        byte[] bytes = getBytesToDownload();
        int size = bytes.length;       
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
        Application.getInstance().enqueueCommand(new DownloadFileCommand(is, getContentType(), getFileName(), size));
    }
    


    /**
     * Example: definition "Orders" on day 5 at 09:07:03 gives "Orders as of <month abbreviation> 5
     * <year> 090703.xls". Hour, minute and second are padded to two digits; the day is not.
     */
    private String getFileName() {
        StringBuffer fileName = new StringBuffer();
        fileName.append(_batchUploadDefinition.getDefinitionName());
        fileName.append(" as of ");
        Calendar cal = Calendar.getInstance();
        fileName.append(DateUtil.getMonthAbbreviation(cal.get(Calendar.MONTH)));
        fileName.append(" ");
        fileName.append(cal.get(Calendar.DAY_OF_MONTH));
        fileName.append(" ");
        fileName.append(cal.get(Calendar.YEAR));
        fileName.append(" ");
        if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
            fileName.append("0");
        }
        fileName.append(cal.get(Calendar.HOUR_OF_DAY));
        if (cal.get(Calendar.MINUTE) < 10) {
            fileName.append("0");
        }
        fileName.append(cal.get(Calendar.MINUTE));
        if (cal.get(Calendar.SECOND) < 10) {
            fileName.append("0");
        }
        fileName.append(cal.get(Calendar.SECOND));
        fileName.append(".xls");
        return fileName.toString();
    }
    
    protected String getContentType() {
        return "application/msexcel";   
    }
    
    protected byte[] getBytesToDownload() {
        return _workbook.getContent();  
    }
    
    private String[] getColumnNames() {
        // The definition's column set is wrapped in an object list so it can be sorted by
        // COLUMN_POSITION before labels are read.
        ObjectList<BatchUploadColumnDefinition> batchUploadColumnDefinitions = new DefaultObjectList<BatchUploadColumnDefinition>(_batchUploadDefinition.getColumnDefinitions());
        List<OrderBy> orderByValues = new ArrayList<OrderBy>();
        orderByValues.add(new OrderBy(BatchUploadColumnDefinition.COLUMN_POSITION));
        batchUploadColumnDefinitions.sort(orderByValues);
        BatchUploadColumnDefinition[] batchUploadColumnDefinitionArray = batchUploadColumnDefinitions.toArray(new BatchUploadColumnDefinition[0]); 
        String[] columnLabels = new String[batchUploadColumnDefinitionArray.length];
        BatchUploadColumnDefinition columnDefinition;
        // Positional definitions use each column's attribute name as its header; all others use
        // the column label.
        if(_batchUploadDefinition.isPositional()) {
            for (int i = 0; i < batchUploadColumnDefinitionArray.length; i++) {
                columnDefinition = batchUploadColumnDefinitionArray[i];
                columnLabels[i] = columnDefinition.getAttributeName();                  
            }
            
        }
        else {
            for (int i = 0; i < batchUploadColumnDefinitionArray.length; i++) {
                columnDefinition = batchUploadColumnDefinitionArray[i];
                columnLabels[i] = columnDefinition.getColumnLabel();
            }

        }
        return columnLabels;
    }
   

}
