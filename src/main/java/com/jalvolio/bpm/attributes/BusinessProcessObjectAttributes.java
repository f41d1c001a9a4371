/*
 * Builds attribute paths through a business process object, looking each attribute up by name in
 * BusinessProcessObject.DEFINITION. The scalar accessors return a plain AttributePath, while
 * businessProcess() leads back into a typed process builder.
 */
package com.jalvolio.bpm.attributes;

import com.jalvolio.bpm.BusinessProcessObject;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;

/**
 * Typed path builder for BusinessProcessObject. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class BusinessProcessObjectAttributes extends AttributePath
{
    public BusinessProcessObjectAttributes( )
    {
    }
    
    public BusinessProcessObjectAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, BusinessProcessObject.DEFINITION.getAttribute( "id" ) );
    }
    public BusinessProcessAttributes businessProcess( )
    {
        // Together with BusinessProcessAttributes.objects(), this lets a path go back and forth,
        // for example objects().businessProcess().name().
        return new BusinessProcessAttributes( this, BusinessProcessObject.DEFINITION.getAttribute( "businessProcess" ) );
    }
    public AttributePath objectClassName( )
    {
        return new AttributePath( this, BusinessProcessObject.DEFINITION.getAttribute( "objectClassName" ) );
    }
    public AttributePath objectId( )
    {
        return new AttributePath( this, BusinessProcessObject.DEFINITION.getAttribute( "objectId" ) );
    }
}
