package com.jalvolio.ui.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The action that copies one business object: the copy, unsaved and without the objects of its
 * collections, is opened in its form for editing, and saving the form creates it.
 */
public class CloneAction extends DataAction
{
    /**
     * Creates the clone action of the business objects of a definition.
     *
     * @param bod the business object definition
     */
    public CloneAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, Message.CLONE_OBJECT.args(bod.getName()), Message.CLONE_OBJECT.args(bod.getName()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "copy"), true, true);
    }

    /**
     * Opens a copy of the selected row in a new form of the table, or shows the copy in the form
     * for editing.
     */
    public void actionPerformed(ActionEvent e)
    {
        List<Persistent> selected = getSelectedObjects();
        if (selected.size() != 1)
        {
            return;
        }
        Persistent copy;
        try
        {
            copy = (Persistent) selected.get(0).clone();
        }
        catch (CloneNotSupportedException ex)
        {
            new ErrorDialog(ex).setVisible(true);
            return;
        }
        if (getTable() != null)
        {
            getTable().doInsert(copy);
        }
        else if (getForm() != null)
        {
            getForm().setObject(copy);
            getForm().setMode(FormMode.EDIT);
        }
    }

    /**
     * One object is copied at a time, so on a table the action needs exactly one selected row.
     */
    @Override
    public void resetState()
    {
        super.resetState();
        if (getTable() != null && getTable().getSelectionCount() != 1)
        {
            setEnabled(false);
        }
    }
}
