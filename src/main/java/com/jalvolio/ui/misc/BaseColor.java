package com.jalvolio.ui.misc;

import nextapp.echo2.app.Color;

/**
 * The colors of the user interface that are not plain Echo2 colors.
 */
public final class BaseColor
{
    /**
     * The blue of the product, used for titles and links (#00649D).
     */
    public static final Color JALVOLIO_BLUE = new Color(0x00649D);

    /**
     * Holds constants only.
     */
    private BaseColor()
    {
    }
}
