package com.ibm.emptoris.ssm.service;

import com.ibm.emptoris.ssm.service.v10.type.key.ApplicationUserKey;
import com.jalvolio.model.ApplicationUser;

import java.util.List;

/**
 * Conversions between the business objects and the types of the web services.
 */
public class ServiceUtility
{
    private static final ServiceUtility s_instance = new ServiceUtility();

    public static ServiceUtility getInstance()
    {
        return s_instance;
    }

    /**
     * Returns the web service form of a user.
     *
     * @param user the user
     * @param keyOnly whether only the key is given; the user's key is all the services send of
     *        a user, so it is given either way
     * @return the key of the user
     */
    public ApplicationUserKey createApplicationUserPojo(ApplicationUser user, boolean keyOnly)
    {
        ApplicationUserKey key = new ApplicationUserKey();
        key.setUsername(user.getUsername());
        return key;
    }

    /**
     * Joins the names of groups or roles with commas, as the user upload reads them.
     *
     * @param groups the names, or <code>null</code>
     * @return the names joined, <code>null</code> for no list
     */
    public String convertGroups(List<String> groups)
    {
        return groups == null ? null : String.join(",", groups);
    }
}
