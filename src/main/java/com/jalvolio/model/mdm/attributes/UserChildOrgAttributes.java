/*
 * Builds attribute paths over UserChildOrg by wrapping this path with one attribute per call,
 * looked up by name in UserChildOrg.DEFINITION. childOrg() leads into the organization builder
 * imported from the org attributes package. createdBy() and user() both lead into this package's
 * user builder and differ only in the attribute they add.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.UserChildOrg;
import com.jalvolio.model.org.attributes.OrganizationAttributes;

/**
 * Typed path builder for UserChildOrg. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class UserChildOrgAttributes extends AttributePath
{
    public UserChildOrgAttributes( )
    {
    }
    
    public UserChildOrgAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, UserChildOrg.DEFINITION.getAttribute( "id" ) );
    }
    public OrganizationAttributes childOrg( )
    {
        return new OrganizationAttributes( this, UserChildOrg.DEFINITION.getAttribute( "childOrg" ) );
    }
    /**
     * This resolves to this package's ApplicationUserAttributes, while
     * RegionAttributes.createdBy() uses the general one, so createdBy paths from the two builders
     * have different types.
     */
    public ApplicationUserAttributes createdBy( )
    {
        return new ApplicationUserAttributes( this, UserChildOrg.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, UserChildOrg.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, UserChildOrg.DEFINITION.getAttribute( "type" ) );
    }
    public ApplicationUserAttributes user( )
    {
        return new ApplicationUserAttributes( this, UserChildOrg.DEFINITION.getAttribute( "user" ) );
    }
}
