package com.jalvolio.ui.table;

import com.jalvolio.or.Persistent;

import java.util.EventListener;

/**
 * Follows what happens to a table (see {@link BaseTable#addListener(BaseTableListener)}).
 */
public interface BaseTableListener extends EventListener
{
    /**
     * The rows of the table changed: another query ran, or rows were added, changed or deleted.
     *
     * @param e the event
     */
    void tableChanged(BaseTableEvent e);

    /**
     * The columns of the table or the way they are shown changed.
     *
     * @param e the event
     */
    void tableStyleChanged(BaseTableEvent e);

    /**
     * The selected rows changed.
     *
     * @param e the event
     */
    void selectionChanged(BaseTableEvent e);

    /**
     * A row of the table was clicked or opened; the event gives the row.
     *
     * @param e the event
     */
    void actionPerformed(BaseTableEvent e);

    /**
     * The table created a new business object, before showing its form; a listener can fill it
     * in, for example with the object the table belongs to.
     *
     * @param object the new business object
     */
    void newObjectCreated(Persistent object);
}
