package com.jalvolio.ui.button;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.ImageReference;

/**
 * A push button showing a message in the user's language, with or without an icon. Its look
 * comes from the skin (see <tt>com.jalvolio.ui.style</tt>).
 */
public class BaseButton extends Button
{
    /**
     * Creates a button showing the translated text of a message.
     *
     * @param text the message
     */
    public BaseButton(Message text)
    {
        super(text.getTranslatedText());
    }

    /**
     * Creates a button showing the translated text of a message and an icon.
     *
     * @param text the message
     * @param icon the icon
     */
    public BaseButton(Message text, ImageReference icon)
    {
        super(text.getTranslatedText(), icon);
    }

    /**
     * Shows the translated text of a message on the button.
     *
     * @param text the message
     */
    public void setText(Message text)
    {
        setText(text.getTranslatedText());
    }

    /**
     * Shows one of the icons of the framework on the button, by its name (for example "export").
     *
     * @param name the name of the icon
     */
    public void setIconName(String name)
    {
        setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, name));
    }
}
