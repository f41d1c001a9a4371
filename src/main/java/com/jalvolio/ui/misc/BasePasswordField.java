package com.jalvolio.ui.misc;

import nextapp.echo2.app.PasswordField;

/**
 * A password field: the text typed in it is not shown.
 */
public class BasePasswordField extends PasswordField
{
    /**
     * Creates an empty password field.
     */
    public BasePasswordField()
    {
        super();
    }
}
