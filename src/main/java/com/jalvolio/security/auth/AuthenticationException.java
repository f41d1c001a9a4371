package com.jalvolio.security.auth;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;

/**
 * Thrown when a user cannot be authenticated for a reason other than a wrong user name or password
 * (for example a suspended account), or when the authentication cannot be recorded.
 */
public class AuthenticationException extends RMException
{
    /**
     * Creates an exception for the specified reason.
     *
     * @param reason the reason
     */
    public AuthenticationException(Message reason)
    {
        super(reason);
    }

    /**
     * Creates an exception caused by another exception.
     *
     * @param cause the cause
     */
    public AuthenticationException(Throwable cause)
    {
        super(cause);
    }
}
