/*
 * Builds attribute paths over BatchUpload for queries; each method pairs the current path with one
 * attribute, looked up by name in BatchUpload's metadata definition, in a new object. Two methods
 * lead on into other builders: uploadDefinition into BatchUploadDefinitionAttributes and createdBy
 * into ApplicationUserAttributes. The status, count and date methods return a plain AttributePath.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.BatchUpload;

/**
 * Typed path builder for BatchUpload. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class BatchUploadAttributes extends AttributePath
{
    /**
     * Starting object of a chain that begins at BatchUpload.
     */
    public BatchUploadAttributes( )
    {
    }
    
    /**
     * Lets another builder extend its chain with an attribute that reaches BatchUpload.
     */
    public BatchUploadAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "id" ) );
    }
    /**
     * Returns a typed builder so that steps into the upload definition's own attributes can
     * follow.
     */
    public BatchUploadDefinitionAttributes uploadDefinition( )
    {
        return new BatchUploadDefinitionAttributes( this, BatchUpload.DEFINITION.getAttribute( "uploadDefinition" ) );
    }
    public AttributePath status( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "status" ) );
    }
    public AttributePath fileDelimiter( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "fileDelimiter" ) );
    }
    public AttributePath insertsCount( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "insertsCount" ) );
    }
    public AttributePath updatesCount( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "updatesCount" ) );
    }
    public AttributePath skippedCount( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "skippedCount" ) );
    }
    public AttributePath insertErrorsCount( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "insertErrorsCount" ) );
    }
    public AttributePath updateErrorsCount( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "updateErrorsCount" ) );
    }
    public AttributePath percentComplete( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "percentComplete" ) );
    }
    public AttributePath masteredCount( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "masteredCount" ) );
    }
    public AttributePath duplicatesCount( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "duplicatesCount" ) );
    }
    /**
     * Chains through ApplicationUserAttributes; for example createdBy().manager().username() gives
     * three steps: the creator, that user's manager, and the manager's username.
     */
    public ApplicationUserAttributes createdBy( )
    {
        return new ApplicationUserAttributes( this, BatchUpload.DEFINITION.getAttribute( "createdBy" ) );
    }
    /**
     * Ends a chain with a plain path; the name must match BatchUpload's metadata.
     */
    public AttributePath creationDate( )
    {
        return new AttributePath( this, BatchUpload.DEFINITION.getAttribute( "creationDate" ) );
    }
}
