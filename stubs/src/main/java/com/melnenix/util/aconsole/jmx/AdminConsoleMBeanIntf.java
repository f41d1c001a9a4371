/*
 * Stand-in for the in-house admin console utilities, written from their callers:
 * app.mdm.datasyncserver.admin.DsfJmxNode, which reads the "Name" attribute of every MBean it lists.
 */
package com.melnenix.util.aconsole.jmx;

/**
 * What every MBean of the admin console has: a name to show.
 */
public interface AdminConsoleMBeanIntf
{
    String getName();
}
