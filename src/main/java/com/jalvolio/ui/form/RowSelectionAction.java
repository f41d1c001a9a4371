package com.jalvolio.ui.form;

/**
 * What a table does when the user clicks one of its rows.
 */
public enum RowSelectionAction
{
    /**
     * The form of the row's object is opened.
     */
    SHOW_FORM,

    /**
     * The row is only selected, for example in the lists of an add/remove control.
     */
    JUST_SELECT
}
