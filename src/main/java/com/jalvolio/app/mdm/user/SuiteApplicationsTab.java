/*
 * Builds the tab that shows one SuiteApplicationForm for each installed suite application that
 * applies to the user, and saves them together. createRelatedContent rebuilds the shared form list
 * and sets whether the save action is enabled and visible. saveChanges then reads that form list.
 * It validates every form and writes the group and role membership taken from the forms. It then
 * saves each form, and also the user form when that form is in edit mode. Finally it updates a
 * warning panel, syncs the user, pushes each linked supplier to the DSF channel and confirms. Any
 * error in these steps shows a dialog and stops the rest.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.app.mdm.supplier.integration.AbstractDataSourceSupplierProcessor;
import com.jalvolio.app.user.AssociatedGroupsTab;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.security.Role;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.action.SaveTabAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.GridLayoutData;

/**
 * This is the tab for the suite applications of a user
 */

class SuiteApplicationsTab extends RelatedTab implements BaseActionListener
{
	/**
	 * The save action is kept in a field so that content building and control events can enable,
	 * disable or hide it.
	 */
	private SaveTabAction _save;
	/**
	 * This list is filled by createRelatedContent and read by saveChanges, saveGroups and
	 * saveRoles; it only holds forms that are on screen.
	 */
	private List<SuiteApplicationForm> _forms = new ArrayList<SuiteApplicationForm>();

	SuiteApplicationsTab()
	{
		super(SuiteApplication.DEFINITION);
		setIconName("admin");

		// add the standard data actions
		_save = new SaveTabAction(this);
		addStandardDataAction(_save);
		_save.setEnabled(true);
	
		// Marked not stateful, like UserPreferencesTab.
		setStateful(false);

	}

	/**
	 * All forms are validated before anything is written, so one invalid form shows its error and
	 * returns before any group, role or form is saved.
	 */
	public void saveChanges() throws ValidationException, PersistenceException
	{
		// validate all forms
		for (SuiteApplicationForm form : _forms)
		{
			try { form.validateControls(); } catch(ValidationException e){ new ErrorDialog(e).setVisible(true); return;}
		}

		// Groups and roles are written from the forms' current selections before the forms
		// themselves are saved.
		saveGroups();
		saveRoles();

		for (SuiteApplicationForm form : _forms)
		{
			try { form.saveChanges(); } catch(RMException e){ new ErrorDialog(e).setVisible(true); return;}
		}
		// the user's own fields being edited above the tab are saved with it
		if (FormMode.EDIT.equals(getForm().getMode()))
		{
			// The user's own form is saved only in edit mode.
			try { getForm().saveChanges(); } catch(RMException e){ new ErrorDialog(e).setVisible(true); return;}
		}
		
		ApplicationUser user = (ApplicationUser)getForm().getObject();
		ApplicationUser actor = (ApplicationUser)Application.getInstance().getApplicationUser();
		// Only when an admin user edits a user who is not a system administrator is the
		// "warning_message" group of the general form shown or hidden, following whether the user
		// is disabled for applications.
		if(!user.isSystemAdministrator() && actor.isAdminUser())
		{
			List<ControlGroup> generalTabGroups = getForm().getControlGroups();
			ControlGroup warningMessage = null;
			for(ControlGroup cg : generalTabGroups)
			{
				if(cg.getRef().equalsIgnoreCase("warning_message"))
				{
					warningMessage = cg;
					break;
				}
			}
			if(warningMessage != null)
			{
				if(!user.isDisabledForApplications())
				{
					warningMessage.setVisible(false);
				}
				else
				{
					warningMessage.setVisible(true);
				}
			}
		}
		// The user is synced after everything is saved and before the suppliers are written, so
		// the application list read below reflects the save.
		user.sync();

		for (SuiteApplication suiteApp : user.getApplications())
		{
			if (suiteApp.getSupplier() != null)
			{
				// The first supplier that fails shows an error and stops the loop, so the saved
				// dialog does not appear.
				try{AbstractDataSourceSupplierProcessor.writeToDSFChannel(suiteApp.getSupplier());}
				catch(RMException e) {new ErrorDialog(e).setVisible(true); return;}
			}
		}
	
		new MessageDialog(MessageVSM.SAVED, MessageVSM.YOUR_CHANGES_HAVE_BEEN_SAVED, Buttons.OK).setVisible(true);
	}

	/**
	 * The group list contains each non-dynamic group selected in any form, without duplicates. It
	 * also gets the user's existing groups that have no applications, which the forms never show.
	 * For example, if form A has g1 and g2 with g2 dynamic, form B has g1 and g3, and the user has
	 * g4 with an empty applications value, the result is g1, g3, g4.
	 */
	private void saveGroups() throws PersistenceException
	{
		ApplicationUser user = (ApplicationUser)getForm().getObject();

		List<String> groups = new ArrayList<String>();

		// get the groups from the normal group components first
		for (SuiteApplicationForm form : _forms)
		{
			if (form.getGroups() != null)
			{
				List<String> dynamicGroupRefs = form.getDynamicGroupRefs();

				for (Group group : form.getGroups())
				{
					String groupRef = group.getRef();
					if (((dynamicGroupRefs == null || !dynamicGroupRefs.contains(groupRef))) && (!groups.contains(groupRef)))
					{
						groups.add(groupRef);
					}
				}
			}
		}

		// these groups are NOT associated with any application, so add them in any case
		for (String groupRef : user.getGroupRefs(true))
		{
			Group group = GroupManager.getInstance().getGroup(groupRef);
			if (group != null && StringUtil.isEmptyString(group.getApplications()))
			{
				groups.add(groupRef);
			}
		}

		// The collected refs go to AssociatedGroupsTab.updateUserGroups with type GROUP.
		AssociatedGroupsTab.updateUserGroups(user, groups, Group.GroupType.GROUP);
	}

	/**
	 * This works the same way as saveGroups, but for roles: non-dynamic roles from the forms,
	 * without duplicates, plus the user's roles that have no applications, passed on with type
	 * ROLE.
	 */
	private void saveRoles() throws PersistenceException
	{
		ApplicationUser user = (ApplicationUser)getForm().getObject();

		List<String> roles = new ArrayList<String>();

		// get the roles from the normal group components first
		for (SuiteApplicationForm form : _forms)
		{
			if (form.getRoles() != null)
			{
				List<String> dynamicRoleRefs = form.getDynamicRoleRefs();

				for (Role role : form.getRoles())
				{
					String roleRef = role.getRef();
					if (((dynamicRoleRefs == null) || (!dynamicRoleRefs.contains(roleRef))) && (!roles.contains(roleRef)))
					{
						roles.add(roleRef);
					}
				}
			}
		}

		// these roles are NOT associated with any application, so add them in any case
		for (String roleRef : user.getRoleRefs(true))
		{
			Role role = GroupManager.getInstance().getRole(roleRef);

			if (role != null && StringUtil.isEmptyString(role.getApplications()))
			{
				roles.add(roleRef);
			}
		}

		AssociatedGroupsTab.updateUserGroups(user, roles, Group.GroupType.ROLE);
	}


	protected Component createRelatedContent(Persistent object)
	{
		// With no installed products, a red label is returned and the form list is not cleared.
		List<SuiteApplicationDefinition> installedProducts = SuiteApplicationsProperty.getInstance().getInstalledApps();

		if(installedProducts.isEmpty())
		{
			BaseLabel l = new BaseLabel(MessageVSM.NO_PRODUCTS_INSTALLED);
			l.setForeground(Color.RED);
			return l;
		}
		_forms.clear();
		ApplicationUser user = (ApplicationUser)object;

		BaseGrid grid = new BaseGrid();
		grid.setWidth(new Extent(100, Extent.PERCENT));

		// An application gets a form only if its definition is installed and it applies to this
		// user's type.
		for (SuiteApplication suiteApp : user.getOrCreateSuiteApplications())
		{
			boolean displayApp = false;
			if(installedProducts.contains(suiteApp.getSuiteApplicationDefinition()))
			{
				displayApp = SuiteApplication.isApplicableForUserType(suiteApp.getName(), user);
			}
			if (displayApp)
			{
				SuiteApplicationForm form = new SuiteApplicationForm(suiteApp);
				_forms.add(form);

				GridLayoutData gld = new GridLayoutData();
				gld.setInsets(new Insets(10, 0, 10, 20));
				gld.setAlignment(BaseAlignment.NORTHWEST);
				form.setLayoutData(gld);

				grid.add(form);
			}
		}

		// Taken together, the three branches enable save unless the user is inactive and has been
		// suspended before.
		if(!user.isActive() && user.hasNeverBeenSuspended()== true)
		{
			_save.setEnabled(true);
		}
		else if(user.isActive() || user.hasNeverBeenSuspended()== true)
		{
			_save.setEnabled(true);
			
		}
		else
		{
			_save.setEnabled(false);
		}
		Supplier supplier = user.getSupplier();
		// Visible is reset on every build, so a user with a valid supplier or no supplier shows
		// the save action again.
		_save.setVisible(true);
		if(null != supplier)
		{
			// A discontinued or deleted supplier hides the save action; it is shown again
			// for a user whose supplier is valid or absent.
			if(supplier.isDiscontinued() ||supplier.isDeleted())
			{
				_save.setVisible(false);
			}
		}

		grid.setVerticalOrientation(2);
		return grid;
	}

	/**
	 * Content is rebuilt only while the tab is selected, which also rebuilds the form list that
	 * save reads.
	 */
	public void setObject(Persistent object)
	{
        if (isSelected())
		{
			setContent(createRelatedContent(object));
		}
	}

	/**
	 * This repeats the enablement rule from createRelatedContent, so save stays disabled only for
	 * an inactive user who has been suspended before.
	 */
	public void actionPerformed(ActionEvent arg0)
	{
		ApplicationUser user = (ApplicationUser)getForm().getObject();
		if(!user.isActive() && user.hasNeverBeenSuspended()== true)
		{
			_save.setEnabled(true);
		}
		else if(user.isActive() || user.hasNeverBeenSuspended()== true)
		{
			_save.setEnabled(true);
			
		}
		else
		{
			_save.setEnabled(false);
		}
	}
	
	
}
