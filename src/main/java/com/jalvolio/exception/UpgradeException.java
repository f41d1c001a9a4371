package com.jalvolio.exception;

/**
 * Thrown when a step of a database upgrade fails.
 */
public class UpgradeException extends RMException
{
    /**
     * Creates an exception caused by another exception, with the reason of that exception.
     *
     * @param cause the cause
     */
    public UpgradeException(Throwable cause)
    {
        super(cause);
    }
}
