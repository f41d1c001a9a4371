/*
 * Closes the selected programs after two dialogs, a yes/no warning and then a prompt for comments;
 * cancelling either one stops the chain. Each program is closed and given data-action tracking
 * with the comments. It is then committed, given a status field-tracking entry and passed to
 * data-action workflows. Afterwards the owning table is refreshed or, failing that, the owning
 * form is closed. The action applies only to programs whose status is not Complete, Unscheduled or
 * Closed, and persistence failures are logged and shown in an error dialog.
 */
package com.jalvolio.app.pm.program.action;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.pm.Program;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

public class CloseProgramAction extends DataAction
{
	private static final Logger s_log = Logger.getLogger(CloseProgramAction.class.getName());

	public CloseProgramAction()
	{
		super(Program.DEFINITION, MessagePGM.CLOSE_OBJECT.args(
				Program.DEFINITION.getName()), MessagePGM.CLOSE_OBJECT.args(
				Program.DEFINITION.getName()), BaseImage.getImage(ResourcePath.IMAGE_ICON,
				"folder"), false, true);
		setBaseRule(Program.STATUS.isNotEqualTo("Complete").and(
				Program.STATUS.isNotEqualTo("Unscheduled").and(
						Program.STATUS.isNotEqualTo("Closed"))));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only opens the warning; the real work runs from dialog listeners, so this method returns
		// before any program has been closed.
		MessageDialog confirmation = new MessageDialog(Message.WARNING,
				MessagePGM.PROGRAM_CLOSE_CONFIRMATION, Buttons.YES_NO);
		confirmation.addListener(new DialogListener()
		{
			@Override
			public void dialogClosed(BaseDialog d)
			{
				if (!d.isCanceled())
				{
					promptCommentsDialogForClose();
				}
			}
		});
		confirmation.setVisible(true);
	}

	private void promptCommentsDialogForClose()
	{
		PromptDialog prompt = new PromptDialog(MessagePGM.CLOSE_OBJECT.args(
				Program.DEFINITION.getName()), ControlType.TEXT_AREA,
				Message.PLEASE_ENTER_COMMENTS, Buttons.OK_CANCEL);
		prompt.addListener(new DialogListener()
		{
			@Override
			public void dialogClosed(BaseDialog d)
			{
				// The text typed into the prompt becomes the comments stored with each program's
				// data-action tracking.
				if (!d.isCanceled())
					closeProgram(((PromptDialog) d).getEnteredText());
			}
		});
		prompt.setVisible(true);
	}

	/**
	 * A failure on one program ends the loop there: programs earlier in the selection stay closed
	 * and committed, later ones are untouched, and neither the table refresh nor the form close
	 * happens.
	 */
	private void closeProgram(String comments)
	{
		try
		{
			for (Persistent object : getSelectedObjects())
			{
				closeProgram((Program) object, comments);
			}
			// A table takes precedence over a form; when the action belongs to neither, nothing
			// further happens after closing.
			if (getTable() != null)
				getTable().refresh();
			else if (getForm() != null)
				getForm().close();
		}
		catch (PersistenceException e)
		{
			s_log.error(e);
			new MessageDialog(Message.ERROR, e.getReason(), Buttons.OK).setVisible(true);
		}
	}

	private void closeProgram(Program program, String comments)
			throws PersistenceException
	{
		// Captured before close() changes it, so the field-tracking entry can record the old
		// status next to Closed.
		String oldStatus = program.getStatus();
		try
		{
			program.close();
		}
		catch (RMException e)
		{
			// Wrapping the RMException from close() lets the single PersistenceException handler
			// in the caller report it.
			throw new PersistenceException(e);
		}
		// Data-action tracking is created before commit, while field tracking and workflows come
		// after; the new status is recorded as the Closed message rather than read back from the
		// program.
		createDataActionTracking(program, comments);
		program.commit();
		createFieldTracking(program, Program.STATUS, oldStatus, Message.CLOSED);
		triggerDataActionWorkflows(program);
	}

}
