package com.jalvolio.batch;

/**
 * What an upload does when a row matches no existing related object.
 */
public enum BatchMissingAction
{
    CREATE,
    SKIP
}
