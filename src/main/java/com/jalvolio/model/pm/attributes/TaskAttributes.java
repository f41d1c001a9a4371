/*
 * Builds typed navigation paths over Task's attributes. Every accessor creates a new AttributePath
 * node with this as parent and an attribute fetched by name from Task.DEFINITION. Accessors for
 * related entities return that entity's attributes class, letting a path run from a task into
 * parties, contracts, issues, milestones, projects, requests, rules, savings and task suppliers.
 * Scalar accessors return a bare AttributePath. Nothing is cached, so each call returns a new
 * node.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.RequestAttributes;
import com.jalvolio.model.pm.Task;

public class TaskAttributes extends AttributePath {

	/**
	 * Starts a path with Task itself as the first entity, passing nothing to AttributePath.
	 */
	public TaskAttributes() {
		super();
	}
	/**
	 * Attaches a Task step under an existing path; RequisitionAttributes.task() builds its result
	 * through this constructor.
	 */
	public TaskAttributes(AttributePath parent, Attribute attr) {
		super(parent, attr);
	}

	/**
	 * Each name string must match an attribute name in Task.DEFINITION, which the compiler cannot
	 * check. The same literal used in RequisitionAttributes is looked up in a different
	 * definition.
	 */
	public AttributePath id() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("id"));
	}
	public AttributePath actualDuration() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("actualDuration"));
	}
	public AttributePath actualDurationDescription() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("actualDurationDescription"));
	}
	public AttributePath actualEndDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("actualEndDate"));
	}
	public AttributePath actualStartDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("actualStartDate"));
	}
	/**
	 * assignedParty and parties both return PartyAttributes; only their name strings distinguish
	 * the two attributes.
	 */
	public PartyAttributes assignedParty() {
		return new PartyAttributes(this, Task.DEFINITION.getAttribute("assignedParty"));
	}
	/**
	 * This ApplicationUserAttributes is imported from the mdm attributes package, not from
	 * com.jalvolio.model.attributes as in RequisitionAttributes. Paths through
	 * task().assignedUser() therefore continue with the mdm class's accessors.
	 */
	public ApplicationUserAttributes assignedUser() {
		return new ApplicationUserAttributes(this, Task.DEFINITION.getAttribute("assignedUser"));
	}
	/**
	 * contract and contracts, like request/requests and saving/savings below, are distinct
	 * attributes sharing one next-step type. The typed return value alone does not show which one
	 * a path went through; the attribute stored in the node does.
	 */
	public ContractAttributes contract() {
		return new ContractAttributes(this, Task.DEFINITION.getAttribute("contract"));
	}
	public ContractAttributes contracts() {
		return new ContractAttributes(this, Task.DEFINITION.getAttribute("contracts"));
	}
	/**
	 * createdBy and owner use the same ApplicationUserAttributes import as assignedUser, so all
	 * three user paths offer the same follow-on accessors.
	 */
	public ApplicationUserAttributes createdBy() {
		return new ApplicationUserAttributes(this, Task.DEFINITION.getAttribute("createdBy"));
	}
	public AttributePath creationDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("creationDate"));
	}
	public AttributePath description() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("description"));
	}
	public AttributePath duration() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("duration"));
	}
	public AttributePath durationUnits() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("durationUnits"));
	}
	/**
	 * allowDelete sits among the duration fields but is looked up like any other attribute;
	 * declaration order here has no effect on the path built.
	 */
	public AttributePath allowDelete() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("allowDelete"));
	}
	public IssueAttributes issues() {
		return new IssueAttributes(this, Task.DEFINITION.getAttribute("issues"));
	}
	public AttributePath lastVisitedDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("lastVisitedDate"));
	}
	public MilestoneAttributes milestone() {
		return new MilestoneAttributes(this, Task.DEFINITION.getAttribute("milestone"));
	}
	public AttributePath modificationDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("modificationDate"));
	}
	public AttributePath name() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("name"));
	}
	public ApplicationUserAttributes owner() {
		return new ApplicationUserAttributes(this, Task.DEFINITION.getAttribute("owner"));
	}
	public ApplicationAccountAttributes ownerAccount() {
		return new ApplicationAccountAttributes(this, Task.DEFINITION.getAttribute("ownerAccount"));
	}
	public PartyAttributes parties() {
		return new PartyAttributes(this, Task.DEFINITION.getAttribute("parties"));
	}
	public AttributePath percentComplete() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("percentComplete"));
	}
	/**
	 * Trace: new TaskAttributes().project() gives a ProjectAttributes whose parent is the root
	 * task node. Calling project() on the result of RequisitionAttributes.task() instead gives a
	 * chain of three nodes rooted at the requisition.
	 */
	public ProjectAttributes project() {
		return new ProjectAttributes(this, Task.DEFINITION.getAttribute("project"));
	}
	public AttributePath projectedEndDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("projectedEndDate"));
	}
	public AttributePath projectedStartDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("projectedStartDate"));
	}
	public AttributePath recordState() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("recordState"));
	}
	public AttributePath reminderDays() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("reminderDays"));
	}
	public AttributePath reminderSentCount() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("reminderSentCount"));
	}
	public RequestAttributes request() {
		return new RequestAttributes(this, Task.DEFINITION.getAttribute("request"));
	}
	public RequestAttributes requests() {
		return new RequestAttributes(this, Task.DEFINITION.getAttribute("requests"));
	}
	public TaskRuleAttributes rules() {
		return new TaskRuleAttributes(this, Task.DEFINITION.getAttribute("rules"));
	}
	public SavingAttributes saving() {
		return new SavingAttributes(this, Task.DEFINITION.getAttribute("saving"));
	}
	public SavingAttributes savings() {
		return new SavingAttributes(this, Task.DEFINITION.getAttribute("savings"));
	}
	public AttributePath scheduledEndDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("scheduledEndDate"));
	}
	public AttributePath scheduledStartDate() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("scheduledStartDate"));
	}
	public AttributePath sourcingEventCode() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("sourcingEventCode"));
	}
	public AttributePath status() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("status"));
	}
	/**
	 * Task has no supplier accessor here, so supplier-related paths from a task start with
	 * taskSuppliers and TaskSupplierAttributes, unlike RequisitionAttributes.supplier, which goes
	 * straight to SupplierAttributes.
	 */
	public TaskSupplierAttributes taskSuppliers() {
		return new TaskSupplierAttributes(this, Task.DEFINITION.getAttribute("taskSuppliers"));
	}
	/**
	 * type and status, like the other plain-valued accessors, end typed navigation at a bare
	 * AttributePath.
	 */
	public AttributePath type() {
		return new AttributePath(this, Task.DEFINITION.getAttribute("type"));
	}

}
