package com.jalvolio.ui.app;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.action.DeleteAction;
import com.jalvolio.ui.action.InsertAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the data actions of a business object: the standard ones (insert and delete), for tables
 * and for the work done without a screen (web services, batch processors), and those the roles of
 * the user grant.
 */
public class DataActionManager {

	private final BusinessObjectDefinition<? extends Persistent> _definition;

	private DataActionManager(BusinessObjectDefinition<? extends Persistent> definition) {

		_definition = definition;
	}

	/**
	 * Returns the data action manager of a business object.
	 * 
	 * @param definition the definition of the business object
	 * @return the manager
	 */
	public static DataActionManager getDataActionManager(BusinessObjectDefinition<? extends Persistent> definition) {

		return new DataActionManager(definition);
	}

	/**
	 * @return a new insert action of the business object
	 */
	public InsertAction createInsert() {

		return new InsertAction(_definition);
	}

	/**
	 * @return a new delete action of the business object: its own, Delete&lt;Name&gt;Action beside
	 *         its form or in the form's folder <tt>action</tt> (Organization:
	 *         <tt>app.gateway.org.DeleteOrganizationAction</tt>), else the plain one
	 */
	public DeleteAction createDelete() {

		Class<?> form = FormManager.getFormManager(_definition).getFormClass();
		String name = _definition.getClassName();
		name = "Delete" + name.substring(name.lastIndexOf('.') + 1) + "Action";
		for (String folder : form == null ? new String[0] : new String[] { ".", ".action." }) {
			try {
				return (DeleteAction) _definition.createDataAction(Class.forName(form.getPackage().getName() + folder + name));
			} catch (ClassNotFoundException e) {
				// none in that folder
			}
		}
		return new DeleteAction(_definition);
	}

	/**
	 * Creates the data actions the roles of the current user grant on the business object.
	 * 
	 * @return new instances of the actions, none when no user is logged in
	 */
	public List<DataAction> createDataActions() {

		ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
		return manager == null ? new ArrayList<DataAction>() : manager.createDataActions(_definition);
	}
}
