package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.pm.Issue;

/**
 * class implementing attributes on com.jalvolio.model.pm.Issue
 */
public class IssueAttributes extends AttributePath {
    /**
     * Root of a chain that starts at Issue. Nothing is passed to the superclass.
     */
    public IssueAttributes() {
    }

    /**
     * Reached from the issues() accessor of Program, Project, Milestone and Task and from
     * PartyAttributes.issue(). The attribute passed in belongs to that owner's definition.
     */
    public IssueAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    /**
     * Each call builds a new child path with this instance as parent, looked up by name in
     * Issue.DEFINITION.
     */
    public AttributePath id() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("id"));
    }

    public AttributePath name() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("name"));
    }

    public AttributePath description() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("description"));
    }

    public AttributePath type() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("type"));
    }

    public AttributePath severity() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("severity"));
    }

    public AttributePath status() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("status"));
    }

    public ApplicationUserAttributes raisedBy() {
        return new ApplicationUserAttributes(this, Issue.DEFINITION.getAttribute("raisedBy"));
    }

    public AttributePath plannedMitigation() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("plannedMitigation"));
    }

    public ProgramAttributes program() {
        return new ProgramAttributes(this, Issue.DEFINITION.getAttribute("program"));
    }

    public ProjectAttributes project() {
        return new ProjectAttributes(this, Issue.DEFINITION.getAttribute("project"));
    }

    public MilestoneAttributes milestone() {
        return new MilestoneAttributes(this, Issue.DEFINITION.getAttribute("milestone"));
    }

    public TaskAttributes task() {
        return new TaskAttributes(this, Issue.DEFINITION.getAttribute("task"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Issue.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("creationDate"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("modificationDate"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Issue.DEFINITION.getAttribute("ownerAccount"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Issue.DEFINITION.getAttribute("recordState"));
    }
}
