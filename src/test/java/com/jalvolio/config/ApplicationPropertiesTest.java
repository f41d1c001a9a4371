package com.jalvolio.config;

import static org.junit.Assert.assertEquals;

import com.jalvolio.system.SystemInitializer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The job server's thread count comes from the JobThreadCountProperty setting: its default of 21
 * until an administrator sets it, the new value after a reload, which reads the values stored in
 * the database (ADF_CONFIGURED_PROPERTY). A change of the system-wide value tells the setting's
 * listeners once; a change for one account does not.
 */
public class ApplicationPropertiesTest
{
    @BeforeClass
    public static void installDatabase()
    {
        SystemInitializer.initializeDatabase();
    }

    @Test
    public void jobThreadCountFollowsTheSetting()
    {
        final List<Object> seen = new ArrayList<Object>();
        PropertyManager.JOB_THREAD_COUNT.addListener(new PropertyChangeListener()
        {
            public void propertyChanged(PropertyChangeEvent e)
            {
                seen.add(((PropertyDefinition) e.getSource()).getValue());
            }
        });
        try
        {
            assertEquals(21, ApplicationProperties.JOB_THREAD_COUNT);

            new ApplicationProperties("account-1").setProperty("LOTS.job.threadCount", "2");
            new ApplicationProperties().setProperty("LOTS.job.threadCount", "4");
            new ApplicationProperties().setProperty("LOTS.job.threadCount", "4");
            ApplicationProperties.reload();

            assertEquals(4, ApplicationProperties.JOB_THREAD_COUNT);
            assertEquals(1, seen.size());
            assertEquals("4", seen.get(0));
        }
        finally
        {
            new ApplicationProperties().setProperty("LOTS.job.threadCount", "21");
            ApplicationProperties.reload();
        }
    }
}
