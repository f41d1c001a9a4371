package com.jalvolio.app.pm.task;

import com.jalvolio.app.pm.contract.ContractTable;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.ui.form.control.PopupListDialog;

/**
 * The dialog in which a contract is picked, among the contracts the user may see.
 */
public class ContractDialog extends PopupListDialog
{
    public ContractDialog(Message title)
    {
        super(title, new ContractTable());
    }

    /**
     * @return the contract picked, or <code>null</code> for none
     */
    public Contract getSelectedContract()
    {
        return (Contract) getValueSelected();
    }
}
