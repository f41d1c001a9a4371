/*
 * Defines typed path accessors for the Party model, which links to more entity types than the
 * other classes here: contract, milestone, issue, program, project, sourcing event, savings, task,
 * supplier, organization, group and users. Each accessor resolves a named attribute from
 * Party.DEFINITION and returns a new path whose parent is this object. Entity links return their
 * own attributes class so a chain can move on from a Party into any of those models, while plain
 * fields return a bare AttributePath. Contract, Milestone, Program and Project each expose a
 * parties() accessor that yields this class, so paths commonly pass through here in both
 * directions.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.metadata.attributes.AdfGroupAttributes;
import com.jalvolio.model.org.attributes.OrganizationAttributes;
import com.jalvolio.model.pm.Party;

/**
 * class implementing attributes on com.jalvolio.model.pm.Party
 */
public class PartyAttributes extends AttributePath {
    /**
     * Passes no parent or attribute, so it starts a chain rooted at a Party.
     */
    public PartyAttributes() {
    }

    /**
     * parent is the path that reached this Party, for example ContractAttributes.parties(), and
     * value is the attribute used for that step.
     */
    public PartyAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    public AttributePath id() {
        // Every accessor builds a fresh path on each call, and its literal name must match an
        // attribute in Party.DEFINITION, because that string is the only key used for the lookup.
        return new AttributePath(this, Party.DEFINITION.getAttribute("id"));
    }

    public OrganizationAttributes businessUnit() {
        return new OrganizationAttributes(this, Party.DEFINITION.getAttribute("businessUnit"));
    }

    /**
     * Returns ContractAttributes, whose parties() leads back here, so Contract and Party paths can
     * alternate without limit. Nothing is built ahead of time, so the loop only grows as far as
     * callers chain.
     */
    public ContractAttributes contract() {
        return new ContractAttributes(this, Party.DEFINITION.getAttribute("contract"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Party.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("creationDate"));
    }

    public AdfGroupAttributes group() {
        return new AdfGroupAttributes(this, Party.DEFINITION.getAttribute("group"));
    }

    public IssueAttributes issue() {
        return new IssueAttributes(this, Party.DEFINITION.getAttribute("issue"));
    }

    /**
     * Party holds singular links here (milestone, issue, task) and a plural link (tasks) to the
     * same type, and each uses its own attribute name.
     */
    public MilestoneAttributes milestone() {
        return new MilestoneAttributes(this, Party.DEFINITION.getAttribute("milestone"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("modificationDate"));
    }

    public AttributePath name() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("name"));
    }

    public AttributePath note() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("note"));
    }

    public AttributePath notificationsEnabled() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("notificationsEnabled"));
    }

    public AttributePath notifyExpression() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("notifyExpression"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Party.DEFINITION.getAttribute("ownerAccount"));
    }

    public ProgramAttributes program() {
        return new ProgramAttributes(this, Party.DEFINITION.getAttribute("program"));
    }

    public ProjectAttributes project() {
        return new ProjectAttributes(this, Party.DEFINITION.getAttribute("project"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("recordState"));
    }

    public AttributePath role() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("role"));
    }

    public SavingAttributes savings() {
        return new SavingAttributes(this, Party.DEFINITION.getAttribute("savings"));
    }

    public SourcingEventAttributes sourcingEvent() {
        return new SourcingEventAttributes(this, Party.DEFINITION.getAttribute("sourcingEvent"));
    }

    public SupplierAttributes supplier() {
        return new SupplierAttributes(this, Party.DEFINITION.getAttribute("supplier"));
    }

    public TaskAttributes task() {
        return new TaskAttributes(this, Party.DEFINITION.getAttribute("task"));
    }

    public TaskAttributes tasks() {
        return new TaskAttributes(this, Party.DEFINITION.getAttribute("tasks"));
    }

    public AttributePath type() {
        return new AttributePath(this, Party.DEFINITION.getAttribute("type"));
    }

    /**
     * user() and createdBy() share the ApplicationUserAttributes type but look up different
     * attributes, "user" and "createdBy".
     */
    public ApplicationUserAttributes user() {
        return new ApplicationUserAttributes(this, Party.DEFINITION.getAttribute("user"));
    }
}
