package com.jalvolio.ui.inbox;

import com.jalvolio.i18n.Message;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.or.SortDirection;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.table.BaseTable;

/**
 * The inbox of the current user: a table of the items sent to the user, the newest first.
 */
public class InboxSubModule extends TableSubModule
{
    /**
     * Creates the sub-module.
     *
     * @param module the module of the sub-module
     */
    public InboxSubModule(ModuleWithSubModules module)
    {
        super(module, InboxItem.DEFINITION);
        setLabel(new Message("Inbox"));
        setIconName("inbox");
    }

    /**
     * Creates the table of the items sent to the current user.
     */
    @Override
    protected BaseTable createTable()
    {
        BaseTable table = super.createTable();
        table.setRowLevelSecurity(InboxItem.select().where(InboxItem.TO.isEqualTo(Application.getInstance().getApplicationUser()))
                .orderBy(InboxItem.CREATED, SortDirection.DESCENDING));
        return table;
    }
}
