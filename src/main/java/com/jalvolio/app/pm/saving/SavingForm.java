/*
 * Builds the detail form for a saving on top of a workflow-enabled base form, with status,
 * currency, project and title first and the spend, classification and approval fields after a new
 * row. A parties tab lists related records. Whenever the currency control fires an action, the
 * chosen currency is pushed into every currency-typed control on the form.
 */
package com.jalvolio.app.pm.saving;

import com.jalvolio.app.pm.WorkflowEnabledForm;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.Currency;
import com.jalvolio.model.pm.Saving;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.control.CurrencyControl;
import com.jalvolio.ui.form.control.FormControl;

import nextapp.echo2.app.event.ActionEvent;

public class SavingForm extends WorkflowEnabledForm {

    public SavingForm() {
        super(Saving.DEFINITION, MessageVSM.SAVING_DETAILS, Saving.TYPE);
        
        setPreferredHeight(525);
        
        addControl(Saving.STATUS);
        // The returned control is kept only so a listener can be attached; later code looks it up
        // again through getControl.
        FormControl currency = addControl(Saving.CURRENCY);
        currency.addActionListener(new BaseActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCurrencyChanged();
            }
        });
        addControl(Saving.PROJECT);
        addControl(Saving.TITLE);
        startNewRow(true);
        addControl(Saving.BASELINE_SPEND);
        addControl(Saving.PROJECTED_SAVING);
        addControl(Saving.BUSINESS_UNIT);
        addControl(Saving.CATEGORY);
        addControl(Saving.REGION);
        addControl(Saving.SUPPLIER);
        addControl(Saving.DESCRIPTION);
        addControl(Saving.JUSTIFICATION);
        addControl(Saving.APPROVER);
        
        addRelatedTab(Saving.PARTIES);
    }
    
    /**
     * Reads the current currency value and hands it to each CurrencyControl, so amount fields
     * follow the chosen currency; a null selection is passed on unchanged.
     */
    private void doCurrencyChanged() {
        Currency currency = (Currency) getControl(Saving.CURRENCY).getValue();
        
        for (FormControl ctrl : getControls()) {
            if (ctrl instanceof CurrencyControl) {
                ((CurrencyControl) ctrl).setCurrency(currency);
            }
        }
    }
    
    /**
     * Always false, so the base form never treats a saving as incomplete.
     */
    @Override
    protected boolean isIncomplete(Persistent object) {
        return false;
    }
    
    @Override
    protected void doSubmit() {
        throw new UnsupportedOperationException();
    }
}
