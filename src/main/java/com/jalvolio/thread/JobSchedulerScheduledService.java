/*
 * Claims and launches scheduled jobs for this node, sharing the JOB table with the other cluster
 * nodes. The first execute call runs init, which may rebuild the job definition catalog and resets
 * jobs this node left unfinished. Each call then repeatedly asks getNextJob for the earliest
 * runnable scheduled job and claims it with a conditional UPDATE. A repeating job is then
 * rescheduled and a one-time instance of it created; a one-time job gets a JobThread. The
 * _sleepInterval field, set along the way, tells the base service how long to wait before the next
 * call, capped by getSleepInterval.
 */
package com.jalvolio.thread;

import com.jalvolio.bpm.BusinessProcessException;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.SystemProperties;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.inbox.NotificationManager;
import com.jalvolio.job.IJob;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobCatalog;
import com.jalvolio.job.JobData;
import com.jalvolio.job.JobDefinition;
import com.jalvolio.job.JobDefinitionParameter;
import com.jalvolio.job.JobNotification;
import com.jalvolio.job.JobParameter;
import com.jalvolio.job.JobParameters;
import com.jalvolio.job.JobStatus;
import com.jalvolio.job.JobThread;
import com.jalvolio.job.RepeatingJobSchedule;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.UserId;
import com.jalvolio.system.Cluster;
import com.jalvolio.system.Node;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.ClassUtil;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.version.VersionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Scheduled service that controls the execution of jobs.
 */
public class JobSchedulerScheduledService extends ScheduledService
{	
	////  Class Variables  ////	
	private static final Logger s_log = Logger.getLogger(JobSchedulerScheduledService.class.getName());
	
	/**
	 * Set before init runs, so init is attempted only on the first execute call, even if it
	 * throws.
	 */
	private static boolean s_initialized = false;
	
	/**
	 * Upper bound in milliseconds on any sleep, so the job table is checked again at least once a
	 * minute even when the next job is far off.
	 */
	private static final int POLLING_INTERVAL = 60000;
	
	////  Instance Variables  ////
	
	private long _sleepInterval = 15000;
	
	////	Constructors	////
	
	/**
	 * Class constructor.
	 */
	JobSchedulerScheduledService()
	{
		super("JobSchedulerThread", true);
	}
	
	////	Methods		////
	
	@Override
	protected void execute() throws Exception
	{
		if (!s_initialized)
		{
			s_initialized = true;
			init();
		}
		
		// A disabled node sleeps a minute and claims nothing; init has already run by this point.
		if (!Node.getInstance().isEnabled())
		{
			s_log.debug("Ignoring job scheduler execution because this node is disabled.");
			_sleepInterval = 60000L;
			return;
		}
		
		Job nextJob = getNextJob();
		
		while (nextJob != null)
		{
			try
			{
				Date nextExecution = nextJob.getNextExecution();
				s_log.debug("next job to execute at " + nextExecution);
		
				// Example: a job due at 10:00:30 when the time is 10:00:00 gives 30000, and the
				// method returns to sleep. A due or overdue job gives zero or less and is claimed
				// now.
				_sleepInterval = nextExecution.getTime() - System.currentTimeMillis();
		
				if (_sleepInterval > 0)
					return;
				
				// Try to update Job status on database
		
				StringBuffer sql = new StringBuffer();
				sql.append("UPDATE JOB SET ");
				sql.append("STATUS = " + JobStatus.WAITING.getCode() + ", ");
				sql.append("NODE_ID = " + Node.getInstance().getId() + " ");
				sql.append("WHERE JOB_ID = " + nextJob.getId() + " AND ");
				sql.append("STATUS = " + JobStatus.SCHEDULED.getCode());
			
				if ((nextJob.isRepeating() != null) && nextJob.isRepeating())
					sql.append(" AND NEXT_EXECUTION = " + DateUtil.getOracleToDate(nextExecution));
		
				Connection conn = PersistenceService.getInstance().getConnection();
				int updateCount = JDBCUtil.executeUpdate(sql.toString(), conn);
				// Committed at once so the WAITING status and node ID are in the database before
				// the work below starts.
				conn.commit();
		
				if (updateCount == 0)
				{
					// Another node got to it first!
		
					s_log.debug("another node has claimed job id = " + nextJob.getId());
					
					nextJob = getNextJob();
					continue;
				}
				
				// Reload the Job instance instead of using the cached one
				
				PersistenceService.closeInstance();
				// Closing the instance first means findByKey reads the row as just updated, with
				// WAITING status and this node's ID.
				nextJob = Job.findByKey(nextJob.getId());
				
				// Schedule another run if this is a repeating job
				
				if ((nextJob.isRepeating() != null) && nextJob.isRepeating())
				{
					RepeatingJobSchedule schedule = nextJob.getSchedule();
					
					// The next time is computed from the later of the claimed time and now, so an
					// overdue job is not rescheduled into the past; for example, a run due at
					// 10:00 but claimed at 10:05 gets the first scheduled time after 10:05.
					Date temp = nextExecution;
					
					if (temp.before(new Date()))
						temp = new Date(); // set back to "now" if in the past
					
					nextJob.setNextExecution(schedule.getNextExecutionAfter(temp));
					// Returns the parent from WAITING to SCHEDULED so it can be claimed again at
					// its new time. The run itself goes through the one-time instance created
					// below, which is skipped while an earlier child is still waiting or running.
					nextJob.setScheduled();
					nextJob.commit();
					
					if (nextJob.hasChildJobsWaitingOrRunning())
						s_log.warn("Repeating job's next execution time has come around again but the previous one is still waiting or running! (job=" + nextJob + ")");
					else
					{
						Job clone = nextJob.createOneTimeInstance(nextExecution);
						clone.commit();
					}
				}
				else
				{
					// Run the job
					
					String aaId = null;
					String companyName = null;
					
					// The account comes from the job itself; otherwise from a Customer parameter
					// looked up by company name. Failing both, a system job runs with a null
					// account and company, and any other job throws, which the catch below turns
					// into a failed job.
					if (nextJob.getApplicationAccount() != null)
					{
						aaId = nextJob.getApplicationAccount().getId();
						companyName = nextJob.getApplicationAccount().getCompanyName();
					}
					else
					{
						// If the job is initiated by a customer
						// the parameter for the job must contain 'Customer', or the job is system-owned job
						JobData data = nextJob.getJobData();

						if (data != null
								&& data.getParameters() != null
								&& data.getParameters().containsParameter(
										"Customer"))
						{
							JobParameters parameters = data.getParameters();
							companyName = (String) parameters
									.get("Customer");

							ApplicationAccount applicationAccount = ApplicationAccount
									.findByCompanyName(companyName);

							aaId = applicationAccount.getId();
						}
						else if (!nextJob.isSystemJob())
						{
							throw new BusinessProcessException(
									Message.JOB_CONTAINS_NO_PARAMETERS);
						}
					}

					// Administrators are looked up with a null customer and other users within the
					// resolved account; the result supplies the user ID in the UserId the
					// JobThread runs under.
					ApplicationUser user = ApplicationUser.findByUsername(
							nextJob.getUsername(), false, true);

					String userId = null;
					if (user.isSystemAdministrator())
					{
						userId = ApplicationUser.findByCustomer(null,
								nextJob.getUsername()).getId();
					}
					else userId = ApplicationUser.findByCustomer(aaId, nextJob.getUsername()).getId();
					
					UserId uid = new UserId(aaId, companyName, userId, nextJob.getUsername(), null);
					JobThread thread = new JobThread(uid, nextJob.getId());
					thread.start();
				}
			}
			catch (Throwable t)
			{
				// Any failure while claiming or launching marks the job failed with the exception
				// message and commits; the loop then moves on to the next job.
				s_log.error(t);
				
				if (nextJob != null)
				{
					nextJob.setFailed(t.getMessage());
					nextJob.commit();
				}
			}
			
			nextJob = getNextJob();
		}
				
		s_log.debug("no waiting jobs");
		// Also reached when getNextJob returned null because of the thread limit, which replaces
		// the minute it set with the same value.
		_sleepInterval = 60000L;
	}

	private static void init() throws Exception
	{
		// The catalog is rebuilt only on a new install, after any upgrade handlers ran, or when
		// the OS name contains "windows".
		if ((SystemInitializer.isNewInstall()) || (VersionManager.getInstance().getNumUpgradeHandlersRun() > 0) || (SystemProperties.OS_NAME.toLowerCase().indexOf("windows") != -1))
			syncJobCatalog();

		Integer ourNodeId = Node.getInstance().getId();
		
		// Status codes of jobs left unfinished on this node
		ArrayList<Integer> statuses = new ArrayList<Integer>();
		statuses.add(Integer.valueOf(1));
		statuses.add(Integer.valueOf(2));
		statuses.add(Integer.valueOf(4));
		
		// Each of this node's jobs in the listed statuses is reset. A waiting job goes back to
		// scheduled and is detached from the node, so any node can claim it; a running job is
		// failed with the restart time; an abort request becomes aborted. Each job is saved with a
		// tracking record and committed on its own, so a failure partway leaves earlier jobs
		// already reset.
		ObjectQuery<Job> query = Job.select().where(
				Job.NODE.isEqualTo(ourNodeId.longValue()).and(Job.STATUS.isContainedIn(statuses)));
		
		query.setApplyDatasetExpression(false);
		ObjectList<Job> jobs = query.execute();
		PersistenceService ps = PersistenceService.getInstance();
		Date date = new Date();
		try
		{
			for (Job job : jobs)
			{
				String oldState = "";
				String newState = "";
				
				if (job.isWaiting())
				{
					job.setScheduled();
					job.setStartTime(null);
					job.setEndTime(null);
					job.setNode(null);
					
					oldState = " waiting ";
					newState = " scheduled ";
				}
				else if (job.isRunning())
				{
					job.setFailed("Job Server restarted on " + date);
					job.setEndTime(date);
					
					oldState = " running ";
					newState = " failed ";
				}
				else if (job.isAbortRequested())
				{
					job.setAborted();
					
					oldState = " abort requested ";
					newState = " aborted ";
				}
				
				ps.saveOrUpdate(job);
				
				FieldTracking tracking =
					FieldTracking.createTrackingForUpdate(job, Job.STATUS, oldState, newState,
						Message.JOB_SERVER_RESTARTED_ON_OBJECTS.args(date));
				
				ps.saveOrUpdate(tracking);
				
				ps.commit();
				
				ApplicationUser currentUser =
					Application.getInstance().getApplicationUser();
				
				boolean notified = false;
				// The job class is instantiated by name. If it asks for subscriber notification,
				// every subscribed user is notified, and the current application user also gets a
				// notice unless already among them.
				IJob iJob = (IJob) ClassUtil.newInstance(job.getClassName());
				if (iJob.notifySubscribers())
				{
					for (JobNotification notification : job.getSubscribers())
					{
						for (ApplicationUser user : notification.getUsers())
						{
							NotificationManager.getInstance().notifyUser(user,
								iJob.getName() + " status set to" + newState,
								"Job Server restarted on " + date + " and job status reset to" +
								newState + "from" + oldState, "notify", job);
							
							if (user.equals(currentUser))
								notified = true;
						}
					}
					
					if (!notified)
					{
						NotificationManager.getInstance().notifyUser(currentUser,
								iJob.getName() + " status set to " + newState,
								"Job Server restarted at " + date + " and job status reset to " + newState + " from " + oldState, "notify", job);
					}
				}
			}
		}
		catch (PersistenceException e)
		{
			// A PersistenceException stops processing of the remaining jobs and is only logged;
			// other exceptions propagate out of execute.
			s_log.error(e);
		}
	}

	private static void syncJobCatalog() throws Exception
	{	
		PersistenceService ps = PersistenceService.getInstance();
		ObjectQuery<JobDefinition> query = JobDefinition.select();
		query.setShowLogicalDeletes(true);
		
		for (JobDefinition jobDefn : query.execute())
		{
			try
			{
				// Definitions whose class loads are deleted together with their parameters and
				// then recreated from JobCatalog below; those whose class cannot be found are left
				// as they are.
				Class.forName(jobDefn.getClassName());
				jobDefn.delete(true);
				
				for (JobDefinitionParameter paramDefn : jobDefn.getParameters())
					paramDefn.delete(true);
			}
			catch (ClassNotFoundException e) {}
			catch (PersistenceException e)
			{
				throw new RMRuntimeException(e);
			}
		}
		
		ps.commit();
		// Committed and closed before recreating, so the new definitions are written through a
		// fresh persistence instance.
		PersistenceService.closeInstance();
		
		for (IJob job : JobCatalog.getInstance().getJobs())
		{
			try
			{
				JobDefinition jobDefn = new JobDefinition(job);
				
				// Input and output parameters both become JobDefinitionParameter entries. A
				// failure for one job is logged, and the remaining jobs are still written.
				if (job.getParameters() != null)
				{
					for (JobParameter param : job.getParameters())
					{
						JobDefinitionParameter paramDefn = new JobDefinitionParameter(param);
						jobDefn.addParameter(paramDefn);
					}
				}
				
				if (job.getOutputParameters() != null)
				{
					for (JobParameter param : job.getOutputParameters())
					{
						JobDefinitionParameter paramDefn = new JobDefinitionParameter(param);
						jobDefn.addParameter(paramDefn);
					}
				}
				
				jobDefn.commit();
			}
			catch (Throwable t)
			{
				s_log.error(t);
			}
		}
	}
	
	private Job getNextJob() throws SQLException
	{
		Job nextJobToExecute = null;
		PersistenceService.closeInstance();

		int activeJobCount = getActiveJobCount();
		s_log.debug("Current Active Job Count = " + activeJobCount);
			
		// When this node already has JOB_THREAD_COUNT or more active jobs, nothing is claimed and
		// a one-minute sleep is set.
		if (activeJobCount >= ApplicationProperties.JOB_THREAD_COUNT)
		{
			s_log.warn("Maximum number of jobs is already running, activeJobCount = " + activeJobCount);
			_sleepInterval = 60 * 1000L;
			return null;
		}
		
		List<Integer> nodeIds = Cluster.getInstance().getNodeIds();
		// Considers only scheduled jobs originating from current cluster nodes, earliest
		// NEXT_EXECUTION first. The first whose class loads and implements IJob is chosen; the
		// others are skipped silently.
		ObjectQuery<Job> query = Job.select().where(
				Job.ORIGINATING_NODE.isContainedIn(nodeIds).and(
						Job.STATUS.isEqualTo(JobStatus.SCHEDULED.getCode())))
					.orderBy(Job.NEXT_EXECUTION);

		query.setApplyDatasetExpression(false);
		
		for (Job job : query.execute())
		{
			try
			{
				Class c = Class.forName(job.getClassName());
				
				if (IJob.class.isAssignableFrom(c))
				{
					nextJobToExecute = job;
					break;
				}
			}
			catch (ClassNotFoundException e) {}
			catch (Throwable t) {}
		}
		
		PersistenceService.closeInstance();
			
		if (nextJobToExecute != null)
		{
			try
			{
				// The job is reloaded by key for fresh data. If the row has gone, the error is
				// logged and null is returned, which ends the caller's loop.
				nextJobToExecute = Job.findByKey(nextJobToExecute.getId());
			}
			catch (NoSuchObjectException e)
			{
				s_log.error(e);
				nextJobToExecute = null;
			}
		}

		return nextJobToExecute;
	}
	
	/**
	 * Only records ABORT_REQUESTED and commits it; errors are logged and not reported to the
	 * caller. If the node restarts, init turns such a job into aborted.
	 */
	public void abort(long jobId)
	{
		try
		{
			Job job = Job.findByKey(jobId);
			job.setAbortRequested();
			job.commit();
		}
		catch (NoSuchObjectException e)
		{
			s_log.error(e);
		}
		catch (PersistenceException e)
		{
			s_log.error(e);
		}
	}
	
	@Override
	protected long getSleepInterval()
	{
		// Example: 200000 ms to the next job gives 60000, 3000 gives 3000, and a negative value
		// gives 0.
		if (_sleepInterval <= 0)
			return 0;
		
		return Math.min(POLLING_INTERVAL, _sleepInterval);
	}
	
	public static int getActiveJobCount() throws SQLException
	{
		// Counts jobs assigned to this node in WAITING, RUNNING or ABORT_REQUESTED, the figure
		// getNextJob compares with JOB_THREAD_COUNT.
		String sql = "SELECT COUNT(*) FROM JOB WHERE ";
		sql += " STATUS IN (";
		sql += JobStatus.WAITING.getCode() + ", ";
		sql += JobStatus.RUNNING.getCode() + ", ";
		sql += JobStatus.ABORT_REQUESTED.getCode() + ") ";
		sql += " AND NODE_ID = " + Node.getInstance().getId();
		
		int count = JDBCUtil.executeCount(sql, PersistenceService.getInstance().getConnection());
		return count;
	}
}
