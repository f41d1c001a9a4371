/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode lists the DTO monitor of the sync server.
 */
package com.melnenix.sync.server.monitor;


import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the DTOs a sync server delivered and those it could not deliver.
 */
public class DtoMonitor implements DtoMonitorMBean
{
    private final AtomicLong _sentCount = new AtomicLong();
    private final AtomicLong _failedCount = new AtomicLong();

    public String getName()
    {
        return "DtoMonitor";
    }

    public long getSentCount()
    {
        return _sentCount.get();
    }

    public long getFailedCount()
    {
        return _failedCount.get();
    }

    /**
     * Counts one DTO delivered.
     */
    public void sent()
    {
        _sentCount.incrementAndGet();
    }

    /**
     * Counts one DTO not delivered.
     */
    public void failed()
    {
        _failedCount.incrementAndGet();
    }
}
