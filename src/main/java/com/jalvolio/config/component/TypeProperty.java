/*
 * Converts a configured attribute type between its stored text and a Type object, and builds the
 * control used to pick one. createControl offers every type the MetadataManager singleton lists.
 * toValue resolves stored text through the same manager's getType. toString stores the type's
 * class name, and that is the text toValue later hands to getType.
 */
package com.jalvolio.config.component;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.Type;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.util.ObjectUtil;

/**
 * Property for attribute Types.
 */
public class TypeProperty extends ConfigurableProperty {

    /**
     * Default constructor.
     */
    public TypeProperty() {
        // Binds the property to component type "attribute" and field "type"; toValue gives only
        // the "attribute" component type a String default.
        this("attribute", "type");
    }

    /**
     * Constructor for use by subclass.
     *
     * @param componentType  the component type
     * @param name           the field name
     */
    public TypeProperty(String componentType, String name) {
        super(componentType, name);
    }

    @Override
    public FormControl createControl(Group group, Configurable configurable) {
        // Options follow the order getTypes returns; each option's value is the Type object itself
        // and its label is the type name.
        SelectControl ctrl = new SelectControl(Message.TYPE, false, null);

        for (Type type : MetadataManager.getInstance().getTypes()) {
            ctrl.addOption(type, type.getName());
        }

        return ctrl;
    }

    @Override
    public Object toValue(AdfConfiguredProperty configured, Object currentValue) {
        String value = configured.getValue();

        if (value == null) {
        	// an attribute without a configured type defaults to String
        	if(ObjectUtil.equals(configured.getComponentType(), "attribute")) {
        		return SimpleType.STRING;
        	}
        	
            // Any other component type, such as one a subclass passes in, gets no default and
            // stays null.
            return null;
        }
        
        return MetadataManager.getInstance().getType(value);
    }

    @Override
    public String toString(Object value) {
        if (value == null) {
            return null;
        }

        // The cast assumes the value came from toValue or the select control; a non-Type object
        // throws ClassCastException.
        return ((Type) value).getClassName();
    }

}
