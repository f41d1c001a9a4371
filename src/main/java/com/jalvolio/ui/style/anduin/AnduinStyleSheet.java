package com.jalvolio.ui.style.anduin;

import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BasePasswordField;
import com.jalvolio.ui.misc.BaseTextField;

import nextapp.echo2.app.Border;
import nextapp.echo2.app.Color;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.FillImageBorder;
import nextapp.echo2.app.Font;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.MutableStyle;
import nextapp.echo2.app.MutableStyleSheet;
import nextapp.echo2.app.WindowPane;
import nextapp.echo2.app.button.AbstractButton;
import nextapp.echo2.app.text.TextComponent;

/**
 * The Anduin skin of the user interface, and the base of the other skins: the default styles of
 * the framework's buttons, text fields and dialog windows, drawn in the skin's accent color. A
 * skin is known by its name, which {@link #toString()} returns and the skin preference of a user
 * stores; {@link #getDisplayName()} is the name users choose it by.
 */
public class AnduinStyleSheet extends MutableStyleSheet
{
    /**
     * The color of the borders of buttons and fields.
     */
    private static final Color BORDER_COLOR = new Color(0x7F9DB9);

    /**
     * The background of buttons.
     */
    private static final Color BUTTON_BACKGROUND = new Color(0xF0F0F0);

    /**
     * The text color of disabled buttons.
     */
    private static final Color DISABLED_FOREGROUND = new Color(0xA0A0A0);

    /**
     * The name of the skin.
     */
    private final String _name;

    /**
     * The name users see.
     */
    private final String _displayName;

    /**
     * Creates the Anduin skin, whose accent color is a blue green.
     */
    public AnduinStyleSheet()
    {
        this("anduin", "Anduin", new Color(0x3C6E71));
    }

    /**
     * Creates a skin.
     *
     * @param name the name of the skin
     * @param displayName the name users see
     * @param accent the color of the title bars of dialogs and of the buttons under the mouse
     */
    protected AnduinStyleSheet(String name, String displayName, Color accent)
    {
        _name = name;
        _displayName = displayName;

        MutableStyle button = new MutableStyle();
        button.setProperty(AbstractButton.PROPERTY_BORDER, new Border(1, BORDER_COLOR, Border.STYLE_SOLID));
        button.setProperty(AbstractButton.PROPERTY_BACKGROUND, BUTTON_BACKGROUND);
        button.setProperty(AbstractButton.PROPERTY_INSETS, new Insets(6, 2));
        button.setProperty(AbstractButton.PROPERTY_DISABLED_FOREGROUND, DISABLED_FOREGROUND);
        button.setProperty(AbstractButton.PROPERTY_ROLLOVER_ENABLED, Boolean.TRUE);
        button.setProperty(AbstractButton.PROPERTY_ROLLOVER_BACKGROUND, accent);
        button.setProperty(AbstractButton.PROPERTY_ROLLOVER_FOREGROUND, Color.WHITE);
        addStyle(BaseButton.class, null, button);

        MutableStyle field = new MutableStyle();
        field.setProperty(TextComponent.PROPERTY_BORDER, new Border(1, BORDER_COLOR, Border.STYLE_SOLID));
        addStyle(BaseTextField.class, null, field);
        addStyle(BasePasswordField.class, null, field);

        MutableStyle window = new MutableStyle();
        window.setProperty(WindowPane.PROPERTY_BACKGROUND, Color.WHITE);
        // A window border is drawn with images or, as here, a color: 1 pixel wide on each side.
        window.setProperty(WindowPane.PROPERTY_BORDER, new FillImageBorder(accent, new Insets(1), new Insets(0)));
        window.setProperty(WindowPane.PROPERTY_TITLE_BACKGROUND, accent);
        window.setProperty(WindowPane.PROPERTY_TITLE_FOREGROUND, Color.WHITE);
        window.setProperty(WindowPane.PROPERTY_TITLE_FONT, new Font(BaseFont.TYPEFACE_DEFAULT, Font.BOLD, new Extent(10, Extent.PT)));
        window.setProperty(WindowPane.PROPERTY_TITLE_INSETS, new Insets(8, 4));
        addStyle(WindowPane.class, null, window);
    }

    /**
     * Returns the name users choose the skin by.
     *
     * @return the display name
     */
    public String getDisplayName()
    {
        return _displayName;
    }

    /**
     * Returns the name of the skin, the value the skin preference stores.
     *
     * @return the name
     */
    @Override
    public String toString()
    {
        return _name;
    }
}
