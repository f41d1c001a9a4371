package com.jalvolio.config;

import com.jalvolio.config.property.attachment.AntiVirusServerNameProperty;
import com.jalvolio.config.property.attachment.AntiVirusServerPortProperty;
import com.jalvolio.config.property.attachment.AntiVirusServerTimeoutProperty;
import com.jalvolio.config.property.job.JobThreadCountProperty;
import com.jalvolio.config.property.mail.MailHostProperty;
import com.jalvolio.config.property.mail.SendMailAsProperty;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Lists the system settings of the program: the framework's own settings and those an
 * application adds in {@link #initPropertyDefinitions()}.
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
