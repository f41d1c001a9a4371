package com.jalvolio.config.component;

import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfConfiguredProperty;

/**
 * A property whose values are texts shown to users ({@link Message}), stored untranslated.
 */
public class MessageProperty extends ConfigurableProperty<Message>
{
    /**
     * Creates a message property.
     *
     * @param componentType the type of component the property belongs to
     * @param name the name of the property
     */
    public MessageProperty(String componentType, String name)
    {
        super(componentType, name);
    }

    @Override
    public Object toValue(AdfConfiguredProperty configured, Object currentValue)
    {
        return configured.getValue() == null ? null : new Message(configured.getValue());
    }

    @Override
    public String toString(Object value)
    {
        return value == null ? null : ((Message) value).getUnTranslatedText();
    }
}
