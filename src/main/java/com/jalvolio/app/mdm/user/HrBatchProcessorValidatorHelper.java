/*
 * Validates and normalizes one row of an HR batch user upload, working on the lookup and update
 * maps the caller passes in, keyed by HrBatchProcessor constants. Validators add Message errors to
 * a list the caller owns instead of throwing. They also rewrite map entries in place, for example
 * replacing a supplier identifier with the Supplier object or a landing application display name
 * with its internal name. Supplier, organization and manager lookups turn text identifiers into
 * records and accept a match only when exactly one record is found. The only state is a shared
 * instance and a static status table that is filled once and only read afterwards, so nothing
 * carries over between rows.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.ApplicationUserStatusEnum;
import com.jalvolio.model.mdm.ApplicationUserTypeEnum;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.AppScope;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.StringUtil;
import com.jalvolio.util.UuidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HrBatchProcessorValidatorHelper 
{
	/**
	 * Created eagerly and returned by getInstance; the class keeps no per-row data, so one
	 * instance can serve every caller.
	 */
	private static HrBatchProcessorValidatorHelper validatorHelper = new HrBatchProcessorValidatorHelper();
	
	/**
	 * Keys are lower-case status words from the upload file; lookups lowercase their input first,
	 * so "Active", "ACTIVE" and "active" all resolve to Active.
	 */
	private static final Map<String, ApplicationUserStatusEnum> s_userStatusMap = 
		new HashMap<String, ApplicationUserStatusEnum>();
	static 
	{
		s_userStatusMap.put("active", ApplicationUserStatusEnum.Active);
		s_userStatusMap.put("none", ApplicationUserStatusEnum.None);
		s_userStatusMap.put("inactive", ApplicationUserStatusEnum.Inactive);	
		s_userStatusMap.put("suspended", ApplicationUserStatusEnum.Suspended);	
	}
	//Singleton Validator Helper
    public static HrBatchProcessorValidatorHelper getInstance()
    {
        return validatorHelper;
    }
    
    public void validateExternalUser(Object supplierIdentifierValue, Attribute supplierAttribute, ApplicationUser user, 
    												List<Message> errors, Map<String, Object> updateMap, boolean isCreate)
    {
    	// Linked child organizations and categories are dropped for external users before any
    	// check, so they never reach the update even when the row passes.
    	updateMap.remove(HrBatchProcessor.s_linkedChildOrgsKey);
		updateMap.remove(HrBatchProcessor.s_linkedCategoriesKey);
		
    	Supplier supplier = null;
    	String supplierIdentifier = (supplierIdentifierValue == null) ? null : String.valueOf(supplierIdentifierValue);
    	// A supplier is required only when creating; on update a blank identifier adds no error
    	// and puts no supplier into the map.
    	if (StringUtil.isEmptyString(supplierIdentifier))
		{
			if (isCreate)
			{
				errors.add(MessageVSM.OBJECT_REQUIRED_FOR_OBJECT.args(
						MessageVSM.SUPPLIER, MessageVSM.EXTERNAL_USERS_AND_CONTACTS));
			}
		}
		else
		{
			supplier = getSupplier(supplierIdentifier, supplierAttribute, false);
			if (supplier == null)
			{
				errors.add(Message.NO_RELATED_OBJECTS_FOUND.args(Supplier.DEFINITION.getName(), supplierIdentifier));
			}	
			else
			{
				Long supplierId = supplier.getId();
				// A resolved supplier that differs from the one already on an existing user is
				// rejected and left out of the map; a new user (null) or a user with no supplier
				// accepts any supplier. Example: the user has supplier 10 and the row names 12, so
				// an error is added.
				if (supplierId != null && user != null && user.getSupplier() != null && !ObjectUtil.equals(supplierId, user.getSupplier().getId()))
				{
					errors.add(MessageVSM.OBJECT_CANNOT_BE_MODIFIED.args(ApplicationUser.SUPPLIER.getName()));
				}
				else
				{
					updateMap.put(HrBatchProcessor.s_supplierKey, supplier);
				}
			}
		}
		
		// Activation means "Y" or "true" in any case, or a status word that maps to Active;
		// activation is refused when the resolved supplier is discontinued.
		Object activateFlagValue = updateMap.get(HrBatchProcessor.s_uploadStatusKey);
		if (activateFlagValue != null && (isTrue(activateFlagValue.toString())
				|| s_userStatusMap.get(activateFlagValue.toString().toLowerCase()) == ApplicationUserStatusEnum.Active)
				&& supplier != null && supplier.isDiscontinued())
			errors.add(MessageVSM.CANNOT_ACTIVATE_EXTERNAL_USER_OR_CONTACT_FOR_DISCONTINUED_SUPPLIER);
    }
    
    public void validateLandingApplicationForUser(String userName, boolean isCreate, List<Message> errors, 
    											Map<String, Object> updateMap, Set<SuiteApplication>userApplications)
    {
    	// A missing username adds an error but does not stop the landing application check, so one
    	// row can report both problems.
    	if (StringUtil.isEmptyString(userName))
		{
			errors.add(MessageVSM.OBJECT_REQUIRED_FOR_OBJECT.args(Message.USERNAME, Message.USERS));
		}
		
		String landingApplication = (String) updateMap.get(HrBatchProcessor.s_landingApplicationKey);
		if (!StringUtil.isEmptyString(landingApplication))
		{
			// On success the entry is overwritten with the internal application name, so a display
			// name typed in the file is stored as that name.
			String landApp = getLandingApplication(isCreate, userApplications, landingApplication);
			if (landApp == null)
				errors.add(MessageVSM.INVALID_LANDING_APPLICATION.args(landingApplication));
			else
				updateMap.put(HrBatchProcessor.s_landingApplicationKey, landApp);
		}	
    }
    
    public void validateManager(ApplicationUser user, List<Message> errors, 
    					Map<String, Object> updateMap, String managerKey, Attribute managerAttribute)
    {
    	// The raw manager column is always removed; only a resolved user is written back, under
    	// the manager attribute's full name.
    	Object managerValue = updateMap.remove(managerKey);
		String manager = (managerValue == null) ? null : String.valueOf(managerValue);
		
		com.jalvolio.model.ApplicationUser managerUser = this.getApplicationUserOrContact(manager, managerAttribute);
		if (managerUser != null && ObjectUtil.equals(managerUser, user))
		{
			errors.add(MessageVSM.USER_CANT_BE_A_MANAGER_OF_THEMSELVES);
		}
		
		if (managerUser != null)
		{
			updateMap.put(ApplicationUser.manager().getFullName(), managerUser);
		}
		else if (!StringUtil.isEmptyString(manager))
		{
			// The message text reads as "<attribute name> = <value>", for example "<attribute
			// name> = jdoe".
			StringBuffer msg = new StringBuffer();
			msg.append(managerAttribute.getName());
			msg.append(" = ");
			msg.append(manager);
			
			errors.add(Message.NO_RELATED_OBJECTS_FOUND.args(Message.USER, msg.toString()));
		}
    }
    
	/**
	 * Returns the user only when exactly one matches the attribute ignoring case; zero or several
	 * matches give null, so an ambiguous manager is reported as not found.
	 */
	private com.jalvolio.model.ApplicationUser getApplicationUserOrContact(String name, Attribute attribute)
    {
    	com.jalvolio.model.ApplicationUser user = null;
		ObjectList<com.jalvolio.model.ApplicationUser> users = ApplicationUser.select().where(
				attribute.isEqualToIgnoreCase(name)).execute(); 
		if (users.size() == 1)
			user = users.get(0);
		return user;		       
    }
    /**For Contact
     * - if username given is not a uuid, then it means we are not dealing with
     * 	 an actual User and we don't have to check if a user already exists with 
     * 	 the same username
     */
    public void validateContactUser(HrBatchProcessor processor,String userName,String userType,Map<String, Object> lookupMap, Map<String, Object> updateMap)
    {
        // Removing the username from both maps keeps a non-UUID value out of the lookup and out of
        // the update.
        if (!UuidUtil.isUuidString(userName))
        {	
            lookupMap.remove(HrBatchProcessor.s_usernameKey);
            updateMap.remove(HrBatchProcessor.s_usernameKey);
        }		
        
        //remove User only columns for contact
        this.removeUserOnlyColumns(updateMap);
        
    	//If the user type in upload file is Contact,
        //then the flags for internal/external contact will be determined by the organization and supplier populated in file
        if (ApplicationUserTypeEnum.Contact.getTypeDescription().equalsIgnoreCase(userType))
        {
        	updateMap.remove(processor.i_organizationKey);
        	updateMap.remove(processor.i_supplierKey);
        }   
        
        Object activateFlagValue = updateMap.get(HrBatchProcessor.s_uploadStatusKey);
        Supplier supplier = (Supplier) updateMap.get(HrBatchProcessor.s_supplierKey);
        // An external contact of a discontinued supplier with no status in the file gets "N", a
        // value isFalse accepts; a status given explicitly is left as it is.
        if (this.isExternal(userType) && supplier != null 
        		&& supplier.isDiscontinued() && activateFlagValue == null)
        {
        	updateMap.put(HrBatchProcessor.s_uploadStatusKey, "N");
        }
    }
    
    public void validateInternalUser(Object organizationIdentifierValue, Attribute organizationAttribute, 
    												ApplicationUser user, List<Message> errors, 
    												Map<String, Object> updateMap, boolean isCreate)
    {
    	String organizationIdentifier = (organizationIdentifierValue == null) ? null 
    						: String.valueOf(organizationIdentifierValue);
    	Organization organization=null; 
    	// The organization is optional here: a blank identifier adds no error and leaves the map
    	// unchanged.
    	if (!StringUtil.isEmptyString(organizationIdentifier))
    	{
    		organization = getOrganization(organizationIdentifier, organizationAttribute, false);
			
			if (organization == null)
			{
				errors.add(Message.NO_RELATED_OBJECTS_FOUND.args(Organization.DEFINITION.getName(), organizationIdentifier));
			}
			else
			{
				//force replace the value in updateMap with the organization id
				updateMap.put(HrBatchProcessor.s_organizationIdKey, String.valueOf(organization.getId()));
			}
    	}
		       
    }
    /**
     * Joins with commas and no trailing comma: ["A","B","C"] gives "A,B,C", a single element is
     * returned as it is, and an empty list gives "".
     */
    public String obtainStringFromArray(List <String>RoleGroupArray)
    {
        String roleGroupList = "";
        if(RoleGroupArray.size() == 1)
            roleGroupList = RoleGroupArray.get(0);
        else
        {
            for(int index = 0; index < RoleGroupArray.size(); index ++)
            {
                if((index + 1) == RoleGroupArray.size())
                    roleGroupList = roleGroupList + RoleGroupArray.get(index);
                else
                    roleGroupList = roleGroupList + RoleGroupArray.get(index)+ ",";
            }
        }
        return roleGroupList;
    }
	/**
	 * Case-insensitive; null or any other text gives false, since equalsIgnoreCase(null) is false.
	 */
	public boolean isTrue(String value)
	{
		return "Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
	}
	
	public boolean isFalse(String value)
	{
		return "N".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
	}
	
	/**
	 * Accepts a status word from the table or Y/N/true/false, in any case: "Suspended" gives true,
	 * "yes" gives false. A null argument throws NullPointerException from toLowerCase, so callers
	 * must pass text.
	 */
	public boolean validateActivateFlag(String activateFlag)
	{
		
		boolean bValue = (s_userStatusMap.get(activateFlag.toLowerCase()) != null) ? true : false;
		if(!bValue)
			bValue = isTrue(activateFlag) || isFalse(activateFlag);
		
		return bValue;
	}
	
	private void removeUserOnlyColumns(Map<String, Object> updateMap)
    {
    	// Keys that are absent are ignored by Map.remove, so the same map can be cleaned more than
    	// once.
    	for (String key : HrBatchProcessor.s_userOnlyColumns)
    	{
    		updateMap.remove(key);
    	}	
    }
	
	private String getLandingApplication(boolean isCreate, Set<SuiteApplication> userApplications, String landingApplication)
	{
		String landApp = null;
		
		// "VSM" (exact) or the suite's display name (any case) always resolves to "VSM", without
		// checking installed or assigned applications.
		if ("VSM".equals(landingApplication) 
				|| MessageVSM.VIRTUAL_SUPPLIER_MASTER.equalsIgnoreCase(landingApplication))
		{
			landApp = "VSM";
		}
		else if (isCreate)
		{
			// On create, every installed application is a candidate: the internal name must match
			// exactly, the display name in any case, and the first match wins.
			List<SuiteApplicationDefinition> userAppDefinition = SuiteApplicationsProperty.getInstance().getInstalledApps();
			for (SuiteApplicationDefinition suiteApp : userAppDefinition)
			{
				if (suiteApp.getName().equals(landingApplication) 
						|| suiteApp.getDisplayName().equalsIgnoreCase(landingApplication))
				{
					landApp = suiteApp.getName();
					break;
				}
			}
		}
		else	
		{
			
			// On update, only the user's own applications are candidates; userApplications must
			// not be null here, or the ArrayList constructor throws.
			List<SuiteApplication> applications = new ArrayList<SuiteApplication>(userApplications);
			for (SuiteApplication suiteApp : applications)
			{
				if (suiteApp.getName().equals(landingApplication) 
						|| suiteApp.toDisplay().equalsIgnoreCase(landingApplication))
				{
					landApp = suiteApp.getName();
					break;
				}
			}
		}	
		
		return landApp;
	}
	
	/**
	 * supplierIdentifier - could be in the form DataSourceName|SuppKey
	 * 
	 * Logic:
	 * - suppliers are compared ignoring case
	 * - a numeric identifier is first looked up as the supplier id, ignoring the supplierAttribute
	 * - for User imports from Master (meaning isForApplication=false), we also support the form DataSourceName|SuppKey
	 */
	public Supplier getSupplier(String supplierIdentifier, Attribute supplierAttribute, boolean isForApplication)
	{
		if (supplierIdentifier == null)
			return null;
		
		//In default uploading of application user, 
		//if no supplierAttribute is specified in batch upload definition, 
		//'Supplier.COMPANY_NAME' will be used to get the supplier object by default
		if (supplierAttribute == null)
		{
			supplierAttribute = Supplier.COMPANY_NAME;
		}
		
		Supplier supplier = null;
		
		ObjectList<Supplier> suppliers = null;
		
		if (isForApplication)
		{
			int pipeOffset = supplierIdentifier.indexOf('|');
			// The offset must be greater than 0, so a data source name is present: "DS|1001"
			// splits into "DS" and "1001", while "|1001" is not split and yields null.
			if (pipeOffset > 0)
			{
				String dataSourceName = supplierIdentifier.substring(0, pipeOffset);
				String supplierIdent = supplierIdentifier.substring(pipeOffset+1);
				
				// The part after the pipe is tried as an id first, regardless of data source; only
				// if that fails is an internal data source with that name searched by attribute.
				supplier = findSupplierById(supplierIdent);
				
				if (supplier == null)
				{
					ObjectQuery<Supplier> query = Supplier.select().where(
							Supplier.dataSource().isInternal().isTrue().and(
							Supplier.dataSource().name().isEqualTo(dataSourceName).and(
							supplierAttribute.isEqualToIgnoreCase(supplierIdent))));
					
					customizeLookupQuery(query);
					
					suppliers = query.execute();
					
					if (suppliers.size() == 1)
						supplier = suppliers.get(0);
				}
			}	
						
		}
		else
		{	
			// The lookup order for a plain identifier is id, then attribute match among suppliers
			// of the data source named "Master", then the pipe form. With the default attribute,
			// "Acme" matches a Master supplier whose company name is "acme" in any case.
			supplier = findSupplierById(supplierIdentifier);
			if (supplier == null)
			{
				ObjectQuery<Supplier> query = Supplier.select().where(
						Supplier.dataSource().name().isEqualTo("Master").and(
						supplierAttribute.isEqualToIgnoreCase(supplierIdentifier)));
				
				customizeLookupQuery(query);
				
				suppliers = query.execute();

				if (suppliers.size() == 1)
					supplier = suppliers.get(0);
			}
			
				
			if (supplier == null)
			{
				int pipeOffset = supplierIdentifier.indexOf('|');
				if (pipeOffset > 0)
				{
					String dataSourceName = supplierIdentifier.substring(0, pipeOffset);
					String supplierIdent = supplierIdentifier.substring(pipeOffset+1);
					
					supplier = findSupplierById(supplierIdent);
					// A supplier found by id in the pipe form is replaced by its master record
					// when it has one.
					if (supplier != null && supplier.getMasterRecord() != null)
					{
						supplier = supplier.getMasterRecord();
					}
						
					
					if (supplier == null)
					{
						// The attribute fallback only considers suppliers that have no master
						// record themselves.
						ObjectQuery<Supplier> query = Supplier.select().where(
								Supplier.MASTER_RECORD.isNull().and(
								Supplier.dataSource().isInternal().isTrue().and(
								Supplier.dataSource().name().isEqualTo(dataSourceName).and(
								supplierAttribute.isEqualToIgnoreCase(supplierIdent)))));
						
						customizeLookupQuery(query);
						
						suppliers = query.execute();
						
						if (suppliers.size() == 1)
							supplier = suppliers.get(0);
					}
				}
			}
		}
		
		
		return supplier;
	}
	
	private Supplier findSupplierById(String supplierIdentifier)
	{
		Supplier supplier = null;
		ObjectList<Supplier> suppliers = null;
		Long supplierId = null;
		try
		{
			supplierId = Long.valueOf(supplierIdentifier);
		}
		catch (NumberFormatException ignore) {}
	
		// The query runs only when parsing and printing the number gives back the input: "42" is
		// searched, but "042" and "+42" (both parse to 42 and print "42") and non-numbers are not.
		if (supplierIdentifier.equals(String.valueOf(supplierId)))
		{
			ObjectQuery<Supplier> query = Supplier.select().where(
					Supplier.ID.isEqualTo(supplierId));
			
			customizeLookupQuery(query);
			
			suppliers = query.execute();
			
			if (suppliers.size() == 1)
				supplier = suppliers.get(0);	
		}
		
		return supplier;
		
	}
	public Organization getOrganization(String organizationIdentifier, Attribute organizationAttribute, boolean isForApplication)
	{
		if (organizationIdentifier == null)
			return null;
		
		//In default uploading of application user, 
		//if no organizationAttribute is specified in batch upload definition, 
		//'Organization.CODE' will be used to get the organization object by default
		if (organizationAttribute == null)
		{
			organizationAttribute = Organization.CODE;
		}
		
		// When searching by code, a miss falls back to matching the organization name, so the file
		// may give either; other attributes get no fallback.
		boolean searchByOrgCode = ObjectUtil.equals(organizationAttribute, Organization.CODE);
		
		Organization organization = null;
		
		ObjectList<Organization> organizations = null;
		
		if (isForApplication)
		{
			
			int pipeOffset = organizationIdentifier.indexOf('|');
			// Application lookups need "AppName|identifier" with a name before the pipe; otherwise
			// the result is null.
			if (pipeOffset > 0)
			{
				String applicationName = organizationIdentifier.substring(0, pipeOffset);
				String organizationIdent = organizationIdentifier.substring(pipeOffset+1);
				
				Expression expr = null;
				
				// For "ESP", allowed organizations are public ones that are top-level or sit under
				// a private parent, or restricted ones whose own detail lists the application.
				// Other applications accept any public organization, or a restricted one whose
				// top-level organization lists the application.
				if ("ESP".equals(applicationName))
				{
					expr = Organization.organizationDetail().scope().isEqualTo(AppScope.Public.name()).and(
									Organization.PARENT.isNull().or(
									Organization.parent().organizationDetail().scope().isEqualTo(AppScope.Private.name()))).or(
										Organization.organizationDetail().scope().isEqualTo(AppScope.Restricted.name()).and(
										Organization.organizationDetail().orgApps().contains(applicationName)));
				}
				else
				{	
					expr = Organization.organizationDetail().scope().isEqualTo(AppScope.Public.name()).or(
							Organization.organizationDetail().scope().isEqualTo(AppScope.Restricted.name()).and(
							Organization.topLevelOrg().organizationDetail().orgApps().contains(applicationName)));
				}				
				
				organizations = Organization.select().where(
						organizationAttribute.isEqualToIgnoreCase(organizationIdent).and(expr)).execute();
				
				if (organizations.size() == 1)
					organization = organizations.get(0);
				
				if (organization == null && searchByOrgCode)
				{
					organizations = Organization.select().where(
							Organization.NAME.isEqualToIgnoreCase(organizationIdent).and(expr)).execute();
					
					if (organizations.size() == 1)
						organization = organizations.get(0);
				}
			}	
						
		}
		else
		{
			// The master lookup ignores pipes and scope and matches the attribute in any case
			// across all organizations.
			organizations = Organization.select().where(
					organizationAttribute.isEqualToIgnoreCase(organizationIdentifier)).execute();
			
			if (organizations.size() == 1)
				organization = organizations.get(0);
				
			if (organization == null && searchByOrgCode)
			{
				organizations = Organization.select().where(
						Organization.NAME.isEqualToIgnoreCase(organizationIdentifier)).execute();
				
				if (organizations.size() == 1)
					organization = organizations.get(0);
			}
		}
		return organization;
	}
    public boolean isInternal(String userType)
    {
    	// The input matches either a type description in any case or, failing that, an
    	// ApplicationUser.UserType constant name in exact case; null matches neither.
    	boolean bValue = ApplicationUserTypeEnum.Internal_User.getTypeDescription().equalsIgnoreCase(userType) 
        				|| ApplicationUserTypeEnum.Internal_Contact.getTypeDescription().equalsIgnoreCase(userType);
    	
    	if(!bValue)
    		bValue = ApplicationUser.UserType.Internal_User.name().equals(userType) 
    					|| ApplicationUser.UserType.Internal_Contact.name().equals(userType);
    	return bValue;
    }
    
    public boolean isUser(String userType)
    {
		// Same two-step matching as isInternal, over internal and external users.
		boolean bValue = ApplicationUserTypeEnum.Internal_User.getTypeDescription().equalsIgnoreCase(userType) 
				|| ApplicationUserTypeEnum.External_User.getTypeDescription().equalsIgnoreCase(userType);
		
		if(!bValue)
			bValue = ApplicationUser.UserType.Internal_User.name().equals(userType) 
					|| ApplicationUser.UserType.External_User.name().equals(userType);
		return bValue;
    }
    
    public boolean isExternal(String userType)
    {
		// Same two-step matching, over external users and external contacts.
		boolean bValue =  ApplicationUserTypeEnum.External_User.getTypeDescription().equalsIgnoreCase(userType) 
				|| ApplicationUserTypeEnum.External_Contact.getTypeDescription().equalsIgnoreCase(userType);
		
		if(!bValue)
			bValue = ApplicationUser.UserType.External_User.name().equals(userType) 
					|| ApplicationUser.UserType.External_Contact.name().equals(userType);
		return bValue;
    }
    
    public boolean isContact(String userType)
    {
    	// Same two-step matching, and the generic Contact type also counts as a contact.
    	boolean bValue = ApplicationUserTypeEnum.Internal_Contact.getTypeDescription().equalsIgnoreCase(userType) 
			|| ApplicationUserTypeEnum.External_Contact.getTypeDescription().equalsIgnoreCase(userType)
			|| ApplicationUserTypeEnum.Contact.getTypeDescription().equalsIgnoreCase(userType);
    	
    	if(!bValue)
    		bValue = ApplicationUser.UserType.Internal_Contact.name().equals(userType) 
    					|| ApplicationUser.UserType.External_Contact.name().equals(userType)
    					|| ApplicationUser.UserType.Contact.name().equals(userType);
    	return bValue;
    }
        
    private void customizeLookupQuery(ObjectQuery<Supplier> objectQuery)
    {
    	// Called on each supplier query before it runs; it turns on logical deletes so such
    	// suppliers can be found, and builds a condition on record states 0 or 2.
    	objectQuery.setShowLogicalDeletes(true);
    	objectQuery = objectQuery.and(Supplier.RECORD_STATE.isEqualTo(0)
    			.or(Supplier.RECORD_STATE.isEqualTo(2)));
    }
}
