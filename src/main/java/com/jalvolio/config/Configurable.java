package com.jalvolio.config;

/**
 * A component whose properties can be configured per group, for example a business object, a
 * form or one of its controls. The configured values are kept in the ADF_CONFIGURED_PROPERTY
 * table, keyed by the component type and the ref of the component.
 */
public interface Configurable
{
    /**
     * Returns the type of this component, for example "form" or "control".
     *
     * @return the component type
     */
    String getComponentType();

    /**
     * Returns the ref that identifies this component among those of its type, for example
     * "orders.status".
     *
     * @return the ref
     */
    String getRef();

    /**
     * Whether this component is part of the base configuration rather than inserted by a group.
     *
     * @return <code>true</code> for a base component
     */
    boolean isBase();

    /**
     * Returns the value of a property of this component, as configured for the current group.
     *
     * @param property the property
     *
     * @return the value
     */
    Object getValue(ConfigurableProperty<?> property);

    /**
     * Returns the value a property of this component has when no group configures it.
     *
     * @param property the property
     *
     * @return the unconfigured value
     */
    Object getUnconfiguredValue(ConfigurableProperty<?> property);

    /**
     * Records the ref of the group that inserted this component.
     *
     * @param groupRef the ref of the group
     */
    void setCreatedByGroupRef(String groupRef);
}
