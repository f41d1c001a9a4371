/*
 * Builds attribute paths over SupplierPhoneNumber, one step per call. Each new path takes this one
 * as its left part and adds an attribute looked up by name in SupplierPhoneNumber.DEFINITION.
 * contact() leads to the contact builder and referenceMasterRecord() leads back to this class, so
 * a path can follow those links any number of times.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.SupplierPhoneNumber;

/**
 * Typed path builder for SupplierPhoneNumber. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class SupplierPhoneNumberAttributes extends AttributePath
{
    public SupplierPhoneNumberAttributes( )
    {
    }
    
    /**
     * SupplierContactAttributes.phoneNumbers() and primaryPhone() call this constructor, as does
     * referenceMasterRecord() in this class.
     */
    public SupplierPhoneNumberAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, SupplierPhoneNumber.DEFINITION.getAttribute( "id" ) );
    }
    /**
     * This step goes in the opposite direction to SupplierContactAttributes.phoneNumbers().
     * Starting from a contact path a, a.phoneNumbers().contact() is two steps longer than a, not a
     * itself.
     */
    public SupplierContactAttributes contact( )
    {
        return new SupplierContactAttributes( this, SupplierPhoneNumber.DEFINITION.getAttribute( "contact" ) );
    }
    public AttributePath dataSourceAppId( )
    {
        return new AttributePath( this, SupplierPhoneNumber.DEFINITION.getAttribute( "dataSourceAppId" ) );
    }
    public AttributePath number( )
    {
        return new AttributePath( this, SupplierPhoneNumber.DEFINITION.getAttribute( "number" ) );
    }
    /**
     * Returns this class, so, for example, referenceMasterRecord().number() ends at the number
     * attribute of the referenced record.
     */
    public SupplierPhoneNumberAttributes referenceMasterRecord( )
    {
        return new SupplierPhoneNumberAttributes( this, SupplierPhoneNumber.DEFINITION.getAttribute( "referenceMasterRecord" ) );
    }
    public SupplierAttributes supplier( )
    {
        return new SupplierAttributes( this, SupplierPhoneNumber.DEFINITION.getAttribute( "supplier" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, SupplierPhoneNumber.DEFINITION.getAttribute( "type" ) );
    }
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, SupplierPhoneNumber.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, SupplierPhoneNumber.DEFINITION.getAttribute( "recordState" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, SupplierPhoneNumber.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, SupplierPhoneNumber.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
