package com.jalvolio.or;

import com.jalvolio.i18n.Message;

/**
 * Thrown when no business object has the key that was looked for.
 */
public class NoSuchObjectException extends PersistenceException
{
    /**
     * Creates an exception for a missing business object.
     *
     * @param objectClass the class of the business object
     * @param key         the key looked for, for example "[42]"
     */
    public NoSuchObjectException(Class<? extends Persistent> objectClass, String key)
    {
        super(new Message("No {0} found with key {1}", new Object[] {objectClass.getName(), key}));
    }
}
