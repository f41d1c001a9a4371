package com.jalvolio.metadata;

import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.config.component.MessageProperty;
import com.jalvolio.i18n.Message;

import java.io.Serializable;

/**
 * The type of an attribute's values: a simple type such as a string or a date
 * ({@link SimpleType}), or a business object ({@link BusinessObjectDefinition}). Every type is
 * registered with the {@link MetadataManager} under its class name.
 */
public abstract class Type implements Serializable
{
    /** The class name, as a property of a business object's configuration. */
    public static final ConfigurableProperty<String> CLASS_NAME = new ConfigurableProperty<String>("businessObject", "className")
    {
    };

    /** The name shown to users, as a property of a business object's configuration. */
    public static final MessageProperty NAME = new MessageProperty("businessObject", "name");

    private final String _className;
    private final Message _name;

    /**
     * Constructor for use by subclasses.
     *
     * @param className the name of the class of the values, the key of the type in the
     *                  metadata manager
     * @param name      the name shown to users
     */
    protected Type(String className, Message name)
    {
        _className = className;
        _name = name;
    }

    /**
     * Returns the name of the class of the values, for example <tt>java.lang.String</tt> or
     * <tt>com.jalvolio.model.mdm.Address</tt>.
     *
     * @return the class name
     */
    public String getClassName()
    {
        return _className;
    }

    /**
     * Returns the class name without its package, for example <tt>Address</tt>.
     *
     * @return the simple name
     */
    public String getSimpleName()
    {
        return _className.substring(_className.lastIndexOf('.') + 1);
    }

    /**
     * Returns the name shown to users.
     *
     * @return the name
     */
    public Message getName()
    {
        return _name;
    }

    /**
     * Whether this type comes with the program (from the metadata files or the simple types)
     * rather than being added by a group's configuration. Every type is a base type for now.
     *
     * @return <code>true</code>
     */
    public boolean isBase()
    {
        return true;
    }

    /**
     * Returns the Java class of the values.
     *
     * @return the class
     */
    public abstract Class<?> getJavaClass();

    /**
     * Converts a value to this type, for example the text "42" to the Long 42.
     *
     * @param value the value, or <code>null</code>
     *
     * @return the converted value; <code>null</code> for <code>null</code> or a blank text
     *
     * @throws IllegalArgumentException if the value cannot be converted
     */
    public abstract Object toValue(Object value);

    /**
     * Returns the untranslated name, for example "Address".
     */
    @Override
    public String toString()
    {
        return _name.getUnTranslatedText();
    }
}
