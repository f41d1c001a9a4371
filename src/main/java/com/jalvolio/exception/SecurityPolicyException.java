package com.jalvolio.exception;

import com.jalvolio.i18n.Message;

/**
 * Thrown when a user name or password does not satisfy the security policy.
 */
public class SecurityPolicyException extends RMException
{
    /**
     * Creates an exception for the specified reason.
     *
     * @param reason the reason
     */
    public SecurityPolicyException(Message reason)
    {
        super(reason);
    }
}
