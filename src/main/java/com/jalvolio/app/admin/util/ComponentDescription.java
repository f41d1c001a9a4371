package com.jalvolio.app.admin.util;

/**
 * Class to contain the description of a generic Configuration component.
 */
public abstract class ComponentDescription {

    /**
     * The name holds whatever the subclass passes in. ConfigurableDescription passes its ref.
     */
    private String _name;
    private String _type;
    private boolean _new;

    /**
     * Constructs a new instance of ComponentDescription.
     * @param name component name
     * @param type component type
     * @param isNew true if the component is new
     */
    protected ComponentDescription(String name, String type, boolean isNew) {
        _name = name;
        _type = type;
        _new = isNew;
    }

    /**
     * Get the name of the object.
     * @return name
     */
    public String getName() {
        return _name;
    }

    /**
     * Check to see if the component being added already exists in the database (and therefore 
     * should be updated-enabled) or if it is a true add (and therefore should be insert-enabled).
     * @return boolean
     */
    public boolean isNew() {
        // Chooses the status column in ImportUtilityComponentsTable: true shows NEW, false shows
        // UPDATE.
        return _new;
    }

    /**
     * Get the type of the object.
     * @return type
     */
    public String getType() {
        return _type;
    }
}
