package com.jalvolio.ui.action;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The action of a table that creates a new business object: it opens the form of a new object.
 * It needs no selection; {@link #setIsEnabled(boolean)} switches it off for good, for example
 * where nothing may be added any more.
 */
public class InsertAction extends DataAction
{
    private boolean _isEnabled = true;

    /**
     * Creates the insert action of the business objects of a definition.
     *
     * @param bod the business object definition
     */
    public InsertAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, Message.NEW, Message.CREATE_A_NEW_OBJECTS.args(bod.getName()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "new"), true, false);
    }

    /**
     * Opens the form of a new object from the table.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (getTable() != null)
        {
            getTable().doInsert();
        }
    }

    /**
     * Enables the action unless it was switched off with {@link #setIsEnabled(boolean)}.
     */
    @Override
    public void resetState()
    {
        setEnabled(_isEnabled);
    }

    /**
     * Switches the action on or off, for this and every later {@link #resetState()}.
     *
     * @param isEnabled <code>false</code> to keep it off
     */
    public void setIsEnabled(boolean isEnabled)
    {
        _isEnabled = isEnabled;
    }

    /**
     * The description follows the name of the business objects: "Create a new ...".
     */
    @Override
    public void setBusinessObjectName(Message name)
    {
        setDescription(Message.CREATE_A_NEW_OBJECTS.args(name));
    }
}
