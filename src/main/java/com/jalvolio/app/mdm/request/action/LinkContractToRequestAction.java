/*
 * Lets the assigned user attach an existing contract to a request. A contract search dialog opens,
 * and when it closes without cancel the chosen entry is turned into a Contract by ContractHelper
 * and linked to the request. Linking creates data action tracking, sets and commits the contract,
 * records field tracking, fires the data action workflows, then refreshes the table or form. An
 * RMException anywhere in that chain is shown in an error dialog.
 */
package com.jalvolio.app.mdm.request.action;

import com.jalvolio.app.pm.contract.ContractHelper;
import com.jalvolio.app.pm.task.ContractDialog;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.Arrays;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Links a contract picked in a dialog to the selected request. Offered, as the creation of a
 * contract is, to the assigned user while the status is Analysis, Planning or Submitted and the
 * request has neither a contract nor a sourcing event.
 */
public class LinkContractToRequestAction extends DataAction {

    // Constructors -----------------------------------------------------------------------------

    public LinkContractToRequestAction() {
        super(Request.DEFINITION, MessagePGM.REQUEST_LINK_CONTRACT, MessagePGM.REQUEST_LINK_CONTRACT,
                        BaseImage.getImage(ResourcePath.IMAGE_ICON, "link"), false, true);

        // Because the rule admits only requests whose CONTRACT is null, linkContract can record
        // the field change with null as the old value.
        setBaseRule(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Request.STATUS.isContainedIn(Arrays.asList("Analysis", "Planning", "Submitted")))
                        .and(Request.CONTRACT.isNull().and(Request.SOURCING_EVENT.isNull())));
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        ContractDialog dialog = new ContractDialog(MessagePGM.CONTRACT_SEARCH);
        dialog.addListener(new DialogListener() {
            @Override
            public void dialogClosed(BaseDialog d) {
                if (!d.isCanceled()) {
                    try {
                        // The dialog's selection is resolved through ContractHelper; when that
                        // yields null, nothing is linked and no message is shown.
                        Contract contract = ContractHelper.getInstance().getContract(((ContractDialog) d).getSelectedContract());
                        if (contract != null) {
                            // Only the first selected request is linked, even when several are
                            // selected.
                            linkContract((Request) getSelectedObjects().get(0), contract);
                        }
                    } catch (RMException ex) {
                        new ErrorDialog(ex).setVisible(true);
                    }
                }
            }
        });
        dialog.setVisible(true);
    }

    // Private Methods --------------------------------------------------------------------------

    private void linkContract(Request request, Contract contract) throws RMException {
        // Data action tracking is created before the contract is set. A failing commit then skips
        // the field tracking, the workflows and the refresh.
        createDataActionTracking(request);
        request.setContract(contract);
        request.commit();
        createFieldTracking(request, Request.CONTRACT, null, contract);
        triggerDataActionWorkflows(request);

        if (getTable() != null) {
            getTable().refresh();
        }
        else if (getForm() != null) {
            // On a form the request is refreshed in place, so the form stays open showing the new
            // contract.
            getForm().doRefresh();
        }
    }

}
