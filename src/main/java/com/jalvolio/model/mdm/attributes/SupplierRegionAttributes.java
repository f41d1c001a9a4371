package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.SupplierRegion;

/**
 * Typed path builder for SupplierRegion. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class SupplierRegionAttributes extends AttributePath
{
    public SupplierRegionAttributes( )
    {
    }
    
    public SupplierRegionAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, SupplierRegion.DEFINITION.getAttribute( "id" ) );
    }
    public RegionAttributes region( )
    {
        return new RegionAttributes( this, SupplierRegion.DEFINITION.getAttribute( "region" ) );
    }
    public SupplierAttributes supplier( )
    {
        return new SupplierAttributes( this, SupplierRegion.DEFINITION.getAttribute( "supplier" ) );
    }
}
