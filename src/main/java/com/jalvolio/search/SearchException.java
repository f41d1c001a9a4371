package com.jalvolio.search;

import com.jalvolio.exception.RMException;

/**
 * Thrown when a search index cannot be built or searched.
 */
public class SearchException extends RMException
{
    /**
     * @param cause the error of the index or the database
     */
    public SearchException(Throwable cause)
    {
        super(cause);
    }
}
