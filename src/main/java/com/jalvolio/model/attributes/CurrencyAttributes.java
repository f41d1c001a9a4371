/*
 * Builds attribute paths ending in a Currency field. Each accessor looks up its name in
 * Currency.DEFINITION and pairs it with this path, and none of them returns a typed builder.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.Currency;

/**
 * Typed path builder for Currency. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class CurrencyAttributes extends AttributePath
{
    public CurrencyAttributes( )
    {
    }
    
    /**
     * Reached from CountryAttributes.currency, which passes its own path as left.
     */
    public CurrencyAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath currencyCode( )
    {
        return new AttributePath( this, Currency.DEFINITION.getAttribute( "currencyCode" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, Currency.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath symbol( )
    {
        return new AttributePath( this, Currency.DEFINITION.getAttribute( "symbol" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, Currency.DEFINITION.getAttribute( "recordState" ) );
    }
}
