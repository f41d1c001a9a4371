/*
 * Builds attribute paths over ApplicationAccount for queries: each method pairs this path with one
 * attribute, looked up by name in ApplicationAccount's metadata definition, and returns them as a
 * new AttributePath, a fresh object on every call.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.ApplicationAccount;

/**
 * Typed path builder for ApplicationAccount. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class ApplicationAccountAttributes extends AttributePath
{
    /**
     * Starting object of a chain, for paths that begin at ApplicationAccount itself.
     */
    public ApplicationAccountAttributes( )
    {
    }
    
    public ApplicationAccountAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    /**
     * The names passed to getAttribute must match the attribute names in the metadata.
     */
    public AttributePath id( )
    {
        return new AttributePath( this, ApplicationAccount.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath companyName( )
    {
        return new AttributePath( this, ApplicationAccount.DEFINITION.getAttribute( "companyName" ) );
    }
    public AttributePath domainName( )
    {
        return new AttributePath( this, ApplicationAccount.DEFINITION.getAttribute( "domainName" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, ApplicationAccount.DEFINITION.getAttribute( "recordState" ) );
    }
}
