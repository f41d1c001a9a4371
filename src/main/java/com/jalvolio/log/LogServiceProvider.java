package com.jalvolio.log;

/**
 * Creates the backends that Logger writes to. One provider is shared by all loggers; see
 * {@link Logger#setLogServiceProvider(LogServiceProvider)}.
 */
public interface LogServiceProvider
{
	/**
	 * Creates the backend for the named logger.
	 * 
	 * @param name logger name, e.g. a class name
	 * @return ILogger
	 */
	ILogger createLogger(String name);
	
	/**
	 * Writes out any messages the backends still hold.
	 */
	void flush();
	
	/**
	 * Rereads the provider's configuration. Logger calls it before it drops the backends it has
	 * cached, so the backends created afterwards follow the new configuration.
	 */
	void reset();
}
