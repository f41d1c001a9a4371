/*
 * Builds attribute paths through a Region, looking up each name in Region.DEFINITION and attaching
 * it to this path. Because parent returns another RegionAttributes, a chain can climb the region
 * hierarchy any number of steps.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.Region;

/**
 * Typed path builder for Region. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class RegionAttributes extends AttributePath
{
    public RegionAttributes( )
    {
    }
    
    /**
     * Called by CountryAttributes.region and by parent in this class, with left as the path so
     * far.
     */
    public RegionAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath code( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "code" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath description( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "description" ) );
    }
    public RegionAttributes parent( )
    {
        // Self-referencing step. For example, new RegionAttributes().parent().parent().name()
        // holds three steps, parent, parent and name, all resolved in Region.DEFINITION.
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "parent" ) );
    }
    public AttributePath level( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "level" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "recordState" ) );
    }
}
