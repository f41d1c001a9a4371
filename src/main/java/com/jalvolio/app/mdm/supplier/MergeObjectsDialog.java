package com.jalvolio.app.mdm.supplier;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.ui.misc.BaseLabel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nextapp.echo2.app.RadioButton;
import nextapp.echo2.app.button.ButtonGroup;

/**
 * Shows suppliers side by side, one column each with the values of their attributes, and merges
 * them into the one chosen as the target: the others become its duplicates
 * ({@link SupplierManager#mergeSuppliers(Set, Supplier)}).
 */
public class MergeObjectsDialog extends BaseDialog
{
	private static final long serialVersionUID = 1L;
	private final List<Supplier> _suppliers;
	private final List<RadioButton> _targets = new ArrayList<RadioButton>();

	/**
	 * @param title the title of the dialog
	 * @param suppliers the suppliers compared
	 * @param target the supplier chosen as the target at first; <code>null</code> for none
	 */
	public MergeObjectsDialog(Message title, List<Supplier> suppliers, Supplier target)
	{
		super(title, 200 + 200 * suppliers.size(), 500, true, Buttons.OK_CANCEL);
		_suppliers = suppliers;
		BaseGrid grid = new BaseGrid(suppliers.size() + 1);
		grid.add(new BaseLabel(MessageVSM.MERGE_DIALOG_TARGET));
		ButtonGroup group = new ButtonGroup();
		for (Supplier supplier : suppliers)
		{
			RadioButton radio = new RadioButton(supplier.getCompanyName());
			radio.setGroup(group);
			radio.setSelected(supplier == target);
			_targets.add(radio);
			grid.add(radio);
		}
		// One row per attribute that any of the suppliers has a value of
		for (AttributeDefinition attribute : Supplier.DEFINITION.getAttributes())
		{
			if (attribute.isCollection() || !hasValue(attribute))
			{
				continue;
			}
			grid.add(new BaseLabel(attribute.getFormLabel()));
			for (Supplier supplier : suppliers)
			{
				Object value = supplier.getValue(attribute);
				grid.add(new BaseLabel(value == null ? "" : attribute.getFormat().getFormattedValue(value)));
			}
		}
		setContent(grid);
	}

	private boolean hasValue(AttributeDefinition attribute)
	{
		for (Supplier supplier : _suppliers)
		{
			if (supplier.getValue(attribute) != null)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Merges the other suppliers into the target chosen; asks for one when none is.
	 */
	@Override
	public void doOK()
	{
		Supplier target = null;
		Set<Supplier> duplicates = new HashSet<Supplier>();
		for (int i = 0; i < _suppliers.size(); i++)
		{
			if (_targets.get(i).isSelected())
			{
				target = _suppliers.get(i);
			}
			else
			{
				duplicates.add(_suppliers.get(i));
			}
		}
		if (target == null)
		{
			new MessageDialog(MessageVSM.MERGE_DIALOG_TARGET, MessageVSM.MERGE_DIALOG_SELECT_TARGET.args(Supplier.DEFINITION.getName()), Buttons.OK).setVisible(true);
			return;
		}
		try
		{
			SupplierManager.getInstance().mergeSuppliers(duplicates, target);
		}
		catch (RMException e)
		{
			new ErrorDialog(e).setVisible(true);
			return;
		}
		super.doOK();
	}
}
