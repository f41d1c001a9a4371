package com.jalvolio.system.event;

import com.jalvolio.system.ClusterEvent;
import com.jalvolio.system.Node;

/**
 * Handles EventType.CLUSTER_CONFIGURATION_CHANGED: the nodes of the cluster were changed, for
 * example a node was disabled or moved to another cluster, so this server reads its own node
 * again. A disabled node handles these events too, so that it notices when it is enabled again.
 */
public class ClusterConfigurationChangedHandler implements ClusterEventHandler
{
	public void handleEvent(ClusterEvent event)
	{
		Node.getInstance().refresh();
	}
}
