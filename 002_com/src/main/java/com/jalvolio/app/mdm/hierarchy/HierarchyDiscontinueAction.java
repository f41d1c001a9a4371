package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Discontinues objects of a hierarchy of the master data: the selected rows of a
 * {@link HierarchyTable} or the object of a {@link HierarchyForm}, which discontinue them their
 * way. Children must be discontinued first: when the objects have children still active, the user
 * is asked whether to discontinue them all.
 */
public class HierarchyDiscontinueAction extends DataAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the action.
     *
     * @param bod the definition of the hierarchy's objects, with a <tt>parent</tt> attribute
     */
    public HierarchyDiscontinueAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, MessageVSM.DISCONTINUE_OBJECT.args(bod.getName()), MessageVSM.DISCONTINUE_SELECTED_OBJECTS.args(bod.getPlural()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "discontinue"), true, true);
    }

    /**
     * Asks the user to confirm, and about the active children, then discontinues.
     */
    public void actionPerformed(ActionEvent e)
    {
        final List<Persistent> objects = getSelectedObjects();
        MessageDialog confirm = new MessageDialog(getActionText(), MessageVSM.DISCONTINUE_SELECTED_OBJECTS_CONFIRM.args(getBusinessObjectDefinition().getPlural()), Buttons.YES_NO);
        confirm.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                if (d.isCanceled())
                {
                    return;
                }
                final List<Persistent> children = new ArrayList<Persistent>();
                addActiveDescendants(objects, children);
                if (children.isEmpty())
                {
                    discontinue(objects);
                    return;
                }
                MessageDialog ask = new MessageDialog(getActionText(), MessageVSM.HIERARCHY_DISCONTINUE_CHILDREN_FIRST, Buttons.YES_NO);
                ask.addListener(new DialogListener()
                {
                    public void dialogClosed(BaseDialog dialog)
                    {
                        if (!dialog.isCanceled())
                        {
                            children.addAll(objects);
                            discontinue(children);
                        }
                    }
                });
                ask.setVisible(true);
            }
        });
        confirm.setVisible(true);
    }

    /*
     * Adds the descendants of objects that are not discontinued, deepest first
     */
    private void addActiveDescendants(List<Persistent> parents, List<Persistent> descendants)
    {
        BusinessObjectDefinition<? extends Persistent> bod = getBusinessObjectDefinition();
        for (Persistent parent : parents)
        {
            List<Persistent> children = new ArrayList<Persistent>(bod.select().where(bod.getAttribute("parent").isEqualTo(parent)).execute());
            addActiveDescendants(children, descendants);
            for (Persistent child : children)
            {
                if (!HierarchyForm.RECORD_STATE_DISCONTINUED.equals(child.getValue("recordState")))
                {
                    descendants.add(child);
                }
            }
        }
    }

    /*
     * Discontinues objects through the table or form, saves them and shows the change
     */
    private void discontinue(List<Persistent> objects)
    {
        PersistenceService ps = PersistenceService.getInstance();
        try
        {
            for (Persistent object : objects)
            {
                if (getTable() instanceof HierarchyTable)
                {
                    ((HierarchyTable) getTable()).discontinue(object);
                }
                else
                {
                    ((HierarchyForm) getForm()).discontinue(object);
                }
                ps.saveOrUpdate(object);
                createDataActionTracking(object);
            }
            ps.commit();
        }
        catch (PersistenceException ex)
        {
            PersistenceService.rollbackInstance();
            new ErrorDialog(ex).setVisible(true);
        }
        refresh();
    }
}
