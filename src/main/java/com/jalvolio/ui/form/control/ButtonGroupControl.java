package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.misc.BaseCheckBox;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;

/**
 * A group of check boxes, one per choice; the chosen values are those of the selected boxes. The
 * class of the value says how they are given: a {@link List} of the chosen values, a
 * {@link String} of the chosen values separated by commas, or, for a single box without choices,
 * a {@link Boolean} (the check box of a yes/no attribute).
 */
public class ButtonGroupControl extends FormControl implements ActionListener
{
    private static final long serialVersionUID = 1L;

    /**
     * How the choices are shown.
     */
    public enum Style
    {
        /** A check box per choice; any number of them can be chosen. */
        CHECKBOX
    }

    private final Class<?> _valueClass;
    private final BaseGrid _grid;
    private final List<BaseCheckBox> _checkBoxes = new ArrayList<BaseCheckBox>();

    /**
     * Creates a group of check boxes.
     *
     * @param label its label
     * @param required whether a choice must be made
     * @param valueClass the class of the value: {@link List}, {@link String} or {@link Boolean}
     */
    public ButtonGroupControl(Message label, boolean required, Class<?> valueClass)
    {
        this(label, required, valueClass, Style.CHECKBOX);
    }

    /**
     * Creates a group of choices.
     *
     * @param label its label
     * @param required whether a choice must be made
     * @param valueClass the class of the value: {@link List}, {@link String} or {@link Boolean}
     * @param style how the choices are shown
     */
    public ButtonGroupControl(Message label, boolean required, Class<?> valueClass, Style style)
    {
        super(label, required);
        _valueClass = valueClass;
        _grid = new BaseGrid(1);
        if (Boolean.class.equals(valueClass))
        {
            BaseCheckBox box = new BaseCheckBox();
            box.addActionListener(this);
            _checkBoxes.add(box);
            _grid.add(box);
        }
        setEditComponent(_grid);
    }

    /**
     * Adds a choice shown by the text of its value.
     *
     * @param value the value
     *
     * @return the check box of the choice
     */
    public BaseCheckBox addChoice(Object value)
    {
        return addChoice(value, new Message(super.format(value)));
    }

    /**
     * Adds a choice.
     *
     * @param value the value, <code>null</code> for a box that stands for no value (such as a
     *     box that selects all the others)
     * @param display the text shown for it
     *
     * @return the check box of the choice
     */
    public BaseCheckBox addChoice(Object value, Message display)
    {
        BaseCheckBox box = new BaseCheckBox(value, display);
        box.addActionListener(this);
        _checkBoxes.add(box);
        _grid.add(box);
        updateViewComponent();
        return box;
    }

    /**
     * Returns the check boxes of the choices.
     *
     * @return the check boxes, in the order the choices were added
     */
    public List<BaseCheckBox> getCheckBoxes()
    {
        return _checkBoxes;
    }

    /**
     * Lays the choices out down a number of columns.
     *
     * @param columns the number of columns
     */
    public void setVerticalOrientation(int columns)
    {
        _grid.setVerticalOrientation(columns);
    }

    /**
     * A check box was clicked: the listeners of the control are told.
     *
     * @param e the event
     */
    public void actionPerformed(ActionEvent e)
    {
        fireActionPerformed();
    }

    @Override
    protected Object getControlValue()
    {
        if (Boolean.class.equals(_valueClass))
        {
            return Boolean.valueOf(_checkBoxes.get(0).isSelected());
        }
        List<Object> values = new ArrayList<Object>();
        for (BaseCheckBox box : _checkBoxes)
        {
            if (box.isSelected())
            {
                values.add(box.getValue());
            }
        }
        if (String.class.equals(_valueClass))
        {
            StringBuilder text = new StringBuilder();
            for (Object value : values)
            {
                if (value == null)
                {
                    continue;
                }
                if (text.length() > 0)
                {
                    text.append(',');
                }
                text.append(value);
            }
            return text.length() == 0 ? null : text.toString();
        }
        return values;
    }

    @Override
    protected void setControlValue(Object value)
    {
        if (Boolean.class.equals(_valueClass))
        {
            _checkBoxes.get(0).setSelected(value instanceof Boolean ? ((Boolean) value).booleanValue() : "true".equalsIgnoreCase(String.valueOf(value)));
            return;
        }
        Collection<?> values;
        if (value == null)
        {
            values = new ArrayList<Object>();
        }
        else if (value instanceof Collection)
        {
            values = (Collection<?>) value;
        }
        else
        {
            values = Arrays.asList(value.toString().split(","));
        }
        for (BaseCheckBox box : _checkBoxes)
        {
            boolean selected = false;
            for (Object chosen : values)
            {
                if (ObjectUtil.equals(box.getValue(), chosen) || (box.getValue() != null && chosen != null && chosen.toString() != null && chosen.toString().trim().equals(box.getValue().toString())))
                {
                    selected = true;
                    break;
                }
            }
            box.setSelected(selected);
        }
    }

    /**
     * Shows the texts of the chosen boxes.
     */
    @Override
    protected String format(Object value)
    {
        if (_checkBoxes == null || value == null || value instanceof Boolean)
        {
            return super.format(value);
        }
        StringBuilder text = new StringBuilder();
        for (BaseCheckBox box : _checkBoxes)
        {
            if (box.isSelected() && box.getValue() != null)
            {
                if (text.length() > 0)
                {
                    text.append(", ");
                }
                text.append(box.getText());
            }
        }
        return text.length() == 0 ? super.format(null) : text.toString();
    }
}
