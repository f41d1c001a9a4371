package com.jalvolio.exception;

import com.jalvolio.i18n.Message;

/**
 * Thrown when a user cannot be signed in with the user name and password entered.
 */
public class InvalidLoginException extends RMException
{
    /**
     * Creates an exception for the specified reason.
     *
     * @param reason the reason
     */
    public InvalidLoginException(Message reason)
    {
        super(reason);
    }
}
