package com.jalvolio.search;

/**
 * A field of the documents of the search index.
 */
public class SearchField
{
    /** The key of the business object. */
    public static final SearchField KEY = new SearchField("key");
    /** The type of the business object (the simple name of its definition). */
    public static final SearchField TYPE = new SearchField("type");
    /** The name of the business object, and two further names (e.g. a supplier's legal name and alias). */
    public static final SearchField TITLE = new SearchField("title");
    public static final SearchField TITLE2 = new SearchField("title2");
    public static final SearchField TITLE3 = new SearchField("title3");
    /** The name of the data source of the business object, lowercased. */
    public static final SearchField DATA_SOURCE = new SearchField("data_source");
    /** The values of the searchable attributes. */
    public static final SearchField CONTENTS = new SearchField("contents");
    /** The address of the business object, lowercased. */
    public static final SearchField ADDRESS = new SearchField("address");

    private final String _name;

    protected SearchField(String name)
    {
        _name = name;
    }

    /**
     * @return the name of the field in the index
     */
    public String getName()
    {
        return _name;
    }
}
