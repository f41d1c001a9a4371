package com.jalvolio.metadata;

import com.jalvolio.config.BooleanProperty;
import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.config.component.MessageProperty;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.security.Group;
import com.jalvolio.ui.action.InsertAction;
import com.jalvolio.ui.app.DataActionManager;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The definition of a business object, read from its entry in the metadata files: the class of
 * its instances, its table, its key and its attributes. Each model class keeps its definition in
 * its <tt>DEFINITION</tt> constant.<br>
 * <br>
 * The class name of a definition, under which the {@link MetadataManager} knows it, may differ
 * from the class of its instances: the definition <tt>com.jalvolio.model.State</tt> has instances
 * of its subclass <tt>com.jalvolio.model.mdm.State</tt>. Only the class name is serialized, and a
 * deserialized definition resolves to the one of the metadata.<br>
 * <br>
 * A definition is a {@link Configurable} component of type "businessObject" whose ref is its class
 * name; its properties are those its configuration can be exported with.
 *
 * @param <T> the class of the instances
 */
public class BusinessObjectDefinition<T extends Persistent> extends Type implements Configurable
{

    /** The plural of the name shown to users. */
    public static final MessageProperty PLURAL = new MessageProperty("businessObject", "plural");

    /** The table holding the business objects. */
    public static final ConfigurableProperty<String> TABLE_MAPPING = new ConfigurableProperty<String>("businessObject", "tableMapping")
    {
    };

    /** The sequence the keys are taken from. */
    public static final ConfigurableProperty<String> SEQUENCE_GENERATOR_VALUE = new ConfigurableProperty<String>("businessObject", "sequenceGeneratorValue")
    {
    };

    /** How keys are generated; set only by configuration. */
    public static final ConfigurableProperty<String> SEQUENCE_GENERATOR_TYPE = new ConfigurableProperty<String>("businessObject", "sequenceGeneratorType")
    {
    };

    /** The class that displays a business object; set only by configuration. */
    public static final ConfigurableProperty<String> DISPLAY_IMPL = new ConfigurableProperty<String>("businessObject", "displayImpl")
    {
    };

    /** The class that displays a business object in a tree; set only by configuration. */
    public static final ConfigurableProperty<String> TREE_DISPLAY_IMPL = new ConfigurableProperty<String>("businessObject", "treeDisplayImpl")
    {
    };

    /** The most rows a table of the business objects downloads; set only by configuration. */
    public static final ConfigurableProperty<String> DOWNLOAD_LIMIT = new ConfigurableProperty<String>("businessObject", "downloadLimit")
    {
    };

    /** Whether deletes remove rows instead of marking them deleted. */
    public static final BooleanProperty PHYSICAL_DELETE = new BooleanProperty("businessObject", "physicalDelete");

    /** Whether tickets are kept for the business objects; set only by configuration. */
    public static final BooleanProperty ENABLE_TICKETS = new BooleanProperty("businessObject", "enableTickets");

    private final transient String _implementationClassName;
    private final transient String _tableMapping;
    private final transient Message _plural;
    private final transient Map<String, AttributeDefinition> _attributes = new LinkedHashMap<String, AttributeDefinition>();
    private transient String _keyAttributeName;
    private transient String _sequenceName;
    private transient String _searchType;
    private final transient Set<String> _options = new HashSet<String>();
    private final transient List<String> _expansionAttributeNames = new ArrayList<String>();
    private final transient List<String> _uniqueAttributeNames = new ArrayList<String>();

    private transient String _discriminatorAttributeName;

    private transient Object _discriminatorValue;
    private transient Class<T> _javaClass;

    /**
     * Creates a definition without attributes; the metadata manager adds them.
     *
     * @param className               the class name under which the definition is known
     * @param implementationClassName the class of the instances
     * @param tableMapping            the table, <code>null</code> for an object without one
     * @param name                    the name shown to users
     * @param plural                  the plural of the name
     */
    protected BusinessObjectDefinition(String className, String implementationClassName, String tableMapping, Message name, Message plural)
    {
        super(className, name);
        _implementationClassName = implementationClassName;
        _tableMapping = tableMapping;
        _plural = plural;
    }

    /**
     * Returns the definition of a business object.
     *
     * @param className the class name of the definition
     *
     * @return the definition, <code>null</code> if there is none
     */
    @SuppressWarnings("unchecked")
    public static BusinessObjectDefinition<? extends Persistent> getInstance(String className)
    {
        Type type = MetadataManager.getInstance().getType(className);
        return type instanceof BusinessObjectDefinition ? (BusinessObjectDefinition<? extends Persistent>) type : null;
    }

    /**
     * Returns the class name without its package, for example "Address".
     *
     * @return the simple name
     */
    public String getSimpleName()
    {
        return getClassName().substring(getClassName().lastIndexOf('.') + 1);
    }

    /**
     * Returns the name of the icon of the business objects: the simple name in lower case.
     *
     * @return the icon name
     */
    public String getIconPath()
    {
        return getSimpleName().toLowerCase();
    }

    /**
     * Returns "businessObject".
     */
    public String getComponentType()
    {
        return "businessObject";
    }

    /**
     * Returns the class name.
     */
    public String getRef()
    {
        return getClassName();
    }

    /**
     * Returns the value of a property: definitions come from the metadata files, so this is the
     * unconfigured value.
     */
    public Object getValue(ConfigurableProperty<?> property)
    {
        return getUnconfiguredValue(property);
    }

    /**
     * Returns what the metadata gives for a property: the class name, name, plural, table,
     * sequence and whether deletes are physical; <code>null</code> for the others.
     */
    public Object getUnconfiguredValue(ConfigurableProperty<?> property)
    {
        if (property == CLASS_NAME)
        {
            return getClassName();
        }
        if (property == NAME)
        {
            return getName();
        }
        if (property == PLURAL)
        {
            return _plural;
        }
        if (property == TABLE_MAPPING)
        {
            return _tableMapping;
        }
        if (property == SEQUENCE_GENERATOR_VALUE)
        {
            return _sequenceName;
        }
        return property == PHYSICAL_DELETE ? !isAttributeDefined("recordState") : null;
    }

    /**
     * Does nothing: definitions come from the metadata files.
     */
    public void setCreatedByGroupRef(String groupRef)
    {
    }

    /**
     * Returns the class of the instances.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Class<T> getJavaClass()
    {
        if (_javaClass == null)
        {
            try
            {
                _javaClass = (Class<T>) Class.forName(_implementationClassName);
            }
            catch (ClassNotFoundException e)
            {
                throw new RMRuntimeException(e);
            }
        }
        return _javaClass;
    }

    /**
     * Returns the plural of the name shown to users, for example "Addresses".
     *
     * @return the plural
     */
    public Message getPlural()
    {
        return _plural;
    }

    /**
     * Returns the description of the business object.
     *
     * @return <code>null</code>, the metadata holds no descriptions
     */
    public Message getDescription()
    {
        return null;
    }

    /**
     * Returns the table holding the business objects.
     *
     * @return the table name
     */
    public String getTableMapping()
    {
        return _tableMapping;
    }

    /**
     * Returns the name of the sequence the keys of new objects are taken from.
     *
     * @return the sequence name, by default the table name followed by <tt>_SEQ</tt>
     */
    public String getSequenceName()
    {
        return _sequenceName != null ? _sequenceName : _tableMapping + "_SEQ";
    }

    void setSequenceName(String sequenceName)
    {
        _sequenceName = sequenceName;
    }

    /**
     * Returns the attribute whose values identify the business objects.
     *
     * @return the key attribute
     */
    public AttributeDefinition getKeyAttribute()
    {
        return _attributes.get(_keyAttributeName);
    }

    /**
     * Returns the attributes whose values identify the business objects: the key attribute.
     *
     * @return the key attributes
     */
    public List<AttributeDefinition> getKeyAttributes()
    {
        return Collections.singletonList(getKeyAttribute());
    }

    void setKeyAttributeName(String keyAttributeName)
    {
        _keyAttributeName = keyAttributeName;
    }

    /**
     * Returns the attributes the metadata defines, in the order it gives them.
     *
     * @return the attributes
     */
    public List<AttributeDefinition> getAttributes()
    {
        return Collections.unmodifiableList(new ArrayList<AttributeDefinition>(_attributes.values()));
    }

    void addAttribute(AttributeDefinition attribute)
    {
        _attributes.put(attribute.getName(), attribute);
    }

    /**
     * Whether an attribute, or a path of attributes joined with dots, is defined.
     *
     * @param name the name, for example <tt>supplier.companyName</tt>
     *
     * @return <code>true</code> if every attribute on the path is defined
     */
    public boolean isAttributeDefined(String name)
    {
        BusinessObjectDefinition<?> definition = this;
        String[] names = name.split("\\.");
        for (int i = 0; i < names.length; i++)
        {
            AttributeDefinition attribute = definition == null ? null : definition._attributes.get(names[i]);
            if (attribute == null)
            {
                return false;
            }
            if (i < names.length - 1)
            {
                Type type = attribute.getType();
                definition = type instanceof BusinessObjectDefinition ? (BusinessObjectDefinition<?>) type : null;
            }
        }
        return true;
    }

    /**
     * Returns an attribute, or for names joined with dots the path through them, for example
     * <tt>supplier.companyName</tt>.
     *
     * @param name the name
     *
     * @return the {@link AttributeDefinition}, or for a name with dots the {@link AttributePath}
     *
     * @throws RMRuntimeException if an attribute on the way is not defined
     */
    public Attribute getAttribute(String name)
    {
        if (name.indexOf('.') < 0)
        {
            return getAttributeDefinition(name);
        }
        AttributePath path = new AttributePath();
        BusinessObjectDefinition<?> definition = this;
        for (String step : name.split("\\."))
        {
            if (definition == null)
            {
                throw new RMRuntimeException("Attribute '" + name + "' is not defined for " + getClassName());
            }
            AttributeDefinition attribute = definition.getAttributeDefinition(step);
            path = new AttributePath(path, attribute);
            Type type = attribute.getType();
            definition = type instanceof BusinessObjectDefinition ? (BusinessObjectDefinition<?>) type : null;
        }
        return path;
    }

    /**
     * Returns an attribute definition.
     *
     * @param name the name of the attribute, without dots
     *
     * @return the attribute definition
     *
     * @throws RMRuntimeException if the attribute is not defined
     */
    public AttributeDefinition getAttributeDefinition(String name)
    {
        AttributeDefinition attribute = _attributes.get(name);
        if (attribute == null)
        {
            throw new RMRuntimeException("Attribute '" + name + "' is not defined for " + getClassName());
        }
        return attribute;
    }

    /**
     * Whether the business object is one of those offered on their own, rather than only as part
     * of another one (metadata option <tt>topLevel</tt>).
     *
     * @return <code>true</code> for a top-level business object
     */
    public boolean isTopLevel()
    {
        return _options.contains("topLevel");
    }

    /**
     * Whether business objects of this definition can be uploaded from files (metadata option
     * <tt>batchUploadable</tt>).
     *
     * @return <code>true</code> if they can
     */
    public boolean isBatchUploadable()
    {
        return _options.contains("batchUploadable");
    }

    /**
     * Whether business objects of this definition are kept in the search index (metadata option
     * <tt>searchable</tt>).
     *
     * @return <code>true</code> if they are
     */
    public boolean isSearchable()
    {
        return _options.contains("searchable");
    }

    void addOption(String option)
    {
        _options.add(option);
    }

    /**
     * The attribute whose value tells this business object's rows from those of the others that
     * share its table, or <code>null</code> when the table is its own.
     *
     * @return the attribute's definition, or <code>null</code>
     */
    public AttributeDefinition getDiscriminatorAttribute()
    {
        return _discriminatorAttributeName == null ? null : getAttributeDefinition(_discriminatorAttributeName);
    }

    /**
     * The value of the discriminator attribute in this business object's rows.
     *
     * @return the value, or <code>null</code>
     */
    public Object getDiscriminatorValue()
    {
        return _discriminatorValue;
    }

    void setDiscriminator(String attributeName, Object value)
    {
        _discriminatorAttributeName = attributeName;
        _discriminatorValue = value;
    }

    /**
     * Whether a reference to this business object is written to files as the values of its
     * expansion attributes rather than as one text.
     *
     * @return <code>true</code> if the metadata gives expansion attributes
     */
    public boolean expands()
    {
        return !_expansionAttributeNames.isEmpty();
    }

    /**
     * Returns the attributes a reference to this business object is written to files as.
     *
     * @return the expansion attributes, empty if it does not expand
     */
    public List<Attribute> getExpansionAttributes()
    {
        List<Attribute> attributes = new ArrayList<Attribute>();
        for (String name : _expansionAttributeNames)
        {
            attributes.add(getAttribute(name));
        }
        return attributes;
    }

    void addExpansionAttributeName(String name)
    {
        _expansionAttributeNames.add(name);
    }

    /**
     * Returns the attributes whose value no two business objects in use may share.
     *
     * @return the unique attributes
     */
    public List<AttributeDefinition> getUniqueAttributes()
    {
        List<AttributeDefinition> attributes = new ArrayList<AttributeDefinition>();
        for (String name : _uniqueAttributeNames)
        {
            attributes.add(getAttributeDefinition(name));
        }
        return attributes;
    }

    void addUniqueAttributeName(String name)
    {
        _uniqueAttributeNames.add(name);
    }

    /**
     * Returns the type of search index entries of the business object, which the search index
     * builder sets.
     *
     * @return the search type, <code>null</code> until set
     */
    public String getSearchType()
    {
        return _searchType;
    }

    /**
     * Sets the type of search index entries of the business object.
     *
     * @param searchType the search type
     */
    public void setSearchType(String searchType)
    {
        _searchType = searchType;
    }

    /**
     * Creates a new, unsaved instance, in use (record state 0) if the objects have a record state.
     *
     * @return the instance
     */
    public T newInstance()
    {
        try
        {
            Constructor<T> constructor = getJavaClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            if (isAttributeDefined("recordState"))
            {
                object.setValue(getAttribute("recordState"), Integer.valueOf(0), false);
            }
            return object;
        }
        catch (ReflectiveOperationException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Creates the table that lists the business objects (a <tt>com.jalvolio.ui.table.BaseTable</tt>):
     * the table class of the business object, found by name from the class of its instances, then
     * of the definition, <tt>com.jalvolio.model[.sub].Name</tt> giving
     * <tt>com.jalvolio.app[.sub].&lt;name, or its last word, in lower case&gt;.NameTable</tt>, else
     * <tt>com.jalvolio.app[.sub].NameTable</tt>, <tt>com.jalvolio.app[.sub].datarule.NameTable</tt> or
     * <tt>com.jalvolio.app.gateway[.sub].NameTable</tt> (as the forms are found); without one, a
     * <tt>BaseTable</tt> of the definition. The user interface is found by name, so that the
     * metadata does not depend on it.
     *
     * @param <U> the class of the table, <tt>BaseTable</tt> or a subclass
     *
     * @return the table
     *
     * @throws RMRuntimeException if the table cannot be created
     */
    @SuppressWarnings("unchecked")
    public <U> U createDefaultTable()
    {
        Class<?> tableClass = null;
        for (String className : new String[] { _implementationClassName, getClassName() })
        {
            int model = className.indexOf(".model.");
            if (tableClass != null || model < 0)
            {
                continue;
            }
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            String app = className.substring(0, model) + ".app" + className.substring(model + ".model".length(), className.lastIndexOf('.') + 1);
            String words = MetadataManager.toWords(simpleName).toLowerCase();
            for (String candidate : new String[] { simpleName.toLowerCase() + ".", words.substring(words.lastIndexOf(' ') + 1) + ".", "", "datarule." })
            {
                if (tableClass == null)
                {
                    tableClass = findClass(app + candidate + simpleName + "Table");
                }
            }
            if (tableClass == null)
            {
                tableClass = findClass(app.replace(".app.", ".app.gateway.") + simpleName + "Table");
            }
        }
        try
        {
            // Else a table named without the first word of the name, if it lists these objects
            // (SupplierPhoneNumber: app.mdm.phonenumber.PhoneNumberTable)
            String className = getClassName();
            String words = MetadataManager.toWords(className.substring(className.lastIndexOf('.') + 1));
            if (tableClass == null && className.contains(".model.") && words.indexOf(' ') > 0)
            {
                String rest = className.substring(className.lastIndexOf('.') + 1 + words.indexOf(' '));
                Class<?> restClass = findClass(className.substring(0, className.indexOf(".model.")) + ".app"
                    + className.substring(className.indexOf(".model.") + ".model".length(), className.lastIndexOf('.') + 1) + rest.toLowerCase() + "." + rest + "Table");
                Object table = restClass == null ? null : newInstance(restClass);
                if (table != null && restClass.getMethod("getBusinessObjectDefinition").invoke(table) == this)
                {
                    return (U) table;
                }
            }
            if (tableClass == null)
            {
                return (U) Class.forName("com.jalvolio.ui.table.BaseTable").getConstructor(BusinessObjectDefinition.class).newInstance(this);
            }
            return (U) newInstance(tableClass);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Creates the form of the business objects (a <tt>com.jalvolio.ui.form.BaseForm</tt>), without
     * an object: the one <tt>com.jalvolio.ui.app.FormManager</tt> finds for the definition.
     *
     * @param <U> the class of the form, <tt>BaseForm</tt> or a subclass
     *
     * @return the form
     */
    public <U> U createDefaultForm()
    {
        return invokeFormManager("createDefaultForm", new Class<?>[0]);
    }

    /**
     * Creates the form of the business objects showing an object, for viewing (see
     * {@link #createDefaultForm()}).
     *
     * @param object the object
     * @param <U> the class of the form, <tt>BaseForm</tt> or a subclass
     *
     * @return the form
     */
    public <U> U createForm(Persistent object)
    {
        return invokeFormManager("createForm", new Class<?>[] { Persistent.class, boolean.class }, object, Boolean.FALSE);
    }

    /*
     * Calls a method of the form manager of this definition; the user interface is found by name
     */
    @SuppressWarnings("unchecked")
    private <U> U invokeFormManager(String method, Class<?>[] parameterTypes, Object... arguments)
    {
        try
        {
            Class<?> formManager = Class.forName("com.jalvolio.ui.app.FormManager");
            Object manager = formManager.getMethod("getFormManager", BusinessObjectDefinition.class).invoke(null, this);
            return (U) formManager.getMethod(method, parameterTypes).invoke(manager, arguments);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RMRuntimeException(e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Creates the insert action of the business objects, which tells whether the current user may
     * create them.
     *
     * @return the action
     */
    public InsertAction createInsertAction()
    {
        return DataActionManager.getDataActionManager(this).createInsert();
    }

    /**
     * Creates a data action on the business objects (a <tt>com.jalvolio.ui.action.DataAction</tt>),
     * through its constructor taking the definition if it has one, else through its constructor
     * without arguments.
     *
     * @param actionClass the class of the action
     * @param <U> the class of the action
     *
     * @return the action
     *
     * @throws RMRuntimeException if the action cannot be created
     */
    public <U> U createDataAction(Class<U> actionClass)
    {
        try
        {
            return newInstance(actionClass);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /*
     * Creates an instance of a class of the user interface through its constructor taking this
     * definition, else its constructor without arguments
     */
    private <U> U newInstance(Class<U> uiClass) throws ReflectiveOperationException
    {
        for (Constructor<?> constructor : uiClass.getDeclaredConstructors())
        {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length == 1 && parameters[0].isAssignableFrom(BusinessObjectDefinition.class))
            {
                constructor.setAccessible(true);
                return uiClass.cast(constructor.newInstance(this));
            }
        }
        Constructor<U> constructor = uiClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /*
     * Returns a class, or null if there is none of that name
     */
    private static Class<?> findClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    /**
     * Returns a query for the business objects, which hides logically deleted ones.
     *
     * @return the query
     */
    public ObjectQuery<T> select()
    {
        return new ObjectQuery<T>(this);
    }

    /**
     * Whether the current user may use the business objects at all: whether the roles of the user
     * let the user read them.
     *
     * @return <code>true</code> if the user may use them, also when no user is logged in
     */
    public boolean isAllowed()
    {
        ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
        return manager == null || manager.isAllowed(this, Group.READ);
    }

    /**
     * Returns a new query for the business objects the current user may see: the row-level
     * security of the user's roles, else all of them, named "All ...".
     *
     * @return the query
     */
    public ObjectQuery<T> getRowLevelSecurity()
    {
        ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
        if (manager != null)
        {
            return manager.getRowLevelSecurity(this);
        }
        ObjectQuery<T> query = select();
        query.setName(Message.ALL_OBJECTS.args(_plural));
        query.setRowLevelSecurity(true);
        return query;
    }

    /**
     * Returns the security manager that limits the business objects to the application account
     * (dataset) the user works in: that of the current user, for business objects that belong to
     * an account (an attribute <tt>ownerAccount</tt>).
     *
     * @return the security manager, <code>null</code> for business objects of no account or when
     *         no user is logged in
     */
    public ApplicationSecurityManager getSecurityManager()
    {
        return isAttributeDefined("ownerAccount") ? ApplicationSecurityManager.getInstance() : null;
    }

    /**
     * Returns the business object with a key, also when it is logically deleted.
     *
     * @param key the key
     *
     * @return the business object
     *
     * @throws NoSuchObjectException if there is none
     */
    @SuppressWarnings("unchecked")
    public T findByKey(Serializable key) throws NoSuchObjectException
    {
        ObjectQuery<T> query = select();
        query.setShowLogicalDeletes(true);
        List<T> objects = query.where(getKeyAttribute().isEqualTo(getKeyAttribute().getType().toValue(key))).execute();
        if (objects.isEmpty())
        {
            throw new NoSuchObjectException((Class<? extends Persistent>) getJavaClass(), "[" + key + "]");
        }
        return objects.get(0);
    }

    /**
     * Converts a business object or a key to the business object.
     *
     * @throws IllegalArgumentException if there is no business object with the key
     */
    @Override
    public Object toValue(Object value)
    {
        if (value == null || value instanceof Persistent)
        {
            return value;
        }
        if (value.toString().trim().length() == 0)
        {
            return null;
        }
        try
        {
            return findByKey((Serializable) value);
        }
        catch (NoSuchObjectException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Resolves a deserialized definition to the one of the metadata.
     *
     * @return the definition of the metadata
     *
     * @throws ObjectStreamException never
     */
    private Object readResolve() throws ObjectStreamException
    {
        return MetadataManager.getInstance().getType(getClassName());
    }
}
