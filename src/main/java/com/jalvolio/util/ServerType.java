package com.jalvolio.util;

/**
 * The kind of server a cluster node is. Cluster event types name the server types they apply to,
 * and each node handles only the events for its own type.
 */
public enum ServerType
{
    /**
     * A node running the web application (the only kind of node this program has).
     */
    APPLICATION;

    /**
     * Returns the type of the server this program runs in.
     */
    public static ServerType getInstance()
    {
        return APPLICATION;
    }
}
