package com.jalvolio.search;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

/**
 * One business object found by a search, with its score.
 */
public class SearchResult
{
    private final BusinessObjectDefinition<? extends Persistent> _businessObjectDefinition;
    private final String _key;
    private final String _title;
    private final String _dataSource;
    private final String _contents;
    private final Float _score;

    /**
     * @param bod the type of the object
     * @param key its key
     * @param title its name
     * @param dataSource the name of its data source, lowercased, or <code>null</code>
     * @param contents the indexed values of its attributes
     * @param score the score of the hit
     */
    public SearchResult(BusinessObjectDefinition<? extends Persistent> bod, String key, String title, String dataSource,
            String contents, Float score)
    {
        _businessObjectDefinition = bod;
        _key = key;
        _title = title;
        _dataSource = dataSource;
        _contents = contents;
        _score = score;
    }

    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _businessObjectDefinition;
    }

    public String getKey()
    {
        return _key;
    }

    public String getTitle()
    {
        return _title;
    }

    public String getDataSource()
    {
        return _dataSource;
    }

    public String getContents()
    {
        return _contents;
    }

    public float getScore()
    {
        return _score == null ? 0 : _score.floatValue();
    }
}
