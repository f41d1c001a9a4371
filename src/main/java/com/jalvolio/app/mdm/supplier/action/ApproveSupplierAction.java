/*
 * Placeholder approve action for suppliers: it is registered under the supplier definition with an
 * approve label and icon, and clicking it only shows an under-construction message.
 */
package com.jalvolio.app.mdm.supplier.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class ApproveSupplierAction extends DataAction {

	// Constructor
	public ApproveSupplierAction() {
		super(	Supplier.DEFINITION, new Message("Approve..."), 
				new Message("Approve supplier to do business with."), 
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "approve"),
				false, true);
	}
	
	/**
	 * Place holder method.
	 */
	public void actionPerformed(ActionEvent e) {

		// The same message serves as both title and text, with a single OK button.
		MessageDialog dialog =  new MessageDialog(	Message.UNDER_CONSTRUCTION,	Message.UNDER_CONSTRUCTION,	Buttons.OK );
		dialog.setVisible(true);

	}
	
}
