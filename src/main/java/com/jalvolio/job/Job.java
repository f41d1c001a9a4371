package com.jalvolio.job;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.system.Node;
import com.jalvolio.thread.ScheduledService;
import com.jalvolio.ui.app.Application;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * Job business object: one run, or the repeating schedule, of a job class (an IJob) on the job
 * server (JobSchedulerScheduledService), with its parameters, state, result and subscribers.
 */
public class Job extends Persistent {

	/** Constructor */
	protected Job() {
	}

	public static final BusinessObjectDefinition<Job> DEFINITION = (BusinessObjectDefinition<Job>) MetadataManager
			.getInstance().getType("com.jalvolio.job.Job");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getClassName()} */
	public static final Attribute CLASS_NAME = DEFINITION.getAttribute("className");

	/** Attribute for the persistent field {@link #setDescription(String)} */
	public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

	/** Attribute for the state, a {@link JobStatus} code */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the node running the job, {@link #setNode(Long)} */
	public static final Attribute NODE = DEFINITION.getAttribute("node");

	/** Attribute for the node the job was submitted on, {@link #setOriginatingNode(Long)} */
	public static final Attribute ORIGINATING_NODE = DEFINITION.getAttribute("originatingNode");

	/** Attribute for the persistent field {@link #getNextExecution()} */
	public static final Attribute NEXT_EXECUTION = DEFINITION.getAttribute("nextExecution");

	/** Attribute for the persistent field {@link #isRepeating()} */
	public static final Attribute REPEATING = DEFINITION.getAttribute("repeating");

	/** Attribute for the minutes between two runs of a repeating job, see {@link #getSchedule()} */
	public static final Attribute REPEAT_INTERVAL = DEFINITION.getAttribute("repeatInterval");

	/** Attribute for the repeating job a one-time job was made from */
	public static final Attribute PARENT_JOB = DEFINITION.getAttribute("parentJob");

	/** Attribute for the persistent field {@link #isSystemJob()} */
	public static final Attribute SYSTEM_JOB = DEFINITION.getAttribute("systemJob");

	/** Attribute for the persistent field {@link #getUsername()} */
	public static final Attribute USERNAME = DEFINITION.getAttribute("username");

	/** Attribute for the persistent field {@link #getApplicationAccount()} */
	public static final Attribute APPLICATION_ACCOUNT = DEFINITION.getAttribute("applicationAccount");

	/** Attribute for the persistent field {@link #setCreationDate(Date)} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #setStartTime(Date)} */
	public static final Attribute START_TIME = DEFINITION.getAttribute("startTime");

	/** Attribute for the persistent field {@link #setEndTime(Date)} */
	public static final Attribute END_TIME = DEFINITION.getAttribute("endTime");

	/** Attribute for the parameters as text, see {@link #getJobData()} */
	public static final Attribute JOB_DATA = DEFINITION.getAttribute("jobData");

	/** Attribute for what the last run gave back or why it failed */
	public static final Attribute RESULT = DEFINITION.getAttribute("result");

	/** Attribute for the persistent field {@link #getSubscribers()} */
	public static final Attribute SUBSCRIBERS = DEFINITION.getAttribute("subscribers");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/**
	 * Creates a job of a class, due now, for the user of the current application (who is told of
	 * the outcome); {@link #submit()} hands it to the job server.
	 *
	 * @param className the class of the job, an IJob
	 * @return the unsaved job
	 */
	public static Job createJob(final String className) {
		Job job = DEFINITION.newInstance();
		job.setClassName(className);
		JobDefinition definition = job.getJobDefinition();
		job.setDescription(definition != null ? definition.getName() : className);
		job.setScheduled();
		job.setSystemJob(false);
		job.setRepeating(false);
		job.setNextExecution(new Date());
		job.setCreationDate(new Date());
		job.setOriginatingNode(Long.valueOf(Node.getInstance().getId().longValue()));
		Application app = Application.getInstance();
		if (app != null && app.getApplicationUser() != null) {
			job.setUsername(app.getApplicationUser().getUsername());
			job.setApplicationAccount(app.getApplicationAccount());
		}
		return job;
	}

	/**
	 * A job saved without them (a new one of the job list) gets what {@link #createJob(String)} gives
	 * one: scheduled now, on this node, for the user of the application, not a system job.
	 */
	@Override
	protected void onInsert() throws RMException {
		super.onInsert();
		Job defaults = createJob(getClassName());
		for (Attribute attribute : new Attribute[] { DESCRIPTION, STATUS, NEXT_EXECUTION, ORIGINATING_NODE, REPEATING, SYSTEM_JOB, USERNAME,
				APPLICATION_ACCOUNT }) {
			if (getValue(attribute, false) == null) {
				setValue(attribute, defaults.getValue(attribute, false), false);
			}
		}
	}

	/**
	 * Saves the job and wakes the job server up, so that a job due now starts at once.
	 *
	 * @throws PersistenceException if the job cannot be saved
	 */
	public void submit() throws PersistenceException {
		commit();
		ScheduledService.wakeUp("JobSchedulerThread");
	}

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
	}

	public String getClassName() {
		return (String) getValue(CLASS_NAME, false);
	}

	public void setClassName(final String className) {
		setValue(CLASS_NAME, className, false);
	}

	public void setDescription(final String description) {
		setValue(DESCRIPTION, description, false);
	}

	public void setNode(final Long node) {
		setValue(NODE, node, false);
	}

	public void setOriginatingNode(final Long originatingNode) {
		setValue(ORIGINATING_NODE, originatingNode, false);
	}

	public Date getNextExecution() {
		return (Date) getValue(NEXT_EXECUTION, false);
	}

	public void setNextExecution(final Date nextExecution) {
		setValue(NEXT_EXECUTION, nextExecution, false);
	}

	public Boolean isRepeating() {
		return (Boolean) getValue(REPEATING, false);
	}

	public void setRepeating(final boolean repeating) {
		setValue(REPEATING, repeating, false);
	}

	public boolean isSystemJob() {
		return Boolean.TRUE.equals(getValue(SYSTEM_JOB, false));
	}

	public void setSystemJob(final boolean systemJob) {
		setValue(SYSTEM_JOB, systemJob, false);
	}

	public String getUsername() {
		return (String) getValue(USERNAME, false);
	}

	public void setUsername(final String username) {
		setValue(USERNAME, username, false);
	}

	public ApplicationAccount getApplicationAccount() {
		return (ApplicationAccount) getValue(APPLICATION_ACCOUNT, false);
	}

	public void setApplicationAccount(final ApplicationAccount applicationAccount) {
		setValue(APPLICATION_ACCOUNT, applicationAccount, false);
	}

	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	public void setStartTime(final Date startTime) {
		setValue(START_TIME, startTime, false);
	}

	public void setEndTime(final Date endTime) {
		setValue(END_TIME, endTime, false);
	}

	/** Get the subscribers, told of the outcome of each run */
	@SuppressWarnings("unchecked")
	public Collection<JobNotification> getSubscribers() {
		return (Collection<JobNotification>) getValue(SUBSCRIBERS, false);
	}

	/** Adds a subscriber, saved with the job */
	public void addSubscriber(final JobNotification subscriber) {
		addValue(SUBSCRIBERS, subscriber);
	}

	/**
	 * @return the parameters the job runs with, read from its row
	 */
	public JobData getJobData() {
		return new JobData((String) getValue(JOB_DATA, false));
	}

	/**
	 * Sets a parameter of the job.
	 *
	 * @param name the name of the parameter
	 * @param value its value
	 */
	public void addParameter(final String name, final String value) {
		JobData data = getJobData();
		data.getParameters().setProperty(name, value);
		setValue(JOB_DATA, data.toString(), false);
	}

	/**
	 * @return the catalog entry of the job's class, or null if the catalog has none
	 */
	public JobDefinition getJobDefinition() {
		ObjectList<JobDefinition> definitions = JobDefinition.select().where(JobDefinition.CLASS_NAME.isEqualTo(getClassName())).execute();
		return definitions.isEmpty() ? null : definitions.get(0);
	}

	/**
	 * @return when a repeating job runs, null for a job without a repeat interval
	 */
	public RepeatingJobSchedule getSchedule() {
		Integer minutes = (Integer) getValue(REPEAT_INTERVAL, false);
		return minutes == null ? null : new RepeatingJobSchedule(minutes.intValue());
	}

	/**
	 * Makes the run of a repeating job that is due: a one-time copy of it, with its parameters and
	 * subscribers, scheduled at the given time.
	 *
	 * @param nextExecution when the copy runs
	 * @return the unsaved copy
	 */
	public Job createOneTimeInstance(final Date nextExecution) {
		Job job = DEFINITION.newInstance();
		for (Attribute attribute : new Attribute[] { CLASS_NAME, DESCRIPTION, ORIGINATING_NODE, SYSTEM_JOB, USERNAME, APPLICATION_ACCOUNT, JOB_DATA }) {
			job.setValue(attribute, getValue(attribute));
		}
		job.setValue(PARENT_JOB, this);
		job.setRepeating(false);
		job.setScheduled();
		job.setNextExecution(nextExecution);
		job.setCreationDate(new Date());
		for (JobNotification subscriber : getSubscribers()) {
			JobNotification copy = JobNotification.DEFINITION.newInstance();
			copy.setUser(subscriber.getUser());
			copy.setType(subscriber.getType());
			job.addSubscriber(copy);
		}
		return job;
	}

	/**
	 * @return whether a one-time copy of this repeating job has not finished yet
	 */
	public boolean hasChildJobsWaitingOrRunning() {
		return !select().where(PARENT_JOB.isEqualTo(this).and(STATUS.isContainedIn(Arrays.asList(JobStatus.SCHEDULED.getCode(),
				JobStatus.WAITING.getCode(), JobStatus.RUNNING.getCode(), JobStatus.ABORT_REQUESTED.getCode())))).execute().isEmpty();
	}

	private boolean hasStatus(final JobStatus status) {
		return Integer.valueOf(status.getCode()).equals(getValue(STATUS, false));
	}

	private void setStatus(final JobStatus status) {
		setValue(STATUS, status.getCode(), false);
	}

	public boolean isWaiting() {
		return hasStatus(JobStatus.WAITING);
	}

	public boolean isRunning() {
		return hasStatus(JobStatus.RUNNING);
	}

	public boolean isCompletedSuccessfully() {
		return hasStatus(JobStatus.COMPLETE);
	}

	public boolean isAbortRequested() {
		return hasStatus(JobStatus.ABORT_REQUESTED);
	}

	public void setScheduled() {
		setStatus(JobStatus.SCHEDULED);
	}

	public void setRunning() {
		setStatus(JobStatus.RUNNING);
	}

	public void setAbortRequested() {
		setStatus(JobStatus.ABORT_REQUESTED);
	}

	public void setAborted() {
		setStatus(JobStatus.ABORTED);
	}

	/**
	 * Records a successful run.
	 *
	 * @param result what the job gave back, or null
	 */
	public void setCompletedSuccessfully(final Serializable result) {
		setStatus(JobStatus.COMPLETE);
		setValue(RESULT, result == null ? null : result.toString(), false);
	}

	/**
	 * Records a failed run.
	 *
	 * @param reason why it failed, such as a stack trace
	 */
	public void setFailed(final Serializable reason) {
		setStatus(JobStatus.FAILED);
		setValue(RESULT, reason == null ? null : reason.toString(), false);
	}

	/** Start a query on Job */
	public static ObjectQuery<Job> select() {
		return new ObjectQuery<Job>(DEFINITION);
	}

	/** Find one Job by its key */
	public static Job findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}
}
