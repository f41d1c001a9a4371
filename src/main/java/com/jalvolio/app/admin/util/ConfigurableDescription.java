package com.jalvolio.app.admin.util;

import com.jalvolio.config.Configurable;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.or.Persistent;

import java.util.List;
import java.util.Map;

/**
 * Class to contain the description of a Configurable component.
 */
class ConfigurableDescription extends ComponentDescription {

    private List<Configurable> _subcomponents;
    private List<AdfConfiguredProperty> _updates;
    private Map<String, BusinessObjectDefinition<? extends Persistent>> _componentsToRestore;
    private Map<String, BusinessObjectDefinition<? extends Persistent>> _componentsToRemove;

    /**
     * Constructs a new instance of ConfigurableDescription.
     * @param ref component ref
     * @param type component type
     * @param isNew true if the component is new
     * @param subcomponents component's childrens' components
     * @param updates update properties for a existing component
     * @param componentsToRestore map with key the ref of the configurable component to restore 
     * and value the restored object
     * @param componentsToRemove map with key the ref of the configurable component to remove 
     * and value the object to remove
     */
    ConfigurableDescription(String ref, String type, boolean isNew, List<Configurable> subcomponents, List<AdfConfiguredProperty> updates, Map<String, BusinessObjectDefinition<? extends Persistent>> componentsToRestore, Map<String, BusinessObjectDefinition<? extends Persistent>> componentsToRemove) {
        // The ref is stored as the base-class name, so getName and getRef always return the same
        // value.
        super(ref, type, isNew);
        // All collections are kept by reference. Later changes by the caller show through the
        // getters.
        _subcomponents = subcomponents;
        _updates = updates;
        _componentsToRestore = componentsToRestore;
        _componentsToRemove = componentsToRemove;
    }

    /**
     * Gets the unique identifier for the component.
     * @return ref
     */
    String getRef() {
        // There is no separate ref field. This reads the name set in the constructor.
        return getName();
    }

    /**
     * Get the sub-components of the object (if any - could be null if none).
     * @return list of sub components
     */
    List<Configurable> getSubcomponents() {
        // Returned exactly as given to the constructor, with no null-to-empty substitution.
        return _subcomponents;
    }

    /**
     * Get properties that should be updated.
     * @return updates
     */
    List<AdfConfiguredProperty> getUpdates() {
        return _updates;
    }
    
    /**
     * Get components that should be restored.
     * @return componentsToRestore
     */
    Map<String, BusinessObjectDefinition<? extends Persistent>> getComponentsToRestore() {
        // Keys are component refs and values are the definitions to restore. The same key may also
        // appear in the removal map, since the code does not check this.
        return _componentsToRestore;
    }
    
    /**
     * Get components that should be removed.
     * @return componentsToRemove
     */
    Map<String, BusinessObjectDefinition<? extends Persistent>> getComponentsToRemove() {
        return _componentsToRemove;
    }
}
