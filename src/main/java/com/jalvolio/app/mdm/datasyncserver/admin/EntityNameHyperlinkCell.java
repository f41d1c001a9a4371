package com.jalvolio.app.mdm.datasyncserver.admin;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.HyperlinkTableCell;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The cell of the business object a data sync record is about, showing its name; clicking it
 * opens the form of the object.
 */
class EntityNameHyperlinkCell extends HyperlinkTableCell
{
	private final BaseTable _table;
	private final int _row;

	EntityNameHyperlinkCell(BaseTable table, int row, Attribute attribute, String entityName)
	{
		super(row, attribute, new Message(entityName), BaseAlignment.WEST, false);
		_table = table;
		_row = row;
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			((ApplicationWithModules) Application.getInstance()).drillTo(DataSourceSyncHelper.getInstance().getEntity(_table, _row), true);
		}
		catch (NoSuchObjectException ex)
		{
			new ErrorDialog(ex).setVisible(true);
		}
	}
}
