package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;

/**
 * A control whose value is picked in something that pops up: in edit mode it shows the value, a
 * button that opens the popup ({@link #doPopup()}) and an icon that clears the value. The popup
 * reports the value picked with {@link #notifyPopupClosed(Object)}.
 */
public abstract class PopupControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    private final BaseLabel _valueLabel;
    private final BaseButton _button;
    private Object _value;

    /**
     * Creates a popup control.
     *
     * @param controlType what pops up: {@link ControlType#POPUP_FORM} for a form,
     *     {@link ControlType#POPUP_LIST} for a list
     * @param label its label
     * @param required whether a value must be picked
     */
    protected PopupControl(ControlType controlType, Message label, boolean required)
    {
        super(label, required);
        Row row = new Row();
        row.setCellSpacing(new Extent(3));
        _valueLabel = new BaseLabel(Message.BLANK);
        row.add(_valueLabel);

        _button = new BaseButton(Message.THREE_DOTS);
        _button.setToolTipText(controlType == ControlType.POPUP_FORM ? Message.SEARCH.getTranslatedText() : Message.SELECT.getTranslatedText());
        _button.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                doPopup();
            }
        });
        row.add(_button);

        Icon clear = new Icon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "clear"));
        clear.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                notifyPopupClosed(null);
            }
        });
        row.add(clear);
        setEditComponent(row);
    }

    /**
     * Opens the popup in which the value is picked.
     */
    public abstract void doPopup();

    /**
     * The popup closed with a value picked: it becomes the value of the control and the
     * listeners are told.
     *
     * @param value the value, <code>null</code> for none
     */
    public void notifyPopupClosed(Object value)
    {
        setValue(value);
        fireActionPerformed();
    }

    /**
     * Returns the button that opens the popup.
     *
     * @return the button
     */
    public Button getButton()
    {
        return _button;
    }

    @Override
    protected Object getControlValue()
    {
        return _value;
    }

    @Override
    protected void setControlValue(Object value)
    {
        _value = value;
        _valueLabel.setText(format(value));
    }
}
