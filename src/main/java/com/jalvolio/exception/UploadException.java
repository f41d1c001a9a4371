package com.jalvolio.exception;

import com.jalvolio.i18n.Message;

/**
 * Thrown when a batch upload as a whole cannot be processed, for example when no file was
 * uploaded or the file cannot be read.
 */
public class UploadException extends RMException
{
    /**
     * Creates an exception for the specified reason.
     *
     * @param reason the reason
     */
    public UploadException(Message reason)
    {
        super(reason);
    }

    /**
     * Creates an exception caused by another exception, with the reason of that exception.
     *
     * @param cause the cause
     */
    public UploadException(Throwable cause)
    {
        super(cause);
    }
}
