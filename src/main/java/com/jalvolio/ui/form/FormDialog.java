package com.jalvolio.ui.form;

import com.jalvolio.exception.RMException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.ErrorDialog;

/**
 * A window showing a form. It is the form's close handler (unless the form has one already), so
 * it closes when the form is done: after a cancel of a new object, after a delete, and after a
 * save when the form's post action closes it. OK saves the form and closes the window; Cancel
 * and the close icon close it. Its listeners learn from {@link #isCanceled()} whether the form
 * was saved.
 */
public class FormDialog extends BaseDialog implements FormCloseHandler, FormListener
{
    private static final long serialVersionUID = 1L;

    private final BaseForm _form;

    /**
     * Creates the window of a form, sized as the form prefers.
     *
     * @param form the form
     * @param buttons the buttons of the window (the form has its own Save and Cancel)
     * @param modal whether the rest of the application is blocked while it is shown
     */
    public FormDialog(BaseForm form, Buttons buttons, boolean modal)
    {
        super(null, form.getPreferredWidth() > 0 ? form.getPreferredWidth() : 800, form.getPreferredHeight() > 0 ? form.getPreferredHeight() : 600, modal, buttons);
        _form = form;
        updateTitle();
        setMaximizable(true);
        if (form.getCloseHandler() == null)
        {
            form.setCloseHandler(this);
        }
        form.addListener(this);
        setContent(form);
        if (form.isPrefersMaximized())
        {
            maximize();
        }
    }

    /*
     * Titles the window as the form is titled
     */
    private void updateTitle()
    {
        String title = _form.getTitleText();
        if (title != null)
        {
            setTitle(title);
        }
        else if (_form.getBusinessObjectDefinition() != null)
        {
            setTitle(_form.getBusinessObjectDefinition().getName());
        }
    }

    /**
     * Returns the form of the window.
     *
     * @return the form
     */
    public BaseForm getForm()
    {
        return _form;
    }

    /**
     * Saves the form and closes the window; if the form cannot be saved, says why and stays open.
     */
    @Override
    public void doOK()
    {
        try
        {
            _form.saveChanges();
        }
        catch (RMException e)
        {
            PersistenceService.rollbackInstance();
            new ErrorDialog(e).setVisible(true);
            return;
        }
        closeFormAfterSave(_form);
    }

    /**
     * Closes the window as cancelled.
     */
    @Override
    public void doCancel()
    {
        setCanceled(true);
        close();
    }

    /**
     * The form was saved and is done: the window closes as not cancelled.
     */
    public void closeFormAfterSave(BaseForm form)
    {
        setCanceled(false);
        close();
    }

    /**
     * The form's object was deleted: the window closes.
     */
    public void closeFormAfterDelete(BaseForm form)
    {
        setCanceled(false);
        close();
    }

    /**
     * The form's changes were cancelled: the window of a new object closes as cancelled; that of
     * a saved object stays, showing it.
     */
    public void closeFormAfterCancel(BaseForm form)
    {
        setCanceled(true);
        if (form.getObject() == null || !form.getObject().isSaved())
        {
            close();
        }
    }

    /**
     * Stops following the form once the window is closed.
     */
    @Override
    public void close()
    {
        _form.removeListener(this);
        super.close();
    }

    public void formSaved(BaseForm form)
    {
        setCanceled(false);
        updateTitle();
    }

    public void formCancelled(BaseForm form)
    {
    }

    public void formDeleted(BaseForm form)
    {
        setCanceled(false);
    }

    public void formObjectSet(BaseForm form)
    {
        updateTitle();
    }

    public void formReplaced(BaseForm oldForm, BaseForm newForm)
    {
    }

    public void formModeChanged(BaseForm form)
    {
    }

    public void formRelatedDataChanged(BaseForm form)
    {
    }
}
