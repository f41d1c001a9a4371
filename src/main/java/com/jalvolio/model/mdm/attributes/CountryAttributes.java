package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;

/**
 * Typed path builder for the country of supplier master data. It shares its simple name with its
 * superclass, whose paths it offers, so the superclass must stay fully qualified.
 */
public class CountryAttributes extends com.jalvolio.model.attributes.CountryAttributes
{
    public CountryAttributes( )
    {
    }
    
    public CountryAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
}
