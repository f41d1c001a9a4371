/*
 * Form for a business object that, on every setObject, rebuilds a set of workflow-related tabs. It
 * finds the workflow processes linked to the object and adds one table tab for each class of the
 * other objects those processes reference. It then adds a tab showing the newest workflow. The
 * tabs added by one call are recorded so the next call can remove them first. Saving runs the
 * normal save and then, if the subclass's isIncomplete says so, asks the user to submit (doSubmit)
 * or save as draft (close the form).
 */
package com.jalvolio.app.pm;

import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.bpm.BusinessProcessObject;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.OrderBy;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.SortDirection;
import com.jalvolio.ui.bpm.ProcessEditor;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseColor;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.tab.BaseTab;
import com.jalvolio.ui.table.BaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.layout.ColumnLayoutData;

/**
 * BaseForm that augments the standard capabilities with related objects and tasks for viewing and managing workflows.
 */
public abstract class WorkflowEnabledForm extends DynamicForm
{
    /**
     * Tabs added by the last setObject call, kept so the next call removes exactly those before
     * adding new ones.
     */
    private List<RelatedTab> _relatedTabs = new ArrayList<RelatedTab>();

    /**
     * Constructs a new WorkflowEnabledForm for the given BusinessObjectDefinition.
     */
    protected WorkflowEnabledForm(BusinessObjectDefinition<? extends Persistent> bod,
            Message detailsGroupName, Attribute typeAttribute)
    {
        super(bod, detailsGroupName, typeAttribute);
        // A new object shows itself once saved; the only question then is the form's own (submit
        // or save as draft), not whether to create another.
        setPostInsertAction(PostInsertAction.VIEW);
    }

    @Override
    public void saveChanges() throws ValidationException, PersistenceException, RMException
    {
        Persistent object = getObject();
        // Read before the save so it reflects the object's state going into saveChanges.
        boolean wasUnsaved = !object.isSaved();
        super.saveChanges();
        if (wasUnsaved)
        {
            Map<BusinessObjectDefinition<? extends Persistent>, Integer> _relatedObjectCounts = new HashMap<BusinessObjectDefinition<? extends Persistent>, Integer>();
            for (BaseTab tab : getTabs())
            {
                if (tab instanceof RelatedObjectsTab)
                {
                    _relatedObjectCounts.put(tab.getBusinessObjectDefinition(),
                            ((RelatedObjectsTab)tab)._keys.size());
                }
            }
        }

        // Checked on every save, whether the object is new or existing.
        if (isIncomplete(object))
        {
            MessageDialog dialog = new MessageDialog(
                    Message.OBJECT_CREATED.args(object.getDefinition().getName()),
                    MessageVSM.SUBMIT_OBJECT_OR_SAVE_AS_DRAFT.args(object.getDefinition().getName()),
                    Buttons.OK_CANCEL);
            // OK becomes Submit and calls doSubmit. Cancel becomes Save as draft and just closes
            // the form, since the object is already saved.
            dialog.setOkButtonLabel(Message.SUBMIT);
            dialog.setCancelButtonLabel(MessageVSM.SAVE_AS_DRAFT.getTranslatedText());
            dialog.addListener(new DialogListener()
            {
                public void dialogClosed(BaseDialog d)
                {
                    if (d.isCanceled())
                    {
                        WorkflowEnabledForm.this.close();
                    }
                    else
                    {
                        doSubmit();
                    }
                }
            });
            dialog.setVisible(true);
        }
    }

    /**
     * Subclass decides whether a saved object still needs submitting; returning true makes
     * saveChanges ask the user.
     */
    protected abstract boolean isIncomplete(Persistent object);

    /**
     * Invoked when the user picks Submit in the dialog opened by saveChanges.
     */
    protected abstract void doSubmit();

    @Override
    public void setObject(Persistent object)
    {
        // The superclass takes the object first; then the related tabs are rebuilt for it.
        super.setObject(object);
        // Removes the previous call's tabs that are still on the form, then forgets all of them.
        for (RelatedTab tab : _relatedTabs)
        {
            if (getTabs().contains(tab))
            {
                removeRelatedTab(tab);
            }
        }
        _relatedTabs.clear();
        List<BusinessProcess> relatedProcesses = getRelatedProcesses(object);
        List<Long> processIds = new ArrayList<Long>();
        for (BusinessProcess bp : relatedProcesses)
        {
            processIds.add(bp.getId());
        }

        // Loads the object links of every related workflow, covering all objects those processes
        // touch.
        ObjectQuery<BusinessProcessObject> query =
                BusinessProcessObject.select().where(
                        BusinessProcessObject.businessProcess().id().isContainedIn(processIds));
        Map<String, List<String>> idsByClassName = new HashMap<String, List<String>>();
        for (BusinessProcessObject bpo : query.execute())
        {
            // The form's own object is linked to its workflows as well, so it is skipped by
            // matching class name and the primary key rendered as a string.
            if (bpo.getObjectClassName().equals(object.getDefinition().getClassName())
                    && bpo.getObjectId().equals("" + object.getPrimaryKey()))
            {
                continue;
            }
            // Groups object ids by class name. For example, ids "7" and "9" of one class end up in
            // one list of two. An object linked to two processes is listed twice.
            List<String> keys = idsByClassName.get(bpo.getObjectClassName());
            if (keys == null)
            {
                keys = new ArrayList<String>();
                idsByClassName.put(bpo.getObjectClassName(), keys);
            }
            keys.add(bpo.getObjectId());
        }

        for (String className : idsByClassName.keySet())
        {
            List<String> stringKeys = idsByClassName.get(className);
            // The definition is looked up by class name, and each stored string id is turned back
            // into a key value through the key attribute type's toValue.
            BusinessObjectDefinition<? extends Persistent> bod =
                                                        (BusinessObjectDefinition<? extends Persistent>)MetadataManager
                                                                .getInstance().getType(
                                                                        className);
            List<Serializable> keys = new ArrayList<Serializable>();
            Attribute keyAttribute = bod.getKeyAttribute();
            for (String stringKey : stringKeys)
            {
                keys.add((Serializable)keyAttribute.getType().toValue(stringKey));
            }
            // One tab per class. The classes come from a HashMap key set, so the order of these
            // tabs between classes is not fixed.
            RelatedTab relatedTab = new RelatedObjectsTab(bod, keys);
            _relatedTabs.add(relatedTab);
            addRelatedTab(relatedTab);
        }

        // The workflow tab is added last on every call, even when the object has no workflows, in
        // which case it shows a message.
        RequestProcessTab designer = new RequestProcessTab();
        _relatedTabs.add(designer);
        addRelatedTab(designer);
    }

    private static List<BusinessProcess> getRelatedProcesses(Persistent object)
    {
        // Finds processes of type "workflow" whose object links include this object's class name
        // and its primary key as a string, newest CREATED first.
        ObjectQuery<BusinessProcess> workflowsQuery = BusinessProcess.select().where(
                BusinessProcess.TYPE.isEqualTo("workflow").and(
                        BusinessProcess.objects().objectClassName().isEqualTo(
                                object.getDefinition().getClassName())).and(
                        BusinessProcess.objects().objectId().isEqualTo("" + object.getPrimaryKey())))
                .orderBy(BusinessProcess.CREATED, SortDirection.DESCENDING);
        workflowsQuery.setApplyDatasetExpression(false);
        return workflowsQuery.execute();
    }

    /**
     * Table tab over a fixed list of keys of one definition, captured at construction. The object
     * passed to populateTable plays no part in its query.
     */
    private static final class RelatedObjectsTab extends RelatedTableTab
    {
        private List<Serializable> _keys;

        private RelatedObjectsTab(BusinessObjectDefinition<? extends Persistent> bod,
                List<Serializable> keys)
        {
            super((BusinessObjectDefinition)bod, Message.RELATED_VALUE.args(bod.getPlural()));
            _keys = keys;
        }

        protected void populateTable(BaseTable table, Persistent object)
        {
            // Any sort already on the table is copied onto the replacement query so the order
            // survives it.
            List<OrderBy> orderBy = table.getRowLevelSecurity().getOrderBy();
            Attribute keyAttribute = getBusinessObjectDefinition().getKeyAttribute();
            ObjectQuery<? extends Persistent> query =
                    getBusinessObjectDefinition().select().where(
                            keyAttribute.isContainedIn(_keys));
            query.setApplyDatasetExpression(false);
            if (orderBy != null)
            {
                query.setOrderBy(orderBy);
            }
            table.setRowLevelSecurity(query);
            table.executeDefaultQuery();
        }
    }

    /**
     * Shows the newest workflow linked to the object in a ProcessEditor, or a message when there
     * is none.
     */
    private static final class RequestProcessTab extends RelatedTab
    {
        RequestProcessTab()
        {
            super(BusinessProcess.DEFINITION, Message.WORKFLOW);

            setIconName("bpm-editor");
        }

        @Override
        protected Component createRelatedContent(Persistent object)
        {
            // Only the first result, the most recently created workflow, is displayed.
            List<BusinessProcess> workflows = getRelatedProcesses(object);
            if (workflows.size() > 0)
            {
                Message title = null;
                BusinessProcess bp = workflows.get(0);
                // A title is built only for an instance that is active, completed successfully or
                // failed. Any other state, or a non-instance, shows the editor alone. For example,
                // an active process named X gets "X (" plus the ACTIVE text plus ")".
                if (bp.isInstance())
                {
                    if (bp.isActive())
                    {
                        title = new Message(bp.getName() + " (").append(Message.ACTIVE).append(")");
                    }
                    else if (bp.isCompletedSuccessfully())
                    {
                        title = new Message(bp.getName() + " (").append(Message.COMPLETE).append(
                                ")");
                    }
                    else if (bp.isFailed())
                    {
                        title = new Message(bp.getName() + " (").append(Message.FAILED).append(")");
                    }
                }
                if (title != null)
                {
                    Column col = new Column();
                    BaseLabel l = new BaseLabel(title);
                    l.setFont(BaseFont.LABEL_BIGGER_ITALIC);
                    // Failed processes get a red title; all other titled states use
                    // BaseColor.JALVOLIO_BLUE.
                    if (bp.isFailed())
                    {
                        l.setForeground(Color.RED);
                    }
                    else
                    {
                        l.setForeground(BaseColor.JALVOLIO_BLUE);
                    }

                    ColumnLayoutData cld = new ColumnLayoutData();
                    cld.setAlignment(BaseAlignment.WEST);
                    cld.setInsets(new Insets(5, 0, 0, 5));
                    l.setLayoutData(cld);
                    col.add(l);
                    col.add(new ProcessEditor(bp));
                    return col;
                }
                return new ProcessEditor(bp);
            }
            // With no workflows, the label names the object's definition in lower case.
            BaseLabel l =
                    new BaseLabel(Message.NO_WORKFLOWS_HAVE_BEEN_CREATED_FOR_THIS_OBJECT.args(object
                            .getDefinition().getName().toLowerCase()));
            l.setFont(BaseFont.DEFAULT_ITALIC);
            return l;
        }

        @Override
        public void setObject(Persistent object)
        {
            // ignore; always look at the object passed to createRelatedContent
        }
    }
}
