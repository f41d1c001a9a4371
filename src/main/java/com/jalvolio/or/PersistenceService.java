package com.jalvolio.or;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.security.Group;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The unit of work in which business objects are loaded, saved and deleted, over one database
 * connection and its transaction. Each thread has its own: {@link #getInstance()} creates one when
 * the thread has none, and a web request works with its application's, set with
 * {@link #setInstance(PersistenceService)}.<br>
 * <br>
 * The service keeps every business object loaded through it, one instance per row, and every
 * object given to {@link #saveOrUpdate(Persistent)}; {@link #flush()} inserts the new ones, writes
 * the changed columns of the others and carries out the deletes asked for, and {@link #commit()}
 * then commits the transaction and saves the changed configured properties of the groups it was
 * told of ({@link #notifyGroupHasChanges(Group)}). New objects that saved objects reference or hold
 * in their collections are saved with them. Keys of new objects are taken from the definition's
 * sequence. Queries read from the database; they do not flush. Work to do once the thread is done
 * with the service waits until its connection goes back to the pool ({@link #runWhenReleased}).
 */
public class PersistenceService implements Serializable
{
    private static final Logger s_log = Logger.getLogger(PersistenceService.class.getName());

    private static final ThreadLocal<PersistenceService> s_instance = new ThreadLocal<PersistenceService>();

    private static final ThreadLocal<Map<String, Persistent>> s_threadLocalCache = new ThreadLocal<Map<String, Persistent>>();

    private transient Connection _connection;

    /** The objects to save, in the order they came. */
    private final List<Persistent> _objects = new ArrayList<Persistent>();

    private final IdentityHashMap<Persistent, Boolean> _attached = new IdentityHashMap<Persistent, Boolean>();

    /** The saved objects by definition and key, one instance per row. */
    private final Map<String, Persistent> _objectsByKey = new HashMap<String, Persistent>();

    /** The objects to delete, in the order asked for, each with whether physically. */
    private final List<Persistent> _deletes = new ArrayList<Persistent>();

    /** Whether each object to delete is deleted physically; one deleted physically stays, so that it is not written again. */
    private final IdentityHashMap<Persistent, Boolean> _physicalDeletes = new IdentityHashMap<Persistent, Boolean>();

    /** The groups whose configured properties changed, saved after the next commit. */
    private final List<Group> _changedGroups = new ArrayList<Group>();

    /** The objects written since the last commit, each with whether it was inserted. */
    private final IdentityHashMap<Persistent, Boolean> _written = new IdentityHashMap<Persistent, Boolean>();

    /** The tasks to run when the connection goes back to the pool, by what they do. */
    private final Map<Object, Runnable> _whenReleased = new LinkedHashMap<Object, Runnable>();

    /** How many of the tasks waiting were asked for before the last commit; a rollback drops the others. */
    private int _committedTasks;

    /** Whether commits only flush, see {@link #setCommitDeferred(boolean)}. */
    private boolean _commitDeferred;

    /**
     * Creates a persistence service, which takes a connection from the pool when it first needs
     * one.
     */
    public PersistenceService()
    {
    }

    /**
     * Returns the persistence service of the thread, creating one if the thread has none.
     *
     * @return the persistence service
     */
    public static PersistenceService getInstance()
    {
        PersistenceService service = s_instance.get();
        if (service == null)
        {
            service = new PersistenceService();
            s_instance.set(service);
        }
        return service;
    }

    /**
     * Makes a persistence service the thread's.
     *
     * @param service the persistence service
     */
    public static void setInstance(PersistenceService service)
    {
        s_instance.set(service);
    }

    /**
     * Removes the persistence service from the thread, without closing it.
     */
    public static void clearInstance()
    {
        s_instance.remove();
    }

    /**
     * Closes the thread's persistence service, if it has one, and removes it from the thread:
     * uncommitted changes are rolled back, the connection is returned and the objects are
     * forgotten. The next {@link #getInstance()} gives a fresh one.
     */
    public static void closeInstance()
    {
        PersistenceService service = s_instance.get();
        if (service != null)
        {
            service.close();
            s_instance.remove();
        }
    }

    /**
     * Returns the connection of the thread's persistence service to the pool between requests;
     * the service keeps its objects and takes a connection again when it needs one.
     */
    public static void disconnectInstance()
    {
        PersistenceService service = s_instance.get();
        if (service != null)
        {
            service.releaseConnection();
        }
    }

    /**
     * Rolls back the transaction of the thread's persistence service and forgets its objects.
     */
    public static void rollbackInstance()
    {
        PersistenceService service = s_instance.get();
        if (service != null)
        {
            service.rollback();
        }
    }

    /**
     * Runs a task once the thread's persistence service gives its connection back to the pool
     * (at the end of a request, or when the service is closed), so that it sees what the work
     * committed; at once if the thread has no persistence service. A task with the same key as one
     * waiting is left out; a rollback drops the tasks asked for since the last commit.
     *
     * @param key  what the task does
     * @param task the task
     */
    public static void runWhenReleased(Object key, Runnable task)
    {
        PersistenceService service = s_instance.get();
        if (service == null)
        {
            task.run();
        }
        else if (!service._whenReleased.containsKey(key))
        {
            service._whenReleased.put(key, task);
        }
    }

    /**
     * Keeps the business objects that the thread loads from now on, so that later persistence
     * services of the thread find them without reading them again, until
     * {@link #clearThreadLocalCache()}.
     */
    public static void enableThreadLocalCache()
    {
        s_threadLocalCache.set(new HashMap<String, Persistent>());
    }

    /**
     * Stops keeping the business objects that the thread loads and forgets those kept.
     */
    public static void clearThreadLocalCache()
    {
        s_threadLocalCache.remove();
    }

    /**
     * Returns the connection of this service, taking one from the pool if needed. Its transaction
     * is committed by {@link #commit()}.
     *
     * @return the connection
     */
    public Connection getConnection()
    {
        try
        {
            if (_connection == null || _connection.isClosed())
            {
                _connection = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
                _connection.setAutoCommit(false);
            }
            return _connection;
        }
        catch (SQLException e)
        {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * Saves a business object with the next flush: inserts it if it is new, otherwise writes its
     * changes. A new object with a numeric key gets its key now.
     *
     * @param object the business object
     *
     * @throws PersistenceException if no key can be taken for a new object
     */
    public void saveOrUpdate(Persistent object) throws PersistenceException
    {
        if (!object.isSaved() && object.getPrimaryKey() == null && object.hasGeneratedKey())
        {
            try
            {
                object.setPrimaryKey(SequenceManager.getInstance().getNextSequence(object.getDefinition().getSequenceName()));
            }
            catch (RuntimeException e)
            {
                throw new PersistenceException(e);
            }
        }
        attach(object);
    }

    /**
     * Deletes a business object with the next flush, as {@link Persistent#delete()} does.
     *
     * @param object the business object
     *
     * @throws PersistenceException if it cannot be deleted
     */
    public void delete(Persistent object) throws PersistenceException
    {
        object.delete();
    }

    /*
     * Deletes an object with the next flush; an object never saved is only forgotten
     */
    void scheduleDelete(Persistent object, boolean physical)
    {
        if (!object.isSaved())
        {
            detach(object);
            return;
        }
        if (!_physicalDeletes.containsKey(object))
        {
            _deletes.add(object);
        }
        _physicalDeletes.put(object, physical);
    }

    /**
     * Writes the changes to the database, within the transaction: inserts the new objects,
     * updates the changed ones and carries out the deletes, calling their hooks first.
     *
     * @throws PersistenceException if a statement fails or a hook refuses the change
     */
    public void flush() throws PersistenceException
    {
        try
        {
            boolean written = true;
            while (written)
            {
                written = writeObjects();
                written |= writeDeletes();
            }
        }
        catch (SQLException e)
        {
            throw new PersistenceException(e);
        }
        catch (PersistenceException e)
        {
            throw e;
        }
        catch (RMException e)
        {
            throw new PersistenceException(e);
        }
    }

    /**
     * Flushes the changes and commits the transaction (only flushes while commits are deferred).
     *
     * @throws PersistenceException if the changes cannot be written or committed
     */
    public void commit() throws PersistenceException
    {
        flush();
        if (_commitDeferred)
        {
            return;
        }
        try
        {
            getConnection().commit();
            _written.clear();
            _committedTasks = _whenReleased.size();
        }
        catch (SQLException e)
        {
            throw new PersistenceException(e);
        }
        List<Group> groups = new ArrayList<Group>(_changedGroups);
        _changedGroups.clear();
        for (Group group : groups)
        {
            group.commit(true);
        }
    }

    /**
     * Defers the commits of the work that follows: until it is turned off again, {@link #commit()}
     * only flushes, so that a rollback undoes all of that work; the next commit then commits it all.
     * A rollback or a close turns it off.
     *
     * @param deferred true to defer the commits, false to commit again
     */
    public void setCommitDeferred(boolean deferred)
    {
        _commitDeferred = deferred;
    }

    /**
     * @return true while commits are deferred, see {@link #setCommitDeferred(boolean)}
     */
    public boolean isCommitDeferred()
    {
        return _commitDeferred;
    }

    /**
     * Saves the changed configured properties of a group with the next commit.
     *
     * @param group the group
     */
    public void notifyGroupHasChanges(Group group)
    {
        if (!_changedGroups.contains(group))
        {
            _changedGroups.add(group);
        }
    }

    /*
     * Inserts the new objects and updates the changed ones, returning whether any was written
     */
    private boolean writeObjects() throws SQLException, RMException
    {
        boolean written = false;
        for (int i = 0; i < _objects.size(); i++)
        {
            Persistent object = _objects.get(i);
            if (_physicalDeletes.containsKey(object))
            {
                continue;
            }
            for (Persistent related : object.getRelatedObjects())
            {
                if (!related.isSaved())
                {
                    saveOrUpdate(related);
                }
            }
            if (!object.isSaved())
            {
                object.onInsert();
                insert(object);
                written = true;
            }
            else if (!object.getChangedColumnValues().isEmpty())
            {
                object.onUpdate();
                update(object);
                written = true;
            }
        }
        return written;
    }

    /*
     * Carries out the deletes asked for, returning whether any was
     */
    private boolean writeDeletes() throws SQLException, RMException
    {
        boolean written = !_deletes.isEmpty();
        while (!_deletes.isEmpty())
        {
            Persistent object = _deletes.remove(0);
            boolean physical = _physicalDeletes.remove(object);
            object.onDelete();
            if (physical)
            {
                BusinessObjectDefinition<?> definition = object.getDefinition();
                execute("DELETE FROM " + definition.getTableMapping() + " WHERE " + definition.getKeyAttribute().getMapping() + " = ?", object.getPrimaryKey());
                _objectsByKey.remove(getKey(definition, object.getPrimaryKey()));
                detach(object);
                object.setDeleted();
                _physicalDeletes.put(object, Boolean.TRUE);
            }
            else
            {
                object.setValue(object.getDefinition().getAttribute(Persistent.RECORD_STATE_ATTRIBUTE), Persistent.RECORD_STATE_DELETED);
                update(object);
            }
        }
        return written;
    }

    private void insert(Persistent object) throws SQLException
    {
        BusinessObjectDefinition<?> definition = object.getDefinition();
        if (object.getPrimaryKey() == null && object.hasGeneratedKey())
        {
            object.setPrimaryKey(SequenceManager.getInstance().getNextSequence(definition.getSequenceName()));
        }
        Map<AttributeDefinition, Object> values = object.getColumnValues();
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (AttributeDefinition attribute : values.keySet())
        {
            columns.append(columns.length() > 0 ? ", " : "").append(attribute.getMapping());
            marks.append(marks.length() > 0 ? ", ?" : "?");
        }
        execute("INSERT INTO " + definition.getTableMapping() + " (" + columns + ") VALUES (" + marks + ")", values.values().toArray());
        object.setSaved(values);
        _objectsByKey.put(getKey(definition, object.getPrimaryKey()), object);
        _written.put(object, Boolean.TRUE);
    }

    private void update(Persistent object) throws SQLException
    {
        Map<AttributeDefinition, Object> changed = object.getChangedColumnValues();
        if (changed.isEmpty())
        {
            return;
        }
        BusinessObjectDefinition<?> definition = object.getDefinition();
        StringBuilder sql = new StringBuilder("UPDATE " + definition.getTableMapping() + " SET ");
        List<Object> parameters = new ArrayList<Object>();
        for (Map.Entry<AttributeDefinition, Object> entry : changed.entrySet())
        {
            sql.append(parameters.isEmpty() ? "" : ", ").append(entry.getKey().getMapping()).append(" = ?");
            parameters.add(entry.getValue());
        }
        sql.append(" WHERE ").append(definition.getKeyAttribute().getMapping()).append(" = ?");
        Object key = object.getValue(definition.getKeyAttribute(), true);
        parameters.add(key != null ? key : object.getPrimaryKey());
        execute(sql.toString(), parameters.toArray());
        object.setSaved(object.getColumnValues());
        if (!_written.containsKey(object))
        {
            _written.put(object, Boolean.FALSE);
        }
    }

    /*
     * Runs an INSERT, UPDATE or DELETE statement on the connection
     */
    private void execute(String sql, Object... parameters) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug(sql);
        }
        PreparedStatement statement = getConnection().prepareStatement(sql);
        try
        {
            for (int i = 0; i < parameters.length; i++)
            {
                setParameter(statement, i + 1, parameters[i]);
            }
            statement.executeUpdate();
        }
        finally
        {
            statement.close();
        }
    }

    /**
     * Sets a parameter of a statement: a business object by its key, a date as a timestamp.
     *
     * @param statement the statement
     * @param index     the position of the parameter, from 1
     * @param value     the value
     *
     * @throws SQLException if the driver refuses it
     */
    static void setParameter(PreparedStatement statement, int index, Object value) throws SQLException
    {
        if (value instanceof Persistent)
        {
            value = ((Persistent) value).getPrimaryKey();
        }
        if (value instanceof Date && !(value instanceof Timestamp))
        {
            value = new Timestamp(((Date) value).getTime());
        }
        else if (value instanceof Enum)
        {
            value = ((Enum<?>) value).name();
        }
        statement.setObject(index, value);
    }

    /*
     * Adds an object to those to save
     */
    private void attach(Persistent object)
    {
        if (_attached.put(object, Boolean.TRUE) == null)
        {
            _objects.add(object);
        }
    }

    /*
     * Removes an object from those to save
     */
    private void detach(Persistent object)
    {
        if (_attached.remove(object) != null)
        {
            for (int i = 0; i < _objects.size(); i++)
            {
                if (_objects.get(i) == object)
                {
                    _objects.remove(i);
                    break;
                }
            }
        }
    }

    /*
     * Whether an object is one this service loaded or saved
     */
    private boolean isKnown(Persistent object)
    {
        return _attached.containsKey(object);
    }

    private static String getKey(BusinessObjectDefinition<?> definition, Object key)
    {
        return definition.getClassName() + "#" + key;
    }

    /*
     * Returns the instance of a row that this service or the thread-local cache knows, or null
     */
    Persistent find(BusinessObjectDefinition<?> definition, Object key)
    {
        String objectKey = getKey(definition, key);
        Persistent object = _objectsByKey.get(objectKey);
        Map<String, Persistent> cache = s_threadLocalCache.get();
        if (object == null && cache != null)
        {
            object = cache.get(objectKey);
        }
        return object;
    }

    /**
     * Returns the business object of a class with a key, also when it is logically deleted.
     *
     * @param objectClass the class of the business object
     * @param key         the key, which is converted to the type of the key attribute
     *
     * @return the business object
     *
     * @throws PersistenceException if there is none, caused by a {@link NoSuchObjectException}
     */
    public Persistent load(Class<? extends Persistent> objectClass, Serializable key) throws PersistenceException
    {
        BusinessObjectDefinition<?> definition = MetadataManager.getInstance().getDefinition(objectClass);
        if (definition == null)
        {
            throw new RMRuntimeException("No metadata for " + objectClass.getName());
        }
        Persistent object = loadReference(definition, definition.getKeyAttribute().getType().toValue(key));
        if (object == null)
        {
            throw new PersistenceException(new NoSuchObjectException(objectClass, "[" + key + "]"));
        }
        return object;
    }

    /*
     * Returns the business object of a key, from this service or else from the database; null if
     * there is none
     */
    Persistent loadReference(BusinessObjectDefinition<?> definition, Object key)
    {
        Persistent object = find(definition, key);
        if (object == null)
        {
            ObjectQuery<?> query = definition.select();
            query.setShowLogicalDeletes(true);
            List<?> objects = query.where(definition.getKeyAttribute().isEqualTo(key)).execute();
            object = objects.isEmpty() ? null : (Persistent) objects.get(0);
        }
        return object;
    }

    /*
     * Returns the business object of a row read from the database: the instance this service
     * already has, which takes the values read unless it was changed, or a new one holding them
     */
    Persistent register(BusinessObjectDefinition<?> definition, Map<AttributeDefinition, Object> columnValues)
    {
        Object key = columnValues.get(definition.getKeyAttribute());
        Persistent object = find(definition, key);
        if (object == null)
        {
            object = definition.newInstance();
            object.setSaved(columnValues);
            String objectKey = getKey(definition, key);
            _objectsByKey.put(objectKey, object);
            Map<String, Persistent> cache = s_threadLocalCache.get();
            if (cache != null)
            {
                cache.put(objectKey, object);
            }
        }
        else
        {
            if (!isKnown(object))
            {
                _objectsByKey.put(getKey(definition, key), object);
            }
            if (object.getChangedColumnValues().isEmpty())
            {
                object.setSaved(columnValues);
            }
        }
        attach(object);
        return object;
    }

    /*
     * Reads an object's values from the database again
     */
    void refresh(Persistent object) throws PersistenceException
    {
        BusinessObjectDefinition<?> definition = object.getDefinition();
        Map<AttributeDefinition, Object> values = new QueryBuilder(definition).readRow(this, object.getValue(definition.getKeyAttribute(), true));
        if (values == null)
        {
            throw new PersistenceException(new NoSuchObjectException(object.getClass(), "[" + object.getPrimaryKey() + "]"));
        }
        object.setSaved(values);
        object.clearCollections();
    }

    /*
     * Rolls back the transaction and forgets the objects; the tasks asked for since the last commit
     * are dropped. The objects written since the last commit no longer count as saved as they
     * were: inserted ones are new again, updated ones have all their columns written when saved
     * again.
     */
    private void rollback()
    {
        List<Object> keys = new ArrayList<Object>(_whenReleased.keySet());
        _whenReleased.keySet().removeAll(keys.subList(_committedTasks, keys.size()));
        try
        {
            if (_connection != null && !_connection.isClosed())
            {
                _connection.rollback();
            }
        }
        catch (SQLException e)
        {
            throw new RMRuntimeException(e);
        }
        finally
        {
            markRolledBack();
            forget();
        }
    }

    /*
     * Tells the objects written since the last commit that what was written is rolled back
     */
    private void markRolledBack()
    {
        for (Map.Entry<Persistent, Boolean> entry : _written.entrySet())
        {
            entry.getKey().setRolledBack(entry.getValue());
        }
        _written.clear();
    }

    /*
     * Returns the connection, which rolls back what was not committed, and forgets the objects
     */
    private void close()
    {
        releaseConnection();
        forget();
    }

    private void forget()
    {
        _commitDeferred = false;
        for (Group group : _changedGroups)
        {
            group.rollback();
        }
        _changedGroups.clear();
        _objects.clear();
        _attached.clear();
        _objectsByKey.clear();
        _deletes.clear();
        _physicalDeletes.clear();
    }

    /*
     * Returns the connection to the pool, which rolls back what was not committed, then runs the
     * tasks that waited for it; when written work is rolled back, the tasks asked for since the
     * last commit are dropped
     */
    private void releaseConnection()
    {
        boolean rolledBack = _connection != null && !_written.isEmpty();
        markRolledBack();
        if (_connection != null)
        {
            ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(_connection, true);
            _connection = null;
        }
        List<Runnable> tasks = new ArrayList<Runnable>(_whenReleased.values());
        if (rolledBack)
        {
            tasks.subList(_committedTasks, tasks.size()).clear();
        }
        _whenReleased.clear();
        _committedTasks = 0;
        for (Runnable task : tasks)
        {
            try
            {
                task.run();
            }
            catch (RuntimeException e)
            {
                s_log.error("A task run after the work failed", e);
            }
        }
    }
}
