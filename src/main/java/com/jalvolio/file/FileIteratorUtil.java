package com.jalvolio.file;

import com.jalvolio.file.csv.CsvIterator;
import com.jalvolio.file.excel.ExcelException;
import com.jalvolio.file.excel.ExcelIterator;
import com.jalvolio.file.text.TextIterator;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.model.BatchUpload;

import java.io.File;
import java.io.IOException;

/**
 * Reads the rows of the file of a batch upload as UploadRows: a <tt>.csv</tt> file as CSV, a
 * <tt>.txt</tt> file (or any file of a fixed-width definition) as text split at the upload's
 * delimiter, any other as an Excel workbook. Only labelled files of delimited definitions (neither
 * positional nor fixed-width) have a header row.
 */
public class FileIteratorUtil
{
    private final FileIterator _iterator;

    /**
     * Opens the file.
     *
     * @param batchUpload the upload
     * @param file the file
     * @throws ExcelException if the file cannot be read
     */
    public FileIteratorUtil(BatchUpload batchUpload, File file) throws ExcelException
    {
        boolean positional = Boolean.TRUE.equals(batchUpload.getUploadDefinition().isPositional());
        boolean fixedWidth = Boolean.TRUE.equals(batchUpload.getUploadDefinition().isFixedWidth());
        boolean hasHeaderRow = !positional && !fixedWidth;
        String name = file.getName().toLowerCase();
        try
        {
            if (name.endsWith("csv"))
            {
                _iterator = new CsvIterator(file, hasHeaderRow);
            }
            else if (name.endsWith("txt") || fixedWidth)
            {
                _iterator = new TextIterator(file, hasHeaderRow, batchUpload.getFileDelimiter());
            }
            else
            {
                _iterator = new ExcelIterator(file, hasHeaderRow);
            }
        }
        catch (IOException e)
        {
            throw new ExcelException(e);
        }
        catch (FileException e)
        {
            throw new ExcelException(e);
        }
    }

    public boolean hasNext()
    {
        return _iterator.hasNext();
    }

    /**
     * @return the next row
     */
    public UploadRow getNextRow()
    {
        return new UploadRow(_iterator.next());
    }

    /**
     * Releases the file.
     */
    public void close()
    {
        _iterator.close();
    }
}
