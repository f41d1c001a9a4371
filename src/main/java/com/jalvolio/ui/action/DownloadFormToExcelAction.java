package com.jalvolio.ui.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.model.Reference;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.file.DownloadFileCommand;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.ui.form.group.TableControlGroup;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;

/**
 * The DownloadToExcel action downloads the information in the form to an Excel
 * spreadsheet file.
 */
public abstract class DownloadFormToExcelAction extends Icon
{
  private static final Logger s_log = Logger.getLogger(DownloadFormToExcelAction.class.getName());
  private BaseForm _baseForm = null;
  private HSSFWorkbook _wb;
  private HSSFFont _headerFont;
  private HSSFCellStyle _headerStyle;
  private HSSFCellStyle _evenStyle;
  private HSSFCellStyle _oddStyle;
  private HSSFCellStyle _boldStyle;

  /**
   * Create a new instance of DownloadFormToExcelAction
   */
  protected DownloadFormToExcelAction(BaseForm baseForm)
  {
    super(BaseImage.getImage(ResourcePath.IMAGE_ICON, "xls"));

    _baseForm = baseForm;
  }

  public void doDownload()
  {
    // The workbook and its styles must exist before createExcelToDownload runs, because every
    // sheet helper writes into _wb with those styles. Each download starts a new workbook, so
    // sheets from an earlier download are not carried over.
    createWorkbook();
    createExcelToDownload();

    String fileName = constructFileName();

    // constructFileName is expected to include the extension, because the name is passed to the
    // download as it stands.
    Application.getInstance().enqueueCommand(new DownloadFileCommand(_wb , fileName));
  }
  
  protected void createWorkbook()
  {
    // Create a workbook
    _wb = new HSSFWorkbook();
    
    // Set the font for the header
    _headerFont = _wb.createFont();
    _headerFont.setBold(true);
    
    // Create a new style for the header
    _headerStyle = _wb.createCellStyle();
    _headerStyle.setFont(_headerFont);
    // The fill colour only shows because the fill pattern on the next line is set to a solid
    // foreground.
    _headerStyle.setFillForegroundColor((short) 13);
    _headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);  
    
    // Create a new style for the even rows
    _evenStyle = _wb.createCellStyle();
    _evenStyle.setFillForegroundColor((short) 9);
    
    // Create a new style for the odd rows
    _oddStyle = _wb.createCellStyle();
    _oddStyle.setFillForegroundColor((short) 9);
    
    // Create a new bold style
    _boldStyle = _wb.createCellStyle();
    // This style shares the header font, so any change to _headerFont also changes bold cells.
    _boldStyle.setFont(_headerFont);
    
  }

  /**
   * This abstract method must return a filename with extension for the file to be stored in.
   * <br/>Here's an example: Public String constructFileName() returns "WaterStatus.xls";
   * @return A string containing the filename to be downloaded.
   */
  protected abstract String constructFileName();
  
  /**
   * Subclasses build their sheets here using the helpers below. doDownload ignores the returned
   * string.
   */
  protected abstract String createExcelToDownload();

  /**
   * This method gets the attributes for form control group that doesn't have tabular format
   */
  protected ArrayList<Attribute> getAttributesFromControlGroup(Message groupName)
  {
    ArrayList<Attribute> listAtt = new ArrayList<Attribute>();
    ControlGroup controlGroup = _baseForm.getGroup(groupName); 
    Collection<FormControl> colFormControls = controlGroup.getControls();
    for(FormControl formControl : colFormControls)
    {
      Attribute att = formControl.getAttribute();
      // Controls without an attribute are skipped. The list can therefore be shorter than the
      // group's controls, and it is empty for a group with none.
      if(att != null) listAtt.add(att);
    }
    return listAtt;
  }
  
  /**
   * This method gets the table attributes of a TableControlGroup.
   * @param controlGroup This is the ControlGroup from which you want to get the table attributes.
   * @return A list of an object's attributes to be displayed as columns in a table. 
   */
  protected ArrayList<Attribute> getAttributesFromTableControlGroup(ControlGroup controlGroup)
  {
    // Any group that is not a TableControlGroup yields null, not an empty list, so callers must
    // check for null.
    if(controlGroup instanceof TableControlGroup)
    {
      BaseTable baseTable = ((TableControlGroup)controlGroup).getTable();
      return baseTable.getAttributes();
    }
    return null;
  }
  
  /**
   * This method create a header column for Field and Value in spreadsheet.
   * @param sheetName The name of the spreadsheet.
   * @return A HSSF spreadsheet initialized with headers.
   */
  protected HSSFSheet createSheet (String sheetName)
  {
    HSSFSheet sheet = _wb.createSheet(sheetName);
    // Every column starts 20 characters wide.
    sheet.setDefaultColumnWidth((short)20);
    
    // Set the header
    HSSFRow headerRow = sheet.createRow(0);
    HSSFCell headerCell = headerRow.createCell((short) 0);
    headerCell.setCellStyle(_headerStyle);
    headerCell.setCellValue("Field");
    
    headerCell = headerRow.createCell((short) 1);
    headerCell.setCellStyle(_headerStyle);
    headerCell.setCellValue("Value");
    
    return sheet;
  }
  
  /**
   * This method create header columns for Tabular information in spreadsheet.
   * @param sheetName The name of the spreadsheet.
   * @param tableAttributes A list of attributes that will be used as column header of the spreadsheet.
   * @return A HSSF spreadsheet initialized with headers.
   */
  protected HSSFSheet createTableSheet (String sheetName, List<Attribute> tableAttributes)
  {
    HSSFSheet sheet = _wb.createSheet(sheetName);
    sheet.setDefaultColumnWidth((short)20);
    
    // Set the header for the columns
    HSSFRow headerRow = sheet.createRow(0);

    int index = 0;
    for (Attribute att : tableAttributes)
    {
      // Columns follow the list order, starting at column 0, one per attribute.
      HSSFCell headerCell = headerRow.createCell((short) index);
      headerCell.setCellStyle(_headerStyle);
      headerCell.setCellValue(att.getColumnLabel().getTranslatedText());
      index++;
    } 

    return sheet;
  } 
  
  /**
   * This method create header columns from the strings you provide for Tabular information in spreadsheet.
   * @param sheetName The name of the spreadsheet.
   * @param attributeLabels A list of strings that will be used as the column header of the spreadsheet.
   * @return A HSSF spreadsheet initialized with headers.
   */
  protected HSSFSheet createTableSheetFromAttributeLabels (String sheetName, List<String> attributeLabels)
  {
    HSSFSheet sheet = _wb.createSheet(sheetName);
    sheet.setDefaultColumnWidth((short)20);
    
    // Set the header for the columns
    HSSFRow headerRow = sheet.createRow(0);
    
    int index = 0;
    for (String label : attributeLabels)
    {
      HSSFCell headerCell = headerRow.createCell((short) index);
      headerCell.setCellStyle(_headerStyle);
      headerCell.setCellValue(label);
      index++;
    } 
    
    return sheet;
  } 
  
  /**
   * This method populates the HSSFSheet with data and sets formatting with HSSFWorkbook.
   */
  protected void populateControlGroupsSheet(HSSFSheet sheet, Message controlGroupName)
  {
    // Get a collection of attributes for a give control group
    ArrayList<Attribute> listAtt = getAttributesFromControlGroup(controlGroupName);
  
    // Iterate the attributes as number of row in the spread sheet
    for(int i=0 ; i < listAtt.size(); i++)
    {
      // Column 0 holds the label and column 1 the value, matching the "Field" and "Value" headers
      // from createSheet.
      short j=0;
      
      // populate the column for attribute labels
      HSSFRow row = sheet.createRow(i+1);
      HSSFCell cell = row.createCell(j);
      cell.setCellValue(listAtt.get(i).getColumnLabel().getTranslatedText());
      if(i % 2 == 0) cell.setCellStyle(_evenStyle); else cell.setCellStyle(_oddStyle);
      
      // populate the column for field values
      cell = row.createCell((short)(j+1));
      String value = getFormattedValue(listAtt.get(i));
      cell.setCellValue(value.toString());
      
      if(i % 2 == 0) cell.setCellStyle(_evenStyle); else cell.setCellStyle(_oddStyle);
    }
  }
  
  /**
   * This method populates the HSSFSheet with data and sets formatting with HSSFWorkbook for Tabular information.
   */
  protected void populateTableSheet(BaseTable baseTable , HSSFSheet sheet , List<Attribute> listAtt)
  {    
    // Get the table's default query, to populate the spreadsheet
    ObjectQuery<? extends Persistent> query = baseTable.getDefaultQuery();
    
    // Save the initial page index so we can reset it when we are done
    int pageNumber = baseTable.getPage();
    // getFormattedValueAt is read with the index into the executed list, so the table is moved to
    // page 0 before the query runs. The page saved above is put back after the rows are written.
    baseTable.setPage(0);
    query.setPageSize(0);

    // Execute the query so we can read the list of rows from the table
    ObjectList list = query.execute();
    
    // If there are no rows, then we don't want to write anything
    if(list.size() == 0) { baseTable.setPage(pageNumber); return; }

    
    // This is the current row being written to the spreadsheet
    int indexCircuit = 0;
    
    // Iterate every row in the table
    for(int i = 0; i < list.size(); i++)
    {
      // Data starts below the header row, so for example list item 0 goes to sheet row 1.
      HSSFRow row = sheet.createRow(indexCircuit+1);

      // Iterate every column in the table
      for(int j = 0; j < listAtt.size(); j++)
      {
        Object object = baseTable.getFormattedValueAt(i, listAtt.get(j));
        HSSFCell cell = row.createCell((short)j);

        if(object != null)
        {
          // Null, empty and whitespace-only values are all written as "None", so no data cell is
          // left blank.
          if(object.toString().trim().equals("")) cell.setCellValue("None");
          else cell.setCellValue(object.toString());
        }
        else
          cell.setCellValue("None");

        // Styles alternate by data row: sheet rows 1, 3, 5 get _evenStyle and rows 2, 4, 6 get
        // _oddStyle.
        if(indexCircuit % 2 == 0) cell.setCellStyle(_evenStyle); else cell.setCellStyle(_oddStyle);
      }
      indexCircuit++;
    }
    
    // Reset page index
    baseTable.setPage(pageNumber);
  } 
  
  /**
   * This method gets the formatted value of the Attribute and returns a String.
   */
  private String getFormattedValue(Attribute att)
  {
    Persistent formObject = _baseForm.getObject();
    Object value = formObject.getValue(att);
    
    String formattedValue = getFormattedValue(value, att);
    
    return formattedValue;
  }
 
  private String getFormattedValue(Object value, Attribute att)
  {
    if(value != null)
    {
      // Dates go through Format.DATE instead of toString.
      if(value instanceof Date)
      {
        return Format.DATE.getFormattedValue(value);
      }
      else
      {
        // Attributes without a validation reference category are written with toString.
        if(att.getValidationReferenceCategory() == null) return value.toString();
        try
        {
          // Any failure during the lookup, such as a wrong type or a value missing from the map,
          // falls through to the catch. The catch then returns toString of the value.
          Reference ref = Reference.getReferenceMap(att.getValidationReferenceCategory()).get(value);
          return ref.getText();
        }
        // if there are mismatching of value, assume the attribute never has a reference,
        // and just return the toString() of the value
        catch(Throwable t)
        {
          if(s_log.isDebugEnabled()) s_log.debug("Validation Category : "+att.getValidationReferenceCategory());
          if(s_log.isDebugEnabled()) s_log.debug("Value :"+value);
          return value.toString();
        }
      }
    }
    else
    {
      // A null form value is written as "None", the same as empty cells in table sheets.
      return "None" ;
    }
  }
  
  protected BaseForm getForm()
  {
    return _baseForm;
  }
  
  
}
