package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.TimeZone;

/**
 * Typed path builder for TimeZone. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class TimeZoneAttributes extends AttributePath
{
    public TimeZoneAttributes( )
    {
    }
    
    public TimeZoneAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, TimeZone.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, TimeZone.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath region( )
    {
        return new AttributePath( this, TimeZone.DEFINITION.getAttribute( "region" ) );
    }
}
