/*
 * Adapts a log4j logger, looked up by name at construction, to the ILogger contract by passing
 * each message straight through. It also maps between log4j levels and the four
 * com.jalvolio.log.Logger level constants in both directions.
 */
package com.jalvolio.log.log4j;

import com.jalvolio.log.ILogger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

class Log4JLogger implements ILogger
{
	private Logger _logger;
	
	Log4JLogger(String name)
	{
		_logger = Logger.getLogger(name);
	}
	
	public void debug(Object message)
	{
		_logger.debug(message);
	}
	
	public void info(Object message)
	{
		_logger.info(message);
	}
	
	public void warn(Object message)
	{
		_logger.warn(message);
	}
	
	public void error(Object message)
	{
		_logger.error(message);
	}
	
	public void error(Object message, Throwable t)
	{
		_logger.error(message, t);
	}
	
	public int getLevel()
	{
		// Any effective level other than DEBUG, INFO or WARN, such as ERROR, FATAL or OFF, is
		// reported as LEVEL_ERROR.
		switch (_logger.getEffectiveLevel().toInt())
		{
			case Level.DEBUG_INT:
			{
				return com.jalvolio.log.Logger.LEVEL_DEBUG;
			}
			case Level.INFO_INT:
			{
				return com.jalvolio.log.Logger.LEVEL_INFO;
			}
			case Level.WARN_INT:
			{
				return com.jalvolio.log.Logger.LEVEL_WARN;
			}
			default:
			{
				return com.jalvolio.log.Logger.LEVEL_ERROR;
			}
		}
	}
	
	public boolean isDebugEnabled()
	{
		// Uses log4j's own check, which takes the inherited effective level into account.
		if (_logger.isDebugEnabled())
		{
			return true;
		}
		return false;
	}
	
	public void setLevel(int level)
	{
		switch (level)
		{
			case com.jalvolio.log.Logger.LEVEL_DEBUG:
			{
				_logger.setLevel(Level.DEBUG);
				break;
			}
			case com.jalvolio.log.Logger.LEVEL_INFO:
			{
				_logger.setLevel(Level.INFO);
				break;
			}
			case com.jalvolio.log.Logger.LEVEL_WARN:
			{
				_logger.setLevel(Level.WARN);
				break;
			}
			case com.jalvolio.log.Logger.LEVEL_ERROR:
			{
				_logger.setLevel(Level.ERROR);
				break;
			}
			// An int outside 0 to 3, such as the undefined level -1, turns logging off for this
			// name.
			default:
			{
				_logger.setLevel(Level.OFF);
				break;
			}
		}
	}
}
