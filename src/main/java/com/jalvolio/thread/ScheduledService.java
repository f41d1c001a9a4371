package com.jalvolio.thread;

import com.jalvolio.exception.RMException;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.log.Logger;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.JDBCUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * A background service of the server: a daemon thread that runs {@link #execute()} over and over,
 * sleeping {@link #getSleepInterval()} milliseconds between two runs. A run that throws is logged
 * and the service goes on with the next one. Each run works with a persistence service of its
 * own, closed when the run ends.
 * <p>
 * The services are started when the program starts, by com.jalvolio.system.SystemInitializer
 * through {@link #startService(String)}, and stopped when it stops.
 */
public abstract class ScheduledService extends Thread
{
	private static final Logger s_log = Logger.getLogger(ScheduledService.class.getName());
	
	/**
	 * The services started, in the order they were started.
	 */
	private static final List<ScheduledService> s_services = new ArrayList<ScheduledService>();
	
	private boolean _requiresApplicationInstance;
	private boolean _stopped = false;
	private boolean _wokenUp = false;
	
	/**
	 * Constructor for use by subclasses.
	 * 
	 * @param name name of the service's thread
	 * @param requiresApplicationInstance TRUE if execute() works with an application instance of
	 *        the admin user
	 */
	protected ScheduledService(String name, boolean requiresApplicationInstance)
	{
		super(name);
		_requiresApplicationInstance = requiresApplicationInstance;
		setDaemon(true);
	}
	
	/**
	 * Does one run of the service's work.
	 * 
	 * @throws Exception if the run fails; it is logged and the service goes on
	 */
	protected abstract void execute() throws Exception;
	
	/**
	 * Returns how long the service sleeps after a run, asked after each run.
	 * 
	 * @return milliseconds; 0 or less runs again at once
	 */
	protected abstract long getSleepInterval();
	
	/**
	 * Runs a query on a connection of its own and returns all of its rows.
	 * 
	 * @param sql SQL of the query
	 * @return rows
	 */
	protected ResultSet executeQuery(String sql)
	{
		return JDBCUtil.executeQuery(sql);
	}
	
	/**
	 * Runs the service until it is stopped.
	 */
	@Override
	public void run()
	{
		s_log.info("Starting " + getName());
		while (!isStopped())
		{
			// Services that require it get an application instance of the admin user, opened
			// before execute() and disposed after it.
			Application app = null;
			try
			{
				if (_requiresApplicationInstance)
				{
					app = Application.createAuthenticatedInstance(AdminUser.getInstance());
				}
				execute();
			}
			catch (Throwable t)
			{
				s_log.error(t);
			}
			finally
			{
				if (app != null)
				{
					app.dispose();
				}
				PersistenceService.closeInstance();
			}
			
			long sleepInterval = getSleepInterval();
			synchronized (this)
			{
				if (sleepInterval > 0 && !_wokenUp && !_stopped)
				{
					try
					{
						wait(sleepInterval);
					}
					catch (InterruptedException e)
					{
						// stopped
					}
				}
				_wokenUp = false;
			}
		}
		s_log.info("Stopped " + getName());
	}
	
	private synchronized boolean isStopped()
	{
		return _stopped;
	}
	
	/*
	 * Ends the sleep, so the service runs again at once
	 */
	private synchronized void wakeUpService()
	{
		_wokenUp = true;
		notifyAll();
	}
	
	/*
	 * Stops the service after the run in progress
	 */
	private synchronized void stopService()
	{
		_stopped = true;
		notifyAll();
	}
	
	/**
	 * Creates a service of this package from its class name and starts it.
	 * 
	 * @param className name of a subclass of ScheduledService in com.jalvolio.thread, with a
	 *        constructor without arguments
	 * @throws RMException if the class cannot be found or instantiated
	 */
	public static void startService(String className) throws RMException
	{
		ScheduledService service;
		try
		{
			// The services' constructors are package-private: this class, of their package, may
			// call them.
			Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
			service = (ScheduledService) constructor.newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new RMException(e);
		}
		catch (LinkageError e)
		{
			throw new RMException(e);
		}
		synchronized (s_services)
		{
			s_services.add(service);
		}
		service.start();
	}
	
	/**
	 * Wakes up the started service of a name, so that it runs again at once instead of at the end
	 * of its sleep. Nothing happens if no such service was started on this server.
	 * 
	 * @param name name of the service's thread
	 */
	public static void wakeUp(String name)
	{
		synchronized (s_services)
		{
			for (ScheduledService service : s_services)
			{
				if (service.getName().equals(name))
				{
					service.wakeUpService();
				}
			}
		}
	}
	
	/**
	 * Stops every started service after the run it is in, when the program stops.
	 */
	public static void stopServices()
	{
		synchronized (s_services)
		{
			for (ScheduledService service : s_services)
			{
				service.stopService();
			}
			s_services.clear();
		}
	}
}
