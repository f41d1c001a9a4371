package com.jalvolio.log.simple;

import com.jalvolio.log.ILogger;
import com.jalvolio.log.LogServiceProvider;

/**
 * Log service provider writing to standard output through SimpleLogger. Debug, info and warning
 * messages are written only while logging is enabled, which the system property
 * {@value #LOGGING_ENABLED_PROPERTY} controls (default true); errors are always written.
 */
public class SimpleLogServiceProvider implements LogServiceProvider
{
	/**
	 * System property that turns debug, info and warning output off when set to false.
	 */
	public static final String LOGGING_ENABLED_PROPERTY = "jalvolio.log.enabled";
	
	private static boolean s_loggingEnabled = readLoggingEnabled();
	
	public ILogger createLogger(String name)
	{
		return new SimpleLogger(name);
	}
	
	public void flush()
	{
		System.out.flush();
	}
	
	/**
	 * Rereads {@value #LOGGING_ENABLED_PROPERTY}.
	 */
	public void reset()
	{
		s_loggingEnabled = readLoggingEnabled();
	}
	
	/**
	 * Returns TRUE if debug, info and warning messages are written.
	 * 
	 * @return TRUE if logging is enabled
	 */
	public static boolean isLoggingEnabled()
	{
		return s_loggingEnabled;
	}
	
	private static boolean readLoggingEnabled()
	{
		return Boolean.parseBoolean(System.getProperty(LOGGING_ENABLED_PROPERTY, "true"));
	}
}
