package com.jalvolio.service;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.Headless;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the form service of a business object. Each application gets the factory of its family:
 * for an application class <tt>&lt;package&gt;.&lt;Name&gt;Application</tt> the factory
 * <tt>&lt;package&gt;.&lt;name in lower case&gt;.service.&lt;Name&gt;FormServiceFactory</tt>, looked
 * for from the application's class up through its superclasses (GatewayApplication's is
 * <tt>com.jalvolio.app.gateway.service.GatewayFormServiceFactory</tt>); an application without a
 * browser gets that of the class the setting <tt>jalvolio.headless.family</tt> names (by default
 * GatewayApplication); an application with none, or a thread without one, gets this class.
 */
public class AbstractFormServiceFactory
{
    private static final Map<Class<?>, AbstractFormServiceFactory> s_factories = new HashMap<Class<?>, AbstractFormServiceFactory>();

    /**
     * @return the factory of the application of the current thread
     */
    public static AbstractFormServiceFactory getInstance()
    {
        Application app = Application.getInstance();
        Class<?> appClass = app == null ? Application.class : app.getClass();
        if (app instanceof Headless)
        {
            // work without a browser (jobs such as batch uploads) uses the services of the web
            // applications' family, named by the setting "jalvolio.headless.family"
            try
            {
                appClass = Class.forName(System.getProperty("jalvolio.headless.family", "com.jalvolio.app.GatewayApplication"));
            }
            catch (ClassNotFoundException e)
            {
                // the framework's services
            }
        }
        synchronized (s_factories)
        {
            AbstractFormServiceFactory factory = s_factories.get(appClass);
            if (factory == null)
            {
                factory = createFactory(appClass);
                s_factories.put(appClass, factory);
            }
            return factory;
        }
    }

    /*
     * Creates the factory of an application class, as the class comment says
     */
    private static AbstractFormServiceFactory createFactory(Class<?> appClass)
    {
        for (Class<?> c = appClass; c != null && Application.class.isAssignableFrom(c); c = c.getSuperclass())
        {
            String name = c.getSimpleName();
            if (!name.endsWith("Application") || name.equals("Application"))
            {
                continue;
            }
            String prefix = name.substring(0, name.length() - "Application".length());
            try
            {
                Class<?> factoryClass = Class.forName(c.getPackage().getName() + "." + prefix.toLowerCase() + ".service." + prefix + "FormServiceFactory");
                return (AbstractFormServiceFactory) factoryClass.getDeclaredConstructor().newInstance();
            }
            catch (ClassNotFoundException e)
            {
                // look at the superclass
            }
            catch (ReflectiveOperationException e)
            {
                throw new RMRuntimeException(e);
            }
        }
        return new AbstractFormServiceFactory();
    }

    /**
     * @param bod the definition of a business object
     * @return a new form service of the business object
     */
    public AbstractFormService<Persistent> getFormService(BusinessObjectDefinition<?> bod)
    {
        return new AbstractFormService<Persistent>(bod);
    }
}
