package com.jalvolio.or.expression;

/**
 * The operator of an {@link Expression}.
 */
public enum Operator
{
    /** Both conditions, left and right, hold. */
    AND,

    /** The left condition or the right condition holds. */
    OR,

    /** Every object meets the condition; it has no left or right. */
    EVERYTHING,

    /** The value equals the right value; with no right value, the value is missing. */
    EQUAL_TO,

    /** The value differs from the right value; with no right value, the value is present. */
    NOT_EQUAL_TO,

    /** The text of the value equals the right text regardless of case. */
    EQUAL_TO_IGNORE_CASE,

    /** The text of the value contains the right text; a list value contains the right value. */
    CONTAINS,

    /** The text of the value contains the right text regardless of case. */
    CONTAINS_IGNORE_CASE,

    /** The text of the value starts with the right text. */
    STARTS_WITH,

    /** The value is one of the right values. */
    IN,

    /** The value is none of the right values. */
    NOT_IN,

    /** The value is the right value or after it. */
    GREATER_THAN_OR_EQUAL_TO,

    /** The value is before the right value. */
    LESS_THAN
}
