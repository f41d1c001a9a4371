package com.jalvolio.file.download;

import java.util.Iterator;
import java.util.List;

/**
 * The rows to download from a table, with their column headers and the options of the download.
 */
public interface DownloadData
{
    /**
     * @return the columns, in order
     */
    List<DownloadColumn> getHeader();

    /**
     * @return the rows, in order
     */
    Iterator<DownloadRow> iterator();

    /**
     * @return true if a column whose attribute refers to an expanding business object is written as
     *         one column per expansion attribute of that object
     */
    boolean expands();

    /**
     * @return true if each row ends with its currency code, under a currency column
     */
    boolean getIncludesCurrency();

    /**
     * @return true if text values are written in upper case
     */
    boolean shouldConvertToUpperCase();
}
