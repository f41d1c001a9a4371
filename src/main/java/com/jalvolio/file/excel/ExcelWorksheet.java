/*
 * Wraps one HSSFSheet for writing and reading cells. Its styles are created once in the
 * constructor and shared by the cells of this sheet. setCell chooses the cell type from the Java
 * type of the value. Strings are optionally upper-cased and translated through Message, and each
 * string that is longer than any seen before in its column widens that column up to a cap, past
 * which the cell wraps its text.
 */
package com.jalvolio.file.excel;

import com.jalvolio.i18n.Message;

import java.util.Date;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * An ExcelWorksheet represents one worksheet in an excel workbook
 *
 */
public class ExcelWorksheet
{
    private HSSFCellStyle _dateStyle;
    private HSSFCellStyle _wrapStyle;
    private HSSFCellStyle _boldStyle;
    private HSSFCellStyle _redFontStyle;
    private HSSFCellStyle _doubleStyle;
    private HSSFFont _boldFont;

    private HSSFSheet _worksheet;
    
    /**
     * Longest string written so far in each column; only string values count, so column widths
     * only grow.
     */
    private HashMap<Integer, Integer> _maxColWidthByCol = new HashMap<Integer, Integer>();

    private boolean _convertToUpperCase = false;

    ExcelWorksheet(HSSFWorkbook workbook, String name)
    {
        _dateStyle = workbook.createCellStyle();
        // Excel stores dates as numbers, so Date cells need this format to show as dates.
        _dateStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));
        _wrapStyle = workbook.createCellStyle();
        _wrapStyle.setWrapText(true);
        _boldFont = workbook.createFont();
        _boldFont.setBold(true);
        _boldStyle = workbook.createCellStyle();
        _boldStyle.setFont(_boldFont);
        HSSFFont redFont = workbook.createFont();
        redFont.setColor(HSSFFont.COLOR_RED);
        _redFontStyle = workbook.createCellStyle();
        _redFontStyle.setFont(redFont);
      
        _doubleStyle =workbook.createCellStyle();
        // Shows two decimals with thousands separators, for example 1234.5 as 1,234.50.
        _doubleStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0.00"));
        
        _worksheet = workbook.createSheet(name);
    }

    public void setConvertToUpperCase(boolean convertToUpperCase)
    {
        _convertToUpperCase = convertToUpperCase;
    }

    public void setCell(int row, int col, Object value)
    {
        HSSFCell cell = getCell(row, col);
      
        // A null value leaves the cell as it is, though getCell has already created it if it was
        // missing.
        if (value != null)
        {
            if (value instanceof Boolean)
            {
                cell.setCellValue(((Boolean) value).booleanValue());
            }
            else if (value instanceof Date)
            {
                cell.setCellValue((Date) value);
                cell.setCellStyle(_dateStyle);               
            }
            else if(value instanceof Double){
        		cell.setCellValue(((Double) value));
        		cell.setCellStyle(_doubleStyle);
            }
            else if (value instanceof Number)
            {
                cell.setCellValue(((Number) value).doubleValue());              
            }
            else
            {
          
                String stringValue = value.toString();
                if (_convertToUpperCase)
                {
                    stringValue = stringValue.toUpperCase();
                }
                // Translation runs on the upper-cased text, and the width below is taken from the
                // translated text.
                stringValue =new Message(stringValue).getTranslatedText();
               
                cell.setCellValue(stringValue);
                
                int length = stringValue.length();
                Integer maxLength = _maxColWidthByCol.get(col);

                if (maxLength == null || length > maxLength.intValue())
                {
                    _maxColWidthByCol.put(col, length);
                    
                    // Width uses 256 units per character. A length of 10 gives 2560, which rises
                    // to the 0x0f00 (3840) minimum, or 15 characters. A length of 50 gives 12800,
                    // which is capped at 0x2670 (9840).
                    int colWidth = Math.max(0x0f00, length*256);
                    colWidth = Math.min(0x2670, colWidth);
                    _worksheet.setColumnWidth((short)col, (short)colWidth);

                    // Only the cell that sets a new maximum gets wrapping. setCellStyle replaces
                    // any earlier style, so a header made bold first loses bold here.
                    if (colWidth >= 0x2670)
                    {
                        // we've reached the limit, turn on word wrap
                        cell.setCellStyle(_wrapStyle);
                    }
                }
            }

                

           
        }
    }

    public void setRedFont(int row, int col)
    {
        HSSFCell cell = getCell(row, col);
        cell.setCellStyle(_redFontStyle);
    }

    public void setBold(int row, int col)
    {
        HSSFCell cell = getCell(row, col);
        cell.setCellStyle(_boldStyle);
    }

    public void setCellStyle(int row, int col, HSSFCellStyle cellStyle)
    {
        HSSFCell cell = getCell(row, col);
        cell.setCellStyle(cellStyle);
    }

    public void setColumnWidth(int col, int colWidth)
    {
        _worksheet.setColumnWidth((short)col, (short)colWidth);
    }

    /**
     * Creates the row and the cell when they are missing, so even getCellValue on an empty
     * position adds them to the sheet.
     */
    private HSSFCell getCell(int row, int col)
    {
        HSSFRow theRow = _worksheet.getRow(row);

        if (theRow == null)
        {
            theRow = _worksheet.createRow(row);
        }

        HSSFCell cell = theRow.getCell((short)col);

        if (cell == null)
        {
            cell = theRow.createCell((short)col);       
        }
      
        return cell;
    }

    public int getRowCount()
    {
        // Counts only rows that exist, so gaps between rows are not counted.
        return _worksheet.getPhysicalNumberOfRows();
    }

    public int getColumnCount(int rowIndex)
    {
        HSSFRow theRow = _worksheet.getRow(rowIndex);
        return theRow == null ? 0 : theRow.getPhysicalNumberOfCells();
    }

    public Object getCellValue(int row, int col)
    {
        HSSFCell cell = getCell(row, col);

        Object value = null;
        // Formula, blank and error cells give null, and date cells come back as Double.
        switch (cell.getCellType())
        {
            case HSSFCell.CELL_TYPE_NUMERIC:
            {
                value = new Double(cell.getNumericCellValue());
                break;
            }
            case HSSFCell.CELL_TYPE_STRING:
            {
                value = cell.getStringCellValue();
                break;
            }
            case HSSFCell.CELL_TYPE_BOOLEAN:
            {
                value = new Boolean(cell.getBooleanCellValue());
                break;
            }
        }

        return value;
    }
}
