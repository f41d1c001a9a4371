package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.CollectionEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;

/**
 * A control whose value is a list of elements, shown separated by commas. In edit mode a button
 * pops the list up in a {@link CollectionEditor}; OK takes the edited list as the value. A list
 * control without an editor only shows its value.
 */
public class ListControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    private final CollectionEditor _editor;
    private final BaseLabel _valueLabel;
    private List<Object> _value = new ArrayList<Object>();
    private int _popupWidth = 600;

    /**
     * Creates a list control.
     *
     * @param label its label
     * @param editor the editor of the list, or <code>null</code> if the list is only shown
     */
    public ListControl(Message label, CollectionEditor editor)
    {
        super(label, false);
        _editor = editor;
        Row row = new Row();
        row.setCellSpacing(new Extent(3));
        _valueLabel = new BaseLabel(Message.BLANK);
        _valueLabel.setLineWrap(true);
        row.add(_valueLabel);
        if (editor != null)
        {
            BaseButton button = new BaseButton(Message.THREE_DOTS);
            button.addActionListener(new BaseActionListener()
            {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e)
                {
                    doPopup();
                }
            });
            row.add(button);
        }
        setEditComponent(row);
    }

    /**
     * Sets the width of the dialog the list is edited in.
     *
     * @param popupWidth the width in pixels
     */
    public void setPopupWidth(int popupWidth)
    {
        _popupWidth = popupWidth;
    }

    /*
     * Pops the list up in the editor
     */
    private void doPopup()
    {
        _editor.setValue(_value);
        BaseDialog dialog = new BaseDialog(getLabel(), _popupWidth, 400, true, Buttons.OK_CANCEL);
        dialog.setContent(_editor);
        dialog.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                d.setContent(null);
                if (!d.isCanceled())
                {
                    setValue(_editor.getValue());
                    fireActionPerformed();
                }
            }
        });
        dialog.setVisible(true);
    }

    @Override
    protected Object getControlValue()
    {
        return _value.isEmpty() ? null : new ArrayList<Object>(_value);
    }

    @Override
    protected void setControlValue(Object value)
    {
        _value = new ArrayList<Object>();
        if (value instanceof Collection)
        {
            _value.addAll((Collection<?>) value);
        }
        else if (value != null)
        {
            _value.add(value);
        }
        _valueLabel.setText(format(_value));
    }
}
