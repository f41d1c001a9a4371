package com.jalvolio.config;

import com.jalvolio.config.property.attachment.AntiVirusServerNameProperty;
import com.jalvolio.config.property.attachment.AntiVirusServerPortProperty;
import com.jalvolio.config.property.attachment.AntiVirusServerTimeoutProperty;
import com.jalvolio.config.property.job.JobThreadCountProperty;
import com.jalvolio.config.property.mail.MailHostProperty;
import com.jalvolio.config.property.mail.SendMailAsProperty;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.ui.app.Application;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Lists the system settings of the program: the framework's own settings and those an
 * application adds in {@link #initPropertyDefinitions()}. Each application gets the manager of its
 * family, found by name as its component factory is (see {@link #getInstance()}).
 */
public class PropertyManager
{
    /** The most jobs the job server runs at once. */
    static final PropertyDefinition JOB_THREAD_COUNT = new JobThreadCountProperty();

    /**
     * The framework's own settings, one shared instance each; creating them registers them.
     */
    private static final List<PropertyDefinition> s_frameworkDefinitions = Arrays.asList(
        JOB_THREAD_COUNT,
        new MailHostProperty(),
        new SendMailAsProperty(),
        new AntiVirusServerNameProperty(),
        new AntiVirusServerPortProperty(),
        new AntiVirusServerTimeoutProperty());

    /**
     * Creates the manager and lets the application create its settings.
     */
    public PropertyManager()
    {
        initPropertyDefinitions();
    }

    /**
     * Returns the manager of the application of the current thread: for an application class
     * <tt>&lt;package&gt;.&lt;Name&gt;Application</tt> the manager
     * <tt>&lt;package&gt;.&lt;name in lower case&gt;.&lt;Name&gt;PropertyManager</tt>, looked for from
     * the application's class up through its superclasses; else the framework's.
     *
     * @return a new manager
     */
    public static PropertyManager getInstance()
    {
        Application app = Application.getInstance();
        for (Class<?> c = app == null ? null : app.getClass(); c != null; c = c.getSuperclass())
        {
            String name = c.getSimpleName();
            if (!name.endsWith("Application") || name.equals("Application"))
            {
                continue;
            }
            String prefix = name.substring(0, name.length() - "Application".length());
            try
            {
                Class<?> managerClass = Class.forName(c.getPackage().getName() + "." + prefix.toLowerCase() + "." + prefix + "PropertyManager");
                // the application's manager may be package-private
                Constructor<?> constructor = managerClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (PropertyManager) constructor.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                continue;
            }
            catch (ReflectiveOperationException e)
            {
                throw new RMRuntimeException(e);
            }
        }
        return new PropertyManager();
    }

    /**
     * Creates the application's own settings. The framework's settings need nothing here; this
     * implementation does nothing.
     */
    protected void initPropertyDefinitions()
    {
    }

    /**
     * Returns every setting created so far, in the order of creation.
     *
     * @return a new collection, which the caller may change
     */
    public Collection<PropertyDefinition> getProperties()
    {
        return PropertyDefinition.getDefinitions();
    }
}
