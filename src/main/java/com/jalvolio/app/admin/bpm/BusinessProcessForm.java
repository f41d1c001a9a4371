package com.jalvolio.app.admin.bpm;

import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.bpm.BusinessProcessEngine;
import com.jalvolio.bpm.BusinessProcessException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.ui.form.BaseForm;

/**
 * The form of a business process definition, showing its attributes as the metadata describes
 * them; a definition is saved only if its steps are right.
 */
public class BusinessProcessForm extends BaseForm
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the form.
     */
    public BusinessProcessForm()
    {
        super(BusinessProcess.DEFINITION);
    }

    /**
     * Checks the steps of the definition.
     */
    @Override
    protected void validateObject() throws ValidationException
    {
        super.validateObject();
        try
        {
            BusinessProcessEngine.getInstance().checkSteps(((BusinessProcess) getObject()).getSteps());
        }
        catch (BusinessProcessException e)
        {
            throw new ValidationException(e.getReason());
        }
    }
}
