/*
 * Stand-in for the in-house sync library, written from its callers: everything that calls
 * SynchronizationService.sync (ApplicationUser, State, the group screens, the data source
 * processors, the authentication properties, sso.UserRegistry).
 */
package com.melnenix.sync.service;

/**
 * A sync request that could not be accepted.
 */
public class SynchronizationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SynchronizationException(String message)
    {
        super(message);
    }
}
