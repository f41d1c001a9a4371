package com.jalvolio.ui.form;

/**
 * Decides what happens to a form once the user is done with it: after a save that the form's
 * post action closes, after a delete and after a cancel. Without a handler a form closes itself
 * (see {@link BaseForm#close()}); a tree node that shows a form keeps it in place with a handler
 * that does nothing.
 */
public interface FormCloseHandler
{
    /**
     * The form was saved and its post action asks for it to be closed.
     *
     * @param form the form
     */
    void closeFormAfterSave(BaseForm form);

    /**
     * The form's object was deleted.
     *
     * @param form the form
     */
    void closeFormAfterDelete(BaseForm form);

    /**
     * The changes made in the form were cancelled.
     *
     * @param form the form
     */
    void closeFormAfterCancel(BaseForm form);
}
