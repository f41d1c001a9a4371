/*
 * Builds attribute paths through a State, looking up each name in State.DEFINITION and pairing it
 * with this path. country returns CountryAttributes, so a chain can carry on from a state into its
 * country.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.State;

/**
 * Typed path builder for State. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class StateAttributes extends AttributePath
{
    public StateAttributes( )
    {
    }
    
    /**
     * Called by ContactAttributes.stateObject, with the contact path as left.
     */
    public StateAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, State.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, State.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath shortName( )
    {
        return new AttributePath( this, State.DEFINITION.getAttribute( "shortName" ) );
    }
    public CountryAttributes country( )
    {
        return new CountryAttributes( this, State.DEFINITION.getAttribute( "country" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, State.DEFINITION.getAttribute( "recordState" ) );
    }
}
