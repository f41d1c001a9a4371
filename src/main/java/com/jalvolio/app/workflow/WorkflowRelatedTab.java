/*
 * Builds the content of a form tab that lists the workflow business processes linked to the form's
 * object. createRelatedContent finds processes of type "workflow" whose linked objects match the
 * object's class name and primary key, newest created first. It returns an italic label when there
 * are none, or a column holding one process editor per workflow.
 */
package com.jalvolio.app.workflow;

import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.i18n.Message;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.SortDirection;
import com.jalvolio.ui.bpm.ProcessEditor;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;

import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;

/**
 * The tab of a form that shows the workflows of its object, the newest first.
 */
public class WorkflowRelatedTab extends RelatedTab
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the tab; it shows the current workflows each time it is selected.
     */
    public WorkflowRelatedTab()
    {
        super(BusinessProcess.DEFINITION, Message.WORKFLOW);
        setIconName("bpm-editor");
        setStateful(false);
    }

    @Override
    protected Component createRelatedContent(Persistent object)
    {
        // Object ids are matched as text, so a primary key of 42 matches the stored value "42".
        ObjectQuery<BusinessProcess> query = BusinessProcess.select().where(
                BusinessProcess.TYPE.isEqualTo("workflow").and(BusinessProcess.objects().objectClassName().isEqualTo(object.getDefinition().getClassName()))
                        .and(BusinessProcess.objects().objectId().isEqualTo(String.valueOf(object.getPrimaryKey()))))
                .orderBy(BusinessProcess.CREATED, SortDirection.DESCENDING);
        query.setApplyDatasetExpression(false);
        List<BusinessProcess> workflows = query.execute();
        if (workflows.isEmpty())
        {
            // The object's translated definition name is lowercased to fit inside the sentence.
            BaseLabel label = new BaseLabel(Message.NO_WORKFLOWS_HAVE_BEEN_CREATED_FOR_THIS_OBJECT.args(object.getDefinition().getName().getTranslatedText().toLowerCase()));
            label.setFont(BaseFont.DEFAULT_ITALIC);
            return label;
        }
        Column column = new Column();
        for (BusinessProcess workflow : workflows)
        {
            // Editors stack in query order, so the newest workflow is on top.
            column.add(new ProcessEditor(workflow));
        }
        return column;
    }
}
