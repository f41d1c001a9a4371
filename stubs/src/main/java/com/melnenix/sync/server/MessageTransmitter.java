/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode lists the transmitters of the sync server by their
 * "Name" attribute.
 */
package com.melnenix.sync.server;

import com.melnenix.sync.common.SyncAction;

/**
 * Delivers the DTOs of a sync server to one client (subscriber). A client may listen to one
 * channel only; it then gets the messages of that channel and those sent without a channel.
 */
public abstract class MessageTransmitter implements MessageTransmitterMBean
{
    private final String _clientId;
    private final String _channelId;

    /**
     * @param clientId the client's id, unique within one sync server
     * @param channelId the only channel the client listens to, or null for all
     */
    protected MessageTransmitter(String clientId, String channelId)
    {
        _clientId = clientId;
        _channelId = channelId;
    }

    public String getName()
    {
        return _clientId;
    }

    public String getClientId()
    {
        return _clientId;
    }

    public String getChannelId()
    {
        return _channelId;
    }

    /**
     * @return whether a message sent on this channel (null: on none) is for this client
     */
    public boolean accepts(String channelId)
    {
        return _channelId == null || channelId == null || _channelId.equals(channelId);
    }

    /**
     * Hands one DTO to the client.
     *
     * @throws Exception when the client did not take it; the message is then kept for recovery
     */
    public abstract void transmit(Object dto, SyncAction action) throws Exception;
}
