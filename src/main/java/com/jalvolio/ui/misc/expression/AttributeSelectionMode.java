package com.jalvolio.ui.misc.expression;

/**
 * Which attributes an attribute tree offers, depending on what they are chosen for.
 */
public enum AttributeSelectionMode
{
    /** All attributes. */
    DEFAULT,

    /** The attributes a query can search on: no collections. */
    ADVANCED_SEARCH,

    /** The attributes a condition can be checked on in memory: no collections. */
    EXPRESSIONS_THAT_CAN_BE_EVALUATED_IN_MEMORY,

    /** The attributes an upload of users from the HR system can fill. */
    HR_BATCH_UPLOAD,

    /** All attributes but collections. */
    NON_COLLECTIONS
}
