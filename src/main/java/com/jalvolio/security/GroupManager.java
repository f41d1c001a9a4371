package com.jalvolio.security;

import com.jalvolio.app.security.role.DefaultRole;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.log.Logger;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the groups and roles of the program: the base ones its classes define, and those
 * administrators created, each mirroring its AdfGroup row under the group root ("Default.Root") or
 * the role root ("Roles.Root"). On first use it creates the rows that are missing, so a new install
 * gets the base groups and roles.
 */
public class GroupManager
{
	private static final Logger s_log = Logger.getLogger(GroupManager.class.getName());

	/**
	 * The classes of the base roles and groups other than the default ones: created with their
	 * public no-argument constructor, or their static getInstance() if they have one. Of two
	 * classes of a role (a framework role and the application's subclass), the later one is kept.
	 */
	private static final String[] BASE_GROUPS = {
		"com.jalvolio.app.security.role.SystemAdministratorRole",
		"com.jalvolio.app.security.role.AdministratorRole",
		"com.jalvolio.app.security.role.ClarityUserRole",
		"com.jalvolio.app.security.role.WebServicesAccessRole",
		"com.jalvolio.app.gateway.role.SystemAdministratorRole",
		"com.jalvolio.app.gateway.role.AdministratorRole",
		"com.jalvolio.app.gateway.role.InternalUserRole",
		"com.jalvolio.app.gateway.role.ExternalUserRole",
		"com.jalvolio.app.gateway.role.InternalUserAdministratorRole",
		"com.jalvolio.app.gateway.role.ExternalUserAdministratorRole",
		"com.jalvolio.app.gateway.role.ContactAdministratorRole",
		"com.jalvolio.app.security.role.CategoryAdministratorRole",
		"com.jalvolio.app.security.role.DataStewardRole",
		"com.jalvolio.app.security.role.pm.ClarityUserRole",
		"com.jalvolio.app.security.role.pm.ProjectParticipantRole",
		"com.jalvolio.app.security.role.pm.ProjectManagerRole",
		"com.jalvolio.app.security.role.pm.ProgramManagerRole",
		"com.jalvolio.app.security.role.pm.ProgramAdministratorRole",
		"com.jalvolio.app.security.role.pm.RequestManagerRole",
		"com.jalvolio.app.security.role.pm.RequestOriginatorRole",
		"com.jalvolio.app.security.role.services.WebServicesAccessRole",
		"com.jalvolio.app.gateway.role.SLMDefaultInternalUserGroup",
		"com.jalvolio.app.gateway.role.SLMDefaultExternalUserGroup",
		"com.jalvolio.app.security.group.sourcing.BusinessUnitManagerGroup",
		"com.jalvolio.app.security.group.sourcing.BuyerAgentGroup",
		"com.jalvolio.app.security.group.sourcing.BuyerApplicationManagerGroup",
		"com.jalvolio.app.security.group.sourcing.BuyerObserverGroup",
		"com.jalvolio.app.security.group.sourcing.ContentManagerGroup",
		"com.jalvolio.app.security.group.sourcing.ContractorGroup",
		"com.jalvolio.app.security.group.sourcing.CorporateSourcingManagerGroup",
		"com.jalvolio.app.security.group.sourcing.DivisionalSourcingManagerGroup",
		"com.jalvolio.app.security.group.sourcing.EventManagerGroup",
		"com.jalvolio.app.security.group.sourcing.KeyCommodityManagerGroup",
		"com.jalvolio.app.security.group.sourcing.OrganizationalSupplierManagerGroup",
		"com.jalvolio.app.security.group.sourcing.SupplierAgentGroup",
		"com.jalvolio.app.security.group.sourcing.SupplierApplicationManagerGroup"};

	private static GroupManager s_instance;

	/** The groups and roles by ref, in the order they were added */
	private final Map<String, Group> _groups = new LinkedHashMap<String, Group>();

	/** Whether reading the groups created rows */
	private boolean _rowsCreated;

	private GroupManager()
	{
	}

	/**
	 * Returns the group manager, reading the groups on first use through the thread's persistence
	 * service, which it commits when it created rows (so the start of the program, on a new install).
	 * 
	 * @return the group manager
	 */
	public static synchronized GroupManager getInstance()
	{
		if (s_instance == null)
		{
			GroupManager manager = new GroupManager();
			try
			{
				manager.load();
				if (manager._rowsCreated)
				{
					PersistenceService.getInstance().commit();
				}
			}
			catch (PersistenceException e)
			{
				throw new RMRuntimeException(e);
			}
			s_instance = manager;
		}
		return s_instance;
	}

	/*
	 * Adds the base groups, creating their rows when missing, then the groups of the other rows
	 */
	private void load() throws PersistenceException
	{
		AdfGroup roleRoot = findOrCreate(Role.ROLE_ROOT, "Roles", null);
		AdfGroup groupRoot = findOrCreate(Group.GROUP_ROOT, "Groups", null);
		SystemGroup.s_instance.reloadFrom(findOrCreate(SystemGroup.s_instance.getRef(), SystemGroup.s_instance.getName(), null));
		Map<String, Group> bases = new LinkedHashMap<String, Group>();
		for (Group group : new Group[] { new DefaultRole(), new Group("Default") })
		{
			bases.put(group.getRef(), group);
		}
		for (String className : BASE_GROUPS)
		{
			try
			{
				Class<?> groupClass = Class.forName(className);
				Group group;
				try
				{
					group = (Group) groupClass.getMethod("getInstance").invoke(null);
				}
				catch (NoSuchMethodException e)
				{
					group = (Group) groupClass.getConstructor().newInstance();
				}
				bases.put(group.getRef(), group);
			}
			catch (ClassNotFoundException e)
			{
				s_log.warn(className + " is not in the build, its group is left out");
			}
			catch (ReflectiveOperationException e)
			{
				throw new RMRuntimeException(e);
			}
		}
		for (Group group : bases.values())
		{
			AdfGroup adfGroup = findOrCreate(group.getRef(), group.getName(), group.isRole() ? roleRoot : groupRoot);
			if (!adfGroup.isSaved())
			{
				adfGroup.setApplications(group.getApplications());
				for (Map.Entry<String, Object> custom : group.getCustomValues().entrySet())
				{
					adfGroup.setCustomValue(custom.getKey(), custom.getValue());
				}
			}
			group.reloadFrom(adfGroup);
			_groups.put(group.getRef(), group);
		}
		for (AdfGroup adfGroup : AdfGroup.select().execute())
		{
			String ref = adfGroup.getRef();
			if (!_groups.containsKey(ref) && (ref.startsWith(Role.ROLE_ROOT + ".") || ref.startsWith(Group.GROUP_ROOT + ".")))
			{
				addGroup(adfGroup);
			}
		}
	}

	/*
	 * Returns the row of a ref, a new one saved under a parent if there is none
	 */
	private AdfGroup findOrCreate(String ref, String name, AdfGroup parent) throws PersistenceException
	{
		List<AdfGroup> rows = AdfGroup.select().where(AdfGroup.REF.isEqualTo(ref)).execute();
		if (!rows.isEmpty())
		{
			return rows.get(0);
		}
		AdfGroup adfGroup = AdfGroup.DEFINITION.newInstance();
		adfGroup.setName(name);
		adfGroup.setRef(ref);
		adfGroup.setPersonal(false);
		adfGroup.setRecordState(0);
		if (parent != null)
		{
			parent.addChildren(adfGroup);
		}
		PersistenceService.getInstance().saveOrUpdate(adfGroup);
		_rowsCreated = true;
		return adfGroup;
	}

	/**
	 * Adds the group of a row created by an administrator: a role when its ref starts with
	 * "Roles.".
	 * 
	 * @param adfGroup the row, saved
	 * @return the group
	 */
	public synchronized Group addGroup(AdfGroup adfGroup)
	{
		Group group = adfGroup.isRole() ? new Role(adfGroup.getName(), adfGroup.getRef(), false) : new Group(adfGroup.getName(), adfGroup.getRef(), false);
		group.reloadFrom(adfGroup);
		_groups.put(group.getRef(), group);
		return group;
	}

	/**
	 * Forgets the group of a row, once the row is deleted.
	 * 
	 * @param adfGroup the row or the group
	 */
	public synchronized void removeGroup(AdfGroup adfGroup)
	{
		_groups.remove(adfGroup.getRef());
	}

	/** Returns the row all roles are under, loaded by the thread's persistence service */
	public AdfGroup getRoleRoot()
	{
		return getRow(Role.ROLE_ROOT);
	}

	/** Returns the row all groups are under, loaded by the thread's persistence service */
	public AdfGroup getGroupRoot()
	{
		return getRow(Group.GROUP_ROOT);
	}

	private static AdfGroup getRow(String ref)
	{
		List<AdfGroup> rows = AdfGroup.select().where(AdfGroup.REF.isEqualTo(ref)).execute();
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Returns the group or role with a ref, null if none */
	public synchronized Group getGroupOrRole(String ref)
	{
		return _groups.get(ref);
	}

	/** Returns the group (not a role) with a ref, null if none */
	public Group getGroup(String ref)
	{
		Group group = getGroupOrRole(ref);
		return group instanceof Role ? null : group;
	}

	/** Returns the role with a ref, null if none */
	public Role getRole(String ref)
	{
		Group group = getGroupOrRole(ref);
		return group instanceof Role ? (Role) group : null;
	}

	/** Returns all groups and roles */
	public synchronized Collection<Group> getGroupsAndRoles()
	{
		return new ArrayList<Group>(_groups.values());
	}

	/** Returns the groups that are not roles */
	public List<Group> getGroups()
	{
		List<Group> groups = new ArrayList<Group>();
		for (Group group : getGroupsAndRoles())
		{
			if (!(group instanceof Role))
			{
				groups.add(group);
			}
		}
		return groups;
	}

	/** Returns the roles */
	public List<Role> getRoles()
	{
		List<Role> roles = new ArrayList<Role>();
		for (Group group : getGroupsAndRoles())
		{
			if (group instanceof Role)
			{
				roles.add((Role) group);
			}
		}
		return roles;
	}

	/**
	 * Returns the groups or the roles the current user may see.
	 * 
	 * @param type groups or roles
	 * @return the groups
	 */
	public List<Group> getAllowedGroups(Group.GroupType type)
	{
		List<Group> groups = new ArrayList<Group>();
		for (Group group : type == Group.GroupType.ROLE ? new ArrayList<Group>(getRoles()) : getGroups())
		{
			if (group.isViewable())
			{
				groups.add(group);
			}
		}
		return groups;
	}
}
