package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.SupplierCategory;

/**
 * Typed path builder for SupplierCategory. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class SupplierCategoryAttributes extends AttributePath
{
    public SupplierCategoryAttributes( )
    {
    }
    
    public SupplierCategoryAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, SupplierCategory.DEFINITION.getAttribute( "id" ) );
    }
    public CategoryAttributes category( )
    {
        return new CategoryAttributes( this, SupplierCategory.DEFINITION.getAttribute( "category" ) );
    }
    public SupplierAttributes supplier( )
    {
        return new SupplierAttributes( this, SupplierCategory.DEFINITION.getAttribute( "supplier" ) );
    }
}
