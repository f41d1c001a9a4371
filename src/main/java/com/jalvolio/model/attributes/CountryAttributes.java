/*
 * Builds attribute paths through a Country, looking up each name in Country.DEFINITION and
 * attaching it to this path. region and currency return typed builders, so a chain can continue
 * into those entities; the other accessors return a plain AttributePath.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.Country;

/**
 * Typed path builder for Country. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class CountryAttributes extends AttributePath
{
    public CountryAttributes( )
    {
    }
    
    /**
     * Reached from StateAttributes.country and ContactAttributes.countryObject, which pass their
     * own path as left.
     */
    public CountryAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath countryCode( )
    {
        return new AttributePath( this, Country.DEFINITION.getAttribute( "countryCode" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, Country.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath iso3Code( )
    {
        return new AttributePath( this, Country.DEFINITION.getAttribute( "iso3Code" ) );
    }
    public AttributePath numericalCode( )
    {
        return new AttributePath( this, Country.DEFINITION.getAttribute( "numericalCode" ) );
    }
    public AttributePath stateLabel( )
    {
        return new AttributePath( this, Country.DEFINITION.getAttribute( "stateLabel" ) );
    }
    public RegionAttributes region( )
    {
        // The returned builder resolves later names in Region.DEFINITION, so
        // region().parent().name() walks from a country to the parent of its region.
        return new RegionAttributes( this, Country.DEFINITION.getAttribute( "region" ) );
    }
    public CurrencyAttributes currency( )
    {
        return new CurrencyAttributes( this, Country.DEFINITION.getAttribute( "currency" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, Country.DEFINITION.getAttribute( "recordState" ) );
    }
}
