package com.jalvolio.ui.dialog;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.TextArea;
import nextapp.echo2.app.TextField;
import nextapp.echo2.app.text.TextComponent;

/**
 * A modal dialog that asks the user for some input: a prompt above a text field, a text area, or
 * a control of the caller's, which the caller reads once the dialog is closed without being
 * cancelled.
 */
public class PromptDialog extends BaseDialog
{
    private static final long serialVersionUID = 1L;

    private TextComponent _text;

    /**
     * Creates a dialog that asks for a text.
     *
     * @param title its title
     * @param controlType {@link ControlType#TEXT_AREA} for a text of several lines, any other
     *     type for a single line
     * @param prompt what the user is asked
     * @param buttons its buttons
     */
    public PromptDialog(Message title, ControlType controlType, Message prompt, Buttons buttons)
    {
        super(title, 400, ControlType.TEXT_AREA.equals(controlType) ? 250 : 170, true, buttons);
        if (ControlType.TEXT_AREA.equals(controlType))
        {
            TextArea area = new TextArea();
            area.setHeight(new Extent(100));
            _text = area;
        }
        else
        {
            _text = new TextField();
        }
        _text.setWidth(new Extent(100, Extent.PERCENT));
        setContent(createContent(prompt, _text));
    }

    /**
     * Creates a dialog that asks for input in a control of the caller's.
     *
     * @param title its title
     * @param control the control, read by the caller
     * @param prompt what the user is asked
     * @param buttons its buttons
     */
    public PromptDialog(Message title, Component control, Message prompt, Buttons buttons)
    {
        super(title, 400, 200, true, buttons);
        setContent(createContent(prompt, control));
    }

    /*
     * Lays out the prompt above the input
     */
    private static Component createContent(Message prompt, Component input)
    {
        Column col = new Column();
        col.setInsets(new Insets(10));
        col.setCellSpacing(new Extent(5));
        BaseLabel label = new BaseLabel(prompt);
        label.setFont(BaseFont.LABEL_BOLD);
        label.setLineWrap(true);
        col.add(label);
        col.add(input);
        return col;
    }

    /**
     * Puts a text in the field, for the user to change.
     *
     * @param text the text
     */
    public void setText(Message text)
    {
        if (_text != null)
        {
            _text.setText(text == null ? "" : text.getTranslatedText());
        }
    }

    /**
     * Returns the text the user entered.
     *
     * @return the text, or <code>null</code> if the dialog asks with a control of the caller's
     */
    public String getEnteredText()
    {
        return _text == null ? null : _text.getText();
    }
}
