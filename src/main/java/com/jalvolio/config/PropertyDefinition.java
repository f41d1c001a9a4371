package com.jalvolio.config;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.TextAreaControl;
import com.jalvolio.ui.form.control.TextFieldControl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Defines one system setting: its key (for example "LOTS.job.threadCount"), its default value,
 * whether a value is required, and how the administration pages show it (category, group, label,
 * description, control type). Values are kept as text by {@link ApplicationProperties}; a default
 * given as a number or a boolean reads as its text, so "21" or "true".
 * <p>
 * Each definition registers itself by its key when created; the first definition created for a
 * key is the one kept. {@link PropertyManager} lists the registered definitions.
 */
public class PropertyDefinition
{
    /**
     * Every definition created so far, by key, in the order of creation. It is declared before
     * the constants below, because static initializers run in textual order.
     */
    private static final Map<String, PropertyDefinition> s_definitionsByName = new LinkedHashMap<String, PropertyDefinition>();

    /**
     * The address users are sent to when they sign out, or when their session expires, under
     * single sign-on.
     */
    public static final PropertyDefinition SSO_LOGOUT_URL_VALUE = new PropertyDefinition("LOTS.sso.LOGOUT_URL_VALUE", "/melnenix/ibm_security_logout", true);

    private final String _name;

    private final Object _defaultValue;

    private final boolean _required;

    private Message _category;

    private Message _group;

    private Message _label;

    private Message _description;

    private ControlType _controlType;

    private boolean _jobServerRestartRequired;

    private final List<PropertyChangeListener> _listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

    /**
     * Creates a definition whose value is not required.
     *
     * @param name the key of the setting
     * @param defaultValue the value used while none is set, or <code>null</code>
     */
    public PropertyDefinition(String name, Object defaultValue)
    {
        this(name, defaultValue, false);
    }

    /**
     * Creates a definition.
     *
     * @param name the key of the setting
     * @param defaultValue the value used while none is set, or <code>null</code>
     * @param required whether {@link #validate(Object)} rejects an empty value
     */
    public PropertyDefinition(String name, Object defaultValue, boolean required)
    {
        _name = name;
        _defaultValue = defaultValue;
        _required = required;
        synchronized (s_definitionsByName)
        {
            if (!s_definitionsByName.containsKey(name))
            {
                s_definitionsByName.put(name, this);
            }
        }
    }

    /**
     * Returns the registered definitions, in the order of creation.
     *
     * @return a new list of the definitions
     */
    static Collection<PropertyDefinition> getDefinitions()
    {
        synchronized (s_definitionsByName)
        {
            return new ArrayList<PropertyDefinition>(s_definitionsByName.values());
        }
    }

    /**
     * Returns the registered definition with the specified key.
     *
     * @param name the key
     *
     * @return the definition, or <code>null</code> if none has been created
     */
    static PropertyDefinition getDefinition(String name)
    {
        synchronized (s_definitionsByName)
        {
            return s_definitionsByName.get(name);
        }
    }

    /**
     * Returns the key of this setting.
     *
     * @return the key
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Returns the default value as text.
     *
     * @return the text of the default value, or <code>null</code> if there is none
     */
    public String getDefaultString()
    {
        if (_defaultValue == null)
        {
            return null;
        }
        return _defaultValue.toString();
    }

    /**
     * Returns the current system-wide value of this setting, as text; see
     * {@link ApplicationProperties} for where it comes from.
     *
     * @return the value, a <code>String</code> or <code>null</code>
     */
    public Object getValue()
    {
        return ApplicationProperties.getSystemValue(this);
    }

    /**
     * Whether a value is required.
     *
     * @return <code>true</code> if an empty value is rejected
     */
    public boolean isRequired()
    {
        return _required;
    }

    /**
     * Returns the category of the administration pages this setting is shown in.
     *
     * @return the category, or <code>null</code> for a setting not shown there
     */
    public Message getCategory()
    {
        return _category;
    }

    /**
     * Sets the category of the administration pages this setting is shown in.
     *
     * @param category the category
     */
    public void setCategory(Message category)
    {
        _category = category;
    }

    /**
     * Returns the group, within its category, this setting is shown in.
     *
     * @return the group
     */
    public Message getGroup()
    {
        return _group;
    }

    /**
     * Sets the group, within its category, this setting is shown in.
     *
     * @param group the group
     */
    public void setGroup(Message group)
    {
        _group = group;
    }

    /**
     * Returns the label of this setting.
     *
     * @return the label
     */
    public Message getLabel()
    {
        return _label;
    }

    /**
     * Sets the label of this setting.
     *
     * @param label the label
     */
    public void setLabel(Message label)
    {
        _label = label;
    }

    /**
     * Returns the description of this setting.
     *
     * @return the description
     */
    public Message getDescription()
    {
        return _description;
    }

    /**
     * Sets the description of this setting.
     *
     * @param description the description
     */
    public void setDescription(Message description)
    {
        _description = description;
    }

    /**
     * Sets the kind of control this setting is edited with.
     *
     * @param controlType the control type
     */
    public void setControlType(ControlType controlType)
    {
        _controlType = controlType;
    }

    /**
     * Creates the control this setting is edited with on the administration pages, showing its
     * current value: a check box, a text area or a text field, as its control type says.
     *
     * @return the control, in edit mode
     */
    public FormControl createControl()
    {
        FormControl control;
        if (_controlType == ControlType.CHECKBOX)
        {
            control = new ButtonGroupControl(_label, false, Boolean.class);
        }
        else if (_controlType == ControlType.TEXT_AREA)
        {
            control = new TextAreaControl(_label, _required);
        }
        else
        {
            control = new TextFieldControl(_label, _required);
        }
        control.setValue(getValue());
        control.setMode(FormMode.EDIT);
        control.setHelpText(_description);
        return control;
    }

    /**
     * Returns what the user is warned of when this setting is changed, for example that the
     * search index must be rebuilt. This implementation warns of nothing.
     *
     * @param oldValue the current value
     * @param newValue the value being saved
     *
     * @return the warning, or <code>null</code> for none
     */
    public Message getChangeWarning(Object oldValue, Object newValue)
    {
        return null;
    }

    /**
     * Sets whether a change of this setting takes effect only after the job server restarts.
     *
     * @param jobServerRestartRequired <code>true</code> if a restart is required
     */
    public void setJobServerRestartRequired(boolean jobServerRestartRequired)
    {
        _jobServerRestartRequired = jobServerRestartRequired;
    }

    /**
     * Adds a listener that is told of each change of the system-wide value of this setting.
     *
     * @param listener the listener
     */
    public void addListener(PropertyChangeListener listener)
    {
        _listeners.add(listener);
    }

    /**
     * Tells the listeners that the value has changed.
     */
    void firePropertyChanged()
    {
        PropertyChangeEvent event = new PropertyChangeEvent(this);
        for (PropertyChangeListener listener : _listeners)
        {
            listener.propertyChanged(event);
        }
    }

    /**
     * Checks a proposed value. A required setting rejects <code>null</code> and blank text; then
     * each registered {@link PropertyGroupValidator} checks the value. Subclasses add their own
     * checks after calling this method.
     *
     * @param proposedValue the proposed value
     *
     * @throws ValidationException if the value is not acceptable
     */
    public void validate(Object proposedValue) throws ValidationException
    {
        if (_required && (proposedValue == null || proposedValue.toString().trim().length() == 0))
        {
            throw new ValidationException(Message.YOU_MUST_SUPPLY_A_VALUE_FOR_OBJECT.args(_label));
        }
        for (PropertyGroupValidator validator : PropertyGroupValidator.getValidators())
        {
            validator.validate(this, proposedValue);
        }
    }
}
