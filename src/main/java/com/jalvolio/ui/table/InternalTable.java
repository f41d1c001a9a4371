package com.jalvolio.ui.table;

import nextapp.echo2.app.Table;
import nextapp.echo2.app.event.TableModelEvent;
import nextapp.echo2.app.table.TableModel;

/**
 * The Echo2 table inside a {@link BaseTable}, which shows its headings and the rows of its current
 * page; its cells are created by the base table.
 */
public class InternalTable extends Table
{
    /**
     * Creates the table of a model.
     *
     * @param model the rows of the current page
     */
    InternalTable(TableModel model)
    {
        super(model);
    }

    /**
     * Follows a change of the rows: the columns are created again after a change of the
     * structure, and the cells are created again when next rendered.
     *
     * @param e the change
     */
    public void tableChanged(TableModelEvent e)
    {
        if (e.getType() == TableModelEvent.STRUCTURE_CHANGED && isAutoCreateColumnsFromModel())
        {
            createDefaultColumnsFromModel();
        }
        invalidate();
    }

    /**
     * Creates the cells again now.
     */
    @Override
    public void doRender()
    {
        super.doRender();
    }

    /*
     * Creates the cells again when next rendered
     */
    void invalidateCells()
    {
        invalidate();
    }
}
