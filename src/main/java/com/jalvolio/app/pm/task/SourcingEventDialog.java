/*
 * Lets the user look up sourcing events by name or code and pick one from a paged result table.
 * The search button runs doSearch, which validates the form, asks SourcingEventHelper for matching
 * events and loads them into the table or shows a message. The OK button follows the table
 * selection, so getSelectedSourcingEvent is meant to be read once the dialog closes with OK.
 */
package com.jalvolio.app.pm.task;

import com.jalvolio.app.pm.sourcingevent.SourcingEventTable;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.group.CollapsableControlGroupLabel;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableEvent;
import com.jalvolio.ui.table.TableMode;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.ColumnLayoutData;
import nextapp.echo2.app.layout.RowLayoutData;

public class SourcingEventDialog extends BaseDialog {
	
	/**
	 * Holds the search results in single-selection mode; its selection drives the OK button and is
	 * what getSelectedSourcingEvent returns.
	 */
	SourcingEventTable _sourcingEventTable = new SourcingEventTable();
	SourcingEventSearchForm _sourcingForm = new SourcingEventSearchForm();

	public SourcingEventDialog(Message title) {
		super(title, 900, 500, true, Buttons.OK_CANCEL_CLEAR);
		_sourcingEventTable.setActionBarVisible(false);
		_sourcingEventTable.setPagingBarVisible(true);
		_sourcingEventTable.setMultiSelectMode(false);
		_sourcingEventTable.setMode(TableMode.EXPLORER);
		_sourcingEventTable.setOptionsVisible(false);
		// Uses the same preference as the helper's "rows=" request parameter, so one search
		// response fills one table page.
		_sourcingEventTable.setPageSize(BaseTable.PREFERENCE_DEFAULT_PAGE_SIZE.getInt());
		
		
		BaseButton search = new BaseButton(Message.SEARCH, BaseImage.getImage(ResourcePath.IMAGE_ICON, "search"));
		search.addActionListener(new BaseActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSearch();
			}
		});
		// The form stretches across the full row and the search button sits to its right; the
		// collapsible label and the table stack below.
		Column col = new Column();
		Row formRow = new Row();
		RowLayoutData rld = new RowLayoutData();
		rld.setWidth(new Extent(100, Extent.PERCENT));
		rld.setInsets(new Insets(0,5,0,0));
		_sourcingForm.setLayoutData(rld);

		formRow.add(_sourcingForm);
		
		RowLayoutData rld1 = new RowLayoutData();
		rld1.setAlignment(BaseAlignment.EAST);
		rld1.setInsets(new Insets(10,0,0,0));
		
		search.setLayoutData( rld1);
		
		formRow.add(search) ;		
		
		col.add(formRow);
		
		CollapsableControlGroupLabel tableLabel = new CollapsableControlGroupLabel(
				MessagePGM.MATCHING_SOURCING_EVENTS);
		ColumnLayoutData cld = new ColumnLayoutData();
		cld.setInsets(new Insets(0, 10, 10, 0));
		tableLabel.setLayoutData(cld);
		col.add(tableLabel);

		ColumnLayoutData cld1 = new ColumnLayoutData();
		cld1.setInsets(new Insets(10, 0, 0, 0));
		_sourcingEventTable.setLayoutData(cld1);
		col.add(_sourcingEventTable);

		setContent(col);
		
		
		// OK stays disabled until a row is selected, and the listener re-evaluates it on every
		// selection change.
		setOkButtonEnabled(false);
		_sourcingEventTable.addListener(new SourcingTableListener() {

			@Override
			public void selectionChanged(BaseTableEvent e) {
				if( _sourcingEventTable.getSelectionCount() > 0){
					setOkButtonEnabled(true);
				}else{
					setOkButtonEnabled(false);
				}
			}
			
		});
	
	}
	
	
	public SourcingEvent getSelectedSourcingEvent(){		
		return (SourcingEvent) _sourcingEventTable.getSelectedObject();
				
	}

	/**
	 * Returns true when either field has non-whitespace text, e.g. name "  " with code "A1" gives
	 * true, while both null or blank gives false.
	 */
	private boolean validateSearchCriteria() {
		String name = (String) _sourcingForm.getControl(SourcingEvent.NAME).getValue();
		if( name == null ||  name.trim().length() == 0){
			String code = (String) _sourcingForm.getControl(SourcingEvent.CODE).getValue();
			if( code == null || code.trim().length() == 0)
				return false ;
		}
		return true ;
	}
	
	private void doSearch(){
		// Without a name or code the search stops after a prompt, so the helper is never called
		// with no usable criteria.
		boolean toProceed = validateSearchCriteria(); 
		if(!toProceed) {
			MessageDialog dialog = new MessageDialog(MessagePGM.SOURCING_EVENT_SEARCH, MessagePGM.PLEASE_ENTER_NAME_OR_CODE_TO_INITIATE_THE_SEARCH,Buttons.OK);
			dialog.setVisible(true);
			return;
		}
		String nameParam = (String) _sourcingForm.getControl(SourcingEvent.NAME).getValue();
		String codeParam = (String) _sourcingForm.getControl(SourcingEvent.CODE).getValue();
		DefaultObjectList<SourcingEvent> sourcingEvents = SourcingEventHelper.getInstance().getSourcingEvents(nameParam,codeParam);
	
		
		// A null list means the helper's HTTP call failed, as distinct from a search that simply
		// matched nothing.
		if(sourcingEvents==null){
			MessageDialog dialog = new MessageDialog(MessagePGM.SOURCING_EVENT_SEARCH, MessagePGM.SOURCING_APPLICATION_IS_NOT_RUNNING,Buttons.OK);
			dialog.setVisible(true);
		}else if(sourcingEvents.size() == 0) {
			// Clearing the table keeps rows from an earlier search from showing under a search
			// that found nothing.
			_sourcingEventTable.reset();
			_sourcingEventTable.setSortCriteria(nameParam, codeParam);
			MessageDialog dialog = new MessageDialog(Message.NO_RECORDS_FOUND, Message.NO_RECORDS_FOUND,Buttons.OK);
			dialog.setVisible(true);
		}else {
			_sourcingEventTable.setObjects(sourcingEvents);
			// The table receives the same name and code that produced its rows, along with the new
			// objects.
			_sourcingEventTable.setSortCriteria(nameParam, codeParam);
		}
		
	}

}
