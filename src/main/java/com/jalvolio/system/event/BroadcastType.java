package com.jalvolio.system.event;

/**
 * How a cluster event is delivered, stored as a code in CLUSTR_EVENT.BROADCAST_TYPE: a unicast is
 * handled by one node of the cluster, the first to take it; a broadcast by every node.
 */
public class BroadcastType
{
	/**
	 * Handled by one node
	 */
	public static final BroadcastType UNICAST = new BroadcastType("U");
	
	/**
	 * Handled by every node
	 */
	public static final BroadcastType BROADCAST = new BroadcastType("B");
	
	private String _code;
	
	private BroadcastType(String code)
	{
		_code = code;
	}
	
	/**
	 * Returns the code stored in CLUSTR_EVENT.BROADCAST_TYPE.
	 * 
	 * @return code
	 */
	public String getCode()
	{
		return _code;
	}
	
	/**
	 * Returns the broadcast type of a stored code.
	 * 
	 * @param code code read from CLUSTR_EVENT.BROADCAST_TYPE
	 * @return BroadcastType, or null if the code is unknown
	 */
	public static BroadcastType decode(String code)
	{
		if (UNICAST._code.equals(code))
		{
			return UNICAST;
		}
		else if (BROADCAST._code.equals(code))
		{
			return BROADCAST;
		}
		return null;
	}
}
