/*
 * Removes the organizations selected in a user's child-org table from that user after an OK/Cancel
 * confirmation. On OK, the selected rows are cast to Organization and their ids are gathered. This
 * user's UserChildOrg link rows with those ids are deleted, while the organizations themselves
 * remain. A tracking entry is added, the work is committed, the user is refreshed and synced, and
 * the table is reloaded. UserChildOrgTable calls setUser before adding the action, and every later
 * step depends on that user.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.UserChildOrg;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * This is the action for removing child organizations from a user
 */

public class RemoveChildOrgsFromUserAction
extends DataAction
{
	/**
	 * The user whose child-org links are removed; it is set by
	 * UserChildOrgTable.setRelatedTableTab.
	 */
	private ApplicationUser _user;

	void setUser(ApplicationUser user)
	{
		_user = user;
	}

	public RemoveChildOrgsFromUserAction()
	{
		super(Organization.DEFINITION, Message.REMOVE, MessageVSM.REMOVE_CHILD_ORGS_FROM_THIS_USER, BaseImage.getImage(ResourcePath.IMAGE_ICON, "remove"),
				true, false);
	}

	public void actionPerformed(ActionEvent e)
	{
		MessageDialog dialog = new MessageDialog(MessageVSM.REMOVE_CHILD_ORGS,
				MessageVSM.ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_ORGS_FROM_THIS_USER, Buttons.OK_CANCEL);
		dialog.addListener(new DialogListener()
		{
			public void dialogClosed(BaseDialog d)
			{
				// A cancelled dialog leaves the links unchanged.
				if (!d.isCanceled())
				{
					doRemoveUserChildOrgs();
				}
			}
		});
		dialog.setVisible(true);
	}

	private void doRemoveUserChildOrgs()
	{
		BaseTable table = getTable();
		ArrayList<Organization> childOrgsToRemove = new ArrayList<Organization>();
		List<Persistent> selected = getSelectedObjects();
		for (Persistent object : selected)
		{
			// Every selected row must be an Organization, or this cast fails.
			childOrgsToRemove.add((Organization)object);
		}

		try
		{
			removeChildOrgs(childOrgsToRemove);
			// The table is reloaded only after the commit succeeds; a PersistenceException shows
			// an error dialog instead.
			table.refresh();
		}
		catch (PersistenceException e)
		{
			new ErrorDialog(e).setVisible(true);
			return;
		}
	}

	private void removeChildOrgs(ArrayList<Organization> childOrgsToRemove) throws PersistenceException
	{
		List<Long> childOrgIds = new ArrayList<Long>();
		for (Organization childOrg : childOrgsToRemove)
		{
			childOrgIds.add(childOrg.getId());
		}

		// The query matches only link rows that belong to this user and point to one of the
		// selected organization ids.
		ObjectList<UserChildOrg> userChildOrgs = UserChildOrg
				.select()
				.where(UserChildOrg.USER.isEqualTo(_user)
						.and(UserChildOrg.childOrg().id().isContainedIn(childOrgIds))
				)
				.execute();

		for (UserChildOrg userChildOrg : userChildOrgs)
		{
			userChildOrg.delete();
		}

		// The tracking gets an empty added list and the selected organizations as removed, and it
		// is written before the commit so that it is saved with the deletions.
		_user.createTrackingForUser(MessageVSM.REMOVE_CHILD_ORGS, new ArrayList<Organization>(), childOrgsToRemove);
		PersistenceService.getInstance().commit();
		// The user is reloaded after the commit and then synced, so later reads see the removed
		// links.
		_user.refresh();
		_user.sync();
	}
}
