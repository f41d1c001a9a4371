package com.jalvolio.app.mdm.discovery;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;

/**
 * A discovery service provider could not be asked, or could not answer.
 */
public class DiscoveryException extends RMException
{
	private static final long serialVersionUID = 1L;

	public DiscoveryException(Message message)
	{
		super(message);
	}

	public DiscoveryException(Throwable cause)
	{
		super(cause);
	}
}
