/*
 * Polls the cluster event table every five seconds and handles the events meant for this node. A
 * static block builds, once per class load, the list of event type names this server type accepts.
 * Each scan queries unicast events plus recent broadcasts, claims each unicast by deleting its
 * row, and passes each event to its type's handler through ClusterEventThread. The static
 * s_lastScanned date carries state between scans, so broadcasts, which are never deleted here, are
 * matched only while they are no older than the previous scan's start.
 */
package com.jalvolio.thread;

import com.jalvolio.config.SystemProperties;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.log.Logger;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.Cluster;
import com.jalvolio.system.ClusterEvent;
import com.jalvolio.system.Node;
import com.jalvolio.system.event.BroadcastType;
import com.jalvolio.system.event.EventType;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.ServerType;

import java.util.Date;

/**
 * Scheduled service that runs on each cluster node and processes Clustering events.
 */
public class ClusterEventScheduledService extends ScheduledService
{
	private static final Logger s_log = Logger.getLogger(ClusterEventScheduledService.class.getName());
	
	/**
	 * Starting at server startup means broadcasts created before this server started are never
	 * matched, even by the first scan.
	 */
	private static Date s_lastScanned = SystemProperties.SERVER_STARTUP;
	private static String s_eventTypes;
	
	/**
	 * Builds the quoted, comma-separated name list used in the IN clause; for example, two
	 * matching types A and B give 'A', 'B'. Types whose server types exclude this server are left
	 * out, so their events are never selected here.
	 */
	static
	{
		StringBuffer sb = new StringBuffer();
		ServerType serverType = ServerType.getInstance();
		
		for (EventType eventType : EventType.getEventTypes())
		{
			if (eventType.getServerTypes().contains(serverType))
			{
				if (sb.length() > 0)
					sb.append(", ");
				
				sb.append("'");
				sb.append(eventType.getName());
				sb.append("'");
			}
		}
		
		s_eventTypes = sb.toString();
	}
	
	/**
	 * Class constructor.
	 */
	ClusterEventScheduledService()
	{
		super("ClusterEventHandler", false);
	}
	
	@Override
	protected void execute() throws Exception
	{
		// Unique combinations of unicasts and broadcasts for this node
		//  Unicast to this node
		
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT CLUSTR_EVENT_ID, EVENT_TYPE, EVENT_DATA, BROADCAST_TYPE ");
		sql.append("FROM CLUSTR_EVENT ");
		sql.append("WHERE CLUSTR_ID = " + Cluster.getInstance().getId() + " AND ");
		sql.append("EVENT_TYPE IN (");
		sql.append(s_eventTypes);
		sql.append(") AND ");
		
		//  Broadcasts authored by other nodes after the last scan
		
		StringBuffer otherBroadcastEventTypesToProcess = new StringBuffer();
		otherBroadcastEventTypesToProcess.append("'");
		otherBroadcastEventTypesToProcess.append(EventType.REMOVE_SESSION.getName());
		otherBroadcastEventTypesToProcess.append("', '");
		otherBroadcastEventTypesToProcess.append(EventType.EXECUTE_JOBS);
		otherBroadcastEventTypesToProcess.append("'");
		
		// A unicast row matches whatever its age or originating node. A broadcast must be no older
		// than the last scan, and must either come from another node or be one of the two listed
		// types, which this node also handles when it authored them.
		sql.append("(BROADCAST_TYPE = '" + BroadcastType.UNICAST.getCode() + "' OR ");
		sql.append("(BROADCAST_TYPE = '" + BroadcastType.BROADCAST.getCode() + "' AND ");
	
		sql.append("CREATION_DATE >= " + DateUtil.getOracleToDate(s_lastScanned) + " AND ");
		sql.append("(ORIGINATING_NODE_ID != " + Node.getInstance().getId() + " OR ");
		sql.append("EVENT_TYPE IN (" + otherBroadcastEventTypesToProcess.toString() + ")))) ");
		
		sql.append("ORDER BY CLUSTR_EVENT_ID");
		
		// Taken before the query runs, so broadcasts inserted while this scan is processing are
		// still at or after the next scan's cutoff.
		Date scanStarted = new Date();
		ResultSet rs = executeQuery(sql.toString());
		int numEvents = rs.getRowCount();
		// Read once per scan. While the node is disabled, only CLUSTER_CONFIGURATION_CHANGED
		// events are handled; skipped unicasts are not deleted, so their rows stay in the table.
		boolean disabled = !Node.getInstance().isEnabled();
		
		for (int i = 0; i < numEvents; i++)
		{
			Row row = rs.getRow(i);
			long clusterEventId = row.getLong(0);
			String name = row.getString(1);
			// A name with no matching EventType yields null, and that row is skipped without
			// logging.
			EventType eventType = EventType.getEventType(name);
			
			if (eventType != null)
			{
				String eventData = row.getString(2);
				
				if (!disabled || (eventType == EventType.CLUSTER_CONFIGURATION_CHANGED))
				{
					BroadcastType broadcastType = BroadcastType.decode(row.getString(3));
					
					if (broadcastType == BroadcastType.UNICAST)
					{
						System.out.println("Attempting to acquire a unicast cluster event " + eventType.getName() + "," + eventData);
						// Acquire the Unicast event
						
						int updateCount = JDBCUtil.executeUpdate("DELETE FROM CLUSTR_EVENT WHERE CLUSTR_EVENT_ID = " + clusterEventId);
						
						// The DELETE acts as the claim, because only one node's delete can remove
						// the row. A count of zero means another node already took the event, so
						// this node must not handle it.
						if (updateCount == 0)
						{
							s_log.debug("Assuming another node has processed the cluster event " + eventType.getName() + "," + clusterEventId);
							continue;
						}
					}
					
					// run() is called directly, so each event is handled on the scanning thread,
					// one at a time in CLUSTR_EVENT_ID order, before the next row is looked at.
					new ClusterEventThread(clusterEventId, eventType, eventData).run();
				}
				else
				{
					s_log.debug("Ignoring event because this node is disabled.");
				}
			}
		}
		
		// Later scans only match broadcasts created at or after the start of this scan. Unicasts have no date
		// filter because acquiring them removes them.
		s_lastScanned = scanStarted;
	}
	
	@Override
	protected long getSleepInterval()
	{
		// Five seconds between scans.
		return 5000L;
	}
	
	////	Nested Classes	////
	
	private static final class ClusterEventThread extends Thread
	{
		private EventType _eventType;
		private String _eventData;
		
		private ClusterEventThread(long clusterEventId, EventType eventType, String eventData)
		{
			_eventType = eventType;
			_eventData = eventData;
			
			// For example, event type X with ID 42 gives the name ClusterEvent-X-42, which the
			// debug log in run() prints.
			setName("ClusterEvent-" + eventType.getName() + "-" + clusterEventId);
			setDaemon(true);
			setPriority(Thread.MIN_PRIORITY);
		}
		
		@Override
		public void run()
		{
			s_log.debug("Processing Clustering event " + getName());
			
			StringBuffer msg = new StringBuffer();
			msg.append("Processing event ");
			msg.append(_eventType.getName());
			msg.append("(");
			
			if (_eventData != null)
				msg.append(_eventData);
			
			msg.append(")...");
			
			s_log.info(msg.toString());
			
			Application app = null;
			
			try
			{	
				// An Application instance is created under the admin user only for event types
				// that need one; the finally block disposes it even when the handler throws.
				if (_eventType.requiresApplicationInstance())
				{
					app = Application.createInstance(AdminUser.getInstance().getUserId(), true);
				}
				
				ClusterEvent e = ClusterEvent.DEFINITION.newInstance();
				e.setEventType(_eventType.getName());
				e.setEventData(_eventData);
				
				_eventType.getHandler().handleEvent(e);
			}
			catch (Throwable t)
			{
				// Any Throwable from creating the application or from the handler is logged and
				// swallowed, so one failing event does not stop the rest of the scan.
				s_log.error(t);
			}
			finally
			{
				if (app != null)
					app.dispose();
			}
		}
	}
}
