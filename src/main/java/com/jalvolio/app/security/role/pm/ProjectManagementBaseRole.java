package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.mdm.request.action.BeginRequestAnalysisAction;
import com.jalvolio.app.mdm.request.action.BeginRequestPlanningAction;
import com.jalvolio.app.mdm.request.action.CreateRequestContractAction;
import com.jalvolio.app.mdm.request.action.CreateRequestSourcingEventAction;
import com.jalvolio.app.mdm.request.action.PutRequestOnHoldAction;
import com.jalvolio.app.pm.issue.action.CloseIssueAction;
import com.jalvolio.app.pm.project.action.CloseProjectAction;
import com.jalvolio.app.pm.saving.action.ApproveSavingAction;
import com.jalvolio.app.pm.saving.action.RejectSavingAction;
import com.jalvolio.app.pm.task.action.CompleteTaskAction;
import com.jalvolio.app.pm.task.action.CreateTaskAction;
import com.jalvolio.app.pm.task.action.LinkContractToTaskAction;
import com.jalvolio.app.pm.task.action.StartTaskAction;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.model.pm.Issue;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Objective;
import com.jalvolio.model.pm.Party;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Requisition;
import com.jalvolio.model.pm.RequisitionItem;
import com.jalvolio.model.pm.Saving;
import com.jalvolio.model.pm.SavingsSplit;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.pm.TaskRule;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.security.Role;

/**
 * The base of the program management roles. It reads the objects of program management; programs,
 * projects, tasks, requisitions and requests are limited to the user's own (owned, assigned or
 * created by the user), suppliers to the master ones. Each kind of object has its own grant method,
 * called by the constructor, which the roles widen.
 */
public abstract class ProjectManagementBaseRole extends Role
{
	protected ProjectManagementBaseRole(String name)
	{
		super(name);
		setDefaultApplications("PGM");
		grantPrograms();
		grantObjectives();
		grantParties();
		grantProjects();
		grantMilestones();
		grantTasks();
		grantTaskRules();
		grantSavings();
		grantSavingsSplit();
		grantIssues();
		grantSuppliers();
		grantRequisitions();
		grantRequisitionItems();
		grantContracts();
		grantIndustryCodes();
		grantCategories();
		grantRequests();
	}

	protected void grantPrograms()
	{
		grantRead(Program.DEFINITION);
		ObjectQuery<Program> myPrograms = Program.select().where(Program.OWNER.isEqualTo(RuntimeParameter.USER)).orderBy(Program.NAME);
		myPrograms.setName(MessageCommon.MY_OBJECTS.args(Program.DEFINITION.getPlural()));
		setRowLevelSecurity(myPrograms);
	}

	protected void grantObjectives()
	{
		grantRead(Objective.DEFINITION);
	}

	protected void grantParties()
	{
		grantRead(Party.DEFINITION);
	}

	/**
	 * Grants reading the user's projects, then what {@link #grantProjectOperations()} adds.
	 */
	protected void grantProjects()
	{
		grantRead(Project.DEFINITION);
		ObjectQuery<Project> myProjects = Project.select().where(Project.OWNER.isEqualTo(RuntimeParameter.USER).or(Project.CREATED_BY.isEqualTo(RuntimeParameter.USER)))
			.orderBy(Project.NAME);
		myProjects.setName(MessageCommon.MY_OBJECTS.args(Project.DEFINITION.getPlural()));
		setRowLevelSecurity(myProjects);
		grantProjectOperations();
		grantDataAction(new CloseProjectAction());
	}

	/**
	 * Grants what the role may do to projects beyond reading them; nothing here.
	 */
	protected void grantProjectOperations()
	{
	}

	protected void grantMilestones()
	{
		grantRead(Milestone.DEFINITION);
	}

	/**
	 * Grants reading and updating the tasks assigned to or owned by the user, and the task actions
	 * (create, start, complete, link a contract), which their own rules limit.
	 */
	protected void grantTasks()
	{
		grantReadUpdate(Task.DEFINITION);
		ObjectQuery<Task> myTasks = Task.select().where(Task.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).or(Task.OWNER.isEqualTo(RuntimeParameter.USER)))
			.orderBy(Task.SCHEDULED_END_DATE);
		myTasks.setName(MessageCommon.MY_OBJECTS.args(Task.DEFINITION.getPlural()));
		setRowLevelSecurity(myTasks);
		grantDataAction(new CreateTaskAction());
		grantDataAction(new StartTaskAction());
		grantDataAction(new CompleteTaskAction());
		grantDataAction(new LinkContractToTaskAction());
	}

	protected void grantTaskRules()
	{
		grantRead(TaskRule.DEFINITION);
	}

	protected void grantSavings()
	{
		grantRead(Saving.DEFINITION);
		grantDataAction(new ApproveSavingAction());
		grantDataAction(new RejectSavingAction());
	}

	protected void grantSavingsSplit()
	{
		grantRead(SavingsSplit.DEFINITION);
	}

	protected void grantIssues()
	{
		grantRead(Issue.DEFINITION);
		grantDataAction(new CloseIssueAction());
	}

	/**
	 * Grants reading the suppliers of the master data source.
	 */
	protected void grantSuppliers()
	{
		grantRead(Supplier.DEFINITION);
		ObjectQuery<Supplier> masterSuppliers = Supplier.select().where(Supplier.dataSource().name().isEqualTo("Master")).orderBy(Supplier.LEGAL_NAME);
		masterSuppliers.setName(Message.ALL_OBJECTS.args(Supplier.DEFINITION.getPlural()));
		setRowLevelSecurity(masterSuppliers);
	}

	/**
	 * Grants reading the requisitions assigned to or created by the user.
	 */
	protected void grantRequisitions()
	{
		grantRead(Requisition.DEFINITION);
		ObjectQuery<Requisition> myRequisitions = Requisition.select()
			.where(Requisition.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).or(Requisition.CREATED_BY.isEqualTo(RuntimeParameter.USER)))
			.orderBy(Requisition.CREATION_DATE, SortDirection.DESCENDING);
		myRequisitions.setName(MessageCommon.MY_OBJECTS.args(Requisition.DEFINITION.getPlural()));
		setRowLevelSecurity(myRequisitions);
	}

	protected void grantRequisitionItems()
	{
		grantRead(RequisitionItem.DEFINITION);
	}

	protected void grantContracts()
	{
		grantRead(Contract.DEFINITION);
	}

	protected void grantIndustryCodes()
	{
		grantRead(IndustryCode.DEFINITION);
	}

	protected void grantCategories()
	{
		grantRead(Category.DEFINITION);
	}

	/**
	 * Grants reading the requests created by or assigned to the user, and the actions of the user
	 * they are assigned to.
	 */
	protected void grantRequests()
	{
		grantRead(Request.DEFINITION);
		ObjectQuery<Request> myRequests = Request.select().where(Request.CREATED_BY.isEqualTo(RuntimeParameter.USER).or(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER)))
			.orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
		myRequests.setName(MessageCommon.MY_OBJECTS.args(Request.DEFINITION.getPlural()));
		setRowLevelSecurity(myRequests);
		grantDataAction(new BeginRequestAnalysisAction());
		grantDataAction(new BeginRequestPlanningAction());
		grantDataAction(new PutRequestOnHoldAction());
		grantDataAction(new CreateRequestContractAction());
		grantDataAction(new CreateRequestSourcingEventAction());
	}
}
