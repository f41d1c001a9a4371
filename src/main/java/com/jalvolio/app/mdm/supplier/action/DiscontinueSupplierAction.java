package com.jalvolio.app.mdm.supplier.action;

import com.jalvolio.app.mdm.supplier.ConvertToTopLevelSupplierPromptDialog;
import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * This action discontinues a supplier in use, the counterpart of {@link ActivateSupplierAction}. A
 * master takes its source records with it; a supplier with active children asks first, since they
 * become top-level suppliers.
 */
public class DiscontinueSupplierAction extends DataAction {

	public DiscontinueSupplierAction() {
		super(Supplier.DEFINITION, MessageVSM.DISCONTINUE, MessageVSM.DISCONTINUE_SUPPLIER_DESCRIPTION.args(Supplier.DEFINITION.getName()),
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "discontinue"), false, true);
	}

	/**
	 * Shown for a supplier in use that is a master or not linked to one: a linked source record
	 * follows its master.
	 */
	public void resetState() {
		super.resetState();
		if (getForm() != null) {
			Supplier supplier = (Supplier) getForm().getObject();
			if (supplier != null) {
				setVisible(supplier.isActive() && (supplier.isMaster() || supplier.getMasterRecord() == null));
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		final Supplier supplier = (Supplier) getForm().getObject();
		boolean activeChildren = false;
		for (Supplier child : supplier.getChildren()) {
			activeChildren |= child.isActive();
		}
		BaseDialog prompt;
		if (activeChildren) {
			prompt = new ConvertToTopLevelSupplierPromptDialog((supplier.isMaster() ? MessageVSM.DISCONTINUE_SUPPLIER_MASTER_WITH_CHILDREN_PROMPT
					: MessageVSM.DISCONTINUE_SUPPLIER_WITH_CHILDREN_PROMPT).args(Supplier.DEFINITION.getName()), false);
		} else {
			prompt = new MessageDialog(MessageVSM.DISCONTINUE_SUPPLIER_DESCRIPTION.args(Supplier.DEFINITION.getName()),
					(supplier.isMaster() ? MessageVSM.DISCONTINUE_SUPPLIER_MASTER_WARNING : MessageVSM.DISCONTINUE_SUPPLIER_CONFIRM)
					.args(Supplier.DEFINITION.getName()), Buttons.YES_NO);
		}
		prompt.addListener(new DialogListener() {
			public void dialogClosed(BaseDialog d) {
				if (!d.isCanceled()) {
					try {
						SupplierManager.getInstance().discontinue(supplier);
						refresh();
					} catch (RMException ex) {
						new ErrorDialog(ex).setVisible(true);
					}
				}
			}
		});
		prompt.setVisible(true);
	}
}
