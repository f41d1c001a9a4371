package com.jalvolio.file.download;

import com.jalvolio.exception.DownloadException;

/**
 * Turns download data into a file of one format and sends it to the user's browser.
 */
public interface DownloadHandler
{
    /**
     * @param title
     *            the title of the download, which names the file
     * @param data
     *            the rows to download
     * @throws DownloadException
     *             if the file cannot be built
     */
    void download(String title, DownloadData data) throws DownloadException;

    /**
     * @return the extension of the files this handler builds, with its dot, such as ".xls"
     */
    String getFileNameExtension();
}
