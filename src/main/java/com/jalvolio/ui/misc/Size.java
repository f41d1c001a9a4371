package com.jalvolio.ui.misc;

/**
 * The size of the container a component such as a chart is shown in, so that it can fit its
 * content to the room it has: a narrow container leaves out detail, a wide or maximized one has
 * room for more.
 */
public enum Size
{
    /**
     * A narrow container, such as one of several side by side.
     */
    NARROW,

    /**
     * A wide container, as wide as the content pane.
     */
    WIDE,

    /**
     * A container that has been maximized to fill the window.
     */
    MAXIMIZED;

    /**
     * Tells whether this is {@link #NARROW}.
     *
     * @return true if narrow
     */
    public boolean isNarrow()
    {
        return this == NARROW;
    }

    /**
     * Tells whether this is {@link #WIDE}.
     *
     * @return true if wide
     */
    public boolean isWide()
    {
        return this == WIDE;
    }

    /**
     * Tells whether this is {@link #MAXIMIZED}.
     *
     * @return true if maximized
     */
    public boolean isMaximized()
    {
        return this == MAXIMIZED;
    }
}
