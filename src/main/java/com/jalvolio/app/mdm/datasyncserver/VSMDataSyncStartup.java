package com.jalvolio.app.mdm.datasyncserver;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Starts the VSM data sync server with the program (listener in web.xml, after the program's own
 * start), so that its services and MBeans are there before anything is synced.
 */
public class VSMDataSyncStartup implements ServletContextListener
{
    public void contextInitialized(ServletContextEvent event)
    {
        VSMDataSyncHelper.getInstance();
    }

    public void contextDestroyed(ServletContextEvent event)
    {
    }
}
