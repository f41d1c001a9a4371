package com.jalvolio.ui.form;

import java.io.Serializable;

/**
 * A close handler that leaves the form as it is after a save, a delete or a cancel. Forms that
 * run without a user, such as those of the web services, are never closed.
 */
public class DoNothingFormCloseHandler implements FormCloseHandler, Serializable
{
    private static final long serialVersionUID = 1L;

    public void closeFormAfterSave(BaseForm form)
    {
    }

    public void closeFormAfterDelete(BaseForm form)
    {
    }

    public void closeFormAfterCancel(BaseForm form)
    {
    }
}
