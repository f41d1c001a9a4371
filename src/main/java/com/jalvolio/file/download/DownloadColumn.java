package com.jalvolio.file.download;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.format.Format;

/**
 * One column of download data: its header label, the format of its values and the attribute the
 * values come from.
 */
public class DownloadColumn
{
    private String _label;
    private Format _format;
    private Attribute _attribute;

    /**
     * @param label
     *            the header label
     * @param format
     *            the format of the values
     * @param attribute
     *            the attribute the values come from, or null for a column that maps to none
     */
    public DownloadColumn(String label, Format format, Attribute attribute)
    {
        _label = label;
        _format = format;
        _attribute = attribute;
    }

    public String getLabel()
    {
        return _label;
    }

    public Format getFormat()
    {
        return _format;
    }

    /**
     * @return the attribute the values come from, or null for a column that maps to none
     */
    public Attribute getAttribute()
    {
        return _attribute;
    }
}
