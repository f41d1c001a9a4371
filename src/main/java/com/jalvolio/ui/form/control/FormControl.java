package com.jalvolio.ui.form.control;

import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.Type;
import com.jalvolio.metadata.ValidationValue;
import com.jalvolio.metadata.format.CurrencyFormat;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.Reference;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.util.ResourcePath;

import java.util.Collection;
import java.util.Date;
import java.util.EventListener;
import java.util.Map;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.list.AbstractListComponent;
import nextapp.echo2.app.text.TextComponent;

/**
 * A control of a form: it shows one value, as text while its form shows the object
 * ({@link FormMode#VIEW}) and in a component the user can change while the form edits it
 * ({@link FormMode#EDIT}) and the control is editable. Its label is a separate component
 * ({@link #getLabelControl()}) that the control group lays out beside it. A control of a form is
 * usually bound to an attribute ({@link #getAttribute()}), whose value the form loads into it and
 * writes back from it.<br>
 * <br>
 * Subclasses provide the component the user edits and read and write its value in
 * {@link #getControlValue()} and {@link #setControlValue(Object)}, and call
 * {@link #fireActionPerformed()} when the user changes it.<br>
 * <br>
 * {@link #createControl(Attribute, ControlType)} makes the control that fits an attribute.
 */
public abstract class FormControl extends Row
{
    private static final long serialVersionUID = 1L;

    /**
     * The property of a control that groups can configure: the attribute it shows.
     */
    public static final ConfigurableProperty<Attribute> ATTRIBUTE = new ConfigurableProperty<Attribute>("control", "attribute")
    {
        private static final long serialVersionUID = 1L;
    };

    /** Text strings longer than this get a text area. */
    private static final int TEXT_AREA_SIZE = SimpleType.DEFAULT_STRING_SIZE;

    private Message _label;
    private boolean _required;
    private boolean _editable = true;
    private FormMode _mode = FormMode.VIEW;
    private Attribute _attribute;
    private Message _nullText = Message.BLANK;
    private Format _format = Format.NONE;

    private BaseLabel _labelControl;
    private final Label _viewComponent;
    private Component _editComponent;
    private final BaseLabel _errorLabel;
    private final Icon _helpIcon;

    /**
     * Creates a control.
     *
     * @param label its label, or <code>null</code> for none
     * @param required whether a value must be entered
     */
    protected FormControl(Message label, boolean required)
    {
        _label = label;
        _required = required;
        setCellSpacing(new Extent(3));

        _viewComponent = new Label();
        add(_viewComponent);

        _helpIcon = new Icon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "help"));
        _helpIcon.setVisible(false);
        add(_helpIcon);

        _errorLabel = new BaseLabel(Message.BLANK);
        _errorLabel.setForeground(Color.RED);
        _errorLabel.setFont(BaseFont.DEFAULT_ITALIC);
        _errorLabel.setVisible(false);
        add(_errorLabel);
    }

    /**
     * Creates the control that fits an attribute: a select for attributes with validation values
     * and for references (a popup list for references to users, whose number is unbounded), a
     * check box for yes/no values, a date control, a number or currency control, a text area for
     * long text and a text field otherwise. A control type overrides the choice.
     *
     * @param attribute the attribute
     * @param controlType the kind of control, or <code>null</code> for the one that fits the type
     *
     * @return the control, bound to the attribute
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static FormControl createControl(Attribute attribute, ControlType controlType)
    {
        Message label = attribute.getFormLabel();
        Type type = attribute.getType();
        boolean reference = type instanceof BusinessObjectDefinition && !attribute.isCollection();
        if (controlType == null)
        {
            controlType = getDefaultControlType(attribute);
        }
        FormControl control;
        switch (controlType)
        {
        case CHECKBOX:
            control = new ButtonGroupControl(label, false, Boolean.class, ButtonGroupControl.Style.CHECKBOX);
            break;
        case POPUP_FORM:
        case POPUP_LIST:
            control = reference ? new PopupListControl(label, false, (BusinessObjectDefinition) type) : new TextFieldControl(label, false, attribute.getSize());
            break;
        case SELECT:
            SelectControl select = reference ? new SelectControl(label, false, (BusinessObjectDefinition) type) : new SelectControl(label, false);
            if (attribute.getValidationValues() != null)
            {
                for (ValidationValue value : attribute.getValidationValues())
                {
                    // The codes are given the type of the attribute, so that they match its values
                    Object code = type instanceof SimpleType ? type.toValue(value.getValue()) : value.getValue();
                    select.addOption(code, value.getDisplayValue());
                }
            }
            else if (attribute.getValidationReferenceCategory() != null)
            {
                Map<String, Reference> references = Reference.getReferenceMap(attribute.getValidationReferenceCategory());
                for (Map.Entry<String, Reference> entry : references.entrySet())
                {
                    select.addOption(entry.getKey(), new Message(entry.getValue().getText()));
                }
            }
            control = select;
            break;
        case TEXT_AREA:
            control = new TextAreaControl(label, false, attribute.getSize());
            break;
        default:
            if (attribute.isDate())
            {
                control = new DateControl(label, false);
            }
            else if (attribute.isNumeric())
            {
                Format format = attribute.getFormat();
                control = format instanceof CurrencyFormat ? new CurrencyControl(label, false, type, 2, format) : new NumberControl(label, false, type, SimpleType.DOUBLE.equals(type) ? 2 : 0, format);
            }
            else if (attribute.isCollection())
            {
                control = new ListControl(label, null);
            }
            else
            {
                control = new TextFieldControl(label, false, attribute.getSize());
            }
            break;
        }
        control.setAttribute(attribute);
        control.setFormat(attribute.getFormat());
        return control;
    }

    /*
     * Returns the kind of control that fits an attribute
     */
    private static ControlType getDefaultControlType(Attribute attribute)
    {
        Type type = attribute.getType();
        if (attribute.getValidationValues() != null || attribute.getValidationReferenceCategory() != null)
        {
            return ControlType.SELECT;
        }
        if (type instanceof BusinessObjectDefinition && !attribute.isCollection())
        {
            Class<?> javaClass = ((BusinessObjectDefinition<?>) type).getJavaClass();
            boolean users = javaClass != null && ApplicationUser.class.isAssignableFrom(javaClass);
            return users ? ControlType.POPUP_LIST : ControlType.SELECT;
        }
        if (SimpleType.BOOLEAN.equals(type))
        {
            return ControlType.CHECKBOX;
        }
        if (SimpleType.STRING.equals(type) && attribute.getSize() > TEXT_AREA_SIZE)
        {
            return ControlType.TEXT_AREA;
        }
        return ControlType.TEXT_FIELD;
    }

    /**
     * Sets the component the user edits the value in; subclasses call this once.
     *
     * @param component the component
     */
    protected void setEditComponent(Component component)
    {
        _editComponent = component;
        add(component, 0);
        updateMode();
    }

    /**
     * Returns the component the user edits the value in.
     *
     * @return the component
     */
    protected Component getEditComponent()
    {
        return _editComponent;
    }

    /**
     * Returns the value shown in the component the user edits.
     *
     * @return the value
     */
    protected abstract Object getControlValue();

    /**
     * Shows a value in the component the user edits.
     *
     * @param value the value
     */
    protected abstract void setControlValue(Object value);

    /**
     * Returns the value of the control.
     *
     * @return the value, <code>null</code> for none
     */
    public Object getValue()
    {
        return getControlValue();
    }

    /**
     * Shows a value in the control.
     *
     * @param value the value, <code>null</code> for none
     */
    public void setValue(Object value)
    {
        setControlValue(value);
        updateViewComponent();
    }

    /**
     * Shows in the control the value of its attribute held by an object: the object the last
     * attribute of the control's path belongs to (the attribute itself when it is not a path).
     *
     * @param object the object, or <code>null</code> to show no value
     */
    public void setObject(Persistent object)
    {
        Attribute attribute = _attribute;
        if (attribute instanceof AttributePath && ((AttributePath) attribute).getRight() != null)
        {
            attribute = ((AttributePath) attribute).getRight();
        }
        setValue(object == null || attribute == null ? null : object.getValue(attribute));
    }

    /**
     * Checks the value the user entered, showing what is wrong at the control.
     *
     * @throws ValidationException if the value cannot be used
     */
    public void checkValue() throws ValidationException
    {
    }

    /**
     * Returns the text that shows a value.
     *
     * @param value the value
     *
     * @return the text
     */
    protected String format(Object value)
    {
        if (value == null || "".equals(value))
        {
            return _nullText == null ? "" : _nullText.getTranslatedText();
        }
        if (value instanceof Persistent)
        {
            String display = ((Persistent) value).toDisplay();
            return display == null ? "" : display;
        }
        if (value instanceof Message)
        {
            return ((Message) value).getTranslatedText();
        }
        if (value instanceof Boolean)
        {
            return ((Boolean) value).booleanValue() ? Message.TRUE.getTranslatedText() : Message.FALSE.getTranslatedText();
        }
        if (value instanceof Collection)
        {
            StringBuilder text = new StringBuilder();
            for (Object element : (Collection<?>) value)
            {
                if (element == null)
                {
                    continue;
                }
                if (text.length() > 0)
                {
                    text.append(", ");
                }
                text.append(element instanceof Attribute ? ((Attribute) element).getFormLabel().getTranslatedText() : format(element));
            }
            return text.length() == 0 && _nullText != null ? _nullText.getTranslatedText() : text.toString();
        }
        if (value instanceof Date || value instanceof Number)
        {
            Format format = _format == null || _format == Format.NONE ? (value instanceof Date ? Format.DATE : Format.NUMBER) : _format;
            return format.getFormattedValue(value);
        }
        return value.toString();
    }

    /**
     * Shows the current value in the component of the view mode.
     */
    protected void updateViewComponent()
    {
        _viewComponent.setText(format(getValue()));
    }

    /**
     * Returns the component that shows the value in view mode (a label).
     *
     * @return the component
     */
    public Component getViewModeComponent()
    {
        return _viewComponent;
    }

    /*
     * Shows the component of the current mode
     */
    private void updateMode()
    {
        boolean edit = isEditShown();
        if (_editComponent != null)
        {
            _editComponent.setVisible(edit);
        }
        _viewComponent.setVisible(!edit || _editComponent == null);
        if (!edit)
        {
            updateViewComponent();
            _errorLabel.setVisible(false);
        }
        updateLabelControl();
    }

    /**
     * Whether the control shows the component the user edits.
     *
     * @return <code>true</code> in edit mode when the control is editable
     */
    protected boolean isEditShown()
    {
        return _mode == FormMode.EDIT && _editable;
    }

    /**
     * Puts the control into a mode: in edit mode an editable control shows the component the
     * user edits, otherwise it shows its value as text.
     *
     * @param mode the mode
     */
    public void setMode(FormMode mode)
    {
        _mode = mode;
        updateMode();
    }

    /**
     * Returns the mode of the control.
     *
     * @return the mode
     */
    public FormMode getMode()
    {
        return _mode;
    }

    /**
     * Sets whether the user may change the value in edit mode.
     *
     * @param editable <code>true</code> if the user may
     */
    public void setEditable(boolean editable)
    {
        _editable = editable;
        updateMode();
    }

    /**
     * Whether the user may change the value in edit mode.
     *
     * @return <code>true</code> if the user may
     */
    public boolean isEditable()
    {
        return _editable;
    }

    /**
     * Enables or disables the control.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (_editComponent != null)
        {
            _editComponent.setEnabled(enabled);
        }
    }

    /**
     * Shows or hides the control together with its label.
     */
    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (_labelControl != null)
        {
            _labelControl.setVisible(visible);
        }
    }

    /**
     * Sets whether a value must be entered; the label of a required control is marked.
     *
     * @param required <code>true</code> if a value is required
     */
    public void setRequired(boolean required)
    {
        _required = required;
        updateLabelControl();
    }

    /**
     * Whether a value must be entered.
     *
     * @return <code>true</code> if a value is required
     */
    public boolean isRequired()
    {
        return _required;
    }

    /**
     * Returns the label of the control.
     *
     * @return the label, or <code>null</code> for none
     */
    public Message getLabel()
    {
        return _label;
    }

    /**
     * Sets the label of the control.
     *
     * @param label the label
     */
    public void setLabel(Message label)
    {
        _label = label;
        updateLabelControl();
    }

    /**
     * Returns the component that shows the label, which the control group lays out beside the
     * control.
     *
     * @return the label component
     */
    public Component getLabelControl()
    {
        if (_labelControl == null)
        {
            _labelControl = new BaseLabel(Message.BLANK);
            _labelControl.setFont(BaseFont.LABEL_BOLD);
            _labelControl.setVisible(isVisible());
            updateLabelControl();
        }
        return _labelControl;
    }

    /*
     * Shows the label, marked while a required value is being edited
     */
    private void updateLabelControl()
    {
        if (_labelControl == null)
        {
            return;
        }
        String text = _label == null ? "" : _label.getTranslatedText();
        if (_required && isEditShown() && text.length() > 0)
        {
            text = text + " *";
        }
        _labelControl.setText(text);
    }

    /**
     * Shows what is wrong with the value at the control, or nothing.
     *
     * @param message the message, or <code>null</code> to clear it
     */
    public void setErrorMessage(Message message)
    {
        _errorLabel.setText(message == null ? "" : message.getTranslatedText());
        _errorLabel.setVisible(message != null);
    }

    /**
     * Sets a text that explains the control, shown as the tool tip of a help icon beside it.
     *
     * @param helpText the text, or <code>null</code> for none
     */
    public void setHelpText(Message helpText)
    {
        _helpIcon.setToolTipText(helpText == null ? null : helpText.getTranslatedText());
        _helpIcon.setVisible(helpText != null);
    }

    /**
     * Sets the text shown for no value.
     *
     * @param nullText the text
     */
    public void setNullText(Message nullText)
    {
        _nullText = nullText;
        updateViewComponent();
    }

    /**
     * Returns the text shown for no value.
     *
     * @return the text
     */
    public Message getNullText()
    {
        return _nullText;
    }

    /**
     * Sets the format the value is shown in.
     *
     * @param format the format
     */
    public void setFormat(Format format)
    {
        _format = format;
    }

    /**
     * Returns the format the value is shown in.
     *
     * @return the format
     */
    public Format getFormat()
    {
        return _format;
    }

    /**
     * Sets the width of the component the user edits.
     *
     * @param width the width
     */
    public void setWidth(Extent width)
    {
        if (_editComponent instanceof TextComponent)
        {
            ((TextComponent) _editComponent).setWidth(width);
        }
        else if (_editComponent instanceof AbstractListComponent)
        {
            ((AbstractListComponent) _editComponent).setWidth(width);
        }
    }

    /**
     * Binds the control to the attribute whose value it shows.
     *
     * @param attribute the attribute
     */
    public void setAttribute(Attribute attribute)
    {
        _attribute = attribute;
    }

    /**
     * Returns the attribute whose value the control shows.
     *
     * @return the attribute, or <code>null</code> for a control bound to none
     */
    public Attribute getAttribute()
    {
        return _attribute;
    }

    /**
     * Returns the form the control is on.
     *
     * @return the form, or <code>null</code> if the control is on none
     */
    public BaseForm getForm()
    {
        for (Component parent = getParent(); parent != null; parent = parent.getParent())
        {
            if (parent instanceof BaseForm)
            {
                return (BaseForm) parent;
            }
        }
        return null;
    }

    /**
     * Adds a listener told when the user changes the value.
     *
     * @param listener the listener
     */
    public void addActionListener(ActionListener listener)
    {
        getEventListenerList().addListener(ActionListener.class, listener);
    }

    /**
     * Removes a listener.
     *
     * @param listener the listener
     */
    public void removeActionListener(ActionListener listener)
    {
        getEventListenerList().removeListener(ActionListener.class, listener);
    }

    /**
     * Tells the listeners that the user changed the value; the event comes from the control.
     */
    protected void fireActionPerformed()
    {
        updateViewComponent();
        ActionEvent e = new ActionEvent(this, null);
        for (EventListener listener : getEventListenerList().getListeners(ActionListener.class))
        {
            ((ActionListener) listener).actionPerformed(e);
        }
    }
}
