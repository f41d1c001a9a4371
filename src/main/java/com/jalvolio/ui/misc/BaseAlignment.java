package com.jalvolio.ui.misc;

import nextapp.echo2.app.Alignment;

/**
 * The alignments used throughout the user interface, named after the points of the compass: NORTH
 * is the top edge, WEST the left edge, and so on. A side alone (NORTH, EAST, WEST) is centered
 * along that side; CENTERED is the middle in both directions.
 */
public final class BaseAlignment
{
    /**
     * Centered horizontally and vertically.
     */
    public static final Alignment CENTERED = new Alignment(Alignment.CENTER, Alignment.CENTER);

    /**
     * Top edge, centered horizontally.
     */
    public static final Alignment NORTH = new Alignment(Alignment.CENTER, Alignment.TOP);

    /**
     * Top left corner.
     */
    public static final Alignment NORTHWEST = new Alignment(Alignment.LEFT, Alignment.TOP);

    /**
     * Right edge, centered vertically.
     */
    public static final Alignment EAST = new Alignment(Alignment.RIGHT, Alignment.CENTER);

    /**
     * Bottom right corner.
     */
    public static final Alignment SOUTHEAST = new Alignment(Alignment.RIGHT, Alignment.BOTTOM);

    /**
     * Left edge, centered vertically.
     */
    public static final Alignment WEST = new Alignment(Alignment.LEFT, Alignment.CENTER);

    /**
     * Holds constants only.
     */
    private BaseAlignment()
    {
    }
}
