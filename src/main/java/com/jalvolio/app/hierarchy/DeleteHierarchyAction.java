package com.jalvolio.app.hierarchy;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DeleteAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Deletes objects of a hierarchy, but none that still has children: those must be deleted first.
 */
public class DeleteHierarchyAction extends DeleteAction
{
    /**
     * Creates the action.
     *
     * @param bod the definition of the hierarchy's objects, with a <tt>parent</tt> attribute
     */
    public DeleteHierarchyAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod);
    }

    /**
     * Tells the user of the first object that has children; deletes as usual if none has.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        BusinessObjectDefinition<? extends Persistent> bod = getBusinessObjectDefinition();
        for (Persistent object : getSelectedObjects())
        {
            Number children = (Number) bod.select().where(bod.getAttribute("parent").isEqualTo(object)).createCountQuery().execute().get(0);
            if (children.intValue() > 0)
            {
                new MessageDialog(Message.ERROR, MessageCommon.HIERARCHY_DELETE_CHILDREN_FIRST.args(object.toDisplay()), Buttons.OK).setVisible(true);
                return;
            }
        }
        super.actionPerformed(e);
    }
}
