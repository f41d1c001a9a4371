package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.ApplicationGroup;

/**
 * Typed path builder for ApplicationGroup. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class ApplicationGroupAttributes extends AttributePath
{
    public ApplicationGroupAttributes( )
    {
    }
    
    public ApplicationGroupAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, ApplicationGroup.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, ApplicationGroup.DEFINITION.getAttribute( "name" ) );
    }
}
