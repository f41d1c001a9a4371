package com.jalvolio.system;

import com.jalvolio.config.SystemProperties;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.util.JDBCUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This server as a node of its cluster. The servers sharing a database record themselves in the
 * CLUSTR_NODE table, one row per server, known by its host name and HTTP port: the row gives the
 * node's id, the cluster it belongs to and whether it is enabled. A server records itself when it
 * first asks for its node, with a new id, in the cluster {@link #DEFAULT_CLUSTER_ID} and enabled;
 * the table is created when it is missing. Jobs and cluster events name the node they come from
 * by its id.
 * <p>
 * A disabled node runs no jobs and handles no cluster events except
 * EventType.CLUSTER_CONFIGURATION_CHANGED, after which it reads its row again.
 */
public class Node
{
	/**
	 * The cluster a server joins when it records itself.
	 */
	public static final int DEFAULT_CLUSTER_ID = 1;
	
	private static Node s_instance;
	
	private String _hostName;
	private int _port;
	private Integer _id;
	private Integer _clusterId;
	private boolean _enabled;
	
	private Node(String hostName, int port)
	{
		_hostName = hostName;
		_port = port;
		JDBCUtil.executeUpdate(
			"CREATE TABLE IF NOT EXISTS CLUSTR_NODE (" +
			"NODE_ID INT NOT NULL PRIMARY KEY, " +
			"CLUSTR_ID INT NOT NULL, " +
			"HOST_NAME VARCHAR(255) NOT NULL, " +
			"PORT INT NOT NULL, " +
			"IS_ENABLED INT NOT NULL, " +
			"UNIQUE (HOST_NAME, PORT))");
		refresh();
	}
	
	/**
	 * Returns the node of this server, recording the server in CLUSTR_NODE on the first call if it
	 * is not recorded yet.
	 * 
	 * @return Node
	 */
	public static synchronized Node getInstance()
	{
		if (s_instance == null)
		{
			String hostName;
			try
			{
				hostName = InetAddress.getLocalHost().getHostName();
			}
			catch (UnknownHostException e)
			{
				throw new RMRuntimeException(e);
			}
			s_instance = new Node(hostName, SystemProperties.PORT);
		}
		return s_instance;
	}
	
	/**
	 * Returns the id of the node.
	 * 
	 * @return id
	 */
	public synchronized Integer getId()
	{
		return _id;
	}
	
	/**
	 * Returns the id of the cluster the node belongs to.
	 * 
	 * @return cluster id
	 */
	public synchronized Integer getClusterId()
	{
		return _clusterId;
	}
	
	/**
	 * Whether the node is enabled, so that it runs jobs and handles cluster events.
	 * 
	 * @return TRUE if enabled
	 */
	public synchronized boolean isEnabled()
	{
		return _enabled;
	}
	
	/**
	 * Reads the node's row again, after the configuration of the cluster was changed; records the
	 * server if it has no row.
	 */
	public synchronized void refresh()
	{
		Object[] server = new Object[] {_hostName, Integer.valueOf(_port)};
		ResultSet rs = JDBCUtil.executeQuery(
			"SELECT NODE_ID, CLUSTR_ID, IS_ENABLED FROM CLUSTR_NODE WHERE HOST_NAME = ? AND PORT = ?", server);
		if (rs.getRowCount() == 0)
		{
			long nodeId = SequenceManager.getInstance().getNextSequence("CLUSTR_NODE_SEQ");
			JDBCUtil.executeUpdate(
				"INSERT INTO CLUSTR_NODE (NODE_ID, CLUSTR_ID, HOST_NAME, PORT, IS_ENABLED) VALUES (?, ?, ?, ?, ?)",
				new Object[] {Integer.valueOf((int) nodeId), Integer.valueOf(DEFAULT_CLUSTER_ID), _hostName, Integer.valueOf(_port), Integer.valueOf(1)});
			rs = JDBCUtil.executeQuery(
				"SELECT NODE_ID, CLUSTR_ID, IS_ENABLED FROM CLUSTR_NODE WHERE HOST_NAME = ? AND PORT = ?", server);
		}
		Row row = rs.getRow(0);
		_id = Integer.valueOf(row.getInt(0));
		_clusterId = Integer.valueOf(row.getInt(1));
		_enabled = row.getInt(2) == 1;
	}
	
	/**
	 * Returns the host name and port of the server and the node's id.
	 */
	@Override
	public String toString()
	{
		return _hostName + ":" + _port + " (" + _id + ")";
	}
}
