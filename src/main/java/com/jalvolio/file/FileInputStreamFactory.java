package com.jalvolio.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens the files that the file readers parse.
 */
public class FileInputStreamFactory
{
    private static final FileInputStreamFactory s_instance = new FileInputStreamFactory();

    private FileInputStreamFactory()
    {
    }

    public static FileInputStreamFactory getInstance()
    {
        return s_instance;
    }

    /**
     * @param file
     *            the file to read
     * @param mode
     *            how its bytes are passed on
     * @return a stream over the file's contents, to be closed by the caller
     * @throws FileException
     *             if the file does not exist or cannot be read
     */
    public InputStream getInputStream(File file, TransferMode mode) throws FileException
    {
        try
        {
            return new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            throw new FileException(e);
        }
    }
}
