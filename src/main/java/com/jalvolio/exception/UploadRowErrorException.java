package com.jalvolio.exception;

/**
 * Thrown when one row of a batch upload cannot be created or updated; the row is counted as an
 * error row and the upload goes on with the next row.
 */
public class UploadRowErrorException extends RMException
{
    /**
     * Creates an exception caused by another exception, with the reason of that exception.
     *
     * @param cause the cause
     */
    public UploadRowErrorException(Throwable cause)
    {
        super(cause);
    }
}
