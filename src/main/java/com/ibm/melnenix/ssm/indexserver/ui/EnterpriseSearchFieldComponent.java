/*
 * Builds the search bar of a search pane: a label, a text box, a type selector filled with the
 * search index business object definitions the current user may search, and a Go button, laid out
 * in one centred row. The pane reads the text and the chosen definition back from it. It also
 * hears Go and text-field actions through a single listener.
 */
package com.ibm.melnenix.ssm.indexserver.ui;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.app.GatewayApplication;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.BaseTextField;
import com.jalvolio.ui.search.AbstractSearchFieldComponent;
import com.jalvolio.ui.servlet.RequestContext;

import java.util.List;

import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.layout.ColumnLayoutData;
import nextapp.echo2.app.layout.RowLayoutData;

class EnterpriseSearchFieldComponent extends AbstractSearchFieldComponent {

	/**
	 * These fields are created anew by each createContent call. Both constructors call it, so the
	 * setters and getters below can rely on the fields being set.
	 */
	private BaseTextField _search;
	private SelectControl _searchType;
	private BaseButton _go;
	
	public EnterpriseSearchFieldComponent(final String searchString) {
		createContent(searchString);
	}
	
	public EnterpriseSearchFieldComponent() {
		createContent(null);
	}

	public void setSearchString(final String searchString) {
		_search.setText(searchString);
	}
	
	public String getSearchString() {
		return _search.getText();
	}
	
	/**
	 * Returns the selected option, which is one of the definitions added in createContent. The
	 * pane falls back to its general result header when this is null.
	 */
	public BusinessObjectDefinition<? extends Persistent> getSearchType() {
		final Object value = _searchType.getValue();
		return (BusinessObjectDefinition<? extends Persistent>) value;
	}
	
	protected void createContent(final String searchString) {
		// Clears the existing children first, so calling this again rebuilds the row instead of
		// adding a second one.
		removeAll();
		
		// Build top row:  search text box, search type selection, go button    	
		Row row = new Row();
		BaseLabel l = new BaseLabel(Message.SEARCH.append(":"));
		row.add(l);
		
		_search = new BaseTextField();
		if (searchString != null) {
			_search.setText(searchString);
		}
		RowLayoutData rld = new RowLayoutData();
		rld.setInsets(new Insets(10, 0, 0, 0));
		_search.setLayoutData(rld);
		row.add(_search);
    	
		_searchType = new SelectControl();

		List<BusinessObjectDefinition<? extends Persistent>> searchIndexBusinessObjects = null;
		GatewayApplication appInstance = (GatewayApplication) Application.getInstance();
		// Administrators and data stewards may choose from every enabled index; other users may
		// choose only from indexes enabled for users.
		if(appInstance.isAdministrator() || appInstance.isUserDataSteward()) {
			searchIndexBusinessObjects = EnterpriseSolrSearchServer.getInstance().getEnabledSearchIndexBusinessObjects();
		}
		else {
			searchIndexBusinessObjects = EnterpriseSolrSearchServer.getInstance().getUserEnabledSearchIndexBusinessObjects();
		}

    	for (BusinessObjectDefinition<? extends Persistent> bod : searchIndexBusinessObjects) {
    		_searchType.addOption(bod, bod.getName()); 
    	}
		_searchType.setMode(FormMode.EDIT);
		// With no option selected the control shows the all text, meaning no single type is
		// chosen.
		_searchType.setNullText(Message.ALL_TEXT);
		rld = new RowLayoutData();
		rld.setInsets(new Insets(10, 0, 0, 0));
		// The width is cleared only for requests from Internet Explorer. A missing request context
		// leaves the width as it is.
		if(RequestContext.getInstance() != null && RequestContext.getInstance().isInternetExplorer())
			_searchType.setWidth(null);
		_searchType.setLayoutData(rld);
		row.add(_searchType);
	    	    	
    	_go = new BaseButton(Message.GO);
    	rld = new RowLayoutData();
		rld.setInsets(new Insets(10, 0, 0, 0));
    	_go.setLayoutData(rld);
    	row.add(_go);
    	
    	ColumnLayoutData cld = new ColumnLayoutData();
    	cld.setAlignment(BaseAlignment.CENTERED);
    	row.setLayoutData(cld);

    	add(row);
	}

	/**
	 * The same listener goes on both the Go button and the text field, so either one firing it
	 * starts a search.
	 */
	public void addActionListener(final ActionListener l) {
		_go.addActionListener(l);
		_search.addActionListener(l);
	}

	public void setLastEntityTypeSearched(final BusinessObjectDefinition<? extends Persistent> lastEntityTypeSearched) {
		// A null type leaves the current selection unchanged.
		if (lastEntityTypeSearched != null) {
			_searchType.setValue(lastEntityTypeSearched);
		}
	}

}
