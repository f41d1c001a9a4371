/*
 * Lets one more category be linked to a user through a popup list. actionPerformed limits the list
 * to the source named "Master" and hides the categories already linked, along with their
 * descendants. When the dialog closes without cancel, the chosen category is saved as a
 * UserCategory of type "category", tracked and committed, and then the user is refreshed and
 * synced. setUser must be called first; otherwise an error dialog is shown.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.UserCategory;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.QueryUtil;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.control.PopupListDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nextapp.echo2.app.event.ActionEvent;

public class AddCategoriesToUserAction extends DataAction {
	
	/**
	 * Set only through the package-private setUser; while it is null, the action shows an error
	 * instead of the dialog.
	 */
	private ApplicationUser _user;
	
	public AddCategoriesToUserAction() {
		super(Category.DEFINITION, Message.ADD.append("..."), MessageVSM.ADD_CATEGORIES_TO_THIS_USER, BaseImage.getImage(ResourcePath.IMAGE_ICON, "add"), true, false);
	}
	
	void setUser(ApplicationUser user) {
		_user = user;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (_user == null) {
			new ErrorDialog(new RMRuntimeException(MessageVSM.USER_IS_NULL.getTranslatedText())).setVisible(true);
			return;
		}
		Set<UserCategory> existing = _user.getUserCategories();
		List<Long> categoryIds = new ArrayList<Long>(existing.size());
		// Each linked category adds its own id plus all descendant ids, so a branch already
		// covered by a linked parent cannot be picked again; the initial capacity only sizes the
		// list for the direct links.
		for (UserCategory userCategory : existing) {
			categoryIds.add(userCategory.getCategory().getId());
			
			for (Category categoryDescendant : userCategory.getCategory().getDescendants()) {
				categoryIds.add(categoryDescendant.getId());
			}
		}
		
		BaseTable table = (BaseTable)Category.DEFINITION.createDefaultTable();
		ObjectQuery<Category> rls = Category.DEFINITION.getRowLevelSecurity()
			.and(Category.dataSource().name().isEqualTo("Master"))
			.and(QueryUtil.createNotInClause(Category.ID, categoryIds));
		
		table.setRowLevelSecurity(rls);
		
		PopupListDialog dialog = new PopupListDialog(getDescription(), table);
		dialog.setCloseOnClear(false);
		// Single selection means getValueSelected yields at most one Category.
		dialog.setMultiSelectMode(false);
		dialog.addListener(new DialogListener() {
			public void dialogClosed(BaseDialog d) {
				if (!d.isCanceled()) {
					doAddCategories(d);
				}
			}
		});
		dialog.setVisible(true);
	}

	private void doAddCategories(BaseDialog d) {
		Object categoryObj = ((PopupListDialog)d).getValueSelected();
		// A close with no selection does nothing.
		if (categoryObj != null) {
			try {
				associateCategory((Category)categoryObj);
				// The table is refreshed only after a successful association; a persistence
				// failure shows its error dialog instead.
				getTable().refresh();
			} catch (PersistenceException e) {
				new ErrorDialog(e).setVisible(true);
				return;
			}
		}
		
	}

	protected void associateCategory(Category category) throws PersistenceException {
		// The link check guards against saving a second UserCategory for a category that is
		// already linked.
		if (!_user.isLinkedToCatagory(category)) {
			UserCategory userCategory = UserCategory.DEFINITION.newInstance();
			userCategory.setUser(_user);
			userCategory.setCategory(category);
			userCategory.setType("category");
			PersistenceService ps = PersistenceService.getInstance();
			ps.saveOrUpdate(userCategory);
			_user.createTrackingForUser(MessageVSM.ADD_CATEGORIES_TO_THIS_USER, null, category);
			ps.commit();
			
			_user.refresh();
			_user.sync();
		}
	}

	@Override
	public void resetState() {
		// Always enabled, whatever the table selection is.
		setEnabled(true);
	}
}
