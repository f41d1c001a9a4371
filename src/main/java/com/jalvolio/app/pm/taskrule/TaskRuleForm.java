/*
 * Edits a task rule in a popup form that closes after insert or update. Besides status and
 * description, it shows two groups: one pairs a related-task selector with a task condition, the
 * other pairs a related-milestone selector with a milestone condition. setObject loads the
 * conditions, limits both selectors to the rule's project, and sets the group titles and condition
 * editors for the rule type. doTypeChanged does the same on a type change but also clears both
 * conditions. validateControls rejects circular dependencies and rules with neither relation, and
 * applyChanges stores the conditions as XML and rebuilds the rule name.
 */
package com.jalvolio.app.pm.taskrule;

import com.jalvolio.app.pm.DynamicForm;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.pm.TaskRule;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.group.CollapsableControlGroup;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.DefaultAttributeTreeNodeChildFactory;
import com.jalvolio.ui.misc.expression.ExpressionTableControl;

import java.util.ArrayList;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The popup form used to edit a task rule.
 */
public class TaskRuleForm extends DynamicForm
{
    /**
     * Group and controls for the related task; the group title changes with the rule type.
     */
    private CollapsableControlGroup _taskGroup;
    private SelectControl _relatedTask;
    private ExpressionTableControl _taskCondition;

    /**
     * The same group, selector and condition for the related milestone.
     */
    private CollapsableControlGroup _milestoneGroup;
    private SelectControl _relatedMilestone;
    private ExpressionTableControl _milestoneCondition;

    /**
     * Create a new instance.
     */
    public TaskRuleForm()
    {
        super(TaskRule.DEFINITION, MessagePGM.RULE_TYPE_AND_DESCRIPTION, TaskRule.TYPE);

        setPostInsertAction(BaseForm.PostInsertAction.CLOSE);
        setPostUpdateAction(BaseForm.PostUpdateAction.CLOSE);

        addControl(TaskRule.STATUS);
        startNewRow(true);
        addControl(TaskRule.DESCRIPTION, ControlType.TEXT_FIELD);
        startNewRow(true);

        _taskGroup = (CollapsableControlGroup) addGroup(TaskRule.TASK_CONDITION.getFormLabel(), 1);
        _relatedTask = new SelectControl(TaskRule.RELATED_TASK.getFormLabel(), false);
        _relatedTask.addActionListener(new BaseActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doRelatedTaskChanged();
            }
        });

        addControl(TaskRule.RELATED_TASK, _relatedTask);
        // The condition is limited to task attributes that can be evaluated in memory;
        // updateExpressionEditors later swaps its child factory according to the rule type.
        _taskCondition = new ExpressionTableControl(Task.DEFINITION, AttributeSelectionMode.EXPRESSIONS_THAT_CAN_BE_EVALUATED_IN_MEMORY);
        _taskCondition.setLabel(TaskRule.TASK_CONDITION.getFormLabel());
        addControl(_taskCondition);

        _milestoneGroup = (CollapsableControlGroup) addGroup(TaskRule.MILESTONE_CONDITION.getFormLabel(), 1);
        _relatedMilestone = new SelectControl(TaskRule.RELATED_MILESTONE.getFormLabel(), false);
        _relatedMilestone.addActionListener(new BaseActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doRelatedMilestoneChanged();
            }
        });
        addControl(TaskRule.RELATED_MILESTONE, _relatedMilestone);
        _milestoneCondition = new ExpressionTableControl(Milestone.DEFINITION, AttributeSelectionMode.EXPRESSIONS_THAT_CAN_BE_EVALUATED_IN_MEMORY);
        _milestoneCondition.setLabel(TaskRule.MILESTONE_CONDITION.getFormLabel());
        addControl(_milestoneCondition);
    }

    private void doRelatedTaskChanged()
    {
        // Set a default value when no condition is set
        if(_relatedTask.getValue() != null && _taskCondition.getValue() == null)
        {
            // Picking a related task while the condition is empty seeds the condition with status
            // equal to "Complete"; a condition already entered is kept.
            _taskCondition.setValue(Task.STATUS.isEqualTo("Complete"));
        }
    }

    private void doRelatedMilestoneChanged()
    {
        // Set a default value when no condition is set
        if(_relatedMilestone.getValue() != null && _milestoneCondition.getValue() == null)
        {
            _milestoneCondition.setValue(Milestone.STATUS.isEqualTo("Complete"));
        }
    }

    @Override
    protected void doTypeChanged()
    {
        super.doTypeChanged();
        updateGroupTitles();
        // Reset is true here, so a type change discards both conditions and they are rebuilt with
        // the new attribute tree.
        updateExpressionEditors((String) getControl(TaskRule.TYPE).getValue(), true);
    }

    private void updateExpressionEditors(String type, boolean reset)
    {
        // Auto Start rules get the restricted child factory on both editors; every other type,
        // null included, gets the default in-memory factory.
        if(type != null && type.equals("Auto Start"))
        {
            _taskCondition.getExpressionEditor().setChildFactory(new AutoStartTaskRuleAttributeTreeNodeChildFactory());
            _milestoneCondition.getExpressionEditor().setChildFactory(new AutoStartTaskRuleAttributeTreeNodeChildFactory());
        }
        else
        {
            _taskCondition.getExpressionEditor().setChildFactory(
                        new DefaultAttributeTreeNodeChildFactory(AttributeSelectionMode.EXPRESSIONS_THAT_CAN_BE_EVALUATED_IN_MEMORY));
            _milestoneCondition.getExpressionEditor().setChildFactory(
                        new DefaultAttributeTreeNodeChildFactory(AttributeSelectionMode.EXPRESSIONS_THAT_CAN_BE_EVALUATED_IN_MEMORY));
        }
        if(reset)
        {
            _taskCondition.setValue(null);
            _milestoneCondition.setValue(null);
        }
    }

    private void updateGroupTitles()
    {
        // Titles are set for the three known types; any other value, null included, falls back to
        // the related task and milestone labels.
        String type = (String) getControl(TaskRule.TYPE).getValue();

        if(type != null && type.equals("Auto Start"))
        {
            _taskGroup.setTitle(MessagePGM.TASK_SHOULD_AUTOMATICALLY_START_WHEN_THE_FOLLOWING_TASK);
            _milestoneGroup.setTitle(MessagePGM.TASK_SHOULD_AUTOMATICALLY_START_WHEN_THE_FOLLOWING_MILESTONE);
        }
        else if(type != null && type.equals("Task Start"))
        {
            _taskGroup.setTitle(MessagePGM.TASK_CANNOT_START_UNTIL_THE_FOLLOWING_TASK);
            _milestoneGroup.setTitle(MessagePGM.TASK_CANNOT_START_UNTIL_THE_FOLLOWING_MILESTONE);
        }
        else if(type != null && type.equals("Task End"))
        {
            _taskGroup.setTitle(MessagePGM.TASK_CANNOT_COMPLETE_UNTIL_THE_FOLLOWING_TASK);
            _milestoneGroup.setTitle(MessagePGM.TASK_CANNOT_COMPLETE_UNTIL_THE_FOLLOWING_MILESTONE);
        }
        else
        {
            _taskGroup.setTitle(TaskRule.RELATED_TASK.getFormLabel());
            _milestoneGroup.setTitle(TaskRule.RELATED_MILESTONE.getFormLabel());
        }
    }

    @Override
    public void setObject(Persistent object)
    {
        super.setObject(object);
        TaskRule rule = (TaskRule) object;
        // The condition controls are filled from the rule only after the base form has loaded it.
        _taskCondition.setValue(rule.getTaskExpression());
        _milestoneCondition.setValue(rule.getMilestoneExpression());

        ApplicationUser aUser = (ApplicationUser) Application.getInstance().getApplicationUser();
        // Users without the right to create or edit task rules get no edit action.
        if(!aUser.canCreateEditTaskRule())
        {
            getEditAction().setVisible(false);
        }
        // Set up the relatedTask and relatedMilestone query
        if(rule.getTask() != null && rule.getTask().getProject() != null)
        {
            // Tasks offered are those in the rule's project that are not complete, excluding the
            // rule's own task so it cannot depend on itself; both lists are ordered by name.
            ObjectQuery<Task> taskQuery = Task.select().where(Task.project().id().isEqualTo(rule.getTask().getProject().getId())).and(
                        Task.STATUS.isNotEqualTo("Complete")).and(Task.ID.isNotEqualTo(rule.getTask().getId()))
                        .orderBy(Task.NAME);
            _relatedTask.setQuery(taskQuery);

            ObjectQuery<Milestone> milestoneQuery = Milestone.select().where(Milestone.project().id().isEqualTo(rule.getTask().getProject().getId()))
                        .orderBy(Milestone.NAME);
            _relatedMilestone.setQuery(milestoneQuery);
        }
        else
        {
            // Without a task or project there is nothing to scope the queries by, so both
            // selectors are emptied.
            _relatedTask.removeAllOptions();
            _relatedMilestone.removeAllOptions();
        }

        updateGroupTitles();
        // Reset is false so the conditions just loaded survive the factory swap.
        updateExpressionEditors(rule.getType(), false);
    }

    @Override
    public void validateControls() throws ValidationException
    {
        // Errors from the base validation and from the checks below are gathered into one list, so
        // they are all reported in a single exception.
        ArrayList<Message> errors = new ArrayList<Message>();
        try
        {
            super.validateControls();
        }
        catch(ValidationException ve)
        {
            errors.addAll(ve.getReasons());
        }

        // When a milestone is chosen, task.getMilestone() is called on this value below, so the
        // rule's task must be set then.
        Task task = ((TaskRule) getObject()).getTask();

        FormControl relatedTaskCtrl = getControl(TaskRule.RELATED_TASK);
        Task relatedTask = (Task) relatedTaskCtrl.getValue();
        // A related task that already depends on this task would close a cycle.
        if(relatedTask != null && relatedTask.dependsOn(task))
        {
            errors.add(MessagePGM.TASK_HAS_CIRCULAR_DEPENDENCY.args(relatedTask.getName()));
            relatedTaskCtrl.setErrorMessage(MessagePGM.TASK_HAS_CIRCULAR_DEPENDENCY.args(relatedTask.getName()));
        }

        FormControl relatedMilestoneCtrl = getControl(TaskRule.RELATED_MILESTONE);
        Milestone relatedMilestone = (Milestone) relatedMilestoneCtrl.getValue();
        if(relatedMilestone != null)
        {
            // Relating the task to its own milestone is reported as circular.
            if(task.getMilestone() == relatedMilestone)
            {
                errors.add(MessagePGM.TASK_HAS_CIRCULAR_DEPENDENCY.args(relatedMilestone.getName()));
                relatedMilestoneCtrl.setErrorMessage(MessagePGM.TASK_HAS_CIRCULAR_DEPENDENCY.args(relatedMilestone.getName()));
            }
            else
            {
                // Otherwise each task of the milestone is checked, and every one that depends on
                // this task adds the same message again.
                for(Task relatedMilestoneTask : relatedMilestone.getTasks())
                {
                    if(relatedMilestoneTask.dependsOn(task))
                    {
                        errors.add(MessagePGM.TASK_HAS_CIRCULAR_DEPENDENCY.args(relatedMilestone.getName()));
                        relatedMilestoneCtrl.setErrorMessage(MessagePGM.TASK_HAS_CIRCULAR_DEPENDENCY.args(relatedMilestone.getName()));
                    }
                }
            }
        }

        // At least one relation is required; conditions alone are not enough.
        if(relatedMilestone == null && relatedTask == null)
        {
            errors.add(MessagePGM.RULE_MUST_HAVE_EITHER_RELATED_TASK_OR_RELATED_MILESTONE);
        }

        if(!errors.isEmpty())
        {
            throw new ValidationException(errors);
        }
    }

    @Override
    public void applyChanges()
    {
        // Runs first so the rule already holds the edited base fields when the conditions and the
        // name are set below.
        super.applyChanges();

        TaskRule rule = (TaskRule) getObject();

        Expression taskCondition = (Expression) _taskCondition.getValue();
        Expression milestoneCondition = (Expression) _milestoneCondition.getValue();
        // An empty condition is stored as null rather than as XML.
        if(taskCondition == null)
        {
            rule.setTaskCondition(null);
        }
        else
        {
            rule.setTaskCondition(taskCondition.toXML());
        }
        if(milestoneCondition == null)
        {
            rule.setMilestoneCondition(null);
        }
        else
        {
            rule.setMilestoneCondition(milestoneCondition.toXML());
        }
        // The name is derived from the rule rather than edited on this form.
        String ruleName = rule.constructRuleName();
        rule.setName(ruleName);
    }
}
