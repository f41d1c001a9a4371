/*
 * Represents one user's personal group, whose ref is the username, built from a stored AdfGroup
 * record and always flagged personal. getInstance finds the record whose ref equals the username,
 * using the current application user when none is given. If several records match, it logs a
 * warning and takes the first. If none match, it can create and commit a new record. When the
 * group's ref equals the logged-in username, value changes that are not inserts are also passed to
 * the application's security manager, and commit never asks for security profiles to be refreshed.
 */
package com.jalvolio.security;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.ui.app.Application;

public class PersonalGroup extends Group {

	private static final Logger s_log = Logger.getLogger(PersonalGroup.class.getName());

	/**
	 * The id is copied from the record so later commits address the same row, and
	 * setPersonal(true) runs last, after reloadFrom has loaded the record.
	 */
	public PersonalGroup(AdfGroup adfGroup) {
		super(adfGroup.getRef() + " Personal Group", adfGroup.getRef(), false);
		setId(adfGroup.getId());
		setRowLevelSecurityInferred(false);
		reloadFrom(adfGroup);
		setPersonal(true);
	}

	/**
	 * Each returned record is marked personal before it is handed out, whatever the superclass
	 * produced.
	 */
	@Override
	public AdfGroup getAdfGroup() {
		AdfGroup adfGroup = super.getAdfGroup();
		adfGroup.setPersonal(true);
		return adfGroup;
	}

	public static PersonalGroup getInstance() {
		return getInstance(null, true);		
	}

	public static PersonalGroup getInstance(ApplicationUser user, boolean createIfNotExist) {

		if (user == null) {
			user = Application.getInstance().getApplicationUser();
		}
		String userName = user.getUsername();

		// Matching is by REF equal to the username; for example, two rows with ref "jdoe" give a
		// warning and the first row returned by the query is used.
		ObjectList<AdfGroup> adfGroups = AdfGroup.select().where(AdfGroup.REF.isEqualTo(userName)).execute();

		PersonalGroup pgroup = null;
		if (adfGroups.size() == 1) {
			pgroup = new PersonalGroup(adfGroups.get(0));
		}
		else if (adfGroups.size() > 1) {

			if (adfGroups.size() > 1) {
				s_log.warn("More than one personal group found for '" + userName + "'!");				
			}

			pgroup = new PersonalGroup(adfGroups.get(0));
		}
		else {
			// With no match and createIfNotExist false, null is returned, so callers passing false
			// must handle null.
			if (createIfNotExist) {
				AdfGroup newGroup = AdfGroup.DEFINITION.newInstance();
				newGroup.setName(userName);
				newGroup.setOwnerAccount(null);
				newGroup.setRef(userName);
				newGroup.setRowLevelSecurityInferred(false);
				try {
					newGroup.commit();
				} catch (PersistenceException e) {
					// The checked persistence failure is rethrown unchecked, so no half-built
					// group is returned.
					throw new RMRuntimeException(e);
				}
				pgroup = new PersonalGroup(newGroup);
			}
		}

		return pgroup;
	}

	/**
	 * The caller's refreshSecurityProfiles flag is ignored and false is always passed on.
	 */
	@Override
	public PendingChanges commit(boolean refreshSecurityProfiles) {
		return super.commit(false);
	}
	
	@Override
	public boolean setValue(Configurable configurable, ConfigurableProperty property, Object value) {
		
		boolean insert = super.setValue(configurable, property, value);
		
		// Only when the superclass returns false is the change mirrored into the live session, and
		// only if an application, a logged-in username matching this group's ref, and a security
		// manager all exist.
		if (!insert) {
			
			Application app = Application.getInstance();
			
			if (app != null) {
				
				String loggedInUsername = app.getUsername();
				
				if (loggedInUsername != null) {

					if (loggedInUsername.equals(this.getRef())) {
					
						ApplicationSecurityManager securityManager = app.getSecurityManager();
						
						if (securityManager != null) {
						
							securityManager.updatePersonalProperty(configurable, property, value);
						}
					}
				}
			}
		}
		
		return insert;
	}
	
	@Override
	public void unsetValue(String ref, ConfigurableProperty property, boolean insert) {
		
		super.unsetValue(ref, property, insert);
		
		// Non-insert removals are also cleared from the security manager's personal properties,
		// only when this group's ref equals the logged-in username.
		if (!insert) {
			
			Application app = Application.getInstance();
			
			if (app != null && app.getUsername() != null && app.getUsername().equals(this.getRef())) {
				ApplicationSecurityManager securityManager = app.getSecurityManager();
				if (securityManager != null) {
					securityManager.clearPersonalProperty(ref, property);
				}
			}
		}
	}
}
