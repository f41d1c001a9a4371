package com.jalvolio.job.system;

import com.jalvolio.i18n.Message;
import com.jalvolio.job.IJob;

/**
 * Base of the jobs the system runs for itself (Job's system job flag): they need no application
 * account.
 */
public abstract class SystemJob implements IJob
{
    private final Message _name;

    /**
     * @param name the name of the job shown to users
     */
    protected SystemJob(Message name)
    {
        _name = name;
    }

    public Message getName()
    {
        return _name;
    }
}
