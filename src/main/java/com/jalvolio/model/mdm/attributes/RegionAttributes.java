/*
 * Builds master-data attribute paths over Region on top of the general RegionAttributes
 * superclass. Each method wraps this path as the left part with one attribute looked up by name in
 * Region.DEFINITION. The ten level steps return this class again, so they can be chained and still
 * offer every method here. Association steps return the builder of their target type, and the
 * other steps return plain AttributePath objects.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.Region;

/**
 * Typed path builder for Region. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class RegionAttributes extends com.jalvolio.model.attributes.RegionAttributes
{
    public RegionAttributes( )
    {
    }
    
    /**
     * Both arguments go to the superclass, which shares this class's simple name and is therefore
     * written fully qualified in the extends clause.
     */
    public RegionAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    /**
     * Although the name is plural, the step returns one CountryAttributes builder from this
     * package, so country attributes can follow it.
     */
    public CountryAttributes countries( )
    {
        return new CountryAttributes( this, Region.DEFINITION.getAttribute( "countries" ) );
    }
    public DataSourceAttributes dataSource( )
    {
        return new DataSourceAttributes( this, Region.DEFINITION.getAttribute( "dataSource" ) );
    }
    /**
     * The four name steps and the four description steps differ only in the attribute name looked
     * up, and each one gives a plain path.
     */
    public AttributePath nameLang1( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "nameLang1" ) );
    }
    public AttributePath nameLang2( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "nameLang2" ) );
    }
    public AttributePath nameLang3( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "nameLang3" ) );
    }
    public AttributePath nameLang4( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "nameLang4" ) );
    }
    public AttributePath descriptionLang1( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "descriptionLang1" ) );
    }
    public AttributePath descriptionLang2( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "descriptionLang2" ) );
    }
    public AttributePath descriptionLang3( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "descriptionLang3" ) );
    }
    public AttributePath descriptionLang4( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "descriptionLang4" ) );
    }
    /**
     * Unqualified RegionAttributes resolves to this class, not to the superclass. For example, new
     * RegionAttributes().level1().level2() yields a path of two level steps that still offers
     * countries(), dataSource() and the other methods here.
     */
    public RegionAttributes level1( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level1" ) );
    }
    public RegionAttributes level2( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level2" ) );
    }
    public RegionAttributes level3( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level3" ) );
    }
    public RegionAttributes level4( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level4" ) );
    }
    public RegionAttributes level5( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level5" ) );
    }
    public RegionAttributes level6( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level6" ) );
    }
    public RegionAttributes level7( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level7" ) );
    }
    public RegionAttributes level8( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level8" ) );
    }
    public RegionAttributes level9( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level9" ) );
    }
    public RegionAttributes level10( )
    {
        return new RegionAttributes( this, Region.DEFINITION.getAttribute( "level10" ) );
    }
    /**
     * ownerAccount uses the general account builder, imported from the model attributes package.
     */
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, Region.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "type" ) );
    }
    public AttributePath vsmId( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "vsmId" ) );
    }
    /**
     * The fully qualified name selects the general ApplicationUserAttributes. This package has its
     * own class of that simple name, which UserCategoryAttributes and UserChildOrgAttributes use
     * without an import.
     */
    public com.jalvolio.model.attributes.ApplicationUserAttributes createdBy( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Region.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "creationDate" ) );
    }
    /**
     * modifiedBy uses the same general user builder as createdBy, so the two steps differ only in
     * the attribute they add.
     */
    public com.jalvolio.model.attributes.ApplicationUserAttributes modifiedBy( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Region.DEFINITION.getAttribute( "modifiedBy" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, Region.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
