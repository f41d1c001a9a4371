package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.i18n.Message;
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

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Changes the state of objects of a hierarchy of the master data (activates or discontinues them):
 * the selected rows of a {@link HierarchyTable} or the object of a {@link HierarchyForm}, which
 * change them their way. Children must be changed first: when the objects have children to change,
 * the user is asked whether to change them all.
 */
public abstract class HierarchyStateAction extends DataAction
{
    private static final long serialVersionUID = 1L;

    private final Message _confirm;

    private final Message _childrenFirst;

    HierarchyStateAction(BusinessObjectDefinition<? extends Persistent> bod, Message text, Message description, BaseImage icon, Message confirm,
        Message childrenFirst)
    {
        super(bod, text, description, icon, true, true);
        _confirm = confirm;
        _childrenFirst = childrenFirst;
    }

    /**
     * Whether a child is in a state the action changes.
     */
    protected abstract boolean isToChange(Persistent child);

    /**
     * Changes an object through the table or the form of the action.
     */
    protected abstract void change(Persistent object);

    /**
     * Asks the user to confirm, and about the children to change, then changes the objects.
     */
    public void actionPerformed(ActionEvent e)
    {
        final List<Persistent> objects = getSelectedObjects();
        MessageDialog confirm = new MessageDialog(getActionText(), _confirm, Buttons.YES_NO);
        confirm.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                if (d.isCanceled())
                {
                    return;
                }
                final List<Persistent> children = new ArrayList<Persistent>();
                addDescendantsToChange(objects, children);
                if (children.isEmpty())
                {
                    changeAll(objects);
                    return;
                }
                MessageDialog ask = new MessageDialog(getActionText(), _childrenFirst, Buttons.YES_NO);
                ask.addListener(new DialogListener()
                {
                    public void dialogClosed(BaseDialog dialog)
                    {
                        if (!dialog.isCanceled())
                        {
                            children.addAll(objects);
                            changeAll(children);
                        }
                    }
                });
                ask.setVisible(true);
            }
        });
        confirm.setVisible(true);
    }

    /*
     * Adds the descendants of objects that the action changes, deepest first
     */
    private void addDescendantsToChange(List<Persistent> parents, List<Persistent> descendants)
    {
        BusinessObjectDefinition<? extends Persistent> bod = getBusinessObjectDefinition();
        for (Persistent parent : parents)
        {
            List<Persistent> children = new ArrayList<Persistent>(bod.select().where(bod.getAttribute("parent").isEqualTo(parent)).execute());
            addDescendantsToChange(children, descendants);
            for (Persistent child : children)
            {
                if (isToChange(child))
                {
                    descendants.add(child);
                }
            }
        }
    }

    /*
     * Changes objects, saves them and shows the change
     */
    private void changeAll(List<Persistent> objects)
    {
        PersistenceService ps = PersistenceService.getInstance();
        try
        {
            for (Persistent object : objects)
            {
                change(object);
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
