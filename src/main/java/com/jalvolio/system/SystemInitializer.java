package com.jalvolio.system;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.UpgradeException;
import com.jalvolio.log.Logger;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.thread.ScheduledService;
import com.jalvolio.version.VersionManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * What runs when the program starts, named as listener in web.xml: brings the database to the
 * program's version (installs the program on an empty database, upgrades an older one, see
 * VersionManager) and starts the scheduled services of the server. When the program stops, the
 * services are stopped.
 * <p>
 * Tests, which work on a database of their own, bring it to the program's version through
 * {@link #initializeDatabase()}, the first step of the start.
 */
public class SystemInitializer implements ServletContextListener
{
	private static final Logger s_log = Logger.getLogger(SystemInitializer.class.getName());
	
	/**
	 * The scheduled services, subclasses of com.jalvolio.thread.ScheduledService, started in this
	 * order. A service that is not in the build is logged and left out.
	 */
	private static final String[] SCHEDULED_SERVICES = {
		"com.jalvolio.thread.ClusterEventScheduledService",
		"com.jalvolio.thread.JobSchedulerScheduledService"};
	
	private static boolean s_initialized = false;
	
	/**
	 * Starts the program.
	 */
	public void contextInitialized(ServletContextEvent event)
	{
		initialize();
	}
	
	/**
	 * Stops the scheduled services.
	 */
	public void contextDestroyed(ServletContextEvent event)
	{
		ScheduledService.stopServices();
	}
	
	/**
	 * Brings the database to the program's version and starts the scheduled services; does
	 * nothing once done.
	 * 
	 * @throws RMRuntimeException if the database cannot be brought to the program's version or a
	 *         service cannot be started
	 */
	public static synchronized void initialize()
	{
		if (s_initialized)
		{
			return;
		}
		initializeDatabase();
		for (String className : SCHEDULED_SERVICES)
		{
			try
			{
				ScheduledService.startService(className);
			}
			catch (RMException e)
			{
				if (!(e.getCause() instanceof ClassNotFoundException))
				{
					throw new RMRuntimeException(e);
				}
				s_log.error(className + " is not in the build, it is not started");
			}
		}
		// the search server's indexes built before are searched and kept current again
		try
		{
			EnterpriseSolrSearchServer.initSearchIndexes();
		}
		finally
		{
			PersistenceService.closeInstance();
		}
		s_initialized = true;
		s_log.info("Started version " + VersionManager.getInstance().getVersion() + " on node " + Node.getInstance());
	}
	
	/**
	 * Brings the database to the program's version: installs the program on an empty database,
	 * upgrades an older one; then reads the stored system settings.
	 * 
	 * @throws RMRuntimeException if the install or an upgrade fails
	 */
	public static synchronized void initializeDatabase()
	{
		try
		{
			VersionManager.getInstance().updateDatabase();
		}
		catch (UpgradeException e)
		{
			throw new RMRuntimeException(e);
		}
		ApplicationProperties.reload();
	}
	
	/**
	 * Whether the program has started: the database is of the program's version and the
	 * scheduled services run. Until then, changes made by the install are not sent to the other
	 * applications of the suite.
	 * 
	 * @return TRUE once started
	 */
	public static boolean isInitialized()
	{
		return s_initialized;
	}
	
	/**
	 * Whether the program was installed on an empty database when it started.
	 * 
	 * @return TRUE for a new install
	 */
	public static boolean isNewInstall()
	{
		return VersionManager.getInstance().isNewInstall();
	}
}
