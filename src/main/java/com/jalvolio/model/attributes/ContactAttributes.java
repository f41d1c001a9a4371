/*
 * Builds attribute paths that start at or pass through a Contact. Every accessor looks up its
 * attribute by name in Contact.DEFINITION and pairs it with this path as the left side. The
 * plain-value accessors return an AttributePath, while stateObject and countryObject return
 * StateAttributes and CountryAttributes, which are the only way here to keep navigating from a
 * contact into another entity.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.Contact;

/**
 * Typed path builder for Contact. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class ContactAttributes extends AttributePath
{
    /**
     * Nothing is passed to the superclass, so an instance made this way is the start of a chain.
     */
    public ContactAttributes( )
    {
    }
    
    /**
     * Called by builders that reach a Contact through an association, with left carrying the steps
     * taken so far.
     */
    public ContactAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        // A new path is returned and no field of this builder is touched, so one builder can start
        // several independent paths.
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath salutation( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "salutation" ) );
    }
    public AttributePath firstName( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "firstName" ) );
    }
    public AttributePath middleInit( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "middleInit" ) );
    }
    public AttributePath middleName( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "middleName" ) );
    }
    public AttributePath lastName( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "lastName" ) );
    }
    public AttributePath title( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "title" ) );
    }
    public AttributePath email( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "email" ) );
    }
    public AttributePath alternateEmail( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "alternateEmail" ) );
    }
    public AttributePath phone( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "phone" ) );
    }
    public AttributePath phoneExt( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "phoneExt" ) );
    }
    public AttributePath alternatePhone( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "alternatePhone" ) );
    }
    public AttributePath alternatePhoneExt( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "alternatePhoneExt" ) );
    }
    public AttributePath fax( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "fax" ) );
    }
    public AttributePath pager( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "pager" ) );
    }
    public AttributePath addressLine1( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "addressLine1" ) );
    }
    public AttributePath addressLine2( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "addressLine2" ) );
    }
    public AttributePath city( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "city" ) );
    }
    /**
     * state and country return a plain AttributePath rather than a typed builder; use stateObject
     * or countryObject to reach the related entity's own attributes.
     */
    public AttributePath state( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "state" ) );
    }
    public AttributePath postalCode( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "postalCode" ) );
    }
    public AttributePath country( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "country" ) );
    }
    public StateAttributes stateObject( )
    {
        // The attribute comes from Contact.DEFINITION, but later calls on the returned builder
        // resolve against State.DEFINITION. For example, new
        // ContactAttributes().stateObject().country().name() builds three steps: stateObject from
        // Contact, country from State, then name from Country.
        return new StateAttributes( this, Contact.DEFINITION.getAttribute( "stateObject" ) );
    }
    public CountryAttributes countryObject( )
    {
        // Returns CountryAttributes, so the chain can carry on through region or currency.
        return new CountryAttributes( this, Contact.DEFINITION.getAttribute( "countryObject" ) );
    }
    public AttributePath poBoxNumber( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "poBoxNumber" ) );
    }
    public AttributePath poCity( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "poCity" ) );
    }
    public AttributePath poZip( )
    {
        return new AttributePath( this, Contact.DEFINITION.getAttribute( "poZip" ) );
    }
}
