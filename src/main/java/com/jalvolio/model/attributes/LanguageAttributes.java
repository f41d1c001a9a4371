/*
 * Builds attribute paths ending in a Language field. Each accessor looks up its name in
 * Language.DEFINITION, which is imported from the i18n package rather than the model package, and
 * pairs it with this path.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.i18n.Language;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;

/**
 * Typed path builder for Language. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class LanguageAttributes extends AttributePath
{
    public LanguageAttributes( )
    {
    }
    
    /**
     * Used by builders that reach a Language through an association; left carries the steps taken
     * so far.
     */
    public LanguageAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, Language.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, Language.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath languageCode( )
    {
        return new AttributePath( this, Language.DEFINITION.getAttribute( "languageCode" ) );
    }
    public AttributePath countryCode( )
    {
        return new AttributePath( this, Language.DEFINITION.getAttribute( "countryCode" ) );
    }
    public AttributePath enabled( )
    {
        return new AttributePath( this, Language.DEFINITION.getAttribute( "enabled" ) );
    }
}
