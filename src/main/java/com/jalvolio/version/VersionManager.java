package com.jalvolio.version;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.UpgradeException;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.log.Logger;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.version.install.Installer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Knows the version of the program and the one of its database, and brings the database to the
 * program's version when the program starts: an empty database gets the program installed, an
 * older one is upgraded by the upgrade handlers. The database's version is kept in the
 * DATABASE_VERSION table, which is created when it is missing; a database without a version is
 * empty.
 */
public class VersionManager
{
	private static final Logger s_log = Logger.getLogger(VersionManager.class.getName());
	
	/**
	 * The version of the program, the one the last upgrade handler leads to.
	 */
	private static final Version VERSION = new Version(10, 0, 2, 0, 21);
	
	/**
	 * The upgrade handlers, subclasses of MultiTaskUpgradeHandler with a public constructor
	 * without arguments. They run in the order of their versions.
	 */
	private static final String[] UPGRADE_HANDLERS = {
		"com.jalvolio.version.handler90.UpgradeFrom900002to900003",
		"com.jalvolio.version.handler90.UpgradeFrom900003to900004",
		"com.jalvolio.version.handler90.UpgradeFrom900006to900007",
		"com.jalvolio.version.handler90.UpgradeFrom900012to900013",
		"com.jalvolio.version.handler100.UpgradeFrom1000013to1000014",
		"com.jalvolio.version.handler100.UpgradeFrom1000015to100010",
		"com.jalvolio.version.handler1001.UpgradeFrom100132to100140",
		"com.jalvolio.version.handler100200.UpgradeFrom100209to1002010",
		"com.jalvolio.version.handler100200.UpgradeFrom1002020to1002021"};
	
	private static final VersionManager s_instance = new VersionManager();
	
	private boolean _newInstall = false;
	private int _numUpgradeHandlersRun = 0;
	
	private VersionManager()
	{
	}
	
	/**
	 * Returns the single instance.
	 * 
	 * @return VersionManager
	 */
	public static VersionManager getInstance()
	{
		return s_instance;
	}
	
	/**
	 * Returns the version of the program.
	 * 
	 * @return version
	 */
	public Version getVersion()
	{
		return VERSION;
	}
	
	/**
	 * Returns the version of the database.
	 * 
	 * @return version, or null for an empty database
	 */
	public Version getDatabaseVersion()
	{
		createTable();
		ResultSet rs = JDBCUtil.executeQuery("SELECT VERSION_NUMBER FROM DATABASE_VERSION");
		return rs.getRowCount() == 0 ? null : Version.valueOf(rs.getRow(0).getString(0));
	}
	
	/**
	 * Whether the program was installed on an empty database when it started.
	 * 
	 * @return TRUE for a new install
	 */
	public boolean isNewInstall()
	{
		return _newInstall;
	}
	
	/**
	 * Returns how many upgrade handlers ran when the program started.
	 * 
	 * @return number of upgrade handlers
	 */
	public int getNumUpgradeHandlersRun()
	{
		return _numUpgradeHandlersRun;
	}
	
	/**
	 * Brings the database to the version of the program: installs the program on an empty
	 * database, upgrades an older one; a database of the program's version is left as it is.
	 * 
	 * @throws UpgradeException if the install or an upgrade handler fails; the database keeps the
	 *         version of the last handler that succeeded
	 * @throws RMRuntimeException if the database is of a later version than the program
	 */
	public synchronized void updateDatabase() throws UpgradeException
	{
		Version databaseVersion = getDatabaseVersion();
		if (databaseVersion == null)
		{
			new Installer().install();
			setDatabaseVersion(VERSION);
			_newInstall = true;
		}
		else if (databaseVersion.compareTo(VERSION) < 0)
		{
			upgrade(databaseVersion);
		}
		else if (databaseVersion.compareTo(VERSION) > 0)
		{
			throw new RMRuntimeException("The database is of version " + databaseVersion + ", later than the program's version " + VERSION);
		}
	}
	
	/*
	 * Runs the upgrade handlers from the database's version on, in the order of their versions,
	 * recording the version each one leads to, then records the program's version
	 */
	private void upgrade(Version databaseVersion) throws UpgradeException
	{
		s_log.info("Upgrading the database from version " + databaseVersion + " to " + VERSION);
		List<MultiTaskUpgradeHandler> handlers = new ArrayList<MultiTaskUpgradeHandler>();
		for (String className : UPGRADE_HANDLERS)
		{
			try
			{
				handlers.add((MultiTaskUpgradeHandler) Class.forName(className).getConstructor().newInstance());
			}
			catch (ReflectiveOperationException e)
			{
				throw new UpgradeException(e);
			}
		}
		Collections.sort(handlers, new Comparator<MultiTaskUpgradeHandler>()
		{
			public int compare(MultiTaskUpgradeHandler h1, MultiTaskUpgradeHandler h2)
			{
				return h1.getFromVersion().compareTo(h2.getFromVersion());
			}
		});
		
		for (MultiTaskUpgradeHandler handler : handlers)
		{
			if (handler.getFromVersion().compareTo(databaseVersion) >= 0 && handler.getToVersion().compareTo(VERSION) <= 0)
			{
				s_log.info("Upgrading from version " + handler.getFromVersion() + " to " + handler.getToVersion());
				handler.doUpgrade();
				setDatabaseVersion(handler.getToVersion());
				_numUpgradeHandlersRun++;
			}
		}
		setDatabaseVersion(VERSION);
	}
	
	/*
	 * Records the version of the database
	 */
	private void setDatabaseVersion(Version version)
	{
		createTable();
		Object[] values = new Object[] {version.toString()};
		if (JDBCUtil.executeUpdate("UPDATE DATABASE_VERSION SET VERSION_NUMBER = ?", values) == 0)
		{
			JDBCUtil.executeUpdate("INSERT INTO DATABASE_VERSION (VERSION_NUMBER) VALUES (?)", values);
		}
	}
	
	private static void createTable()
	{
		JDBCUtil.executeUpdate("CREATE TABLE IF NOT EXISTS DATABASE_VERSION (VERSION_NUMBER VARCHAR(50) NOT NULL)");
	}
}
