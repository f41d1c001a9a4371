/*
 * Holds one group's stored configuration in memory, split into property overrides for existing
 * components and factories that build components the group added, both keyed by
 * "componentType.ref". The constructor sorts loaded AdfConfiguredProperty rows into these two
 * maps, and reads fall back from the group's own value to the unconfigured value, turning "none"
 * into null. Writes are not put into the maps directly. Instead they are queued in a
 * PendingChanges batch, kept per thread for ordinary groups and in one shared field for a personal
 * group. Values that match the default role or the unconfigured value are queued as deletions.
 * commit flushes the batch and then clears it.
 */
package com.jalvolio.security;

import com.jalvolio.app.security.role.DefaultRole;
import com.jalvolio.config.BooleanProperty;
import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.config.component.ColumnFactory;
import com.jalvolio.config.component.ConfigurableFactory;
import com.jalvolio.config.component.ExpressionProperty;
import com.jalvolio.config.component.FormControlFactory;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.ConfigurableObject;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.personalization.UserPreferences;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.table.BaseTableColumn;
import com.jalvolio.util.ObjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PropertyCache implements Serializable {

	private static final Logger s_log = Logger.getLogger(PropertyCache.class.getName());

	/**
	 * The group's type, PersonalGroup or DefaultRole, decides how new values are compared and
	 * where pending changes are kept.
	 */
	private Group _group;

	/**
	 * Overrides from update rows, keyed like "control.orderForm.total" (componentType, a dot, then
	 * ref).
	 */
	private Map<String, ComponentProperties> _componentPropertiesByKey = new HashMap<>();

	/**
	 * Factories built from insert rows, using the same key scheme as the overrides.
	 */
	private Map<String, ConfigurableFactory> _factoriesByKey = new HashMap<>();

	/**
	 * Keys of the form "ref.propertyName" for boolean properties whose base value is true; the
	 * caller's list is used as given.
	 */
	private List<String> _keysWhoseBaseValueIsTrue;

	/**
	 * Transient, so it is absent after deserialization and is recreated lazily by
	 * setPendingChanges; each thread sees only its own batch.
	 */
	private transient ThreadLocal<PendingChanges> _pendingChangesByThread;

	// Used instead of the per-thread pending changes when the group is a PersonalGroup.
	private PendingChanges _pendingChanges;

	PropertyCache(Group group, Collection<AdfConfiguredProperty> properties, List<String> keysWhoseBaseValueIsTrue) {

		_group = group;
		_componentPropertiesByKey.clear();
		_factoriesByKey.clear();
		_keysWhoseBaseValueIsTrue = keysWhoseBaseValueIsTrue;

		// defaultRole stays null only for the default role itself, and the comparison that reads
		// it is guarded by wereNotTheDefaultRole.
		boolean wereNotTheDefaultRole = !(group instanceof DefaultRole);

		DefaultRole defaultRole = null;

		if (!(group instanceof DefaultRole)) {
			defaultRole = DefaultRole.getInstance();
		}

		int ignoreCount = 0;

		for (AdfConfiguredProperty configured : properties) {

			String componentType = configured.getComponentType();

			// Inserted "form" rows are keyed and built as "formRegistryEntry".
			if (configured.isInsert() && componentType.equals("form")) {
				componentType = "formRegistryEntry";
			}

			if (configured.isInsert() && (componentType.equals("businessObject") || componentType.equals("attribute")) && !(group instanceof DefaultRole)) {

				// Ignore BO and attribute instances for non-default role groups.

				continue;
			}

			String ref = configured.getRef();
			String name = configured.getName();

			ConfigurableProperty property = null;

			Object value;

			try {

				property = ConfigurableProperty.getProperty(componentType, name);
				value = null;
			}
			catch (Throwable t) {

				// A row naming an unknown property is skipped: logged as a warning when the
				// message starts with "Unrecognized preference", otherwise as an error.
				if (t.getMessage() != null && t.getMessage().startsWith("Unrecognized preference")) {

					s_log.warn(t);
				}
				else {

					s_log.error(t);
				}

				continue;
			}

			try {

				// Preference rows are decoded by UserPreferences and all others by their property;
				// a row that fails to decode is logged and skipped.
				if (componentType.equals("preferences")) {
					value = UserPreferences.getInstance().toValue(configured);
				}
				else {
					value = property.toValue(configured, null);
				}
			}
			catch (Throwable t) {

				s_log.error("Error deserializing property (" + configured + "): " + t);
				continue;
			}

			String key = componentType + "." + ref;

			// An update row becomes an override only if it is modified, has one of the listed
			// names, belongs to a personal group, or is a preference; other update rows are
			// dropped without logging.
			if (configured.isUpdate()) {

				if (configured.isModified() || name.equals("allowed") || name.equals("required") || name.equals("allowAll") || name.equals("visible") || name.equals("default") || name.equals("rowLevelSecurity") || name.equals("primary")
						|| (_group instanceof PersonalGroup) || componentType.equals("preferences")) {

					// For a non-default group, a value equal to the default role's is not cached;
					// for example, visible=false on both is counted in ignoreCount and skipped.
					if (wereNotTheDefaultRole && ObjectUtil.equals(value, defaultRole.getValue(ref, property, false))) {

						++ignoreCount;
						continue;
					}

					ComponentProperties cp = _componentPropertiesByKey.get(key);

					if (cp == null) {

						cp = new ComponentProperties(componentType, ref);
						_componentPropertiesByKey.put(key, cp);
					}

					cp.setValue(property, value);
				}
			}
			else {

				// Insert rows for the same key build up one factory, created on first sight and
				// registered through putFactory.
				ConfigurableFactory factory = _factoriesByKey.get(key);

				if (factory == null) {

					factory = ConfigurableFactory.getFactory(componentType, ref);
					putFactory(factory);
				}

				factory.setValue(property, value);
			}
		}

		// Cleaning runs only after every row is read, so property counts are final when factories
		// are judged.
		_factoriesByKey = cleanFactories(_factoriesByKey);

		s_log.debug("Ignored " + ignoreCount + " properties set to the same as found on the default role");
	}

	/**
	 * Removes empty factories, control factories with a single property value,
	 * and factories whose only property value is "allowed".
	 */
	private static Map<String, ConfigurableFactory> cleanFactories(Map<String, ConfigurableFactory> factoriesByKey) {

		// A new map is filled rather than removing entries from the map whose keys are being
		// iterated.
		Map<String, ConfigurableFactory> newFactoriesByKey = new HashMap<>();

		for (String key : factoriesByKey.keySet()) {

			ConfigurableFactory factory = factoriesByKey.get(key);

			if (factory.isEmpty() || (key.startsWith("control.") && factory.getPropertyCount() == 1)) {
				continue;
			}

			if (factory.getPropertyCount() == 1 && factory.getValuesByProperty().keySet().iterator().next().getName().equals("allowed")) {
				continue;
			}

			newFactoriesByKey.put(key, factory);
		}

		return newFactoriesByKey;
	}

	/**
	 * Matching is a plain string prefix: componentType "control" with refPrefix "orderForm." gives
	 * "control.orderForm.", and a null refPrefix matches every factory of that type.
	 */
	Collection<Object> createInstances(Configurable parent, String refPrefix, String componentType) {

		String prefix = componentType + ".";

		if (refPrefix != null) {
			prefix += refPrefix;
		}

		List<Object> instances = new ArrayList<>();
		List<String> badKeys = null;
		String createdByGroupRef = _group.getRef();

		for (String key : _factoriesByKey.keySet()) {

			if (key.startsWith(prefix)) {

				ConfigurableFactory factory = _factoriesByKey.get(key);

				try {

					Object instance = factory.newInstance(parent);

					// Built instances are tagged with the creating group's ref, and also as
					// personal when this is a personal group.
					if ((_group instanceof PersonalGroup) && (instance instanceof ConfigurableObject)) {
						((ConfigurableObject) instance).setPersonal(true);
					}

					if (instance instanceof Configurable) {
						((Configurable) instance).setCreatedByGroupRef(createdByGroupRef);
					}

					instances.add(instance);
				}
				catch (Throwable t) {

					s_log.error("Error deserializing component", t);

					if (badKeys == null) {
						badKeys = new ArrayList<>();
					}

					// Failing keys are removed only after the loop, because removing them while
					// iterating the key set would break the iteration.
					badKeys.add(key);
				}
			}
		}

		if (badKeys != null) {

			for (String key : badKeys) {
				_factoriesByKey.remove(key);
			}
		}

		return instances;
	}

	/**
	 * This returns the map's live values view, not a copy.
	 */
	Collection<ConfigurableFactory> getFactories() {
		return _factoriesByKey.values();
	}

	/**
	 * The group's own override is used first; if it is null and the caller asks, the unconfigured
	 * value is used instead. Any-case "none" becomes null, even when it came from the fallback.
	 */
	Object getValue(Configurable configurable, ConfigurableProperty property, boolean returnUnconfiguredIfNotSet) {

		ComponentProperties cp = getComponentProperties(configurable.getComponentType(), configurable.getRef());
		Object value = null;

		if (cp != null) {
			value = cp.getValue(property);
		}

		if (value == null && returnUnconfiguredIfNotSet) {
			value = getUnconfiguredValue(configurable, property);
		}

		if (ObjectUtil.equalsIgnoreCase(value, "none")) {
			value = null;
		}

		return value;
	}

	Object getValue(String ref, ConfigurableProperty property, boolean returnUnconfiguredIfNotSet) {

		if (returnUnconfiguredIfNotSet) {
			// A ref alone gives no Configurable to ask for an unconfigured value, so requesting
			// one fails.
			throw new RMRuntimeException(); // No unconfigured value
		}

		ComponentProperties cp = getComponentProperties(property.getComponentType(), ref);
		Object value = null;

		if (cp != null) {
			value = cp.getValue(property);
		}

		if (ObjectUtil.equalsIgnoreCase(value, "none")) {
			value = null;
		}

		return value;
	}

	/**
	 * For example, a boolean "visible" on ref "orderForm" returns true when "orderForm.visible" is
	 * listed; otherwise the configurable supplies its own default.
	 */
	Object getUnconfiguredValue(Configurable configurable, ConfigurableProperty property) {

		if (property instanceof BooleanProperty) {

			String key = configurable.getRef() + "." + property.getName();

			if (_keysWhoseBaseValueIsTrue.contains(key)) {
				return true;
			}
		}

		return configurable.getUnconfiguredValue(property);
	}

	/**
	 * This is the entry point for changes to a live component. It decides whether the change
	 * should be skipped, stored, or queued as a deletion, then hands over to the private setValue.
	 */
	void setValue(Configurable configurable, ConfigurableProperty property, Object value, boolean insert) {

		if (value == null && property instanceof ExpressionProperty) {
			// A null expression is stored as Expression.EVERYTHING, so the comparisons below never
			// see null for expression properties.
			value = Expression.EVERYTHING;
		}

		boolean delete = false;

		// Inserts and personal groups skip every comparison, so their values are always queued.
		if (!insert && !(_group instanceof PersonalGroup)) {

			// Don't save anything that didn't change.
			// However the value to compare with could be inherited (via DefaultRole or the default value at the bottom).

			Object currentValue = null;

			if (_group instanceof DefaultRole) {

				// It's the default role itself; fall back to the unconfigured value.

				currentValue = getValue(configurable, property, true);
			}
			else {

				currentValue = getValue(configurable, property, false);

				if (currentValue == null) {

					currentValue = DefaultRole.getInstance().getValue(configurable, property, false);

					if (currentValue == null) {
						currentValue = getUnconfiguredValue(configurable, property);
					}
				}
			}

			if (ObjectUtil.equals(value, currentValue)) {
				// If the value equals the current effective value, nothing is queued. For example,
				// a group without its own value whose default role has false gets visible=false
				// and returns here.
				return;
			}

			if (_group instanceof DefaultRole) {

				// It's the default role. Save only if it differs from the unconfigured value.

				Object unconfiguredValue = getUnconfiguredValue(configurable, property);

				if (ObjectUtil.equals(value, unconfiguredValue)) {

					// Same as the unconfigured value: mark the stored value for deletion.
					delete = true;
				}
			}
			else {

				// Check if it differs from the value set at the default-role level.

				Object defaultRoleValue = DefaultRole.getInstance().getValue(configurable, property, false);

				if (defaultRoleValue != null && ObjectUtil.equals(value, defaultRoleValue)) {

					// Same as the default role: mark it for deletion instead of saving it.
					delete = true;
				}
			}
		}

		Object baseValue = null;

		// The unconfigured value is recorded as the base only for updates; inserts pass null.
		if (!insert) {
			baseValue = getUnconfiguredValue(configurable, property);
		}

		setValue(configurable.getRef(), property, baseValue, value, insert, delete);
	}

	/**
	 * The ref-only variant compares only with the default role. A null value where the default
	 * role also has nothing counts as equal and is queued as a deletion.
	 */
	void setValue(String ref, ConfigurableProperty property, Object baseValue, Object value, boolean insert) {

		boolean delete = false;

		if (!insert && !(_group instanceof PersonalGroup) && !(_group instanceof DefaultRole)) {

			Object defaultRoleValue = DefaultRole.getInstance().getValue(ref, property, false);

			if (ObjectUtil.equals(value, defaultRoleValue)) {

				// Same as the default role: mark it for deletion instead of saving it.
				delete = true;
			}
		}

		setValue(ref, property, baseValue, value, insert, delete);
	}

	void unsetValue(String ref, ConfigurableProperty property, boolean insert) {
		// Removal is queued as a deletion with null base and value.
		setValue(ref, property, null, null, insert, true);
	}

	private void setValue(String ref, ConfigurableProperty property, Object baseValue, Object value, boolean insert, boolean delete) {

		// An insert equal to what the existing factory already holds is dropped without starting a
		// batch.
		if (insert && !delete) {

			ConfigurableFactory factory = getFactory(property.getComponentType(), ref);

			if (factory != null) {

				Object factoryValue = factory.getValue(property);

				if (ObjectUtil.equals(value, factoryValue)) {
					return;
				}
			}
		}

		PendingChanges pendingChanges = getPendingChanges();

		// The first change creates the batch, and only then is the persistence service told the
		// group has changes; personal groups are never announced.
		if (pendingChanges == null) {

			pendingChanges = new PendingChanges(this);
			setPendingChanges(pendingChanges);

			if (!(_group instanceof PersonalGroup)) {
				PersistenceService.getInstance().notifyGroupHasChanges(_group);
			}
		}

		pendingChanges.setProperty(ref, property, baseValue, value, insert, delete);
	}

	/**
	 * This returns null if no batch has been started for this thread, or for this personal group.
	 */
	private PendingChanges getPendingChanges() {

		if (_group instanceof PersonalGroup) {
			return _pendingChanges;
		}

		if (_pendingChangesByThread != null) {
			return _pendingChangesByThread.get();
		}

		return null;
	}

	/**
	 * Synchronized so that two threads cannot each create the ThreadLocal and lose each other's
	 * batches.
	 */
	private synchronized void setPendingChanges(PendingChanges pendingChanges) {

		if (_group instanceof PersonalGroup) {
			_pendingChanges = pendingChanges;
		}
		else {

			if (_pendingChangesByThread == null) {
				_pendingChangesByThread = new ThreadLocal<PendingChanges>();
			}

			_pendingChangesByThread.set(pendingChanges);
		}
	}

	String getPendingChangesDescription() {

		PendingChanges pendingChanges = getPendingChanges();

		if (pendingChanges == null) {
			return "No pending changes";
		}

		return pendingChanges.toString();
	}

	/**
	 * Queues the factory's deletion, starting and announcing a batch in the same way as the
	 * private setValue.
	 */
	private void deleteFactory(ConfigurableFactory factory) {

		PendingChanges pendingChanges = getPendingChanges();

		if (pendingChanges == null) {

			pendingChanges = new PendingChanges(this);
			setPendingChanges(pendingChanges);

			if (!(_group instanceof PersonalGroup)) {
				PersistenceService.getInstance().notifyGroupHasChanges(_group);
			}
		}

		pendingChanges.deleteFactory(factory);
	}

	/**
	 * This returns the batch that was committed, or null if there was none. The finally block
	 * drops the batch even when committing throws, and the exception still reaches the caller.
	 */
	PendingChanges commit() throws PersistenceException {
		
		PendingChanges pendingChanges = getPendingChanges();

		if (pendingChanges != null) {
			
			try {
				pendingChanges.commit();
			}
			finally {
				clearPendingChanges();
			}
		}

		return pendingChanges;
	}

	/**
	 * For ordinary groups this clears only the calling thread's batch.
	 */
	void clearPendingChanges() {
		setPendingChanges(null);
	}

	boolean hasPendingChanges() {
		return getPendingChanges() != null;
	}

	ConfigurableFactory getFactory(String componentType, String ref) {

		String key = componentType + "." + ref;
		return _factoriesByKey.get(key);
	}

	void removeFactory(String componentType, String ref) {

		String key = componentType + "." + ref;
		_factoriesByKey.remove(key);
	}

	void putFactory(ConfigurableFactory factory) {

		String key = factory.getComponentType() + "." + factory.getRef();
		_factoriesByKey.put(key, factory);
	}

	Collection<ComponentProperties> getComponentProperties() {
		return _componentPropertiesByKey.values();
	}

	ComponentProperties getComponentProperties(String componentType, String ref) {

		String key = componentType + "." + ref;
		return _componentPropertiesByKey.get(key);
	}

	void removeComponentProperties(String componentType, String ref) {

		String key = componentType + "." + ref;
		_componentPropertiesByKey.remove(key);
	}

	void putComponentProperties(ComponentProperties cp) {

		String key = cp.getComponentType() + "." + cp.getRef();
		_componentPropertiesByKey.put(key, cp);
	}

	long getGroupId() {
		return _group.getId();
	}

	Group getGroup() {
		return _group;
	}

	/**
	 * This queues changes for every place that uses the given attribute. Overrides on controls and
	 * attribute columns whose attribute matches get a null update. Form-control and column
	 * factories get a null insert. Only the pending batch changes, so iterating the maps here is
	 * unaffected.
	 */
	@SuppressWarnings("unchecked")
	void dereferenceAttribute(AttributeDefinition attribute) {
		
		for (ComponentProperties cp : _componentPropertiesByKey.values()) {

			if (!cp.getComponentType().equals("control") && !cp.getComponentType().equals(BaseTableColumn.ATTRIBUTE.getComponentType())) {
				continue;
			}

			Map<ConfigurableProperty, Object> valuesByProperty = cp.getValuesByProperty();

			for (@SuppressWarnings("rawtypes")
			ConfigurableProperty property : valuesByProperty.keySet()) {

				if (property != FormControl.ATTRIBUTE && property != BaseTableColumn.ATTRIBUTE) {
					continue;
				}

				Attribute anAttribute = (Attribute) valuesByProperty.get(property);

				if (attributeIsOrReferences(anAttribute, attribute)) {
					setValue(cp.getRef(), property, null, null, false);
				}
			}
		}

		for (ConfigurableFactory factory : _factoriesByKey.values()) {

			if (factory instanceof FormControlFactory) {

				Attribute anAttribute = (Attribute) factory.getValue(FormControl.ATTRIBUTE);

				if (attributeIsOrReferences(anAttribute, attribute)) {
					setValue(factory.getRef(), FormControl.ATTRIBUTE, null, null, true);
				}
			}
			else if (factory instanceof ColumnFactory) {

				Attribute anAttribute = (Attribute) factory.getValue(BaseTableColumn.ATTRIBUTE);

				if (attributeIsOrReferences(anAttribute, attribute)) {
					setValue(factory.getRef(), BaseTableColumn.ATTRIBUTE, null, null, true);
				}
			}
		}
	}

	/**
	 * A match is either the same instance, or an AttributePath that contains the definition among
	 * its attributes; null never matches.
	 */
	private static boolean attributeIsOrReferences(Attribute attribute, AttributeDefinition references) {

		if (attribute == null) {
			return false;
		}

		if (attribute == references) {
			return true;
		}

		if (attribute instanceof AttributePath) {
			return ((AttributePath) attribute).getAttributes().contains(references);
		}

		return false;
	}

	/**
	 * Each property is set to its unconfigured value through setValue, so the comparisons there
	 * may skip the change or turn it into a deletion.
	 */
	@SuppressWarnings("unchecked")
	void revert(Configurable configurable, List<? extends ConfigurableProperty> properties) {

		for (ConfigurableProperty<?> property : properties) {

			Object unconfiguredValue = getUnconfiguredValue(configurable, property);
			setValue(configurable, property, unconfiguredValue, false);
		}
	}

	void revert(String ref, ConfigurableProperty property) {

		PendingChanges pendingChanges = getPendingChanges();

		if (pendingChanges == null) {

			pendingChanges = new PendingChanges(this);
			setPendingChanges(pendingChanges);

			if (!(_group instanceof PersonalGroup)) {
				PersistenceService.getInstance().notifyGroupHasChanges(_group);
			}
		}

		String key = ref + "." + property.getName();

		// A boolean whose base value is true is queued as an explicit true update; every other
		// property is queued as a deletion.
		if (property instanceof BooleanProperty && _keysWhoseBaseValueIsTrue.contains(key)) {
			pendingChanges.setProperty(ref, property, true, true, false, false);
		}
		else {
			pendingChanges.setProperty(ref, property, null, null, false, true);
		}
	}

	/**
	 * Only descendants are reverted. For example, parentRef "orderForm" matches "orderForm.total"
	 * but not "orderForm" itself, and the component type must be listed. Matching factories are
	 * queued for deletion.
	 */
	void revert(String parentRef, String... componentTypes) {

		String refPrefix = parentRef + ".";
		List<String> componentTypesList = new ArrayList<>();

		for (String componentType : componentTypes) {
			componentTypesList.add(componentType);
		}

		for (ComponentProperties cp : getComponentProperties()) {

			if (cp.getRef().startsWith(refPrefix) && componentTypesList.contains(cp.getComponentType())) {

				for (ConfigurableProperty property : cp.getValuesByProperty().keySet()) {

					revert(cp.getRef(), property);
				}
			}
		}

		for (ConfigurableFactory factory : _factoriesByKey.values()) {

			if (factory.getRef().startsWith(refPrefix) && componentTypesList.contains(factory.getComponentType())) {

				deleteFactory(factory);
			}
		}
	}

	/**
	 * The exact ref is matched whatever its component type; with cascade, every ref under "ref."
	 * is matched too.
	 */
	void delete(String ref, boolean cascade) {

		String refPrefix = ref + ".";

		for (ConfigurableFactory factory : _factoriesByKey.values()) {

			if (factory.getRef().equals(ref) || (cascade && factory.getRef().startsWith(refPrefix))) {

				deleteFactory(factory);
			}
		}
	}

	/**
	 * An exact match must have the same component type, but cascaded descendants match on the ref
	 * prefix alone.
	 */
	void delete(Configurable configurable, boolean cascade) {

		String componentType = configurable.getComponentType();
		String ref = configurable.getRef();
		String refPrefix = ref + ".";

		for (ConfigurableFactory factory : _factoriesByKey.values()) {

			if ((factory.getComponentType().equals(componentType) && factory.getRef().equals(ref)) || (cascade && factory.getRef().startsWith(refPrefix))) {

				deleteFactory(factory);
			}
		}
	}

	/**
	 * Factories of the given type under "parentRef." are queued for deletion unless their ref is
	 * in refsToKeep.
	 */
	void delete(String parentRef, String componentType, List<String> refsToKeep) {

		String refPrefix = parentRef + ".";

		for (ConfigurableFactory factory : _factoriesByKey.values()) {

			if (factory.getRef().startsWith(refPrefix) && factory.getComponentType().equals(componentType) && !refsToKeep.contains(factory.getRef())) {

				deleteFactory(factory);
			}
		}
	}
}
