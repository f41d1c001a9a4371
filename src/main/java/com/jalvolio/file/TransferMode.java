package com.jalvolio.file;

/**
 * How the bytes of a file are handed to its reader.
 */
public enum TransferMode
{
    /**
     * The bytes are passed on unchanged.
     */
    BINARY
}
