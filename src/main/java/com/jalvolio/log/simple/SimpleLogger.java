/*
 * Writes one formatted line per message to standard output, prefixed with the time, logger name,
 * severity, thread name and a fixed <default> tag. Errors are never gated, and a throwable's stack
 * trace goes to standard error after the line. Level control is a no-op, and getLevel always
 * reports DEBUG.
 */
package com.jalvolio.log.simple;

import com.jalvolio.log.ILogger;

import java.util.Calendar;

/**
 * Provides simple logging facilities to standard output. Debug, info and
 * warning messages are only written when
 * {@link SimpleLogServiceProvider#isLoggingEnabled()} returns true.
 */
public class SimpleLogger implements ILogger
{
	/**
	 * Severity codes used only to pick the label in log; they share their values 0 to 3 with the
	 * Logger level constants.
	 */
	private static final int DEBUG = 0;
	private static final int INFO = 1;
	private static final int WARNING = 2;
	private static final int ERROR = 3;
	
	private String _name;
	
	public SimpleLogger(String name)
	{
		_name = name;
	}
	
	public void debug(Object message)
	{
		if (SimpleLogServiceProvider.isLoggingEnabled())
		{
			log(message, DEBUG);
		}
	}
	
	public void error(Object message)
	{
		if (message instanceof Throwable)
		{
			// A throwable passed alone supplies its own message as the text; if that message is
			// null, the line starts with "null : ".
			error(((Throwable) message).getMessage(), (Throwable) message);
		}
		else
		{
			log(message, ERROR);
		}
	}
	
	public void error(Object message, Throwable t)
	{
		if (t == null)
		{
			log(message, ERROR);
		}
		else
		{
			// Example: message "save failed" with an IOException whose message is "disk full" logs
			// <save failed : java.io.IOException : disk full>.
			log(message + " : " + t.getClass().getName() + " : " +
				t.getMessage(), ERROR);
		}
		
		// Prints the trace, which already includes the whole cause chain, to standard error.
		if (t != null)
		{
			t.printStackTrace();
		}
	}
	
	public void warn(Object message)
	{
		if (SimpleLogServiceProvider.isLoggingEnabled())
		{
			log(message, WARNING);
		}
	}
	
	public void info(Object message)
	{
		if (SimpleLogServiceProvider.isLoggingEnabled())
		{
			log(message, INFO);
		}
	}
	
	private void log(Object message, int severity)
	{
		String severityDesc = "?";
		// An unknown severity keeps the "?" label.
		switch (severity)
		{
			case DEBUG:
			{
				severityDesc = "DEBUG";
				break;
			}
			case INFO:
			{
				severityDesc = "INFO";
				break;
			}
			case WARNING:
			{
				severityDesc = "WARNING";
				break;
			}
			case ERROR:
			{
				severityDesc = "ERROR";
				break;
			}
		}
		
		System.out.println(
			"<" + getDateString() + "> <" + _name + "> <" + severityDesc + "> " +
			"<" + Thread.currentThread().getName() + "> <default> " +
			"<" + message + ">");
	}
	
	private static String getDateString()
	{
		Calendar cal = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		sb.append(cal.get(Calendar.YEAR));
		sb.append("-");
		// Calendar.MONTH is zero-based, so values below 9 are months 1 to 9 and need a leading
		// zero; for example, 2 prints as 03.
		if (cal.get(Calendar.MONTH) < 9)
		{
			sb.append("0");
		}
		sb.append(cal.get(Calendar.MONTH) + 1);
		sb.append("-");
		if (cal.get(Calendar.DAY_OF_MONTH) < 10)
		{
			sb.append("0");
		}
		sb.append(cal.get(Calendar.DAY_OF_MONTH));
		sb.append(" ");
		if (cal.get(Calendar.HOUR_OF_DAY) < 10)
		{
			sb.append("0");
		}
		sb.append(cal.get(Calendar.HOUR_OF_DAY));
		sb.append(":");
		if (cal.get(Calendar.MINUTE) < 10)
		{
			sb.append("0");
		}
		sb.append(cal.get(Calendar.MINUTE));
		sb.append(":");
		if (cal.get(Calendar.SECOND) < 10)
		{
			sb.append("0");
		}
		sb.append(cal.get(Calendar.SECOND));
		sb.append(",");
		// Milliseconds are padded to three digits, so 7 becomes 007 and 45 becomes 045.
		if (cal.get(Calendar.MILLISECOND) < 10)
		{
			sb.append("00");
		}
		else if (cal.get(Calendar.MILLISECOND) < 100)
		{
			sb.append("0");
		}
		sb.append(cal.get(Calendar.MILLISECOND));
		return sb.toString();
	}

	public boolean isDebugEnabled()
	{
		return SimpleLogServiceProvider.isLoggingEnabled();
	}

	public void setLevel(int level)
	{
		// Control is not supported
	}

	public int getLevel()
	{
		// Control is not supported
		return DEBUG;
	}
}
