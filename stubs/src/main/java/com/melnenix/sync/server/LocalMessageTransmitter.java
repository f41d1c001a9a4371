/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode lists the local transmitters of the sync server.
 */
package com.melnenix.sync.server;

import com.melnenix.sync.common.SyncAction;

/**
 * Delivers DTOs to a subscriber on this machine by calling it directly.
 */
public class LocalMessageTransmitter extends MessageTransmitter
{
    /**
     * A client in this JVM that takes the DTOs of a sync server.
     */
    public interface Subscriber
    {
        /**
         * @param action what happened to the object, or null when the sender did not say
         * @throws Exception when the DTO was not taken; it is then kept for recovery
         */
        void receive(Object dto, SyncAction action) throws Exception;
    }

    private final Subscriber _subscriber;

    /**
     * @param clientId the client's id, unique within one sync server
     * @param channelId the only channel the client listens to, or null for all
     */
    public LocalMessageTransmitter(String clientId, String channelId, Subscriber subscriber)
    {
        super(clientId, channelId);
        _subscriber = subscriber;
    }

    public void transmit(Object dto, SyncAction action) throws Exception
    {
        _subscriber.receive(dto, action);
    }
}
