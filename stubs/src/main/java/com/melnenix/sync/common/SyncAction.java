/*
 * Stand-in for the in-house sync library, written from its callers: the group screens of
 * app.mdm.group (CreateNewGroupForm, GroupForm, GroupTable, GroupBatchProcessor).
 */
package com.melnenix.sync.common;

/**
 * What happened to the object being synchronized. It travels with the message to the subscriber.
 */
public enum SyncAction
{
    CREATE, UPDATE, DELETE
}
