package com.jalvolio.metadata;

/**
 * A component that a group's configuration can insert, such as a query or a table. One inserted by
 * a user's personal group is marked personal.
 */
public interface ConfigurableObject
{
    /**
     * Marks the component as inserted by a user's personal group, or not.
     *
     * @param personal <code>true</code> for a personal component
     */
    void setPersonal(boolean personal);
}
