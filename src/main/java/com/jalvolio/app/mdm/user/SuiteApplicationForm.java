/*
 * Builds the settings panel for one user in one suite application. The constructor chooses which
 * controls to add from the user's kind and the application name: supplier, preference attributes,
 * organization visibility checkboxes, a sourcing role select or group and role pickers. setObject
 * loads the values, works out the user's stored and dynamic group and role refs into a shared map,
 * then runs updateControlEditability. updateControlEditability runs again on every click of the
 * title checkbox; it sets which controls can be edited and adds or removes dynamic groups and
 * roles to match that checkbox. validateControls and applyChanges write the settings back, and the
 * caller reads the chosen groups and roles through getGroups, getRoles and the dynamic-ref
 * getters.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.app.security.group.BaseApplicationGroup;
import com.jalvolio.config.property.system.Sourcing;
import com.jalvolio.config.property.system.SourcingVisibilityModuleEnum;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.OrganizationDetail;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.Role;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.group.CollapsableControlGroup;
import com.jalvolio.ui.form.group.CollapsableControlGroupTitle;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseCheckBox;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.ResourcePath;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.CheckBox;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.RowLayoutData;

/**
 * A plain form with a single collapsible group, whose title checkbox stands for the application's
 * enabled flag.
 */
class SuiteApplicationForm extends PlainForm {

    /**
     * Record passed to the constructor; _appName and _appUser are taken from it once and are not
     * refreshed by later setObject calls.
     */
    private SuiteApplication _app;
    private String _appName;
    /**
     * Owner of the record; every user-kind test in the constructor and in updateSupplierControl
     * reads this field.
     */
    private ApplicationUser _appUser;
    /**
     * Holds every control; its title component is always a SuiteApplicationGroupTitle, which the
     * casts elsewhere in the form rely on.
     */
    private SuiteApplicationGroup _group;
    /**
     * Always created, but only added to the form for external users of SLM, ESP or ECM;
     * updateSupplierControl still configures it in every case.
     */
    private SelectControl _supplier;
    /**
     * Non-null only when the definition grants groups, the user is not a contact and the
     * application is not ESP.
     */
    private SuiteApplicationGroupsControl _groups;
    /**
     * Non-null only when the definition grants roles and the user is not a contact.
     */
    private SuiteApplicationGroupsControl _roles;
    /**
     * Non-null only for ESP users who are not contacts when the definition grants groups; its
     * options come from updateSourcingGroupCtrl.
     */
    private SelectControl _sourcingGroupCtrl;
    /**
     * Only created for an internal user with an organization whose top-level detail lists at least
     * one module; null tells the other methods to skip all module handling.
     */
    private FormControl _sourcingVisibilityModules;
    /**
     * First of the user's ESP application groups at construction, replaced by the selected role in
     * applyChanges; it limits which base groups are offered and can lock the select.
     */
    private AdfGroup _userSourcingGroup;
    
    /**
     * Keyed by the four constants below and rebuilt on each setObject; it stays null until the
     * first setObject.
     */
    private Map<String, List<String>> _appSpecificUserGroupsAndRoles;
    public static final String GROUPS = "Groups";
    public static final String ROLES = "Roles";
    public static final String DYNAMIC_GROUPS = "DynamicGroups";
    public static final String DYNAMIC_ROLES = "DynamicRoles";

    /************************************************************************
     * Create a new instance of this class.
     *
     * @param app MDM_SUITE_APP object
     ************************************************************************/
    SuiteApplicationForm(SuiteApplication app) {
        super(SuiteApplication.DEFINITION);

        // set default post update to do nothing:
        setPostUpdateAction(BaseForm.PostUpdateAction.DO_NOTHING);
        // we don't need any data actions (ID, CREATED, etc.)
        removeAllDataActions();

        _app = app;
        _appName = app.getName();
        _appUser = _app.getUser();

        // create group for suite app:
        _group = new SuiteApplicationGroup(app.getSuiteApplicationDefinition().getDisplayName(), this);
        addGroup(_group);

        // Counts the controls added, so that a form with nothing to show gets the
        // NO_SETTINGS_AVAILABLE label instead of an empty group.
        int controlCount = 0;

        // Created unconditionally so that updateSupplierControl and validateControls can use it
        // without null checks, even when it is not on the form.
        _supplier = new SelectControl(SuiteApplication.SUPPLIER.getFormLabel(), false);

        // add supplier
        if (_appUser.isExternal() && ("SLM".equals(_appName) || "ESP".equals(_appName) || "ECM".equals(_appName))) {
            addControl(SuiteApplication.SUPPLIER, _supplier);
            controlCount++;
        }

        // The loop below keeps an attribute in two cases. One: it is not language, date format or
        // number format, and the user is internal or the app is neither ESP nor ECM. Two: the app
        // is ESP, the user passes isUserType and the attribute is one of those three. For example,
        // an internal ESP user gets every other attribute, and gets the three formats only if
        // isUserType is true.
        SuiteApplicationDefinition appDefn = app.getSuiteApplicationDefinition();
        
        //Set current sourcing group from adf_group.
        if("ESP".equals(_appName)) {
        	// Only the first entry is used; a null or empty list leaves _userSourcingGroup null,
        	// and then updateSourcingGroupCtrl does not filter candidates by system flag.
        	List<AdfGroup> userSourcingGroupList = _appUser.getUserApplicationGroups(_appName);
        	if(userSourcingGroupList != null && !userSourcingGroupList.isEmpty()) {
                _userSourcingGroup = userSourcingGroupList.get(0);
        	}
        }
        
        // add all suite app specific attributes

        for (Attribute attribute : appDefn.getSuiteApplicationAttributes()) {
        	//Filter the Set of Initial Preferences for external user type base on attribute
        	if ((!attribute.equals(SuiteApplication.LANGUAGE) && !attribute.equals(SuiteApplication.DATE_FORMAT) && !attribute.equals(SuiteApplication.NUMBER_FORMAT)
        			&& (_appUser.isInternalUser() || (!"ESP".equals(_appName) && !"ECM".equals(_appName))))
        			|| (_appUser.isUserType() && "ESP".equals(_appName)
        			&& (attribute.equals(SuiteApplication.LANGUAGE) || attribute.equals(SuiteApplication.DATE_FORMAT) || attribute.equals(SuiteApplication.NUMBER_FORMAT))))
            {
            	//if user is internal, has an organization and attribName = orgModule
            	//then show the organization's visibility modules as checkboxes
            	if(_appUser.isInternalUser() && SuiteApplication.ORGANIZATION_MODULE.getName().equals(attribute.getName())
            			&& _appUser.getOrganization()!=null)
            	{	
            		//get first level organization for the internal user
            		Organization userOrg = _appUser.getOrganization();
            		// Modules are read from the level-1 organization, or from the user's own
            		// organization when it is already top level.
            		Organization userToplLevelOrg = (userOrg.isTopLevel()? userOrg :userOrg.getLevel1());
            		
            		//Get organization Details for organization 
            		OrganizationDetail topLevelOrgDetail = userToplLevelOrg.getOrganizationDetail();
            		// Comma-separated list of enum constant names; a value holding two names
            		// separated by a comma yields two checkboxes.
            		String orgModules = topLevelOrgDetail.getOrganizationModule();
            		
            		// When the string is empty no control is added, yet controlCount is still
            		// incremented below, so the no-settings label is not shown either.
            		if(!StringUtil.isEmptyString(orgModules)) {
        				List<String> visModules = Arrays.asList(orgModules.split(","));
		        		
		        		// Choices use the enum's toString as key, the same form that
		        		// applyVisibilityModulesChanges stores and moduleVisibilityCheck compares.
		        		_sourcingVisibilityModules = new ButtonGroupControl(MessageVSM.SOURCING_MODULE_VISIBILITY, false, List.class, ButtonGroupControl.Style.CHECKBOX);
		        		
		        		//add to box the visibility modules with the key and display values
		        		for(String srcModule : visModules)
		        		{
		        			// Blank pieces, such as the one after a trailing comma, are skipped; a
		        			// piece that does not exactly match a constant makes valueOf throw
		        			// IllegalArgumentException.
		        			if(srcModule.trim().length()>0) 
		        			{
				        		SourcingVisibilityModuleEnum srcEnum = SourcingVisibilityModuleEnum.valueOf(srcModule);
		        				((ButtonGroupControl)_sourcingVisibilityModules).addChoice(srcEnum.toString(), srcEnum.getMessage());
		        			}
		        		}
		        		// Starts in view mode; the view label text is set later by
		        		// moduleVisibilityCheck.
		        		_sourcingVisibilityModules.setMode(FormMode.VIEW);
		        		((ButtonGroupControl) _sourcingVisibilityModules).setVerticalOrientation(3);
		        		addControl(_sourcingVisibilityModules);
            		}
        		}
            	else
            	{
            		// Every other kept attribute gets the definition's own control, adjusted by
            		// createPreferenceCtrl.
            		FormControl ctrl = createPreferenceCtrl(appDefn, attribute);
            		addControl(attribute, ctrl);
            	}
        		
                // Counted even when the module branch added nothing.
                controlCount++;
            }
        }

        // Contacts never get group, role or sourcing controls, so getGroups and getRoles return
        // null for them.
        if (!_appUser.isContactType()) {
            if (app.getSuiteApplicationDefinition().grantsGroupsToUsers()) {
                if ("ESP".equals(_appName)) {

                    // For ESP a single-select sourcing role replaces the groups picker; getGroups
                    // wraps its value in a one-element list.
                    _sourcingGroupCtrl = new SelectControl(MessageVSM.ASSIGNED_ROLE, false);
                    this.addControl(_sourcingGroupCtrl);
                }else 
                {
                    _groups = new SuiteApplicationGroupsControl(app, Group.GroupType.GROUP);
                    this.addControl(_groups);
                }
                controlCount++;
            }
            if (app.getSuiteApplicationDefinition().grantsRolesToUsers()) {
                _roles = new SuiteApplicationGroupsControl(app, Group.GroupType.ROLE);
                addControl(_roles);
                controlCount++;
            }
        }

        // if no settings are available, then show message saying so:
        if (controlCount == 0) {
            // Only shown when the supplier, attribute and group or role controls were all left
            // out.
            addControl(new BaseLabel(MessageVSM.NO_SETTINGS_AVAILABLE));
        }

        // Must come after every control exists, because setObject looks controls up and
        // null-checks the fields before filling them and computing editability.
        setObject(app);
        // Last step; the overridden setMode then runs moduleVisibilityCheck, which ticks the
        // module checkboxes.
        setMode(FormMode.EDIT);
    }

    /************************************************************************
     * Modify FormControl based on attribute if needed.
     *
     * @param appDefn SuiteApplicationDefinition
     * @param attribute Attribute
     * @return modified FormControl
     ************************************************************************/
    private FormControl createPreferenceCtrl(SuiteApplicationDefinition appDefn, Attribute attribute) {
        String attributeName = attribute.getName();
        // Returns the definition's control unchanged, except that select controls for the six
        // listed attributes lose their null option, so one of the real values must be chosen.
        FormControl ctrl = appDefn.createControl(attribute);

        // do not allow null option for these selects since SELECT_ONE doesn't make sense in this context:
        if (ctrl instanceof SelectControl &&
            (SuiteApplication.FIRST_DAY_OF_THE_WEEK_PREF.getName().equals(attributeName) ||
            SuiteApplication.LANDING_PAGE.getName().equals(attributeName) ||
            SuiteApplication.HOMEPAGE.getName().equals(attributeName) ||
            SuiteApplication.DEFAULT_WIZARD_MODE.getName().equals(attributeName) ||
            SuiteApplication.DATE_FORMAT.getName().equals(attributeName) ||
            SuiteApplication.NUMBER_FORMAT.getName().equals(attributeName))) {
            
        	((SelectControl) ctrl).setDisplayNullOption(false);
        }

        return ctrl;
    }
    
    /**
     * Rebuilds the sourcing select from the allowed groups. Generic and non-grantable groups are
     * skipped. Only groups whose applications value equals ESP stay, and only when EXTERNAL is Y
     * for an External_User or N for an Internal_User. When the user's current group is a base
     * group, a base candidate must also share its system flag. For example, a current system group
     * means only system base groups and non-base groups are offered.
     */
    private void updateSourcingGroupCtrl(){
    	// Cleared first, because setObject can run this more than once and the options would
    	// otherwise repeat.
    	this._sourcingGroupCtrl.removeAllOptions();
    	// Compared with UserType enum names, so a user of any other type gets no options.
    	final String userType = this._appUser.getType();
    	List<Group> groups = GroupManager.getInstance().getAllowedGroups(Group.GroupType.GROUP);

    	for (Group group : groups) {
    		//Skip Generic AdfGroup!
    		if(group.isGeneric()) continue;
    		//Skip the Not granteable AdfGroup!
    		if(!group.isGrantable()) continue;
    		
    		//Validate adf_group.EXTERNAL.
    		String groupType = (String)group.getAdfGroup().getCustomValue("EXTERNAL");

    		if("ESP".equals(group.getApplications())){
    			if (("Y".equals(groupType) && userType.equals(ApplicationUser.UserType.External_User.name()))//Apply only for external users which are visible for customers.
    				|| ("N".equals(groupType) && userType.equals(ApplicationUser.UserType.Internal_User.name()))){
    				//Make the current group visible if match the current user Sourcing AdfGroup type
    				if (_userSourcingGroup != null && ((Group)_userSourcingGroup).isBase()){
    					//Now we need to know which type of base groups are already granted to the user. If is a System Groups only is possible to replace a System Group.
    					//If instead, is a Default Sourcing Groups only a Default Sourcing Group can be replaced.
    					boolean isCurrentGroupSystem = ((BaseApplicationGroup)_userSourcingGroup).isSystemGroup();
    					// Non-base candidates are never filtered by system flag.
    					if(group.isBase()) {
    						//Are selected only the system groups OR the default sourcing groups that matches its type
    						boolean isSystem = ((BaseApplicationGroup)group).isSystemGroup();
    						// Skips the candidate whenever its system flag differs from the
    						// current group's.
    						if((isCurrentGroupSystem && !isSystem) || (!isCurrentGroupSystem && isSystem)) {
    							continue;
    						}
    					}
    				}
    				// The option label comes from the select's own display value for the group
    				// name.
    				_sourcingGroupCtrl.addOption(group, _sourcingGroupCtrl.getDisplayValue(group.getName()));
    			}
    		}
    	}
    }

    /**************************************************************************
     * Override
     **************************************************************************/
    @Override
    public void setObject(Persistent object) {
        // Called first, so that getObject and getControl below see the new record.
        super.setObject(object);

        SuiteApplication app = (SuiteApplication)object;
        // for ESP, fill in default date and number formats and the available sourcing groups:
        if ("ESP".equals(app.getName()) && SuiteApplication.isApplicableForUserType(app.getName(), app.getUser())) {
            // Defaults apply only to ESP records for which isApplicableForUserType holds. Each
            // control may be absent because the constructor filters these attributes, hence the
            // null checks.
            FormControl dateFormatCtrl = getControl(SuiteApplication.DATE_FORMAT);

            if(dateFormatCtrl!=null) {
                // Sourcing chooses the format from the record's value and the user's value.
                String dateFormat = Sourcing.getDefaultDateFormat(app.getDateFormat(), app.getUser().getDateFormat());
                dateFormatCtrl.setValue(dateFormat);
            }

            FormControl numberFormatCtrl = getControl(SuiteApplication.NUMBER_FORMAT);
            if(numberFormatCtrl!=null) {
                String numberFormat = Sourcing.getDefaultNumberFormat(app.getNumberFormat(), app.getUser().getNumberFormat());
                numberFormatCtrl.setValue(numberFormat);
            }
            
            // The options are recomputed on every setObject.
            if(_sourcingGroupCtrl!= null){
                updateSourcingGroupCtrl();
            }
        }

        // The checkbox mirrors the record's enabled flag and must be set before
        // updateControlEditability, which reads it.
        SuiteApplicationGroupTitle title = (SuiteApplicationGroupTitle)_group.getTitleComponent();
        title.setSelected(app.isEnabled());

        // Must precede updateGroups and updateRoles, which read this map.
        _appSpecificUserGroupsAndRoles = getAppSpecificUserGroupsAndRoles(app);

        updateGroups();
        updateRoles();

        // Last, since it reads the checkbox and the group and role values set just above.
        updateControlEditability();
    }
    
    /**
     * Selects in _groups the registered groups whose ref is in the GROUPS list, that is the stored
     * memberships that are not dynamic. Dynamic ones are added afterwards by
     * updateControlEditability while the app is enabled; the order follows GroupManager.getGroups,
     * not the ref list.
     */
    private void updateGroups() {
        if (_groups != null) {
            List<String> groupRefs = _appSpecificUserGroupsAndRoles.get(GROUPS);
            List<Group> groups = new ArrayList<Group>();
            for (Group group : GroupManager.getInstance().getGroups()) {
                if (groupRefs.contains(group.getRef())) {
                    groups.add(group);
                }
            }
            _groups.setValue(groups);
        }
    }

    /**
     * Same as updateGroups, for roles from the ROLES list.
     */
    private void updateRoles() {
        if (_roles != null) {
            List<String> roleRefs = _appSpecificUserGroupsAndRoles.get(ROLES);
            List<Role> roles = new ArrayList<Role>();
            for (Role role : GroupManager.getInstance().getRoles()) {
                if (roleRefs.contains(role.getRef())) {
                    roles.add(role);
                }
            }
            _roles.setValue(roles);
        }
    }

    /**
     * Works in two passes. First, every group or role listed for the application in AdfGroup is
     * tested for dynamic membership of the user. Second, the user's stored memberships whose group
     * belongs to this app are split into groups and roles, leaving out refs already found dynamic.
     * Each of the four lists is non-null and may be empty. For example, with stored refs Roles.X
     * and G where G is dynamic: ROLES=[Roles.X], GROUPS=[], DYNAMIC_GROUPS=[G].
     */
    private Map<String, List<String>> getAppSpecificUserGroupsAndRoles(SuiteApplication app) {
        // The user comes from the form's current object, which setObject has just set to this same
        // record.
        ApplicationUser user = ((SuiteApplication)getObject()).getUser();
        List<String> dynamicGroupRefs = new ArrayList<String>();
        List<String> dynamicRoleRefs = new ArrayList<String>();

        // Matches each AdfGroup whose applications value contains the app name, sorted by ref.
        AttributeList<String> appRefs = AdfGroup.select(AdfGroup.REF).where(AdfGroup.APPLICATIONS.contains(app.getName())).orderBy(AdfGroup.REF).execute();
        for (String appRef : appRefs) {
            // The Roles. prefix decides whether the ref is looked up as a role or a group, in both
            // passes.
            boolean isRole = appRef.startsWith("Roles.");
            Group group = null;
            if (isRole) {
                group = GroupManager.getInstance().getRole(appRef);
            } else {
                group = GroupManager.getInstance().getGroup(appRef);
            }
            
            // evaluate dynamic membership as if the app were enabled:
            boolean appEnabled = app.isEnabled();
            // Forced on so that membership rules which depend on the app being enabled still
            // count; this lets ticking the checkbox show dynamic groups. The record's own flag is
            // restored right after the test.
            app.setEnabled(true);
            if (group.isDynamicMember(user)) {
                if (isRole) {
                    dynamicRoleRefs.add(appRef);
                } else {
                    dynamicGroupRefs.add(appRef);
                }
            }
            app.setEnabled(appEnabled);
        }

        // Every stored membership of the user across all applications; the loop keeps only this
        // app's.
        ObjectList<ApplicationUserGroup> appUserGroups = ApplicationUserGroup.select().where(ApplicationUserGroup.USER.isEqualTo(user)).orderBy(ApplicationUserGroup.GROUP_REF).execute();
        List<String> groupRefs = new ArrayList<String>();
        List<String> rolesRefs = new ArrayList<String>();
        Map<String, List<String>> groupsAndRolesRefs = new HashMap<String, List<String>>();

        for (ApplicationUserGroup appUserGroup : appUserGroups) {
            String ref = appUserGroup.getGroupRef();
            boolean isRole = ref.startsWith("Roles.");
            Group group = null;
            if (isRole) {
                group = GroupManager.getInstance().getRole(ref);
            } else {
                group = GroupManager.getInstance().getGroup(ref);
            }

            // Requires the group's applications value to equal the app name exactly, whereas the
            // first pass only needs it to contain the name.
            if (group != null && group.getApplications() != null && group.getApplications().equals(app.getName())) {
                if (isRole) {
                    // Dynamic refs are kept out, so no ref ends up in both a stored list and a
                    // dynamic list.
                    if (!dynamicRoleRefs.contains(ref)) {
                        rolesRefs.add(ref);
                    }
                } else {
                    if (!dynamicGroupRefs.contains(ref)) {
                        groupRefs.add(ref);
                    }
                }
            }
        }

        groupsAndRolesRefs.put(GROUPS, groupRefs);
        groupsAndRolesRefs.put(ROLES, rolesRefs);
        groupsAndRolesRefs.put(DYNAMIC_GROUPS, dynamicGroupRefs);
        groupsAndRolesRefs.put(DYNAMIC_ROLES, dynamicRoleRefs);

        return groupsAndRolesRefs;
    }

    /**
     * Sets the supplier control's options, value and editability, returning at the first rule that
     * applies: the record already has a supplier; the user is internal; the user's supplier is
     * from an internal data source named like the app; there is no master supplier; there is no
     * data source; otherwise it counts the candidates. Being called last by
     * updateControlEditability, it can override the supplier editability set there.
     */
    private void updateSupplierControl(SuiteApplication app, boolean suiteAppEnable) {
        Supplier sourceSupplier = app.getSupplier();

        // any application record that has a supplier should have it filled only:
        if (sourceSupplier != null) {
            // The value stays whatever the form bound from the record; only editing is blocked.
            _supplier.setEditable(false);
            return;
        }
        ApplicationUser appUser = _appUser;
        // for internal users, application records will all have the same supplier 
        // so just hide from user:
        if (!appUser.isExternal()) {
            _supplier.setNullText(Message.N_A);
            _supplier.setEditable(false);
            return;
        }

        Supplier userSupplier = appUser.getSupplier();
        Supplier masterSupplier = null;

        // if user has supplier or supplier contact that is master, then
        // we can use that supplier for master:
        if (userSupplier != null) {
            DataSource supplierDS = userSupplier.getDataSource();
            if (supplierDS != null) {
                // A supplier from a master data source becomes the master whose source records are
                // searched below.
                if (supplierDS.isMaster()) {
                    masterSupplier = userSupplier;
                }
                // if user is a supplier contact, then this app user record
                // must be  the same as appUser record:
                else  if (supplierDS.isIsInternal() && app.getName().equalsIgnoreCase(supplierDS.getName())) {
                    // A supplier contact from an internal data source whose name equals the app
                    // name (ignoring case) is fixed to the user's own supplier.
                    _supplier.setValue(userSupplier);
                    _supplier.setEditable(false);
                    return;
                }
            }
        }

        // if no master supplier was found, then the supplier cannot be chosen:
        if (masterSupplier == null) {
            // Disables the whole group, not just the supplier, since without a master no supplier
            // can be picked.
            _supplier.setNullText(MessageVSM.NO_MASTER_DEFINED);
            _supplier.setEditable(false);
            _group.setEnabled(false);
            return;
        }

        // try to find supplier with app associated with app.
        DataSource appDS = app.getSuiteApplicationDefinition().getOrCreateDataSource(appUser.getApplicationAccount());

        // if no data source, then the app that is missing is probably inactive:
        if (appDS == null) {
            // With no data source for the app, no supplier can be matched.
            _supplier.setNullText(Message.N_A);
            _supplier.setEditable(false);
            return;
        }

        // Cleared before refilling because this runs on every checkbox click.
        _supplier.removeAllOptions();
        int matchingSupplierCount = 0;
        
        ApplicationUser loggedInUser = (ApplicationUser)Application.getInstance().getApplicationUser();

        //check loggedInuser and if he can administer Users, use same supplier as loggedInUser
        if (loggedInUser.isExternal() && loggedInUser.canAdministerUsers()) {
            // An external user-admin's own supplier for the same data source is set as the value
            // without being added as an option, and counts as one match.
            SuiteApplication suiteApplication = loggedInUser.getSuiteApplication(appDS.getName());
            if (suiteApplication != null) {
                Supplier supplier = suiteApplication.getSupplier();
                _supplier.setValue(supplier);
                matchingSupplierCount++;
            }
            
        } else {
            // Otherwise every saved source record of the master with the app's data source is
            // added and selected, so with several matches the last one is the value until the
            // count check below.
            for (Supplier supplier : masterSupplier.getSourceRecords()) {
                DataSource supplierDS = supplier.getDataSource();
                if (supplier.getId() != null && ObjectUtil.equals(supplierDS, appDS)) {
                    _supplier.addOption(supplier);
                    _supplier.setValue(supplier);
                    matchingSupplierCount++;
                }
            }
        }

        // Zero matches disable the group; one match stays fixed; more clear the value behind a
        // SELECT prompt, editable only while the app is enabled. For example, three matches leave
        // the value null, and validateControls then demands a choice from an external SLM user.
        if (matchingSupplierCount == 0) {
            _supplier.setNullText(MessageVSM.NO_SOURCE_RECORDS_FOUND);
            _supplier.setEditable(false);
            _group.setEnabled(false);
        } else if (matchingSupplierCount == 1) {
            _supplier.setEditable(false);
        } else {
            _supplier.setNullText(Message.SELECT);
            _supplier.setValue(null);
            _supplier.setEditable(suiteAppEnable);
        }
    }

    /**************************************************************************
     * Override
     **************************************************************************/
    @Override
    public void validateControls() throws ValidationException {
        // Base validation runs first; the checks below apply only while the title checkbox is
        // ticked, so a disabled app needs neither supplier nor role.
        super.validateControls();

        SuiteApplicationGroupTitle title = (SuiteApplicationGroupTitle)_group.getTitleComponent();
        boolean enabled = title.isSelected();
        if (enabled) {
            SuiteApplication app = (SuiteApplication)getObject();
            // Checked even when the supplier control is not on the form, which the constructor's
            // external SLM rule prevents.
            if (_appUser.isExternal() && "SLM".equals(app.getSuiteApplicationDefinition().getName()) && _supplier.getValue() == null) {
                throw new ValidationException(MessageVSM.FIELD_CANNOT_BE_NULL.args(SuiteApplication.SUPPLIER.getFormLabel()));
            }
            
            //Stop applyChanges when required Sourcing Role is not filled.
            if ("ESP".equals(app.getSuiteApplicationDefinition().getName())){
                // An enabled ESP app with a sourcing role control must have a role selected.
                if(_sourcingGroupCtrl != null && _sourcingGroupCtrl.getValue() == null){
                	throw new ValidationException(MessageVSM.SOURCING_ROLE_HAS_TO_BE_SPECIFIED);
                }
            }
        }
    }

    /**************************************************************************
     * Override
     **************************************************************************/
    @Override
    public void applyChanges() {
        // Module visibility is written to the record before the base class copies the control
        // values.
        SuiteApplication app = (SuiteApplication)getObject();
        applyVisibilityModulesChanges(app);
        
        super.applyChanges();
        if ("ESP".equals(app.getName())){
            // Only refreshes _userSourcingGroup; the chosen role itself reaches the caller through
            // getGroups.
            applySourcingGroupCtrlChanges();
        }
        SuiteApplicationGroupTitle title = (SuiteApplicationGroupTitle)_group.getTitleComponent();
        // The enabled flag is taken from the title checkbox after the base copy.
        app.setEnabled(title.isSelected());
    }
    
    /**
     * When saving form, apply the user's sourcing visibility module selection to the suite application object.
     * @param suiteApp suite application to update
     */
    private void applyVisibilityModulesChanges(SuiteApplication suiteApp) {
    	//Apply sourcing visibility modules when the control is shown
        if(_sourcingVisibilityModules != null)
        {
        	// Joins the selected values with commas and drops the trailing one; for example,
        	// selecting A and B gives "A,B".
        	String moduleVisibility = "";
        	for(BaseCheckBox module : ((ButtonGroupControl)_sourcingVisibilityModules).getCheckBoxes())
        	{
        		//Collect the selected modules as a comma separated list
        		if(module.isSelected())
        		{
        			moduleVisibility = moduleVisibility+module.getValue()+",";
        		}
        	}
        	if(moduleVisibility.length()>0) moduleVisibility = moduleVisibility.substring(0,moduleVisibility.length()-1);
        	
        	// With nothing ticked an empty string is stored, not null. moduleVisibilityCheck
        	// treats null as select all, but an empty string selects no box.
        	suiteApp.setOrganizationModule(moduleVisibility);
        }
    }

    /**
     * A null selection leaves the previous _userSourcingGroup in place.
     */
    private void applySourcingGroupCtrlChanges(){
        
        //Apply default sourcing role selection to the adf group list
        if(_sourcingGroupCtrl != null && _sourcingGroupCtrl.getValue() != null){
            AdfGroup selSourcingGroup = (AdfGroup)_sourcingGroupCtrl.getValue();
            
            //Refresh the current user sourcing group.
            _userSourcingGroup = selSourcingGroup;
        }
    }

    /**
     * Returns the groups control's value, or for ESP a one-element immutable list holding the
     * selected role. It returns null when neither control exists or no role is selected.
     */
    List<Group> getGroups() {
        if (_groups != null) {
            return (List<Group>)_groups.getValue();
        } else if (_sourcingGroupCtrl != null){
            Group sourcingRole = (Group)_sourcingGroupCtrl.getValue();
            if (sourcingRole != null){
                return Collections.singletonList(sourcingRole);
            }
        }
        
        return null;
    }

    List<Role> getRoles() {
        if (_roles != null) {
            return (List<Role>)_roles.getValue();
        }
        return null;
    }

    /**
     * Both dynamic getters return null until setObject has built the map.
     */
    List<String> getDynamicGroupRefs() {
        return (_appSpecificUserGroupsAndRoles == null) ?
            null : 
            _appSpecificUserGroupsAndRoles.get(DYNAMIC_GROUPS);
    }

    List<String> getDynamicRoleRefs() {
        return (_appSpecificUserGroupsAndRoles == null) ?
            null : 
            _appSpecificUserGroupsAndRoles.get(DYNAMIC_ROLES);
    }

    /************************************************************************
     * Update controls editability based on the form's suite application.
     ************************************************************************/
    private void updateControlEditability() {
        // Computes six editability flags from the logged-in user, the edited user and the title
        // checkbox, then applies them to the checkbox, controls, modules, groups, sourcing select,
        // roles and supplier. When the logged-in user is external and does not have this app
        // enabled, every flag stays false.
        SuiteApplication suiteApp = (SuiteApplication)getObject();
        ApplicationUser user = ((SuiteApplication)getObject()).getUser();
        ApplicationUser loggedInUser = (ApplicationUser)Application.getInstance().getApplicationUser();
        
        SuiteApplicationGroupTitle title = (SuiteApplicationGroupTitle)_group.getTitleComponent();
        // Same checkbox as title.getCheckbox(), so this equals title.isSelected().
        boolean suiteAppEnabled = ((SuiteApplicationGroupTitle)_group.getTitleComponent()).getCheckbox().isSelected();
        boolean applicationCanBeEnabled = false;
        boolean supplierEditable = false;
        boolean appFieldsEditable = false;
        boolean groupsEditable = false;
        boolean rolesEditable = false;
        boolean sourcingGroupEditable = false;
        // user must be admin or canAdministerUsers in order to enable the application,
        // and an external user cannot enable their own application.
        if (loggedInUser.isExternal() && !loggedInUser.isSuiteAppEnabled(_app)) {
                
        } else {
            // Admins and user-admins may toggle the app, except an external one editing their own
            // record while the checkbox is enabled.
            if (loggedInUser.isAdminUser() || loggedInUser.canAdministerUsers()) {    
                if (title.getCheckbox().isEnabled() &&
                        loggedInUser.isExternal() &&
                        user.getId().equals(loggedInUser.getId())) {
                    applicationCanBeEnabled = false;
                } else {                    
                    applicationCanBeEnabled = true;
                }
            }
            
            // disable application checkbox for suspended contacts.
            if (user.isContactType() && user.isSuspended()) {
                // Suspended contacts can never toggle the app, whatever the logged-in user's
                // rights.
                applicationCanBeEnabled = false;
            }
            
            // The supplier becomes editable for admins or internal-user administrators when the
            // edited user is external, the record has no supplier yet and the app is ticked.
            if ((loggedInUser.isAdminUser() || loggedInUser.canAdministerInternalUsers()) &&
                user.isExternal() &&
                suiteApp.getSupplier() == null &&
                suiteAppEnabled) {
                supplierEditable = true;
            }
            
            // Users may edit their own app fields, but only while the app is ticked.
            if ((loggedInUser.isAdminUser() || loggedInUser.canAdministerUsers() ||
                    user.getId().equals(loggedInUser.getId())) && suiteAppEnabled) {
                appFieldsEditable = true;
            }
    
            if ((loggedInUser.isAdminUser() || loggedInUser.canAdministerUsers()) &&
                suiteAppEnabled) {
                groupsEditable = true;
                rolesEditable = true;
                sourcingGroupEditable = true;
                
                //If current group is a system group that is not grantable then Sourcing Group is not editable. 
                if ("ESP".equals(suiteApp.getName())) {
                    // A sourcing group that is a non-grantable system base group locks the ESP
                    // select even for administrators.
                    if (_userSourcingGroup != null && ((Group)_userSourcingGroup).isBase()) {
                        BaseApplicationGroup baseGroup = (BaseApplicationGroup)_userSourcingGroup;
                        if (baseGroup.isSystemGroup() && !baseGroup.isGrantable()) {
                            sourcingGroupEditable = false;
                        }
                    }
                }
            }
        }
        
        // The checkbox is disabled for a user who is neither active nor never suspended,
        // overriding applicationCanBeEnabled.
        if(!(user.isActive() || user.hasNeverBeenSuspended())) {
            title.getCheckbox().setEnabled(false);
        }
        else {
            title.getCheckbox().setEnabled(applicationCanBeEnabled);
        }
        // A discontinued or deleted supplier of the edited user also disables the checkbox.
        Supplier supplier = user.getSupplier();
        if (supplier != null && (supplier.isDiscontinued() || supplier.isDeleted())) {
            title.getCheckbox().setEnabled(false);
        }

        // The supplier uses supplierEditable; every other bound attribute uses appFieldsEditable.
        // updateSupplierControl at the end can still override the supplier.
        Map<Attribute, FormControl> controlMap = getControlMap();
        for (Attribute attribute : controlMap.keySet()) {
            FormControl ctrl = controlMap.get(attribute);
            if (attribute == SuiteApplication.SUPPLIER) {
                ctrl.setEditable(supplierEditable);
            } else {
                ctrl.setEditable(appFieldsEditable);
            }
        }

        if(_sourcingVisibilityModules != null)
        {
        	_sourcingVisibilityModules.setEditable(appFieldsEditable);
        	
    		// Stays empty when the record has no module string, so no names are passed to
    		// setValue.
    		List<String> visModules = new ArrayList<String>();
    		if(suiteApp.getOrganizationModule() != null) {
    			visModules = Arrays.asList(suiteApp.getOrganizationModule().split(","));
    		}

    		List<String> modules = new ArrayList<String>();
    		for(String srcModule : visModules)
    		{
    			if(srcModule.trim().length()>0) 
    			{
	    			// The same exact-name rule as in the constructor: unknown names make valueOf
	    			// throw.
	    			SourcingVisibilityModuleEnum srcEnum = SourcingVisibilityModuleEnum.valueOf(srcModule);
	    			modules.add(srcEnum.toString());
    			}
    		}
    		
    		// The value is set first; moduleVisibilityCheck then ticks boxes from the record or,
    		// when the record has no module string, ticks all of them.
    		_sourcingVisibilityModules.setValue(modules);
    		moduleVisibilityCheck();
        }

        // add dynamic groups when the app is enabled, remove them when it is disabled:
        if (_groups != null) {
            // The list from getGroups is edited in place and set back. Ticking adds missing
            // dynamic groups and unticking removes them; for example, stored [A] and dynamic [D]
            // give [A, D] when ticked and [A] when unticked.
            List<Group> groups = getGroups();
            if (groups != null) {
                List<String> dynamicGroupRefs = getDynamicGroupRefs();
                if (dynamicGroupRefs != null) {
                    Map<String, Group> groupRefs = new HashMap<String, Group>();
                    for (Group group : groups) {
                        groupRefs.put(group.getRef(), group);
                    }
                    if (suiteAppEnabled) {
                        for (String dynamicGroupRef : dynamicGroupRefs) {
                            if (!groupRefs.containsKey(dynamicGroupRef)) {
                                Group dynamicGroup = GroupManager.getInstance().getGroup(dynamicGroupRef);
                                groupRefs.put(dynamicGroupRef, dynamicGroup);
                                groups.add(dynamicGroup);
                            }
                        }
                    } else {
                        for (String dynamicGroupRef : dynamicGroupRefs) {
                            if (groupRefs.containsKey(dynamicGroupRef)) {
                                groups.remove(groupRefs.get(dynamicGroupRef));
                                groupRefs.remove(dynamicGroupRef);
                            }
                        }
                    }
                    _groups.setValue(groups);
                }
            }
            _groups.setEditable(groupsEditable);
        }
        
        // Reset on every call, so a role picked but not yet applied reverts to _userSourcingGroup
        // when the checkbox is clicked.
        if(_sourcingGroupCtrl != null) {
            _sourcingGroupCtrl.setValue(_userSourcingGroup);
            _sourcingGroupCtrl.setEditable(sourcingGroupEditable);
        }

        // Mirrors the group handling above, using ROLES and DYNAMIC_ROLES.
        if (_roles != null) {
            List<Role> roles = getRoles();
            if (roles != null) { 
                List<String> dynamicRoleRefs = getDynamicRoleRefs();
                if (dynamicRoleRefs != null) {
                    Map<String, Role> roleRefs = new HashMap<String, Role>();
                    for (Role role : roles) {
                        roleRefs.put(role.getRef(), role);
                    }
                    if (suiteAppEnabled) {
                        for (String dynamicRoleRef : dynamicRoleRefs) {
                            if (!roleRefs.containsKey(dynamicRoleRef)) {
                                Role dynamicRole = GroupManager.getInstance().getRole(dynamicRoleRef);
                                roleRefs.put(dynamicRoleRef, dynamicRole);
                                roles.add(dynamicRole);
                            }
                        }
                    } else {
                        for (String dynamicRoleRef : dynamicRoleRefs) {
                            if (roleRefs.containsKey(dynamicRoleRef)) {
                                roles.remove(roleRefs.get(dynamicRoleRef));
                                roleRefs.remove(dynamicRoleRef);
                            }
                        }
                    }
                    _roles.setValue(roles);
                }
            }
            _roles.setEditable(rolesEditable);
        }
        
        // Runs last so its supplier decisions override the editability set above.
        updateSupplierControl(suiteApp, suiteAppEnabled);
    }


    /************************************************************************
     * Group containing the suite application's controls
     ************************************************************************/
    private final class SuiteApplicationGroup extends CollapsableControlGroup {

        /**
         * Back-reference that lets the title's checkbox listener reach updateControlEditability.
         */
        private SuiteApplicationForm _form;

        /************************************************************************
         * Create a new instance of this class.
         *
         * @param title Title
         * @param form Form
         ************************************************************************/
        private SuiteApplicationGroup(Message title, SuiteApplicationForm form) {
            super(title, 1);
            _form = form;
        }

        /************************************************************************
         * Override
         ************************************************************************/
        @Override public CollapsableControlGroupTitle getTitleComponent() {
            // Exposes the title so the form can cast it to SuiteApplicationGroupTitle.
            return super.getTitleComponent();
        }

        /************************************************************************
         * Override
         ************************************************************************/
        protected CollapsableControlGroupTitle createTitleComponent(Message title) {
            // Supplies the checkbox title that every cast in the form depends on.
            return new SuiteApplicationGroupTitle(title, this);
        }
    }

    /************************************************************************
     * Override
     ************************************************************************/
    @Override
    public void setMode(FormMode mode)
    {
    	// After every mode change the module checkboxes or view label are refreshed.
    	super.setMode(mode);
    	moduleVisibilityCheck();
    }
    
    /**
     * In edit mode with an editable control, ticks the boxes named in the record's module string,
     * or all boxes when the string is null. Boxes are only ticked here, never cleared. In view
     * mode, or when the control is not editable, it shows the translated module string as the view
     * label instead.
     */
    private void moduleVisibilityCheck()
    {
    	if(_sourcingVisibilityModules == null) return;
    	
    	// A mode other than VIEW or EDIT with an editable control changes nothing.
    	if(this.getMode() != FormMode.VIEW && _sourcingVisibilityModules.isEditable())
        {
    		if(this.getMode() == FormMode.EDIT)
    		{
    			SuiteApplication suiteApp = (SuiteApplication)getObject();
    			//Checkboxes Filter in Edit Mode
    			List<String> visModules = new ArrayList<String>();
        		if(suiteApp.getOrganizationModule() != null) {
        			visModules = Arrays.asList(suiteApp.getOrganizationModule().split(","));
        	        
        	        for(BaseCheckBox module : ((ButtonGroupControl)_sourcingVisibilityModules).getCheckBoxes())
                	{   
            			// Values are compared by toString against the stored names.
            			if(visModules.contains(module.getValue().toString()))
            				module.setSelected(true);
                	}
        		}
        		else {
        			//Select all by default.
        			for(BaseCheckBox module : ((ButtonGroupControl)_sourcingVisibilityModules).getCheckBoxes())
                	{
        				module.setSelected(true);
                	}
        		}
    		}
    	}
        else
        {
        	// The view-mode component is assumed to be a Label.
        	SuiteApplication suiteApp = (SuiteApplication)getObject();
        	((Label)_sourcingVisibilityModules.getViewModeComponent()).setText(SourcingVisibilityModuleEnum.translate(suiteApp.getOrganizationModule()));
        }
    }

    /************************************************************************
     * Group title
     ************************************************************************/
    private class SuiteApplicationGroupTitle extends CollapsableControlGroupTitle {

        /**
         * The group this title belongs to, used to reach the form on clicks.
         */
        private SuiteApplicationGroup _controlGroup;
        private CheckBox _cbx;
        private BaseLabel _modified;

        /**********************************************************************
         * Create a new instance of this class.
         *
         * @param title Title
         * @param controlGroup ControlGroup
         **********************************************************************/
        private SuiteApplicationGroupTitle(Message title, SuiteApplicationGroup controlGroup) {
            super(title);
            _controlGroup = controlGroup;

            // The checkbox is inserted at index 0 so it comes before the title text, with a
            // 5-pixel left inset.
            _cbx = new BaseCheckBox();
            _cbx.addActionListener(new BaseActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    // Every user click re-runs the form's editability logic, which also adds or
                    // removes dynamic groups and roles.
                    doCheckboxClicked();
                }
            });
            RowLayoutData rld = new RowLayoutData();
            rld.setInsets(new Insets(5, 0, 0, 0));
            _cbx.setLayoutData(rld);
            add(_cbx, 0);

            // Blank label placed after the title with the same inset, aligned west.
            _modified = new BaseLabel(Message.BLANK);
            rld = new RowLayoutData();
            rld.setInsets(new Insets(5, 0, 0, 0));
            rld.setAlignment(BaseAlignment.WEST);
            _modified.setLayoutData(rld);
            add(_modified);
        }

        /**********************************************************************
         * Refresh control editability when the checkbox is clicked.
         **********************************************************************/
        private void doCheckboxClicked() {
            _controlGroup._form.updateControlEditability();
        }

        /**********************************************************************
         * Set checkbox selection
         *
         * @param selected if checkbox is selected
         **********************************************************************/
        private void setSelected(boolean selected) {
            _cbx.setSelected(selected);
        }

        /**********************************************************************
         * Checkbox selected
         *
         * @return if checkbox is selected
         **********************************************************************/
        private boolean isSelected() {
            return _cbx.isSelected();
        }

        /**********************************************************************
         * Override
         *
         * @param enabled if title is enabled
         **********************************************************************/
        public void setEnabled(boolean enabled) {
            // When disabled, both states show the disabled-checkbox image; enabling resets both
            // icons to null.
            _cbx.setEnabled(enabled);
            if (enabled) {
                _cbx.setStateIcon(null);
                _cbx.setSelectedStateIcon(null);
            } else {
                _cbx.setStateIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON.createPath("disabled-checkbox")));
                _cbx.setSelectedStateIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON.createPath("disabled-checkbox")));
            }
        }

        /**********************************************************************
         * Title checkbox
         *
         * @return the title checkbox
         **********************************************************************/
        public CheckBox getCheckbox() {
            return _cbx;
        }
    }
}
