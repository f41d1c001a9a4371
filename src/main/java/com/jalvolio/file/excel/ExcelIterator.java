/*
 * Streams the rows of an .xls file to a reader, one row at a time, while a background daemon
 * thread parses the records with the POI event API. The parsing thread (run, then
 * abortableProcessRecord) builds each row from number and shared-string cells. It hands rows over
 * through the single slot _nextRow: setNextRow waits until the slot is empty, and next and hasNext
 * wait until it is filled. All three synchronize on this object and wake each other with
 * notifyAll. close sets the done flag, which releases both sides. A parsing failure is stored and
 * thrown to the reader once no row is waiting.
 */
package com.jalvolio.file.excel;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.FileException;
import com.jalvolio.file.FileHeader;
import com.jalvolio.file.FileInputStreamFactory;
import com.jalvolio.file.FileIterator;
import com.jalvolio.file.FileRow;
import com.jalvolio.file.TransferMode;
import com.jalvolio.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.eventusermodel.AbortableHSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFEventFactory;
import org.apache.poi.hssf.eventusermodel.HSSFRequest;
import org.apache.poi.hssf.eventusermodel.HSSFUserException;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BlankRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.NumberRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ExcelIterator extends AbortableHSSFListener implements FileIterator, Runnable
{
    private static final Logger s_log = Logger.getLogger(ExcelIterator.class.getName());

    /**
     * Label records look up their text by index in this table, so it is filled when the
     * shared-string record arrives.
     */
    private SSTRecord _uniqueStrings;
    private InputStream _fis;
    private InputStream _is;
    /**
     * Row number of the last number or label cell; it stays -1 until the first one, so that cell
     * does not hand over an empty row.
     */
    private int _lastRow = -1;

    /**
     * A non-null value means a finished row is waiting for the reader; it is read and written only
     * under this object's lock.
     */
    private ExcelRow _nextRow;
    /**
     * The row the parsing thread is filling; the first one has no header because none is known
     * yet.
     */
    private ExcelRow _nextRowUnderConstruction = new ExcelRow(null);

    /**
     * Once true, readers stop waiting and setNextRow stops placing rows and returns the abort code
     * instead.
     */
    private boolean _doneProcessing = false;

    /** Why parsing failed, thrown to the reader once the rows handed over are used up */
    private Exception _failure;

    /**
     * Stays null without a header row, or when the file yields no first row.
     */
    private FileHeader _header;

    /**
     * Instantiate the iterator.
     * @param file
     *            the file containing the excel file data
     * @param hasHeaderRow
     *            true if the file contains a header row, false otherwise
     * @throws IOException
     *             if there's a problem reading the file contents
     */
    public ExcelIterator(File file, boolean hasHeaderRow) throws IOException,
            FileException
    {
        // The factory opens the file in binary mode.
        this(FileInputStreamFactory.getInstance().getInputStream(file, TransferMode.BINARY), hasHeaderRow);
    }

    /**
     * Instantiate the iterator.
     * @param fis
     *            the input stream with the excel data
     * @param hasHeaderRow
     *            true if the file has a header row, false otherwise
     * @throws IOException
     *             if there's a problem reading the file contents
     */
    public ExcelIterator(InputStream fis, boolean hasHeaderRow)
            throws IOException
    {
        _fis = fis;
        // The cell records are read from the "Workbook" entry of the OLE2 container.
        POIFSFileSystem pfs = new POIFSFileSystem(_fis);
        _is = pfs.createDocumentInputStream("Workbook");

        // Parsing starts at once on its own thread and stalls in setNextRow until the reader takes
        // each row. As a daemon thread it does not keep the JVM running when a reader stops early.
        Thread t = new Thread(this);
        t.setName("XlsFeedThread");
        t.setDaemon(true);
        t.start();

        if (hasHeaderRow)
        {
            // This waits for the first row and takes it out of the row sequence, so later next
            // calls start at the first data row.
            FileRow firstRow = next();
            if (firstRow != null)
            {
                _header = new FileHeader(firstRow);
            }
        }
    }

    public void run()
    {
        HSSFRequest req = new HSSFRequest();
        req.addListenerForAllRecords(this);

        HSSFEventFactory factory = new HSSFEventFactory();
        try
        {
            factory.abortableProcessEvents(req, _is);
        }
        catch (HSSFUserException | RuntimeException e)
        {
            // The failure is kept for the reader rather than thrown on this thread.
            s_log.error(e);
            _failure = e;
        }
        finally
        {
            // A row is otherwise handed over only when the next row starts, so the last row is
            // flushed here. After close, setNextRow returns without waiting and the row is
            // dropped. With no cells at all, this hands over a row with no values.
            setNextRow(_nextRowUnderConstruction);
            try
            {
                _fis.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                _is.close();
            }
            catch (IOException e)
            {               
                e.printStackTrace();
            }
            // Marks parsing as done and wakes a waiting reader, which then sees the empty slot and
            // ends or throws the stored failure.
            close();
        }
    }

    /**
     * Returns 0 to keep processing, or the nonzero code from setNextRow to stop the event loop. A
     * row counts as finished when a number or label cell with a different row number arrives. BOF
     * records change nothing, so cells from every worksheet feed one row sequence, and any other
     * record type is ignored.
     */
    public short abortableProcessRecord(Record record)
    {
        short result;
        int row = -1;
        switch (record.getSid())
        {
            case BOFRecord.sid:
            {
                // new sheet
                BOFRecord bof = (BOFRecord) record;
                switch (bof.getType())
                {
                    case BOFRecord.TYPE_WORKBOOK:
                    case BOFRecord.TYPE_WORKSHEET:
                }
                break;
            }
            case BlankRecord.sid:
            {
                BlankRecord blankRec = (BlankRecord) record;
                row = blankRec.getRow();
                // A blank cell is recorded as null only on the current row; it neither starts a
                // new row nor changes _lastRow.
                if (row == _lastRow)
                {
                    _nextRowUnderConstruction.setValue(blankRec.getColumn(),
                            null);
                }
                break;
            }
            case NumberRecord.sid:
            {
                NumberRecord numrec = (NumberRecord) record;
                row = numrec.getRow();
                // Example: cells on rows 0, 0, 1: the third cell sees 1 != 0, hands over the row-0
                // object and starts a new row.
                if (row != _lastRow && _lastRow != -1)
                {
                    // Request to process the record
                    result = setNextRow(_nextRowUnderConstruction);
                    if (result != 0)
                    {
                        return result;
                    }

                    // _header may still be null here while the constructor waits for the first
                    // row; next sets the header again on every row it returns.
                    _nextRowUnderConstruction = new ExcelRow(_header);
                }

                _nextRowUnderConstruction.setValue(numrec.getColumn(), numrec
                        .getValue());
                _lastRow = row;
                break;
            }

            // SSTRecords store a array of unique strings used in Excel.
            case SSTRecord.sid:
            {
                _uniqueStrings = (SSTRecord) record;
                break;
            }
            case LabelSSTRecord.sid:
            {
                LabelSSTRecord rec = (LabelSSTRecord) record;
                row = rec.getRow();
                if (row != _lastRow && _lastRow != -1)
                {
                    // Request to process the record
                    result = setNextRow(_nextRowUnderConstruction);
                    if (result != 0)
                    {
                        return result;
                    }

                    _nextRowUnderConstruction = new ExcelRow(_header);
                }

                _nextRowUnderConstruction.setValue(rec.getColumn(),
                        _uniqueStrings.getString(rec.getSSTIndex()).getString());
                _lastRow = row;
                break;
            }
        }

        return 0;
    }

    /**
     * Sets the next row returned by this iterator
     * @param nextRow the next row returned by this iterator
     */
    synchronized private short setNextRow(ExcelRow nextRow)
    {
        // 1 aborts record processing, 0 continues it
        short result = 1;
        while (!_doneProcessing)
        {
            if (_nextRow != null)
            {
                try
                {
                    this.wait();
                }
                catch (InterruptedException e)
                {
                    // do nothing
                }
            }
            else
            {
                result = 0;
                _nextRow = nextRow;
                break;
            }
        }
        // Wakes a reader waiting in next or hasNext.
        this.notifyAll();
        return result;
    }
    @Override
    synchronized public FileRow next()
    {
        while (!_doneProcessing && _nextRow == null)
        {
            try
            {
                this.wait();
            }
            catch (InterruptedException e)
            {
                // do nothing
            }
        }

        // return null when there are no more rows
        FileRow row = null;
        if (_nextRow != null)
        {
            row = _nextRow;
        	row.setHeader(_header);
            _nextRow = null;
        }
        else if (_failure != null)
        {
            throw new RMRuntimeException(_failure);
        }

        // Wakes the parsing thread so it can fill the emptied slot.
        this.notifyAll();
        return row;
    }
    @Override
    synchronized public boolean hasNext()
    {
        while (!_doneProcessing && _nextRow == null)
        {
            try
            {
                this.wait();
            }
            catch (InterruptedException e)
            {
                // do nothing
            }
        }

        if (_nextRow != null)
        {
            return true;
        }
        else if (_failure != null)
        {
            throw new RMRuntimeException(_failure);
        }
        else if (_doneProcessing)
        {
            return false;
        }
        else
        {
            return false;
        }
    }
    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    synchronized public void close()
    {
        _doneProcessing = true;
        this.notifyAll();
    }

    public FileHeader getHeader()
    {
        return _header;
    }
}
