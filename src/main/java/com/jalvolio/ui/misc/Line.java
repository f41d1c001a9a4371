package com.jalvolio.ui.misc;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.layout.ColumnLayoutData;

/**
 * A horizontal line across the width of its container, to separate what is above it from what is
 * below. It is drawn in {@link BaseColor#JALVOLIO_BLUE}.
 */
public class Line extends Column
{
    /**
     * Creates a line.
     *
     * @param thickness the thickness in pixels
     */
    public Line(int thickness)
    {
        // The line is the one cell of the column, filled with the color and as high as the
        // thickness; the empty label only gives the cell something to hold.
        Label filler = new Label();
        ColumnLayoutData cld = new ColumnLayoutData();
        cld.setHeight(new Extent(thickness));
        cld.setBackground(BaseColor.JALVOLIO_BLUE);
        filler.setLayoutData(cld);
        add(filler);
    }
}
