/*
 * Builds attribute paths over FieldTracking records, looking up each name in
 * FieldTracking.DEFINITION and attaching it to this path. Only createdBy returns a typed builder,
 * so it alone lets a chain continue, into ApplicationUserAttributes; the remaining accessors
 * return a plain AttributePath.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.FieldTracking;

/**
 * Typed path builder for FieldTracking. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class FieldTrackingAttributes extends AttributePath
{
    /**
     * Starts a chain, since nothing is passed to the superclass.
     */
    public FieldTrackingAttributes( )
    {
    }
    
    /**
     * Used by builders that reach a FieldTracking through an association, with left holding the
     * steps already taken.
     */
    public FieldTrackingAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        // Each call looks up the name again and leaves this builder unchanged, so one instance can
        // serve several queries.
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath tableName( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "tableName" ) );
    }
    public AttributePath key( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "key" ) );
    }
    public AttributePath fieldName( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "fieldName" ) );
    }
    public AttributePath oldValue( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "oldValue" ) );
    }
    public AttributePath newValue( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "newValue" ) );
    }
    public AttributePath description( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "description" ) );
    }
    public AttributePath category( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "category" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "type" ) );
    }
    public ApplicationUserAttributes createdBy( )
    {
        // The createdBy attribute comes from FieldTracking.DEFINITION, but names appended after it
        // are resolved by ApplicationUserAttributes, not by this class.
        return new ApplicationUserAttributes( this, FieldTracking.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath timestamp( )
    {
        return new AttributePath( this, FieldTracking.DEFINITION.getAttribute( "timestamp" ) );
    }
}
