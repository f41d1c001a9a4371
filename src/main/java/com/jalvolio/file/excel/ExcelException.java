package com.jalvolio.file.excel;

import com.jalvolio.file.FileException;

/**
 * Thrown when an Excel file cannot be read.
 */
public class ExcelException extends FileException
{
    /**
     * Creates an exception caused by another exception, with the reason of that exception.
     *
     * @param cause the cause
     */
    public ExcelException(Throwable cause)
    {
        super(cause);
    }
}
