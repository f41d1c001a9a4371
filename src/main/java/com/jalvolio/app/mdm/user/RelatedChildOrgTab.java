/*
 * Builds the related-table tab that lists distinct organizations linked to the form's user through
 * child-org links, and shows them in a UserChildOrgTable, which carries the add and remove
 * actions.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.table.BaseTable;

/**
 * This is the tab listing the child organizations of a user
 */

public class RelatedChildOrgTab
extends RelatedTableTab
{
	/**
	 * The owning form, whose current object is the user the query filters on.
	 */
	private BaseForm _form;

	public RelatedChildOrgTab(BaseForm form)
	{
		super(Organization.DEFINITION, MessageVSM.CHILD_ORGS);
		_form = form;
	}

	/* (non-Javadoc)
	 * @see com.jalvolio.ui.form.RelatedTableTab#getQuery(com.jalvolio.or.Persistent)
	 */
	@Override
	public ObjectQuery<? extends Persistent> getQuery(Persistent object)
	{
		ObjectQuery query = null;

		// Only the user from the form's object is matched; the object parameter is not read.
		query = Organization.select()
				.where(Organization.childOrgUsers().user().isEqualTo(_form.getObject())
				);

		// Distinct is set because the join through the link rows can yield one organization more
		// than once.
		query.setDistinct(true);
		return query;
	}

	public BaseTable createTable(Persistent object)
	{
		return new UserChildOrgTable();
	}
}
