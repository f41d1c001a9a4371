/*
 * Builds a panel for one discovery provider: a white row with the provider's icon, a divider, the
 * provider's search form beside a search button, and a results table. Pressing search validates
 * the form, runs the form's search, and either clears the table and reports no records or tags
 * every returned supplier with a provider data source and shows them. The table's one data action
 * compares selected suppliers by enriching each and opening a merge dialog.
 */
package com.jalvolio.app.mdm.discovery;

import com.jalvolio.app.gateway.GatewayResourcePath;
import com.jalvolio.app.mdm.discovery.equifax.EquifaxDiscoveryServiceProvider;
import com.jalvolio.app.mdm.supplier.MergeObjectsDialog;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.Line;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.layout.ColumnLayoutData;
import nextapp.echo2.app.layout.RowLayoutData;

class DiscoveryServicePane extends Column {
	
	private DiscoveryServiceProvider _dsp;
	private DiscoverySearchForm _searchForm;
	private BaseTable _supplierTable;
	
	DiscoveryServicePane(DiscoveryServiceProvider dsp) {
		_dsp = dsp;
		Row row;
		
		row = new Row();
		row.setBackground(Color.WHITE);
		Icon icon = new Icon(BaseImage.getImage(GatewayResourcePath.IMAGE_VSM, dsp.getIconName()), 200, 60);
		row.add(icon);
		add(row);
		
		add(new Line(2));
		
		_searchForm = dsp.createSearchForm();
		BaseButton search = new BaseButton(Message.SEARCH, BaseImage.getImage(ResourcePath.IMAGE_ICON, "search"));
		search.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doSearch();
			}
		});
		
		row = new Row();
		RowLayoutData rld = new RowLayoutData();
		rld.setWidth(new Extent(100, Extent.PERCENT));
		rld.setInsets(new Insets(0, 5, 0, 0));
		_searchForm.setLayoutData(rld);
		row.add(_searchForm);
		
		rld = new RowLayoutData();
		rld.setAlignment(BaseAlignment.EAST);
		rld.setInsets(new Insets(10, 0, 0, 0));
		search.setLayoutData(rld);
		row.add(search);
		add(row);
		
		_supplierTable = _dsp.createSearchResultsTable();
		// The table's own actions are removed so the compare action added below is its only data
		// action, and searching and queries are hidden because rows come only from doSearch.
		_supplierTable.removeAllDataActions();
		_supplierTable.setSearchable(false);
		_supplierTable.setQueriesVisible(false);
		_supplierTable.addDataAction(new CompareSuppliersAction());
		ColumnLayoutData cld = new ColumnLayoutData();
		cld.setInsets(new Insets(0, 10, 0, 0));
		_supplierTable.setLayoutData(cld);
		add(_supplierTable);
	}
	
	private void doSearch() {
		List<Supplier> suppliers;
		
		// Validate search form controls.
		try {
			_searchForm.validateControls();
			
			suppliers = null;
		} catch (ValidationException e) {
			new ErrorDialog(e).setVisible(true);
			return;
		}
		
		// Perform search.
		try {
			suppliers = _searchForm.search();
		} catch (DiscoveryException e) {
			Logger.getLogger(DiscoveryServicePane.class.getName()).error(e);			
			// The dialog shows the innermost cause's message, e.g. an exception caused by one
			// whose message is "java.io.IOException: timed out" shows "timed out"; if that message
			// is null, the outer exception's string is used.
			Throwable lastCause = e;
			while (lastCause.getCause() != null) {
				lastCause = lastCause.getCause();
			}
			String reason = lastCause.getMessage();
			if (reason == null) {
				reason = e + "";
			}
			if (reason.startsWith("java.io.IOException:")) {
				reason = reason.substring("java.io.IOException:".length()).trim();
			}
			new MessageDialog(Message.ERROR, new Message(reason), Buttons.OK).setVisible(true);
			return;
		}
		
		// Resetting on an empty result keeps rows from an earlier search from staying on screen.
		if (suppliers.isEmpty()) {
			_supplierTable.reset();
			new MessageDialog(Message.NO_RECORDS_FOUND, Message.NO_RECORDS_FOUND, Buttons.OK).setVisible(true);
		} else {
			// All results share one data source looked up or created by the provider's name with
			// its trusted attributes.
			DataSource ds = DataSource.getOrCreateDataSource(_dsp.getName(), Supplier.DEFINITION, _dsp.getTrustedAttributes());
			for (Supplier supplier : suppliers) {
				supplier.setDataSource(ds);
			}
			// The cast needs the list returned by the form's search to be an ObjectList.
			_supplierTable.setObjects( (ObjectList)suppliers);
		}
	}
	
	private static final class CompareSuppliersAction extends DataAction {
		   
		private CompareSuppliersAction() {
			super(MessageVSM.COMPARE, MessageVSM.COMPARE_SUPPLIERS.args(Supplier.DEFINITION.getName()), 
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "search"), true, false);
		}
		
		@Override
		public void resetState() {
			// Compare needs at least two rows: two selected enable it, one or none disable it.
			if (getTable().getSelectionCount() > 1) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}
		}
		
	    /**
	     * Every selected supplier is enriched through the Equifax provider, whichever provider
	     * filled the table; the first DiscoveryException shows an error and no merge dialog opens.
	     */
	    public void actionPerformed(ActionEvent e) {
	    	List<Supplier> suppliers = new ArrayList<Supplier>();
	    	
			try {
				for (Persistent object : getSelectedObjects()) {
					Supplier supplier = (Supplier)object;
					EquifaxDiscoveryServiceProvider.getInstance().enrich(supplier);
					suppliers.add(supplier);
				}
			} catch (DiscoveryException ex) {
				new ErrorDialog(ex).setVisible(true);
				return;
			}

			MergeObjectsDialog dialog = new MergeObjectsDialog(MessageVSM.COMPARE_SUPPLIERS.args(Supplier.DEFINITION.getName()), suppliers, null);
			dialog.setVisible(true);
	    }
	}
}
