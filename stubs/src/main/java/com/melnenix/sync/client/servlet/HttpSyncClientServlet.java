/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.pm.datasyncclient.EcmContractSyncServlet extends it for ContractDTO and gives it the
 * configurator of EcmSyncClientSetup.
 */
package com.melnenix.sync.client.servlet;

import com.melnenix.sync.client.config.HttpSyncClientConfigurator;
import com.melnenix.sync.common.config.HttpSyncClientConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Takes the DTOs a sync server posts to a sync client and hands each to sync.
 * <p>
 * The only serializer read is the one the callers configure,
 * com.melnenix.msgbus.XStreamMessageSerializer, taken as XML with one element per field: the body
 * of the POST is one DTO, the root element is named after its class, each child element after a
 * field and holds the value as text; elements of fields the DTO class does not have are skipped.
 * Calendars are ISO-8601 date-times with zone, e.g. 2024-03-01T00:00:00Z. The answer is 200 when
 * sync returned, 400 for a message that cannot be read, 500 when sync failed or the client is not
 * configured for the DTO class with that serializer.
 *
 * @param <T> the DTO class taken, named where a subclass extends this class
 */
public abstract class HttpSyncClientServlet<T> extends HttpServlet
{
    private static final long serialVersionUID = 1L;
    private static final Logger s_log = Logger.getLogger(HttpSyncClientServlet.class.getName());
    private static final String XML_SERIALIZER = "com.melnenix.msgbus.XStreamMessageSerializer";

    private final Class<T> _dtoClass = dtoClass();
    private HttpSyncClientConfigurator _configurator;

    /**
     * Gives the configurator that registered this client; its configuration must map the DTO class
     * to a servlet.
     */
    public void setConfigurator(HttpSyncClientConfigurator configurator)
    {
        _configurator = configurator;
    }

    /**
     * Takes one DTO.
     *
     * @throws Exception when the DTO was not taken; the server is told so
     */
    protected abstract void sync(T dto) throws Exception;

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        HttpSyncClientConfig config = findConfig();
        if (config == null || !XML_SERIALIZER.equals(config.getMessageSerializerClassName()))
        {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Sync client not configured for " + _dtoClass.getName());
            return;
        }

        T dto;
        try
        {
            dto = read(request);
        }
        catch (Exception e)
        {
            s_log.warn("Unreadable " + _dtoClass.getName() + " message", e);
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, String.valueOf(e.getMessage()));
            return;
        }

        try
        {
            sync(dto);
        }
        catch (Exception e)
        {
            s_log.error("Sync of " + _dtoClass.getName() + " failed", e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(e.getMessage()));
            return;
        }
        response.setStatus(HttpServletResponse.SC_OK);
    }

    /**
     * @return the configuration that maps this servlet's DTO class, or null
     */
    private HttpSyncClientConfig findConfig()
    {
        if (_configurator == null)
        {
            return null;
        }
        for (HttpSyncClientConfig config : _configurator.getConfiguration())
        {
            if (config.getClassToServlet() != null && config.getClassToServlet().containsKey(_dtoClass.getName()))
            {
                return config;
            }
        }
        return null;
    }

    private T read(HttpServletRequest request) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());
        Element root = builder.parse(request.getInputStream()).getDocumentElement();
        if (!_dtoClass.getName().equals(root.getTagName()))
        {
            throw new IllegalArgumentException("Expected " + _dtoClass.getName() + ", got " + root.getTagName());
        }

        T dto = _dtoClass.getDeclaredConstructor().newInstance();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element)
            {
                Field field;
                try
                {
                    field = _dtoClass.getDeclaredField("_" + node.getNodeName());
                }
                catch (NoSuchFieldException e)
                {
                    // a field this client does not use
                    continue;
                }
                field.setAccessible(true);
                field.set(dto, toValue(field.getType(), node.getTextContent().trim()));
            }
        }
        return dto;
    }

    /**
     * Converts the text of one field; empty text is null.
     */
    private static Object toValue(Class<?> type, String text)
    {
        if (text.isEmpty())
        {
            return null;
        }
        if (type == String.class)
        {
            return text;
        }
        if (type == Long.class)
        {
            return Long.valueOf(text);
        }
        if (type == Double.class)
        {
            return Double.valueOf(text);
        }
        if (type == Calendar.class)
        {
            return GregorianCalendar.from(ZonedDateTime.parse(text));
        }
        throw new IllegalArgumentException("Field type not supported: " + type.getName());
    }

    /**
     * The DTO class is the type argument given where a subclass extends this class.
     */
    @SuppressWarnings("unchecked")
    private Class<T> dtoClass()
    {
        Class<?> servletClass = getClass();
        while (servletClass.getSuperclass() != HttpSyncClientServlet.class)
        {
            servletClass = servletClass.getSuperclass();
        }
        return (Class<T>) ((ParameterizedType) servletClass.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
