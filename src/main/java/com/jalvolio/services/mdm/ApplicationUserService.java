package com.jalvolio.services.mdm;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.UserCategory;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.QueryUtil;
import com.jalvolio.security.Group;
import com.jalvolio.service.ObjectLocator;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service class for ApplicationUsers. Contains gui-specific business logic or gui-specific layer of logic for users. 
 * 
 *
 */
public class ApplicationUserService extends com.jalvolio.service.ApplicationUserService {
    
	/**
	 * Mirrors the user held by the superclass; the constructors and setApplicationUser keep both
	 * in step. Methods here use it without a null check, so after the no-argument constructor
	 * setApplicationUser must be called first.
	 */
	private ApplicationUser _user;

	/**
	 * @param user - Application user object
	 */
	public ApplicationUserService(ApplicationUser user) {
		
		super(user);
		_user = user;
	}
	
	public ApplicationUserService(){
		
		super(null);
		_user = null;
	}
	
	
	public void setApplicationUser(ApplicationUser user){
		
		super.setApplicationUser(user);
		_user = user;
		
	}
	
	/**
	 * Syncs the user.
	 */
	public void sync() {
	    _user.sync();
    }
	
	/**
	 * Finds object which satisfy given object definition and criteria. 
	 * 
	 * @param bod - object definition which represents the type of object user want to find
	 * @param filters - locator values used to find the objects
	 * @return list of persistent objects which satisfies given business object definition with given criteria
	 */
	@SuppressWarnings("unchecked")
	public List<Persistent> find(BusinessObjectDefinition<? extends Persistent> bod, Map<String, String> filters){
		return new ObjectLocator(bod, filters).findObjects();		
	}
	
	/**
	 * Gets rowlevel security for <code>Category</code> BOD. Only master categories that are not in the given categoryIds are included.
	 * 
	 * @param categoryIds - List of categoryIds which have to be excluded
	 * @return ObjectQuery
	 */
	public ObjectQuery<Category> getCategoryRowLevelSecurity(List<Long> categoryIds){
		// Starts from the Category row-level security and narrows it to categories whose data
		// source is named "Master" and whose ID is not in categoryIds.
		return Category.DEFINITION.getRowLevelSecurity().and(Category.dataSource().name().isEqualTo("Master")).and(QueryUtil.createNotInClause(Category.ID, categoryIds));
	}
	
    /**
     * Method to get the list of categories associated to this user. 
     * 
     * @see com.jalvolio.model.mdm.UserCategory
     * @see com.jalvolio.model.mdm.Category
     * @see com.jalvolio.service.ApplicationUserService#getCategories()
     * @return
     * The list of categories specific to this user.
     */
	public Set<UserCategory> getCategories(){

		return _user.getUserCategories();	
	}
	
	/**
	 * Categories linked to this user that come from the "Master" data source and have status
	 * "Active".
	 */
	protected ObjectQuery<? extends Persistent> getCategoryQuery(){
		ObjectQuery<? extends Persistent> query = null;
		query = Category
		.select()
		.where(Category.categoryUsers().user().isEqualTo(_user)
		        .and(Category.dataSource().name().isEqualTo("Master"))
		        .and(Category.STATUS.isEqualTo("Active")));
		// The join through categoryUsers can return a category once per matching link row;
		// distinct returns each category once.
		query.setDistinct(true);
		return query;
	}

	/**
	 * validates whether all the applications attached to this user needs minimum required
	 * data, or not.
	 * 
	 * @throws RMException
	 */
	public void applicationEnablement() throws RMException {
		
		// Stops at the first application that fails validation, so later applications are not
		// checked.
		for (SuiteApplication app:_user.getApplications()){
			validate(app);

		}

	}
	
	/**
	 * validates minimum required data for given suite application
	 * 
	 * @param app - suite application object which is used to validate
	 * @throws ValidationException
	 */
	protected void validate(SuiteApplication app) throws ValidationException {

		// Only external users need a supplier on an SLM application; internal users skip this
		// check.
		if (_user.isExternal() && "SLM".equals(app.getSuiteApplicationDefinition().getName())
				&& app.getSupplier() == null) {
			throw new ValidationException(MessageVSM.FIELD_CANNOT_BE_NULL.args(SuiteApplication.SUPPLIER.getFormLabel()));
		}
		// A null role set and an empty one are both rejected for ESP.
		if ("ESP".equals(app.getSuiteApplicationDefinition().getName()) && (app.getRoles() == null || app.getRoles().isEmpty())) {
			throw new ValidationException(MessageVSM.SOURCING_ROLE_HAS_TO_BE_SPECIFIED);
		}
	}

	
	@Override
    public <T extends AdfGroup> void updateGroups(List<T> selections, Group.GroupType type) throws ValidationException,
            PersistenceException {
	    super.updateGroups(selections, type);
	    
        // Only group updates sync the user; other group types do not.
        if (type == Group.GroupType.GROUP) {
            _user.sync();
        }

    }
	/**
	 * return list of related groups and roles that are not tied to any application
	 */
	@Override
	public ObjectList<AdfGroup> getRelatedGroups(Group.GroupType type) {
	    ObjectList<AdfGroup> groups = super.getRelatedGroups(type);

		// Remove groups/roles related to any applications
	    @SuppressWarnings("unchecked")
        ObjectList<AdfGroup> genericGroupsRoles = new DefaultObjectList();
	    for (AdfGroup adfGroup : groups) {
	        // Keeps only groups with no application value; the result is empty if every group is
	        // tied to an application.
	        if (adfGroup.getApplications() == null) {
	            genericGroupsRoles.add(adfGroup);
	        }
	    }
		return genericGroupsRoles;
	}

	@SuppressWarnings("unchecked")
    protected <T extends Persistent> boolean isValidGroup(Group group, T app) {
		// Matches when there is no app and the group is untied, or when the SuiteApplication's
		// name equals the group's application value. Any other Persistent type gives false.
		if(app == null && group.getApplications() == null){
			return isGroupCorrectForUserType(group);		
		}
		else if (app instanceof  SuiteApplication && ((SuiteApplication)app).getName().equals(group.getApplications())){
			return isGroupCorrectForUserType(group);	
		}
		return false;
	}

	private boolean isGroupCorrectForUserType(Group group) {
		if (_user.isInternal() && ("External User".equals(group.getName()) || "External User Administrator".equals(group.getName()))){
			//Internal user should never get the external user groups.
			return false;
		}
		boolean isExternalGroup = isExternalGroup(group);
		boolean isInternalGroup = !isExternalGroup;
		// A user that is neither internal nor external gets false for every group.
		if ((_user.isInternal() && isInternalGroup) || (_user.isExternal() && isExternalGroup)){
			//either internal user with internal group or external user with external group.
			return true;
		}
		else{
			return false;
		}
	}
	
	private boolean isExternalGroup(Group group){
		// Only the exact value "Y" marks a group external; null or any other value means internal.
		// The two named groups below count as external regardless of this flag.
		String externalValue = (String)group.getAdfGroup().getCustomValue("EXTERNAL");
		boolean isExternalGroup = (externalValue != null && externalValue.equals("Y"));
		
		if(group.getName().equals("External User") || group.getName().equals("External User Administrator")){
			isExternalGroup = true;		
		}
				
		return isExternalGroup; 
	}
}
