package com.jalvolio.batch;

import com.jalvolio.app.admin.job.JobForm;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageJob;
import com.jalvolio.job.IJob;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobContext;
import com.jalvolio.job.JobException;
import com.jalvolio.job.JobOutputParameter;
import com.jalvolio.job.JobParameter;
import com.jalvolio.job.JobParameters;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.util.ClassUtil;

import java.io.Serializable;

/**
 * The job that loads the file of a batch upload (saved through its form) with the processor its
 * definition names. An upload that fails is left with the status "error".
 */
public class BatchUploadJob implements IJob
{
    /** The parameter holding the key of the batch upload. */
    public static final Message BATCH_UPLOAD_ID = MessageAdministration.BATCH_UPLOAD_ID;

    /**
     * Submits the job that loads a saved batch upload.
     *
     * @param batchUpload the upload
     * @return the job
     * @throws PersistenceException if the job cannot be saved
     */
    public static Job submit(BatchUpload batchUpload) throws PersistenceException
    {
        Job job = Job.createJob(BatchUploadJob.class.getName());
        job.addParameter(BATCH_UPLOAD_ID.getUnTranslatedText(), String.valueOf(batchUpload.getId()));
        job.submit();
        return job;
    }

    public Message getName()
    {
        return MessageAdministration.BATCH_UPLOAD;
    }

    public Message getDescription()
    {
        return MessageAdministration.JOB_USED_TO_UPDATE_DATA_IN_BULK;
    }

    public JobForm getForm()
    {
        return new JobForm();
    }

    public JobParameter[] getParameters()
    {
        return new JobParameter[] { new JobParameter(BATCH_UPLOAD_ID, null) };
    }

    public JobOutputParameter[] getOutputParameters()
    {
        return new JobOutputParameter[0];
    }

    public Serializable execute(JobContext context) throws JobException
    {
        Long id = Long.valueOf(context.getString(BATCH_UPLOAD_ID.getUnTranslatedText()));
        try
        {
            BatchUpload batchUpload = BatchUpload.findByKey(id);
            BatchProcessor processor = (BatchProcessor) ClassUtil.newInstance(batchUpload.getUploadDefinition().getDefinitionType());
            try
            {
                processor.upload(batchUpload);
            }
            catch (RMException e)
            {
                PersistenceService.rollbackInstance();
                batchUpload = BatchUpload.findByKey(id);
                batchUpload.setStatus("error");
                batchUpload.commit();
                throw e;
            }
        }
        catch (RMException e)
        {
            throw new JobException(e);
        }
        return MessageJob.BATCH_UPLOAD_JOB_COMPLETED_SUCCESSFULLY_ON_BATCH_UPLOAD.args(id).getTranslatedText();
    }

    public void abort()
    {
    }

    public boolean isAbortable()
    {
        return false;
    }

    public int getPercentComplete()
    {
        return -1;
    }

    public boolean notifySubscribers()
    {
        return true;
    }

    public JobParameters getParametersForRestart(Job previouslyExecutedJob)
    {
        return previouslyExecutedJob.getJobData().getParameters();
    }
}
