/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.pm.datasyncclient.EcmSyncClientSetup fills one for the contract sync client.
 */
package com.melnenix.sync.common.config;

import java.net.URL;
import java.util.Map;

/**
 * How a sync client is reached over HTTP: its id, the sync server it registers with, the port its
 * servlets listen on, the serializer the server is to encode messages with, and the servlet path
 * (below this host and port) that takes the messages of each DTO class.
 */
public class HttpSyncClientConfig
{
    private String _clientId;
    private URL _syncServerUrl;
    private int _port;
    private String _messageSerializerClassName;
    private Map<String, String> _classToServlet;

    public String getClientId()
    {
        return _clientId;
    }

    public void setClientId(String clientId)
    {
        _clientId = clientId;
    }

    public URL getSyncServerUrl()
    {
        return _syncServerUrl;
    }

    public void setSyncServerUrl(URL syncServerUrl)
    {
        _syncServerUrl = syncServerUrl;
    }

    public int getPort()
    {
        return _port;
    }

    public void setPort(int port)
    {
        _port = port;
    }

    public String getMessageSerializerClassName()
    {
        return _messageSerializerClassName;
    }

    public void setMessageSerializerClassName(String messageSerializerClassName)
    {
        _messageSerializerClassName = messageSerializerClassName;
    }

    /**
     * @return DTO class name to servlet path
     */
    public Map<String, String> getClassToServlet()
    {
        return _classToServlet;
    }

    public void setClassToServlet(Map<String, String> classToServlet)
    {
        _classToServlet = classToServlet;
    }
}
