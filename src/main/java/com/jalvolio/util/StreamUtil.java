package com.jalvolio.util;

import com.jalvolio.exception.RMException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies streams.
 */
public final class StreamUtil
{
    private static final int BUFFER_SIZE = 8192;

    private StreamUtil()
    {
    }

    /**
     * Copies everything from the input stream to the output stream. The input stream is closed
     * afterwards; the output stream is left open (and unflushed) for the caller.
     *
     * @throws RMException when reading or writing fails
     */
    public static void copy(InputStream is, OutputStream os) throws RMException
    {
        try
        {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = is.read(buffer)) != -1)
            {
                os.write(buffer, 0, count);
            }
        }
        catch (IOException e)
        {
            throw new RMException(e);
        }
        finally
        {
            close(is);
        }
    }

    /**
     * Copies everything from the input stream into the file, replacing its content. Both the input
     * stream and the file are closed afterwards.
     *
     * @throws RMException when reading or writing fails
     */
    public static void copy(InputStream is, File file) throws RMException
    {
        OutputStream os = null;
        try
        {
            os = new FileOutputStream(file);
            copy(is, os);
            os.close();
            os = null;
        }
        catch (IOException e)
        {
            throw new RMException(e);
        }
        finally
        {
            close(is);
            close(os);
        }
    }

    private static void close(java.io.Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (IOException e)
            {
                // nothing more can be done
            }
        }
    }
}
