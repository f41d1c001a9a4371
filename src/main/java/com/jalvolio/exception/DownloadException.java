package com.jalvolio.exception;

/**
 * Thrown when the file for a download cannot be produced.
 */
public class DownloadException extends RMException
{
    /**
     * Creates an exception caused by another exception, with the reason of that exception.
     *
     * @param cause the cause
     */
    public DownloadException(Throwable cause)
    {
        super(cause);
    }
}
