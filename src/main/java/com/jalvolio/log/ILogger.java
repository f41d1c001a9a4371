/*
 * Contract for per-name log backends: four severities, with error optionally carrying a throwable.
 */
package com.jalvolio.log;

public interface ILogger
{
	void error(Object message);
	void error(Object message, Throwable t);
	void debug(Object message);
	void info(Object message);
	void warn(Object message);
}
