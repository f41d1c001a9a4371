/*
 * Converts a web-service suite application into a map of attribute values keyed by
 * HrBatchProcessor keys and ApplicationUser attribute names, and works out which roles or groups a
 * user holds in a given suite application. setSuiteApplication must be called before
 * convertSuiteApplication, because the conversion reads only the stored _suiteApplication field.
 * getAppSpecificUserGroups merges two sources. The first is groups tied to the application through
 * AdfGroup rows, kept when the user is a dynamic member. The second is groups assigned directly
 * through ApplicationUserGroup rows whose applications value matches the application name, with
 * duplicates skipped.
 */
package com.ibm.emptoris.ssm.service.suiteapplication;

import com.ibm.emptoris.ssm.service.ServiceUtility;
import com.ibm.emptoris.ssm.service.WebServiceProcessor;
import com.ibm.emptoris.ssm.service.v10.type.SuiteApplication;
import com.ibm.emptoris.ssm.service.v10.type.key.DataSourceKey;
import com.ibm.emptoris.ssm.service.v10.type.key.OrganizationKey;
import com.jalvolio.app.mdm.user.HrBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuiteApplicationProcessor extends WebServiceProcessor
{   
    
    public SuiteApplicationProcessor()
    {
        // The persistent suite application definition is fully qualified because the imported
        // SuiteApplication is the web-service type with the same simple name.
        super(com.jalvolio.model.suiteapplication.SuiteApplication.DEFINITION);
    }




    /**
     * Source object for convertSuiteApplication; it stays null until setSuiteApplication is
     * called, and conversion dereferences it without a null check.
     */
    private SuiteApplication _suiteApplication;
    
    @Override
    protected <E extends Persistent> WebServiceFormProcessor<E> getWebServiceFormProcessor()
    {
       return null;
    }
    
    /**
     * Most values are copied as they are. Groups and roles go through
     * ServiceUtility.convertGroups, the organization is reduced to its code, and the supplier key
     * is resolved to a persistent supplier id.
     */
    public HashMap<String, Object> convertSuiteApplication() throws RMException
    {    
    	HashMap<String, Object> updateCollectionValuesByAttributeName = new HashMap();
    	
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationDateFormatKey, _suiteApplication.getDateFormat());
        
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationDefaultWizardModeKey, _suiteApplication.getDefaultWizardMode());
        
        // Linked child organizations are written only for the application named "ESP"; for any
        // other name the key is absent from the map rather than mapped to null.
        if ( "ESP".equals(_suiteApplication.getName()))
        {
        	updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_linkedChildOrgsKey, convertOrganizations(_suiteApplication.getBusinessUnits()));
        }

        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationEnabledKey, _suiteApplication.getEnabled());
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationFirstDayOfTheWeekKey, _suiteApplication.getFirstDayOfTheWeekPref());
        
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationGroupsKey, ServiceUtility.getInstance().convertGroups(_suiteApplication.getGroups()));
       
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationHomepageKey, _suiteApplication.getHomepage());
       
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationLandingPageKey, _suiteApplication.getLandingPage());
        
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationLanguageKey, _suiteApplication.getLanguage());
        
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationKey, _suiteApplication.getName());
       
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationNumberFormatKey, _suiteApplication.getNumberFormat());
       
        // A missing organization maps the organization code attribute to null instead of leaving
        // the key out.
        updateCollectionValuesByAttributeName.put(ApplicationUser.organization().code().getFullName(), _suiteApplication.getOrganization() == null ? null : _suiteApplication.getOrganization().getCode());

        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationVisibilityModulesKey, convertSourcingVisibilityModuleEnum(_suiteApplication.getOrganizationModule()));
         
        updateCollectionValuesByAttributeName.put(HrBatchProcessor.s_applicationRolesKey, ServiceUtility.getInstance().convertGroups(_suiteApplication.getRoles()));
        
        
        // A supplier key that has no data source gets a DataSourceKey built from the application
        // name before it is resolved; this changes the caller's service object in place.
        if ( _suiteApplication.getSupplier() != null && _suiteApplication.getSupplier().getDataSource() == null  )
        {
        	_suiteApplication.getSupplier().setDataSource(new DataSourceKey(_suiteApplication.getName()));
        }
        
        // Only the resolved supplier's id is stored; with no supplier key the id entry is null.
        Long supplier = _suiteApplication.getSupplier() == null ? null : ((Supplier)_suiteApplication.getSupplier().resolve()).getId();
        
        updateCollectionValuesByAttributeName.put(ApplicationUser.supplier().id().getFullName(), supplier);
        
       
        
        return updateCollectionValuesByAttributeName;
    }



	/**
	 * Joins the organization codes with commas and no spaces, so codes A, B and C give "A,B,C"; a
	 * null list gives null and an empty list gives "".
	 */
	private String convertOrganizations(List<OrganizationKey> organizations) 
	{
		if ( organizations == null )
		{
			return null;
		}
		
		StringBuffer buf = new StringBuffer();
		
		for (OrganizationKey org : organizations ) 
		{
			if ( buf.length() > 0 ) 
			{
				buf.append(",");
			}
			buf.append( org.getCode());
		}
		return buf.toString();

	}
    @SuppressWarnings("unchecked")
    public <T extends Group> List<T> getAppSpecificUserGroups(com.jalvolio.model.suiteapplication.SuiteApplication app, Group.GroupType type)
    {
        ApplicationUser user = app.getUser();
        
        List<T> refs = new ArrayList();        
        
        // !!!WARNING!!! KEEP THESE IN ALPHABETICAL ORDER, BY REF!
        AttributeList<String> appRefs = 
        AdfGroup.select(AdfGroup.REF)
            .where(AdfGroup.APPLICATIONS.contains(app.getName()))
            .orderBy(AdfGroup.REF)
            .execute();
            
        for (String appRef : appRefs)
        {
            // A ref starting with "Roles." is a role. With type ROLE, any other ref yields no
            // object and is skipped; with type GROUP, every ref, roles included, is looked up
            // through getGroup.
            boolean isRole = appRef.startsWith("Roles.");
            Object o = null;
            
            if (isRole && Group.GroupType.ROLE.equals(type))
            {
                o = GroupManager.getInstance().getRole(appRef);
            }
            else if (Group.GroupType.GROUP.equals(type))
            {
                o = GroupManager.getInstance().getGroup(appRef);
            }
            
            if (o != null)
            {
                // The enabled flag is saved, forced to true for the membership check and restored
                // afterwards, so the caller's application object ends up unchanged.
                boolean appEnabled = app.isEnabled();
                // the calculation below won't work if the app is disabled, but obviously
                // if the app is disabled, then the user has none of it's groups.
                app.setEnabled(true);
                if (((Group)o).isDynamicMember(user))
                {
                    if (isRole && Group.GroupType.ROLE.equals(type))
                    {
                        refs.add((T)o);
                    }
                    else if (Group.GroupType.GROUP.equals(type))
                    {
                        refs.add((T)o);
                    }
                }    
                
                app.setEnabled(appEnabled);
            }
        }
        
        // !!!WARNING!!! KEEP THESE IN ALPHABETICAL ORDER, BY REF!
        ObjectList<ApplicationUserGroup> appUserGroups = 
        ApplicationUserGroup.select()
            .where(ApplicationUserGroup.USER.isEqualTo(user))
            .orderBy(ApplicationUserGroup.GROUP_REF)
            .execute();
            
        // Second pass over direct user assignments, ordered by group ref, using the same
        // role/group lookup rule as the first pass.
        for (ApplicationUserGroup appUserGroup : appUserGroups)
        {
            String ref = appUserGroup.getGroupRef();
            boolean isRole = ref.startsWith("Roles.");
            Object o = null;
            
            if (isRole && Group.GroupType.ROLE.equals(type))
            {
                o = GroupManager.getInstance().getRole(ref);
            }
            else if (Group.GroupType.GROUP.equals(type))
            {
                o = GroupManager.getInstance().getGroup(ref);
            }
            
            if (o != null)
            {
                // Requires the group's applications value to equal the application name, and
                // refs.contains keeps a group found in the first pass from being added twice.
                if (((Group)o).getApplications() != null && ((Group)o).getApplications().equals(app.getName()) )  
                {
                    if (isRole)
                    {
                        if (!refs.contains(o))
                        {
                            refs.add((T)o);
                        }
                    }   
                    else
                    {
                        if (!refs.contains(o))
                        {
                            refs.add((T)o);
                        }
                    }
                }
            }
        }
        
        // Order is the dynamic members sorted by ref, followed by the new direct assignments
        // sorted by ref.
        return refs;
    }

    public SuiteApplication getSuiteApplication()
    {
        return _suiteApplication;
    }

    public void setSuiteApplication(SuiteApplication suiteApplication)
    {
        this._suiteApplication = suiteApplication;
    }

   
}
