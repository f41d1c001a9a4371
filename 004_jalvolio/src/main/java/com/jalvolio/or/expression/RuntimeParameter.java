package com.jalvolio.or.expression;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Type;

import java.io.Serializable;

/**
 * A value that a condition names and that is worked out each time the condition is used, such as
 * the ids of the suppliers of the user logged in. Conditions hold the parameter, and queries and
 * in-memory evaluation call {@link #resolve()}.
 */
public abstract class RuntimeParameter implements Serializable
{
    private final String _name;
    private final Message _label;
    private final Type _type;

    /**
     * Constructor for use by subclasses.
     *
     * @param name  the name, starting with "@", for example <tt>@user.supplier.id</tt>
     * @param label the label shown to users
     * @param type  the type of the value
     */
    protected RuntimeParameter(String name, Message label, Type type)
    {
        _name = name;
        _label = label;
        _type = type;
    }

    /**
     * Returns the name.
     *
     * @return the name
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Returns the label shown to users.
     *
     * @return the label
     */
    public Message getLabel()
    {
        return _label;
    }

    /**
     * Returns the type of the value.
     *
     * @return the type
     */
    public Type getType()
    {
        return _type;
    }

    /**
     * Works out the value now.
     *
     * @return the value; a collection for a parameter standing for several values
     */
    public abstract Object resolve();

    /**
     * Returns the name.
     */
    @Override
    public String toString()
    {
        return _name;
    }
}
