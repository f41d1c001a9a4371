package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Set;

/**
 * Party business object: a member of the team of a program, a project, a milestone, a task, a
 * contract or another object, in a role. A party of type "User" stands for an application user;
 * the tasks assigned to the party are assigned to its user.
 */
public class Party extends Persistent
{
    /** Constructor */
    protected Party()
    {
    }

    public static final BusinessObjectDefinition<Party> DEFINITION = (BusinessObjectDefinition<Party>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.Party");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field {@link #getName()} */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field note */
    public static final Attribute NOTE = DEFINITION.getAttribute("note");

    /** Attribute for the persistent field {@link #getRole()} */
    public static final Attribute ROLE = DEFINITION.getAttribute("role");

    /** Attribute for the persistent field {@link #getType()} */
    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    /** Attribute for the persistent field {@link #getUser()} */
    public static final Attribute USER = DEFINITION.getAttribute("user");

    /** Attribute for the persistent field notificationsEnabled */
    public static final Attribute NOTIFICATIONS_ENABLED = DEFINITION.getAttribute("notificationsEnabled");

    /** Attribute for the collection of the party's tasks */
    public static final Attribute TASKS = DEFINITION.getAttribute("tasks");

    /** Field stored in the attribute {@link #ID} */
    private Long _id;

    /** Get the value of the persistent field stored in the attribute {@link #ID} */
    public Long getId()
    {
        return _id;
    }

    /** Set the value of the persistent field stored in the attribute {@link #ID} */
    public void setId(final Long id)
    {
        _id = id;
    }

    /** Get the value of the persistent field stored in the attribute {@link #NAME} */
    public String getName()
    {
        return (String) getValue(NAME, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #NAME} */
    public void setName(final String name)
    {
        setValue(NAME, name, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #ROLE} */
    public String getRole()
    {
        return (String) getValue(ROLE, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #TYPE} */
    public String getType()
    {
        return (String) getValue(TYPE, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #USER} */
    public com.jalvolio.model.ApplicationUser getUser()
    {
        return (com.jalvolio.model.ApplicationUser) getValue(USER, false);
    }

    /** Get the tasks of this party */
    @SuppressWarnings("unchecked")
    public Set<Task> getTasks()
    {
        return (Set<Task>) (Set<?>) getValue(TASKS, false);
    }

    /** Start a query on Party */
    public static ObjectQuery<Party> select()
    {
        return new ObjectQuery<Party>(DEFINITION);
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return getName();
    }
}
