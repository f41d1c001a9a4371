/*
 * Declares a create-contract action for requests. It is offered only on requests assigned to the
 * current user, in Analysis, Planning or Submitted status, that have neither a contract nor a
 * sourcing event linked.
 */
package com.jalvolio.app.mdm.request.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class CreateRequestContractAction extends DataAction {

    // Constructors -----------------------------------------------------------------------------

    public CreateRequestContractAction() {
        super(Request.DEFINITION, MessageVSM.CREATE_CONTRACT, MessageVSM.CREATE_CONTRACT,
                        BaseImage.getImage(ResourcePath.IMAGE_ICON, "contract"), false, true);

        List<String> validStatuses = new ArrayList<String>();
        validStatuses.add("Analysis");
        validStatuses.add("Planning");
        validStatuses.add("Submitted");
        // Both null checks must hold, so linking either a contract or a sourcing event removes the
        // action. For example, a Planning request that already has a sourcing event is not
        // eligible.
        setBaseRule(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Request.STATUS.isContainedIn(validStatuses))
                        .and(Request.CONTRACT.isNull().and(Request.SOURCING_EVENT.isNull())));
    }

    // Overridden Methods -----------------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        new MessageDialog(Message.UNDER_CONSTRUCTION, Message.UNDER_CONSTRUCTION, Buttons.OK).setVisible(true);
    }

}
