/*
 * Extends the base user table with type, organization and supplier columns, and renders usernames
 * through a custom cell provider. It swaps the inherited activate action for the supplier-aware
 * one. Each time objects are set, the current query's untranslated name decides which columns are
 * removed and sets two flags. Insert forms receive those flags as their default type. Deleting
 * commits and then syncs the user.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;
import com.jalvolio.ui.table.cell.TableCell;

import nextapp.echo2.app.Component;

public class ApplicationUserTable extends com.jalvolio.app.user.ApplicationUserTable {

	/**
	 * True only while the current query name contains "External".
	 */
	private boolean _externalFilter = false;
	
	/**
	 * True only while the current query name contains "Contact" but not "User".
	 */
	private boolean _contactFilter = false;
	
	public ApplicationUserTable() {
		addColumn(ApplicationUser.TYPE);
		
		setCellProvider(new CustomValueCellProvider(this));
		addColumn(ApplicationUser.organization().name(), MessageVSM.ORGANIZATION);
		addColumn(ApplicationUser.supplier().companyName(), MessageVSM.SUPPLIER);
		
		// The inherited activate action is hidden rather than removed, and the subclass that also
		// checks the supplier's state takes its place.
		getDataAction(com.jalvolio.app.user.ActivateUserAction.class).setVisible(false);
		addDataAction(new ActivateUserAction());
	}
	
	@Override
	public <E extends Persistent> void setObjects(ObjectList<E> objects, ObjectQuery<E> currentQuery) {
		super.setObjects(objects, currentQuery);
		
		// Both flags are reset on every load, so flags from an earlier query never carry over.
		_contactFilter = false;
		_externalFilter = false;
		
		// The untranslated name is matched, so the checks do not depend on the display language.
		String currentQueryName = currentQuery.getName().getUnTranslatedText();
		
		// "Internal" is tested first, so a name holding both words takes only the internal branch
		// and leaves the external flag off.
		if (currentQueryName.indexOf("Internal") >= 0) {
			removeColumn(ApplicationUser.supplier().companyName());
		} else if (currentQueryName.indexOf("External") >= 0) {
			_externalFilter = true;
			removeColumn(ApplicationUser.organization().name());
		}
		
		// Example: "External Contacts" sets both flags and removes the organization, username and
		// last access date columns; "Contact Users" leaves the contact flag off.
		if (currentQueryName.indexOf("Contact") >= 0 && currentQueryName.indexOf("User") < 0) {
			_contactFilter = true;
			removeColumn(ApplicationUser.USERNAME);
			removeColumn(ApplicationUser.LAST_ACCESS_DATE);
		}
	}
	
	@Override
	public BaseForm doInsert() {
		ApplicationUserForm form = (ApplicationUserForm)super.doInsert();
		form.setDefaultType(_externalFilter, _contactFilter);
		return form;
	}
	@Override
	public BaseForm doInsert(Persistent newObject) {
		ApplicationUserForm form = (ApplicationUserForm)super.doInsert(newObject);
		form.setDefaultType(_externalFilter, _contactFilter);
		return form;
	}
	
	@Override
	protected void doDelete(Persistent object) throws ValidationException, PersistenceException{
		ApplicationUser user = (ApplicationUser) object;
		super.doDelete(object);
		// The deletion is committed before sync, so sync runs against the committed state.
		object.commit();
		user.sync();
	}
	
	private class CustomValueCellProvider extends DefaultTableCellProvider {
		private CustomValueCellProvider(BaseTable table) {
			super(table);
		}
		@Override
		public Component createTableCell(BaseTable table, int row, Attribute attribute) {
			ApplicationUser user = (ApplicationUser)table.getObject(row);
			if (attribute == ApplicationUser.USERNAME) {
				// Contact-type users show an empty username cell; all other columns use the
				// default rendering.
				String username = user.isContactType() ? "" : user.getUsername();
				return new TableCell(username, row, BaseAlignment.WEST, false);
			}
			return super.createTableCell(table, row, attribute);
		}
	}
}
