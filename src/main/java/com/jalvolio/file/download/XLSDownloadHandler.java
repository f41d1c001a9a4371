/*
 * Turns DownloadData into a single-sheet .xls file. Row 0 holds bold headers, and each DownloadRow
 * then fills one row from column 0. When the data expands, a header whose attribute type is an
 * expanding BusinessObjectDefinition becomes one header column per expansion attribute. When
 * currency is included, a final "currency" header and each row's currency code are added. Data
 * cells are placed by position in getValues, with no reference to how the headers expanded.
 */
package com.jalvolio.file.download;

import com.jalvolio.file.excel.ExcelWorkbook;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.Currency;
import com.jalvolio.or.Persistent;

import java.util.Iterator;

public class XLSDownloadHandler extends AbstractDownloadHandler
{
    @Override
    protected String getContentType()
    {
        return "application/msexcel";
    }
    @Override
    @SuppressWarnings("unchecked")
    protected byte[] toBytes(String title, DownloadData data)
    {
     
        // The upper-case flag reaches only worksheets that already exist, so it is set after the
        // constructor has created Sheet1.
        ExcelWorkbook workbook = new ExcelWorkbook("Sheet1");
        workbook.setConvertToUpperCase(data.shouldConvertToUpperCase());
        boolean includeCurrency = data.getIncludesCurrency();

        // write the header row
        int row = 0;
        int col = 0;
		
        // col counts across all headers, including expanded ones. For example, a plain header
        // followed by one that expands into three attributes fills columns 0 to 3, and the
        // currency header goes to column 4.
        for (DownloadColumn header : data.getHeader())
        {
        	if (data.expands() && header.getAttribute() != null
					&& (header.getAttribute().getType() instanceof BusinessObjectDefinition<?>)
					&& ((BusinessObjectDefinition<?>) header.getAttribute().getType()).expands()){
                BusinessObjectDefinition<? extends Persistent>  attributeType = 
					(BusinessObjectDefinition<? extends Persistent> ) header.getAttribute()
					.getType();
				 
				  for(Attribute attribute: attributeType.getExpansionAttributes()){
					 workbook.setBold(row, col);
					 workbook.setCell(row, col, attribute.getColumnLabel());
					 col++;
				  }
			  
			}else{
				workbook.setBold(row, col);
		        workbook.setCell(row, col, header.getLabel());
				col++;
			}
        }

        if (includeCurrency)
        {
            workbook.setBold(row, col);
            // The currency header takes the column right after the last header column.
            workbook.setCell(row, col, Currency.DEFINITION.getName().getTranslatedText());
            col++;
        }

        // write the data rows
        Iterator<DownloadRow> iter = data.iterator();
        while(iter.hasNext())
        {
            DownloadRow dr = iter.next();
            // Row 0 is the header row, so row is raised before each data row and the first data
            // row lands in row 1.
            row++;
            col = 0;
            for (Object value : dr.getValues())
            {
                workbook.setCell(row, col, value);
                col++;
            }

            if (includeCurrency)
            {
                // Each currency code goes in the column right after that row's last value.
                workbook.setCell(row, col, dr.getCurrencyCode());
            }
        }

        // The whole workbook is written into memory as bytes.
        return workbook.getContent();
    }

	@Override
	public String getFileNameExtension() {
		return ".xls";
	}
}
