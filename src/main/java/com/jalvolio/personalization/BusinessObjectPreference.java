package com.jalvolio.personalization;

import com.jalvolio.config.Configurable;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

import java.io.Serializable;

/**
 * A preference whose value is a business object, such as a language; its key is stored.
 */
public class BusinessObjectPreference extends Preference
{
    private static final long serialVersionUID = 1L;

    private final BusinessObjectDefinition<? extends Persistent> _bod;

    /**
     * Creates a preference whose value is a business object, without a default.
     *
     * @param category the category of preferences it is shown in
     * @param subcategory the title of the group of preferences it is shown in
     * @param label its label
     * @param bod the definition of the business objects to choose from
     */
    public BusinessObjectPreference(Message category, Message subcategory, Message label, BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(category, subcategory, label, null);
        _bod = bod;
    }

    /**
     * Finds the business object of the stored key.
     *
     * @return the object, <code>null</code> for no key or an object that no longer exists
     */
    @Override
    public Object toValue(String text)
    {
        if (text == null || text.length() == 0)
        {
            return null;
        }
        try
        {
            return _bod.findByKey((Serializable) _bod.getKeyAttribute().getType().toValue(text));
        }
        catch (NoSuchObjectException e)
        {
            return null;
        }
    }

    /**
     * Stores the key of the business object.
     */
    @Override
    public String toString(Object value)
    {
        return value == null ? null : String.valueOf(((Persistent) value).getPrimaryKey());
    }

    public FormControl createControl(Group group, Configurable configurable)
    {
        FormControl control = new SelectControl(getLabel(), false, _bod);
        control.setValue(configurable.getValue(this));
        return control;
    }
}
