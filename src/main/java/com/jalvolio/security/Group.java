package com.jalvolio.security;

import com.jalvolio.config.BooleanProperty;
import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.report.ReportDefinition;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.util.StringUtil;
import com.jalvolio.xml.Element;
import com.jalvolio.xml.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A group or a role (see {@link Role}): what it grants its members (modules, sub-modules, rights on
 * business objects, data actions), their row-level security and base queries, and which roles may
 * view and grant it. A group is kept by the {@link GroupManager} and mirrors its AdfGroup row (ref
 * like "Default.Root.Sales"). The grants of a base group are made by its class; the configured
 * properties stored for the group (ADF_CONFIGURED_PROPERTY) override them and hold its other
 * settings (see {@link #getValue(Configurable, ConfigurableProperty, boolean)}).
 */
public class Group extends AdfGroup
{
	/** The kinds of groups */
	public enum GroupType { GROUP, ROLE }

	/** The ref of the parent of all groups */
	static final String GROUP_ROOT = "Default.Root";

	/** Whether a module is granted */
	public static final BooleanProperty MODULE = new BooleanProperty("module", "allowed");

	/** Whether all the sub-modules of a module are granted */
	public static final BooleanProperty ALL_SUB_MODULES = new BooleanProperty("module", "allowAll");

	/** Whether a sub-module is granted */
	public static final BooleanProperty SUB_MODULE = new BooleanProperty("subModule", "allowed");

	/** Whether a data action is granted */
	public static final BooleanProperty DATA_ACTION = new BooleanProperty("dataAction", "allowed");

	/** Whether a report may be run */
	public static final BooleanProperty REPORT = new BooleanProperty("report", "allowed");

	/** The rights on a business object (the attributes of the permissions of {@link #toXML()}) */
	public static final BooleanProperty READ = new BooleanProperty("businessObject", "allowed"),
		CREATE = new BooleanProperty("businessObject", "insertable"), UPDATE = new BooleanProperty("businessObject", "editable"),
		DELETE = new BooleanProperty("businessObject", "deletable");

	private static final BooleanProperty[] RIGHTS = { READ, CREATE, UPDATE, DELETE };

	/** The users who are members without being assigned, a condition on ApplicationUser */
	private static final ConfigurableProperty<Expression> DYNAMIC_EXPRESSION = new ConfigurableProperty<Expression>("group", "dynamicExpression")
	{
		@Override
		public Object toValue(AdfConfiguredProperty configured, Object currentValue)
		{
			return configured.getValue() == null ? null : Expression.fromXML(ApplicationUser.DEFINITION, configured.getValue());
		}

		@Override
		public String toString(Object value)
		{
			return value == null ? null : ((Expression) value).toXML();
		}
	};

	/** The refs of the roles that may view or grant the group, separated by commas */
	private static final ConfigurableProperty<String> VIEW_ROLES = new ConfigurableProperty<String>("group", "viewRoles") {},
		GRANT_ROLES = new ConfigurableProperty<String>("group", "grantRoles") {};

	/** The attributes of the row that are not custom values */
	private static final List<String> CORE_ATTRIBUTES = Arrays.asList("id", "name", "ref", "applications", "personal", "rowLevelSecurityInferred", "creationDate",
		"modificationDate", "recordState");

	private boolean _base;

	/** The grants made by the class, by ref and property name ("Administration.allowed"); false for revoked */
	private final Map<String, Boolean> _grants = new HashMap<String, Boolean>();

	/** The row-level security by business object class name */
	private final Map<String, ObjectQuery<? extends Persistent>> _rowLevelSecurity = new LinkedHashMap<String, ObjectQuery<? extends Persistent>>();

	private final List<ObjectQuery<? extends Persistent>> _baseQueries = new ArrayList<ObjectQuery<? extends Persistent>>();

	/** The class names of the business objects the class of the group gives rights on */
	private final Set<String> _businessObjects = new LinkedHashSet<String>();

	/** The classes of the data actions granted, by ref */
	private final Map<String, Class<? extends DataAction>> _dataActions = new LinkedHashMap<String, Class<? extends DataAction>>();

	private final Set<Class<? extends Role>> _viewers = new LinkedHashSet<Class<? extends Role>>();

	private final Set<Class<? extends Role>> _granters = new LinkedHashSet<Class<? extends Role>>();

	private String _defaultModule;

	private String _defaultSubModule;

	private String _ownerAccountId;

	private PropertyCache _cache;

	/** The queries inserted by configured properties, null until read */
	private List<ObjectQuery<? extends Persistent>> _insertedQueries;

	/**
	 * Creates a base group, whose ref is "Default.Root." and the name.
	 * 
	 * @param name the name
	 */
	public Group(String name)
	{
		this(name, GROUP_ROOT + "." + name, true);
	}

	/**
	 * Creates a group.
	 * 
	 * @param name the name
	 * @param ref the ref
	 * @param base whether the group is defined by the program rather than by an administrator
	 */
	public Group(String name, String ref, boolean base)
	{
		setName(name);
		setRef(ref);
		_base = base;
	}

	// Group ..........................................................................................

	/** Whether the group is defined by the program; base groups cannot be deleted */
	public boolean isBase()
	{
		return _base;
	}

	/** Sets whether the group is defined by the program */
	protected void setBase(boolean base)
	{
		_base = base;
	}

	/** Whether this is the personal group of a user */
	public boolean isPersonal()
	{
		return Boolean.TRUE.equals(getValue(PERSONAL, false));
	}

	/** Whether the row-level security of the group is inferred */
	public boolean isRowLevelSecurityInferred()
	{
		return Boolean.TRUE.equals(getValue(ROW_LEVEL_SECURITY_INFERRED, false));
	}

	/** Whether the group belongs to an application account, whose users are all its members */
	public boolean isCustomerGroup()
	{
		return _ownerAccountId != null;
	}

	public GroupType getType()
	{
		return isRole() ? GroupType.ROLE : GroupType.GROUP;
	}

	/** Returns "Role" or "Group" */
	public String getTypeName()
	{
		return isRole() ? "Role" : "Group";
	}

	/** Sets the applications a role is for, unless its row names others */
	protected void setDefaultApplications(String applications)
	{
		setApplications(applications);
	}

	/**
	 * Returns the custom columns of the group (such as "EXTERNAL" or "UUID") with their values.
	 * 
	 * @return the values by column name
	 */
	public Map<String, Object> getCustomValues()
	{
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (AttributeDefinition attribute : DEFINITION.getAttributes())
		{
			if (attribute.getMapping() != null && !attribute.isReference() && !attribute.isCollection() && !CORE_ATTRIBUTES.contains(attribute.getName()))
			{
				values.put(attribute.getMapping().toUpperCase(), getValue(attribute, false));
			}
		}
		return values;
	}

	/**
	 * Returns the stored row of the group, loaded by the thread's persistence service (the same
	 * object on each call).
	 * 
	 * @return the row, <code>null</code> for a group not stored
	 */
	public AdfGroup getAdfGroup()
	{
		try
		{
			return getId() == null ? null : AdfGroup.findByKey(getId());
		}
		catch (NoSuchObjectException e)
		{
			throw new RMRuntimeException(e);
		}
	}

	/**
	 * Takes over the values of the stored row and reads its configured properties again when next
	 * needed.
	 * 
	 * @param adfGroup the row
	 */
	public void reloadFrom(AdfGroup adfGroup)
	{
		setId(adfGroup.getId());
		for (AttributeDefinition attribute : DEFINITION.getAttributes())
		{
			if (!attribute.isReference() && !attribute.isCollection() && attribute != DEFINITION.getKeyAttribute())
			{
				Object value = adfGroup.getValue(attribute, false);
				if (value != null || attribute != APPLICATIONS)
				{
					setValue(attribute, value, false);
				}
			}
		}
		ApplicationAccount owner = (ApplicationAccount) adfGroup.getValue(OWNER_ACCOUNT, false);
		_ownerAccountId = owner == null ? null : owner.getId();
		synchronized (this)
		{
			_cache = null;
			_insertedQueries = null;
		}
	}

	/**
	 * Returns the group as XML: its values and custom values as stored (where the group's form saves
	 * them), its rights on business objects ("permission" elements) and its configured properties
	 * ("property" elements).
	 * 
	 * @return the XML text
	 */
	public String toXML()
	{
		XMLDocument document = new XMLDocument();
		Element root = document.getRoot();
		root.setName("group");
		root.setAttribute("name", getName());
		root.setAttribute("ref", getRef());
		root.setAttribute("applications", getApplications());
		AdfGroup adfGroup = getAdfGroup();
		for (String column : getCustomValues().keySet())
		{
			Object value = (adfGroup == null ? this : adfGroup).getCustomValue(column);
			root.setAttribute(column.toLowerCase(), value == null ? null : value.toString());
		}
		for (String businessObject : _businessObjects)
		{
			Element permission = new Element("permission");
			permission.setAttribute("ref", businessObject);
			for (BooleanProperty right : RIGHTS)
			{
				permission.setAttribute(right.getName(), String.valueOf(Boolean.TRUE.equals(isGranted(businessObject, right))));
			}
			root.addChild(permission);
		}
		for (AdfConfiguredProperty configured : adfGroup == null ? Collections.<AdfConfiguredProperty> emptySet() : adfGroup.getConfiguredProperties())
		{
			Element property = new Element("property");
			property.setAttribute("componentType", configured.getComponentType());
			property.setAttribute("ref", configured.getRef());
			property.setAttribute("action", configured.getAction());
			property.setAttribute("name", configured.getName());
			property.setAttribute("baseValue", configured.getBaseValue());
			property.setAttribute("value", configured.getValue());
			root.addChild(property);
		}
		return document.toXML();
	}

	// Members .........................................................................................

	/**
	 * Returns the users assigned to the group (ApplicationUserGroup rows), read anew.
	 * 
	 * @return the users
	 */
	public List<ApplicationUser> getUsers()
	{
		List<ApplicationUser> users = new ArrayList<ApplicationUser>();
		for (ApplicationUserGroup userGroup : ApplicationUserGroup.select().where(ApplicationUserGroup.GROUP_REF.isEqualTo(getRef())).execute())
		{
			users.add(userGroup.getUser());
		}
		return users;
	}

	/**
	 * Returns the query of the members: the users assigned and those meeting the dynamic
	 * expression; all users for a default group.
	 * 
	 * @return the query
	 */
	public ObjectQuery<ApplicationUser> getUserQuery()
	{
		ObjectQuery<ApplicationUser> query = ApplicationUser.select();
		if (!isDefault())
		{
			Expression members = ApplicationUser.applicationUserGroups().groupRef().isEqualTo(getRef());
			query.where(members.or(getDynamicExpression()));
			query.setDistinct(true);
		}
		return query;
	}

	/**
	 * Whether a user is a member without being assigned: meets the dynamic expression, or works
	 * in the account of a customer group.
	 * 
	 * @param user the user
	 * @return true if so
	 */
	public boolean isDynamicMember(ApplicationUser user)
	{
		Expression expression = getDynamicExpression();
		if (expression != null && expression.evaluate(user))
		{
			return true;
		}
		ApplicationAccount account = _ownerAccountId == null ? null : user.getApplicationAccount();
		return account != null && _ownerAccountId.equals(account.getId());
	}

	/** Returns the condition users meet to be members without being assigned, or null */
	public Expression getDynamicExpression()
	{
		Expression expression = (Expression) getValue(getRef(), DYNAMIC_EXPRESSION, false);
		return expression == Expression.EVERYTHING ? null : expression;
	}

	/** Sets the condition users meet to be members without being assigned; saved with the next commit */
	public void setDynamicExpression(Expression expression)
	{
		if (expression == null)
		{
			unsetValue(getRef(), DYNAMIC_EXPRESSION, false);
		}
		else
		{
			getCache().setValue(getRef(), DYNAMIC_EXPRESSION, null, expression, false);
		}
	}

	// Who may view and grant the group ...............................................................

	/**
	 * Lets the holders of a role view the group.
	 * 
	 * @param role the class of the role
	 */
	public void grantView(Class<? extends Role> role)
	{
		_viewers.add(role);
	}

	/**
	 * Lets the holders of a role grant the group to users.
	 * 
	 * @param role the class of the role
	 */
	public void grantGrant(Class<? extends Role> role)
	{
		_granters.add(role);
	}

	/** Returns the refs of the roles that may view the group */
	public Collection<String> getViewRoleRefs()
	{
		return getRoleRefs(VIEW_ROLES, _viewers);
	}

	/** Returns the refs of the roles that may grant the group */
	public Collection<String> getGrantRoleRefs()
	{
		return getRoleRefs(GRANT_ROLES, _granters);
	}

	/** Sets the refs of the roles that may view the group; saved with the next commit */
	public void setViewRoleRefs(Collection<String> refs)
	{
		getCache().setValue(getRef(), VIEW_ROLES, null, String.join(",", refs), false);
	}

	/** Sets the refs of the roles that may grant the group; saved with the next commit */
	public void setGrantRoleRefs(Collection<String> refs)
	{
		getCache().setValue(getRef(), GRANT_ROLES, null, String.join(",", refs), false);
	}

	/** Whether the current user may see the group: an administrator, or a holder of a role that may */
	public boolean isViewable()
	{
		return isHeldByUser(getViewRoleRefs());
	}

	/** Whether the current user may grant the group to users */
	public boolean isGrantable()
	{
		return isHeldByUser(getGrantRoleRefs());
	}

	/** Whether the current user may configure the group: administrators only */
	public boolean isEditable()
	{
		Application app = Application.getInstance();
		return app == null || app.isAdministrator();
	}

	private Collection<String> getRoleRefs(ConfigurableProperty<String> property, Set<Class<? extends Role>> roles)
	{
		String stored = (String) getValue(getRef(), property, false);
		if (stored != null)
		{
			return StringUtil.toList(stored);
		}
		List<String> refs = new ArrayList<String>();
		for (Role role : GroupManager.getInstance().getRoles())
		{
			for (Class<? extends Role> roleClass : roles)
			{
				if (roleClass.isInstance(role) && !refs.contains(role.getRef()))
				{
					refs.add(role.getRef());
				}
			}
		}
		return refs;
	}

	private static boolean isHeldByUser(Collection<String> roleRefs)
	{
		Application app = Application.getInstance();
		ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
		if (app == null || manager == null || app.isAdministrator())
		{
			return true;
		}
		for (Group group : manager.getGroups())
		{
			if (roleRefs.contains(group.getRef()))
			{
				return true;
			}
		}
		return false;
	}

	// Grants .........................................................................................

	/**
	 * Grants a module; its sub-modules are granted one by one unless all are.
	 * 
	 * @param module the module
	 * @param allSubModules whether all its sub-modules are granted
	 */
	public void grantModule(Module module, boolean allSubModules)
	{
		grant(module.getRef(), MODULE, true);
		grant(module.getRef(), ALL_SUB_MODULES, allSubModules);
	}

	/** Grants a module with all its sub-modules */
	public void grantModule(Module module)
	{
		grantModule(module, true);
	}

	/** Makes a module the one shown first to the members */
	public void setDefaultModule(Module module)
	{
		_defaultModule = module.getRef();
	}

	/** Grants a sub-module */
	public void grantSubModule(SubModule subModule)
	{
		grant(subModule.getRef(), SUB_MODULE, true);
	}

	/** Takes a sub-module away, also when all the sub-modules of its module are granted */
	public void revokeSubModule(SubModule subModule)
	{
		grant(subModule.getRef(), SUB_MODULE, false);
	}

	/** Makes a sub-module the one selected first in its module */
	public void setDefaultSubModule(SubModule subModule)
	{
		_defaultSubModule = subModule.getRef();
	}

	/** Grants a data action on the business objects it acts on */
	public void grantDataAction(DataAction action)
	{
		String ref = getDataActionRef(action.getBusinessObjectDefinition(), action.getClass());
		grant(ref, DATA_ACTION, true);
		_dataActions.put(ref, action.getClass());
	}

	/** Grants a report, by its name */
	public void grantReport(ReportDefinition report)
	{
		grant("report." + report.getName().getUnTranslatedText(), REPORT, true);
	}

	public void grantCRUD(BusinessObjectDefinition<? extends Persistent> bod)
	{
		grant(bod, true, true, true, true);
	}

	public void grantRead(BusinessObjectDefinition<? extends Persistent> bod)
	{
		grant(bod, false, true, false, false);
	}

	public void grantReadUpdate(BusinessObjectDefinition<? extends Persistent> bod)
	{
		grant(bod, false, true, true, false);
	}

	public void grantCreateReadUpdate(BusinessObjectDefinition<? extends Persistent> bod)
	{
		grant(bod, true, true, true, false);
	}

	public void revokeCreate(BusinessObjectDefinition<? extends Persistent> bod)
	{
		grant(bod.getClassName(), CREATE, false);
	}

	/** Takes every right on a business object away */
	public void revokeAll(BusinessObjectDefinition<? extends Persistent> bod)
	{
		for (BooleanProperty right : RIGHTS)
		{
			grant(bod.getClassName(), right, false);
		}
		_rowLevelSecurity.remove(bod.getClassName());
	}

	/**
	 * Sets the query of the business objects the members may see (one per business object).
	 * 
	 * @param query the query, named
	 */
	public void setRowLevelSecurity(ObjectQuery<? extends Persistent> query)
	{
		query.setRowLevelSecurity(true);
		query.setBase(true);
		_rowLevelSecurity.put(query.getFrom().getClassName(), query);
	}

	/**
	 * Adds a named query that the tables of its business objects offer the members.
	 * 
	 * @param query the query
	 */
	public void addBaseQuery(ObjectQuery<? extends Persistent> query)
	{
		query.setBase(true);
		_baseQueries.add(query);
	}

	/**
	 * Returns the queries of the group: its row-level security and base queries, then those its
	 * configured properties insert.
	 * 
	 * @return the queries
	 */
	public List<ObjectQuery<? extends Persistent>> getQueries()
	{
		List<ObjectQuery<? extends Persistent>> queries = new ArrayList<ObjectQuery<? extends Persistent>>(_rowLevelSecurity.values());
		queries.addAll(_baseQueries);
		queries.addAll(getInsertedQueries());
		return queries;
	}

	/** Forgets the inserted queries after a configured query changed; they are created anew */
	void updateQuery(String ref, ConfigurableProperty<?> property, Object value)
	{
		synchronized (this)
		{
			_insertedQueries = null;
		}
	}

	/** Forgets the inserted queries after a configured query was deleted */
	void removeQuery(String ref)
	{
		synchronized (this)
		{
			_insertedQueries = null;
		}
	}

	/** The registry entries (inserted forms and tables) are created from the cache on demand */
	void refreshFormRegistryEntries()
	{
	}

	/** See {@link #refreshFormRegistryEntries()} */
	void refreshTableRegistryEntries()
	{
	}

	@SuppressWarnings("unchecked")
	private synchronized List<ObjectQuery<? extends Persistent>> getInsertedQueries()
	{
		if (_insertedQueries == null)
		{
			_insertedQueries = new ArrayList<ObjectQuery<? extends Persistent>>();
			for (Object query : createInstances(null, null, "query"))
			{
				_insertedQueries.add((ObjectQuery<? extends Persistent>) query);
			}
		}
		return _insertedQueries;
	}

	private void grant(BusinessObjectDefinition<? extends Persistent> bod, boolean create, boolean read, boolean update, boolean delete)
	{
		grant(bod.getClassName(), CREATE, create);
		grant(bod.getClassName(), READ, read);
		grant(bod.getClassName(), UPDATE, update);
		grant(bod.getClassName(), DELETE, delete);
	}

	private void grant(String ref, BooleanProperty property, boolean granted)
	{
		if (property.getComponentType().equals(READ.getComponentType()))
		{
			_businessObjects.add(ref);
		}
		_grants.put(ref + "." + property.getName(), granted);
	}

	// Answers, used by the security manager ..........................................................

	/**
	 * Returns the ref of a data action: the class name of its business objects, if any, a dot and
	 * the simple name of its class.
	 */
	public static String getDataActionRef(BusinessObjectDefinition<? extends Persistent> bod, Class<?> actionClass)
	{
		return (bod == null ? "" : bod.getClassName() + ".") + actionClass.getSimpleName();
	}

	/**
	 * Whether the group grants something: its configured value, else the grant of its class.
	 * 
	 * @return TRUE or FALSE, <code>null</code> if the group says nothing
	 */
	public Boolean isGranted(String ref, BooleanProperty property)
	{
		Object value = getValue(ref, property, false);
		return value != null ? (Boolean) value : _grants.get(ref + "." + property.getName());
	}

	/** Whether the class of the group grants or revokes something */
	boolean mentions(String ref, BooleanProperty property)
	{
		return _grants.containsKey(ref + "." + property.getName());
	}

	/** Returns the row-level security of a business object, the inserted one first; null if none */
	ObjectQuery<? extends Persistent> getRowLevelSecurity(BusinessObjectDefinition<? extends Persistent> bod)
	{
		ObjectQuery<? extends Persistent> rls = _rowLevelSecurity.get(bod.getClassName());
		for (ObjectQuery<? extends Persistent> query : getInsertedQueries())
		{
			if (query.isRowLevelSecurity() && query.getFrom() == bod)
			{
				rls = query;
			}
		}
		return rls;
	}

	/** Returns the classes of the data actions the class of the group grants, by ref */
	Map<String, Class<? extends DataAction>> getDataActions()
	{
		return _dataActions;
	}

	String getDefaultModule()
	{
		return _defaultModule;
	}

	String getDefaultSubModule()
	{
		return _defaultSubModule;
	}

	// Configured properties ..........................................................................

	synchronized PropertyCache getCache()
	{
		if (_cache == null)
		{
			List<String> keys = new ArrayList<String>();
			for (Map.Entry<String, Boolean> grant : _grants.entrySet())
			{
				if (grant.getValue())
				{
					keys.add(grant.getKey());
				}
			}
			// a row deleted meanwhile gives no configured properties
			List<AdfGroup> rows = getId() == null ? Collections.<AdfGroup> emptyList() : AdfGroup.select().where(ID.isEqualTo(getId())).execute();
			_cache = new PropertyCache(this, rows.isEmpty() ? Collections.<AdfConfiguredProperty> emptySet() : rows.get(0).getConfiguredProperties(), keys);
		}
		return _cache;
	}

	/**
	 * Returns the value the group configures for a property of a component.
	 * 
	 * @param configurable the component
	 * @param property the property
	 * @param returnUnconfiguredIfNotSet whether to return the component's own value when the group
	 *            sets none
	 * @return the value
	 */
	public Object getValue(Configurable configurable, ConfigurableProperty<?> property, boolean returnUnconfiguredIfNotSet)
	{
		return getCache().getValue(configurable, property, returnUnconfiguredIfNotSet);
	}

	/**
	 * Returns the value the group configures for a property of the component with a ref.
	 * 
	 * @param ref the ref of the component
	 * @param property the property
	 * @param returnUnconfiguredIfNotSet must be false: there is no component to ask
	 * @return the value, <code>null</code> if none
	 */
	public Object getValue(String ref, ConfigurableProperty<?> property, boolean returnUnconfiguredIfNotSet)
	{
		return getCache().getValue(ref, property, returnUnconfiguredIfNotSet);
	}

	/**
	 * Sets the value of a property of a component for the group; an inserted component (not a
	 * base one) keeps it in its factory. Saved with the next commit.
	 * 
	 * @return whether it was an insert
	 */
	public boolean setValue(Configurable configurable, ConfigurableProperty<?> property, Object value)
	{
		boolean insert = !configurable.isBase();
		setValue(configurable, property, value, insert);
		return insert;
	}

	/** Sets the value of a property of a component for the group; saved with the next commit */
	public void setValue(Configurable configurable, ConfigurableProperty<?> property, Object value, boolean insert)
	{
		getCache().setValue(configurable, property, value, insert);
	}

	/** Removes the value the group sets for a property of a component; saved with the next commit */
	public void unsetValue(String ref, ConfigurableProperty<?> property, boolean insert)
	{
		getCache().unsetValue(ref, property, insert);
	}

	/** Creates the components of a type the group inserted under a ref */
	public Collection<Object> createInstances(Configurable parent, String refPrefix, String componentType)
	{
		return getId() == null ? new ArrayList<Object>() : getCache().createInstances(parent, refPrefix, componentType);
	}

	ComponentProperties getComponentProperties(String componentType, String ref)
	{
		return getCache().getComponentProperties(componentType, ref);
	}

	void removeComponentProperties(String componentType, String ref)
	{
		getCache().removeComponentProperties(componentType, ref);
	}

	/**
	 * Saves the changed configured properties of the group.
	 * 
	 * @param refreshSecurityProfiles whether the queries the group inserts are to be created anew
	 * @return the changes saved, <code>null</code> if none
	 */
	public PendingChanges commit(boolean refreshSecurityProfiles)
	{
		try
		{
			PendingChanges changes = getCache().commit();
			// written by SQL: the row the session holds reads its configured properties again
			AdfGroup row = getAdfGroup();
			if (row != null)
			{
				row.refresh();
			}
			if (refreshSecurityProfiles)
			{
				synchronized (this)
				{
					_insertedQueries = null;
				}
			}
			return changes;
		}
		catch (PersistenceException e)
		{
			throw new RMRuntimeException(e);
		}
	}

	/** Drops the changed configured properties of the group not saved yet */
	public void rollback()
	{
		getCache().clearPendingChanges();
	}

	/** Saves the changed configured properties of the group, not the group's row */
	@Override
	public void commit() throws PersistenceException
	{
		commit(true);
	}
}
