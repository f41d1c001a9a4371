/*
 * Adds createFullIndex to the inherited shared path type, looking the name up in
 * BatchUploadDefinition.DEFINITION from the mdm package.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.BatchUploadDefinition;

public class BatchUploadDefinitionAttributes extends com.jalvolio.model.attributes.BatchUploadDefinitionAttributes
{
    public BatchUploadDefinitionAttributes( )
    {
    }
    
    /**
     * Continues an existing path; left is the path so far.
     */
    public BatchUploadDefinitionAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath createFullIndex( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "createFullIndex" ) );
    }
}
