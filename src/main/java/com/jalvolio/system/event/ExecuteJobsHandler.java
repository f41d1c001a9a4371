package com.jalvolio.system.event;

import com.jalvolio.system.ClusterEvent;
import com.jalvolio.thread.ScheduledService;

/**
 * Handles EventType.EXECUTE_JOBS: jobs were scheduled to run now, so the job scheduler of this
 * server looks for them at once instead of at the end of its sleep. The server that scheduled the
 * jobs handles its own event too.
 */
public class ExecuteJobsHandler implements ClusterEventHandler
{
	/**
	 * The name of the job scheduler's thread, given by JobSchedulerScheduledService.
	 */
	private static final String JOB_SCHEDULER = "JobSchedulerThread";
	
	public void handleEvent(ClusterEvent event)
	{
		ScheduledService.wakeUp(JOB_SCHEDULER);
	}
}
