/*
 * Stand-in for the in-house sync library's SOAP transport of a sync server, written from its
 * callers: the endpoints TransportUtilityService and TransportUtilityServiceAuthToken extend it.
 */
package com.ibm.emptoris.ssm.service.v10.transportUtility;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.server.MessageTransmitter;
import com.melnenix.sync.server.SyncServerManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives sync peers the messages of the sync server running in this JVM: each peer is a client of
 * the server with a transmitter of its own, which holds one message at a time until the peer
 * acknowledges it; a message not acknowledged within a minute fails and is kept by the server's
 * recovery service.
 */
public class SyncTransportUtilityServiceImpl implements TransportUtilityServiceSEI
{
    private static final long RECEIVE_WAIT_MILLIS = 10000;
    private static final long ACKNOWLEDGE_WAIT_MILLIS = 60000;

    private static final Map<String, PeerTransmitter> s_peers = new ConcurrentHashMap<String, PeerTransmitter>();

    public String receive(String clientId, String channelId)
    {
        checkClientId(clientId);
        final SyncServerManager server = SyncServerManager.getStarted();
        if (server == null)
        {
            return null;
        }
        PeerTransmitter peer = s_peers.computeIfAbsent(clientId, id -> {
            PeerTransmitter transmitter = new PeerTransmitter(id, channelId);
            server.addTransmitter(transmitter);
            return transmitter;
        });
        return peer.next();
    }

    public void acknowledge(String clientId, long messageId)
    {
        checkClientId(clientId);
        PeerTransmitter peer = s_peers.get(clientId);
        if (peer != null)
        {
            peer.acknowledge(messageId);
        }
    }

    private static void checkClientId(String clientId)
    {
        if (clientId == null || clientId.isEmpty())
        {
            throw new IllegalArgumentException("No client id given");
        }
    }

    /**
     * Hands the DTOs of the server's queue for a peer over to the peer's calls.
     */
    private static final class PeerTransmitter extends MessageTransmitter
    {
        private long _lastId;
        private String _message;

        private PeerTransmitter(String clientId, String channelId)
        {
            super(clientId, channelId);
        }

        /**
         * Called by the queue's thread: offers the message and waits for its acknowledgement.
         */
        public synchronized void transmit(Object dto, SyncAction action) throws Exception
        {
            long id = ++_lastId;
            _message = "<message id=\"" + id + "\" action=\"" + action + "\">" + toXml(dto) + "</message>";
            notifyAll();
            long end = System.currentTimeMillis() + ACKNOWLEDGE_WAIT_MILLIS;
            while (_message != null && System.currentTimeMillis() < end)
            {
                wait(end - System.currentTimeMillis());
            }
            if (_message != null)
            {
                _message = null;
                throw new IllegalStateException("Message " + id + " not acknowledged by " + getClientId());
            }
        }

        private synchronized String next()
        {
            long end = System.currentTimeMillis() + RECEIVE_WAIT_MILLIS;
            while (_message == null && System.currentTimeMillis() < end)
            {
                try
                {
                    wait(end - System.currentTimeMillis());
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return _message;
        }

        private synchronized void acknowledge(long messageId)
        {
            if (_message != null && messageId == _lastId)
            {
                _message = null;
                notifyAll();
            }
        }

        /*
         * The DTO as the sync clients read it: the root element named after its class, an element
         * per field (without a leading underscore) holding its text, dates in ISO-8601, or a DTO
         * written the same way; a list field holds an element per item: a DTO written the same
         * way, a plain value in an element named after its type in lower case (<string>); a map
         * field holds an <entry> per key with the key and the value written as items
         */
        private static String toXml(Object dto) throws IllegalAccessException
        {
            StringBuilder xml = new StringBuilder("<" + dto.getClass().getName() + ">");
            for (Class<?> type = dto.getClass(); type != Object.class; type = type.getSuperclass())
            {
                for (Field field : type.getDeclaredFields())
                {
                    field.setAccessible(true);
                    Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(dto);
                    if (value != null)
                    {
                        String name = field.getName().startsWith("_") ? field.getName().substring(1) : field.getName();
                        xml.append("<" + name + ">");
                        if (value instanceof Collection)
                        {
                            for (Object item : (Collection<?>) value)
                            {
                                xml.append(item(item));
                            }
                        }
                        else if (value instanceof Map)
                        {
                            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                            {
                                xml.append("<entry>" + item(entry.getKey()) + item(entry.getValue()) + "</entry>");
                            }
                        }
                        else
                        {
                            xml.append(isPlain(value) ? text(value) : toXml(value));
                        }
                        xml.append("</" + name + ">");
                    }
                }
            }
            return xml.append("</" + dto.getClass().getName() + ">").toString();
        }

        private static String item(Object item) throws IllegalAccessException
        {
            return item == null || isPlain(item) ? "<" + plainName(item) + ">" + text(item) + "</" + plainName(item) + ">" : toXml(item);
        }

        private static boolean isPlain(Object value)
        {
            return value.getClass().getName().startsWith("java.") || value instanceof Enum;
        }

        private static String plainName(Object value)
        {
            return value == null ? "null" : value.getClass().getSimpleName().toLowerCase();
        }

        private static String text(Object value)
        {
            String text = value == null ? "" : value instanceof Calendar ? ((Calendar) value).toInstant().toString()
                    : value instanceof Date ? ((Date) value).toInstant().toString() : value.toString();
            return text.replace("&", "&amp;").replace("<", "&lt;");
        }
    }
}
