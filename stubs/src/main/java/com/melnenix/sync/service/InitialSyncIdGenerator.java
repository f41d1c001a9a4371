/*
 * Stand-in for the in-house sync library, written from its callers: the *IdGenerator classes of
 * app.mdm.datasyncserver.
 */
package com.melnenix.sync.service;

import java.sql.ResultSet;

/**
 * Lists the ids of all objects of one kind, for a first full synchronization of a channel.
 */
public interface InitialSyncIdGenerator
{
    /**
     * @param channelId the channel (data source name) to list for, or null for all
     * @return rows whose column "eid" holds one id each, in the order they are to be sent
     */
    ResultSet getIds(String channelId);

    /**
     * Releases what getIds held open (the result set and its connection).
     */
    void close();
}
