/*
 * Builds a standalone role for people who raise requests. The role can view and grant two
 * administrator roles, read business processes, create, read and update requests, and read the
 * base reports filed in the program management folder. Row-level security limits requests to those
 * the current user created. Extra base queries are generated from the status field's select
 * options. The constructor calls grantRequests and grantReports before it grants the request
 * management module and sets the request sub module as the default.
 */
package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.gateway.role.AdministratorRole;
import com.jalvolio.app.gateway.role.InternalUserAdministratorRole;
import com.jalvolio.app.mdm.request.RequestSubModule;
import com.jalvolio.app.module.ClarityModule;
import com.jalvolio.app.module.RequestManagementModule;
import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.Report;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.report.ReportDefinition;
import com.jalvolio.report.ReportManager;
import com.jalvolio.security.Role;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.SelectOption;
import com.jalvolio.ui.module.Folder;

public class RequestOriginatorRole extends Role
{

    public RequestOriginatorRole()
    {
        super("Request Originator");
        grantView(InternalUserAdministratorRole.class);
        grantGrant(InternalUserAdministratorRole.class);
        grantView(AdministratorRole.class);
        grantGrant(AdministratorRole.class);
        grantRead(BusinessProcess.DEFINITION);
        grantRequests();
        grantReports();
        RequestManagementModule rmm = new RequestManagementModule();
        grantModule(rmm,true);
        setDefaultSubModule(new RequestSubModule(rmm));
        setDefaultApplications("PGM");
    }

    private void grantRequests()
    {
        grantCreateReadUpdate(Request.DEFINITION);
        ObjectQuery<Request> allRequests = Request.select().where(Request.CREATED_BY.isEqualTo(RuntimeParameter.USER)).orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
        allRequests.setName(MessageVSM.MY_OBJECTS.args(Request.DEFINITION.getPlural()));
        setRowLevelSecurity(allRequests);
        // One base query per request status option
        SelectControl statusCtrl = (SelectControl) Request.STATUS.createControl(ControlType.SELECT);
        int numOptions = statusCtrl.getOptionCount();
        for (int i=0; i<numOptions; i++)
        {
        	Object option = statusCtrl.getOption(i);	
        	if (option instanceof SelectOption)
        	{
	        	Object code = ((SelectOption)option).getCode();
	        	Message display = ((SelectOption)option).getDisplay();
	        	// This query filters only on status. The creator condition lives in the row-level
	        	// query set above.
	        	ObjectQuery<Request> statusQuery = Request.select().where(Request.STATUS.isEqualTo(code)).orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
	    		statusQuery.setName(display);
	    		addBaseQuery(statusQuery);
        	}
        }
    }

    protected void grantReports()
    {
    	grantModule(new ClarityModule());
        grantRead(Report.DEFINITION);

        for (ReportDefinition report : ReportManager.getInstance().getBaseReports())
        {
            Folder folder = report.getFolder();
            // Null folders are skipped before the name check. The name is compared untranslated
            // and ignoring case, so a folder named "Program Management" matches but "Program
            // Management Archive" does not.
            if (folder != null && folder.getName().getUnTranslatedText().equalsIgnoreCase("program management"))
            {
                grantReport(report);
            }
        }
    }
}
