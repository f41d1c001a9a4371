/*
 * Widens the program manager role so that, for each object type it covers, the holder gets full
 * create, read, update and delete rights plus a row-level query with no filter, which selects
 * every row of that type. Each override calls the inherited grant method first, so the
 * participant, project manager and program manager grants build up before the broad grant is
 * added. Each query is named from the shared all-objects message filled with the type's plural
 * name, and it fixes the order in which rows are listed. Requisitions, requisition items and
 * contracts get the unfiltered query but no CRUD grant here, so their edit rights are only what
 * the superclasses give.
 */
package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.module.ProgramManagementModule;
import com.jalvolio.app.pm.program.ProgramSubModule;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.IndustryCode;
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
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;

public class ProgramAdministratorRole extends ProgramManagerRole
{

    public ProgramAdministratorRole()
    {
        // The superclass constructors run first, so this default sub module is set after the ones
        // set by the participant, project manager and program manager constructors, and it is the
        // last one set.
        super("Program Administrator");
        ProgramManagementModule ppm = new ProgramManagementModule();
        setDefaultSubModule(new ProgramSubModule(ppm));
        setDefaultApplications("PGM");
    }

    @Override
    protected void grantPrograms()
    {
        // Calling super first keeps the close and start program actions from the program manager
        // role, and the CRUD grant and unfiltered query are added after them.
        super.grantPrograms();
        grantCRUD(Program.DEFINITION);
        // There is no where clause, so the row-level query covers every program, sorted by name.
        ObjectQuery<Program> allPrograms = Program.select().orderBy(Program.NAME);
        allPrograms.setName(Message.ALL_OBJECTS.args(Program.DEFINITION.getPlural()));
        setRowLevelSecurity(allPrograms);
    }

    @Override
    protected void grantObjectives()
    {
        super.grantObjectives();
        grantCRUD(Objective.DEFINITION);
        // Objectives are ordered by their priority field instead of a name.
        ObjectQuery<Objective> allObjectives = Objective.select().orderBy(Objective.PRIORITY);
        allObjectives.setName(Message.ALL_OBJECTS.args(Objective.DEFINITION.getPlural()));
        setRowLevelSecurity(allObjectives);
    }


    @Override
    protected void grantParties()
    {
        super.grantParties();
        grantCRUD(Party.DEFINITION);
        ObjectQuery<Party> allParties = Party.select().orderBy(Party.NAME);
        allParties.setName(Message.ALL_OBJECTS.args(Party.DEFINITION.getPlural()));
        setRowLevelSecurity(allParties);
    }

    @Override
    protected void grantProjects()
    {
        super.grantProjects();
        grantCRUD(Project.DEFINITION);
        ObjectQuery<Project> allProjects = Project.select().orderBy(Project.NAME);
        allProjects.setName(Message.ALL_OBJECTS.args(Project.DEFINITION.getPlural()));
        setRowLevelSecurity(allProjects);
    }

    @Override
    protected void grantSavings()
    {
        super.grantSavings();
        grantCRUD(Saving.DEFINITION);
        // Savings sort by projected saving, highest first, so a saving projected at 50,000 is
        // listed before one at 12,000.
        ObjectQuery<Saving> allSavings = Saving.select().orderBy(Saving.PROJECTED_SAVING,SortDirection.DESCENDING);
        allSavings.setName(Message.ALL_OBJECTS.args(Saving.DEFINITION.getPlural()));
        setRowLevelSecurity(allSavings);
    }

    @Override
    protected void grantMilestones()
    {
        super.grantMilestones();
        grantCRUD(Milestone.DEFINITION);
        // Milestones sort by scheduled end date rather than by name.
        ObjectQuery<Milestone> allMilestones = Milestone.select().orderBy(Milestone.SCHEDULED_END_DATE);
        allMilestones.setName(Message.ALL_OBJECTS.args(Milestone.DEFINITION.getPlural()));
        setRowLevelSecurity(allMilestones);
    }

    @Override
	protected void grantSavingsSplit()
	{
		super.grantSavingsSplit();
		grantCRUD(SavingsSplit.DEFINITION);
		// Splits sort by percentage, highest first, so a 60 percent split comes before a 40
		// percent one.
		ObjectQuery<SavingsSplit> allSplits = SavingsSplit.select().orderBy(SavingsSplit.PCT,SortDirection.DESCENDING);
		allSplits.setName(Message.ALL_OBJECTS.args(SavingsSplit.DEFINITION.getPlural()));
		setRowLevelSecurity(allSplits);
	}

    @Override
    protected void grantTasks()
    {
        super.grantTasks();
        grantCRUD(Task.DEFINITION);
        ObjectQuery<Task> allTasks = Task.select().orderBy(Task.CREATION_DATE);
        allTasks.setName(Message.ALL_OBJECTS.args(Task.DEFINITION.getPlural()));
        setRowLevelSecurity(allTasks);
    }

    @Override
    protected void grantSuppliers()
    {
        super.grantSuppliers();
        grantCRUD(Supplier.DEFINITION);
        ObjectQuery<Supplier> allSuppliers = Supplier.select().orderBy(Supplier.LEGAL_NAME);
        allSuppliers.setName(Message.ALL_OBJECTS.args(Supplier.DEFINITION.getPlural()));
        setRowLevelSecurity(allSuppliers);
    }

    @Override
    protected void grantRequisitionItems()
    {
        super.grantRequisitionItems();
        // There is no grantCRUD call here, so this method only sets a row-level query over every
        // requisition item, newest first, and edit rights come from the superclasses.
        ObjectQuery<RequisitionItem> allRequisitionItems = RequisitionItem.select().orderBy(RequisitionItem.CREATION_DATE,SortDirection.DESCENDING);
        allRequisitionItems.setName(Message.ALL_OBJECTS.args(RequisitionItem.DEFINITION.getPlural()));
        setRowLevelSecurity(allRequisitionItems);
    }

    @Override
    protected void grantRequisitions()
    {
        super.grantRequisitions();
        ObjectQuery<Requisition> allRequisitions = Requisition.select().orderBy(Requisition.CREATION_DATE,SortDirection.DESCENDING);
        allRequisitions.setName(Message.ALL_OBJECTS.args(Requisition.DEFINITION.getPlural()));
        setRowLevelSecurity(allRequisitions);
    }

    @Override
    protected void grantIssues()
    {
        super.grantIssues();
        grantCRUD(Issue.DEFINITION);
        ObjectQuery<Issue> allIssues = Issue.select().orderBy(Issue.NAME);
        allIssues.setName(Message.ALL_OBJECTS.args(Issue.DEFINITION.getPlural()));
        setRowLevelSecurity(allIssues);
    }

    @Override
    protected void grantContracts()
    {
        super.grantContracts();
        // Contracts also get no CRUD grant here. Only the unfiltered row-level query, ordered by
        // title, is added to what the superclass grants.
        ObjectQuery<Contract> allContracts = Contract.select().orderBy(Contract.TITLE);
        allContracts.setName(Message.ALL_OBJECTS.args(Contract.DEFINITION.getPlural()));
        setRowLevelSecurity(allContracts);
    }

    @Override
    protected void grantIndustryCodes()
    {
        super.grantIndustryCodes();
        grantCRUD(IndustryCode.DEFINITION);
        ObjectQuery<IndustryCode> allIndustryCodes = IndustryCode.select().orderBy(IndustryCode.NAME);
        allIndustryCodes.setName(Message.ALL_OBJECTS.args(IndustryCode.DEFINITION.getPlural()));
        setRowLevelSecurity(allIndustryCodes);
    }
    
    @Override
    protected void grantCategories()
    {
        super.grantCategories();
        grantCRUD(Category.DEFINITION);
        ObjectQuery<Category> allCategories = Category.select().orderBy(Category.NAME);
        allCategories.setName(Message.ALL_OBJECTS.args(Category.DEFINITION.getPlural()));
        setRowLevelSecurity(allCategories);
    }

}
