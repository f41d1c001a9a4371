package com.jalvolio.exception;

import com.jalvolio.i18n.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrown when an object or the values entered for it do not pass validation. It holds one or more
 * reasons; <tt>getReason()</tt> gives them together, one per line.
 */
public class ValidationException extends RMException
{
    /**
     * The reasons, in the order in which they were found.
     */
    private List<Message> _reasons;

    /**
     * Creates an exception for one reason.
     *
     * @param reason the reason
     */
    public ValidationException(Message reason)
    {
        super(reason);
        _reasons = new ArrayList<Message>();
        _reasons.add(reason);
    }

    /**
     * Creates an exception for several reasons.
     *
     * @param reasons the reasons
     */
    public ValidationException(List<Message> reasons)
    {
        super(join(reasons));
        _reasons = new ArrayList<Message>(reasons);
    }

    /**
     * Creates an exception caused by another exception, with the reason of that exception.
     *
     * @param cause the cause
     */
    public ValidationException(Throwable cause)
    {
        super(cause);
        _reasons = new ArrayList<Message>();
        _reasons.add(getReason());
    }

    /**
     * Returns the reasons of this exception.
     *
     * @return the reasons
     */
    public List<Message> getReasons()
    {
        return _reasons;
    }

    /**
     * Joins the reasons into one message, one reason per line.
     *
     * @param reasons the reasons
     *
     * @return the joined message
     */
    private static Message join(List<Message> reasons)
    {
        Message joined = new Message("");
        for (int i = 0; i < reasons.size(); i++)
        {
            if (i > 0)
            {
                joined = joined.append("\n");
            }
            joined = joined.append(reasons.get(i));
        }
        return joined;
    }
}
