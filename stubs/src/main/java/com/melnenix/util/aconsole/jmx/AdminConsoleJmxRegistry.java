/*
 * Stand-in for the in-house admin console utilities, written from their callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode and DsfTable look MBeans up by type and then use them
 * through the platform MBean server.
 */
package com.melnenix.util.aconsole.jmx;

import java.lang.management.ManagementFactory;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Registers admin console MBeans in the platform MBean server and remembers the class of each, so
 * they can be found by type.
 */
public final class AdminConsoleJmxRegistry
{
    private static final String DOMAIN = "com.melnenix.aconsole";
    private static final AdminConsoleJmxRegistry s_instance = new AdminConsoleJmxRegistry();

    /**
     * Registered names and the class of the object behind each.
     */
    private final Map<ObjectName, Class<?>> _types = new LinkedHashMap<ObjectName, Class<?>>();

    private AdminConsoleJmxRegistry()
    {
    }

    public static AdminConsoleJmxRegistry getInstance()
    {
        return s_instance;
    }

    /**
     * Registers the object under domain:type=(simple class name),name=(its name), managed through
     * the given interface. An MBean registered before under the same name is replaced.
     *
     * @return the name it is registered under
     */
    public synchronized <T extends AdminConsoleMBeanIntf> ObjectName register(T mbean, Class<T> managementInterface)
    {
        try
        {
            ObjectName name = new ObjectName(DOMAIN + ":type=" + mbean.getClass().getSimpleName() + ",name="
                    + ObjectName.quote(mbean.getName()));
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            if (server.isRegistered(name))
            {
                server.unregisterMBean(name);
            }
            server.registerMBean(new StandardMBean(mbean, managementInterface), name);
            _types.put(name, publicClass(mbean.getClass()));
            return name;
        }
        catch (JMException e)
        {
            throw new IllegalStateException("Cannot register MBean " + mbean.getName(), e);
        }
    }

    /**
     * @return the names of the registered MBeans whose class is exactly the given one, in the
     *         order they were registered; an MBean of a class that is not public (an
     *         implementation of its own) counts as of its nearest public superclass
     */
    public synchronized Set<ObjectName> lookupByType(Class<? extends AdminConsoleMBeanIntf> type)
    {
        Set<ObjectName> names = new LinkedHashSet<ObjectName>();
        for (Map.Entry<ObjectName, Class<?>> entry : _types.entrySet())
        {
            if (entry.getValue() == type)
            {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    private static Class<?> publicClass(Class<?> type)
    {
        while (!java.lang.reflect.Modifier.isPublic(type.getModifiers()) || type.isAnonymousClass())
        {
            type = type.getSuperclass();
        }
        return type;
    }
}
