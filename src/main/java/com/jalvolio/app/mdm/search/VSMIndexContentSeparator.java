package com.jalvolio.app.mdm.search;

/**
 * The separators between the labels (LABELS field) and between the values (CONTENTS field) of the
 * documents written by {@link VSMIndexBuilder}.
 */
public enum VSMIndexContentSeparator
{
    LABEL("#"),
    VALUE(";");

    private final String _separator;

    private VSMIndexContentSeparator(String separator)
    {
        _separator = separator;
    }

    public String getSeparator()
    {
        return _separator;
    }
}
