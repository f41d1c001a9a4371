package com.jalvolio.ui.misc;

import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Font;

/**
 * The fonts of the user interface. They all use {@link #TYPEFACE_DEFAULT}, the typeface the page
 * body is rendered with, at the body's 10 point size or, for the "bigger" fonts, at 12 points.
 */
public final class BaseFont
{
    /**
     * Verdana, else Arial, else Helvetica, else any sans-serif typeface.
     */
    public static final Font.Typeface TYPEFACE_DEFAULT =
        new Font.Typeface("Verdana", new Font.Typeface("Arial", new Font.Typeface("Helvetica", Font.SANS_SERIF)));

    /**
     * The default size, 10 points.
     */
    private static final Extent SIZE_DEFAULT = new Extent(10, Extent.PT);

    /**
     * The size of titles, 12 points.
     */
    private static final Extent SIZE_BIGGER = new Extent(12, Extent.PT);

    /**
     * The default font in italics, for remarks such as "nothing has been created yet".
     */
    public static final Font DEFAULT_ITALIC = new Font(TYPEFACE_DEFAULT, Font.ITALIC, SIZE_DEFAULT);

    /**
     * The font of the labels in front of entry fields.
     */
    public static final Font LABEL_BOLD = new Font(TYPEFACE_DEFAULT, Font.BOLD, SIZE_DEFAULT);

    /**
     * The font of titles above a pane's content.
     */
    public static final Font LABEL_BIGGER = new Font(TYPEFACE_DEFAULT, Font.PLAIN, SIZE_BIGGER);

    /**
     * The title font in italics.
     */
    public static final Font LABEL_BIGGER_ITALIC = new Font(TYPEFACE_DEFAULT, Font.ITALIC, SIZE_BIGGER);

    /**
     * Holds constants only.
     */
    private BaseFont()
    {
    }
}
