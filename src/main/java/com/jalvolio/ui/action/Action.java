package com.jalvolio.ui.action;

import nextapp.echo2.app.ImageReference;
import nextapp.echo2.app.event.ActionListener;

/**
 * Something a user can do from a button or a menu item: it is carried out when the button or item
 * is pressed. {@link AbstractAction} is the base of all actions.
 */
public interface Action extends ActionListener
{
    /**
     * Returns the text of the action, translated.
     *
     * @return the text
     */
    String getText();

    /**
     * Returns the icon of the action.
     *
     * @return the icon, or <code>null</code> for none
     */
    ImageReference getIcon();

    /**
     * Whether the action can be carried out now.
     *
     * @return <code>true</code> if it can
     */
    boolean isEnabled();
}
