package com.jalvolio.file;

/**
 * Describes one file of a directory listing.
 */
public class FileInfo
{
    private String _name;

    public FileInfo(String name)
    {
        _name = name;
    }

    /**
     * @return the file name, without its directory
     */
    public String getName()
    {
        return _name;
    }
}
