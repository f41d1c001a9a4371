/*
 * Search pane whose field component lets the user pick one business object type. Pressing Go or
 * firing the text field runs a search from the first page for that type. When a type is chosen,
 * the result header shows only that type's hit count.
 */
package com.ibm.melnenix.ssm.indexserver.ui;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.ISearchResults;
import com.jalvolio.search.SearchCount;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.search.AbstractSearchFieldComponent;
import com.jalvolio.ui.search.SearchPane;
import com.jalvolio.util.ObjectUtil;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;

class EnterpriseSearchPane extends SearchPane {
	
	/**
	 * Set when getSearchFieldComponent runs; getType and the search listener read the selected
	 * type through it.
	 */
	EnterpriseSearchFieldComponent _search;

	public EnterpriseSearchPane() throws PersistenceException {
		super();
	}
	
	public EnterpriseSearchPane(final String initialSearch) throws PersistenceException {
		super(initialSearch);
	}
	
	protected ActionListener getActionListener() {
		return new BaseActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Each new search starts again at the first page of results.
				setCurrentPage(0);
				doSearch(_search.getSearchType());
			}};
	}

	protected AbstractSearchFieldComponent getSearchFieldComponent() {
		_search = new EnterpriseSearchFieldComponent();
		return _search;
	}
	
	protected BusinessObjectDefinition<? extends Persistent> getType() {
		return _search.getSearchType();
	}
	
	  /**
	   * Builds the header of the entity type search results.
	   *
	   * @param searchResults Results of entity type search.
	   * @param entitiesPerRow Number of entities to display per row of panel.
	   * @return Column containing the search result header.
	   */
	  @Override
	  protected Column prepareEntitySearchResultHeader(final ISearchResults searchResults, final int entitiesPerRow) {

		// With no type selected, the superclass header covering all types is used.
		if (getType() == null) {
			return super.prepareEntitySearchResultHeader(searchResults, entitiesPerRow);
		}
		
		Column entityColumn = new Column();
	    Row entityRow = new Row();
	    entityColumn.add(entityRow);
	    // Scans the per-type counts for the one whose definition equals the selected type, adds a
	    // single label with its count and stops. For example, counts Supplier 4 and Contract 7
	    // with Contract selected give one label for 7. With no match the column holds only an
	    // empty row.
	    for (SearchCount searchCount : searchResults.getSearchCounts()) {
	      BusinessObjectDefinition<? extends Persistent> bod = searchCount.getBusinessObjectDefinition();
	      int count = searchCount.getCount();
	      if (!ObjectUtil.equals(getType(), bod)) {
	    	  continue;
	      }

	      BaseLabel l = new BaseLabel(MessageVSM.SEARCH_RESULTS_COUNT.args(new Object[] { Integer.valueOf(count) }));
	      l.setLineWrap(false);
	      l.setFont(BaseFont.LABEL_BIGGER);
	      entityRow.add(l);
	      break;
	    }
	    

		return entityColumn;
	}

}
