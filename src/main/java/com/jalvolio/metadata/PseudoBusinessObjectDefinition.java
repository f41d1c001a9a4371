package com.jalvolio.metadata;

import com.jalvolio.i18n.Message;
import com.jalvolio.or.Persistent;

/**
 * A business object definition without table, key or attributes, for the places that need a
 * definition to pick from where there is no business object, such as an attribute picker that
 * offers only the runtime parameters. It is not registered with the metadata manager.
 */
public class PseudoBusinessObjectDefinition extends BusinessObjectDefinition<Persistent>
{
    /**
     * Creates a pseudo definition.
     */
    public PseudoBusinessObjectDefinition()
    {
        super(PseudoBusinessObjectDefinition.class.getName(), Persistent.class.getName(), null, new Message(""), new Message(""));
    }
}
