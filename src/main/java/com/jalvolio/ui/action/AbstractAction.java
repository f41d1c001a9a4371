package com.jalvolio.ui.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.image.BaseImage;

/**
 * An action shown as a button: its text, its description (shown as the tool tip) and its icon are
 * messages and an image of the program. Pressing the button carries out the action, so a subclass
 * only has to implement <tt>actionPerformed</tt>.
 */
public abstract class AbstractAction extends BaseButton implements Action
{
    private Message _text;
    private Message _description;

    /**
     * Creates an action.
     *
     * @param text the text of its button
     * @param description what it does, shown as the tool tip, or <code>null</code>
     * @param icon the icon of its button, or <code>null</code> for none
     */
    protected AbstractAction(Message text, Message description, BaseImage icon)
    {
        super(text == null ? Message.BLANK : text);
        _text = text;
        if (icon != null)
        {
            setIcon(icon);
        }
        setDescription(description);
        addActionListener(this);
    }

    /**
     * Returns the text of the button.
     *
     * @return the text, or <code>null</code> if the action was created without one
     */
    public Message getActionText()
    {
        return _text;
    }

    /**
     * Shows another text on the button.
     *
     * @param text the text
     */
    @Override
    public void setText(Message text)
    {
        _text = text;
        super.setText(text);
    }

    /**
     * Returns what the action does.
     *
     * @return the description, or <code>null</code>
     */
    public Message getDescription()
    {
        return _description;
    }

    /**
     * Sets what the action does, which the button shows as its tool tip.
     *
     * @param description the description, or <code>null</code> for no tool tip
     */
    public void setDescription(Message description)
    {
        _description = description;
        setToolTipText(description == null ? null : description.getTranslatedText());
    }
}
