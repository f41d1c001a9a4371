package com.jalvolio.job;

/**
 * The states of a job, with the codes stored in the STATUS column of the JOB table (the values
 * of Job's status attribute in the metadata).
 */
public enum JobStatus
{
    SCHEDULED(0),
    WAITING(1),
    RUNNING(2),
    COMPLETE(3),
    ABORT_REQUESTED(4),
    ABORTED(5),
    FAILED(6);

    private final int _code;

    private JobStatus(int code)
    {
        _code = code;
    }

    /**
     * @return the code stored for the state
     */
    public int getCode()
    {
        return _code;
    }
}
