package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

/**
 * Activates discontinued objects of a hierarchy of the master data: the selected rows of a
 * {@link HierarchyTable} or the object of a {@link HierarchyForm}, which activate them their way.
 * Children must be activated first: when the objects have discontinued children, the user is asked
 * whether to activate them all.
 */
public class HierarchyActivateAction extends HierarchyStateAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the action.
     *
     * @param bod the definition of the hierarchy's objects, with a <tt>parent</tt> attribute
     */
    public HierarchyActivateAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, Message.ACTIVATE_OBJECTS.args(bod.getName()), MessageVSM.ACTIVATE_SELECTED_OBJECTS.args(bod.getPlural()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "activate"),
            MessageVSM.ACTIVATE_SELECTED_OBJECTS_CONFIRM.args(bod.getPlural()), MessageVSM.HIERARCHY_ACTIVATE_CHILDREN_FIRST.args(bod.getName()));
    }

    @Override
    protected boolean isToChange(Persistent child)
    {
        return HierarchyForm.RECORD_STATE_DISCONTINUED.equals(child.getValue("recordState"));
    }

    @Override
    protected void change(Persistent object)
    {
        if (getTable() instanceof HierarchyTable)
        {
            ((HierarchyTable) getTable()).activate(object);
        }
        else
        {
            ((HierarchyForm) getForm()).activate(object);
        }
    }
}
