package com.jalvolio.exception;

import com.jalvolio.i18n.Message;

/**
 * Thrown when one row of a batch upload is skipped on purpose; the row is counted as a skipped
 * row and the upload goes on with the next row.
 */
public class UploadRowSkippedException extends RMException
{
    /**
     * Creates an exception for the specified reason.
     *
     * @param reason the reason
     */
    public UploadRowSkippedException(Message reason)
    {
        super(reason);
    }
}
