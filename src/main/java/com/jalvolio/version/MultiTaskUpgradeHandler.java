package com.jalvolio.version;

import com.jalvolio.exception.UpgradeException;
import com.jalvolio.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the database from one version to the next by running a list of tasks. A subclass adds
 * its tasks with {@link #addTask(UpgradeTask)}, in its constructor or in an override of
 * {@link #doUpgrade()} before it calls this class's; a subclass may also do all of its work in
 * doUpgrade() itself. The {@link VersionManager} runs the handlers in the order of their versions.
 */
public abstract class MultiTaskUpgradeHandler
{
	private static final Logger s_log = Logger.getLogger(MultiTaskUpgradeHandler.class.getName());
	
	private Version _fromVersion;
	private Version _toVersion;
	private List<UpgradeTask> _tasks = new ArrayList<UpgradeTask>();
	
	/**
	 * Constructor for use by subclasses.
	 * 
	 * @param fromVersion the version of the database the handler upgrades
	 * @param toVersion the version the database has after the upgrade
	 */
	protected MultiTaskUpgradeHandler(Version fromVersion, Version toVersion)
	{
		_fromVersion = fromVersion;
		_toVersion = toVersion;
	}
	
	/**
	 * Returns the version of the database the handler upgrades.
	 * 
	 * @return version
	 */
	public Version getFromVersion()
	{
		return _fromVersion;
	}
	
	/**
	 * Returns the version the database has after the upgrade.
	 * 
	 * @return version
	 */
	public Version getToVersion()
	{
		return _toVersion;
	}
	
	/**
	 * Adds a task, to run after those added before it.
	 * 
	 * @param task the task
	 */
	protected void addTask(UpgradeTask task)
	{
		_tasks.add(task);
	}
	
	/**
	 * Runs the tasks in the order they were added.
	 * 
	 * @throws UpgradeException if a task fails; the tasks after it do not run
	 */
	public void doUpgrade() throws UpgradeException
	{
		for (UpgradeTask task : _tasks)
		{
			s_log.info(getClass().getSimpleName() + ": " + task.getDescription());
			task.execute();
		}
	}
}
