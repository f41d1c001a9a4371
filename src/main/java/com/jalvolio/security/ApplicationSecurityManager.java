package com.jalvolio.security;

import com.jalvolio.config.BooleanProperty;
import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.action.DeleteAction;
import com.jalvolio.ui.action.EditAction;
import com.jalvolio.ui.action.InsertAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.module.SubModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What one user may see and do, from the groups and roles the user is granted (the default ones
 * included) or is a dynamic member of: the modules and sub-modules, the rights on business objects,
 * the data actions, the row-level security and base queries. Each application has one for its user
 * ({@link Application#getSecurityManager()}).<br>
 * <br>
 * A right or data action that no group's class mentions is not governed by the roles and is
 * allowed; one that a class grants or revokes must be granted to the user by one of the user's
 * groups. Sub-modules and modules must always be granted. The admin user may do everything.
 */
public class ApplicationSecurityManager implements Serializable
{
	private static final Logger s_log = Logger.getLogger(ApplicationSecurityManager.class.getName());

	private final List<Group> _groups = new ArrayList<Group>();

	private final boolean _adminUser;

	private final PersonalGroup _personalGroup;

	/**
	 * Creates the security manager of a user.
	 * 
	 * @param user the user
	 */
	public ApplicationSecurityManager(ApplicationUser user)
	{
		List<String> refs = user.getGroupAndRoleRefs(false);
		for (Group group : GroupManager.getInstance().getGroupsAndRoles())
		{
			if (refs.contains(group.getRef()) || group.isDynamicMember(user))
			{
				_groups.add(group);
			}
		}
		_adminUser = user.isAdminUser();
		// the preferences are registered before the personal group reads its stored ones
		UserPreferences.getInstance(user);
		_personalGroup = user.getId() == null ? null : PersonalGroup.getInstance(user, false);
	}

	/**
	 * Returns the security manager of the current thread's application.
	 * 
	 * @return the security manager, <code>null</code> without an application or user
	 */
	public static ApplicationSecurityManager getInstance()
	{
		Application app = Application.getInstance();
		return app == null ? null : app.getSecurityManager();
	}

	/** Returns the groups and roles of the user */
	public List<Group> getGroups()
	{
		return Collections.unmodifiableList(_groups);
	}

	/** Whether the user is granted a module */
	public boolean isGranted(Module module)
	{
		return isGranted(module.getRef(), Group.MODULE);
	}

	/** Whether the user is granted a sub-module, alone or with all the sub-modules of its module */
	public boolean isGranted(SubModule subModule)
	{
		if (_adminUser)
		{
			return true;
		}
		for (Group group : _groups)
		{
			Boolean granted = group.isGranted(subModule.getRef(), Group.SUB_MODULE);
			if (granted == null)
			{
				granted = group.isGranted(subModule.getModule().getRef(), Group.ALL_SUB_MODULES);
			}
			if (Boolean.TRUE.equals(granted))
			{
				return true;
			}
		}
		return false;
	}

	/** Whether a module is the one shown first: the default module of the user's first group that has one */
	public boolean isDefault(Module module)
	{
		for (Group group : _groups)
		{
			if (group.getDefaultModule() != null)
			{
				return group.getDefaultModule().equals(module.getRef());
			}
		}
		return false;
	}

	/** Whether a sub-module is the one selected first in its module */
	public boolean isDefault(SubModule subModule)
	{
		for (Group group : _groups)
		{
			if (subModule.getRef().equals(group.getDefaultSubModule()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the user has a right on a business object.
	 * 
	 * @param bod the business object
	 * @param right {@link Group#CREATE}, {@link Group#READ}, {@link Group#UPDATE} or {@link Group#DELETE}
	 * @return true if so
	 */
	public boolean isAllowed(BusinessObjectDefinition<? extends Persistent> bod, BooleanProperty right)
	{
		return !isGoverned(bod.getClassName(), right) || isGranted(bod.getClassName(), right);
	}

	/**
	 * Whether the user may carry out a data action: insert, delete and edit need the right to
	 * create, delete and update the business objects; another action must be granted if governed.
	 * 
	 * @param action the action
	 * @return true if so
	 */
	public boolean isAllowed(DataAction action)
	{
		BusinessObjectDefinition<? extends Persistent> bod = action.getBusinessObjectDefinition();
		if (bod != null && action instanceof InsertAction)
		{
			return isAllowed(bod, Group.CREATE);
		}
		if (bod != null && action instanceof DeleteAction)
		{
			return isAllowed(bod, Group.DELETE);
		}
		if (bod != null && action instanceof EditAction)
		{
			return isAllowed(bod, Group.UPDATE);
		}
		for (Class<?> actionClass = action.getClass(); actionClass != DataAction.class; actionClass = actionClass.getSuperclass())
		{
			String ref = Group.getDataActionRef(bod, actionClass);
			if (isGoverned(ref, Group.DATA_ACTION))
			{
				return isGranted(ref, Group.DATA_ACTION);
			}
		}
		return true;
	}

	/**
	 * Creates the data actions granted to the user on a business object.
	 * 
	 * @param bod the business object
	 * @return new instances of the actions
	 */
	public List<DataAction> createDataActions(BusinessObjectDefinition<? extends Persistent> bod)
	{
		List<DataAction> actions = new ArrayList<DataAction>();
		Set<Class<?>> created = new HashSet<Class<?>>();
		for (Group group : _adminUser ? GroupManager.getInstance().getGroupsAndRoles() : _groups)
		{
			for (Map.Entry<String, Class<? extends DataAction>> granted : group.getDataActions().entrySet())
			{
				Class<? extends DataAction> actionClass = granted.getValue();
				if (granted.getKey().equals(Group.getDataActionRef(bod, actionClass)) && isGranted(granted.getKey(), Group.DATA_ACTION) && created.add(actionClass))
				{
					try
					{
						actions.add(bod.createDataAction(actionClass));
					}
					catch (RuntimeException e)
					{
						s_log.error("Cannot create the granted action " + actionClass.getName(), e);
					}
				}
			}
		}
		return actions;
	}

	/**
	 * Returns the query of the business objects the user may see: those the row-level security of
	 * any of the user's groups lets through (all of them if none sets one), named after the first.
	 * 
	 * @param bod the business object
	 * @return a new query
	 */
	@SuppressWarnings("unchecked")
	public <T extends Persistent> ObjectQuery<T> getRowLevelSecurity(BusinessObjectDefinition<T> bod)
	{
		ObjectQuery<T> first = null;
		Expression where = null;
		for (Group group : _adminUser ? Collections.<Group> emptyList() : _groups)
		{
			ObjectQuery<T> rls = (ObjectQuery<T>) group.getRowLevelSecurity(bod);
			if (rls != null)
			{
				first = first == null ? rls : first;
				Expression rlsWhere = rls.getWhere() == null ? Expression.EVERYTHING : rls.getWhere();
				where = where == null ? rlsWhere : where.or(rlsWhere);
			}
		}
		ObjectQuery<T> query = first == null ? bod.select() : new ObjectQuery<T>(first);
		if (first == null)
		{
			query.setName(Message.ALL_OBJECTS.args(bod.getPlural()));
		}
		else
		{
			query.setWhere(where == Expression.EVERYTHING ? null : where);
		}
		query.setRowLevelSecurity(true);
		return query;
	}

	/**
	 * Returns the base queries the user's groups offer on a business object, one per name.
	 * 
	 * @param bod the business object
	 * @return the queries
	 */
	public List<ObjectQuery<? extends Persistent>> getBaseQueries(BusinessObjectDefinition<? extends Persistent> bod)
	{
		List<ObjectQuery<? extends Persistent>> queries = new ArrayList<ObjectQuery<? extends Persistent>>();
		Set<Message> names = new HashSet<Message>();
		for (Group group : _groups)
		{
			for (ObjectQuery<? extends Persistent> query : group.getQueries())
			{
				if (query.getFrom() == bod && !query.isRowLevelSecurity() && names.add(query.getName()))
				{
					queries.add(query);
				}
			}
		}
		return queries;
	}

	/**
	 * Creates the components of a type that the user's groups and personal group inserted.
	 * 
	 * @param parent the component they belong to, or <code>null</code>
	 * @param refPrefix the start of their refs, or <code>null</code> for all
	 * @param componentType the component type, for example "module"
	 * @return the components
	 */
	public Collection<Object> createInstances(Configurable parent, String refPrefix, String componentType)
	{
		List<Object> instances = new ArrayList<Object>();
		for (Group group : _groups)
		{
			instances.addAll(group.createInstances(parent, refPrefix, componentType));
		}
		if (_personalGroup != null)
		{
			instances.addAll(_personalGroup.createInstances(parent, refPrefix, componentType));
		}
		return instances;
	}

	/**
	 * Keeps the user's personal group in step with a value set through another instance of it.
	 * 
	 * @param configurable the component
	 * @param property the property
	 * @param value the value
	 */
	public void updatePersonalProperty(Configurable configurable, ConfigurableProperty property, Object value)
	{
		if (_personalGroup != null)
		{
			ComponentProperties cp = _personalGroup.getComponentProperties(configurable.getComponentType(), configurable.getRef());
			if (cp == null)
			{
				cp = new ComponentProperties(configurable.getComponentType(), configurable.getRef());
				_personalGroup.getCache().putComponentProperties(cp);
			}
			cp.setValue(property, value);
		}
	}

	/**
	 * Keeps the user's personal group in step with a value removed through another instance of it.
	 * 
	 * @param ref the ref of the component
	 * @param property the property
	 */
	public void clearPersonalProperty(String ref, ConfigurableProperty property)
	{
		ComponentProperties cp = _personalGroup == null ? null : _personalGroup.getComponentProperties(property.getComponentType(), ref);
		if (cp != null)
		{
			cp.removeProperty(property);
		}
	}

	/*
	 * Whether a group's class grants or revokes something
	 */
	private static boolean isGoverned(String ref, BooleanProperty property)
	{
		for (Group group : GroupManager.getInstance().getGroupsAndRoles())
		{
			if (group.mentions(ref, property))
			{
				return true;
			}
		}
		return false;
	}

	/*
	 * Whether one of the user's groups grants something
	 */
	private boolean isGranted(String ref, BooleanProperty property)
	{
		if (_adminUser)
		{
			return true;
		}
		for (Group group : _groups)
		{
			if (Boolean.TRUE.equals(group.isGranted(ref, property)))
			{
				return true;
			}
		}
		return false;
	}
}
