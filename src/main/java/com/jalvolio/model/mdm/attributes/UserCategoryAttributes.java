/*
 * Builds attribute paths over UserCategory. Each method passes this path, plus one attribute
 * looked up by name in UserCategory.DEFINITION, to a new path. category() and user() continue into
 * other builders, while id, creationDate and type end in plain paths.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.UserCategory;

/**
 * Typed path builder for UserCategory. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class UserCategoryAttributes extends AttributePath
{
    public UserCategoryAttributes( )
    {
    }
    
    public UserCategoryAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, UserCategory.DEFINITION.getAttribute( "id" ) );
    }
    public CategoryAttributes category( )
    {
        return new CategoryAttributes( this, UserCategory.DEFINITION.getAttribute( "category" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, UserCategory.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, UserCategory.DEFINITION.getAttribute( "type" ) );
    }
    /**
     * ApplicationUserAttributes here is this package's class, since there is no import, unlike the
     * general one that RegionAttributes names in full.
     */
    public ApplicationUserAttributes user( )
    {
        return new ApplicationUserAttributes( this, UserCategory.DEFINITION.getAttribute( "user" ) );
    }
}
