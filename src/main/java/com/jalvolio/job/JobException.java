package com.jalvolio.job;

import com.jalvolio.exception.RMException;

/**
 * Thrown when a job fails.
 */
public class JobException extends RMException
{
    /**
     * @param cause the exception that made the job fail
     */
    public JobException(Throwable cause)
    {
        super(cause);
    }
}
