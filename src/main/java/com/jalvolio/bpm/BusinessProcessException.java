package com.jalvolio.bpm;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;

/**
 * A business process cannot be run: its definition is wrong, or what it needs is missing.
 */
public class BusinessProcessException extends RMException
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     *
     * @param reason why the process cannot be run
     */
    public BusinessProcessException(Message reason)
    {
        super(reason);
    }
}
