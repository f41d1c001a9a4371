package com.jalvolio.ui.dialog;

import java.util.EventListener;

/**
 * Told when a dialog closes; {@link BaseDialog#isCanceled()} says how it was closed.
 */
public interface DialogListener extends EventListener
{
    /**
     * The dialog closed.
     *
     * @param dialog the dialog
     */
    void dialogClosed(BaseDialog dialog);
}
