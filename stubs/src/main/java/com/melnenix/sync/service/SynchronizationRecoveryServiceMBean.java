/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfTable invokes recover and recoverAll on it through JMX.
 */
package com.melnenix.sync.service;

import com.melnenix.util.aconsole.jmx.AdminConsoleMBeanIntf;

import javax.management.openmbean.TabularData;

/**
 * What JMX shows and offers of a SynchronizationRecoveryService.
 */
public interface SynchronizationRecoveryServiceMBean extends AdminConsoleMBeanIntf
{
    int getFailedCount();

    TabularData getFailures();

    void recover(String targetClient, String entityId, String entityType);

    void recoverAll();
}
