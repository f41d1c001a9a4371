package com.jalvolio.app.admin.util;

import com.jalvolio.model.metadata.AdfConfiguredProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class to contain the description of an ADF group.
 */
public class AdfGroupDescription extends ComponentDescription {
	/**
	 * Fields are stored as passed. The getters return the same collections, not copies.
	 */
	private HashMap<String, PermissionDesc> _permissions;
	private String _ref;
	private ArrayList<AdfConfiguredProperty> _updates;
	private ArrayList<AdfConfiguredProperty> _inserts;
	private HashMap<String, String> _values;

	/**
	 * Constructs a new instance of AdfGroupDescription.
	 * @param permissions the permissions for the group
	 * @param updates properties that must be updated
	 * @param inserts properties that must be inserted
	 * @param values the values of the group's own columns, by column name
	 * @param ref component ref
	 * @param name component name
	 * @param type component type
	 * @param isNew true if the component is new
	 */
	public AdfGroupDescription(HashMap<String, PermissionDesc> permissions, ArrayList<AdfConfiguredProperty> updates, ArrayList<AdfConfiguredProperty> inserts, HashMap<String, String> values, String ref, String name, String type, boolean isNew) {
		// The name and type go to the base class. The ref is kept here separately.
		super(name, type, isNew);
		_permissions = permissions;
		_ref = ref;
		_updates = updates;
		_inserts = inserts;
		_values = values;
	}

	/**
	 * Gets the permissions for the ADF group.
	 * @return permissions
	 */
	public HashMap<String, PermissionDesc> getPermissions() {
		return _permissions;
	}
	
	/**
	 * Gets the ref for the component.
	 * @return ref
	 */
	public String getRef() {
		return _ref;
	}

	/**
	 * Gets properties that must be updated.
	 * @return updates
	 */
	public List<AdfConfiguredProperty> getUpdates() {
		// The ArrayList passed in is returned through the List type, so callers can change it.
		return _updates;
	}

	/**
	 * Gets properties that must be inserted.
	 * @return inserts
	 */
	public List<AdfConfiguredProperty> getInserts() {
		return _inserts;
	}

	/**
	 * Gets the values of the group's own columns, by column name.
	 * @return values
	 */
	public HashMap<String, String> getValues() {
		return _values;
	}

	/**
	 * Class to hold a permission description
	 */
	public static final class PermissionDesc {
		private boolean _allowed;
		private boolean _insertable;
		private boolean _editable;
		private boolean _deletable;

		/**
		 * Constructs a new instance of PermissionDesc.
		 * @param allowed whether access is allowed
		 * @param insertable whether inserting is allowed
		 * @param editable whether editing is allowed
		 * @param deletable whether deleting is allowed
		 */
		public PermissionDesc(boolean allowed, boolean insertable, boolean editable, boolean deletable) {
			_allowed = allowed;
			_insertable = insertable;
			_editable = editable;
			_deletable = deletable;
		}

		/**
		 * Checks to see if permission is allowed.
		 * @return boolean
		 */
		public boolean isAllowed() {
			return _allowed;
		}

		/**
		 * Checks to see if deletable.
		 * @return boolean
		 */
		public boolean isDeletable() {
			return _deletable;
		}

		/**
		 * Checks to see if editable.
		 * @return boolean
		 */
		public boolean isEditable() {
			return _editable;
		}

		/**
		 * Checks to see if insertable.
		 * @return boolean
		 */
		public boolean isInsertable() {
			return _insertable;
		}
	}
}
