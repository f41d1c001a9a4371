package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

/**
 * Discontinues objects of a hierarchy of the master data: the selected rows of a
 * {@link HierarchyTable} or the object of a {@link HierarchyForm}, which discontinue them their
 * way. Children must be discontinued first: when the objects have children still active, the user
 * is asked whether to discontinue them all.
 */
public class HierarchyDiscontinueAction extends HierarchyStateAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the action.
     *
     * @param bod the definition of the hierarchy's objects, with a <tt>parent</tt> attribute
     */
    public HierarchyDiscontinueAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, MessageVSM.DISCONTINUE_OBJECT.args(bod.getName()), MessageVSM.DISCONTINUE_SELECTED_OBJECTS.args(bod.getPlural()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "discontinue"),
            MessageVSM.DISCONTINUE_SELECTED_OBJECTS_CONFIRM.args(bod.getPlural()), MessageVSM.HIERARCHY_DISCONTINUE_CHILDREN_FIRST);
    }

    @Override
    protected boolean isToChange(Persistent child)
    {
        return !HierarchyForm.RECORD_STATE_DISCONTINUED.equals(child.getValue("recordState"));
    }

    @Override
    protected void change(Persistent object)
    {
        if (getTable() instanceof HierarchyTable)
        {
            ((HierarchyTable) getTable()).discontinue(object);
        }
        else
        {
            ((HierarchyForm) getForm()).discontinue(object);
        }
    }
}
