package com.jalvolio.or.expression;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.Type;
import com.jalvolio.model.ApplicationUser;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A value that a condition names and that is worked out each time the condition is used, such as
 * the ids of the suppliers of the user logged in. Conditions hold the parameter, and queries and
 * in-memory evaluation call {@link #resolve()}.
 */
public abstract class RuntimeParameter implements Serializable
{
    /** Every parameter created so far, by name; the first one of a name is kept. */
    private static final Map<String, RuntimeParameter> s_parameters = new ConcurrentHashMap<String, RuntimeParameter>();

    /** The user the current thread works for (the roles' row-level security compares with it). */
    public static final RuntimeParameter USER = new RuntimeParameter("@user", Message.USER, ApplicationUser.DEFINITION)
    {
        @Override
        public Object resolve()
        {
            return ApplicationUser.getInstance();
        }
    };

    /** The id of the user the current thread works for. */
    public static final RuntimeParameter USER_ID = new RuntimeParameter("@user.id", Message.USER, SimpleType.STRING)
    {
        @Override
        public Object resolve()
        {
            ApplicationUser user = ApplicationUser.getInstance();
            return user == null ? null : user.getId();
        }
    };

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
        s_parameters.putIfAbsent(name, this);
    }

    /**
     * Returns a parameter by its name, as conditions kept as XML name it.
     *
     * @param name the name, for example <tt>@user.supplier.id</tt>
     *
     * @return the parameter, <code>null</code> if none of that name has been created
     */
    public static RuntimeParameter getParameter(String name)
    {
        return s_parameters.get(name);
    }

    /**
     * Returns the parameters created so far, for example to offer them where a condition is
     * written.
     *
     * @return the parameters
     */
    public static Collection<RuntimeParameter> getParameters()
    {
        return Collections.unmodifiableCollection(s_parameters.values());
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
