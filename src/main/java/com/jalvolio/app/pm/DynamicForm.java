package com.jalvolio.app.pm;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.FormControl;

import nextapp.echo2.app.event.ActionEvent;

/**
 * A form of business objects that have a type. The form starts with the group of the object's
 * details, whose first control selects the type; choosing another type calls
 * {@link #doTypeChanged()}, where subclasses show what fits the type.
 */
public class DynamicForm extends BaseForm
{
    private final Attribute _typeAttribute;

    /**
     * Creates a form with the details group and the control of the type.
     *
     * @param bod the business object definition
     * @param detailsGroupName the title of the details group
     * @param typeAttribute the attribute that holds the type
     */
    public DynamicForm(BusinessObjectDefinition<? extends Persistent> bod, Message detailsGroupName, Attribute typeAttribute)
    {
        super(bod);
        _typeAttribute = typeAttribute;
        addGroup(detailsGroupName);
        FormControl type = addControl(typeAttribute);
        type.addActionListener(new BaseActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doTypeChanged();
            }
        });
    }

    /**
     * Called when the user chooses another type: the object takes the type at once, so that the
     * checks made before the changes are applied see it.
     */
    protected void doTypeChanged()
    {
        Persistent object = getObject();
        if (object != null)
        {
            object.setValue(_typeAttribute, getControl(_typeAttribute).getValue());
        }
    }

    /**
     * Adds a tab listing the objects of a collection of the form's object, in the order of an
     * attribute.
     *
     * @param collection the collection
     * @param orderBy the attribute the objects are sorted by
     *
     * @return the tab
     */
    public RelatedTableTab addRelatedTab(Attribute collection, Attribute orderBy)
    {
        RelatedTableTab tab = new RelatedTableTab(collection, orderBy);
        addRelatedTab(tab);
        return tab;
    }
}
