/*
 * Builds an Excel workbook describing the application's metadata and offers it as a download when
 * the pane's Generate button is pressed. The handler walks the registered types and, for each
 * top-level business object definition, writes a three-row block of name, description and table
 * mapping, then a table of its searchable attributes and a blank separator row. Both writer
 * methods share one row counter field, so their blocks stack down a single sheet. The counter is
 * set back to zero once the download command has been enqueued.
 */
package com.jalvolio.app.util;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.Type;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.file.DownloadFileCommand;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.util.ResourcePath;

import java.util.Calendar;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.RowLayoutData;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Provides a way to generate and download a XLS file form of the Jalvolio metadata.
 */
public class GenerateXLSFromMetadataPane extends PlainForm  {
	private BaseButton _generateButton = null;
	/**
	 * Index of the next sheet row to create; each writer reads it and post-increments it, so rows
	 * are written strictly in call order.
	 */
	private int _rownumber = 0;
	/**
	 * Built afresh for every workbook in generateXLSFromMetadata, because a POI cell style belongs
	 * to the workbook that created it; both writer methods expect it to be set before they run.
	 */
	private HSSFCellStyle _headerStyle;
	private HSSFFont _headerFont;
	
	/**
	 * Label texts written verbatim into column 0 of each business object block, with the matching
	 * value in column 1.
	 */
	private String BUSINESS_OBJECT_NAME = "Business Object Name";
	private String BUSINESS_OBJECT_DESCRIPTION = "Business Object Description";
	private String BUSINESS_OBJECT_TABLE_NAME = "Business Object Table Name";
	
	/**
	 * Header texts of the attribute table: columns 0 to 4 hold name, type, database mapping, label
	 * and description, in that order, not in the order the fields are declared.
	 */
	private String ATTRIBUTE_NAME = "Attribute Name";
	private String ATTRIBUTE_TYPE = "Type";
	private String ATTRIBUTE_LABEL = "Label";
	private String ATTRIBUTE_DB_COLUMN_NAME_MAPPING = "Database Column Name/Mapping";
	private String ATTRIBUTE_DESCRIPTION = "Description";

    /**
     * Constructs new instance of GenerateXLSFromMetadataPane
     */
    public GenerateXLSFromMetadataPane(){ 
    	// title bar
        Row title = new Row();
        // The title bar is an icon followed by the bold heading label, nudged down by a 5-pixel
        // top inset.
        BaseImage img = BaseImage.getImage(ResourcePath.IMAGE_ICON,"update");
        title.add(new Icon(img, 24, 24));
        BaseLabel l = new BaseLabel(MessageAdministration.GENERATE_JALVOLIO_METADATA_EXCEL_SHEET);
        l.setFont(BaseFont.LABEL_BIGGER);
        l.setForeground(Color.BLACK);
        RowLayoutData rld = new RowLayoutData();
        rld.setInsets(new Insets(5,0,0,0));
        l.setLayoutData(rld);
        title.add(l);
        setTitle(title);

    	// generate button
    	_generateButton = new BaseButton(Message.GENERATE);
    	_generateButton.setWidth(new Extent(60));
    	// Each click builds a new workbook from the current metadata and enqueues a separate
    	// download.
    	_generateButton.addActionListener(new BaseActionListener() {
    		@Override
    		public void actionPerformed(ActionEvent e) {
				generateXLSFromMetadata();
    		} 
    	});
    	addDataAction(_generateButton);
    }
    
    /**
     * Generates the XLS file representation of Jalvolio Metadata and enqueues
     * a DownloadFileCommand for it.
     */
    private void generateXLSFromMetadata()
    {
    	try {
	    	String sheetName = "Jalvolio Metadata Details";
			HSSFWorkbook wb = new HSSFWorkbook();
			HSSFSheet sheet = wb.createSheet(sheetName);
			// The bold font is attached to a single header style that the writer methods reuse for
			// every header cell.
			_headerFont = wb.createFont();
			_headerStyle = wb.createCellStyle();
			_headerFont.setBold(true);
			_headerStyle.setFont(_headerFont);
			// The width is counted in characters and applies to every column, so long descriptions
			// stay readable without per-column sizing.
			sheet.setDefaultColumnWidth((short)50);
			
			for (Type type : MetadataManager.getInstance().getTypes()) {
				if (type instanceof BusinessObjectDefinition) {
					BusinessObjectDefinition<Persistent> bod = (BusinessObjectDefinition<Persistent>) type;
					// Definitions that are not top level are skipped, so they get neither a block
					// nor an attribute table.
					if(bod.isTopLevel()) {
						// The block must be written before the attribute table, because the shared
						// counter fixes each row's position.
						writeBusinessObjectInformationToXLS(bod, sheet);
						writeAttributeInformationToXLS(bod, sheet);
					}
				}
			}

	        // The command carries the finished workbook and a date-stamped file name.
	        Application.getInstance().enqueueCommand(new DownloadFileCommand(wb, getFileName()));
	        // Without this reset, the next click would start writing at the row where the previous
	        // workbook ended.
	        _rownumber = 0;
    	} catch(Exception ex){
    		// Any failure while building the workbook or enqueuing the download is rethrown
    		// unchecked, so nothing is enqueued for that click.
    		throw new RuntimeException(ex);
    	} 
    }

    /**
     * Writes the Business Object information into the XLS sheet
     * @param bod Business Object Definition
     * @param sheet XLS Sheet
     */
    private void writeBusinessObjectInformationToXLS(BusinessObjectDefinition<? extends Persistent> bod, HSSFSheet sheet)
    {
    	HSSFRow row = null;
    	HSSFCell headerCell = null;
    	
    	// Starting at row 0, this block fills rows 0 to 2, and the attribute header then lands on
    	// row 3.
    	row = sheet.createRow((short)_rownumber++);
    	headerCell = row.createCell((short)0);
    	headerCell.setCellStyle(_headerStyle);
    	headerCell.setCellValue(BUSINESS_OBJECT_NAME);
		row.createCell((short)1).setCellValue(bod.getName().getUnTranslatedText());	
	    
	    row = sheet.createRow((short)_rownumber++);
    	headerCell = row.createCell((short)0);
    	headerCell.setCellStyle(_headerStyle);
    	headerCell.setCellValue(BUSINESS_OBJECT_DESCRIPTION);
    	// A missing description still yields an empty cell in column 1, so every block row has a
    	// value column.
    	if(bod.getDescription() != null){
			 row.createCell((short)1).setCellValue(bod.getDescription().getUnTranslatedText());
    	}else{	   	
			row.createCell((short)1).setCellValue("");
    	}
	    
    	row = sheet.createRow((short)_rownumber++);
    	headerCell = row.createCell((short)0);
    	headerCell.setCellStyle(_headerStyle);
    	headerCell.setCellValue(BUSINESS_OBJECT_TABLE_NAME);
		row.createCell((short)1).setCellValue(bod.getTableMapping());
    }
    
    /**
     * Writes the Business Object Attribute information into the XLS sheet
     * @param bod Business Object Definition
     * @param sheet XLS Sheet
     */
    @SuppressWarnings("deprecation")
	private void writeAttributeInformationToXLS(BusinessObjectDefinition<? extends Persistent> bod, HSSFSheet sheet)
    {
    	HSSFRow row = null;
    	HSSFCell headerCell = null;
    	
    	// Attribute header row, with all five cells in the bold header style.
    	row = sheet.createRow((short)_rownumber++);
    	
    	headerCell = row.createCell((short)0);
    	headerCell.setCellStyle(_headerStyle);
    	headerCell.setCellValue(ATTRIBUTE_NAME);
    	
    	headerCell = row.createCell((short)1);
    	headerCell.setCellStyle(_headerStyle);
    	headerCell.setCellValue(ATTRIBUTE_TYPE);
    	
    	headerCell = row.createCell((short)2);
    	headerCell.setCellStyle(_headerStyle);
    	headerCell.setCellValue(ATTRIBUTE_DB_COLUMN_NAME_MAPPING);
    	
    	headerCell = row.createCell((short)3);
    	headerCell.setCellStyle(_headerStyle);
    	headerCell.setCellValue(ATTRIBUTE_LABEL);
    	
    	headerCell = row.createCell((short)4);
    	headerCell.setCellStyle(_headerStyle);
    	headerCell.setCellValue(ATTRIBUTE_DESCRIPTION);
    	
    	for (Attribute attribute : bod.getAttributes()) {
    		// Only searchable attributes become rows; an object with none gets just the header row
    		// and the blank separator.
    		if (!attribute.isSearchable()) continue;
    		
    		row = sheet.createRow((short)_rownumber++);
    	    	
	    	row.createCell((short)0).setCellValue(attribute.getName());
	    	// The type column shows whatever the type's toString returns.
	    	row.createCell((short)1).setCellValue(attribute.getType().toString());
	    	row.createCell((short)2).setCellValue(attribute.getMapping());
	    	
	    	// A missing label or description is written as an empty string rather than leaving the
	    	// cell absent.
	    	if(attribute.getFormLabel() != null){
				row.createCell((short)3).setCellValue(attribute.getFormLabel().getUnTranslatedText());
	    	}else{
				row.createCell((short)3).setCellValue("");
	    	}
			
			if(attribute.getDescription() != null){
				row.createCell((short)4).setCellValue(attribute.getDescription().getUnTranslatedText());
			}else{
				row.createCell((short)4).setCellValue("");
			}
			
    	}
    	
    	// blank row separating business objects
    	sheet.createRow((short)_rownumber++);

    }
    
    
    
    private String getFileName(){
    	// Calendar.MONTH is zero-based, hence the +1. Numbers are not zero-padded, so day 5 of the
    	// third month gives "JalvolioMetaDataDetails_5-3-<year>.xls".
    	int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    	int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    	int year = Calendar.getInstance().get(Calendar.YEAR);
    			
    	String filename =  "JalvolioMetaDataDetails_" + day + "-" + month + "-" + year + ".xls";
    	return filename;
    }
}
