package com.ibm.melnenix.ssm.indexserver.ui;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;

/**
 * The dialog of the enterprise search opened from the search box of the application header: an
 * {@link EnterpriseSearchPane} that has searched the text typed.
 */
public class EnterpriseSearchDialog extends BaseDialog {

	public EnterpriseSearchDialog(String searchText) throws PersistenceException {
		super(MessageVSM.ENTERPRISE_SEARCH, 800, 600, false, Buttons.CLOSE);
		setContent(new EnterpriseSearchPane(searchText));
	}
}
