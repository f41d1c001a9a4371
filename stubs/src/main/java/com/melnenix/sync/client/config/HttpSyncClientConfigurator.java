/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.pm.datasyncclient.EcmSyncClientSetup sets it up and EcmContractSyncServlet is given it.
 */
package com.melnenix.sync.client.config;

import com.melnenix.sync.common.config.HttpSyncClientConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Registers an application's sync clients with their sync servers, so that the servers post
 * their messages to the client's servlets.
 * <p>
 * Registering is one HTTP POST to the configuration's sync server URL, form encoded, with the
 * parameters clientId, appName, appVersion, port, messageSerializer and, for each DTO class,
 * "servlet." + class name = servlet path. Any 2xx answer means registered.
 */
public class HttpSyncClientConfigurator
{
    private static final Logger s_log = Logger.getLogger(HttpSyncClientConfigurator.class.getName());

    /**
     * Pause before trying again to register with a server that could not be reached.
     */
    private static final long RETRY_INTERVAL_MILLIS = 30000L;

    private String _appName;
    private String _appVersion;
    private Set<HttpSyncClientConfig> _configuration = Collections.emptySet();

    public void setAppName(String appName)
    {
        _appName = appName;
    }

    public void setAppVersion(String appVersion)
    {
        _appVersion = appVersion;
    }

    public Set<HttpSyncClientConfig> getConfiguration()
    {
        return _configuration;
    }

    public void setConfiguration(Set<HttpSyncClientConfig> configuration)
    {
        _configuration = configuration;
    }

    /**
     * Registers every configured client on a daemon thread of its own, trying again until its
     * server accepts.
     */
    public void doConfigureAsynchronously()
    {
        for (final HttpSyncClientConfig config : _configuration)
        {
            Thread thread = new Thread("HttpSyncClientConfigurator " + config.getClientId())
            {
                @Override
                public void run()
                {
                    while (true)
                    {
                        try
                        {
                            register(config);
                            s_log.info("Sync client " + config.getClientId() + " registered with " + config.getSyncServerUrl());
                            return;
                        }
                        catch (IOException e)
                        {
                            s_log.warn("Sync client " + config.getClientId() + " cannot register with "
                                    + config.getSyncServerUrl() + ": " + e);
                        }
                        try
                        {
                            Thread.sleep(RETRY_INTERVAL_MILLIS);
                        }
                        catch (InterruptedException e)
                        {
                            return;
                        }
                    }
                }
            };
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void register(HttpSyncClientConfig config) throws IOException
    {
        StringBuilder form = new StringBuilder();
        appendParameter(form, "clientId", config.getClientId());
        appendParameter(form, "appName", _appName);
        appendParameter(form, "appVersion", _appVersion);
        appendParameter(form, "port", String.valueOf(config.getPort()));
        appendParameter(form, "messageSerializer", config.getMessageSerializerClassName());
        if (config.getClassToServlet() != null)
        {
            for (Map.Entry<String, String> entry : config.getClassToServlet().entrySet())
            {
                appendParameter(form, "servlet." + entry.getKey(), entry.getValue());
            }
        }

        HttpURLConnection connection = (HttpURLConnection) config.getSyncServerUrl().openConnection();
        try
        {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            try
            {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            finally
            {
                out.close();
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2)
            {
                throw new IOException("sync server answered " + status);
            }
        }
        finally
        {
            connection.disconnect();
        }
    }

    private static void appendParameter(StringBuilder form, String name, String value)
    {
        if (value == null)
        {
            return;
        }
        if (form.length() > 0)
        {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, StandardCharsets.UTF_8));
        form.append('=');
        form.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }
}
