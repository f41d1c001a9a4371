package com.jalvolio.file;

import java.io.File;

/**
 * A file built row by row and then written to disk, such as the error file of a batch upload.
 */
public interface FileWorkbook
{
    /**
     * @param row
     *            the row number, from 0
     * @param columns
     *            the values of the row, from column 0; null values leave their cell empty
     * @param txtFileDelimiter
     *            the delimiter of the uploaded text file, used by text workbooks
     */
    void addRow(int row, String[] columns, String txtFileDelimiter);

    void write(File f);
}
