/*
 * Removes the categories selected in a user's category table from that user after an OK/Cancel
 * confirmation. On OK, the selected rows are cast to Category and their ids are gathered. The
 * UserCategory link rows for this user and those ids are deleted, not the categories themselves. A
 * tracking entry is recorded, everything is committed, the user is refreshed and synced, and then
 * the table is reloaded. setUser must be called before the action fires, because every step reads
 * the stored user.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.UserCategory;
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
 * This is the action for removing categories from a user
 */

public class RemoveCategoriesFromUserAction
extends DataAction
{
	/**
	 * The user whose category links are deleted; it stays null until setUser is called.
	 */
	private ApplicationUser _user;

	void setUser(ApplicationUser user)
	{
		_user = user;
	}

	public RemoveCategoriesFromUserAction()
	{
		super(Category.DEFINITION, Message.REMOVE, MessageVSM.REMOVE_CATEGORIES_FROM_THIS_USER, BaseImage.getImage(ResourcePath.IMAGE_ICON, "remove"),
				true, false);
	}

	public void actionPerformed(ActionEvent e)
	{
		MessageDialog dialog = new MessageDialog(MessageVSM.REMOVE_CATEGORIES,
				MessageVSM.ARE_YOU_SURE_YOU_WANT_TO_REMOVE_THE_SELECTED_CATEGORIES_FROM_THIS_USER, Buttons.OK_CANCEL);
		dialog.addListener(new DialogListener()
		{
			public void dialogClosed(BaseDialog d)
			{
				// Nothing is removed if the dialog was cancelled.
				if (!d.isCanceled())
				{
					doRemoveUserCategories();
				}
			}
		});
		dialog.setVisible(true);
	}

	private void doRemoveUserCategories()
	{
		BaseTable table = getTable();
		ArrayList<Category> categoriesToRemove = new ArrayList<Category>();
		List<Persistent> selected = getSelectedObjects();
		for (Persistent object : selected)
		{
			// The cast expects every selected row to be a Category, as in a table built on the
			// Category definition.
			categoriesToRemove.add((Category)object);
		}

		try
		{
			removeCategories(categoriesToRemove);
			// The table reloads only after the commit succeeds; on failure the error dialog is
			// shown and the table keeps its rows.
			table.refresh();
		}
		catch (PersistenceException e)
		{
			new ErrorDialog(e).setVisible(true);
			return;
		}
	}

	private void removeCategories(ArrayList<Category> categoriesToRemove) throws PersistenceException
	{
		List<Long> categoryIds = new ArrayList<Long>();
		for (Category category : categoriesToRemove)
		{
			categoryIds.add(category.getId());
		}

		// Both conditions together limit the delete to this user's links whose category id is in
		// the selected list, so links of other users stay untouched.
		ObjectList<UserCategory> userCategories = UserCategory
				.select()
				.where(UserCategory.USER.isEqualTo(_user)
						.and(UserCategory.category().id().isContainedIn(categoryIds))
				)
				.execute();

		for (UserCategory userCategory : userCategories)
		{
			userCategory.delete();
		}

		// The tracking records an empty added list and the selected categories as removed, and it
		// is written before the commit so that both land together.
		_user.createTrackingForUser(MessageVSM.REMOVE_CATEGORIES, new ArrayList<Category>(), categoriesToRemove);
		PersistenceService.getInstance().commit();
		// Refresh reloads the user's state after the commit, and sync follows it.
		_user.refresh();
		_user.sync();
	}
}
