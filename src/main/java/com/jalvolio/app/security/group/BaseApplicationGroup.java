/*
 * Sets up groups tied to one suite application. initGroup marks the group as base and stores the
 * application, a new UUID and the descriptive values as custom values. It also gives administrator
 * roles view and grant rights. isViewable hides the group unless its application is installed, and
 * only then defers to the parent check.
 */
package com.jalvolio.app.security.group;

import com.jalvolio.app.gateway.role.AdministratorRole;
import com.jalvolio.app.gateway.role.InternalUserAdministratorRole;
import com.jalvolio.app.gateway.role.SystemAdministratorRole;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.security.Group;
import com.jalvolio.util.UuidUtil;

import java.util.List;

public class BaseApplicationGroup extends Group
{
	private boolean isSystemGroup = false;

	public BaseApplicationGroup( String name, 
									 String description ,
									 String external , 
									 String remoteId ,
									 String applications,
									 boolean isSystemGroup)
	{
		super( name );
		// Must be set before initGroup runs, because initGroup reads isSystemGroup() to decide
		// whether internal user administrators may grant the group.
		this.isSystemGroup = isSystemGroup;
		initGroup( description , external , remoteId, applications );
	}
	
	/**
	 * Leaves isSystemGroup false, so internal user administrators can both view and grant the
	 * group.
	 */
	public BaseApplicationGroup( String name, 
			 String description ,
			 String external , 
			 String remoteId ,
			 String applications)
	{
		super( name );
		initGroup( description , external , remoteId, applications );
	}
	
	private void initGroup( String description , String external , String remoteId , String applications)
	{
		this.setBase( true );
		this.setApplications(applications);
		
		// A new UUID is generated each time a group object is built.
		this.setCustomValue( "UUID" , UuidUtil.newUuid() );
		this.setCustomValue( "DESCRIPTION" , description );
		this.setCustomValue( "EXTERNAL" , external );
		this.setCustomValue( "REMOTE_ID" , remoteId );
		
		this.grantView(AdministratorRole.class);
		this.grantView(SystemAdministratorRole.class);
		
		this.grantGrant(AdministratorRole.class);
		this.grantGrant(SystemAdministratorRole.class);
		
		// system groups may be viewed but not granted by internal user administrators
		this.grantView(InternalUserAdministratorRole.class);
		if(!this.isSystemGroup()){
			this.grantGrant(InternalUserAdministratorRole.class);
		}
	}	
	/**
	 * check if the application is installed as a suite app,
	 * if installed, check View Permission 
	 * for current User 
	 * 
	 * 
	 * @return boolean indicating if Group is Viewable
	 */
	@Override
	public boolean isViewable()
	{		
		//
		// Check SuiteApplicationProperty
		//
		String app = this.getApplications();
		boolean isAssociatedAppInstalled = false;
		List<SuiteApplicationDefinition> installedProducts = SuiteApplicationsProperty.getInstance().getInstalledApps();
		// Names are compared exactly with equals. If the applications value matches no installed
		// name, or the installed list is empty, the method returns false before the parent check
		// runs.
		for(SuiteApplicationDefinition suiteApp: installedProducts){
			if(suiteApp.getName().equals(app)){
				isAssociatedAppInstalled = true;
				break;
			} // if
		} // for
		if(!isAssociatedAppInstalled){
			return false;
		} // if
		
		return super.isViewable();
	} // isViewable

	/**
	 * @return the isSystemGroup
	 */
	public boolean isSystemGroup() {
		return isSystemGroup;
	}
	/**
	 * @param isSystemGroup the isSystemGroup to set
	 */
	protected void setSystemGroup(boolean isSystemGroup) {
		this.isSystemGroup = isSystemGroup;
	}

}
