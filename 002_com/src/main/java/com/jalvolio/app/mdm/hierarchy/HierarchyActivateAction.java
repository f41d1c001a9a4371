package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.i18n.Message;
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
 * Activates discontinued objects of a hierarchy of the master data: the selected rows of a
 * {@link HierarchyTable} or the object of a {@link HierarchyForm}, which activate them their way.
 * Children must be activated first: when the objects have discontinued children, the user is asked
 * whether to activate them all.
 */
public class HierarchyActivateAction extends DataAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the action.
     *
     * @param bod the definition of the hierarchy's objects, with a <tt>parent</tt> attribute
     */
    public HierarchyActivateAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, Message.ACTIVATE_OBJECTS.args(bod.getName()), MessageVSM.ACTIVATE_SELECTED_OBJECTS.args(bod.getPlural()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "activate"), true, true);
    }

    /**
     * Asks the user to confirm, and about the discontinued children, then activates.
     */
    public void actionPerformed(ActionEvent e)
    {
        final List<Persistent> objects = getSelectedObjects();
        MessageDialog confirm = new MessageDialog(getActionText(), MessageVSM.ACTIVATE_SELECTED_OBJECTS_CONFIRM.args(getBusinessObjectDefinition().getPlural()), Buttons.YES_NO);
        confirm.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                if (d.isCanceled())
                {
                    return;
                }
                final List<Persistent> children = new ArrayList<Persistent>();
                addDiscontinuedDescendants(objects, children);
                if (children.isEmpty())
                {
                    activate(objects);
                    return;
                }
                MessageDialog ask = new MessageDialog(getActionText(), MessageVSM.HIERARCHY_ACTIVATE_CHILDREN_FIRST.args(getBusinessObjectDefinition().getName()), Buttons.YES_NO);
                ask.addListener(new DialogListener()
                {
                    public void dialogClosed(BaseDialog dialog)
                    {
                        if (!dialog.isCanceled())
                        {
                            children.addAll(objects);
                            activate(children);
                        }
                    }
                });
                ask.setVisible(true);
            }
        });
        confirm.setVisible(true);
    }

    /*
     * Adds the descendants of objects that are discontinued, deepest first
     */
    private void addDiscontinuedDescendants(List<Persistent> parents, List<Persistent> descendants)
    {
        BusinessObjectDefinition<? extends Persistent> bod = getBusinessObjectDefinition();
        for (Persistent parent : parents)
        {
            List<Persistent> children = new ArrayList<Persistent>(bod.select().where(bod.getAttribute("parent").isEqualTo(parent)).execute());
            addDiscontinuedDescendants(children, descendants);
            for (Persistent child : children)
            {
                if (HierarchyForm.RECORD_STATE_DISCONTINUED.equals(child.getValue("recordState")))
                {
                    descendants.add(child);
                }
            }
        }
    }

    /*
     * Activates objects through the table or form, saves them and shows the change
     */
    private void activate(List<Persistent> objects)
    {
        PersistenceService ps = PersistenceService.getInstance();
        try
        {
            for (Persistent object : objects)
            {
                if (getTable() instanceof HierarchyTable)
                {
                    ((HierarchyTable) getTable()).activate(object);
                }
                else
                {
                    ((HierarchyForm) getForm()).activate(object);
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
