package com.jalvolio.app.mdm.datasyncserver.admin;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.HyperlinkTableCell;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The cell of the message of a data sync record (usually the error of a failed delivery), showing
 * its first line; clicking it shows the whole message.
 */
class MessageHyperlinkCell extends HyperlinkTableCell
{
	private final String _message;

	MessageHyperlinkCell(BaseTable table, int row, Attribute attribute)
	{
		this(row, attribute, (String) table.getObject(row).getValue(attribute));
	}

	private MessageHyperlinkCell(int row, Attribute attribute, String message)
	{
		super(row, attribute, new Message(message.split("\n", 2)[0]), BaseAlignment.WEST, false);
		_message = message;
	}

	public void actionPerformed(ActionEvent e)
	{
		new MessageDialog(MessageVSM.DATA_SYNC, new Message(_message), Buttons.OK).setVisible(true);
	}
}
