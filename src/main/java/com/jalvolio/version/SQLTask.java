package com.jalvolio.version;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.UpgradeException;
import com.jalvolio.log.Logger;
import com.jalvolio.util.JDBCUtil;

/**
 * An upgrade step that runs one SQL statement, committed at once.
 */
public class SQLTask extends UpgradeTask
{
	private static final Logger s_log = Logger.getLogger(SQLTask.class.getName());
	
	private String _sql;
	private boolean _ignoreFailure;
	
	/**
	 * Creates a task whose failure stops the upgrade.
	 * 
	 * @param sql the statement
	 * @param description what the statement does
	 */
	public SQLTask(String sql, String description)
	{
		this(sql, description, false);
	}
	
	/**
	 * Creates a task.
	 * 
	 * @param sql the statement
	 * @param description what the statement does
	 * @param ignoreFailure TRUE if a failing statement is only logged and the upgrade goes on,
	 *        for a change the database may already have
	 */
	public SQLTask(String sql, String description, boolean ignoreFailure)
	{
		super(description);
		_sql = sql;
		_ignoreFailure = ignoreFailure;
	}
	
	@Override
	public void execute() throws UpgradeException
	{
		try
		{
			JDBCUtil.executeUpdate(_sql);
		}
		catch (RMRuntimeException e)
		{
			if (!_ignoreFailure)
			{
				throw new UpgradeException(e);
			}
			s_log.warn("Ignoring the failure of the upgrade step '" + getDescription() + "': " + e.getMessage());
		}
	}
}
