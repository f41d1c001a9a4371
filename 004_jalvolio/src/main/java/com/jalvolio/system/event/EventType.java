package com.jalvolio.system.event;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.jdbc.SequenceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The kinds of cluster events. A server tells the other servers of the cluster about a change by
 * writing an event row into CLUSTR_EVENT; each server's ClusterEventScheduledService reads the rows
 * of the types it knows, by name, and handles them.
 */
public class EventType
{
	/**
	 * All event types, in the order they are declared.
	 */
	private static final ArrayList<EventType> s_eventTypes = new ArrayList<EventType>();
	
	/**
	 * The logger levels were changed; each server drops the levels it has cached.
	 */
	public static final EventType RESET_LOGGERS = new EventType("RESET_LOGGERS");
	
	private String _name;
	
	private EventType(String name)
	{
		_name = name;
		s_eventTypes.add(this);
	}
	
	/**
	 * Returns the name, stored in CLUSTR_EVENT.EVENT_TYPE.
	 * 
	 * @return name
	 */
	public String getName()
	{
		return _name;
	}
	
	/**
	 * Returns all event types.
	 * 
	 * @return event types
	 */
	public static List<EventType> getEventTypes()
	{
		return Collections.unmodifiableList(s_eventTypes);
	}
	
	/**
	 * Returns the event type of a name.
	 * 
	 * @param name name read from CLUSTR_EVENT.EVENT_TYPE
	 * @return EventType, or null if no event type has the name
	 */
	public static EventType getEventType(String name)
	{
		for (EventType eventType : s_eventTypes)
		{
			if (eventType._name.equals(name))
			{
				return eventType;
			}
		}
		return null;
	}
	
	/**
	 * Writes an event of this type, without data, into CLUSTR_EVENT for every server of the cluster
	 * to handle.
	 * <p>
	 * The row does not carry CLUSTR_ID and ORIGINATING_NODE_ID yet: they are the ids of
	 * com.jalvolio.system.Cluster and Node, which are still to be written.
	 */
	public void broadcast()
	{
		long clusterEventId = SequenceManager.getInstance().getNextSequence("CLUSTR_EVENT_SEQ");
		Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
		try
		{
			PreparedStatement stmt = con.prepareStatement(
				"INSERT INTO CLUSTR_EVENT (CLUSTR_EVENT_ID, EVENT_TYPE, BROADCAST_TYPE, CREATION_DATE) " +
				"VALUES (?, ?, ?, ?)");
			try
			{
				stmt.setLong(1, clusterEventId);
				stmt.setString(2, _name);
				stmt.setString(3, BroadcastType.BROADCAST.getCode());
				stmt.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
				stmt.executeUpdate();
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			throw new RMRuntimeException(e);
		}
		finally
		{
			ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(con, true);
		}
	}
	
	/**
	 * Returns the name, so that an event type written into SQL text gives its stored name.
	 */
	@Override
	public String toString()
	{
		return _name;
	}
}
