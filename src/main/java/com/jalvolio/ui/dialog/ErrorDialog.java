package com.jalvolio.ui.dialog;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.ui.button.Buttons;

/**
 * A message dialog that reports an error to the user: the reason of a framework exception (all
 * the reasons of a validation exception), or else the message of the exception. Errors that are
 * not validation errors are also written to the log.
 */
public class ErrorDialog extends MessageDialog
{
    private static final long serialVersionUID = 1L;

    private static final Logger s_log = Logger.getLogger(ErrorDialog.class.getName());

    /**
     * Creates the dialog of an error.
     *
     * @param t the error
     */
    public ErrorDialog(Throwable t)
    {
        super(Message.ERROR, getText(t), Buttons.OK);
        if (!(t instanceof ValidationException))
        {
            s_log.error(t.getMessage(), t);
        }
    }

    /*
     * Returns the text shown for an error
     */
    private static Message getText(Throwable t)
    {
        if (t instanceof ValidationException && ((ValidationException) t).getReasons() != null && !((ValidationException) t).getReasons().isEmpty())
        {
            Message text = null;
            for (Message reason : ((ValidationException) t).getReasons())
            {
                text = text == null ? reason : text.append("\n").append(reason);
            }
            return text;
        }
        if (t instanceof RMException && ((RMException) t).getReason() != null)
        {
            return ((RMException) t).getReason();
        }
        String text = t.getMessage();
        if (text == null && t.getCause() != null)
        {
            text = t.getCause().getMessage();
        }
        return new Message(text == null ? t.getClass().getName() : text);
    }
}
