package com.jalvolio.exception;

/**
 * The unchecked exception of the framework, thrown for programming and configuration errors that
 * callers are not expected to handle.
 */
public class RMRuntimeException extends RuntimeException
{
    /**
     * Creates an exception without a message.
     */
    public RMRuntimeException()
    {
    }

    /**
     * Creates an exception with the specified message.
     *
     * @param message the message
     */
    public RMRuntimeException(String message)
    {
        super(message);
    }

    /**
     * Creates an exception caused by another exception; its message is the text of the cause.
     *
     * @param cause the cause
     */
    public RMRuntimeException(Throwable cause)
    {
        super(cause);
    }
}
