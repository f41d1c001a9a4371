package com.jalvolio.search;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

import java.util.List;

/**
 * What a search looks for: the query string and the field it is matched against, the types searched
 * and the one whose results are shown, the range of results shown, and for a closest-match search
 * (not an enterprise search) a required where field and further optional fields with their own query
 * strings.
 */
public class SearchCriteria
{
    private String _queryString;
    private SearchField _field = SearchField.CONTENTS;
    private List<BusinessObjectDefinition<? extends Persistent>> _types;
    private BusinessObjectDefinition<? extends Persistent> _showType;
    private SearchField _where;
    private String _whereValue;
    private boolean _fuzzy;
    private boolean _enterpriseSearch = true;
    private int _startWith;
    private int _noOfResultsShow = 10;
    private List<String> _additionalQueryStrings;
    private List<SearchField> _additionalFields;

    public String getQueryString()
    {
        return _queryString;
    }

    public void setQueryString(String queryString)
    {
        _queryString = queryString;
    }

    public SearchField getField()
    {
        return _field;
    }

    public void setField(SearchField field)
    {
        _field = field;
    }

    public List<BusinessObjectDefinition<? extends Persistent>> getTypes()
    {
        return _types;
    }

    public void setTypes(List<BusinessObjectDefinition<? extends Persistent>> types)
    {
        _types = types;
    }

    public BusinessObjectDefinition<? extends Persistent> getShowType()
    {
        return _showType;
    }

    public void setShowType(BusinessObjectDefinition<? extends Persistent> showType)
    {
        _showType = showType;
    }

    public SearchField getWhere()
    {
        return _where;
    }

    public void setWhere(SearchField where)
    {
        _where = where;
    }

    /**
     * @return the values the where field must match, separated by commas (one is enough)
     */
    public String getWhereValue()
    {
        return _whereValue;
    }

    public void setWhereValue(String whereValue)
    {
        _whereValue = whereValue;
    }

    public boolean isFuzzy()
    {
        return _fuzzy;
    }

    public void setFuzzy(boolean fuzzy)
    {
        _fuzzy = fuzzy;
    }

    public boolean isEnterpriseSearch()
    {
        return _enterpriseSearch;
    }

    public void setEnterpriseSearch(boolean enterpriseSearch)
    {
        _enterpriseSearch = enterpriseSearch;
    }

    public int getStartWith()
    {
        return _startWith;
    }

    public void setStartWith(int startWith)
    {
        _startWith = startWith;
    }

    public int getNoOfResultsShow()
    {
        return _noOfResultsShow;
    }

    public void setNoOfResultsShow(int noOfResultsShow)
    {
        _noOfResultsShow = noOfResultsShow;
    }

    public List<String> getAdditionalQueryStrings()
    {
        return _additionalQueryStrings;
    }

    public void setAdditionalQueryStrings(List<String> additionalQueryStrings)
    {
        _additionalQueryStrings = additionalQueryStrings;
    }

    public List<SearchField> getAdditionalFields()
    {
        return _additionalFields;
    }

    public void setAdditionalFields(List<SearchField> additionalFields)
    {
        _additionalFields = additionalFields;
    }
}
