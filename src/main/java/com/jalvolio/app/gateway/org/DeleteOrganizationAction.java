/*
 * Deletes organizations through the generic hierarchy delete action, limited to records whose
 * RECORD_STATE is not 1. It also offers a check that refuses deletion while any application user
 * references the organizations.
 */
package com.jalvolio.app.gateway.org;

import com.jalvolio.app.hierarchy.DeleteHierarchyAction;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.model.org.Organization;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.util.JDBCUtil;

public class DeleteOrganizationAction extends DeleteHierarchyAction
{
	public DeleteOrganizationAction()
	{
		super(Organization.DEFINITION);
		
		this.setBaseRule(Organization.RECORD_STATE.isNotEqualTo(1));
	}
	
	public static boolean canDelete(String orgIds)
	{
		// orgIds is inserted as-is into the IN list, so it must already be a comma-separated list
		// of ids. Any positive count shows an error dialog and returns false.
		String sql = "select count(hierarchy_id) from application_user where hierarchy_id in (" + orgIds + ") ";
		ResultSet rs = JDBCUtil.executeQuery(sql);
		
		int countUsers = rs.getRow(0).getInt(0);
		if (countUsers > 0)
		{
			new MessageDialog(Message.ERROR, MessageVSM.CANT_DELETE_ORGANIZATIONS_WITH_ACTIVE_DELETED_USERS, Buttons.OK).setVisible(true);
			return false;
		}
		
		return true;
	}
}
