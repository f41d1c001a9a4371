package com.jalvolio.ui.table;

/**
 * Where a table is shown, which decides the actions it offers.
 */
public enum TableMode
{
    /**
     * On its own, for example in a sub-module: rows are inserted and deleted.
     */
    EXPLORER,

    /**
     * In a tab of a form, listing objects the form's object owns: rows are inserted and deleted.
     */
    FORM_INSERT_DELETE,

    /**
     * In a tab of a form, listing objects linked to the form's object: existing objects are added
     * and removed by the tab instead of being inserted and deleted.
     */
    FORM_ADD_REMOVE,

    /**
     * In a tab of a form, only listing objects: nothing is inserted or deleted.
     */
    FORM_VIEW
}
