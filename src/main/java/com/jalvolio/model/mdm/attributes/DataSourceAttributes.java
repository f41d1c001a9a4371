/*
 * Builds query attribute paths that step into a DataSource. Each method wraps this path and one
 * attribute found by name in DataSource.DEFINITION into a new object. The typed chain continues
 * only through ownerAccount, which hands over to the account builder.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.DataSource;

/**
 * Typed path builder for DataSource. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class DataSourceAttributes extends AttributePath
{
    /**
     * Root builder for chains that begin at a DataSource.
     */
    public DataSourceAttributes( )
    {
    }
    
    /**
     * Extends a path. left is the path so far and attribute is the step that reached the
     * DataSource, as CategoryAttributes.dataSource() passes them.
     */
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
    public AttributePath isInternal( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "isInternal" ) );
    }
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, DataSource.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "recordState" ) );
    }
    public AttributePath displayName( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "displayName" ) );
    }
    public AttributePath isSystem( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "isSystem" ) );
    }
    /**
     * objects and rules return a plain AttributePath, so no typed methods of another builder
     * follow them in a chain.
     */
    public AttributePath objects( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "objects" ) );
    }
    public AttributePath rules( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "rules" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "creationDate" ) );
    }
    /**
     * Each name string is looked up on every call and must match the DataSource metadata exactly.
     */
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, DataSource.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
