package com.jalvolio.ui.form;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

/**
 * A form that shows only what its subclass puts on it: no title of its object and no controls of
 * its own for the attributes of its business object. It serves objects that are edited in
 * their own way (groups, settings) and panes that are not about an object at all.
 */
public class PlainForm extends BaseForm
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a plain form about no business object.
     */
    public PlainForm()
    {
        this(null);
    }

    /**
     * Creates a plain form of the business objects of a definition.
     *
     * @param bod the definition
     */
    public PlainForm(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod);
        setPlain();
    }
}
