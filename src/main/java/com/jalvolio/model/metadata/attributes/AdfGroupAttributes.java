/*
 * Builds query paths over AdfGroup attributes, each call appending one attribute looked up by name
 * in AdfGroup.DEFINITION to this path and returning a new object. applicationGroup(), createdBy()
 * and modifiedBy() return typed builders from another package, so navigation can continue into
 * those types; for example createdBy() followed by a method of ApplicationUserAttributes yields a
 * two-step path. The rest return plain AttributePath values that end typed navigation.
 */
package com.jalvolio.model.metadata.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationGroupAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.metadata.AdfGroup;

/**
 * Typed path builder for AdfGroup. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class AdfGroupAttributes extends AttributePath
{
    public AdfGroupAttributes( )
    {
    }
    
    /**
     * Lets another builder, such as AdfConfiguredPropertyAttributes.group(), extend its path into
     * AdfGroup by one attribute.
     */
    public AdfGroupAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath ref( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "ref" ) );
    }
    public AttributePath applications( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "applications" ) );
    }
    public ApplicationGroupAttributes applicationGroup( )
    {
        return new ApplicationGroupAttributes( this, AdfGroup.DEFINITION.getAttribute( "applicationGroup" ) );
    }
    public AttributePath ownerAccount( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public AttributePath personal( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "personal" ) );
    }
    public AttributePath rowLevelSecurityInferred( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "rowLevelSecurityInferred" ) );
    }
    /**
     * parent() and children() return a plain AttributePath, so no typed AdfGroup step can follow
     * them in a chain.
     */
    public AttributePath parent( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "parent" ) );
    }
    public AttributePath children( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "children" ) );
    }
    /**
     * configuredProperties() likewise returns a plain AttributePath, not
     * AdfConfiguredPropertyAttributes, so the chain stops here.
     */
    public AttributePath configuredProperties( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "configuredProperties" ) );
    }
    /**
     * createdBy() and modifiedBy() both open an ApplicationUserAttributes builder, each rooted at
     * its own attribute, so the two paths stay distinct.
     */
    public ApplicationUserAttributes createdBy( )
    {
        return new ApplicationUserAttributes( this, AdfGroup.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "creationDate" ) );
    }
    public ApplicationUserAttributes modifiedBy( )
    {
        return new ApplicationUserAttributes( this, AdfGroup.DEFINITION.getAttribute( "modifiedBy" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "modificationDate" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, AdfGroup.DEFINITION.getAttribute( "recordState" ) );
    }
}
