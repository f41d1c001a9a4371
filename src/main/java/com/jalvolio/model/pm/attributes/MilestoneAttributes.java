/*
 * Gives typed access to the attributes of the Milestone model as AttributePath objects, each
 * chained under the path it is reached from. Every accessor resolves its attribute by name from
 * Milestone.DEFINITION and wraps it in a new path with this object as parent. Attributes that
 * point to another entity, such as issues, parties, project and tasks, return that entity's
 * attributes class so navigation can continue; the rest return a plain AttributePath.
 * ProjectAttributes.milestones() and nextMilestone() also produce instances of this class.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.pm.Milestone;

/**
 * class implementing attributes on com.jalvolio.model.pm.Milestone
 */
public class MilestoneAttributes extends AttributePath {
    /**
     * Passes no parent or attribute and is the starting point for a chain that begins at a
     * Milestone.
     */
    public MilestoneAttributes() {
    }

    /**
     * Called with parent set to the path that reached the Milestone, for example a
     * ProjectAttributes, and value set to that Milestone-typed attribute.
     */
    public MilestoneAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    public AttributePath id() {
        // A new path is built on each call, and the literal name is the lookup key, so it must
        // match the attribute name in Milestone.DEFINITION.
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("id"));
    }

    public AttributePath actualEndDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("actualEndDate"));
    }

    public AttributePath actualStartDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("actualStartDate"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Milestone.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("creationDate"));
    }

    public AttributePath description() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("description"));
    }

    public AttributePath dueDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("dueDate"));
    }

    /**
     * The plural "issues" attribute is typed as IssueAttributes, the same type used for a single
     * issue elsewhere, so the path does not record how many values it holds.
     */
    public IssueAttributes issues() {
        return new IssueAttributes(this, Milestone.DEFINITION.getAttribute("issues"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("modificationDate"));
    }

    public AttributePath name() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("name"));
    }

    /**
     * owner() and ownerAccount() lead to different types, ApplicationUserAttributes and
     * ApplicationAccountAttributes, so they cannot be swapped in a chain.
     */
    public ApplicationUserAttributes owner() {
        return new ApplicationUserAttributes(this, Milestone.DEFINITION.getAttribute("owner"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Milestone.DEFINITION.getAttribute("ownerAccount"));
    }

    public PartyAttributes parties() {
        return new PartyAttributes(this, Milestone.DEFINITION.getAttribute("parties"));
    }

    public ProjectAttributes project() {
        return new ProjectAttributes(this, Milestone.DEFINITION.getAttribute("project"));
    }

    public AttributePath projectedEndDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("projectedEndDate"));
    }

    public AttributePath projectedStartDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("projectedStartDate"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("recordState"));
    }

    public AttributePath scheduledEndDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("scheduledEndDate"));
    }

    public AttributePath scheduledStartDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("scheduledStartDate"));
    }

    /**
     * Stepping back into tasks from a Milestone, then to a Task's own links, can nest paths to any
     * depth, because each step is created only when it is called.
     */
    public TaskAttributes tasks() {
        return new TaskAttributes(this, Milestone.DEFINITION.getAttribute("tasks"));
    }

    public AttributePath startDate() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("startDate"));
    }

    public AttributePath status() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("status"));
    }

    public AttributePath type() {
        return new AttributePath(this, Milestone.DEFINITION.getAttribute("type"));
    }
}
