package com.jalvolio.app.mdm.user;

import com.jalvolio.app.user.AssociatedGroupsTab;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.form.control.AddRemoveControl;

import java.util.List;

/**
 * The Associated Roles tab.
 */
public class GatewayAssociatedGroupsTab extends AssociatedGroupsTab
{
	public GatewayAssociatedGroupsTab(Group.GroupType type)
	{
		super(type);
	}

	@SuppressWarnings("unchecked")
	protected List<String> getSelectedGroupRefs(AddRemoveControl control, Group.GroupType type)
	{
		List<String> groupRefs = super.getSelectedGroupRefs(control, type);
		
		//control does not save roles that do not have site acccess for the current gateway.
		//add these back
		ApplicationUser user = (ApplicationUser) getObject();
		for(String groupRef : user.getGroupAndRoleRefs(true))
		{
			Group group = GroupManager.getInstance().getGroupOrRole(groupRef);
			
			//this is a site-specific group or role - return it
			if(group != null && group.getType() == type)
			{
				// Only groups with a non-null applications value are added back. A null
				// value is left to the control.
				if(group.getApplications()!=null)
				{
					groupRefs.add(groupRef);
				}
			}
		}
		return groupRefs;
	}
	
	protected void saveChanges(Persistent object, AddRemoveControl control) throws ValidationException, PersistenceException
	{
		super.saveChanges(object, control);
		
		// Only group changes trigger a user sync. Role changes are saved without one.
		if(_type == Group.GroupType.GROUP)
		{
			ApplicationUser user = (ApplicationUser) object;
			user.sync();
		}
	}
	
	protected ObjectList<AdfGroup> getRelatedData(Persistent object)
	{
		ObjectList<AdfGroup> groups = super.getRelatedData(object);
		
		// Only groups whose applications value is null are listed. Any non-null value, even an
		// empty one, is filtered out.
		ObjectList<AdfGroup> genericGroupsRoles = new DefaultObjectList();
		
		for(AdfGroup adfGroup : groups)
		{
			if(adfGroup.getApplications()==null)
			{
				genericGroupsRoles.add(adfGroup);
			}
		}
		
		return genericGroupsRoles;
	}
	
	protected boolean isEditAllowed(Persistent object)
	{
		boolean isEditAllowed = super.isEditAllowed(object);
		ApplicationUser user = (ApplicationUser) object;
		
		// This tab and everything will be converted to be read 
		// only for the ecm.system user
		if (user.isEcmSystemUser())
		{
			isEditAllowed = false;
		}
		return isEditAllowed;
	}

}
