package com.jalvolio.app.hierarchy;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.PopupListControl;

import java.util.HashSet;
import java.util.Set;

/**
 * The form of an object of a hierarchy (organizations, categories, regions, industry codes): its
 * code, name, description and parent, picked from the objects of the same hierarchy, and if asked
 * a tab of its children. An object cannot be put under itself or one of its descendants.
 */
public class HierarchyForm extends BaseForm
{
    /**
     * The control of the parent.
     */
    protected FormControl _parent;

    /**
     * Creates the form.
     *
     * @param bod the definition of the hierarchy's objects, with the attributes <tt>code</tt>,
     *     <tt>name</tt>, <tt>description</tt> and <tt>parent</tt> (and <tt>children</tt> for the tab)
     * @param childrenTab whether the form has a tab listing the children
     */
    public HierarchyForm(BusinessObjectDefinition<? extends Persistent> bod, boolean childrenTab)
    {
        super(bod);
        addGroup(Message.OBJECT_DETAILS.args(bod.getName()), 2);
        addControl(bod.getAttribute("code"));
        addControl(bod.getAttribute("name"));
        addControl(bod.getAttribute("description"));
        _parent = addControl(bod.getAttribute("parent"), createParentControl(bod));
        if (childrenTab)
        {
            addHierarchyChildrenTab(bod);
        }
    }

    /**
     * Creates the control of the parent: a popup list of the hierarchy's objects.
     *
     * @param bod the definition of the hierarchy's objects
     *
     * @return the control
     */
    protected FormControl createParentControl(BusinessObjectDefinition<? extends Persistent> bod)
    {
        return new PopupListControl(bod.getAttribute("parent").getColumnLabel(), false, bod);
    }

    /**
     * Adds the tab listing the children, in which new children can be inserted.
     *
     * @param bod the definition of the hierarchy's objects
     */
    protected void addHierarchyChildrenTab(BusinessObjectDefinition<? extends Persistent> bod)
    {
        addRelatedTab(bod.getAttribute("children"));
    }

    /**
     * Also refuses a parent that is the object itself or one of its descendants.
     */
    @Override
    public void validateControls() throws ValidationException
    {
        super.validateControls();
        Attribute parentAttribute = getBusinessObjectDefinition().getAttribute("parent");
        Set<Object> visited = new HashSet<Object>();
        for (Object ancestor = _parent.getValue(); ancestor instanceof Persistent && visited.add(ancestor); ancestor = ((Persistent) ancestor).getValue(parentAttribute))
        {
            if (ancestor.equals(getObject()))
            {
                _parent.setErrorMessage(MessageCommon.HIERARCHY_PARENT_CANNOT_BE_DESCENDENT);
                throw new ValidationException(MessageCommon.HIERARCHY_PARENT_CANNOT_BE_DESCENDENT);
            }
        }
    }
}
