package com.jalvolio.app.mdm.user;

import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.TableMode;

/**
 * This table displays the categories of a user, with the actions that add and remove them.
 */
public class UserCategoryTable
extends BaseTable
{
	public UserCategoryTable()
	{
		super(Category.DEFINITION);
		setMode(TableMode.FORM_ADD_REMOVE);
	}

	@Override
	public void setRelatedTableTab(RelatedTableTab tab)
	{
		super.setRelatedTableTab(tab);

		// Only the add and remove actions appear, each only when allowed.
		removeAllDataActions();
		ApplicationUser user = (ApplicationUser) tab.getForm().getObject();

		AddCategoriesToUserAction add = Category.DEFINITION.createDataAction(AddCategoriesToUserAction.class);
		if (add.isAllowed())
		{
			add.setUser(user);
			addDataAction(add);
		}

		RemoveCategoriesFromUserAction remove = Category.DEFINITION.createDataAction(RemoveCategoriesFromUserAction.class);
		if (remove.isAllowed())
		{
			remove.setUser(user);
			addDataAction(remove);
		}
	}
}
