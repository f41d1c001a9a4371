/*
 * Offers a file to the client as an Echo2 download, taking the bytes from an Excel workbook
 * written into memory, from a caller's input stream or from a file opened on disk. Each
 * constructor wraps the stream, content type, file name and size in a MyDownloadProvider, installs
 * it with setProvider, marks the download active and records the current application user. When
 * the provider's writeFile is called, it copies the held stream to the given output and closes the
 * input in its finally block.
 */
package com.jalvolio.ui.file;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.file.excel.ExcelWorkbook;
import com.jalvolio.log.Logger;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import nextapp.echo2.app.filetransfer.Download;
import nextapp.echo2.app.filetransfer.DownloadProvider;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * DownloadFileCommand is the abstraction for a file download.
 */
public class DownloadFileCommand extends Download
{

    /**
     * Used only by writeFile to log copy and close failures.
     */
    private static final Logger s_log = Logger.getLogger(DownloadFileCommand.class.getName());

    /**
     * Taken from the Application instance while the constructor runs, so it names the user who
     * started the download rather than whoever is current later.
     */
    private String _userId = null;

    public DownloadFileCommand(ExcelWorkbook wb, String fileName)
    {
        // Delegates to the HSSFWorkbook constructor with the workbook held by the wrapper.
        this(wb.getHSSFWorkbook(), fileName);
    }

    public DownloadFileCommand(HSSFWorkbook wb, String fileName)
    {
        // The whole workbook is written to memory first, so the exact byte count is known before
        // the provider is built.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            wb.write(baos);
        }
        catch(IOException e)
        {
            // Wrapping the IOException in RMRuntimeException keeps the constructor free of checked
            // exceptions.
            throw new RMRuntimeException(e);
        }
        ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
        // The size is the number of bytes the workbook wrote, which matches the stream built on
        // the line above.
        int size = baos.size();
        setProvider(new MyDownloadProvider(is, "application/msexcel", fileName, size));
        setActive(true);

        // Remember the user who started the download.
        _userId = Application.getInstance().getUserId();
    }

    public DownloadFileCommand(InputStream is, String contentType, String fileName, long size)
    {
        // A stream that is already a BufferedInputStream is used as is; the size is taken from the
        // caller without being checked.
        if(!(is instanceof BufferedInputStream))
        {
            is = new BufferedInputStream(is);
        }
        setProvider(new MyDownloadProvider(is, contentType, fileName, size));
        setActive(true);

        // Remember the user who started the download.
        _userId = Application.getInstance().getUserId();
    }

    public DownloadFileCommand(File f, String contentType)
    {
        FileInputStream fis = null;
        try
        {
            // The file is opened at once, so a missing file fails here as an RMRuntimeException
            // and not later during the transfer.
            fis = new FileInputStream(f);
        }
        catch(FileNotFoundException e)
        {
            throw new RMRuntimeException(e);
        }
        BufferedInputStream is = new BufferedInputStream(fis);
        String fileName = f.getName();
        int size = (int)f.length();

        setProvider(new MyDownloadProvider(is, contentType, fileName, size));
        setActive(true);

        // Remember the user who started the download.
        _userId = Application.getInstance().getUserId();
    }

    public String getUserId()
    {
        return _userId;
    }

    /**
     * Because the stream is transient it is not serialized with the provider, and a deserialized
     * provider holds a null stream.
     */
    private static final class MyDownloadProvider implements DownloadProvider, Serializable
    {
        private String _contentType;
        private String _fileName;
        private long _size;
        private transient InputStream _is;

        private MyDownloadProvider(InputStream is, String contentType, String fileName, long size)
        {
            _is = is;
            _contentType = contentType;
            _fileName = fileName;
            _size = size;
        }

        /**
         * @see nextapp.echo2.app.filetransfer.DownloadProvider#getContentType()
         */
        @Override
        public String getContentType()
        {
            return _contentType;
        }

        /**
         * @see nextapp.echo2.app.filetransfer.DownloadProvider#getFileName()
         */
        @Override
        public String getFileName()
        {
            return _fileName;
        }

        /**
         * @see nextapp.echo2.app.filetransfer.DownloadProvider#getSize()
         */
        @Override
        public int getSize()
        {
            // Narrows the stored long to the int the interface returns.
            return (int)_size;
        }

        /**
         * @see nextapp.echo2.app.filetransfer.DownloadProvider#writeFile(java.io.OutputStream)
         */
        @Override
        public void writeFile(OutputStream os)
            throws IOException
        {
            // Any failure while copying or closing is logged here; I/O errors are passed on to the
            // caller.
            try
            {
                // The output is flushed and closed only after the copy succeeds.
                StreamUtil.copy(_is, os);
                os.flush();
                os.close();
            }
            catch(IOException e)
            {
                s_log.error(e);
                // After logging, the IOException is rethrown unchanged.
                throw e;
            }
            catch(Throwable t)
            {
                // Any other Throwable is logged and swallowed, so writeFile returns normally.
                s_log.error(t);
            }
            finally
            {
                // The null check covers a provider whose transient stream was lost through
                // serialization.
                if(_is != null)
                {
                    _is.close();
                }
            }
        }

    }

}
