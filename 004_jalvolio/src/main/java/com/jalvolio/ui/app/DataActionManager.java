package com.jalvolio.ui.app;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DeleteAction;
import com.jalvolio.ui.action.InsertAction;

/**
 * Creates the standard data actions of a business object (insert and delete), for tables and for
 * the work done without a screen (web services, batch processors).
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
	 * @return a new delete action of the business object
	 */
	public DeleteAction createDelete() {

		return new DeleteAction(_definition);
	}
}
