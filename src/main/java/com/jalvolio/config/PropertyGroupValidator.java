package com.jalvolio.config;

import com.jalvolio.exception.ValidationException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Checks a proposed value of a setting against the other settings of its group, for example that
 * two language settings do not name the same language. Registered validators are asked by
 * {@link PropertyDefinition#validate(Object)} about every setting; each ignores the settings
 * outside its group.
 */
public abstract class PropertyGroupValidator
{
    /** The registered validators, in the order of registration. */
    private static final List<PropertyGroupValidator> s_validators = new CopyOnWriteArrayList<PropertyGroupValidator>();

    /**
     * Registers a validator, so that it checks every value proposed from now on.
     *
     * @param validator the validator
     */
    public static void registerValidator(PropertyGroupValidator validator)
    {
        s_validators.add(validator);
    }

    /**
     * Returns the registered validators.
     *
     * @return the validators
     */
    static List<PropertyGroupValidator> getValidators()
    {
        return s_validators;
    }

    /**
     * Checks a value proposed for a setting.
     *
     * @param property the definition of the setting
     * @param proposedValue the proposed value
     *
     * @throws ValidationException if the value conflicts with the other settings of the group
     */
    public abstract void validate(PropertyDefinition property, Object proposedValue) throws ValidationException;
}
