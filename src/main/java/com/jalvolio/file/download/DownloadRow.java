package com.jalvolio.file.download;

import java.util.List;

/**
 * One row of download data.
 */
public interface DownloadRow
{
    /**
     * @return the values of the row, one per column
     */
    List<Object> getValues();

    /**
     * @return the code of the currency the row's amounts are in
     */
    String getCurrencyCode();
}
