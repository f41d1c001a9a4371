package com.jalvolio.job;

import com.jalvolio.app.admin.job.JobForm;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;

import java.io.Serializable;

/**
 * The work of a job: a class the job server creates by its name (Job's class name) and runs on a
 * JobThread. The catalog of jobs (JobCatalog) lists the classes offered.
 */
public interface IJob
{
    /**
     * @return the name of the job shown to users
     */
    Message getName();

    /**
     * @return what the job does
     */
    Message getDescription();

    /**
     * @return the form that shows a job of this kind
     */
    JobForm getForm();

    /**
     * @return the parameters the job takes
     */
    JobParameter[] getParameters();

    /**
     * @return the parameters the job gives back
     */
    JobOutputParameter[] getOutputParameters();

    /**
     * Does the work.
     *
     * @param context the job being run and its parameters
     * @return the result recorded on the job and sent to its subscribers
     * @throws JobException if the job fails
     */
    Serializable execute(JobContext context) throws JobException;

    /**
     * Asks a running job to stop.
     */
    void abort();

    /**
     * @return whether the job can be aborted while it runs
     */
    boolean isAbortable();

    /**
     * @return how far the job has come, 0 to 100, or -1 when it does not tell
     */
    int getPercentComplete();

    /**
     * @return whether the subscribers are notified when a run succeeds
     */
    boolean notifySubscribers();

    /**
     * @param previouslyExecutedJob a job of this kind run before
     * @return the parameters to run the job again with
     * @throws RMException if they cannot be read
     */
    JobParameters getParametersForRestart(Job previouslyExecutedJob) throws RMException;
}
