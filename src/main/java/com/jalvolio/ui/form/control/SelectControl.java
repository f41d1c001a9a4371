package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.misc.BaseSelectField;
import com.jalvolio.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.list.DefaultListModel;

/**
 * A drop-down list of options, one of which is the value. An option is a value by itself (a
 * business object, a boolean...) or a {@link SelectOption}, a code shown by a text. The list may
 * start with a null option, which stands for no value.<br>
 * <br>
 * The options of a control for business objects come from a query, which runs when the options
 * are first needed. A value that is not among the options is, depending on the invalid option
 * mode, added as an option ({@link #INVALID_OPTION_ADD}, the default), kept without being shown
 * ({@link #INVALID_OPTION_KEEP}) or dropped ({@link #INVALID_OPTION_CLEAR}).
 */
public class SelectControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    /** A value that is not an option is added as an option. */
    public static final int INVALID_OPTION_ADD = 0;

    /** A value that is not an option is kept as the value, while the null option is shown. */
    public static final int INVALID_OPTION_KEEP = 1;

    /** A value that is not an option is dropped: the control has no value. */
    public static final int INVALID_OPTION_CLEAR = 2;

    private final BaseSelectField _field;
    private final List<Object> _options = new ArrayList<Object>();
    private final Map<Object, Message> _displays = new HashMap<Object, Message>();
    private boolean _displayNullOption = true;
    private int _invalidOptionMode = INVALID_OPTION_ADD;
    private ObjectQuery<? extends Persistent> _query;
    private boolean _queryPending = false;
    private Object _placeholder;
    private Object _keptValue;
    private Object _default;

    /**
     * Creates a drop-down list without a label.
     */
    public SelectControl()
    {
        this(null, false);
    }

    /**
     * Creates a drop-down list.
     *
     * @param label its label
     * @param required whether a value must be chosen
     */
    public SelectControl(Message label, boolean required)
    {
        this(label, required, true);
    }

    /**
     * Creates a drop-down list.
     *
     * @param label its label
     * @param required whether a value must be chosen
     * @param displayNullOption whether the list starts with an option for no value
     */
    public SelectControl(Message label, boolean required, boolean displayNullOption)
    {
        super(label, required);
        _displayNullOption = displayNullOption;
        _field = new BaseSelectField();
        _field.addActionListener(new ActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                _keptValue = null;
                fireActionPerformed();
            }
        });
        refreshModel();
        setEditComponent(_field);
    }

    /**
     * Creates a drop-down list of the business objects of a definition, all of them until
     * {@link #setQuery(ObjectQuery)} narrows them.
     *
     * @param label its label
     * @param required whether a value must be chosen
     * @param bod the definition of the business objects
     */
    public SelectControl(Message label, boolean required, BusinessObjectDefinition<? extends Persistent> bod)
    {
        this(label, required);
        if (bod != null)
        {
            _query = bod.select();
            _queryPending = true;
        }
    }

    /**
     * Returns the drop-down list component, whose index 0 is the null option when it is shown.
     *
     * @return the component
     */
    public BaseSelectField getControl()
    {
        return _field;
    }

    /**
     * Takes the options from a query, keeping the value if it is still an option.
     *
     * @param query the query
     */
    public void setQuery(ObjectQuery<? extends Persistent> query)
    {
        Object value = getValue();
        _query = query;
        _queryPending = false;
        _placeholder = null;
        _options.clear();
        if (query != null)
        {
            _options.addAll(query.execute());
        }
        refreshModel();
        select(value, false);
    }

    /**
     * Sets the object shown: selects it.
     */
    @Override
    public void setObject(Persistent object)
    {
        setValue(object);
    }

    /**
     * Adds an option that is a value by itself.
     *
     * @param value the value
     */
    public void addOption(Object value)
    {
        _options.add(value);
        refreshModel(true);
    }

    /**
     * Adds an option shown by a text: a business object with that text, or else a code.
     *
     * @param value the value
     * @param display the text shown
     */
    public void addOption(Object value, Message display)
    {
        if (value instanceof Persistent)
        {
            _displays.put(value, display);
            _options.add(value);
        }
        else
        {
            _options.add(new SelectOption(value, display));
        }
        refreshModel(true);
    }

    /**
     * Whether a value is one of the options.
     *
     * @param value the value
     *
     * @return <code>true</code> if it is
     */
    public boolean containsOption(Object value)
    {
        ensureOptions();
        return indexOf(value) >= 0;
    }

    /**
     * Returns the number of options, not counting the null option.
     *
     * @return the number of options
     */
    public int getOptionCount()
    {
        ensureOptions();
        return _options.size();
    }

    /**
     * Returns an option: the value it is, or the {@link SelectOption}.
     *
     * @param index the index of the option, not counting the null option
     *
     * @return the option
     */
    public Object getOption(int index)
    {
        ensureOptions();
        return _options.get(index);
    }

    /**
     * Removes an option.
     *
     * @param index the index of the option, not counting the null option
     */
    public void removeOption(int index)
    {
        ensureOptions();
        Object value = getValue();
        _options.remove(index);
        refreshModel();
        select(value, false);
    }

    /**
     * Removes the option of a value.
     *
     * @param value the value, or the option itself
     */
    public void removeOption(Object value)
    {
        ensureOptions();
        Object current = getValue();
        int index = _options.indexOf(value);
        if (index < 0)
        {
            index = indexOf(value);
        }
        if (index >= 0)
        {
            _options.remove(index);
            refreshModel();
            select(current, false);
        }
    }

    /**
     * Removes all options; the query of the options, if any, is not run any more.
     */
    public void removeAllOptions()
    {
        _queryPending = false;
        _placeholder = null;
        _keptValue = null;
        _options.clear();
        _displays.clear();
        refreshModel();
    }

    /**
     * Returns the text shown for the option of a code.
     *
     * @param code the code
     *
     * @return the text, or <code>null</code> if no option has the code
     */
    public Message getDisplayValue(String code)
    {
        ensureOptions();
        int index = indexOf(code);
        return index < 0 ? null : new Message(getDisplay(_options.get(index)));
    }

    /**
     * Sets whether the list starts with an option for no value.
     *
     * @param displayNullOption <code>true</code> to show it
     */
    public void setDisplayNullOption(boolean displayNullOption)
    {
        Object value = getValue();
        _displayNullOption = displayNullOption;
        refreshModel();
        select(value, false);
    }

    /**
     * Sets the text of the null option, also shown for no value.
     */
    @Override
    public void setNullText(Message nullText)
    {
        super.setNullText(nullText);
        if (_field != null)
        {
            refreshModel(true);
        }
    }

    /**
     * Sets what happens to a value that is not among the options: {@link #INVALID_OPTION_ADD},
     * {@link #INVALID_OPTION_KEEP} or {@link #INVALID_OPTION_CLEAR}.
     *
     * @param invalidOptionMode the mode
     */
    public void setInvalidOptionMode(int invalidOptionMode)
    {
        _invalidOptionMode = invalidOptionMode;
    }

    /**
     * Sets the value chosen while no value is set.
     *
     * @param value the value
     */
    public void setDefault(Object value)
    {
        _default = value;
        if (getValue() == null)
        {
            setValue(value);
        }
    }

    /**
     * Loads the options before the list is shown for editing.
     */
    @Override
    public void setMode(FormMode mode)
    {
        if (mode == FormMode.EDIT && isVisible() && isEditable())
        {
            ensureOptions();
        }
        super.setMode(mode);
    }

    /**
     * Loads the options before the list is shown for editing.
     */
    @Override
    public void setVisible(boolean visible)
    {
        if (visible && getMode() == FormMode.EDIT && isEditable())
        {
            ensureOptions();
        }
        super.setVisible(visible);
    }

    /**
     * Loads the options before the list is shown for editing.
     */
    @Override
    public void setEditable(boolean editable)
    {
        if (editable && getMode() == FormMode.EDIT && isVisible())
        {
            ensureOptions();
        }
        super.setEditable(editable);
    }

    @Override
    protected Object getControlValue()
    {
        int index = _field.getSelectedIndex();
        if (_displayNullOption)
        {
            index--;
        }
        if (index < 0 || index >= _options.size())
        {
            return _keptValue;
        }
        return getValue(_options.get(index));
    }

    @Override
    protected void setControlValue(Object value)
    {
        if (value == null && _default != null)
        {
            value = _default;
        }
        select(value, true);
    }

    /**
     * Shows the text of the option of a value.
     */
    @Override
    protected String format(Object value)
    {
        int index = value == null ? -1 : indexOf(value);
        if (index >= 0)
        {
            return getDisplay(_options.get(index));
        }
        return super.format(value);
    }

    /*
     * Selects the option of a value, handling a value that is not an option as the mode says
     */
    private void select(Object value, boolean fromCaller)
    {
        _keptValue = null;
        if (value != null && _queryPending && indexOf(value) < 0)
        {
            // The option list is not loaded yet: the value stands in until it is
            if (_placeholder != null)
            {
                _options.remove(_placeholder);
            }
            _placeholder = value;
            _options.add(value);
            refreshModel();
        }
        int index = value == null ? -1 : indexOf(value);
        if (value != null && index < 0)
        {
            // A value set by the caller is handled as the mode says; one that is no longer an
            // option after the options changed is dropped
            if (fromCaller && _invalidOptionMode == INVALID_OPTION_ADD)
            {
                _options.add(value);
                refreshModel();
                index = _options.size() - 1;
            }
            else if (fromCaller && _invalidOptionMode == INVALID_OPTION_KEEP)
            {
                _keptValue = value;
            }
        }
        if (index < 0)
        {
            _field.setSelectedIndex(_displayNullOption ? 0 : -1);
        }
        else
        {
            _field.setSelectedIndex(_displayNullOption ? index + 1 : index);
        }
    }

    /*
     * Runs the query of the options if it has not run yet, keeping the value
     */
    private void ensureOptions()
    {
        if (!_queryPending)
        {
            return;
        }
        _queryPending = false;
        Object value = getControlValue();
        List<Object> added = new ArrayList<Object>(_options);
        if (_placeholder != null)
        {
            added.remove(_placeholder);
            _placeholder = null;
        }
        _options.clear();
        _options.addAll(_query.execute());
        for (Object option : added)
        {
            if (!_options.contains(option))
            {
                _options.add(option);
            }
        }
        refreshModel();
        select(value, true);
    }

    /*
     * Returns the index of the option of a value, or -1
     */
    private int indexOf(Object value)
    {
        for (int i = 0; i < _options.size(); i++)
        {
            Object option = getValue(_options.get(i));
            if (ObjectUtil.equals(option, value))
            {
                return i;
            }
        }
        // Codes may be read as another type than the one given (a number as text, for example)
        if (value != null)
        {
            for (int i = 0; i < _options.size(); i++)
            {
                Object option = getValue(_options.get(i));
                if (option != null && !(option instanceof Persistent) && option.toString().equals(value.toString()))
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /*
     * Returns the value of an option
     */
    private static Object getValue(Object option)
    {
        return option instanceof SelectOption ? ((SelectOption) option).getCode() : option;
    }

    /*
     * Returns the text of an option
     */
    private String getDisplay(Object option)
    {
        if (option instanceof SelectOption)
        {
            Message display = ((SelectOption) option).getDisplay();
            return display == null ? String.valueOf(((SelectOption) option).getCode()) : display.getTranslatedText();
        }
        Message display = _displays.get(option);
        if (display != null)
        {
            return display.getTranslatedText();
        }
        return super.format(option);
    }

    /*
     * Shows the options in the list, keeping the selected value if asked
     */
    private void refreshModel(boolean keepValue)
    {
        Object value = keepValue ? getControlValue() : null;
        refreshModel();
        if (keepValue)
        {
            select(value, value != null && value == _keptValue);
        }
    }

    private void refreshModel()
    {
        DefaultListModel model = new DefaultListModel();
        if (_displayNullOption)
        {
            model.add(getNullText() == null ? "" : getNullText().getTranslatedText());
        }
        for (Object option : _options)
        {
            model.add(getDisplay(option));
        }
        _field.setModel(model);
        updateViewComponent();
    }
}
