/*
 * Builds attribute paths through a BatchUploadDefinition. Each accessor looks up its name in
 * BatchUploadDefinition.DEFINITION when it is called and pairs that attribute with this path as
 * the left side. Only createdBy and modifiedBy return a typed builder, so only they let a chain
 * continue into another entity; every other accessor returns a plain AttributePath.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.BatchUploadDefinition;

/**
 * Typed path builder for BatchUploadDefinition. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class BatchUploadDefinitionAttributes extends AttributePath
{
    /**
     * Nothing is passed to the superclass, so an instance made this way is the start of a chain.
     */
    public BatchUploadDefinitionAttributes( )
    {
    }
    
    /**
     * Used by builders that reach this entity through an association; left carries the steps
     * already taken.
     */
    public BatchUploadDefinitionAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        // The name is looked up again on each call and no field of this builder changes, so one
        // instance can start several separate paths.
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath definitionName( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "definitionName" ) );
    }
    public AttributePath definitionType( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "definitionType" ) );
    }
    public AttributePath objectClassName( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "objectClassName" ) );
    }
    public AttributePath dataSource( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "dataSource" ) );
    }
    public AttributePath fixedWidth( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "fixedWidth" ) );
    }
    public AttributePath positional( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "positional" ) );
    }
    public AttributePath autoCreateParentEntities( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "autoCreateParentEntities" ) );
    }
    public AttributePath skipRequiredFieldsValidation( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "skipRequiredFieldsValidation" ) );
    }
    public AttributePath additionalParameters( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "additionalParameters" ) );
    }
    public AttributePath columnDefinitions( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "columnDefinitions" ) );
    }
    public ApplicationUserAttributes createdBy( )
    {
        // For example, new BatchUploadDefinitionAttributes().createdBy() adds the createdBy step,
        // and a user accessor called on the result appends another step, resolved by
        // ApplicationUserAttributes.
        return new ApplicationUserAttributes( this, BatchUploadDefinition.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "creationDate" ) );
    }
    public ApplicationUserAttributes modifiedBy( )
    {
        // Same navigation as createdBy, reaching the user through the modifiedBy attribute
        // instead.
        return new ApplicationUserAttributes( this, BatchUploadDefinition.DEFINITION.getAttribute( "modifiedBy" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, BatchUploadDefinition.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
