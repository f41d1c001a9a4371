package com.jalvolio.model.mdm;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.mdm.matching.MatchingAlgorithm;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.util.ClassUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A source of supplier master data: the "Master" data source, one per suite application, and the
 * discovery providers. For each kind of business object it holds (its data source objects) it
 * says how it takes part: 1 publishes to and subscribes to the master data, 2 only subscribes,
 * 3 only publishes.
 */
public class DataSource extends com.jalvolio.model.DataSource {

	/** Constructor */
	protected DataSource() {
	}

	/** Attribute for the persistent field {@link #getDisplayName()} */
	public static final Attribute DISPLAY_NAME = DEFINITION.getAttribute("displayName");

	/** Attribute for the persistent field {@link #isIsSystem()} */
	public static final Attribute IS_SYSTEM = DEFINITION.getAttribute("isSystem");

	/** Attribute for the persistent field {@link #getObjects()} */
	public static final Attribute OBJECTS = DEFINITION.getAttribute("objects");

	/** Attribute for the persistent field {@link #getRules()} */
	public static final Attribute RULES = DEFINITION.getAttribute("rules");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Get the value of the persistent field stored in the attribute {@link #DISPLAY_NAME} */
	public String getDisplayName() {
		return (String) getValue(DISPLAY_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DISPLAY_NAME} */
	public void setDisplayName(final String displayName) {
		setValue(DISPLAY_NAME, displayName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #IS_SYSTEM} */
	public Boolean isIsSystem() {
		return (Boolean) getValue(IS_SYSTEM, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #IS_SYSTEM} */
	public void setIsSystem(final Boolean isSystem) {
		setValue(IS_SYSTEM, isSystem, false);
	}

	/** Get the objects of the collection stored in the attribute {@link #OBJECTS} */
	@SuppressWarnings("unchecked")
	public Set<DataSourceObject> getObjects() {
		return (Set<DataSourceObject>) getValue(OBJECTS, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}
	/** The name of the master data source */
	public static final String MASTER = "Master";

	/** Subscription option: the data source publishes to and subscribes to the master data */
	private static final int PUBLISH_AND_SUBSCRIBE = 1;

	/** Subscription option: the data source only subscribes to the master data */
	private static final int SUBSCRIBE_ONLY = 2;

	/** Subscription option: the data source only publishes to the master data */
	private static final int PUBLISH_ONLY = 3;

	/** Whether this is the master data source */
	public boolean isMaster() {
		return MASTER.equals(getName());
	}

	/**
	 * Whether this is an external data source, such as a discovery provider: neither the master
	 * nor the data source of an internal application.
	 */
	public boolean isExternal() {
		return !isMaster() && !Boolean.TRUE.equals(isIsInternal());
	}

	/**
	 * The data source objects in use: those of {@link #getObjects()} not deleted, also before the
	 * deletes are written.
	 */
	public Set<DataSourceObject> getValidObjects() {
		Set<DataSourceObject> validObjects = new LinkedHashSet<DataSourceObject>();
		for (DataSourceObject object : getObjects()) {
			Integer recordState = object.getRecordState();
			if (recordState == null || recordState.intValue() == 0) {
				validObjects.add(object);
			}
		}
		return validObjects;
	}

	/** The data source object in use for a class of business objects, null if there is none */
	public DataSourceObject getObject(String businessObjectClassName) {
		for (DataSourceObject object : getValidObjects()) {
			if (businessObjectClassName.equals(object.getBusinessObjectClassName())) {
				return object;
			}
		}
		return null;
	}

	/**
	 * How this data source takes part in the master data of a kind of business object: 1 publish
	 * and subscribe, 2 subscribe only, 3 publish only; -1 when it does not.
	 */
	public int getSubscriptionOption(BusinessObjectDefinition<? extends Persistent> definition) {
		DataSourceObject object = getObject(definition.getClassName());
		if (object == null || object.getSubscriptionOption() == null) {
			return -1;
		}
		return object.getSubscriptionOption().intValue();
	}

	/**
	 * The matching algorithm this data source names for a kind of business object; null if it
	 * names none.
	 */
	public MatchingAlgorithm getMatchingAlgorithm(BusinessObjectDefinition<? extends Persistent> definition) {
		DataSourceObject object = getObject(definition.getClassName());
		if (object == null || object.getMatchingAlgorithmClassName() == null) {
			return null;
		}
		try {
			return (MatchingAlgorithm) ClassUtil.newInstance(object.getMatchingAlgorithmClassName());
		} catch (RMException e) {
			throw new RMRuntimeException(e);
		}
	}

	/**
	 * Whether this data source only subscribes to the master data of a kind of business objects
	 * (option 2), so that its own objects of that kind are copies it must not change.
	 */
	public boolean isSubscribeOnly(BusinessObjectDefinition<? extends Persistent> definition) {
		return getSubscriptionOption(definition) == SUBSCRIBE_ONLY;
	}

	/** The rules of this data source whose status is "Active", in the order they were created */
	public List<DataSourceRule> getActiveRules() {
		return DataSourceRule.select().where(DataSourceRule.DATA_SOURCE.isEqualTo(this)
				.and(DataSourceRule.STATUS.isEqualTo(DataSourceRule.STATUS_ACTIVE))).orderBy(DataSourceRule.ID).execute();
	}

	/** Whether this data source has active rules */
	public boolean hasActiveRules() {
		return !getActiveRules().isEmpty();
	}

	/** The master data source; null if there is none */
	public static DataSource getMaster() {
		return findByName(MASTER);
	}

	/** The data source in use with a name; null if there is none */
	public static DataSource findByName(String name) {
		ObjectList<com.jalvolio.model.DataSource> dataSources = select().where(NAME.isEqualTo(name)).execute();
		return dataSources.isEmpty() ? null : (DataSource) dataSources.get(0);
	}

	/**
	 * The data sources in use, other than the master, that take part in the master data of a kind
	 * of business object: all of them, or only those that receive the master data (options 1
	 * and 2). Ordered by name.
	 */
	public static List<DataSource> getDataSourcesWithSubscriptionOptions(BusinessObjectDefinition<? extends Persistent> definition,
			boolean subscribersOnly) {
		return getDataSourcesWithSubscriptionOptions(definition, subscribersOnly, false);
	}

	/**
	 * As {@link #getDataSourcesWithSubscriptionOptions(BusinessObjectDefinition, boolean)}, with the
	 * master data source first when asked.
	 */
	public static List<DataSource> getDataSourcesWithSubscriptionOptions(BusinessObjectDefinition<? extends Persistent> definition,
			boolean subscribersOnly, boolean includeMaster) {
		List<Integer> options = subscribersOnly ? Arrays.asList(PUBLISH_AND_SUBSCRIBE, SUBSCRIBE_ONLY)
				: Arrays.asList(PUBLISH_AND_SUBSCRIBE, SUBSCRIBE_ONLY, PUBLISH_ONLY);
		List<DataSource> dataSources = getDataSources(definition, options);
		if (includeMaster) {
			DataSource master = getMaster();
			if (master != null) {
				dataSources.add(0, master);
			}
		}
		return dataSources;
	}

	/**
	 * The supplier data sources whose suite application the current user has enabled, ordered by
	 * name, with the master data source first when asked.
	 */
	@SuppressWarnings("unchecked")
	public static List<DataSource> getUserEnabledDataSources(boolean includeMaster) {
		List<Long> ids = (List<Long>) GatewayRuntimeParameter.USER_ENLABLED_DATASOURCE_IDS.resolve();
		List<DataSource> dataSources = new ArrayList<DataSource>();
		for (com.jalvolio.model.DataSource dataSource : select().where(ID.isContainedIn(ids)).orderBy(NAME).execute()) {
			dataSources.add((DataSource) dataSource);
		}
		DataSource master = getMaster();
		if (includeMaster && master != null) {
			dataSources.add(0, master);
		}
		return dataSources;
	}

	/**
	 * The data sources in use that publish a kind of business object to the master data: the
	 * master data source first, then those with option 1 or 3, ordered by name.
	 */
	public static List<DataSource> getDataSourcesWithPublishOption(BusinessObjectDefinition<? extends Persistent> definition) {
		List<DataSource> dataSources = getDataSources(definition, Arrays.asList(PUBLISH_AND_SUBSCRIBE, PUBLISH_ONLY));
		DataSource master = getMaster();
		if (master != null) {
			dataSources.add(0, master);
		}
		return dataSources;
	}

	/*
	 * Returns the data sources in use, other than the master, with an object in use for a kind of
	 * business object whose subscription option is one of those given, ordered by name
	 */
	private static List<DataSource> getDataSources(BusinessObjectDefinition<? extends Persistent> definition, List<Integer> options) {
		List<DataSource> dataSources = new ArrayList<DataSource>();
		for (com.jalvolio.model.DataSource dataSource : select().orderBy(NAME).execute()) {
			DataSource ds = (DataSource) dataSource;
			if (!ds.isMaster() && options.contains(ds.getSubscriptionOption(definition))) {
				dataSources.add(ds);
			}
		}
		return dataSources;
	}

	/**
	 * Creates and saves a data source of the system (not deletable by users) and returns its key.
	 *
	 * @param name        the name, which identifies it
	 * @param displayName the name shown
	 * @param aaId        the key of the application account owning it
	 * @param isInternal  whether it is the data source of an internal application
	 */
	public static long createDataSource(String name, String displayName, String aaId, boolean isInternal) {
		DataSource dataSource = (DataSource) DEFINITION.newInstance();
		dataSource.setName(name);
		dataSource.setDisplayName(displayName);
		dataSource.setIsInternal(isInternal);
		dataSource.setIsSystem(true);
		dataSource.setValue(OWNER_ACCOUNT, aaId);
		try {
			dataSource.commit();
		} catch (PersistenceException e) {
			throw new RMRuntimeException(e);
		}
		return dataSource.getId().longValue();
	}

	/**
	 * Creates and saves how a data source takes part in the master data of a class of business
	 * objects.
	 *
	 * @param dataSourceId        the key of the data source
	 * @param businessObjectClass the class of the business objects
	 * @param subscriptionOption  1 publish and subscribe, 2 subscribe only, 3 publish only
	 * @param uniqueAttributes    the names of the attributes, joined with commas, that identify an
	 *                            object of the data source; may be null
	 * @param trustedAttributes   the names of the attributes, joined with commas, whose values are
	 *                            taken from the data source; may be null
	 */
	public static void createDataSourceObject(long dataSourceId, Class<? extends Persistent> businessObjectClass, int subscriptionOption,
			String uniqueAttributes, String trustedAttributes) {
		DataSourceObject object = DataSourceObject.DEFINITION.newInstance();
		object.setValue(DataSourceObject.DATA_SOURCE, Long.valueOf(dataSourceId));
		object.setBusinessObjectClassName(businessObjectClass.getName());
		object.setSubscriptionOption(subscriptionOption);
		object.setUniqueAttributes(uniqueAttributes);
		object.setTrustedAttributes(trustedAttributes);
		try {
			object.commit();
		} catch (PersistenceException e) {
			throw new RMRuntimeException(e);
		}
	}

	/**
	 * The data source with a name; when there is none, a new external data source is created for
	 * the account of the master data source, publishing (option 3) the business objects of a kind
	 * with the trusted attributes given.
	 */
	public static DataSource getOrCreateDataSource(String name, BusinessObjectDefinition<? extends Persistent> definition,
			String trustedAttributes) {
		DataSource dataSource = findByName(name);
		if (dataSource == null) {
			ApplicationAccount account = getMaster().getOwnerAccount();
			long dataSourceId = createDataSource(name, name, account.getId(), false);
			createDataSourceObject(dataSourceId, definition.getJavaClass(), PUBLISH_ONLY, null, trustedAttributes);
			try {
				dataSource = (DataSource) findByKey(dataSourceId);
			} catch (NoSuchObjectException e) {
				throw new RMRuntimeException(e);
			}
		}
		return dataSource;
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getDisplayName() != null ? getDisplayName() : getName();
	}
}
