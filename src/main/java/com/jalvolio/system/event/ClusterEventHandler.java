package com.jalvolio.system.event;

import com.jalvolio.exception.RMException;
import com.jalvolio.system.ClusterEvent;

/**
 * Handles the cluster events of one event type on the server that reads them; each EventType
 * names the class of its handler.
 */
public interface ClusterEventHandler
{
	/**
	 * Handles an event.
	 * 
	 * @param event the event, with its type and data
	 * @throws RMException if the event cannot be handled
	 */
	public void handleEvent(ClusterEvent event) throws RMException;
}
