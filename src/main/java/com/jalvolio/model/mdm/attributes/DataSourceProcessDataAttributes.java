package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.DataSourceProcessData;

/**
 * Typed path builder for DataSourceProcessData. Each method appends one attribute and returns a
 * new path object, so calls chain.
 */
public class DataSourceProcessDataAttributes extends AttributePath
{
    public DataSourceProcessDataAttributes( )
    {
    }
    
    public DataSourceProcessDataAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public DataSourceAttributes dataSource( )
    {
        return new DataSourceAttributes( this, DataSourceProcessData.DEFINITION.getAttribute( "dataSource" ) );
    }
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, DataSourceProcessData.DEFINITION.getAttribute( "ownerAccount" ) );
    }
}
