package com.jalvolio.system.event;

import com.jalvolio.system.ClusterEvent;
import com.jalvolio.ui.servlet.SessionManager;

/**
 * Handles EventType.REMOVE_SESSION: a user session is to be ended wherever it is held. The event
 * data is the id of the HTTP session; the server holding it ends it, the others have nothing to
 * do. The server that sent the event handles it too, since it may be the one holding the session.
 */
public class RemoveSessionHandler implements ClusterEventHandler
{
	public void handleEvent(ClusterEvent event)
	{
		SessionManager.getInstance().removeSession(event.getEventData());
	}
}
