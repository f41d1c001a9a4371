/*
 * Extends the base application user with a user type, suite applications, a supplier link, linked
 * child organizations, linked categories and preference-backed settings. The type string decides
 * much of the behaviour. Contact types read active or suspended from user_status, get fixed date
 * and number formats, the default language and no time zone, and ignore the matching setters.
 * getOrCreateSuiteApplications adds any installed application the user lacks, and
 * addOrUpdateSuiteApplications links those applications to supplier records by datasource name.
 * Child orgs and categories are read lazily into cached sets; refresh clears both caches so they
 * reload. suspend and activate change the status first and then call sync, which does nothing
 * while logging in or before the system is initialized.
 */
package com.jalvolio.model.mdm;

import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.gateway.preference.LandingApplicationPreference;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.app.mdm.supplier.action.ApproveSupplierAction;
import com.jalvolio.app.mdm.user.AdministerContactsAction;
import com.jalvolio.app.mdm.user.AdministerUsersAction;
import com.jalvolio.app.pm.task.action.AssignTaskAction;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.TimeZone;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.CurrencyAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.mdm.attributes.UserCategoryAttributes;
import com.jalvolio.model.mdm.attributes.UserChildOrgAttributes;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.attributes.OrganizationAttributes;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.model.suiteapplication.attributes.SuiteApplicationAttributes;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.AttributeOperator;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.QueryUtil;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.StringUtil;
import com.jalvolio.util.UuidUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * VSM specific application user.
 */
public class ApplicationUser extends com.jalvolio.model.ApplicationUser {

	/**
	 * The constant names are the exact strings stored in the type attribute. Every isXxx type
	 * check compares getType() against name(), so the stored values must match these spellings
	 * exactly, including case.
	 */
	public enum UserType { Internal_User, Internal_Contact, External_User, External_Contact, Contact}
	
    /**
     * The list is built in the enum's declaration order. Because it comes from Arrays.asList it is
     * fixed-size, so getValidUserTypes hands out a list whose add and remove calls throw
     * UnsupportedOperationException.
     */
    private static final List<String> VALID_TYPES_LIST = Arrays.asList(UserType.Internal_User.name(),
            UserType.Internal_Contact.name(), UserType.External_User.name(), UserType.External_Contact.name(),
            UserType.Contact.name());

    // lazily loaded; null until first read
    private Set<UserChildOrg> _userChildOrgs = null;

    /**
     * Cache for getUserCategories, which fills it on first read. refresh sets it back to null so
     * the next read reloads it.
     */
    private Set<UserCategory> _userCategories = null;

    protected ApplicationUser() {
        /*
         * Does nothing
         */
    }

    public static List<String> getValidUserTypes() {
        return VALID_TYPES_LIST;
    }

    /**
     * @param type
     * @return boolean
     */
    public static boolean isValidUserType(String type) {
        // The match is exact and case-sensitive. For example, "Internal_User" is valid, but
        // "internal_user" and null both give false.
        return VALID_TYPES_LIST.contains(type);
    }

    /**
     * This method determines if passwords have expired. We return false if the 'gatewayUrlString' is
     * not null, meaning that we are running within 'Gateway' so password expiration is managed by
     * 'Gateway' and not 'VSM'. We want to bypass the password expiration logic within VSM.
     * 
     * @return boolean
     */
    @SuppressWarnings("deprecation")
	public boolean hasPasswordExpired() {
        String gatewayUrlString = GatewayProperties.GATEWAY_URL;
        /*
         * This method is in place because when we are running in gateway we should bypass VSM's
         * password expiration logic because gateway manages the passwords.
         */
        if (gatewayUrlString != null) {
            return false;
        } else {
            // Only a null gateway URL reaches the base class's expiry check.
            return super.hasPasswordExpired();
        }
    }

    /**
     * Shared attribute-path helper. The static applications(), supplier(), organization(),
     * userChildOrgs(), userCategories() and currencyPreference() builders delegate to it.
     */
    private static final ApplicationUserAttributes ATTRIBUTES = new ApplicationUserAttributes();

    /**
     * Persistent attribute that holds the user's set of SuiteApplication objects. getApplications
     * and setApplications read and write it without going through any extra logic.
     */
    public static final Attribute APPLICATIONS = DEFINITION.getAttribute("applications");

    /** None value of user_status. */
    public static final String NONE = "None";

    /** Inactive contact status value of user_status. */
    public static final String INACTIVE = "inactive";

    public int getApplicationCount() {
        // Counts the in-memory application set, including apps added but not yet committed.
        return getApplications().size();
    }

    /**
     * @param application
     */
    public void addApplication(SuiteApplication application) {
        // The back-reference is set before the duplicate check, so even an application already in
        // the set is pointed at this user. Whether it counts as a duplicate depends on
        // SuiteApplication's equals.
        application.setUser(this);
        if (!getApplications().contains(application)) {
            getApplications().add(application);
        }
    }

    /**
     * @param application
     */
    public void removeApplication(SuiteApplication application) {
        // Changes only the in-memory set. Nothing is saved or committed here.
        getApplications().remove(application);
    }

    public void removeAllApplications() {
        getApplications().clear();
    }

    /**
     * Each application is disabled and committed one at a time. If a commit fails partway, the
     * earlier applications stay disabled and committed. The checked PersistenceException is
     * rethrown wrapped in the unchecked RMRuntimeException.
     */
    public void disableApplications() {
        try {
            for (SuiteApplication app : getApplications()) {
                app.setEnabled(false);
                app.commit();
            }
        } catch (PersistenceException e) {
            throw new RMRuntimeException(e);
        }
    }

    /**
     * The result is true when no application is enabled, and also when the user has no
     * applications at all, because the loop never runs.
     */
    public boolean isDisabledForApplications() {
        for (SuiteApplication app : getApplications()) {
            if (app.isEnabled()) {
                return false;
            }
        }

        return true;
    }

    /**
     * @return Set of suite applications
     */
    public Set<SuiteApplication> getApplications() {
        // Unchecked cast of the raw attribute value to the application set.
        return (Set<SuiteApplication>) getValue(APPLICATIONS, false);
    }    

    /**
     * Returns the user's suite applications, creating any installed application that is missing.
     */
    public List<SuiteApplication> getOrCreateSuiteApplications() {
        // Copying into a list lets new applications be appended while looping and lets the result
        // be sorted, which the set itself cannot be.
        List<SuiteApplication> userApps = new ArrayList<SuiteApplication>(getApplications());
        /*
         * this means, user.applications don't have all the currently installed apps, 
         * we should created the products that is currently active
         */
        List<SuiteApplicationDefinition> installedProducts = SuiteApplicationsProperty.getInstance().getInstalledApps();
        // The name match here ignores case. For example, an installed product "ABC" is treated as
        // present when the user already has "abc", so no second application is created.
        // isSuiteAppEnabled and getSuiteApplication compare names with case.
        for (SuiteApplicationDefinition product : installedProducts) {
            boolean exists = false;
            for (SuiteApplication app : userApps) {
                if (app.getName().equalsIgnoreCase(product.getName())) {
                    exists = true;
                    break;
                }
            }
            
            // didn't found this product in user's list of product, so create one
            if (!exists) {
                // A missing product becomes a disabled application with the product's name, owned
                // and created by this user. It is added to the user's set and committed on its
                // own.
                SuiteApplication app = SuiteApplication.DEFINITION.newInstance();
                app.setEnabled(false);
                app.setName(product.getName());
                app.setUser(this);
                app.setCreatedBy(this);
                
                this.addApplication(app);

                try {
                    app.commit();
                } catch (PersistenceException e) {
                    throw new RMRuntimeException(e);
                }
 
                userApps.add(app);
            }            
        }
       
        // if user is admin, enable all apps
        if (this.isAdminUser()) {
            for (SuiteApplication app : userApps) {
                if (!app.isEnabled()) {
                    app.setEnabled(true);
                    try {
                        app.commit();
                    } catch (PersistenceException e) {
                        throw new RMRuntimeException(e);
                    }
                }
            }
        }
        
        // The order comes from SuiteApplication's natural ordering (its compareTo), not from the
        // installed-products list.
        Collections.sort(userApps);
        
        return userApps;
    }
    
    /**
     * Connects each of the user's suite applications that has no supplier to the single
     * supplier whose datasource name matches the suite application name, or else to the
     * mastered datasource supplier when its datasource name matches.
     * @param masteredDataSourceSupplier 
     * @throws PersistenceException 
     */
    public void addOrUpdateSuiteApplications(Supplier masteredDataSourceSupplier) throws PersistenceException {
        // A user without a supplier has nothing to link, so the method returns before any
        // application is created.
        Supplier supplier = getSupplier();
        if (supplier == null) {
            return;
        }
        // organized source suppliers in to a map by datasource name 
        Map<String, List<Supplier>> dataSourceMap = new HashMap<String, List<Supplier>>();
        
        // The map groups the supplier and its source records by datasource name. For example, a
        // supplier on datasource "M" with sources s1 and s2 on "A" and s3 on "B" gives
        // M→[supplier], A→[s1,s2] and B→[s3]. Records without a datasource are left out.
        if (supplier.getDataSource() != null) {
            List<Supplier> suppliers = new LinkedList<Supplier>();
            suppliers.add(supplier);
            dataSourceMap.put(supplier.getDataSource().getName(), suppliers);
        }
        
        for (Supplier source : supplier.getSourceRecords()) {
            if (source.getDataSource() != null) {
                List<Supplier> suppliers = dataSourceMap.get(source.getDataSource().getName());
                if (suppliers == null) {
                    suppliers = new LinkedList<Supplier>();
                }
                suppliers.add(source);
                dataSourceMap.put(source.getDataSource().getName(), suppliers);
            }
        }
        
        // connect suiteApplication to supplier if not already connected and there are one to one matching suppliers
        for (SuiteApplication suiteApp : this.getOrCreateSuiteApplications()) {
            if (suiteApp.getSupplier() == null) {
                List<Supplier> suppliers = dataSourceMap.get(suiteApp.getName());
                // A link is made only when exactly one record shares the application's name. In
                // the example above, app "B" links to s3, while app "A" with two candidates falls
                // through to the mastered-supplier check. saveOrUpdate stores the change but does
                // not commit.
                if (suppliers != null && suppliers.size() == 1) {
                    // In the one-to-one case, the application is switched on only for an external
                    // contact whose own supplier is not the master record.
                    if (!supplier.isMaster() && this.isExternalContact()) {
                        suiteApp.setEnabled(true);
                    }
                    suiteApp.setSupplier(suppliers.get(0));
                    PersistenceService.getInstance().saveOrUpdate(suiteApp);
                } else {
                    // Fallback: the mastered supplier is linked when its datasource name equals
                    // the application name exactly. Here an external contact gets the application
                    // enabled without the master check.
                    if (masteredDataSourceSupplier != null && 
                            masteredDataSourceSupplier.getDataSource() != null) {
                        String dataSourceName = masteredDataSourceSupplier.getDataSource().getName();
                        if (dataSourceName.equals(suiteApp.getName())) {
                            if (this.isExternalContact()) {
                                suiteApp.setEnabled(true);
                            }
                            
                            suiteApp.setSupplier(masteredDataSourceSupplier);
                            PersistenceService.getInstance().saveOrUpdate(suiteApp);
                        }
                    }
                }
            }
        }          
    }
  
    /**
     * 
     * @throws PersistenceException
     */
    public void addOrUpdateSuiteApplications() throws PersistenceException {
        // Passing null turns off the mastered-supplier fallback, so only one-to-one datasource
        // matches are linked.
        addOrUpdateSuiteApplications(null);
    }
    
    /**
     * @param applications
     */
    @SuppressWarnings("unchecked")
    protected void setApplications(Set<SuiteApplication> applications) {
        // Unchecked write of the raw set into the APPLICATIONS attribute.
        setValue(APPLICATIONS, applications, false);
    }

    public static SuiteApplicationAttributes applications() {
        return ATTRIBUTES.applications();
    }

    @Override
    protected void onUpdate() throws RMException {
        super.onUpdate();
    }

    @Override
    protected void onDelete() throws RMException {
        super.onDelete();
    }

    @Override
    protected void cascadeDelete(boolean physical) throws PersistenceException {
        // The base cascade runs first. Then, if this user is the supplier's primary contact, that
        // link is cleared and the supplier is passed to the datasource processor so the change
        // reaches the datasource.
        super.cascadeDelete(physical);
        
        // we need to remove this user from the supplier's primary contact, 
        // and then update the datasource accordingly
        Supplier supplier = getSupplier();
        if ((supplier != null) && equals(supplier.getPrimaryContact())) {
            supplier.setPrimaryContact(null);
            DataSourceProcessorManager.getInstance().process(supplier);
        }
    }

    @Override
    protected void onInsert() throws RMException {
        super.onInsert();
    }

    /**
     * Only calls the sync service if we are NOT in the login process and the system is initialized.
     */
    public void sync() {
        // Both conditions must hold. A sync failure is only logged, never thrown, so suspend and
        // activate still complete when syncing fails.
        if (!isLoggingIn() && SystemInitializer.isInitialized()) {
            try {
                s_log.info("Syncing user: " + getDisplayName() + "UUID(" + getUuId() + ")" + "EMAIL(" + getEmail() + ")");
                // The sync service is keyed by the user's id as a string, not by the uuid that is
                // logged above.
                VSMDataSyncHelper.getInstance().getUserSyncService().sync(getId().toString());
            } catch (SynchronizationException e) {
                s_log.error("failed syncing user " + getDisplayName() + "(" + getId() + ")", e);
            }
        }
    }


    public boolean isInternalUser() {
        return UserType.Internal_User.name().equals(getType());
    }

    public boolean isInternalContact() {
        return UserType.Internal_Contact.name().equals(getType());
    }
    
    public boolean isUnaffiliatedContact() {
        return UserType.Contact.name().equals(getType());
    }

    public boolean isExternalUser() {
        return UserType.External_User.name().equals(getType());
    }

    public boolean isExternalContact() {
        return UserType.External_Contact.name().equals(getType());
    }

    /**
     * Unaffiliated contacts (type "Contact") are neither internal nor external, and a null type
     * makes every one of these checks false.
     */
    public boolean isInternal() {
        return isInternalUser() || isInternalContact();
    }

    public boolean isExternal() {
        return isExternalUser() || isExternalContact();
    }

    /**
     * Covers only the two login-user types. Unaffiliated contacts fall under isContactType
     * instead.
     */
    public boolean isUserType() {
        return isInternalUser() || isExternalUser();
    }

    /**
     * Contact types include unaffiliated contacts. This check switches status, format, language,
     * time zone and landing-application handling away from the base class.
     */
    public boolean isContactType() {
        return isInternalContact() || isExternalContact() || isUnaffiliatedContact();
    }

    /**
     * A contact counts as suspended only when its status is exactly "inactive". Non-contacts use
     * the base rule.
     */
    public boolean isSuspended() {
        if (isContactType()) {
            return INACTIVE.equals(getUserStatus());
        } else {
            return super.isSuspended();
        }
    }

    /**
     * A contact is active only when its status is exactly "None". A contact with any other status,
     * such as null, is neither active nor suspended by these two checks.
     */
    public boolean isActive() {
        if (isContactType()) {
            return NONE.equals(getUserStatus());
        } else {
            return super.isActive();
        }
    }

    /**
     * With no user name the answer is true without asking the base class. The user name gwadmin,
     * compared exactly and case-sensitively here, always gets false. Every other name gets the
     * base result.
     */
    public Boolean isResetPasswordApplicable() {
        if (this.getUsername() != null) {
            boolean isResetPasswordApplicable = super.isResetPasswordApplicable();
            if (this.getUsername().equals("gwadmin")) {
                isResetPasswordApplicable = false;
            }

            return isResetPasswordApplicable;
        } 
        
        return true;
    }
   
    /**
     * The status change is saved immediately through this class's commit, which calls saveOrUpdate
     * and then commit.
     */
    private void suspendContact() throws PersistenceException {
        setUserStatus(INACTIVE);
        this.commit();
    }

    private void unsuspendContact() throws PersistenceException {
        setUserStatus(NONE);
        this.commit();
    }

    /**
     * Suspends the user or contact, disables its applications and syncs it.
     */
    public void suspend() throws PersistenceException {
        // Contacts only change user_status, while users go through the base suspend. Both paths
        // then disable and commit every application before syncing, so the sync sees the final
        // state.
        if (isContactType()) {
            suspendContact();
        } else {
            super.suspend();
        }
        disableApplications();
        sync();
    }

    /**
     * Activates the user or contact and syncs it.
     * 
     * @throws RMException
     */
    public void activate() throws RMException {
        // Activation restores the status and syncs. It does not re-enable the applications that
        // suspend disabled.
        if (isContactType()) {
            unsuspendContact();
        } else {
            super.activate();
        }
        sync();
    }

    /* Only internal or admin users may administer internal users */
    public boolean canAdministerInternalUsers() {
        // Internal users can be administered only by a user who has the general permission and is
        // also internal or an admin. External users need only the general permission.
        return canAdministerUsers() && (isInternal() || isAdminUser());
    }

    public boolean canAdministerExternalUsers() {
        return canAdministerUsers();
    }

    public boolean canAdministerUsers() {
        // Each call builds a fresh action and asks it. This user object is not passed to it.
        return new AdministerUsersAction().isAllowed();
    }
    
    /**
     * @return boolean
     */
    public boolean canAdministerContacts() {
        return new AdministerContactsAction().isAllowed();
    }

    public boolean canApproveSuppliers() {
        return new ApproveSupplierAction().isAllowed();
    }

    public boolean canEditTaskDurationFields() {
        return new AssignTaskAction().isAllowed();
    }

    public boolean canCreateEditTaskRule() {
        // Creating or editing task rules uses the same task-assignment permission as editing task
        // duration fields.
        return canEditTaskDurationFields();
    }

    public static final Attribute UU_ID = DEFINITION.getAttribute("uuId");

    public String getUuId() {
        return (String) getValue(UU_ID, false);
    }

    public void setUuId(String uuId) {
        setValue(UU_ID, uuId, false);
    }

    /**
     * Assigns a new uuid; for contacts it is also used as the user name.
     * @param isContact
     */
    public void setUuidAndContactUserName(boolean isContact) {
        // Every call makes a new uuid and replaces any earlier one. For contacts the same uuid
        // also becomes the user name.
        String uuId = UuidUtil.newUuid();
        setUuId(uuId);
        if (isContact) {
            setUsername(uuId);
        }
        
    }

    public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

    public Supplier getSupplier() {
        return (Supplier) getValue(SUPPLIER, false);
    }

    public void setSupplier(Supplier supplier) {
        setValue(SUPPLIER, supplier, false);
    }

    public static SupplierAttributes supplier() {
        return ATTRIBUTES.supplier();
    }

    public static final Attribute TYPE = DEFINITION.getAttribute("type");

    public String getType() {
        return (String) getValue(TYPE, false);
    }

    public void setType(String type) {
        setValue(TYPE, type, false);
    }


    /**
     * @param suiteApp
     * @return
     */
    public boolean isSuiteAppEnabled(SuiteApplication suiteApp) {
        // Matches by exact name and returns true if any same-named application in the set is
        // enabled. Only the name of the argument is used, not its identity.
        for (SuiteApplication product : getApplications()) {
            if (product.getName().equals(suiteApp.getName())) {
                if (product.isEnabled()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isSuiteAppEnabled(String name) {
        // Looks up only the first application with that exact name. An unknown name gives false.
        SuiteApplication app = getSuiteApplication(name);
        return app != null && app.isEnabled();
    }

    public SuiteApplication getSuiteApplication(String name) {
        // Returns the first exact-name match in the set's iteration order, or null when there is
        // none.
        for (SuiteApplication suiteApp : getApplications()) {
            if (suiteApp.getName().equals(name)) {
               return suiteApp;
            }
        }
        return null;
    }
    
    /**
     * Each commit on a user saves this object and then commits through the persistence service, so
     * the change takes effect at once. suspendContact and unsuspendContact rely on this.
     */
    public void commit() throws PersistenceException {
        // override just because we need to PersistenceService.getInstance().commit();
        PersistenceService.getInstance().saveOrUpdate(this);
        PersistenceService.getInstance().commit();
    }
    /**
     * @see com.jalvolio.model.ApplicationUser#isAdminUser()
     */
    @Override
    public boolean isAdminUser() {
        // A true result from the base class always wins. Otherwise the user name is trimmed and
        // compared without case, so " GWAdmin " also counts as an admin.
        boolean isAdminUser = super.isAdminUser();
        if (isAdminUser == false) {
            if (this.getUsername() != null && this.getUsername().trim().equalsIgnoreCase("gwadmin")) {
                isAdminUser = true;
            } else {
                isAdminUser = false;
            }
        }
        return isAdminUser;
    }

    public boolean isInternalUserAdministrator() {
        // A single COUNT query over this user's group rows whose group reference equals that exact
        // role path. The count is the only value in the result, at index 0, and any count above
        // zero means true.
        AttributeQuery query = new AttributeQuery(ApplicationUserGroup.DEFINITION, null,AttributeOperator.COUNT)
                .where(ApplicationUserGroup.user().id().isEqualTo(this.getId())
                .and(ApplicationUserGroup.GROUP_REF.isEqualTo("Roles.Root.Internal User Administrator")));
        int count = (Integer) query.execute().get(0);
        return (count > 0);
    }
    
    /**
     * @see com.jalvolio.model.ApplicationUser#isSystemAdministrator()
     */
    @Override
    public boolean isSystemAdministrator() {
        // Same override pattern as isAdminUser: a trimmed, case-insensitive gwadmin name counts as
        // a system administrator even when the base check says no.
        boolean isSystemAdmin = super.isSystemAdministrator();
        if (isSystemAdmin == false) {
            if (this.getUsername() != null && this.getUsername().trim().equalsIgnoreCase("gwadmin")) {
                isSystemAdmin = true;
            } else {
                isSystemAdmin = false;
            }
        }
        return isSystemAdmin;
    }

    public String getDateFormat() {
        // Contacts always get this fixed pattern, and setDateFormat ignores them, so a contact's
        // stored format is never shown or changed here.
        if (isContactType()) {
            return "MM/DD/YYYY";
        }
        
        return super.getDateFormat();
    }
    
    public void setDateFormat(String dateFormat) {
        if (!isContactType()) {
            super.setDateFormat(dateFormat);
        }
    }
    
    public String getNumberFormat() {
        // Same contact rule as the date format: a fixed pattern on read, and the setter is
        // ignored.
        if (isContactType()) {
            return "#,###.##";
        }
        
        return super.getNumberFormat();
    }

    public void setNumberFormat(String numberFormat) {
        if (!isContactType()) {
            super.setNumberFormat(numberFormat);
        }
    }

    public Language getLanguage() {
        // Contacts get the base default language instead of a stored choice. setLanguage ignores
        // them.
        if (isContactType()) {
            return super.getDefaultLanguage();
        }
        
        return super.getLanguage();
    }
    
    public void setLanguage(Language language) {
        if (!isContactType()) {
            super.setLanguage(language);
        }
    }
    
    public TimeZone getTimeZone() {
        // Contacts have no time zone, so callers must handle a null result.
        if (isContactType()) {
            return null;
        }

        return super.getTimeZone();
    }

    public void setTimeZone(TimeZone timezone) {
        if (!isContactType()) {
            super.setTimeZone(timezone);
        }
    }

    public static final Attribute ORGANIZATION = DEFINITION.getAttribute("organization");

    public Organization getOrganization() {
        return (Organization) getValue(ORGANIZATION, false);
    }

    public void setOrganization(Organization organization) {
        // The old organization is read before the new value is written, so the two can be
        // compared.
        Organization oldOrg = getOrganization();
        Organization newOrg = organization;
        setValue(ORGANIZATION, organization, false);
        //Creating fieldTracking and updating attributes on user's, only for existing users
        if (getId() != null && !ObjectUtil.equals(oldOrg, newOrg)) {
            try {
            	createTrackingForUser(MessageVSM.ORGANIZATION, oldOrg, newOrg);                       
            } catch (PersistenceException e) {
                s_log.error("Failed creating field tracking for Organization " + newOrg.toString() + ". " + e.getStackTrace());
            }
            
            try {
                updateChildOrgs();
            } catch (PersistenceException e) {
                s_log.error("failed setting Child Organizations for primary Organization " 
                		+ newOrg.toString() + ". " + e.getStackTrace());
            }
        }
    }

    /**
     * This method is called when the primary Org is assigned or changed. It removes
     * any linked Orgs which are descendants of the primary org.   
     * @throws PersistenceException
     */
    public void updateChildOrgs() throws PersistenceException {
        // Without a primary organization nothing is checked or removed.
        Organization primaryOrg = getOrganization();
        
        if (primaryOrg != null) {
            PersistenceService ps = PersistenceService.getInstance();
            Set<Organization> oldChildOrgs = new HashSet<Organization>();
            Set<Organization> newChildOrgs = new HashSet<Organization>();   
            boolean childOrgsModified = false;

            Set<UserChildOrg> userChildOrgs = getUserChildOrgs();
            if (userChildOrgs != null) {
                for (UserChildOrg userChildOrg : userChildOrgs) {
                    if (userChildOrg != null) {
                        Organization childOrg = userChildOrg.getChildOrg();
                        oldChildOrgs.add(childOrg);
                        //if the old org is a descendant of the new primary org, remove it
                        if (childOrg.isDescendant(primaryOrg)) {
                            ps.delete(userChildOrg);
                            childOrgsModified = true;
                        } else {
                            newChildOrgs.add(childOrg);
                        }
                    }
                }
            }
            
            // Tracking and commit happen only when at least one link was deleted. Clearing the
            // cache afterwards makes the next getUserChildOrgs read the remaining rows again.
            if (childOrgsModified) {
                createTrackingForUser(MessageVSM.CHILD_ORGS, oldChildOrgs, newChildOrgs);
                ps.commit();
                _userChildOrgs = null;
            }
        }        
    }
    
    public static OrganizationAttributes organization() {
        return ATTRIBUTES.organization();
    }

    /**
     * This user's user_child_orgs
     */
    public static final Attribute USER_CHILD_ORGS = DEFINITION.getAttribute("userChildOrgs");

    public int getUserChildOrgCount() {
        // Counts through the lazy getter, so the first call may run the load query.
        return getUserChildOrgs().size();
    }

    /**
     * @param userChildOrg
     */
    public void addUserChildOrg(UserChildOrg userChildOrg) {
        // As with applications, the user back-reference is set before the duplicate check. Only
        // the cached set changes; nothing is saved here.
        userChildOrg.setUser(this);
        if (!getUserChildOrgs().contains(userChildOrg)) {
            getUserChildOrgs().add(userChildOrg);
        }
    }

    public void removeUserChildOrg(UserChildOrg userChildOrg) {
        getUserChildOrgs().remove(userChildOrg);
    }

    public void removeAllUserChildOrgs() {
        getUserChildOrgs().clear();
    }

    /**
     * On first read, with no cache and a saved user, one query loads every UserChildOrg row for
     * this id. For an unsaved user with no cache, the method returns null. Later add and remove
     * calls change only this cached set.
     */
    public Set<UserChildOrg> getUserChildOrgs() {
        // Lazy read orgs if null
        if (_userChildOrgs == null && getId() != null) {
            _userChildOrgs = new HashSet<UserChildOrg>();

            List<UserChildOrg> userChildOrgsList = null;
            userChildOrgsList = UserChildOrg.select().where(UserChildOrg.user().id().isEqualTo(getId())).execute();

            _userChildOrgs.addAll(userChildOrgsList);
        }
        return _userChildOrgs;
    }
    
    /**
     * Both caches are dropped before the base refresh, so the next access reloads them from the
     * store instead of keeping stale links.
     */
    public void refresh() throws PersistenceException {
        // Reset userChildOrgs and userCategories to be lazy loaded again
        _userChildOrgs = null;
        _userCategories = null;
        super.refresh();
    }

    /**
     * @param userChildOrgs
     */
    @SuppressWarnings("unchecked")
    protected void setUserChildOrgs(Set<UserChildOrg> userChildOrgs) {
        // Unchecked write of the raw set into the userChildOrgs attribute. The lazy cache read by
        // getUserChildOrgs is not changed by this call.
        setValue(USER_CHILD_ORGS, userChildOrgs, false);
    }

    public static UserChildOrgAttributes userChildOrgs() {
        return ATTRIBUTES.userChildOrgs();
    }
    
    public static final Attribute EXTERNAL_SOURCE_ID = DEFINITION.getAttribute("externalSourceId");
    public static final Attribute EXTERNAL_SOURCE_NAME = DEFINITION.getAttribute("externalSourceName");
    
    public String getExternalSourceId() {
        return (String) getValue(EXTERNAL_SOURCE_ID, false);
    }

    public void setExternalSourceId(String externalSourceId) {
        setValue(EXTERNAL_SOURCE_ID, externalSourceId, false);
    }

    public String getExternalSourceName() {
        return (String) getValue(EXTERNAL_SOURCE_NAME, false);
    }

    public void setExternalSourceName(String externalSourceName) {
        setValue(EXTERNAL_SOURCE_NAME, externalSourceName, false);
    }    
    
    public static final Attribute USER_IDENTIFIER = DEFINITION.getAttribute("userIdentifier");
    
    public String getUserIdentifier() {
        return (String) getValue(USER_IDENTIFIER, false);    
    }
    
    public void setUserIdentifier(String userIdentifier) {
        setValue(USER_IDENTIFIER, userIdentifier, false);
    }    
    
    public static final Attribute USER_CATEGORIES = DEFINITION.getAttribute("userCategories");

    public int getUserCategoryCount() {
        return getUserCategories().size();
    }

    public void addUserCategory(UserCategory userCategory) {
        userCategory.setUser(this);
        if (!getUserCategories().contains(userCategory)) {
            getUserCategories().add(userCategory);
        }
    }

    public void removeUserCategory(UserCategory userCategory) {
        getUserCategories().remove(userCategory);
    }

    public void removeAllUserCategories() {
        getUserCategories().clear();
    }

    public Set<UserCategory> getUserCategories() {
        // Lazy read categories if null
        if (_userCategories == null && getId() != null) {
            _userCategories = new HashSet<UserCategory>();

            List<UserCategory> userCategoriesList = null;
            userCategoriesList = UserCategory.select().where(UserCategory.user().id().isEqualTo(getId())).execute();

            _userCategories.addAll(userCategoriesList);
        }
        return _userCategories;
    }

    /**
     * @param userCategories
     */
    @SuppressWarnings("unchecked")
    protected void setUserCategories(Set<UserCategory> userCategories) {
        setValue(USER_CATEGORIES, userCategories, false);
    }

    public static UserCategoryAttributes userCategories() {
        return ATTRIBUTES.userCategories();
    }
    
    /**
     * @param appName The name of the application
     * @return A list of AdfGroup objects
     */
    public List<AdfGroup> getUserApplicationGroups(String appName) {
        
        // Works in two passes. It first gathers the group references of this user's group rows,
        // then resolves each through GroupManager. It keeps only real groups (isGroup) whose
        // getApplications value equals appName, and skips unknown references that resolve to null.
        List<AdfGroup> userApplGroupList = new ArrayList<AdfGroup>();
        
        ObjectQuery<ApplicationUserGroup> userGroupQuery = ApplicationUserGroup.select();
        Expression where = ApplicationUserGroup.USER.isEqualTo(getId());
        userGroupQuery.setWhere(where);

        List<ApplicationUserGroup> userGroupsList = userGroupQuery.execute();
        List<String> groupRefList = new ArrayList<String>();
        for (ApplicationUserGroup userGroup : userGroupsList) {
            groupRefList.add(userGroup.getGroupRef());
        }
        
        for (String groupRef : groupRefList) {
            Group group = GroupManager.getInstance().getGroup(groupRef);
            if (group != null && group.isGroup() && appName.equals(group.getApplications())) {
                userApplGroupList.add(group);
            }
        }

        return userApplGroupList;
        
    }
   
    /**
     * Free form text attribute that returns the value as a tokenized string of child org codes.
     */
    public static final Attribute LINKED_CHILD_ORGS = DEFINITION.getAttribute("linkedChildOrgs");
    
    public static final Attribute LINKED_CATEGORIES = DEFINITION.getAttribute("linkedCategories");

    public String getLinkedChildOrgs() {
        return (String) getValue(LINKED_CHILD_ORGS, false);
    }

    /*
     * Called with the list of associated child org codes posted as value of the attribute.
     * Removes old linked child orgs and creates new linked child orgs from code string.
     */
    public void setLinkedChildOrgs(String linkedChildOrgsStr) throws PersistenceException {
        // An unsaved user has no link rows, so the call changes nothing.
        if (getId() == null) {
            return;
        }
        
        // compare old linkedChildOrgs list with newLinkedChildOrgs list
        Set<UserChildOrg> oldUserChildOrgs = getUserChildOrgs();
        List<Organization> newChildOrgs = new ArrayList<Organization>();
        PersistenceService ps = PersistenceService.getInstance();
        List<String> newChildOrgCodes = StringUtil.toList(linkedChildOrgsStr);
        // Shortcut for an unchanged selection. When the counts match, each old code is struck from
        // the new list, and an empty remainder means there is nothing to do. For example, old
        // {A,B} with "B,A" leaves nothing and returns. Old {A,B} with "A,C" leaves C, and
        // different counts always go on to a full replacement.
        if (newChildOrgCodes.size() == oldUserChildOrgs.size()) {
            for (UserChildOrg oldUserChildOrg : oldUserChildOrgs) {
                String childOrgCode = oldUserChildOrg.getChildOrg().getCode();
                if (newChildOrgCodes.contains(childOrgCode)) {
                    newChildOrgCodes.remove(childOrgCode);
                }
            }
            if (newChildOrgCodes.isEmpty()) {
                return;
            }
        }
               
        // keep track of the old values, and delete the user child orgs
        List<Organization> oldChildOrgs = new ArrayList<Organization>();        
        // Every old link row is deleted, including ones that are kept, and the wanted set is then
        // rebuilt from scratch.
        for (UserChildOrg oldUserChildOrg : oldUserChildOrgs) {
            oldChildOrgs.add(oldUserChildOrg.getChildOrg());
            oldUserChildOrg.delete();
        }
        
        // With a null string no new rows are created, so the old links are only removed.
        if (linkedChildOrgsStr != null) {
            newChildOrgCodes = StringUtil.toList(linkedChildOrgsStr);
            // One IN query resolves all the codes. Codes with no matching organization are
            // silently dropped, and each found org gets a new link row of type "internal_org".
            ObjectList<Organization> newChildOrgObjects = Organization.select()
                .where(QueryUtil.createInClause(Organization.CODE, newChildOrgCodes)).execute();

            for (Organization childOrg : newChildOrgObjects) {
                    UserChildOrg userChildOrg = UserChildOrg.DEFINITION.newInstance();
                    userChildOrg.setUser(this);
                    userChildOrg.setChildOrg(childOrg);
                    userChildOrg.setType("internal_org");
                    
                    newChildOrgs.add(childOrg);
                    
                    ps.saveOrUpdate(userChildOrg);
            }
        }
        
        // Clears the cache so the next read picks up the rebuilt rows instead of the deleted ones.
        _userChildOrgs = null;
        // now create the tracking
        createTrackingForUser(MessageVSM.CHILD_ORGS, oldChildOrgs, newChildOrgs);
        
        // A single commit covers the deletes, the new link rows and the tracking entry.
        ps.commit();
    }

    public String getLinkedCategories() {
        return (String) getValue(LINKED_CATEGORIES, false);
    }
    
    /*
     * Called with the list of associated category codes posted as value of the attribute.
     * Removes old linked categories and creates new linked categories from code string.
     */
    public void setLinkedCategories(String linkedCategoriesStr) throws PersistenceException {
        if (getId() == null) {
            return;
        }
        
        // compare old linked categories list with newLinkedCategories list
        Set<UserCategory> oldUserCategories = getUserCategories();
        List<Category> newCategories = new ArrayList<Category>();
        PersistenceService ps = PersistenceService.getInstance();
        List<String> newCategoryCodes = StringUtil.toList(linkedCategoriesStr);
        // Same unchanged-selection shortcut as setLinkedChildOrgs, here comparing category codes.
        if (newCategoryCodes.size() == oldUserCategories.size()) {
            for (UserCategory oldUserCategory : oldUserCategories) {
                String categoryCode = oldUserCategory.getCategory().getCode();
                if (newCategoryCodes.contains(categoryCode)) {
                    newCategoryCodes.remove(categoryCode);
                }
            }
            if (newCategoryCodes.isEmpty()) {
                return;
            }
        }
               
        // keep track of the old values, and delete the user categories
        List<Category> oldCategories = new ArrayList<Category>();        
        // Every old category link is deleted before the wanted set is rebuilt.
        for (UserCategory oldUserCategory : oldUserCategories) {
            oldCategories.add(oldUserCategory.getCategory());
            oldUserCategory.delete();
        }
        
        if (linkedCategoriesStr != null) {
            newCategoryCodes = StringUtil.toList(linkedCategoriesStr);
            // Only categories whose datasource is named "Master" are linked. Codes that match no
            // such category are dropped, and each found category gets a new link row of type
            // "category".
            ObjectList<Category> newCategoryObjects = Category.select()
                .where(QueryUtil.createInClause(Category.CODE, newCategoryCodes))
                .and(Category.dataSource().name().isEqualTo("Master"))
                .execute();

            for (Category category : newCategoryObjects) {
                    UserCategory userCategory = UserCategory.DEFINITION.newInstance();
                    userCategory.setUser(this);
                    userCategory.setCategory(category);
                    userCategory.setType("category");
                    
                    newCategories.add(category);
                    
                    ps.saveOrUpdate(userCategory);
            }
        }
        
        // now create the tracking
        createTrackingForUser(MessageVSM.CATEGORIES, oldCategories, newCategories);
        
        // A single commit covers the deleted links, the new links and the tracking entry.
        ps.commit();
    }
    
    /**
     * Landing Application preference for User PersonalGroup.
     */
    public static final Attribute LANDING_APPLICATION = DEFINITION.getAttribute("landingApplication");
    /**
     * Preference key for the landing application, kept in the user's personal group preferences
     * rather than as a column.
     */
    public static final LandingApplicationPreference LANDING_APPLICATION_PREFERENCE = new LandingApplicationPreference();
    
    public String getLandingApplication() {
        if (getId() != null) {
            if (!isContactType()) {                
                String app = (String) getPreferences().getValue(LANDING_APPLICATION_PREFERENCE);
                // Because && binds tighter than ||, the stored value is returned when it is "VSM",
                // or when it is both installed and enabled for this user. Anything else, and any
                // contact or unsaved user, gets null.
                if ("VSM".equals(app) || 
                        SuiteApplicationsProperty.getInstance().isAppInstalled(app) && this.isSuiteAppEnabled(app)) {
                    return app;
                }
            }
        }
        return null;
    }
    
    public void setLandingApplication(String landingApplication) {
        if (!isContactType()) {
            // Contacts cannot set a landing application, so the call is ignored for them.
            getPersonalGroup().setValue(getPreferences(), LANDING_APPLICATION_PREFERENCE, landingApplication); 
        }
    }
    
    /**
     * Currency Preference for User PersonalGroup.
     */
    public static final Attribute CURRENCY_PREFERENCE = DEFINITION.getAttribute("currencyPreference");
    
    public Currency getCurrencyPreference() {
        if (getId() == null) {
            return null; //if no id, then this user does not yet exist in the system
        }
        // Read from the personal group preferences under Currency's preference key.
        return (Currency) getPreferences().getValue(Currency.CURRENCY_PREFERENCE);
    }
    
    public void setCurrencyPreference(Currency currencyPreference) {
        // Unlike the getter, this has no id check and writes straight into the personal group
        // preferences.
        getPersonalGroup().setValue(getPreferences(), Currency.CURRENCY_PREFERENCE, currencyPreference);
    }
    
    public static CurrencyAttributes currencyPreference() {
        return ATTRIBUTES.currencyPreference();
    } 
    
    /**
     * Send Email For Inbox Item preference for User PersonalGroup.
     */
    public static final Attribute SEND_EMAIL_FOR_INBOX_ITEM = DEFINITION.getAttribute("sendEmailForInboxItem");
    
    public Boolean getSendEmailForInboxItem() {
        if (getId() == null) {
            return null; //if no id, then this user does not yet exist in the system
        }
        return (Boolean) getPreferences().getValue(InboxItem.PREFERENCE_SEND_EMAIL);
    }
    
    public void setSendEmailForInboxItem(Boolean sendEmailForInboxItem) {
        // The preference is written as the text "true" or "false", or as null when no value is
        // given.
        String sendEmailForInboxItemString = sendEmailForInboxItem != null ? sendEmailForInboxItem.toString() : null;
        getPersonalGroup().setValue(getPreferences(), InboxItem.PREFERENCE_SEND_EMAIL, sendEmailForInboxItemString);
    }
    
    /**
     * @param childOrg
     * @return
     */
    public boolean isLinkedToChildOrg(Organization childOrg) {
        // A null org is never linked. Otherwise the cached set is scanned, loading it on first
        // use, and the first equal child org ends the loop.
        if (childOrg == null) {
            return false;
        }
        
        boolean linked = false;
        for (UserChildOrg userChildOrg : getUserChildOrgs()) {
            if (userChildOrg != null && childOrg.equals(userChildOrg.getChildOrg())) {
                linked = true;
                break;
            }
        }
        
        return linked;
    }
    
    /**
     * @param category
     * @return
     */
    public boolean isLinkedToCatagory(Category category) {
        // Same scan as isLinkedToChildOrg, here over the cached category links.
        if (category == null) {
            return false;
        }
        
        boolean linked = false;
        for (UserCategory userCategory : getUserCategories()) {
            if (userCategory != null && category.equals(userCategory.getCategory())) {
                linked = true;
                break;
            }
        }
        
        return linked;
    }
    
    /**
     * Saves a field tracking entry only when the old and new values differ.
     * @param attributeLabel
     * @param oldValuesList
     * @param newValuesList
     * @throws PersistenceException
     */
    public void createTrackingForUser(Message attributeLabel, Object oldValuesList, Object newValuesList) 
    		throws PersistenceException {
        // Nothing is written when old and new are equal under ObjectUtil.equals. Otherwise the
        // entry is saved without a commit, so the caller's later commit stores it, as in
        // setLinkedChildOrgs and updateChildOrgs.
        if (!ObjectUtil.equals(newValuesList, oldValuesList)) {
            FieldTracking tracking = FieldTracking.createTrackingForUpdate(this, attributeLabel, 
                    oldValuesList, newValuesList, Message.NONE);
            PersistenceService.getInstance().saveOrUpdate(tracking);
        }
    }
    
    public boolean hasNeverBeenSuspended() {
    	// Counts tracking rows keyed by this user's id whose category is the untranslated
    	// suspend-user text. A count of zero means true.
    	ObjectQuery<FieldTracking> fieldTrackingQuery = FieldTracking.select();	 
        Expression where = FieldTracking.KEY.isEqualTo(getId())
        	.and((FieldTracking.CATEGORY.isEqualTo(Message.SUSPEND_USER.getUnTranslatedText())));

		fieldTrackingQuery.setWhere(where);
		AttributeList results = fieldTrackingQuery.createCountQuery().execute();
		Integer count = (Integer) results.get(0);
		if (count <= 0) {
			return true;
		}
		else {
	        return false;
		}
    }
    
    public boolean isDataSteward() {
        // An exact, case-sensitive match against the granted role names. isDataRequestor below
        // follows the same rule.
        List<String> roleRefs = this.getGrantedRoles();
        return roleRefs.contains("Data Steward");
    }
    
    public boolean isDataRequestor() {
        List<String> roleRefs = this.getGrantedRoles();
        return roleRefs.contains("Data Requestor");
    }     
    
    public Boolean isSendEmailForInboxItem() {
        // Reads the raw attribute value, unlike getSendEmailForInboxItem, which reads the personal
        // group preference.
        return (Boolean) getValue(SEND_EMAIL_FOR_INBOX_ITEM, false);
    }
    
    /**
     * An attribute indicating the upload status
     */
    public static final Attribute UPLOAD_STATUS  = DEFINITION.getAttribute("uploadStatus");

    public String getUploadStatus() {
        return (String) getValue(UPLOAD_STATUS, false);
    }

    public void setUploadStatus(String uploadStatus) {
        setValue(UPLOAD_STATUS, uploadStatus, false);
    }

    /** The user name of the contract management application's system user */
    private static final String ECM_SYSTEM_USERNAME = "ecm.system";

    /**
     * Whether this is the system user of the contract management application (user name
     * "ecm.system", ignoring case and surrounding blanks), whose groups are not edited here.
     */
    public boolean isEcmSystemUser() {
        // Null user names are rejected first, then the name is trimmed and compared without case.
        return getUsername() != null && getUsername().trim().equalsIgnoreCase(ECM_SYSTEM_USERNAME);
    }

    /**
     * Creating the external contacts of a supplier needs the permission to administer contacts.
     */
    public boolean canCreateExternalContacts() {
        return canAdministerContacts();
    }

    /**
     * Creating the external users of a supplier needs the permission to administer external users.
     */
    public boolean canCreateExternalUsers() {
        return canAdministerExternalUsers();
    }
}
