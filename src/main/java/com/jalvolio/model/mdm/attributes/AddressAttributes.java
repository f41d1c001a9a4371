/*
 * Builds typed query paths over the attributes of an Address. A path starts either at an Address,
 * through the no-argument constructor, or after an earlier step that reaches one, through the
 * two-argument constructor. Every accessor looks up one attribute name in Address.DEFINITION and
 * wraps it in a new path whose left part is this instance. Attributes that refer to other objects
 * return typed path classes, so a chain can go on; the rest return a plain AttributePath.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.Address;

public class AddressAttributes extends AttributePath
{
    /**
     * Root form, for a path that begins at an Address itself.
     */
    public AddressAttributes( )
    {
    }
    
    /**
     * Called by referenceMasterRecord below and by any other path class whose step leads to an
     * Address; left is the path so far and attribute is the step that reaches the Address.
     */
    public AddressAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    /**
     * A plain AttributePath result has none of the typed accessors that the typed return types
     * below offer.
     */
    public AttributePath id( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath city( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "city" ) );
    }
    /**
     * Country and state use the shared com.jalvolio.model.attributes path types, so the steps
     * after them are the ones those types define.
     */
    public com.jalvolio.model.attributes.CountryAttributes country( )
    {
        return new com.jalvolio.model.attributes.CountryAttributes( this, Address.DEFINITION.getAttribute( "country" ) );
    }
    /**
     * Returns the shared ApplicationUserAttributes, not the subclass in this package, so mdm user
     * steps such as userChildOrgs cannot be chained from here.
     */
    public com.jalvolio.model.attributes.ApplicationUserAttributes createdBy( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Address.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath dataSourceAppId( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "dataSourceAppId" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "modificationDate" ) );
    }
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, Address.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public AttributePath postalCode( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "postalCode" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "recordState" ) );
    }
    /**
     * Returns this same class, so steps can repeat:
     * referenceMasterRecord().referenceMasterRecord().city() adds three steps after the starting
     * Address.
     */
    public AddressAttributes referenceMasterRecord( )
    {
        return new AddressAttributes( this, Address.DEFINITION.getAttribute( "referenceMasterRecord" ) );
    }
    public RegionAttributes region( )
    {
        return new RegionAttributes( this, Address.DEFINITION.getAttribute( "region" ) );
    }
    public com.jalvolio.model.attributes.StateAttributes state( )
    {
        return new com.jalvolio.model.attributes.StateAttributes( this, Address.DEFINITION.getAttribute( "state" ) );
    }
    public AttributePath street1( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "street1" ) );
    }
    public AttributePath street2( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "street2" ) );
    }
    public SupplierAttributes supplier( )
    {
        return new SupplierAttributes( this, Address.DEFINITION.getAttribute( "supplier" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, Address.DEFINITION.getAttribute( "type" ) );
    }
}
