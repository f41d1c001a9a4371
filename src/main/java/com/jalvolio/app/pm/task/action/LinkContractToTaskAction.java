/*
 * Links a contract to the task open in a form by letting the user pick one in a search dialog. The
 * form must first be given through setMyForm; without it, or without an object on it,
 * actionPerformed does nothing. The action then checks that the form's task meets the base rule
 * and that isAllowed holds, showing an error message if either fails. A contract picked in the
 * dialog is resolved through ContractHelper and handed to the form's contract popup control, so it
 * is not committed here.
 */
package com.jalvolio.app.pm.task.action;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.pm.contract.ContractHelper;
import com.jalvolio.app.pm.task.ContractDialog;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.PopupControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class LinkContractToTaskAction extends DataAction {

	private static final Logger s_log = Logger.getLogger(LinkContractToTaskAction.class.getName());
	/**
	 * Set only through setMyForm; nothing here clears it.
	 */
	private BaseForm _myForm;

	public LinkContractToTaskAction() {
		super(Task.DEFINITION, MessagePGM.TASK_LINK_CONTRACT, MessagePGM.TASK_LINK_CONTRACT, BaseImage.getImage(
				ResourcePath.IMAGE_ICON, "..."), false, false);
		Expression isECMEnabled = new Expression(GatewayRuntimeParameter.USER_ENABLED_APPS, Operator.CONTAINS, "ECM");
		// Requires "ECM" among the user's enabled applications, and a task that is not Closed or
		// Complete and whose record state is not -999.
		setBaseRule(isECMEnabled.and(Task.STATUS.isNotEqualTo("Closed").and(
				Task.STATUS.isNotEqualTo("Complete").and(
						Task.RECORD_STATE.isNotEqualTo(-999)))));
	}

	@Override
	public void resetState() {
		// After a reset the action is both disabled and hidden.
		this.setEnabled(false);
		this.setVisible(false);
	}

	public void setMyForm(BaseForm myform) {
		this._myForm = myform;

	}

	public void actionPerformed(ActionEvent e) {

		if (_myForm != null && _myForm.getObject() != null) {

			// The base rule is checked against the form's object, not against any selected
			// objects.
			if (!this.isEnabledFor(this._myForm.getObject())) {

				new MessageDialog(Message.ERROR, MessagePGM.YOU_ARE_NOT_ENABLED_TO_PERFORM_THIS_ACTION, Buttons.OK)
						.setVisible(true);
				return;
			}

			if (isAllowed()) {

				// Open new Dialog
				ContractDialog dialog = new ContractDialog(MessagePGM.CONTRACT_SEARCH);
				dialog.addListener(new DialogListener() {

					public void dialogClosed(BaseDialog dialog) {

						Contract contractPicked = null;
						if (!dialog.isCanceled()) {
							Contract contract = ((ContractDialog) dialog).getSelectedContract();
							try {
								// A ClassCastException here, if the control is not a PopupControl,
								// is caught below and shown in an ErrorDialog.
								PopupControl popup = (PopupControl) _myForm.getControl(Task.CONTRACT);
								contractPicked = ContractHelper.getInstance().getContract(contract);
								popup.notifyPopupClosed(contractPicked);

							} catch (Exception e) {

								new ErrorDialog(e).setVisible(true);
								return;
							}

						} // if not canceled
					}
				});
				dialog.setVisible(true);
			} else {
				new MessageDialog(Message.ERROR, MessagePGM.YOU_ARE_NOT_PERMITTED_TO_LINK_CONTRACT, Buttons.OK)
						.setVisible(true);
			}
		}
	}
}
