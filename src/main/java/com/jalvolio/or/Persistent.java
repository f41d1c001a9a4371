package com.jalvolio.or;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.security.Group;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A business object: an instance of a class whose metadata entry maps it to a table. It keeps the
 * value of each attribute of its {@link BusinessObjectDefinition}; the generated getters and
 * setters of the model classes read and write them with {@link #getValue(Attribute, boolean)} and
 * {@link #setValue(Attribute, Object, boolean)}. A model class may keep its key in a field of its
 * own named after the key attribute (<tt>_id</tt> for the key <tt>id</tt>), which is then read and
 * written in its place.<br>
 * <br>
 * References are loaded when first read, through the {@link PersistenceService} of the thread;
 * collections (the objects whose reference leads back to this one, logically deleted ones left
 * out) likewise. Objects are saved and deleted through the persistence service, which calls the
 * hooks {@link #onInsert()}, {@link #onUpdate()} and {@link #onDelete()} before writing.<br>
 * <br>
 * A business object whose definition has a <tt>recordState</tt> attribute is deleted logically,
 * by setting its record state to 1 (0 is the record state of an object in use); queries leave
 * such objects out unless asked to show logical deletes.
 */
public abstract class Persistent implements Serializable, Cloneable
{
    /** The name of the attribute that marks logically deleted objects. */
    static final String RECORD_STATE_ATTRIBUTE = "recordState";

    /** The record state of an object in use. */
    static final int RECORD_STATE_ACTIVE = 0;

    /** The record state of a logically deleted object. */
    static final int RECORD_STATE_DELETED = 1;

    /** The fields keeping the keys, by class; a class without one maps to NO_FIELD. */
    private static final Map<Class<?>, Object> s_keyFields = new ConcurrentHashMap<Class<?>, Object>();

    private static final Object NO_FIELD = new Object();

    /** The current values; business objects for loaded references, sets for loaded collections. */
    private HashMap<AttributeDefinition, Object> _values = new HashMap<AttributeDefinition, Object>();

    /** The keys of the references not loaded yet. */
    private HashMap<AttributeDefinition, Object> _referenceKeys = new HashMap<AttributeDefinition, Object>();

    /** The column values as last read from or written to the database. */
    private HashMap<AttributeDefinition, Object> _savedValues = new HashMap<AttributeDefinition, Object>();

    private boolean _saved;

    private transient BusinessObjectDefinition<? extends Persistent> _definition;

    /**
     * Constructor for use by the model classes.
     */
    protected Persistent()
    {
    }

    /**
     * Returns the definition of this business object.
     *
     * @return the business object definition
     */
    public BusinessObjectDefinition<? extends Persistent> getDefinition()
    {
        if (_definition == null)
        {
            BusinessObjectDefinition<?> definition = MetadataManager.getInstance().getDefinition(getClass());
            if (definition == null)
            {
                throw new RMRuntimeException("No metadata for " + getClass().getName());
            }
            _definition = castDefinition(definition);
        }
        return _definition;
    }

    @SuppressWarnings("unchecked")
    private static BusinessObjectDefinition<? extends Persistent> castDefinition(BusinessObjectDefinition<?> definition)
    {
        return (BusinessObjectDefinition<? extends Persistent>) definition;
    }

    /**
     * Returns the name of the business object shown to users, for example "Address".
     *
     * @return the name
     */
    public Message getBusinessObjectName()
    {
        return getDefinition().getName();
    }

    /**
     * Returns the key.
     *
     * @return the key, <code>null</code> until one is given or generated
     */
    public Serializable getPrimaryKey()
    {
        AttributeDefinition key = getDefinition().getKeyAttribute();
        Field field = getKeyField(getClass(), key);
        if (field == null)
        {
            return (Serializable) _values.get(key);
        }
        try
        {
            return (Serializable) field.get(this);
        }
        catch (IllegalAccessException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /*
     * Sets the key, in the key field if the class has one
     */
    void setPrimaryKey(Object value)
    {
        AttributeDefinition key = getDefinition().getKeyAttribute();
        value = key.getType().toValue(value);
        Field field = getKeyField(getClass(), key);
        if (field == null)
        {
            _values.put(key, value);
            return;
        }
        try
        {
            field.set(this, value);
        }
        catch (IllegalAccessException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /*
     * Returns the field named "_" and the key attribute's name that a class or its superclasses
     * declare, or null
     */
    private static Field getKeyField(Class<?> objectClass, AttributeDefinition key)
    {
        Object field = s_keyFields.get(objectClass);
        if (field == null)
        {
            field = NO_FIELD;
            for (Class<?> c = objectClass; c != Persistent.class; c = c.getSuperclass())
            {
                try
                {
                    Field declared = c.getDeclaredField("_" + key.getName());
                    declared.setAccessible(true);
                    field = declared;
                    break;
                }
                catch (NoSuchFieldException e)
                {
                    // look in the superclass
                }
            }
            s_keyFields.put(objectClass, field);
        }
        return field == NO_FIELD ? null : (Field) field;
    }

    /**
     * Whether this business object has been written to or read from the database.
     *
     * @return <code>true</code> once saved
     */
    public boolean isSaved()
    {
        return _saved;
    }

    /**
     * Returns the value of an attribute, or of the attribute a path leads to (<code>null</code>
     * when a reference on the way is missing). A reference gives the business object, which is
     * loaded when first read; a collection gives the set of business objects.
     *
     * @param attribute the attribute or path
     *
     * @return the value
     */
    public Object getValue(Attribute attribute)
    {
        if (attribute instanceof AttributeDefinition)
        {
            return getValue(attribute, false);
        }
        Object value = this;
        for (AttributeDefinition step : toDefinitions(attribute))
        {
            if (!(value instanceof Persistent))
            {
                return null;
            }
            value = ((Persistent) value).getValue(step, false);
        }
        return value;
    }

    /**
     * Returns the value of an attribute or path of attributes given by name, for example
     * <tt>supplier.companyName</tt>.
     *
     * @param name the name
     *
     * @return the value
     */
    public Object getValue(String name)
    {
        return getValue(getDefinition().getAttribute(name));
    }

    /**
     * Returns the value of one of this business object's attributes.
     *
     * @param attribute the attribute
     * @param original  <code>true</code> for the value as last read from or written to the
     *                  database, <code>false</code> for the current value
     *
     * @return the value
     */
    public Object getValue(Attribute attribute, boolean original)
    {
        AttributeDefinition definition = toDefinition(attribute);
        if (definition == getDefinition().getKeyAttribute())
        {
            return original ? _savedValues.get(definition) : getPrimaryKey();
        }
        if (definition.isCollection())
        {
            return getCollection(definition);
        }
        if (original)
        {
            Object value = _savedValues.get(definition);
            return definition.isReference() && value != null ? PersistenceService.getInstance().loadReference((BusinessObjectDefinition<?>) definition.getType(), value) : value;
        }
        if (definition.isReference() && !_values.containsKey(definition) && _referenceKeys.containsKey(definition))
        {
            // A key whose object is missing is kept, so that saving this object does not clear it
            Persistent referenced = PersistenceService.getInstance().loadReference((BusinessObjectDefinition<?>) definition.getType(), _referenceKeys.get(definition));
            if (referenced != null)
            {
                _referenceKeys.remove(definition);
                _values.put(definition, referenced);
            }
            return referenced;
        }
        return _values.get(definition);
    }

    /**
     * Sets the value of an attribute, or of the attribute a path leads to through references
     * (which must be present). A value is converted to the type of the attribute; a reference
     * takes a business object or its key, a collection a collection of business objects.
     *
     * @param attribute the attribute or path
     * @param value     the value
     */
    public void setValue(Attribute attribute, Object value)
    {
        if (attribute instanceof AttributeDefinition)
        {
            setValue(attribute, value, false);
            return;
        }
        List<AttributeDefinition> steps = toDefinitions(attribute);
        Persistent object = this;
        for (AttributeDefinition step : steps.subList(0, steps.size() - 1))
        {
            Object next = object.getValue(step, false);
            if (!(next instanceof Persistent))
            {
                throw new RMRuntimeException("Cannot set " + attribute.getFullName() + ": " + step.getName() + " is missing");
            }
            object = (Persistent) next;
        }
        object.setValue(steps.get(steps.size() - 1), value, false);
    }

    /**
     * Sets the value of an attribute or path of attributes given by name, for example
     * <tt>parent</tt>; see {@link #setValue(Attribute, Object)}.
     *
     * @param name  the name
     * @param value the value
     */
    public void setValue(String name, Object value)
    {
        setValue(getDefinition().getAttribute(name), value);
    }

    /**
     * Sets the value of one of this business object's attributes; see
     * {@link #setValue(Attribute, Object)}.
     *
     * @param attribute the attribute
     * @param value     the value
     * @param original  <code>true</code> to set the value also as the one last read from the
     *                  database, so that it does not count as a change
     */
    public void setValue(Attribute attribute, Object value, boolean original)
    {
        AttributeDefinition definition = toDefinition(attribute);
        if (definition == getDefinition().getKeyAttribute())
        {
            setPrimaryKey(value);
        }
        else if (definition.isCollection())
        {
            Set<Persistent> objects = new ObjectSet<Persistent>();
            _values.put(definition, objects);
            for (Object element : value == null ? Collections.emptyList() : (Collection<?>) value)
            {
                addValue(definition, (Persistent) element);
            }
        }
        else if (definition.isReference())
        {
            _referenceKeys.remove(definition);
            _values.remove(definition);
            if (value instanceof Persistent || value == null)
            {
                _values.put(definition, value);
            }
            else
            {
                _referenceKeys.put(definition, ((BusinessObjectDefinition<?>) definition.getType()).getKeyAttribute().getType().toValue(value));
            }
        }
        else
        {
            _values.put(definition, definition.getType().toValue(value));
        }
        if (original && !definition.isCollection())
        {
            _savedValues.put(definition, getColumnValue(definition));
        }
    }

    /**
     * Adds a business object to a collection of this one and sets its reference back to this one.
     *
     * @param attribute the collection
     * @param object    the business object to add
     */
    public void addValue(Attribute attribute, Persistent object)
    {
        AttributeDefinition definition = toDefinition(attribute);
        getCollection(definition).add(object);
        object.setValue(definition.getInverse(), this, false);
    }

    /**
     * Removes a business object from a collection of this one and clears its reference back to
     * this one; the business object itself is not deleted.
     *
     * @param attribute the collection
     * @param object    the business object to remove
     */
    public void removeValue(Attribute attribute, Persistent object)
    {
        AttributeDefinition definition = toDefinition(attribute);
        getCollection(definition).remove(object);
        if (object.getValue(definition.getInverse(), false) == this)
        {
            object.setValue(definition.getInverse(), null, false);
        }
    }

    /*
     * Returns the set of a collection, loading it if needed
     */
    @SuppressWarnings("unchecked")
    private Set<Persistent> getCollection(AttributeDefinition collection)
    {
        Set<Persistent> objects = (Set<Persistent>) _values.get(collection);
        if (objects == null)
        {
            objects = new ObjectSet<Persistent>();
            if (_saved)
            {
                BusinessObjectDefinition<?> elementDefinition = (BusinessObjectDefinition<?>) collection.getType();
                objects.addAll(elementDefinition.select().where(collection.getInverse().isEqualTo(this)).execute());
            }
            _values.put(collection, objects);
        }
        return objects;
    }

    /*
     * Returns the attribute definitions a path goes through
     */
    private List<AttributeDefinition> toDefinitions(Attribute attribute)
    {
        List<AttributeDefinition> steps = attribute.getAttributes();
        if (!(attribute instanceof AttributePath) || steps.isEmpty())
        {
            throw new RMRuntimeException(attribute.getFullName() + " is not an attribute of " + getDefinition().getClassName());
        }
        return steps;
    }

    /*
     * Returns the attribute definition of this object's definition that an attribute is
     */
    private AttributeDefinition toDefinition(Attribute attribute)
    {
        List<AttributeDefinition> steps = attribute.getAttributes();
        if (steps.size() != 1 || steps.get(0).getDefinition() != getDefinition())
        {
            throw new RMRuntimeException(attribute.getFullName() + " is not an attribute of " + getDefinition().getClassName());
        }
        return steps.get(0);
    }

    /*
     * Returns the value to store in the column of an attribute: for a reference, the key of the
     * business object
     */
    Object getColumnValue(AttributeDefinition attribute)
    {
        if (attribute == getDefinition().getKeyAttribute())
        {
            return getPrimaryKey();
        }
        if (attribute.isReference() && !_values.containsKey(attribute))
        {
            return _referenceKeys.get(attribute);
        }
        Object value = _values.get(attribute);
        return value instanceof Persistent ? ((Persistent) value).getPrimaryKey() : value;
    }

    /*
     * Returns the column values of every stored attribute, in the order of the definition
     */
    Map<AttributeDefinition, Object> getColumnValues()
    {
        Map<AttributeDefinition, Object> values = new LinkedHashMap<AttributeDefinition, Object>();
        for (AttributeDefinition attribute : getDefinition().getAttributes())
        {
            if (attribute.getMapping() != null)
            {
                values.put(attribute, getColumnValue(attribute));
            }
        }
        return values;
    }

    /*
     * Returns the column values that differ from those last read or written
     */
    Map<AttributeDefinition, Object> getChangedColumnValues()
    {
        Map<AttributeDefinition, Object> changed = new LinkedHashMap<AttributeDefinition, Object>();
        for (Map.Entry<AttributeDefinition, Object> entry : getColumnValues().entrySet())
        {
            if (!Objects.equals(entry.getValue(), _savedValues.get(entry.getKey())))
            {
                changed.put(entry.getKey(), entry.getValue());
            }
        }
        return changed;
    }

    /*
     * Returns the business objects this one references and holds in loaded collections
     */
    List<Persistent> getRelatedObjects()
    {
        List<Persistent> related = new ArrayList<Persistent>();
        for (Object value : _values.values())
        {
            if (value instanceof Persistent)
            {
                related.add((Persistent) value);
            }
            else if (value instanceof Set)
            {
                for (Object element : (Set<?>) value)
                {
                    related.add((Persistent) element);
                }
            }
        }
        return related;
    }

    /*
     * Takes the column values read from the database, or just written to it
     */
    void setSaved(Map<AttributeDefinition, Object> columnValues)
    {
        for (Map.Entry<AttributeDefinition, Object> entry : columnValues.entrySet())
        {
            AttributeDefinition attribute = entry.getKey();
            if (!Objects.equals(getColumnValue(attribute), entry.getValue()))
            {
                setValue(attribute, entry.getValue(), false);
            }
        }
        _savedValues = new HashMap<AttributeDefinition, Object>(columnValues);
        _saved = true;
    }

    /*
     * Marks this object as removed from the database
     */
    void setDeleted()
    {
        _saved = false;
        _savedValues.clear();
    }

    /*
     * Forgets what a rolled back transaction wrote: an inserted object is new again, an updated
     * one has all its columns written when saved again
     */
    void setRolledBack(boolean inserted)
    {
        _savedValues.clear();
        if (inserted)
        {
            _saved = false;
        }
    }

    /*
     * Forgets the loaded collections, so that they are loaded again when read
     */
    void clearCollections()
    {
        for (AttributeDefinition attribute : getDefinition().getAttributes())
        {
            if (attribute.isCollection())
            {
                _values.remove(attribute);
            }
        }
    }

    /**
     * Checks that no other business object in use has the same value of an attribute that the
     * metadata declares unique.
     *
     * @throws ValidationException naming each attribute whose value another object has
     */
    public void validateUniqueness() throws ValidationException
    {
        BusinessObjectDefinition<? extends Persistent> definition = getDefinition();
        List<Message> errors = new ArrayList<Message>();
        for (AttributeDefinition attribute : definition.getUniqueAttributes())
        {
            Object value = getValue(attribute, false);
            if (value == null)
            {
                continue;
            }
            ObjectQuery<? extends Persistent> query = definition.select().where(attribute.isEqualTo(value));
            if (getPrimaryKey() != null)
            {
                query.and(definition.getKeyAttribute().isNotEqualTo(getPrimaryKey()));
            }
            if (((Number) query.createCountQuery().execute().get(0)).intValue() > 0)
            {
                errors.add(new Message("Another {0} has the {1} {2}", new Object[] {definition.getName(), attribute.getFormLabel(), value}));
            }
        }
        if (!errors.isEmpty())
        {
            throw new ValidationException(errors);
        }
    }

    /**
     * Returns the name of the property under which a dataset keeps its own value of an attribute
     * of this business object (an attribute the metadata marks <tt>multiCustomer</tt>).
     *
     * @param attribute the attribute
     * @return the class name, the key and the attribute name, separated by dots
     */
    public String getDatasetPropertyName(Attribute attribute)
    {
        return getDefinition().getClassName() + "." + getPrimaryKey() + "." + attribute.getFullName();
    }

    /**
     * Whether this business object is logically deleted: its definition has a
     * <tt>recordState</tt> attribute and the record state is 1.
     *
     * @return <code>true</code> if logically deleted
     */
    public boolean isLogicallyDeleted()
    {
        BusinessObjectDefinition<?> definition = getDefinition();
        if (!definition.isAttributeDefined(RECORD_STATE_ATTRIBUTE))
        {
            return false;
        }
        Object recordState = getValue(definition.getAttribute(RECORD_STATE_ATTRIBUTE), false);
        return recordState != null && ((Number) recordState).intValue() == RECORD_STATE_DELETED;
    }

    /**
     * Saves this business object and commits the persistence service of the thread.
     *
     * @throws PersistenceException if the changes cannot be written
     */
    public void commit() throws PersistenceException
    {
        PersistenceService.getInstance().saveOrUpdate(this);
        PersistenceService.getInstance().commit();
    }

    /**
     * Deletes this business object when the persistence service is next committed: logically if
     * its definition has a <tt>recordState</tt> attribute, otherwise physically.
     *
     * @throws PersistenceException if the object cannot be deleted
     */
    public void delete() throws PersistenceException
    {
        delete(!getDefinition().isAttributeDefined(RECORD_STATE_ATTRIBUTE));
    }

    /**
     * Deletes this business object when the persistence service is next committed. An object never
     * saved is just no longer saved.
     *
     * @param physical <code>true</code> to remove the row, <code>false</code> to set the record
     *                 state to 1
     *
     * @throws PersistenceException if the object cannot be deleted
     */
    public void delete(boolean physical) throws PersistenceException
    {
        PersistenceService.getInstance().scheduleDelete(this, physical);
    }

    /**
     * Reads the values of this business object from the database again, dropping unsaved changes.
     *
     * @throws PersistenceException if it cannot be read, or is no longer there
     */
    public void refresh() throws PersistenceException
    {
        if (_saved)
        {
            PersistenceService.getInstance().refresh(this);
        }
    }

    /**
     * Called before this business object is inserted. Sets the <tt>creationDate</tt> and
     * <tt>modificationDate</tt> attributes to now, a missing <tt>recordState</tt> to 0, and a missing
     * <tt>createdBy</tt> and the <tt>modifiedBy</tt> to the user the thread works for, for those the
     * definition has. Subclasses call this first.
     *
     * @throws RMException to refuse the insert
     */
    protected void onInsert() throws RMException
    {
        Date now = new Date();
        setIfDefined("creationDate", now, false);
        setIfDefined("modificationDate", now, true);
        setIfDefined(RECORD_STATE_ATTRIBUTE, RECORD_STATE_ACTIVE, false);
        if (ApplicationUser.getInstance() != null)
        {
            setIfDefined("createdBy", ApplicationUser.getInstance(), false);
            setIfDefined("modifiedBy", ApplicationUser.getInstance(), true);
        }
    }

    /**
     * Called before the changes of this business object are written. Sets the
     * <tt>modificationDate</tt> attribute to now and the <tt>modifiedBy</tt> to the user the thread
     * works for, if the definition has them. Subclasses call this first.
     *
     * @throws RMException to refuse the update
     */
    protected void onUpdate() throws RMException
    {
        setIfDefined("modificationDate", new Date(), true);
        if (ApplicationUser.getInstance() != null)
        {
            setIfDefined("modifiedBy", ApplicationUser.getInstance(), true);
        }
    }

    /**
     * Called before this business object is deleted, logically or physically.
     *
     * @throws RMException to refuse the delete
     */
    protected void onDelete() throws RMException
    {
    }

    /*
     * Sets an attribute the definition may have: always, or only when it has no value
     */
    private void setIfDefined(String name, Object value, boolean always)
    {
        BusinessObjectDefinition<?> definition = getDefinition();
        if (definition.isAttributeDefined(name))
        {
            Attribute attribute = definition.getAttribute(name);
            if (always || (_values.get(attribute) == null && !_referenceKeys.containsKey(attribute)))
            {
                setValue(attribute, value, false);
            }
        }
    }

    /**
     * Whether the current user may change the business object: whether the roles of the user give
     * the right to update its business objects.
     *
     * @return <code>true</code> if so, also when no user is logged in
     */
    public boolean isUpdatable()
    {
        ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
        return manager == null || manager.isAllowed(getDefinition(), Group.UPDATE);
    }

    /**
     * Returns a text that shows the business object to users; subclasses give a better one.
     *
     * @return the name of the business object and its key
     */
    public String toDisplay()
    {
        return getDefinition().getName() + " " + getPrimaryKey();
    }

    /**
     * Returns {@link #toDisplay()}.
     */
    @Override
    public String toString()
    {
        return toDisplay();
    }

    /**
     * Business objects are equal when they are the same object, or saved objects of the same
     * definition with the same key.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof Persistent))
        {
            return false;
        }
        Persistent other = (Persistent) o;
        Object key = getPrimaryKey();
        return key != null && _saved && other._saved && getDefinition() == other.getDefinition() && key.equals(other.getPrimaryKey());
    }

    /**
     * Returns the hash code of the key of a saved business object.
     */
    @Override
    public int hashCode()
    {
        Object key = getPrimaryKey();
        return key != null && _saved ? key.hashCode() : System.identityHashCode(this);
    }

    /**
     * Returns an unsaved copy without key and without the objects of its collections; references
     * are shared with this business object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        Persistent copy = (Persistent) super.clone();
        copy._values = new HashMap<AttributeDefinition, Object>(_values);
        copy._referenceKeys = new HashMap<AttributeDefinition, Object>(_referenceKeys);
        copy._savedValues = new HashMap<AttributeDefinition, Object>();
        copy._saved = false;
        copy.setPrimaryKey(null);
        copy.clearCollections();
        return copy;
    }

    /*
     * Returns whether the definition's key is generated from a sequence
     */
    boolean hasGeneratedKey()
    {
        return getDefinition().getKeyAttribute().getType() == SimpleType.LONG || getDefinition().getKeyAttribute().getType() == SimpleType.INTEGER;
    }
}
