package com.jalvolio.job;

import com.jalvolio.i18n.Message;

/**
 * A parameter a job takes, as its catalog entry (JobDefinitionParameter) lists it.
 */
public class JobParameter
{
    private final Message _name;
    private final Message _description;

    /**
     * @param name the name of the parameter, also the key of its value in the job's parameters
     * @param description what the parameter is for
     */
    public JobParameter(Message name, Message description)
    {
        _name = name;
        _description = description;
    }

    public Message getName()
    {
        return _name;
    }

    public Message getDescription()
    {
        return _description;
    }
}
