package com.jalvolio.ui.misc;

import nextapp.echo2.app.SelectField;

/**
 * A drop-down list from which one item is selected.
 */
public class BaseSelectField extends SelectField
{
    /**
     * Creates an empty select field.
     */
    public BaseSelectField()
    {
        super();
    }
}
