package com.jalvolio.ui.search;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.Type;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.ISearchResults;
import com.jalvolio.search.SearchCount;
import com.jalvolio.search.SearchCriteria;
import com.jalvolio.search.SearchException;
import com.jalvolio.search.SearchManager;
import com.jalvolio.search.SearchResult;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.Hyperlink;

import echopointng.DirectHtml;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;

/**
 * A search over the search index: the search bar of the subclass, then the number of hits of
 * each type (a click shows that type's results), the results of the page shown and buttons to
 * the previous and next pages. Searches run through {@link SearchManager}.
 */
public abstract class SearchPane extends Column
{
    /** The number of results shown on a page. */
    protected static final int RESULTS_PER_PAGE = 10;

    private final AbstractSearchFieldComponent _searchField;
    private final Column _results = new Column();
    private int _currentPage;

    public SearchPane() throws PersistenceException
    {
        this(null);
    }

    /**
     * @param initialSearch the text to search at once, or <code>null</code>
     */
    public SearchPane(String initialSearch) throws PersistenceException
    {
        setInsets(new Insets(10));
        setCellSpacing(new nextapp.echo2.app.Extent(10));
        _searchField = getSearchFieldComponent();
        _searchField.addActionListener(getActionListener());
        add(_searchField);
        add(_results);
        if (initialSearch != null)
        {
            _searchField.setSearchString(initialSearch);
            doSearch(getType());
        }
    }

    /**
     * @return the listener that runs a search when the user starts one
     */
    protected ActionListener getActionListener()
    {
        return new BaseActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setCurrentPage(0);
                doSearch(getType());
            }
        };
    }

    /**
     * @return the search bar, created once by the constructor
     */
    protected abstract AbstractSearchFieldComponent getSearchFieldComponent();

    /**
     * @return the type chosen in the search bar, <code>null</code> for all
     */
    protected abstract BusinessObjectDefinition<? extends Persistent> getType();

    /**
     * @param currentPage the page of results shown by the next search, from 0
     */
    public void setCurrentPage(int currentPage)
    {
        _currentPage = currentPage;
    }

    /**
     * Searches the text of the search bar and shows the results of a type.
     *
     * @param type the type whose results are shown, <code>null</code> for all
     */
    public void doSearch(final BusinessObjectDefinition<? extends Persistent> type)
    {
        _results.removeAll();
        String queryString = _searchField.getSearchString();
        if (queryString == null || queryString.trim().length() == 0)
        {
            return;
        }
        SearchCriteria criteria = new SearchCriteria();
        criteria.setQueryString(queryString.trim());
        criteria.setTypes(getSearchableTypes());
        criteria.setShowType(type);
        criteria.setStartWith(_currentPage * RESULTS_PER_PAGE);
        criteria.setNoOfResultsShow(RESULTS_PER_PAGE);
        ISearchResults searchResults;
        try
        {
            searchResults = SearchManager.search(criteria);
        }
        catch (SearchException e)
        {
            new ErrorDialog(e).setVisible(true);
            return;
        }
        _results.add(prepareEntitySearchResultHeader(searchResults, 5));
        if (searchResults.getSearchResults().isEmpty())
        {
            _results.add(new BaseLabel(Message.NO_RECORDS_FOUND));
        }
        for (final SearchResult result : searchResults.getSearchResults())
        {
            Column entry = new Column();
            Hyperlink title = new Hyperlink(result.getBusinessObjectDefinition().getName().append(": " + result.getTitle()
                    + (result.getDataSource() == null ? "" : " (" + result.getDataSource() + ")")));
            title.setFont(BaseFont.LABEL_BOLD);
            title.addActionListener(new BaseActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    open(result);
                }
            });
            entry.add(title);
            if (result.getContents() != null)
            {
                // the text as it is, the words the search marked with <B> in bold
                entry.add(new DirectHtml(result.getContents().replace("&", "&amp;").replace("<", "&lt;")
                        .replace("&lt;B>", "<B>").replace("&lt;/B>", "</B>")));
            }
            _results.add(entry);
        }
        Row pages = new Row();
        pages.setCellSpacing(new nextapp.echo2.app.Extent(10));
        if (_currentPage > 0)
        {
            pages.add(createPageButton(Message.PREVIOUS, _currentPage - 1, type));
        }
        if (searchResults.getSearchResults().size() == RESULTS_PER_PAGE)
        {
            pages.add(createPageButton(Message.NEXT, _currentPage + 1, type));
        }
        _results.add(pages);
    }

    /*
     * Opens the form of the object of a result in a window, through the application's drill-to
     */
    private static void open(SearchResult result)
    {
        try
        {
            ((ApplicationWithModules) Application.getInstance()).drillTo(result.getBusinessObjectDefinition().findByKey(result.getKey()), false);
        }
        catch (NoSuchObjectException e)
        {
            new ErrorDialog(e).setVisible(true);
        }
    }

    /*
     * Returns a button that shows a page of the results of a type
     */
    private BaseButton createPageButton(Message text, final int page, final BusinessObjectDefinition<? extends Persistent> type)
    {
        BaseButton button = new BaseButton(text);
        button.addActionListener(new BaseActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setCurrentPage(page);
                doSearch(type);
            }
        });
        return button;
    }

    /**
     * Builds the header of the results: the number of hits of each type searched, as buttons that
     * show the results of their type.
     *
     * @param searchResults the results
     * @param entitiesPerRow the number of types on a row
     * @return the header
     */
    protected Column prepareEntitySearchResultHeader(final ISearchResults searchResults, final int entitiesPerRow)
    {
        Column entityColumn = new Column();
        Row entityRow = null;
        int i = 0;
        for (SearchCount searchCount : searchResults.getSearchCounts())
        {
            if (i++ % entitiesPerRow == 0)
            {
                entityRow = new Row();
                entityRow.setCellSpacing(new nextapp.echo2.app.Extent(10));
                entityColumn.add(entityRow);
            }
            final BusinessObjectDefinition<? extends Persistent> bod = searchCount.getBusinessObjectDefinition();
            BaseButton button = new BaseButton(bod.getPlural().append(" (" + searchCount.getCount() + ")"));
            button.addActionListener(new BaseActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    setCurrentPage(0);
                    doSearch(bod);
                }
            });
            entityRow.add(button);
        }
        return entityColumn;
    }

    /*
     * Returns the top-level types that users can search
     */
    private static List<BusinessObjectDefinition<? extends Persistent>> getSearchableTypes()
    {
        List<BusinessObjectDefinition<? extends Persistent>> types = new ArrayList<BusinessObjectDefinition<? extends Persistent>>();
        for (Type type : MetadataManager.getInstance().getTypes())
        {
            if (type instanceof BusinessObjectDefinition && ((BusinessObjectDefinition<?>) type).isSearchable())
            {
                types.add((BusinessObjectDefinition<? extends Persistent>) type);
            }
        }
        return types;
    }
}
