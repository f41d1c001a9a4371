package com.jalvolio.system.event;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.system.Cluster;
import com.jalvolio.system.Node;
import com.jalvolio.util.ClassUtil;
import com.jalvolio.util.ServerType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The kinds of cluster events. A server tells the other servers of the cluster about a change by
 * writing an event row into CLUSTR_EVENT; each server's ClusterEventScheduledService reads the rows
 * of the types it knows, by name, and hands them to the type's handler.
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
	public static final EventType RESET_LOGGERS = new EventType("RESET_LOGGERS",
		"com.jalvolio.system.event.ResetLoggersHandler", false, ServerType.APPLICATION);
	
	/**
	 * The nodes of the cluster were changed; each server reads its node again. A disabled node
	 * handles these events too.
	 */
	public static final EventType CLUSTER_CONFIGURATION_CHANGED = new EventType("CLUSTER_CONFIGURATION_CHANGED",
		"com.jalvolio.system.event.ClusterConfigurationChangedHandler", false, ServerType.APPLICATION);
	
	/**
	 * Jobs were scheduled to run now; each server's job scheduler looks for them at once.
	 */
	public static final EventType EXECUTE_JOBS = new EventType("EXECUTE_JOBS",
		"com.jalvolio.system.event.ExecuteJobsHandler", false, ServerType.APPLICATION);
	
	/**
	 * A user session is to be ended; the server holding it ends it. The event data is the id of
	 * the HTTP session.
	 */
	public static final EventType REMOVE_SESSION = new EventType("REMOVE_SESSION",
		"com.jalvolio.system.event.RemoveSessionHandler", false, ServerType.APPLICATION);
	
	private String _name;
	private String _handlerClassName;
	private ClusterEventHandler _handler;
	private boolean _requiresApplicationInstance;
	private List<ServerType> _serverTypes;
	
	/**
	 * The handler is named rather than given, and created when the first event of the type is
	 * handled, so that declaring the event types needs none of the classes the handlers use.
	 */
	private EventType(String name, String handlerClassName, boolean requiresApplicationInstance, ServerType... serverTypes)
	{
		_name = name;
		_handlerClassName = handlerClassName;
		_requiresApplicationInstance = requiresApplicationInstance;
		_serverTypes = Collections.unmodifiableList(Arrays.asList(serverTypes));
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
	 * Returns the handler of the events of this type.
	 * 
	 * @return handler
	 * @throws RMRuntimeException if the handler class cannot be instantiated
	 */
	public synchronized ClusterEventHandler getHandler()
	{
		if (_handler == null)
		{
			try
			{
				_handler = (ClusterEventHandler) ClassUtil.newInstance(_handlerClassName);
			}
			catch (RMException e)
			{
				throw new RMRuntimeException(e);
			}
		}
		return _handler;
	}
	
	/**
	 * Returns the types of server that handle the events of this type.
	 * 
	 * @return server types
	 */
	public List<ServerType> getServerTypes()
	{
		return _serverTypes;
	}
	
	/**
	 * Whether the handler needs an application instance, of the admin user, on its thread.
	 * 
	 * @return TRUE if it does
	 */
	public boolean requiresApplicationInstance()
	{
		return _requiresApplicationInstance;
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
	 * Writes an event of this type, without data, into CLUSTR_EVENT for every server of this
	 * server's cluster to handle. The row names this server's node as the one it comes from.
	 */
	public void broadcast()
	{
		long clusterEventId = SequenceManager.getInstance().getNextSequence("CLUSTR_EVENT_SEQ");
		Integer clusterId = Cluster.getInstance().getId();
		Integer nodeId = Node.getInstance().getId();
		Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
		try
		{
			PreparedStatement stmt = con.prepareStatement(
				"INSERT INTO CLUSTR_EVENT (CLUSTR_EVENT_ID, CLUSTR_ID, EVENT_TYPE, BROADCAST_TYPE, CREATION_DATE, ORIGINATING_NODE_ID) " +
				"VALUES (?, ?, ?, ?, ?, ?)");
			try
			{
				stmt.setLong(1, clusterEventId);
				stmt.setInt(2, clusterId.intValue());
				stmt.setString(3, _name);
				stmt.setString(4, BroadcastType.BROADCAST.getCode());
				stmt.setTimestamp(5, new Timestamp(System.currentTimeMillis()));
				stmt.setInt(6, nodeId.intValue());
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
