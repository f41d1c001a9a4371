package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.mdm.integration.DataSourceProcessorFactory;
import com.jalvolio.app.mdm.search.SupplierIndexBuilder;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.misc.BaseCheckBox;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;

/**
 * Creates a master supplier from source suppliers. It shows the data of the new master record
 * (built from the first source, with the trusted attributes of the others) and the source records
 * to be linked to it; with the supplier selection shown, each source after the first can be left
 * out. OK saves the master, under the master of the first source's parent if it has one, links
 * the sources to it and sends it to the subscribing data sources.
 */
public class MasterSupplierCreateWizardDialog extends BaseDialog
{
	private static final long serialVersionUID = 1L;

	private final Supplier _masterSupplier;

	private final List<Supplier> _sources;

	private final List<BaseCheckBox> _selections = new ArrayList<BaseCheckBox>();

	/**
	 * @param table the table the action was started from, or <code>null</code>
	 * @param masterSupplier the new master record, not saved yet
	 * @param sources the source records, the one the master was built from first
	 * @param showSupplierSelection whether the sources after the first can be left out
	 */
	public MasterSupplierCreateWizardDialog(BaseTable table, Supplier masterSupplier, List<Supplier> sources, boolean showSupplierSelection)
	{
		super(MessageVSM.CREATE_MASTER_WIZARD.args(Supplier.DEFINITION.getName()), 600, 500, true, Buttons.OK_CANCEL);
		_masterSupplier = masterSupplier;
		_sources = sources;
		Column col = new Column();
		col.setInsets(new Insets(10));
		col.setCellSpacing(new Extent(8));
		BaseLabel header = new BaseLabel(MessageVSM.CREATE_MASTER_WIZARD_PAGE1.args(Supplier.DEFINITION.getName()));
		header.setFont(BaseFont.LABEL_BOLD);
		col.add(header);
		BaseGrid grid = new BaseGrid(2);
		for (AttributeDefinition attribute : Supplier.DEFINITION.getAttributes())
		{
			Object value = attribute.isCollection() ? null : masterSupplier.getValue(attribute);
			if (value != null)
			{
				grid.add(new BaseLabel(attribute.getFormLabel()));
				grid.add(new BaseLabel(value instanceof Persistent ? ((Persistent) value).toDisplay() : attribute.getFormat().getFormattedValue(value)));
			}
		}
		col.add(grid);
		col.add(new BaseLabel(Supplier.SOURCE_RECORDS.getFormLabel()));
		for (int i = 0; i < sources.size(); i++)
		{
			Supplier source = sources.get(i);
			DataSource dataSource = source.getDataSource();
			BaseCheckBox selection = new BaseCheckBox(source, new Message(source.toDisplay() + (dataSource == null ? "" : " (" + dataSource.getDisplayName() + ")")));
			selection.setSelected(true);
			selection.setEnabled(showSupplierSelection && i > 0);
			_selections.add(selection);
			col.add(selection);
		}
		setContent(col);
	}

	/**
	 * Saves the master record and links the sources selected to it.
	 */
	@Override
	public void doOK()
	{
		List<Supplier> sources = new ArrayList<Supplier>();
		for (int i = 0; i < _sources.size(); i++)
		{
			if (_selections.get(i).isSelected())
			{
				sources.add(_sources.get(i));
			}
		}
		try
		{
			Supplier parent = _sources.get(0).getParent();
			if (parent != null && parent.wasMastered())
			{
				_masterSupplier.setParent(parent.getMasterRecord());
			}
			_masterSupplier.commit();
			SupplierManager.getInstance().linkToMasterSupplier(_masterSupplier, sources);
			_masterSupplier.setNewMasterCreate(true);
			DataSourceProcessorFactory.getInstance().getProcessor("Supplier", _masterSupplier.getDataSource()).process(_masterSupplier);
			new SupplierIndexBuilder().buildIndex(String.valueOf(_masterSupplier.getId()), false);
		}
		catch (Exception e)
		{
			new ErrorDialog(e).setVisible(true);
			return;
		}
		super.doOK();
	}
}
