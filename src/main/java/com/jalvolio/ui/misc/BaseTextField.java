package com.jalvolio.ui.misc;

import nextapp.echo2.app.TextField;

/**
 * A single-line text entry field.
 */
public class BaseTextField extends TextField
{
    /**
     * Creates an empty text field.
     */
    public BaseTextField()
    {
        super();
    }
}
