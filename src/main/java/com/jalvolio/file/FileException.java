package com.jalvolio.file;

import com.jalvolio.exception.RMException;

/**
 * Thrown when a file cannot be found, read or written.
 */
public class FileException extends RMException
{
    /**
     * Creates an exception caused by another exception, with the reason of that exception.
     *
     * @param cause the cause
     */
    public FileException(Throwable cause)
    {
        super(cause);
    }
}
