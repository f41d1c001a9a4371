/*
 * Shares the download flow among handlers for the different file types. download asks the subclass
 * for the file bytes and content type, builds a file name from the title, and queues a
 * DownloadFileCommand on the running Application with the bytes as a stream and their length.
 */
package com.jalvolio.file.download;

import com.jalvolio.exception.DownloadException;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.file.DownloadFileCommand;

import java.io.ByteArrayInputStream;

abstract class AbstractDownloadHandler implements DownloadHandler
{
    protected AbstractDownloadHandler()
    {
    }

    /**
     * Final, so every handler goes through the same steps and differs only in toBytes,
     * getContentType and the file extension.
     */
    public final void download(String title, DownloadData data) throws DownloadException
    {
        byte[] bytes = toBytes(title, data);
        int size = bytes.length;
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
        String fileName = getFileName(title);
        Application.getInstance().enqueueCommand(new DownloadFileCommand(is, getContentType(), fileName, size));
    }

    /**
     * Trims the title, turns spaces into underscores, drops every character that is not a letter,
     * digit or hyphen, then adds the extension. For example, " Q1 Sales: East " becomes
     * "Q1_Sales_East.xls" for the XLS handler. A title made only of dropped characters leaves just
     * the extension.
     */
    private String getFileName(String title)
    {
        StringBuffer fileName = new StringBuffer();
        for (char c : title.trim().toCharArray())
        {
            if (c == ' ')
            {
                c = '_';
            }
            else if (!Character.isLetterOrDigit(c) && c != '-')
            {
                continue;
            }

            fileName.append(c);
        }

        fileName.append(getFileNameExtension());

        return fileName.toString();
    }

    /**
     * A null value becomes an empty string; any other value is formatted by the given format.
     */
    protected static String getStringValue(Object value, Format format)
    {
        if (value == null)
        {
            return "";
        }

        return format.getFormattedValue(value);
    }

    abstract protected String getContentType();

    abstract protected byte[] toBytes(String title, DownloadData data) throws DownloadException;
}
