package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.misc.BaseTextField;
import com.jalvolio.ui.misc.expression.AttributeTree;
import com.jalvolio.ui.misc.expression.AttributeTreeNodeChildFactory;

import nextapp.echo2.app.event.ActionEvent;

/**
 * A text field with a button that pops up the attributes of a business object (and, as its child
 * factory allows, the runtime parameters): the name of the attribute chosen is added to the
 * text, in brackets unless told otherwise, for example <tt>[supplier.companyName]</tt>.
 */
public class TextFieldAttributeControl extends TextFieldControl
{
    private static final long serialVersionUID = 1L;

    private final BusinessObjectDefinition<? extends Persistent> _bod;
    private final AttributeTreeNodeChildFactory _childFactory;
    private final BaseButton _button;
    private boolean _wrapAttributesWithBrackets = true;

    /**
     * Creates the control.
     *
     * @param label its label
     * @param required whether a value must be entered
     * @param bod the business object whose attributes are offered
     * @param childFactory what decides the attributes offered
     */
    public TextFieldAttributeControl(Message label, boolean required, BusinessObjectDefinition<? extends Persistent> bod, AttributeTreeNodeChildFactory childFactory)
    {
        super(label, required, new BaseTextField(), 0);
        _bod = bod;
        _childFactory = childFactory;
        BaseButton button = new BaseButton(Message.THREE_DOTS);
        button.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                doPopup();
            }
        });
        // The button is part of what is edited: it follows the text field
        add(button, indexOf(getTextComponent()) + 1);
        button.setVisible(getTextComponent().isVisible());
        _button = button;
    }

    /**
     * Sets whether the name of the attribute chosen is put in brackets.
     *
     * @param wrap <code>false</code> to add the name as it is
     */
    public void setWrapAttributesWithBrackets(boolean wrap)
    {
        _wrapAttributesWithBrackets = wrap;
    }

    /*
     * Pops up the attributes and adds the one chosen to the text
     */
    private void doPopup()
    {
        final AttributeTree tree = new AttributeTree(_bod, _childFactory);
        BaseDialog dialog = new BaseDialog(getLabel(), 400, 450, true, Buttons.OK_CANCEL);
        dialog.setContent(tree);
        dialog.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                Attribute attribute = tree.getSelectedAttribute();
                if (d.isCanceled() || attribute == null)
                {
                    return;
                }
                String name = _wrapAttributesWithBrackets ? "[" + attribute.getName() + "]" : attribute.getName();
                String text = getTextComponent().getText();
                getTextComponent().setText(text == null ? name : text + name);
                fireActionPerformed();
            }
        });
        dialog.setVisible(true);
    }

    /**
     * The button is shown with the text field.
     */
    @Override
    public void setMode(FormMode mode)
    {
        super.setMode(mode);
        if (_button != null)
        {
            _button.setVisible(isEditShown());
        }
    }

    @Override
    public void setEditable(boolean editable)
    {
        super.setEditable(editable);
        if (_button != null)
        {
            _button.setVisible(isEditShown());
        }
    }
}
