/*
 * Provides typed attribute paths for the Project model, which has the widest set of links of these
 * classes and ties the others together: contracts, milestones, tasks, issues, objectives, parties,
 * savings, sourcing events, requests, regions, its program and category. Each accessor resolves
 * one named attribute from Project.DEFINITION and returns a new path object whose parent is this
 * instance, so a chain records every step taken. Entity links return the target's attributes class
 * so navigation can continue into that model; scalar fields such as dates, amounts, names and
 * status return a plain AttributePath. Several pairs, such as contract and contracts or
 * sourcingEvent and sourcingEvents, share a return type but remain separate attributes.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.CurrencyAttributes;
import com.jalvolio.model.mdm.attributes.CategoryAttributes;
import com.jalvolio.model.mdm.attributes.RequestAttributes;
import com.jalvolio.model.pm.Project;

/**
 * class implementing attributes on com.jalvolio.model.pm.Project
 */
public class ProjectAttributes extends AttributePath {
    /**
     * Passes no parent or attribute, so it begins a chain rooted at a Project.
     */
    public ProjectAttributes() {
    }

    /**
     * Reached from ContractAttributes, MilestoneAttributes, PartyAttributes and ProgramAttributes
     * through their project accessors, each passing itself as parent and its project attribute as
     * value.
     */
    public ProjectAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    public AttributePath id() {
        // Every accessor looks its attribute up again and builds a fresh path on each call. The
        // literal is the lookup key, so it must match the attribute name in Project.DEFINITION.
        return new AttributePath(this, Project.DEFINITION.getAttribute("id"));
    }

    public AttributePath approvedSavings() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("approvedSavings"));
    }

    public AttributePath approvedSpend() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("approvedSpend"));
    }

    public AttributePath approxExtExpenditure() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("approxExtExpenditure"));
    }

    /**
     * businessUnitNames and ownerNames return plain AttributePath, unlike businessUnit in
     * PartyAttributes or owner here, which return entity types; they cannot be chained into
     * organization or user attributes.
     */
    public AttributePath businessUnitNames() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("businessUnitNames"));
    }

    public CategoryAttributes category() {
        return new CategoryAttributes(this, Project.DEFINITION.getAttribute("category"));
    }

    public ContractAttributes contract() {
        // contract() and contracts() both return ContractAttributes but resolve "contract" and
        // "contracts" respectively. Choosing the wrong one changes which attribute the path names,
        // even though the returned type is the same.
        return new ContractAttributes(this, Project.DEFINITION.getAttribute("contract"));
    }

    public ContractAttributes contracts() {
        return new ContractAttributes(this, Project.DEFINITION.getAttribute("contracts"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Project.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("creationDate"));
    }

    public CurrencyAttributes currency() {
        return new CurrencyAttributes(this, Project.DEFINITION.getAttribute("currency"));
    }

    public AttributePath description() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("description"));
    }

    public IssueAttributes issues() {
        return new IssueAttributes(this, Project.DEFINITION.getAttribute("issues"));
    }

    public MilestoneAttributes milestones() {
        // milestones() and nextMilestone() both yield MilestoneAttributes but refer to separate
        // attributes, so a path built from one is not interchangeable with the other.
        return new MilestoneAttributes(this, Project.DEFINITION.getAttribute("milestones"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("modificationDate"));
    }

    public AttributePath name() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("name"));
    }

    public MilestoneAttributes nextMilestone() {
        return new MilestoneAttributes(this, Project.DEFINITION.getAttribute("nextMilestone"));
    }

    public TaskAttributes nextTask() {
        // nextTask() and tasks() both yield TaskAttributes under different attribute names,
        // "nextTask" and "tasks".
        return new TaskAttributes(this, Project.DEFINITION.getAttribute("nextTask"));
    }

    public ObjectiveAttributes objectives() {
        return new ObjectiveAttributes(this, Project.DEFINITION.getAttribute("objectives"));
    }

    public ApplicationUserAttributes owner() {
        return new ApplicationUserAttributes(this, Project.DEFINITION.getAttribute("owner"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Project.DEFINITION.getAttribute("ownerAccount"));
    }

    public AttributePath ownerNames() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("ownerNames"));
    }

    public PartyAttributes parties() {
        return new PartyAttributes(this, Project.DEFINITION.getAttribute("parties"));
    }

    public AttributePath priority() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("priority"));
    }

    public ProgramAttributes program() {
        // ProgramAttributes.projects() leads back to this class, so Project and Program paths can
        // alternate; each level is built only when called.
        return new ProgramAttributes(this, Project.DEFINITION.getAttribute("program"));
    }

    public IssueAttributes projectIssues() {
        // projectIssues() and issues() are both typed as IssueAttributes but look up
        // "projectIssues" and "issues", so they name different attributes.
        return new IssueAttributes(this, Project.DEFINITION.getAttribute("projectIssues"));
    }

    public ProjectRegionAttributes projectRegions() {
        // Unlike the other classes shown, this leads to ProjectRegionAttributes rather than
        // RegionAttributes, so a chain from here continues through that class's accessors.
        return new ProjectRegionAttributes(this, Project.DEFINITION.getAttribute("projectRegions"));
    }

    public AttributePath projectValue() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("projectValue"));
    }

    public AttributePath projectedEndDate() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("projectedEndDate"));
    }

    public AttributePath projectedSavings() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("projectedSavings"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("recordState"));
    }

    public AttributePath recordedSavings() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("recordedSavings"));
    }

    public AttributePath recordedSpend() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("recordedSpend"));
    }

    public RequestAttributes requests() {
        return new RequestAttributes(this, Project.DEFINITION.getAttribute("requests"));
    }

    public SavingAttributes savings() {
        return new SavingAttributes(this, Project.DEFINITION.getAttribute("savings"));
    }

    public AttributePath scheduledEndDate() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("scheduledEndDate"));
    }

    public AttributePath sourcingDriver() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("sourcingDriver"));
    }

    public SourcingEventAttributes sourcingEvent() {
        return new SourcingEventAttributes(this, Project.DEFINITION.getAttribute("sourcingEvent"));
    }

    public AttributePath sourcingEventStatus() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("sourcingEventStatus"));
    }

    public SourcingEventAttributes sourcingEvents() {
        // sourcingEvent() and sourcingEvents() return the same type for the attributes
        // "sourcingEvent" and "sourcingEvents". The separate sourcingEventStatus accessor returns
        // a plain AttributePath.
        return new SourcingEventAttributes(this, Project.DEFINITION.getAttribute("sourcingEvents"));
    }

    public AttributePath startDate() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("startDate"));
    }

    public AttributePath status() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("status"));
    }

    public ObjectiveAttributes strategicObjective() {
        // strategicObjective() and objectives() both return ObjectiveAttributes but resolve
        // different attributes, one singular and one plural.
        return new ObjectiveAttributes(this, Project.DEFINITION.getAttribute("strategicObjective"));
    }

    public TaskAttributes tasks() {
        return new TaskAttributes(this, Project.DEFINITION.getAttribute("tasks"));
    }

    public AttributePath type() {
        return new AttributePath(this, Project.DEFINITION.getAttribute("type"));
    }
}
