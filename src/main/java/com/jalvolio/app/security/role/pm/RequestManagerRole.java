/*
 * Gives a request manager the request management module, with requests as the default sub module.
 * The role can see every request and gets saved queries for sorting requests by assignment and
 * status, plus the assign and close request actions. All of these queries list the newest requests
 * first, by creation date.
 */
package com.jalvolio.app.security.role.pm;

import com.jalvolio.app.mdm.request.RequestSubModule;
import com.jalvolio.app.mdm.request.action.AssignRequestAction;
import com.jalvolio.app.mdm.request.action.CloseRequestAction;
import com.jalvolio.app.module.RequestManagementModule;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.RuntimeParameter;

public class RequestManagerRole extends ProjectManagementBaseRole
{

    public RequestManagerRole()
    {
        this("Request Manager");
    }

    protected RequestManagerRole(String name)
    {
        super(name);
        RequestManagementModule rmm = new RequestManagementModule();
        grantModule(rmm,true);
        setDefaultSubModule(new RequestSubModule(rmm));
        setDefaultApplications("PGM");
    }

    @Override
    protected void grantRequests()
    {
        super.grantRequests();
        ObjectQuery<Request> allRequests = Request.select().orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
        allRequests.setName(Message.ALL_OBJECTS.args(Request.DEFINITION.getPlural()));
        setRowLevelSecurity(allRequests);
        
		// A request with an assignee and status Submitted appears here, and it drops out as soon
		// as its status changes to any other value.
		ObjectQuery<Request> assignedButNoActivity = Request.select()
		                .where(Request.ASSIGNED_USER.isNotNull().and(Request.STATUS.isEqualTo("Submitted")))
		                .orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
		assignedButNoActivity.setName(MessagePGM.ASSIGNED_BUT_NO_ACTIVITY);
		addBaseQuery(assignedButNoActivity);
        
        // The filter is matched against the runtime user, so each manager sees only requests
        // assigned to them. Closed ones stay in this list but are left out of the active list
        // below.
        ObjectQuery<Request> myRequests = Request.select().where(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER)).orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
        myRequests.setName(MessagePGM.MY_REQUESTS);
        addBaseQuery(myRequests);
        
        ObjectQuery<Request> myActiveRequests = Request.select().where(Request.ASSIGNED_USER.isEqualTo(RuntimeParameter.USER).and(Request.STATUS.isNotEqualTo("Closed"))).orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
        myActiveRequests.setName(MessagePGM.MY_ACTIVE_REQUESTS);
        addBaseQuery(myActiveRequests);
        
        // Unassigned means no assigned user and a status other than Closed. A Submitted request
        // with no assignee therefore appears here and not in the assigned-but-no-activity list.
        ObjectQuery<Request> unassigned = Request.select().where(Request.STATUS.isNotEqualTo("Closed").and(Request.ASSIGNED_USER.isNull())).orderBy(Request.CREATION_DATE, SortDirection.DESCENDING);
        unassigned.setName(Message.UNASSIGNED);
        addBaseQuery(unassigned);
        
        grantDataAction(new AssignRequestAction());
        grantDataAction(new CloseRequestAction());
    }
}
