package com.jalvolio.app.user;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.ApplicationUserAccount;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.RelatedAddRemoveTab;
import com.jalvolio.ui.form.control.AddRemoveControl;
import com.jalvolio.ui.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab of the application accounts a user has access to, each through an ApplicationUserAccount:
 * accounts are moved between all accounts and those of the user, and Save adds and removes the
 * ApplicationUserAccount rows to match.
 */
public class AssociatedApplicationAccountsTab extends RelatedAddRemoveTab
{
    /**
     * Creates the tab.
     */
    public AssociatedApplicationAccountsTab()
    {
        super(ApplicationAccount.DEFINITION, ApplicationAccount.DEFINITION.getPlural());
    }

    @Override
    protected AddRemoveControl createAddRemoveControl()
    {
        Message plural = ApplicationAccount.DEFINITION.getPlural();
        return new AddRemoveControl(new BaseTable(ApplicationAccount.DEFINITION), new BaseTable(ApplicationAccount.DEFINITION),
                Message.ALL_OBJECTS.args(plural), plural, false);
    }

    /**
     * The accounts of the user's ApplicationUserAccount rows.
     */
    @Override
    protected ObjectList<? extends Persistent> getRelatedData(Persistent object)
    {
        ObjectList<ApplicationAccount> accounts = new DefaultObjectList<ApplicationAccount>();
        for (ApplicationUserAccount userAccount : ((ApplicationUser) object).getApplicationUserAccounts())
        {
            if (userAccount.getAccount() != null && !accounts.contains(userAccount.getAccount()))
            {
                accounts.add(userAccount.getAccount());
            }
        }
        return accounts;
    }

    /**
     * Deletes the rows of the accounts taken away, adds a row for each account added, and commits.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void saveChanges(Persistent object, AddRemoveControl control) throws ValidationException, PersistenceException
    {
        ApplicationUser user = (ApplicationUser) object;
        List<ApplicationAccount> toAdd = new ArrayList<ApplicationAccount>((List<ApplicationAccount>) control.getValue());
        for (ApplicationUserAccount userAccount : new ArrayList<ApplicationUserAccount>(user.getApplicationUserAccounts()))
        {
            if (!toAdd.remove(userAccount.getAccount()))
            {
                user.removeValue(ApplicationUser.APPLICATION_USER_ACCOUNTS, userAccount);
                userAccount.delete();
            }
        }
        for (ApplicationAccount account : toAdd)
        {
            ApplicationUserAccount userAccount = ApplicationUserAccount.DEFINITION.newInstance();
            userAccount.setAccount(account);
            user.addApplicationUserAccount(userAccount);
            PersistenceService.getInstance().saveOrUpdate(userAccount);
        }
        PersistenceService.getInstance().commit();
    }
}
