package com.jalvolio.ui.dialog;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.misc.BaseLabel;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Insets;

/**
 * A modal dialog that shows a message, such as an error or a question, with a set of buttons.
 */
public class MessageDialog extends BaseDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a message dialog.
     *
     * @param title its title
     * @param text the message shown, on several lines if needed
     * @param buttons its buttons
     */
    public MessageDialog(Message title, Message text, Buttons buttons)
    {
        super(title, 400, 180, true, buttons);
        BaseLabel label = new BaseLabel(text == null ? Message.BLANK : text);
        label.setLineWrap(true);
        Column col = new Column();
        col.setInsets(new Insets(10));
        col.add(label);
        setContent(col);
    }
}
