/*
 * Builds query paths over AdfConfiguredProperty attributes: each method takes the path this object
 * holds, appends one attribute looked up by name in AdfConfiguredProperty.DEFINITION, and returns
 * a fresh object, leaving this one unchanged. Only group() returns a typed builder
 * (AdfGroupAttributes), so a chain such as group().name() can go on past it; every other method
 * returns a plain AttributePath that ends typed navigation.
 */
package com.jalvolio.model.metadata.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.metadata.AdfConfiguredProperty;

/**
 * Typed path builder for AdfConfiguredProperty. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class AdfConfiguredPropertyAttributes extends AttributePath
{
    public AdfConfiguredPropertyAttributes( )
    {
    }
    
    /**
     * Extends the path left by one attribute, so the new object stands for the
     * AdfConfiguredProperty values reached through that step.
     */
    public AdfConfiguredPropertyAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    /**
     * The attribute is looked up on every call rather than cached, so each name string here must
     * match an attribute of the definition exactly.
     */
    public AttributePath id( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "id" ) );
    }
    public AdfGroupAttributes group( )
    {
        return new AdfGroupAttributes( this, AdfConfiguredProperty.DEFINITION.getAttribute( "group" ) );
    }
    public AttributePath componentType( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "componentType" ) );
    }
    public AttributePath ref( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "ref" ) );
    }
    public AttributePath action( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "action" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath baseValue( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "baseValue" ) );
    }
    public AttributePath value( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "value" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, AdfConfiguredProperty.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
