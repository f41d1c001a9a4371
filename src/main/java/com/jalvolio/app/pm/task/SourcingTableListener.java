package com.jalvolio.app.pm.task;

import com.jalvolio.or.Persistent;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.BaseTableListener;

/**
 * A listener to the table of sourcing events of the {@link SourcingEventDialog} that does
 * nothing; the dialog overrides what it listens to.
 */
public class SourcingTableListener implements BaseTableListener
{
    public void tableChanged(BaseTableEvent e)
    {
    }

    public void tableStyleChanged(BaseTableEvent e)
    {
    }

    public void selectionChanged(BaseTableEvent e)
    {
    }

    public void actionPerformed(BaseTableEvent e)
    {
    }

    public void newObjectCreated(Persistent object)
    {
    }
}
