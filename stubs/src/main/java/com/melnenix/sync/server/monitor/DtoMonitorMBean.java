/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode lists the DTO monitor of the sync server.
 */
package com.melnenix.sync.server.monitor;

import com.melnenix.util.aconsole.jmx.AdminConsoleMBeanIntf;

/**
 * What JMX shows of a DtoMonitor.
 */
public interface DtoMonitorMBean extends AdminConsoleMBeanIntf
{
    long getSentCount();

    long getFailedCount();
}
