package com.jalvolio.ui.search;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.event.ActionListener;

/**
 * The search bar of a search pane: the field the user types the searched text in, the choice of
 * the kind of business objects searched, and what starts the search. A subclass lays them out in
 * {@link #createContent(String)}.
 */
public abstract class AbstractSearchFieldComponent extends Column
{
    /**
     * Lays out the search bar, replacing what it showed.
     *
     * @param searchString the text to show in the field, <code>null</code> for none
     */
    protected abstract void createContent(String searchString);

    /**
     * Returns the searched text.
     *
     * @return the text the field holds
     */
    public abstract String getSearchString();

    /**
     * Shows a text in the field.
     *
     * @param searchString the text
     */
    public abstract void setSearchString(String searchString);

    /**
     * Returns the kind of business objects chosen.
     *
     * @return the definition, <code>null</code> to search all kinds
     */
    public abstract BusinessObjectDefinition<? extends Persistent> getSearchType();

    /**
     * Chooses the kind of business objects searched last.
     *
     * @param lastEntityTypeSearched the definition, <code>null</code> to keep the choice
     */
    public abstract void setLastEntityTypeSearched(BusinessObjectDefinition<? extends Persistent> lastEntityTypeSearched);

    /**
     * Adds a listener told when the user starts a search.
     *
     * @param l the listener
     */
    public abstract void addActionListener(ActionListener l);
}
