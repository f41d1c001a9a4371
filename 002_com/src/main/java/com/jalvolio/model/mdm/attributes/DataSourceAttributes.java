package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.DataSource;

/**
 * Typed path builder for DataSource. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class DataSourceAttributes extends AttributePath
{
    public DataSourceAttributes( )
    {
    }
    
    public DataSourceAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "recordState" ) );
    }
}
