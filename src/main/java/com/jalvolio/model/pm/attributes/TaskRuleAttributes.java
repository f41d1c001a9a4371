/*
 * Builds typed navigation paths over the attributes of TaskRule. Each accessor allocates a fresh
 * node parented to this one and resolved by name in TaskRule.DEFINITION. Typed results such as
 * TaskAttributes or MilestoneAttributes let a chain continue into those definitions. The class
 * holds no fields of its own; all path state sits in AttributePath.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.pm.TaskRule;

/**
 * class implementing attributes on com.jalvolio.model.pm.TaskRule
 */
public class TaskRuleAttributes extends AttributePath {
    /**
     * Root of a chain that starts at TaskRule. Nothing is passed to the superclass.
     */
    public TaskRuleAttributes() {
    }

    /**
     * Reached from TaskAttributes.rules(). The attribute passed in belongs to the Task
     * definition.
     */
    public TaskRuleAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    /**
     * Each call builds a new child path with this instance as parent, looked up by name in
     * TaskRule.DEFINITION.
     */
    public AttributePath id() {
        // Each literal must match an attribute name in TaskRule.DEFINITION exactly, and the lookup
        // happens anew on each call.
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("id"));
    }

    public AttributePath name() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("name"));
    }

    public AttributePath description() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("description"));
    }

    public AttributePath type() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("type"));
    }

    public AttributePath status() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("status"));
    }

    /**
     * For example, new TaskRuleAttributes().task() yields a TaskAttributes node whose parent is
     * the root TaskRule node and whose attribute is TaskRule's task.
     */
    public TaskAttributes task() {
        return new TaskAttributes(this, TaskRule.DEFINITION.getAttribute("task"));
    }

    /**
     * task() and relatedTask() both return TaskAttributes but follow different attributes, so
     * paths through them differ only in the attribute each node carries.
     */
    public TaskAttributes relatedTask() {
        return new TaskAttributes(this, TaskRule.DEFINITION.getAttribute("relatedTask"));
    }

    public MilestoneAttributes relatedMilestone() {
        return new MilestoneAttributes(this, TaskRule.DEFINITION.getAttribute("relatedMilestone"));
    }

    /**
     * Conditions are plain AttributePath nodes, so the chain offers no typed steps here, unlike
     * relatedMilestone() just above.
     */
    public AttributePath taskCondition() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("taskCondition"));
    }

    public AttributePath milestoneCondition() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("milestoneCondition"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, TaskRule.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("creationDate"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("modificationDate"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, TaskRule.DEFINITION.getAttribute("ownerAccount"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, TaskRule.DEFINITION.getAttribute("recordState"));
    }
}
