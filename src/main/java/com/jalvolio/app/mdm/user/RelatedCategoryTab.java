/*
 * Builds the related-table tab that lists categories linked to the user shown in the owning form,
 * keeping only distinct categories whose data source is named "Master" and whose status is
 * "Active", and shows them in a UserCategoryTable.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.table.BaseTable;

/**
 * This is the tab listing the active master categories of a user
 */

public class RelatedCategoryTab
extends RelatedTableTab
{
	/**
	 * The owning form; the query takes its user from this form's current object.
	 */
	private BaseForm _form;

	public RelatedCategoryTab(BaseForm form)
	{
		super(Category.DEFINITION, MessageVSM.CATEGORIES);
		_form = form;
	}

	/* (non-Javadoc)
	 * @see com.jalvolio.ui.form.RelatedTableTab#getQuery(com.jalvolio.or.Persistent)
	 */
	@Override
	public ObjectQuery<? extends Persistent> getQuery(Persistent object)
	{
		ObjectQuery query = null;

		// The user filter comes from the form's object, not the method's parameter, and all three
		// conditions must hold.
		query = Category.select()
				.where(Category.categoryUsers().user().isEqualTo(_form.getObject())
						.and(Category.dataSource().name().isEqualTo("Master"))
						.and(Category.STATUS.isEqualTo("Active"))
				);

		// Distinct rows are requested because the join through the category-user links could
		// otherwise return one category more than once.
		query.setDistinct(true);
		return query;
	}

	public BaseTable createTable(Persistent object)
	{
		return new UserCategoryTable();
	}
}
