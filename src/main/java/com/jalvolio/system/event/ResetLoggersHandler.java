package com.jalvolio.system.event;

import com.jalvolio.log.Logger;
import com.jalvolio.system.ClusterEvent;

/**
 * Handles EventType.RESET_LOGGERS: the logger levels were changed on another server, so this
 * server drops the levels it has cached and reads them again from the LOGGER table.
 */
public class ResetLoggersHandler implements ClusterEventHandler
{
	public void handleEvent(ClusterEvent event)
	{
		// Without notifying: the server that changed the levels has told the cluster already.
		Logger.reset(false);
	}
}
