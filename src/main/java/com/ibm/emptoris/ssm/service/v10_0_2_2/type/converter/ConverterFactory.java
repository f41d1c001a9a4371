package com.ibm.emptoris.ssm.service.v10_0_2_2.type.converter;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.or.Persistent;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Converts business objects into the types of the services of version 10.0.2.2: the type's
 * internalId takes the primary key and, unless only the key is asked for, each other property
 * the value of the object's attribute of that name that is not a reference.
 */
public class ConverterFactory
{
    private static final ConverterFactory s_instance = new ConverterFactory();

    public static ConverterFactory getInstance()
    {
        return s_instance;
    }

    /**
     * @param object the business object, or <code>null</code>
     * @param keyOnly whether only the internal id is given
     * @param type the type of the services
     * @return the object of the type, <code>null</code> for <code>null</code>
     * @throws RMException if the type cannot be made
     */
    public <T> T convert(Persistent object, boolean keyOnly, Class<T> type) throws RMException
    {
        if (object == null)
        {
            return null;
        }
        try
        {
            T converted = type.getDeclaredConstructor().newInstance();
            for (PropertyDescriptor property : Introspector.getBeanInfo(type).getPropertyDescriptors())
            {
                if (property.getWriteMethod() == null)
                {
                    continue;
                }
                if (property.getName().equals("internalId"))
                {
                    property.getWriteMethod().invoke(converted, object.getPrimaryKey());
                }
                else if (!keyOnly && object.getDefinition().getAttributes().stream().anyMatch(a -> a.getName().equals(property.getName())))
                {
                    Attribute attribute = object.getDefinition().getAttribute(property.getName());
                    if (property.getPropertyType().isAssignableFrom(attribute.getType().getJavaClass()))
                    {
                        property.getWriteMethod().invoke(converted, object.getValue(attribute));
                    }
                }
            }
            return converted;
        }
        catch (ReflectiveOperationException | java.beans.IntrospectionException e)
        {
            throw new RMException(e);
        }
    }
}
