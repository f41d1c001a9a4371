/*
 * Lets the user give one selected task a new rule through a task-rule form shown in a dialog. The
 * action builds an unsaved rule already linked to the task, and an inline form subclass removes
 * the task's existing rules of the same type before saving the new one, then refreshes the task's
 * rules tab.
 */
package com.jalvolio.app.pm.task.action;

import com.jalvolio.app.pm.taskrule.TaskRuleForm;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.pm.TaskRule;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.FormUtil;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Gives the selected task a new rule, entered in the form of task rules; the rules of the task of
 * the same type are replaced by it.
 */
public class AddReplaceTaskRuleAction extends DataAction
{
    public AddReplaceTaskRuleAction()
    {
        super(Task.DEFINITION, MessagePGM.ADD_REPLACE_RULE, MessagePGM.ADD_REPLACE_RULE,
              BaseImage.getImage(ResourcePath.IMAGE_ICON, "rule"), false, true);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only the first selected object is used, even when several are selected.
        final Task task = (Task) getSelectedObjects().get(0);
        TaskRule rule = TaskRule.DEFINITION.newInstance();
        rule.setValue(TaskRule.TASK, task);

        TaskRuleForm form = new TaskRuleForm()
        {
            @Override
            public void commitChanges() throws PersistenceException
            {
                TaskRule newRule = (TaskRule) getObject();
                for (TaskRule oldRule : task.getRules())
                {
                    // The identity check skips the new rule in case the task's rule list already
                    // holds it; unsaved or logically deleted rules are left alone.
                    if (oldRule != newRule && oldRule.isSaved() && !oldRule.isLogicallyDeleted() && ObjectUtil.equals(oldRule.getType(), newRule.getType()))
                    {
                        oldRule.delete();
                    }
                }
                super.commitChanges();
                // The refresh runs after the commit, so the tab shows the saved replacement.
                FormUtil.updateRelatedTabTable(task, Task.RULES);
            }
        };
        form.setMode(FormMode.EDIT);
        form.setObject(rule);
        new FormDialog(form, Buttons.NONE, false).setVisible(true);
    }
}
