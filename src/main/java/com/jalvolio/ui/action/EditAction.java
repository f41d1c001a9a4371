package com.jalvolio.ui.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The action of a form that puts the form's object into editing. Its base rule limits the objects
 * that can be edited.
 */
public class EditAction extends DataAction
{
    private static final Message EDIT = new Message("Edit");

    /**
     * Creates the edit action of the business objects of a definition.
     *
     * @param bod the business object definition
     */
    public EditAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, EDIT, EDIT, BaseImage.getImage(ResourcePath.IMAGE_ICON, "edit"), false, true);
    }

    /**
     * Puts the form into editing.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (getForm() != null)
        {
            getForm().setMode(FormMode.EDIT);
        }
    }
}
