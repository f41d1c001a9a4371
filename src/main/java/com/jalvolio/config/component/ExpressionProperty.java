package com.jalvolio.config.component;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.ExpressionTableControl;

/**
 * A property whose values are conditions ({@link Expression}), for example the where clause of
 * a query. A condition is stored as its XML, on the business object its component's ref names.
 */
public class ExpressionProperty extends ConfigurableProperty<Expression>
{
    /**
     * Creates an expression property.
     *
     * @param componentType the type of component the property belongs to
     * @param name the name of the property
     */
    public ExpressionProperty(String componentType, String name)
    {
        super(componentType, name);
    }

    /**
     * Returns the business object a component is on: the one whose ref is the component's ref or
     * its longest prefix ending before a dot, as in "com.jalvolio.model.Supplier.All Suppliers".
     *
     * @param ref the ref of the component
     *
     * @return the business object definition
     *
     * @throws RMRuntimeException if the ref names none
     */
    public static BusinessObjectDefinition<? extends Persistent> getDefinition(String ref)
    {
        for (String prefix = ref; prefix != null; prefix = prefix.lastIndexOf('.') < 0 ? null : prefix.substring(0, prefix.lastIndexOf('.')))
        {
            BusinessObjectDefinition<? extends Persistent> bod = BusinessObjectDefinition.getInstance(prefix);
            if (bod != null)
            {
                return bod;
            }
        }
        throw new RMRuntimeException("No business object for " + ref);
    }

    @Override
    public Object toValue(AdfConfiguredProperty configured, Object currentValue)
    {
        return Expression.fromXML(getDefinition(configured.getRef()), configured.getValue());
    }

    @Override
    public String toString(Object value)
    {
        return value == null ? null : ((Expression) value).toXML();
    }

    /**
     * Creates a table of conditions on the attributes of the component's business object.
     */
    @Override
    public FormControl createControl(Group group, Configurable configurable)
    {
        return new ExpressionTableControl(getDefinition(configurable.getRef()), AttributeSelectionMode.ADVANCED_SEARCH);
    }
}
