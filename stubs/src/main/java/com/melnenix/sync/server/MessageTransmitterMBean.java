/*
 * Stand-in for the in-house sync library, written from its callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode lists the transmitters by their "Name" attribute.
 */
package com.melnenix.sync.server;

import com.melnenix.util.aconsole.jmx.AdminConsoleMBeanIntf;

/**
 * What JMX shows of a MessageTransmitter.
 */
public interface MessageTransmitterMBean extends AdminConsoleMBeanIntf
{
    String getClientId();

    String getChannelId();
}
