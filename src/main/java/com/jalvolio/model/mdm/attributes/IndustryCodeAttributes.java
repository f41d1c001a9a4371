/*
 * Builds query attribute paths that start at or pass through an IndustryCode. Each method wraps
 * this path and one attribute looked up by name in IndustryCode.DEFINITION into a new object, and
 * assigns nothing to the receiver. Value attributes return a plain AttributePath that ends the
 * typed chain. children, parent and level1 to level10 return IndustryCodeAttributes again, so a
 * chain can walk the code hierarchy, while ownerAccount hands over to the account builder.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.IndustryCode;

/**
 * Typed path builder for IndustryCode. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class IndustryCodeAttributes extends AttributePath
{
    /**
     * Root builder for chains beginning at an IndustryCode itself.
     */
    public IndustryCodeAttributes( )
    {
    }
    
    /**
     * Extends an existing path; the association methods below call it with this as left and the
     * step that leads to another IndustryCode.
     */
    public IndustryCodeAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "id" ) );
    }
    /**
     * Returns the same builder type, so children().children().code() builds the three-step path
     * children, then children, then code.
     */
    public IndustryCodeAttributes children( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "children" ) );
    }
    public AttributePath code( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "code" ) );
    }
    public AttributePath description( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "description" ) );
    }
    /**
     * level is a value, while level1 to level10 below each lead to another IndustryCode;
     * level2().name() gives the path level2, then name.
     */
    public AttributePath level( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "level" ) );
    }
    public IndustryCodeAttributes level1( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level1" ) );
    }
    public IndustryCodeAttributes level2( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level2" ) );
    }
    public IndustryCodeAttributes level3( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level3" ) );
    }
    public IndustryCodeAttributes level4( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level4" ) );
    }
    public IndustryCodeAttributes level5( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level5" ) );
    }
    public IndustryCodeAttributes level6( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level6" ) );
    }
    public IndustryCodeAttributes level7( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level7" ) );
    }
    public IndustryCodeAttributes level8( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level8" ) );
    }
    public IndustryCodeAttributes level9( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level9" ) );
    }
    public IndustryCodeAttributes level10( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "level10" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "name" ) );
    }
    /**
     * ownerAccount continues with ApplicationAccountAttributes from the imported
     * com.jalvolio.model.attributes package.
     */
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, IndustryCode.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    /**
     * parent also returns IndustryCodeAttributes, so parent().parent().description() goes two
     * steps up before reading description.
     */
    public IndustryCodeAttributes parent( )
    {
        return new IndustryCodeAttributes( this, IndustryCode.DEFINITION.getAttribute( "parent" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "recordState" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "type" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "creationDate" ) );
    }
    /**
     * Each name string is resolved on every call and must match the IndustryCode metadata
     * attribute name exactly.
     */
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, IndustryCode.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
