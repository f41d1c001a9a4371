package com.jalvolio.ui.misc;

import nextapp.echo2.app.Grid;

/**
 * A grid that lays its components out in rows of a number of columns, by default 2, or, after
 * {@link #setVerticalOrientation(int)}, down the columns.
 */
public class BaseGrid extends Grid
{
    /**
     * Creates a grid of 2 columns.
     */
    public BaseGrid()
    {
        super();
    }

    /**
     * Creates a grid of the specified number of columns.
     *
     * @param columns the number of columns
     */
    public BaseGrid(int columns)
    {
        super(columns);
    }

    /**
     * Lays the components out down the columns instead of along the rows: the first column is
     * filled from top to bottom, then the second, and so on. The number of rows is worked out
     * from the components the grid holds now, so this is called once they have all been added.
     * For example, 7 components in 2 columns give 4 rows: the first 4 components in the first
     * column and the other 3 in the second.
     *
     * @param columns the number of columns
     */
    public void setVerticalOrientation(int columns)
    {
        int rows = (getComponentCount() + columns - 1) / columns;
        setOrientation(ORIENTATION_VERTICAL);
        // In vertical orientation the size of an Echo2 grid is its number of rows.
        setSize(Math.max(rows, 1));
    }
}
