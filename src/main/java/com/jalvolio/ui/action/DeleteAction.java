package com.jalvolio.ui.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The action that deletes business objects: the selected rows of a table or the object of a form,
 * after the user confirms. Its base rule limits the objects that can be deleted.
 */
public class DeleteAction extends DataAction
{
    /**
     * Creates the delete action of the business objects of a definition.
     *
     * @param bod the business object definition
     */
    public DeleteAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, Message.DELETE_OBJECT.args(bod.getName()), MessageCommon.DELETE_SELECTED_OBJECTS.args(bod.getPlural()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "delete"), true, true);
    }

    /**
     * Asks the table, or else the form, to delete after confirmation.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (getTable() != null)
        {
            getTable().doPromptDelete();
        }
        else if (getForm() != null)
        {
            getForm().doPromptDelete();
        }
    }

    /**
     * The text follows the name of the business objects: "Delete ...".
     */
    @Override
    public void setBusinessObjectName(Message name)
    {
        setText(Message.DELETE_OBJECT.args(name));
    }
}
