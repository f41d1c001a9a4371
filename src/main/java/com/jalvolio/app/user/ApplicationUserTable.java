package com.jalvolio.app.user;

import com.jalvolio.model.ApplicationUser;
import com.jalvolio.ui.table.BaseTable;

/**
 * The table of the users: display name, username, e-mail address, status and last access. It
 * always offers the activation of suspended users, granted or not, so that subclasses can replace
 * it with their own.
 */
public class ApplicationUserTable extends BaseTable
{
    /**
     * Creates the table.
     */
    public ApplicationUserTable()
    {
        super(ApplicationUser.DEFINITION);
        addColumn(ApplicationUser.DISPLAY_NAME, true);
        addColumn(ApplicationUser.USERNAME);
        addColumn(ApplicationUser.contact().email());
        addColumn(ApplicationUser.USER_STATUS);
        addColumn(ApplicationUser.LAST_ACCESS_DATE);
        if (getDataAction(ActivateUserAction.class) == null)
        {
            addDataAction(new ActivateUserAction());
        }
    }
}
