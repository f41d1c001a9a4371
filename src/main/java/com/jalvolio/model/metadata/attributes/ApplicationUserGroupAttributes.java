/*
 * Builds query paths over ApplicationUserGroup attributes: each call appends one attribute from
 * ApplicationUserGroup.DEFINITION to this path and returns a new object. ApplicationUserGroup
 * keeps one instance, and its static user() delegates to user() here, which returns
 * ApplicationUserAttributes so conditions can reach into the granted user's fields.
 */
package com.jalvolio.model.metadata.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.metadata.ApplicationUserGroup;

/**
 * Typed path builder for ApplicationUserGroup. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class ApplicationUserGroupAttributes extends AttributePath
{
    public ApplicationUserGroupAttributes( )
    {
    }
    
    public ApplicationUserGroupAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, ApplicationUserGroup.DEFINITION.getAttribute( "id" ) );
    }
    public ApplicationUserAttributes user( )
    {
        return new ApplicationUserAttributes( this, ApplicationUserGroup.DEFINITION.getAttribute( "user" ) );
    }
    public AttributePath groupRef( )
    {
        return new AttributePath( this, ApplicationUserGroup.DEFINITION.getAttribute( "groupRef" ) );
    }
}
