package com.jalvolio.ui.table.cell;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Color;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.layout.TableLayoutData;

/**
 * The cell of a table showing a text. Cells of every other row get a light background, so that
 * the rows of a wide table are easy to follow.
 */
public class TableCell extends Label
{
    /**
     * The background of the cells of the odd rows.
     */
    static final Color ODD_ROW_BACKGROUND = new Color(0xF2F2F2);

    /**
     * Creates a cell.
     *
     * @param text the text shown
     * @param row the index of the row of the cell
     * @param alignment the alignment of the text in the cell
     * @param lineWrap whether a long text wraps onto more lines
     */
    public TableCell(String text, int row, Alignment alignment, boolean lineWrap)
    {
        super(text);
        setLineWrap(lineWrap);
        setLayoutData(createLayoutData(row, alignment));
    }

    /**
     * Returns the layout of a cell in a table: its alignment, a small margin and, on odd rows, the
     * light background.
     *
     * @param row the index of the row of the cell
     * @param alignment the alignment
     *
     * @return the layout
     */
    static TableLayoutData createLayoutData(int row, Alignment alignment)
    {
        TableLayoutData layout = new TableLayoutData();
        layout.setAlignment(alignment);
        layout.setInsets(new Insets(3, 1));
        if (row % 2 == 1)
        {
            layout.setBackground(ODD_ROW_BACKGROUND);
        }
        return layout;
    }
}
