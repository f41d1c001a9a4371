package com.jalvolio.service;

import com.jalvolio.app.user.AssociatedGroupsTab;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.model.ApplicationGroup;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.Role;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The business logic on one user that the screens share: the groups or roles the user is a member
 * of, and those that may be granted to the user. Applications extend it with their own rules.
 */
public class ApplicationUserService
{
    private ApplicationUser _user;

    /**
     * @param user the user, or null to set one later with {@link #setApplicationUser(ApplicationUser)}
     */
    public ApplicationUserService(ApplicationUser user)
    {
        _user = user;
    }

    public void setApplicationUser(ApplicationUser user)
    {
        _user = user;
    }

    /**
     * Returns the groups or the roles of the user, sorted: the default ones, which are listed
     * although no ApplicationUserGroup row is stored for them, and those the user has rows for.
     * A stored ref that GroupManager does not know is left out.
     *
     * @param type GROUP or ROLE; any other type throws RMRuntimeException
     */
    public ObjectList<AdfGroup> getRelatedGroups(Group.GroupType type)
    {
        final ObjectList<AdfGroup> groups = new DefaultObjectList<AdfGroup>();

        switch (type)
        {
        case GROUP:
            // getGroupRefs(true) leaves out the primary group, so its ref is added below. If no
            // AdfGroup maps to the primary ApplicationGroup, nothing is added.
            final Collection<String> groupRefs = _user.getGroupRefs(true);

            final ApplicationGroup primaryAppGroup = _user.getPrimaryApplicationGroup();
            if (primaryAppGroup != null)
            {
                final AttributeQuery groupQuery
                    = AdfGroup.select(AdfGroup.REF).where(AdfGroup.applicationGroup().id().isEqualTo(primaryAppGroup.getId()));
                final AttributeList refList = groupQuery.execute();
                if (!refList.isEmpty())
                {
                    groupRefs.add((String) refList.get(0));
                }
            }

            for (final Group group : GroupManager.getInstance().getGroups())
            {
                if (group.isDefault() || groupRefs.contains(group.getRef()))
                {
                    groups.add(group);
                }
            }
            break;

        case ROLE:
            final Collection<String> roleRefs = _user.getRoleRefs(true);
            for (final Role role : GroupManager.getInstance().getRoles())
            {
                if (role.isDefault() || roleRefs.contains(role.getRef()))
                {
                    groups.add(role);
                }
            }
            break;

        default:
            throw new RMRuntimeException();
        }

        Collections.sort(groups);
        return groups;
    }

    /**
     * Makes the groups (or the roles) given those of the user and commits, see
     * {@link AssociatedGroupsTab#updateUserGroups(ApplicationUser, List, Group.GroupType)}.
     */
    public <T extends AdfGroup> void updateGroups(List<T> selections, Group.GroupType type) throws ValidationException,
            PersistenceException
    {
        final List<String> groupRefs = new ArrayList<String>();
        for (final T group : selections)
        {
            groupRefs.add(group.getRef());
        }
        AssociatedGroupsTab.updateUserGroups(_user, groupRefs, type);
    }

    /**
     * Returns the groups (or roles) GroupManager allows for the type that are valid for the user
     * within an application ({@link #isValidGroup(Group, Persistent)}).
     *
     * @param app the application, or null for the groups that belong to none
     */
    public <T extends Persistent> List<Group> getAllowedGroups(Group.GroupType type, T app)
    {
        final List<Group> groups = new ArrayList<Group>();
        for (final Group group : GroupManager.getInstance().getAllowedGroups(type))
        {
            if (isValidGroup(group, app))
            {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Whether a group may be granted to the user within an application. Here every group is.
     */
    protected <T extends Persistent> boolean isValidGroup(Group group, T app)
    {
        return true;
    }
}
