package com.jalvolio.batch;

/**
 * What an upload does with an existing related object that a row matches.
 */
public enum BatchMatchedAction
{
    UPDATE,
    SKIP
}
