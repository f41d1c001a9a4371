package com.jalvolio.ui.misc.expression;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.misc.BaseLabel;

import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.RowLayoutData;

/**
 * A control whose value is an attribute, or a path of attributes, of a business object, chosen in
 * an {@link AttributeTree} that pops up.
 */
public class AttributeControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    private static final Message ATTRIBUTE = new Message("Attribute");

    private final BusinessObjectDefinition<? extends Persistent> _bod;
    private AttributeTreeNodeChildFactory _childFactory;
    private final BaseLabel _valueLabel;
    private Attribute _value;

    /**
     * Creates an attribute control offering all attributes of a business object, as the
     * application's component factory makes the tree of attributes.
     *
     * @param bod the business object
     */
    public AttributeControl(BusinessObjectDefinition<? extends Persistent> bod)
    {
        this(bod, ComponentFactory.getInstance().createAttributeTreeNodeChildFactory(AttributeSelectionMode.DEFAULT));
    }

    /**
     * Creates an attribute control.
     *
     * @param bod the business object
     * @param childFactory what decides the attributes offered
     */
    AttributeControl(BusinessObjectDefinition<? extends Persistent> bod, AttributeTreeNodeChildFactory childFactory)
    {
        super(ATTRIBUTE, false);
        _bod = bod;
        _childFactory = childFactory;
        Row row = new Row();
        row.setCellSpacing(new Extent(3));
        _valueLabel = new BaseLabel(Message.BLANK);
        row.add(_valueLabel);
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
        setEditComponent(row);
    }

    /**
     * Sets what decides the attributes offered.
     *
     * @param childFactory the child factory
     */
    void setChildFactory(AttributeTreeNodeChildFactory childFactory)
    {
        _childFactory = childFactory;
    }

    /*
     * Pops up the tree and takes the attribute chosen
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
                if (!d.isCanceled() && attribute != null)
                {
                    setValue(attribute);
                    fireActionPerformed();
                }
            }
        });
        dialog.setVisible(true);
    }

    /**
     * Sets the width of the value shown.
     *
     * @param width the width in pixels
     */
    public void setWidth(int width)
    {
        RowLayoutData layout = new RowLayoutData();
        layout.setWidth(new Extent(width));
        _valueLabel.setLayoutData(layout);
    }

    /**
     * Shows an attribute as the labels of the attributes of its path.
     */
    @Override
    protected String format(Object value)
    {
        if (value instanceof Attribute && !((Attribute) value).getAttributes().isEmpty())
        {
            StringBuilder text = new StringBuilder();
            for (AttributeDefinition step : ((Attribute) value).getAttributes())
            {
                if (text.length() > 0)
                {
                    text.append(" > ");
                }
                text.append(step.getFormLabel().getTranslatedText());
            }
            return text.toString();
        }
        if (value instanceof Attribute)
        {
            return ((Attribute) value).getFormLabel().getTranslatedText();
        }
        return super.format(value);
    }

    @Override
    protected Object getControlValue()
    {
        return _value;
    }

    @Override
    protected void setControlValue(Object value)
    {
        _value = (Attribute) value;
        _valueLabel.setText(format(value));
    }
}
