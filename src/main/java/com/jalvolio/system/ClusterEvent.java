package com.jalvolio.system;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/**
 * ClusterEvent business object: an event row of CLUSTR_EVENT, which a server writes for the
 * servers of its cluster to handle (see com.jalvolio.system.event.EventType). The handlers get
 * the event's type and data as a ClusterEvent.
 */
public class ClusterEvent extends Persistent
{
	/** Constructor */
	protected ClusterEvent()
	{
	}
	
	/**
	 * Resolved when the class loads; the Attribute constants below read from it.
	 */
	@SuppressWarnings("unchecked")
	public static final BusinessObjectDefinition<ClusterEvent> DEFINITION = (BusinessObjectDefinition<ClusterEvent>) MetadataManager
			.getInstance().getType("com.jalvolio.system.ClusterEvent");
	
	/** Attribute for the persistent field CLUSTR_EVENT_ID */
	public static final Attribute ID = DEFINITION.getAttribute("id");
	
	/** Attribute for the persistent field CLUSTR_ID */
	public static final Attribute CLUSTER_ID = DEFINITION.getAttribute("clusterId");
	
	/** Attribute for the persistent field {@link #getEventType()} */
	public static final Attribute EVENT_TYPE = DEFINITION.getAttribute("eventType");
	
	/** Attribute for the persistent field {@link #getEventData()} */
	public static final Attribute EVENT_DATA = DEFINITION.getAttribute("eventData");
	
	/** Attribute for the persistent field BROADCAST_TYPE */
	public static final Attribute BROADCAST_TYPE = DEFINITION.getAttribute("broadcastType");
	
	/** Attribute for the persistent field CREATION_DATE */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");
	
	/** Attribute for the persistent field ORIGINATING_NODE_ID */
	public static final Attribute ORIGINATING_NODE_ID = DEFINITION.getAttribute("originatingNodeId");
	
	/** Get the value of the persistent field stored in the attribute {@link #EVENT_TYPE} */
	public String getEventType()
	{
		return (String) getValue(EVENT_TYPE, false);
	}
	
	/** Set the value of the persistent field stored in the attribute {@link #EVENT_TYPE} */
	public void setEventType(final String eventType)
	{
		setValue(EVENT_TYPE, eventType, false);
	}
	
	/** Get the value of the persistent field stored in the attribute {@link #EVENT_DATA} */
	public String getEventData()
	{
		return (String) getValue(EVENT_DATA, false);
	}
	
	/** Set the value of the persistent field stored in the attribute {@link #EVENT_DATA} */
	public void setEventData(final String eventData)
	{
		setValue(EVENT_DATA, eventData, false);
	}
}
