/*
 * Stand-in for the in-house sync library, written from its callers: the *SyncService classes of
 * app.mdm.datasyncserver (each one SynchronizationService<its DTO builder>, without a body),
 * VSMDataSyncService, and the code that calls sync (ApplicationUser, State, the group screens,
 * the data source processors, the authentication properties, sso.UserRegistry).
 */
package com.melnenix.sync.service;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.common.SynchronizationServiceRuntimeException;
import com.melnenix.sync.server.SyncServerManager;
import com.jalvolio.or.PersistenceService;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Publishes one kind of object to the subscribers of the sync server it is attached to. sync only
 * queues the id, once the thread's work has committed (when its persistence service gives its
 * connection back; the same message asked for again in that work is queued once): the DTO is built
 * later by the builder, on the thread of each subscriber's queue, so builders may open and close a
 * persistence service of their own.
 *
 * @param <B> the DTO builder; the service creates one instance of it through its constructor
 *            without arguments
 */
public abstract class SynchronizationService<B extends ConfigurableDtoBuilder<?>>
{
    private static final Logger s_log = Logger.getLogger(SynchronizationService.class.getName());

    private final B _builder;
    private SyncServerManager _syncServerManager;

    protected SynchronizationService()
    {
        _builder = createBuilder();
    }

    /**
     * Sends the object with this id to every subscriber.
     */
    public void sync(String id) throws SynchronizationException
    {
        publish(id, null, null);
    }

    /**
     * Sends the object with this id to the subscribers of the channel (a data source name) and
     * to the subscribers of all channels.
     */
    public void sync(String id, String channelId) throws SynchronizationException
    {
        publish(id, channelId, null);
    }

    /**
     * Sends the object with this id to every subscriber, telling them what happened to it.
     */
    public void sync(String id, SyncAction action) throws SynchronizationException
    {
        publish(id, null, action);
    }

    /**
     * @return the name of the DTO class, which identifies the messages of this service
     */
    public String getEntityType()
    {
        return _builder.getEntityType().getName();
    }

    /**
     * @return the DTO for the id, as the builder makes it (null when there is none)
     */
    public Object getDTO(String id)
    {
        return _builder.getDTO(id);
    }

    /**
     * Attaches the service to a sync server; until then there is nobody to send to.
     */
    public void setSyncServerManager(SyncServerManager syncServerManager)
    {
        _syncServerManager = syncServerManager;
    }

    private void publish(String id, String channelId, SyncAction action) throws SynchronizationException
    {
        if (id == null)
        {
            throw new SynchronizationException("No id given to synchronize " + getEntityType());
        }
        final SyncServerManager manager = _syncServerManager;
        if (manager == null)
        {
            s_log.debug("No sync server started; " + getEntityType() + " " + id + " has no subscriber");
            return;
        }
        final String entityType = getEntityType();
        PersistenceService.runWhenReleased(Arrays.asList(entityType, id, channelId, action),
                () -> manager.publish(entityType, id, channelId, action));
    }

    /**
     * Creates the builder named by the type argument given where a subclass extends this class.
     */
    @SuppressWarnings("unchecked")
    private B createBuilder()
    {
        Class<?> serviceClass = getClass();
        while (serviceClass.getSuperclass() != SynchronizationService.class)
        {
            serviceClass = serviceClass.getSuperclass();
        }
        try
        {
            Type builderType = ((ParameterizedType) serviceClass.getGenericSuperclass()).getActualTypeArguments()[0];
            return (B) ((Class<?>) builderType).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException | ClassCastException e)
        {
            throw new SynchronizationServiceRuntimeException("Cannot create the DTO builder of " + getClass().getName(), e);
        }
    }
}
