package com.jalvolio.exception;

import com.jalvolio.i18n.Message;

/**
 * The checked exception of the framework. It carries its reason as a <tt>Message</tt>, so that the
 * reason can be shown to the user in the user's language; <tt>getMessage()</tt> gives the
 * untranslated text of that reason for logs and files.
 */
public class RMException extends Exception
{
    /**
     * The reason of this exception.
     */
    private Message _reason;

    /**
     * Creates an exception for the specified reason.
     *
     * @param reason the reason
     */
    public RMException(Message reason)
    {
        _reason = reason;
    }

    /**
     * Creates an exception for the specified reason, caused by another exception.
     *
     * @param reason the reason
     * @param cause the cause
     */
    public RMException(Message reason, Throwable cause)
    {
        super(cause);
        _reason = reason;
    }

    /**
     * Creates an exception caused by another exception. The reason of a cause that is itself an
     * <tt>RMException</tt> is taken over; any other cause gives its own text as the reason.
     *
     * @param cause the cause
     */
    public RMException(Throwable cause)
    {
        super(cause);
        if (cause instanceof RMException)
        {
            _reason = ((RMException) cause).getReason();
        }
        else
        {
            _reason = new Message(String.valueOf(cause));
        }
    }

    /**
     * Returns the reason of this exception.
     *
     * @return the reason
     */
    public Message getReason()
    {
        return _reason;
    }

    /**
     * Returns the untranslated text of the reason.
     *
     * @return the untranslated text of the reason
     */
    @Override
    public String getMessage()
    {
        if (_reason == null)
        {
            return super.getMessage();
        }
        return _reason.getUnTranslatedText();
    }
}
