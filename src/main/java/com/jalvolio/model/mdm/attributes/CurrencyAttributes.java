package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;

/**
 * Typed path builder for the currency of supplier master data. It shares its simple name with its
 * superclass, whose paths it offers, so the superclass must stay fully qualified.
 */
public class CurrencyAttributes extends com.jalvolio.model.attributes.CurrencyAttributes
{
    public CurrencyAttributes( )
    {
    }
    
    public CurrencyAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
}
