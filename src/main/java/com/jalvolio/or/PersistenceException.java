package com.jalvolio.or;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;

/**
 * Thrown when business objects cannot be saved, deleted or loaded: the database refused a
 * statement, or a hook of a business object refused the change.
 */
public class PersistenceException extends RMException
{
    /**
     * Creates an exception for the specified reason.
     *
     * @param reason the reason
     */
    public PersistenceException(Message reason)
    {
        super(reason);
    }

    /**
     * Creates an exception caused by another exception, whose reason it takes over.
     *
     * @param cause the cause
     */
    public PersistenceException(Throwable cause)
    {
        super(cause);
    }
}
