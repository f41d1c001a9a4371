/*
 * Closes each selected project through a chain of two dialogs: a yes/no confirmation, then a
 * text-area prompt for comments. The close runs only if neither dialog is canceled. Each project
 * is closed, gets a tracking entry when comments were typed, and fires this action's workflows.
 * Afterwards the owning table is refreshed or, if there is none, the owning form is closed. A
 * persistence failure is logged and shown in an error dialog.
 */
package com.jalvolio.app.pm.project.action;

import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;
import com.jalvolio.util.StringUtil;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Closes the selected projects after a confirmation and an optional comment.
 */
public class CloseProjectAction extends DataAction {

	private static final Logger s_log = Logger.getLogger(CloseProjectAction.class.getName());

	public CloseProjectAction() {
		super(Project.DEFINITION, MessagePGM.CLOSE_OBJECT.args(Project.DEFINITION.getName()), MessagePGM.CLOSE_OBJECT.args(Project.DEFINITION.getName()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "folder"), false, true);

		// The base rule joins four conditions with AND: status is neither Unscheduled nor Closed,
		// record state is not -999, and the user's roles contain Program Administrator.
		Expression scheduledProject = Project.STATUS.isNotEqualTo("Unscheduled");
		Expression unClosedProject = Project.STATUS.isNotEqualTo("Closed");
		Expression recordState = Project.RECORD_STATE.isNotEqualTo(-999);
		Expression isProgramAdministrator = new Expression(GatewayRuntimeParameter.USER_ROLES, Operator.CONTAINS, "Program Administrator");
		setBaseRule(scheduledProject.and(unClosedProject).and(isProgramAdministrator).and(recordState));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The comment prompt is opened only from this dialog's listener, after the confirmation
		// closes without being canceled.
		MessageDialog confirmation = new MessageDialog(Message.WARNING, MessagePGM.PROJECT_CLOSE_CONFIRMATION, Buttons.YES_NO);
		confirmation.addListener(new DialogListener() {
			@Override
			public void dialogClosed(BaseDialog d) {
				if (!d.isCanceled()) {
					promptCommentsDialogForClose();
				}
			}
		});
		confirmation.setVisible(true);
	}

	private void promptCommentsDialogForClose() {
		PromptDialog prompt = new PromptDialog(MessagePGM.CLOSE_OBJECT.args(Project.DEFINITION.getName()), ControlType.TEXT_AREA, Message.PLEASE_ENTER_COMMENTS, Buttons.OK_CANCEL);
		prompt.addListener(new DialogListener() {

			@Override
			public void dialogClosed(BaseDialog d) {
				if (!d.isCanceled()) {
					closeProject(((PromptDialog) d).getEnteredText());
				}
			}
		});
		prompt.setVisible(true);
	}

	private void closeProject(String comments) {
		try {
			// The loop stops at the first project that throws, so the remaining projects are not
			// processed and the table refresh or form close is skipped.
			for (Persistent object : getSelectedObjects()) {
				closeProject((Project) object, comments);
			}

			// A table takes precedence over a form; if neither is present, nothing is refreshed or
			// closed.
			if (getTable() != null) {
				getTable().refresh();
			} else if (getForm() != null) {
				getForm().close();
			}
		} catch (PersistenceException e) {
			s_log.error(e);
			new MessageDialog(Message.ERROR, e.getReason(), Buttons.OK).setVisible(true);
		}
	}

	private void closeProject(Project project, String comments) throws PersistenceException {
		try {
			// RMException from the close is wrapped so the caller only has to handle
			// PersistenceException.
			project.close();
		} catch (RMException e) {
			throw new PersistenceException(e);
		}

		// Blank comments skip the tracking entry, but workflows are still triggered for the
		// project.
		if (!StringUtil.isEmptyString(comments)) {
			createDataActionTracking(project, new Message(comments));
		}

		triggerDataActionWorkflows(project);
	}

}
