package com.jalvolio.file;

import java.util.Iterator;

/**
 * Reads the rows of an uploaded file one at a time. When the file has a header row, the header is
 * not returned as a row; it is set on every row returned.
 */
public interface FileIterator extends Iterator<FileRow>
{
    /**
     * Releases the file. Further calls return no more rows.
     */
    void close();
}
