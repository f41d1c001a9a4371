package com.jalvolio.ui.button;

/**
 * The sets of buttons a dialog can be given to show along its bottom edge. The buttons of a set
 * are shown in the order its name lists them.
 */
public enum Buttons
{
    /**
     * No buttons: the content of the dialog holds its own.
     */
    NONE,

    /**
     * An OK button only, to acknowledge a message.
     */
    OK,

    /**
     * A Cancel button only, to dismiss a message about something that was not done.
     */
    CANCEL,

    /**
     * A Close button only, for a dialog that only shows something.
     */
    CLOSE,

    /**
     * OK and Cancel buttons.
     */
    OK_CANCEL,

    /**
     * Yes and No buttons, to answer a question.
     */
    YES_NO,

    /**
     * OK, Cancel and Clear buttons, for a dialog that selects something: Clear selects nothing.
     */
    OK_CANCEL_CLEAR
}
