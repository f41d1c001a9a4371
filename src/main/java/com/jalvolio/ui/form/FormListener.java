package com.jalvolio.ui.form;

import java.util.EventListener;

/**
 * Follows what happens to a form (see {@link BaseForm#addListener(FormListener)}): tables refresh
 * the row of the form's object, data actions follow the form's object and mode.
 */
public interface FormListener extends EventListener
{
    /**
     * The changes made in the form were saved.
     *
     * @param form the form
     */
    void formSaved(BaseForm form);

    /**
     * The changes made in the form were cancelled.
     *
     * @param form the form
     */
    void formCancelled(BaseForm form);

    /**
     * The form's object was deleted.
     *
     * @param form the form
     */
    void formDeleted(BaseForm form);

    /**
     * The form shows another object, or the same object again.
     *
     * @param form the form
     */
    void formObjectSet(BaseForm form);

    /**
     * The form was replaced by another one in the place it is shown.
     *
     * @param oldForm the form replaced
     * @param newForm the form replacing it
     */
    void formReplaced(BaseForm oldForm, BaseForm newForm);

    /**
     * The form went into or out of editing.
     *
     * @param form the form
     */
    void formModeChanged(BaseForm form);

    /**
     * Data related to the form's object changed, for example in one of its related tabs.
     *
     * @param form the form
     */
    void formRelatedDataChanged(BaseForm form);
}
