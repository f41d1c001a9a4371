package com.jalvolio.model.pm;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;

import java.util.Collection;

/**
 * TaskRule business object: a rule of a task that makes it wait for a related task, a related
 * milestone, or both, to meet a condition (by default "status is Complete"). Its type says what
 * waits: {@link #AUTO_START} starts the task when the condition is met, {@link #TASK_START} keeps
 * it from starting and {@link #TASK_END} from completing until then. The conditions are kept as
 * the XML of their expressions.
 */
public class TaskRule extends Persistent
{
    /** Type of a rule that starts its task when the condition is met */
    static final String AUTO_START = "Auto Start";

    /** Type of a rule that keeps its task from starting until the condition is met */
    static final String TASK_START = "Task Start";

    /** Type of a rule that keeps its task from completing until the condition is met */
    static final String TASK_END = "Task End";

    /** Constructor */
    protected TaskRule()
    {
    }

    public static final BusinessObjectDefinition<TaskRule> DEFINITION = (BusinessObjectDefinition<TaskRule>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.TaskRule");

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field {@link #getName()} */
    public static final Attribute NAME = DEFINITION.getAttribute("name");

    /** Attribute for the persistent field description */
    public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

    /** Attribute for the persistent field {@link #getType()} */
    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    /** Attribute for the persistent field status */
    public static final Attribute STATUS = DEFINITION.getAttribute("status");

    /** Attribute for the persistent field {@link #getTask()} */
    public static final Attribute TASK = DEFINITION.getAttribute("task");

    /** Attribute for the persistent field {@link #getRelatedTask()} */
    public static final Attribute RELATED_TASK = DEFINITION.getAttribute("relatedTask");

    /** Attribute for the persistent field {@link #getRelatedMilestone()} */
    public static final Attribute RELATED_MILESTONE = DEFINITION.getAttribute("relatedMilestone");

    /** Attribute for the persistent field {@link #setTaskCondition(String)} */
    public static final Attribute TASK_CONDITION = DEFINITION.getAttribute("taskCondition");

    /** Attribute for the persistent field {@link #setMilestoneCondition(String)} */
    public static final Attribute MILESTONE_CONDITION = DEFINITION.getAttribute("milestoneCondition");

    /** Field stored in the attribute {@link #ID} */
    private Long _id;

    /** Get the value of the persistent field stored in the attribute {@link #ID} */
    public Long getId()
    {
        return _id;
    }

    /** Set the value of the persistent field stored in the attribute {@link #ID} */
    public void setId(final Long id)
    {
        _id = id;
    }

    /** Get the value of the persistent field stored in the attribute {@link #NAME} */
    public String getName()
    {
        return (String) getValue(NAME, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #NAME} */
    public void setName(final String name)
    {
        setValue(NAME, name, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #TYPE} */
    public String getType()
    {
        return (String) getValue(TYPE, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #TASK} */
    public Task getTask()
    {
        return (Task) getValue(TASK, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #RELATED_TASK} */
    public Task getRelatedTask()
    {
        return (Task) getValue(RELATED_TASK, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #RELATED_MILESTONE} */
    public Milestone getRelatedMilestone()
    {
        return (Milestone) getValue(RELATED_MILESTONE, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #TASK_CONDITION} */
    public void setTaskCondition(final String taskCondition)
    {
        setValue(TASK_CONDITION, taskCondition, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #MILESTONE_CONDITION} */
    public void setMilestoneCondition(final String milestoneCondition)
    {
        setValue(MILESTONE_CONDITION, milestoneCondition, false);
    }

    /**
     * Returns the condition the related task must meet.
     *
     * @return the condition, <code>null</code> if there is none
     */
    public Expression getTaskExpression()
    {
        return Expression.fromXML(Task.DEFINITION, (String) getValue(TASK_CONDITION, false));
    }

    /**
     * Returns the condition the related milestone must meet.
     *
     * @return the condition, <code>null</code> if there is none
     */
    public Expression getMilestoneExpression()
    {
        return Expression.fromXML(Milestone.DEFINITION, (String) getValue(MILESTONE_CONDITION, false));
    }

    /** Start a query on TaskRule */
    public static ObjectQuery<TaskRule> select()
    {
        return new ObjectQuery<TaskRule>(DEFINITION);
    }

    /**
     * Returns the name that tells what the rule does, from its type, the names of its related task
     * and milestone and their conditions, for example: Automatically start when "Design" is
     * complete. A rule on both a task and a milestone gets both sentences.
     *
     * @return the name
     */
    public String constructRuleName()
    {
        Message sentence;
        if (AUTO_START.equals(getType()))
        {
            sentence = MessagePGM.AUTOMATICALLY_START_WHEN_OBJECT_CONDITION;
        }
        else if (TASK_END.equals(getType()))
        {
            sentence = MessagePGM.CANNOT_COMPLETE_UNTIL_OBJECT_CONDITION;
        }
        else
        {
            sentence = MessagePGM.CANNOT_START_UNTIL_OBJECT_CONDITION;
        }
        StringBuilder name = new StringBuilder();
        Task relatedTask = getRelatedTask();
        if (relatedTask != null)
        {
            name.append(sentence.args(relatedTask.getName(), describe(getTaskExpression())).getTranslatedText());
        }
        Milestone relatedMilestone = getRelatedMilestone();
        if (relatedMilestone != null)
        {
            if (name.length() > 0)
            {
                name.append(' ');
            }
            name.append(sentence.args(relatedMilestone.getName(), describe(getMilestoneExpression())).getTranslatedText());
        }
        return name.toString();
    }

    /*
     * Whether the related task and the related milestone meet their conditions; a missing
     * condition is met
     */
    boolean isSatisfied()
    {
        Task relatedTask = getRelatedTask();
        if (relatedTask != null)
        {
            Expression condition = getTaskExpression();
            if (condition != null && !condition.evaluate(relatedTask))
            {
                return false;
            }
        }
        Milestone relatedMilestone = getRelatedMilestone();
        if (relatedMilestone != null)
        {
            Expression condition = getMilestoneExpression();
            if (condition != null && !condition.evaluate(relatedMilestone))
            {
                return false;
            }
        }
        return true;
    }

    /*
     * Returns a condition in words: "is complete" for the status being Complete, otherwise each
     * comparison as its attribute's label, the operator and the value, joined by "and" and "or"
     */
    private static String describe(Expression condition)
    {
        if (condition == null || condition.getOperator() == Operator.EVERYTHING)
        {
            return "";
        }
        Operator operator = condition.getOperator();
        if (operator == Operator.AND || operator == Operator.OR)
        {
            return describe((Expression) condition.getLeft()) + " " + operator.name().toLowerCase() + " "
                    + describe((Expression) condition.getRight());
        }
        Object value = condition.getRight();
        String text = value instanceof Collection ? String.valueOf(value) : String.valueOf(value).toLowerCase();
        if (condition.getLeft() instanceof Attribute)
        {
            Attribute attribute = (Attribute) condition.getLeft();
            if (attribute.getName().equals("status") && operator == Operator.EQUAL_TO)
            {
                return "is " + text;
            }
            return attribute.getFormLabel().getTranslatedText().toLowerCase() + " " + operator.name().toLowerCase().replace('_', ' ') + " " + text;
        }
        return condition.getLeft() + " " + operator.name().toLowerCase().replace('_', ' ') + " " + text;
    }

    /** Provide a reasonable display for table exports */
    @Override
    public String toDisplay()
    {
        return getName();
    }
}
