/*
 * Runs one stored job on a daemon thread as the job's owner. It marks the job running, creates the
 * IJob class named by the job, executes it and commits its pending work. Then it records the final
 * status (aborted, succeeded or failed) with the result or a stack trace, notifies subscribers and
 * resumes workflows waiting on the job. abort() may be called from another thread and is seen
 * through a volatile flag. Every stage catches and logs its own errors, so a failure in one stage
 * does not skip status recording or cleanup.
 */
package com.jalvolio.job;

import com.jalvolio.bpm.BusinessProcessEngine;
import com.jalvolio.i18n.MessageJob;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.inbox.NotificationManager;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.security.UserId;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.ClassUtil;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JobThread extends Thread {
    private static final Logger s_log = Logger.getLogger(JobThread.class.getName());

    /**
     * A shared counter used only to give each thread a distinct name such as JobThread-3.
     */
    private static int s_nextId = 1;
    
    private UserId _userId;
    private long _jobId;
    /**
     * Stays null until execute has created the job class, so abort() does nothing before that
     * point.
     */
    private IJob _executable;
    /**
     * Volatile because abort() runs on another thread and updateJob reads the flag on this one.
     */
    private volatile boolean _aborted = false;
    
    public JobThread(UserId userId, long jobId) {
        _userId = userId;
        _jobId = jobId;
        setName("JobThread-" + s_nextId++);
        // A daemon thread, so a running job does not keep the JVM alive at shutdown.
        setDaemon(true);
    }
    
    @Override
    public void run() {
        try {
            execute();
        }
        finally {
            // Runs even if execute throws: it disposes whatever Application is current on this
            // thread and returns connections the job left checked out.
            if (Application.getInstance() != null) disposeApp(Application.getInstance());
            ConnectionPoolFactory.getInstance().getConnectionPool().returnLeakedConnections();
        }
    }
        
    private void execute() {
    	Application app = null;
    	Job job = null;
    	boolean success = false;
    	Serializable result = null;
    	String name = "Job " + _jobId;
    	boolean notifySubscribers = true;
    	String jobName = null;
        try {
            // All later work runs as the job's owner.
            app = Application.createAuthenticatedInstance(_userId);
            
            // Lookup the job
            job = Job.findByKey(_jobId);
            name = job.getClassName();
            
            // The running state is committed before the work starts so that it is stored even if
            // the job runs long or dies. The persistence instance is then closed and the job
            // loaded again for the context.
            job.setRunning();     
            job.setStartTime(new Date());
            job.commit();
            PersistenceService.closeInstance();
            job = Job.findByKey(_jobId);
            JobContext context = new JobContext(job);
    
            // Do the actual work
            _executable = (IJob) ClassUtil.newInstance(job.getClassName());
            jobName = _executable.getName().getTranslatedText();
            notifySubscribers = shouldNotifySubscribers();
            // The return value becomes the stored job result and the notification body.
            result = _executable.execute(context);
            success = true; 
        }
        catch (Throwable t) {
        	// Any failure, including a failure to load or cast the job class, is recorded, and its
        	// full stack trace replaces the result.
        	success = false;
            s_log.error(t);
            result = getStackTrace(t);
        }
        finally {
            // Make sure we don't lose any data if possible
            try {
                // Commits whatever the job left pending, and a failure here also marks the job
                // failed. For example, if the job throws X and the commit throws Y, the result
                // becomes the trace of Y, a newline, then the trace of X.
                PersistenceService.getInstance().commit();
            }
            catch (Throwable t) {
            	success = false;
                s_log.error(t);
                if (result == null) {
                    result = getStackTrace(t);
                }
                else {
                    result = getStackTrace(t) + "\n" + result;
                }
            }
        }
        
        // If there was an exception then we must notify the job subscribers to the best of our
        // abilities (even if the job attribute says not to do so). If we don't we could leave the
        // job in an inconsistent state.
        if (!success) {
            notifySubscribers = true;
        }
        
        // Make sure we get the job status committed ASAP, we don't want to leave jobs in a running state.
        try {
            // Closed so that updateJob works with a new persistence instance. Errors here are only
            // logged, so disposeApp still runs.
            PersistenceService.closeInstance();
            updateJob(_jobId, success, result, jobName, notifySubscribers);
        }
        catch (Throwable t) {
            s_log.error(t);
        }
        finally {
            disposeApp(app);
        }        
    }
    
    private void disposeApp(Application app) {
        try {
            if (app != null) app.dispose();
        }
        catch (Throwable t) {
            s_log.error(t);
        }
    }

    /**
     * Three steps, each with its own catch so that one failure does not skip the rest: store the
     * final status, notify, then resume workflows. Aborted is checked before success, so an
     * aborted job that returned normally is still recorded as aborted.
     */
    private void updateJob(Long jobId, boolean success, Serializable result, String name, boolean notifySubscribers) {
    	
        // Make sure we get the job status committed ASAP, we don't want to leave jobs in a running state.
        try {
            Job job = Job.findByKey(jobId);
            if (_aborted) {
            	job.setAborted();
            }
            else if (success) {
            	job.setCompletedSuccessfully(result);
            }
            else {
            	job.setFailed(result);
            }
            job.setEndTime(new Date());
            job.commit();
        }
        catch (Throwable t) {
            s_log.error(t);
            // If the ORM path fails, a plain SQL update marks the row FAILED and forces
            // notification even when the job asked not to notify.
            JDBCUtil.executeUpdate("update job set status = " + JobStatus.FAILED.getCode() + " where  job_id = " + jobId);
            notifySubscribers = true;
        }

        // Notify Subscribers
        try {
            PersistenceService.closeInstance();
            
            if (notifySubscribers) {
            	notifySubscribers(jobId, name, success, result);
            }
        }
        catch (Throwable t) {
            s_log.error(t);
        }

        // Continue any workflow tasks that were waiting for the job to complete
        try {
            PersistenceService.closeInstance();
            // The job is reloaded after the status commit so that waiting workflows see its final
            // state.
            Job job = Job.findByKey(jobId);
            BusinessProcessEngine.getInstance().executeWorkflowsWaitingForJob(job);
        }
        catch (Throwable t) {
            s_log.error(t);
        }
    }

    /**
     * Defaults to notifying when the job class was not created or its notifySubscribers call
     * throws.
     */
    private boolean shouldNotifySubscribers() {
    	try {
    		if (_executable == null) {
    			return true;
    		}
    		else {
    			return _executable.notifySubscribers();
    		}
    	}
    	catch (Throwable t) {
    		s_log.error(t);
    		return true;
    	}
	}

	private void notifySubscribers(Long jobId, String jobName, boolean success, Serializable result) throws PersistenceException {
        Job job = Job.findByKey(jobId);
        Map<ApplicationUser, String> usersByNotificationType = new HashMap<ApplicationUser, String>();
        // The user this thread runs as is added first with a null type, so the subscriber-type
        // filter in notifySubscriber never skips that user. The containsKey check keeps the first
        // type found for a user listed in several subscriptions.
        usersByNotificationType.put(Application.getInstance().getApplicationUser(), null);
        if (job != null) {
            for (JobNotification subscriber : job.getSubscribers()) {
                for (ApplicationUser user : subscriber.getUsers()) {
                    if (!usersByNotificationType.containsKey(user))
                        usersByNotificationType.put(user, subscriber.getType());                   
                }
            }
        }
        
        for (ApplicationUser user : usersByNotificationType.keySet()) {
            // Each user's email preference can still suppress the notification; see
            // shouldSendJobNotificationMail.
            String sendEmailJobPreference = UserPreferences.getInstance(user).getString(InboxItem.PREFERENCE_SEND_EMAIL_ON_JOB_COMPLETION);
            boolean shouldSendEmail = shouldSendJobNotificationMail(success, sendEmailJobPreference);
            if (shouldSendEmail) {
                notifySubscriber(job, jobName, success, result, user, usersByNotificationType.get(user));
            }
        }
    }

    private void notifySubscriber(Job job, String jobName, boolean success, Serializable result, ApplicationUser user, String subscriberNotificationType) throws PersistenceException {
        
        StringBuffer subject = new StringBuffer();
        subject.append(jobName);
        
        String notificationType = "notify";
        
        // Subscriber type "Never" always skips and "Error" skips only successful runs; null or any
        // other value notifies.
        if (subscriberNotificationType != null) {
	        if (subscriberNotificationType.equals("Never")) {
	        	return;
	        }
	        else {
		        if (subscriberNotificationType.equals("Error") && success) {
		        	return;
		        }
	        }
        }

        subject.append(" ");
        // Aborted is checked before success. Aborted and failed runs are sent with type "error",
        // and successful ones with "notify".
        if (_aborted) {
            subject.append(MessageJob.ABORTED.getTranslatedText());
            notificationType = "error";
        } else if (success) {
            subject.append(MessageJob.COMPLETED_SUCCESSFULLY.getTranslatedText());
        } else {
            subject.append(MessageJob.FAILED.getTranslatedText());  
            notificationType = "error";
        }
        
        String body = null;
        if (result != null) {
        	body = result.toString();
        }
        if (body == null) body = MessageJob.JOB_DID_NOT_RETURN_ANY_RESULTS.getTranslatedText();
        
        // Newlines become HTML breaks, and a body over 4000 characters is then cut to its first
        // 3999.
        body = StringUtil.replace(body, "\n", "<BR/>");
        
        if (body != null && body.length( ) > 4000) {
        	// TODO: It's not ideal to not tell the user if the body was truncated.
        	body = body.substring(0, 3999);
        }
        
        NotificationManager.getInstance().notifyUser(user, subject.toString(), body, notificationType, job);
    }

    // Prints the complete stack of the throwable, including all nested exceptions.
    private static String getStackTrace(Throwable t) {
        // Walks the cause chain, appending each throwable's printed trace, with a "Caused by:"
        // header before every trace after the first.
        StringBuffer sb = new StringBuffer();

        Throwable toPrint = t;
        while (toPrint != null) {
        	if (sb.toString().length() > 0) sb.append("Caused by:\n");
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            PrintStream ps = new PrintStream(baos);
            toPrint.printStackTrace(ps);
            sb.append(baos.toString());
            toPrint = toPrint.getCause();
        }        
        return sb.toString();
    }

    /**
     * The flag is set before the job is told to stop, so updateJob records the run as aborted
     * whatever execute returns.
     */
    public void abort() {
        if (_executable != null) {
        	_aborted = true;
        	_executable.abort();
        }
    }
    
    /**
     * A null preference counts as "always". "never" blocks, "error" sends only for failures,
     * "success" sends only for successes, and any other value sends. For example, a successful job
     * with preference "error" returns false.
     */
    private static boolean shouldSendJobNotificationMail(boolean isJobSuccessful, String userPrefSendMailForJob) {
        if (userPrefSendMailForJob == null) userPrefSendMailForJob = "always";
        
        if (userPrefSendMailForJob.equals("never")) return false;        
        if ((isJobSuccessful && userPrefSendMailForJob.equals("error")) 
            || (!isJobSuccessful && userPrefSendMailForJob.equals("success"))) return false;
        
        return true;        
    }    
}
