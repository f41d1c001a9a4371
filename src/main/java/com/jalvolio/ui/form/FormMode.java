package com.jalvolio.ui.form;

/**
 * The modes of a form and of its controls: showing an object, or editing it.
 */
public enum FormMode
{
    /**
     * The values are shown as text and cannot be changed.
     */
    VIEW,

    /**
     * The editable values are shown in controls the user can change.
     */
    EDIT
}
