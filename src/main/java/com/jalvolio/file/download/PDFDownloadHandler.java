/*
 * Builds the whole PDF in memory on a landscape A4 page: a bold title, then one table with one
 * column per download column, a header row of labels and then each row's values formatted by the
 * matching column's format. Document errors are rethrown unchecked.
 */
package com.jalvolio.file.download;

import com.jalvolio.exception.RMRuntimeException;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

/**
 * Writes download data as a PDF document: the title, then one table with a header row and a row
 * per data row (through OpenPDF).
 */
public class PDFDownloadHandler extends AbstractDownloadHandler
{
    @Override
    protected String getContentType()
    {
        return "application/pdf";
    }

    @Override
    protected byte[] toBytes(String title, DownloadData data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A4.rotate());
        try
        {
            // The writer must be attached before open(), so that what is added to the document is
            // written into out.
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph(title, new Font(Font.HELVETICA, 12, Font.BOLD)));
            PdfPTable table = new PdfPTable(data.getHeader().size());
            table.setWidthPercentage(100);
            // The first row, the labels, is repeated at the top of every page.
            table.setHeaderRows(1);
            Font headerFont = new Font(Font.HELVETICA, 8, Font.BOLD);
            Font font = new Font(Font.HELVETICA, 8);
            for (DownloadColumn column : data.getHeader())
            {
                table.addCell(new Phrase(column.getLabel(), headerFont));
            }
            for (Iterator<DownloadRow> rows = data.iterator(); rows.hasNext();)
            {
                DownloadRow row = rows.next();
                int i = 0;
                for (Object value : row.getValues())
                {
                    // Cells flow left to right, and a new table row starts after every header-size
                    // cells. Index i pairs each value with its column's format. A row with more
                    // values than columns throws IndexOutOfBoundsException.
                    table.addCell(new Phrase(getStringValue(value, data.getHeader().get(i++).getFormat()), font));
                }
            }
            document.add(table);
            // Closing the document finishes writing into out, so the bytes are complete only after
            // this call.
            document.close();
        }
        catch (DocumentException e)
        {
            throw new RMRuntimeException(e);
        }
        return out.toByteArray();
    }

    @Override
    public String getFileNameExtension()
    {
        return ".pdf";
    }
}
