package com.jalvolio.app.mdm.supplier;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.table.BaseTable;

import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;

/**
 * Shows the master records that closely match a new supplier before it is saved. OK ("Add
 * Supplier Anyway") lets the caller save it all the same; Cancel leaves it unsaved.
 */
public class ClosestMatchesViewDialog extends BaseDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param supplier the new supplier
	 * @param closestMatchSuppliers its closest matches, with their scores
	 */
	public ClosestMatchesViewDialog(Supplier supplier, List<Supplier> closestMatchSuppliers)
	{
		super(MessageVSM.CLOSEST_MATCHES, 700, 450, true, Buttons.OK_CANCEL);
		setOkButtonLabel(MessageVSM.ADD_NEW_SUPPLIER_ANYWAY.args(Supplier.DEFINITION.getName()));
		Column col = new Column();
		col.setInsets(new Insets(10));
		col.setCellSpacing(new Extent(8));
		BaseLabel warning = new BaseLabel(MessageVSM.FOUND_CLOSEST_MATCHES_WARNING.args(closestMatchSuppliers.size(), Supplier.DEFINITION.getName()));
		warning.setFont(BaseFont.LABEL_BOLD);
		warning.setLineWrap(true);
		col.add(warning);
		BaseTable table = new BaseTable(Supplier.DEFINITION);
		table.addColumn(Supplier.SCORE);
		table.addColumn(Supplier.COMPANY_NAME);
		table.addColumn(Supplier.VSM_ID);
		table.addColumn(Supplier.legalAddress().city());
		table.addColumn(Supplier.legalAddress().country());
		table.removeInsertAction();
		table.removeDeleteAction();
		table.setObjects(new DefaultObjectList<Supplier>(closestMatchSuppliers));
		col.add(table);
		setContent(col);
	}
}
