/*
 * Defines a base role for users who raise requests. It gives them create, read and update on their
 * own requests and read access to contracts, sourcing events and master suppliers. It also grants
 * program-management reports and the request management module. The name constructor marks the
 * group as non-external, grants role visibility and business process reads, then calls five
 * protected grant methods in turn. Subclass overrides of those methods run inside this
 * constructor, before the subclass's own field initializers.
 */
package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.gateway.role.AdministratorRole;
import com.jalvolio.app.gateway.role.InternalUserAdministratorRole;
import com.jalvolio.app.mdm.request.RequestSubModule;
import com.jalvolio.app.mdm.request.action.LinkContractToRequestAction;
import com.jalvolio.app.mdm.request.action.LinkSourcingEventToRequestAction;
import com.jalvolio.app.module.ClarityModule;
import com.jalvolio.app.module.RequestManagementModule;
import com.jalvolio.app.pm.supplier.AddSuppliersToRequestAction;
import com.jalvolio.app.pm.supplier.RemoveSuppliersFromRequestAction;
import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.Report;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.report.ReportDefinition;
import com.jalvolio.report.ReportManager;
import com.jalvolio.security.Role;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.SelectOption;
import com.jalvolio.ui.module.Folder;

/**
 * This is the safe level privileges for a request originator.
 * 
 */
public class RequestOriginatorRole extends Role {
    
    /**
     * Creates a new instance of this role with the default name.
     */
    public RequestOriginatorRole() {
        // The no-argument form only supplies the default name; every grant happens in the named
        // constructor.
        this("Request Originator");
    }
    
    /**
     * Creates a new instance of this role with a specific name.  
     * 
     * @param name represents the role name.
     */
    public RequestOriginatorRole(String name) {
        super(name);
        // "N" marks this as a non-supplier-portal group, according to initGroup's own Javadoc.
        initGroup("N");
        
        // grant access to view and grant the administrator roles
        grantView(InternalUserAdministratorRole.class);
        grantGrant(InternalUserAdministratorRole.class);
        
        grantView(AdministratorRole.class);
        grantGrant(AdministratorRole.class);
        
        // Business processes are read-only for this role.
        grantRead(BusinessProcess.DEFINITION);
        
        // Each grant method adds its own permissions, row-level query and actions, so one area can
        // be changed by overriding just that method.
        grantRequests();
        grantReports();
        grantContracts();
        grantSourcingEvents();
        grantSuppliers();
        
        RequestManagementModule rmm = new RequestManagementModule();
        // The module instance passed here is also the parent of the default request sub-module on
        // the next line.
        grantModule(rmm, true);
        setDefaultSubModule(new RequestSubModule(rmm));
        setDefaultApplications("PGM");
    }
    
    /**
     * Initialize this group to external as needed.
     * 
     * @param external is "Y" if this is a supplier portal group, otherwise "N".
     */
    private void initGroup(String external) {
        // Every group built here is flagged as a base group, and the EXTERNAL custom value records
        // the given flag unchanged.
        setBase(true);
        setCustomValue("EXTERNAL", external);
    }
    
    /**
     * Grant standard request permissions.
     */
    protected void grantRequests() {
        // Create, read and update are granted but not delete.
        grantCreateReadUpdate(Request.DEFINITION);
        
        // restrict requests to those created by or assigned to the user
        ObjectQuery<Request> allRequests  = Request.select()
            .where(Request.CREATED_BY.isEqualTo(RuntimeParameter.USER)
                .or(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER)))
            .orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
        // Rows pass only if the current user created them or is assigned to them, newest first.
        allRequests.setName(MessagePGM.MY_REQUESTS);
        setRowLevelSecurity(allRequests);
        
        // create additional base queries for all request statuses
        SelectControl statusCtrl = (SelectControl) Request.STATUS.createControl(ControlType.SELECT);
        // One base query is added per status option. For example, a control with three
        // SelectOption entries yields three queries, each filtering on one code and titled with
        // its display text. Options of any other type are skipped.
        int numOptions = statusCtrl.getOptionCount();
        for (int i = 0; i < numOptions; i++) {
            Object option = statusCtrl.getOption(i);
            if (option instanceof SelectOption) {
                // The code drives the filter and the display message becomes the query name; the
                // status queries filter on status only.
                Object code = ((SelectOption) option).getCode();
                Message display = ((SelectOption) option).getDisplay();
                
                ObjectQuery<Request> statusQuery = Request.select()
                    .where(Request.STATUS.isEqualTo(code))
                    .orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
                statusQuery.setName(display);
                addBaseQuery(statusQuery);
            }
        }
        
        // These actions link contracts and sourcing events to requests and add or remove suppliers
        // on them.
        grantDataAction(new LinkContractToRequestAction());
        grantDataAction(new LinkSourcingEventToRequestAction());
        grantDataAction(new AddSuppliersToRequestAction());
        grantDataAction(new RemoveSuppliersFromRequestAction());
    }
    
    /**
     * Grant access to reports.
     */
    protected void grantReports() {
    	// Report objects are only readable; which reports appear depends on the grantReport loop
    	// below.
    	grantModule(new ClarityModule());
        grantRead(Report.DEFINITION);
        
        // Only base reports in a folder whose untranslated name equals "program management",
        // ignoring case, are granted; reports without a folder are skipped.
        for (ReportDefinition report : ReportManager.getInstance().getBaseReports()) {
            Folder folder = report.getFolder();
            if ((folder != null) && folder.getName().getUnTranslatedText().equalsIgnoreCase("program management")) {
                grantReport(report);
            }
        }
    }
    
    /**
     * Grant access to contracts.
     */
    protected void grantContracts() {
        // Contracts are read-only; the row-level query admits all of them, sorted by title.
        grantRead(Contract.DEFINITION);
        
        ObjectQuery<Contract> allContracts = Contract.select().orderBy(Contract.TITLE);
        allContracts.setName(Message.ALL_OBJECTS.args(Contract.DEFINITION.getPlural()));
        setRowLevelSecurity(allContracts);
    }
    
    /**
     * Grant access to sourcing events.
     */
    protected void grantSourcingEvents() {
        // Sourcing events are read-only; the row-level query admits all of them, sorted by name.
        grantRead(SourcingEvent.DEFINITION);
        
        ObjectQuery<SourcingEvent> allEvents = SourcingEvent.select().orderBy(SourcingEvent.NAME);
        allEvents.setName(Message.ALL_OBJECTS.args(SourcingEvent.DEFINITION.getPlural()));
        setRowLevelSecurity(allEvents);
    }
    
    /**
     * Grant access to suppliers.
     */
    protected void grantSuppliers() {
        grantRead(Supplier.DEFINITION);
        
        // Only suppliers whose data source is named "Master" pass row-level security, sorted by
        // legal name.
        ObjectQuery<Supplier> allSuppliers = Supplier.select()
            .where(Supplier.dataSource().name().isEqualTo("Master"))
            .orderBy(Supplier.LEGAL_NAME);
        allSuppliers.setName(Message.ALL_OBJECTS.args(Supplier.DEFINITION.getPlural()));
        setRowLevelSecurity(allSuppliers);
    }
}
