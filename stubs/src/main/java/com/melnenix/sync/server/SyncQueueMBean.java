/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode lists the queues of the sync server.
 */
package com.melnenix.sync.server;

import com.melnenix.util.aconsole.jmx.AdminConsoleMBeanIntf;

/**
 * What JMX shows of a SyncQueue.
 */
public interface SyncQueueMBean extends AdminConsoleMBeanIntf
{
    int getSize();
}
