/*
 * Builds attribute paths over SupplierContact. Each method hands this path as the left part, plus
 * one attribute looked up by name in SupplierContact.DEFINITION, to a new path object. Steps into
 * address, phone numbers and supplier return this package's builders, ownerAccount returns the
 * general account builder, and the other steps give plain AttributePath values.
 * SupplierPhoneNumberAttributes.contact() leads back here, so a path can cross between the two
 * types as often as the caller chains.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.SupplierContact;

/**
 * Typed path builder for SupplierContact. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class SupplierContactAttributes extends AttributePath
{
    public SupplierContactAttributes( )
    {
    }
    
    /**
     * SupplierPhoneNumberAttributes.contact() calls this constructor, passing the phone-number
     * path and its contact attribute.
     */
    public SupplierContactAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "id" ) );
    }
    /**
     * AddressAttributes resolves to this package's class, because no import names it.
     */
    public AddressAttributes address( )
    {
        return new AddressAttributes( this, SupplierContact.DEFINITION.getAttribute( "address" ) );
    }
    public AttributePath displayName( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "displayName" ) );
    }
    public AttributePath emailAddress( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "emailAddress" ) );
    }
    public AttributePath ethnicity( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "ethnicity" ) );
    }
    public AttributePath firstName( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "firstName" ) );
    }
    public AttributePath gender( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "gender" ) );
    }
    public AttributePath lastName( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "lastName" ) );
    }
    public AttributePath ownershipPercentage( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "ownershipPercentage" ) );
    }
    /**
     * phoneNumbers and primaryPhone return the same builder type, and only the attribute looked up
     * tells the two paths apart.
     */
    public SupplierPhoneNumberAttributes phoneNumbers( )
    {
        return new SupplierPhoneNumberAttributes( this, SupplierContact.DEFINITION.getAttribute( "phoneNumbers" ) );
    }
    /**
     * For example, new SupplierContactAttributes().primaryPhone().number() gives a path of two
     * steps: primaryPhone, then number.
     */
    public SupplierPhoneNumberAttributes primaryPhone( )
    {
        return new SupplierPhoneNumberAttributes( this, SupplierContact.DEFINITION.getAttribute( "primaryPhone" ) );
    }
    /**
     * Returns this package's supplier builder, so the chain can continue into supplier attributes.
     */
    public SupplierAttributes supplier( )
    {
        return new SupplierAttributes( this, SupplierContact.DEFINITION.getAttribute( "supplier" ) );
    }
    public AttributePath title( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "title" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "type" ) );
    }
    /**
     * Uses the account builder imported from the general model attributes package.
     */
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, SupplierContact.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "recordState" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, SupplierContact.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
