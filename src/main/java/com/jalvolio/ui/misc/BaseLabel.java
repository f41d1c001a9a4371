package com.jalvolio.ui.misc;

import com.jalvolio.i18n.Message;

import nextapp.echo2.app.Label;

/**
 * A label showing a message in the user's language, or a text that needs no translation such as a
 * name.
 */
public class BaseLabel extends Label
{
    /**
     * Creates a label showing the translated text of a message.
     *
     * @param text the message
     */
    public BaseLabel(Message text)
    {
        super(text.getTranslatedText());
    }

    /**
     * Creates a label showing a text as it is.
     *
     * @param text the text
     */
    public BaseLabel(String text)
    {
        super(text);
    }

    /**
     * Shows the translated text of a message.
     *
     * @param text the message
     */
    public void setText(Message text)
    {
        setText(text.getTranslatedText());
    }
}
