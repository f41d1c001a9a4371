/*
 * Tests that a batch upload submitted as a job is claimed by a single `execute()` of the scheduler
 * service and runs to completion. Each test saves an upload through
 * ObjectBasedBatchProcessorTest's setup and submits it, runs the scheduler once, then polls the
 * inbox for the job's notification before checking the job and upload. The persistence service is
 * closed before the run and after each wait, so the next query is made through a new instance
 * rather than one opened before the job thread wrote. The second test first clears the job's
 * REPEATING column, so it checks a job with a null flag.
 */
package com.jalvolio.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvolio.batch.BatchUploadJob;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessorTest;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobStatus;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.util.JDBCUtil;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * A batch upload submitted as a job is claimed by the job server, runs on a JobThread and ends
 * complete, with the upload done and its user notified in the inbox.
 */
public class JobSchedulerScheduledServiceTest
{
    @Test
    public void submittedJobRunsAndNotifies() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload("jobcountries.csv", "Code,Name,Currency\nQB1,Jobland,USD\n".getBytes(StandardCharsets.UTF_8));
        Long id = BatchUploadJob.submit(upload).getId();
        PersistenceService.closeInstance();

        new JobSchedulerScheduledService().execute();
        // the job thread notifies the user once it has recorded the job's end
        ObjectQuery<InboxItem> notifications = InboxItem.select().where(InboxItem.OBJECT_CLASS_NAME.isEqualTo(Job.DEFINITION.getClassName())
                .and(InboxItem.OBJECT_ID.isEqualTo(String.valueOf(id))));
        // Waits at most 600 × 100 ms, about a minute, and stops as soon as a notification row for
        // this job's class and id exists.
        for (int i = 0; i < 600 && notifications.execute().isEmpty(); i++)
        {
            Thread.sleep(100);
            PersistenceService.closeInstance();
        }
        Job job = Job.findByKey(id);
        // The job's RESULT value is the failure message, so a run that did not complete shows what
        // it recorded.
        assertTrue(String.valueOf(job.getValue(Job.RESULT)), job.isCompletedSuccessfully());
        assertEquals("success", BatchUpload.findByKey(upload.getId()).getStatus());
        // Exactly one notification is expected, so a job notified twice fails here.
        assertEquals(1, notifications.execute().size());
    }

    @Test
    public void oneTimeJobWithoutRepeatingFlagRuns() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload("jobcountries.csv", "Code,Name,Currency\nQB1,Jobland,USD\n".getBytes(StandardCharsets.UTF_8));
        Long id = BatchUploadJob.submit(upload).getId();
        // Plain SQL writes NULL straight into the row, giving a value the job's own setters are
        // not asked to produce.
        JDBCUtil.executeUpdate("UPDATE JOB SET REPEATING = NULL WHERE JOB_ID = " + id);
        PersistenceService.closeInstance();

        new JobSchedulerScheduledService().execute();
        ObjectQuery<InboxItem> notifications = InboxItem.select().where(InboxItem.OBJECT_CLASS_NAME.isEqualTo(Job.DEFINITION.getClassName())
                .and(InboxItem.OBJECT_ID.isEqualTo(String.valueOf(id))));
        // Also ends the wait once the status holds FAILED's code, so a failed run is reported by
        // the assertion below without waiting the full minute.
        for (int i = 0; i < 600 && notifications.execute().isEmpty()
                && !Integer.valueOf(JobStatus.FAILED.getCode()).equals(Job.findByKey(id).getValue(Job.STATUS)); i++)
        {
            Thread.sleep(100);
            PersistenceService.closeInstance();
        }
        Job job = Job.findByKey(id);
        assertTrue(String.valueOf(job.getValue(Job.RESULT)), job.isCompletedSuccessfully());
        assertEquals("success", BatchUpload.findByKey(upload.getId()).getStatus());
    }
}
