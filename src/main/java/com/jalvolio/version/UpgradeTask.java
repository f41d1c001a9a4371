package com.jalvolio.version;

import com.jalvolio.exception.UpgradeException;

/**
 * One step of a database upgrade, which a {@link MultiTaskUpgradeHandler} runs in the order its
 * steps were added.
 */
public abstract class UpgradeTask
{
	private String _description;
	
	/**
	 * Constructor for use by subclasses.
	 * 
	 * @param description what the task does, written to the log when it runs
	 */
	protected UpgradeTask(String description)
	{
		_description = description;
	}
	
	/**
	 * Returns what the task does.
	 * 
	 * @return description
	 */
	public String getDescription()
	{
		return _description;
	}
	
	/**
	 * Runs the task.
	 * 
	 * @throws UpgradeException if the task fails; the upgrade stops
	 */
	public abstract void execute() throws UpgradeException;
}
