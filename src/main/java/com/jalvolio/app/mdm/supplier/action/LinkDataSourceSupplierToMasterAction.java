package com.jalvolio.app.mdm.supplier.action;

import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Links source suppliers to a master supplier, after a Yes/No prompt. With a target source
 * supplier set (the closest matches of a source supplier) that supplier is linked to the one
 * master selected in the table; otherwise the selected unmastered source suppliers are linked to
 * the master set (the closest matches of a master), or else to the master of the parent form.
 */
public class LinkDataSourceSupplierToMasterAction extends DataAction {

	private Supplier _linkToMasterSupplier = null;

	private Supplier _targetLinkSourceSupplier = null;

	public LinkDataSourceSupplierToMasterAction() {
		super(Supplier.DEFINITION, MessageVSM.LINK_SUPPLIER_TO_MASTER.append("..."), MessageVSM.LINK_SUPPLIER_TO_MASTER_DESCRIPTION.args(Supplier.DEFINITION.getName()),
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "map"), true, false);
		// the selected records are unmastered source records
		setBaseRule(Supplier.MASTER_RECORD.isNull().and(Supplier.DATA_SOURCE.isNotNull())
				.and(Supplier.dataSource().name().isNotEqualTo(DataSource.MASTER)));
	}

	public void setLinkToMasterSupplier(Supplier supplier) {
		_linkToMasterSupplier = supplier;
	}

	/**
	 * Makes the action link the supplier to the one master record selected in the table.
	 */
	public void setTargetLinkSourceSupplier(Supplier supplier) {
		_targetLinkSourceSupplier = supplier;
		setBaseRule(Supplier.dataSource().name().isEqualTo(DataSource.MASTER));
	}

	public void resetState() {
		super.resetState();
		if (_targetLinkSourceSupplier != null && getSelectedObjects().size() != 1) {
			setEnabled(false);
		}
	}

	public void actionPerformed(ActionEvent e) {
		final Supplier masterSupplier;
		final List<Persistent> sourceSuppliers;
		Message prompt;
		if (_targetLinkSourceSupplier != null) {
			masterSupplier = (Supplier) getSelectedObjects().get(0);
			sourceSuppliers = new ArrayList<Persistent>();
			sourceSuppliers.add(_targetLinkSourceSupplier);
			prompt = MessageVSM.LINK_SUPPLIER_TO_MASTER_CONFIRM.args(Supplier.DEFINITION.getName());
		} else {
			BaseForm parentForm = getTable() == null ? null : getTable().getParentForm();
			masterSupplier = _linkToMasterSupplier != null ? _linkToMasterSupplier
					: (Supplier) (parentForm == null ? null : parentForm.getObject());
			sourceSuppliers = getSelectedObjects();
			prompt = MessageVSM.LINK_SUPPLIER_TO_MASTER_PROMPT.args(Supplier.DEFINITION.getName());
		}
		if (masterSupplier == null || sourceSuppliers.isEmpty()) {
			return;
		}

		MessageDialog promptDialog = new MessageDialog(MessageVSM.LINK_SUPPLIER_TO_MASTER, prompt, Buttons.YES_NO);
		promptDialog.addListener(new DialogListener() {
			public void dialogClosed(BaseDialog d) {
				if (!d.isCanceled()) {
					try {
						SupplierManager.getInstance().linkToMasterSupplier(masterSupplier, sourceSuppliers);
					} catch (PersistenceException ex) {
						new ErrorDialog(ex).setVisible(true);
						return;
					}
					refresh();
					if (getTable() != null) {
						getTable().clearSelection();
						if (getTable().getParentForm() != null) {
							getTable().getParentForm().doRefresh();
						}
					}
				}
			}
		});
		promptDialog.setVisible(true);
	}
}
