package com.jalvolio.metadata;

/**
 * The kinds of form control that an attribute, a setting or a prompt can be edited with.
 */
public enum ControlType
{
    /** A check box, for yes/no values. */
    CHECKBOX,

    /** A field whose value is picked in a form that pops up. */
    POPUP_FORM,

    /** A field whose value is picked from a list that pops up. */
    POPUP_LIST,

    /** A drop-down list of options. */
    SELECT,

    /** A text area of several lines. */
    TEXT_AREA,

    /** A text field of one line. */
    TEXT_FIELD
}
