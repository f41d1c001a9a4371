/*
 * Lists sourcing events. Sorting goes to SourcingEventHelper instead of being done locally: every
 * sort re-fetches the list using the name and code filters stored by setSortCriteria. The delete
 * action is removed from the table.
 */
package com.jalvolio.app.pm.sourcingevent;

import com.jalvolio.app.pm.task.SourcingEventHelper;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.SortDirection;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.table.BaseTable;

public class SourcingEventTable extends BaseTable {

	/**
	 * Direction for the next sort. It is shared by all columns, so changing the sort column
	 * continues the alternation instead of restarting it.
	 */
	private SortDirection sortDirection = SortDirection.ASCENDING;
	private String _nameCriteria;
	private String _codeCriteria;

	public SourcingEventTable() {
		super(SourcingEvent.DEFINITION);
		addColumn(SourcingEvent.NAME);
		addColumn(SourcingEvent.CODE);
		addColumn(SourcingEvent.EVENT_TYPE);
		addColumn(SourcingEvent.STATUS);
		addColumn(SourcingEvent.BUSINESS_UNIT_NAME);
		removeDeleteAction();
	}

	@Override
	public void sort(Attribute attribute) {
		if (attribute != null) {
			String sortingOrder = null;

			// Starting from ASCENDING, the first sort sends ASC and stores DESCENDING, the next
			// sends DESC and stores ASCENDING, and so on.
			if (sortDirection.equals(SortDirection.DESCENDING)) {
				sortingOrder = "DESC";
				sortDirection = SortDirection.ASCENDING;
			} else {
				sortingOrder = "ASC";
				sortDirection = SortDirection.DESCENDING;
			}

			DefaultObjectList<SourcingEvent> sourcingEvents = SourcingEventHelper.getInstance().
					sortSourcingEvents(attribute.getName(), sortingOrder, _nameCriteria, _codeCriteria);

			// A null result is reported as the sourcing application not running and leaves the
			// table unchanged, although the direction has already flipped.
			if (sourcingEvents == null) {
				new MessageDialog(MessagePGM.SOURCING_EVENT_SEARCH, MessagePGM.SOURCING_APPLICATION_IS_NOT_RUNNING, Buttons.OK).setVisible(true);
				return;
			}

			// An empty result clears the table; only a non-empty result replaces its rows.
			if (sourcingEvents.size() == 0) {
				reset();
				new MessageDialog(Message.NO_RECORDS_FOUND, Message.NO_RECORDS_FOUND, Buttons.OK).setVisible(true);
			}

			if (sourcingEvents.size() > 0) {
				setObjects(sourcingEvents);
			}
		}
	}

	/**
	 * Must be called before sort for the filters to apply; values are stored as given, including
	 * null.
	 */
	public void setSortCriteria(String name, String code) {
		_nameCriteria = name;
		_codeCriteria = code;
	}
}
