package com.jalvolio.system;

import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.util.JDBCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The cluster of this server: the nodes recorded in CLUSTR_NODE with the cluster id of this
 * server's {@link Node}. The servers of a cluster share their jobs and their cluster events.
 */
public class Cluster
{
	private static final Cluster s_instance = new Cluster();
	
	private Cluster()
	{
	}
	
	/**
	 * Returns the cluster of this server.
	 * 
	 * @return Cluster
	 */
	public static Cluster getInstance()
	{
		return s_instance;
	}
	
	/**
	 * Returns the id of the cluster, the one of this server's node.
	 * 
	 * @return id
	 */
	public Integer getId()
	{
		return Node.getInstance().getClusterId();
	}
	
	/**
	 * Returns the ids of the nodes of the cluster, as CLUSTR_NODE holds them now, in ascending
	 * order.
	 * 
	 * @return node ids
	 */
	public List<Integer> getNodeIds()
	{
		ResultSet rs = JDBCUtil.executeQuery("SELECT NODE_ID FROM CLUSTR_NODE WHERE CLUSTR_ID = ? ORDER BY NODE_ID",
			new Object[] {getId()});
		List<Integer> nodeIds = new ArrayList<Integer>();
		for (int i = 0; i < rs.getRowCount(); i++)
		{
			nodeIds.add(Integer.valueOf(rs.getRow(i).getInt(0)));
		}
		return nodeIds;
	}
}
