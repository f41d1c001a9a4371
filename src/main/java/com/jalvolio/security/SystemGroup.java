package com.jalvolio.security;

import com.jalvolio.config.ApplicationProperties;

/**
 * The group holding the system-wide configuration (ref "System", see
 * {@link ApplicationProperties#SYSTEM_GROUP_REF}); it has no members. The {@link GroupManager}
 * reads it from its row, creating the row if missing.
 */
public class SystemGroup extends Group
{
	/** Read from its row by the group manager */
	static final SystemGroup s_instance = new SystemGroup();

	private SystemGroup()
	{
		super(ApplicationProperties.SYSTEM_GROUP_REF, ApplicationProperties.SYSTEM_GROUP_REF, true);
	}

	/**
	 * Returns the system group.
	 * 
	 * @return the system group, read from its row
	 */
	public static SystemGroup getInstance()
	{
		GroupManager.getInstance();
		return s_instance;
	}
}
