package com.jalvolio.job;

import com.jalvolio.i18n.Message;

/**
 * A value a job gives back when it has run.
 */
public class JobOutputParameter extends JobParameter
{
    /**
     * @param name the name of the value
     * @param description what the value is
     */
    public JobOutputParameter(Message name, Message description)
    {
        super(name, description);
    }
}
