/*
 * Builds attribute paths through a business process: each accessor looks its attribute up by name
 * in BusinessProcess.DEFINITION and joins it to this path. The scalar accessors return a plain
 * AttributePath, so a chain ends there. Only objects() returns a typed builder, which lets the
 * chain go on into the process's objects.
 */
package com.jalvolio.bpm.attributes;

import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;

/**
 * Typed path builder for BusinessProcess. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class BusinessProcessAttributes extends AttributePath
{
    /**
     * Root of a chain; it passes nothing to the parent constructor.
     */
    public BusinessProcessAttributes( )
    {
    }
    
    public BusinessProcessAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, BusinessProcess.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, BusinessProcess.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, BusinessProcess.DEFINITION.getAttribute( "type" ) );
    }
    public AttributePath status( )
    {
        return new AttributePath( this, BusinessProcess.DEFINITION.getAttribute( "status" ) );
    }
    public AttributePath instance( )
    {
        return new AttributePath( this, BusinessProcess.DEFINITION.getAttribute( "instance" ) );
    }
    public AttributePath created( )
    {
        return new AttributePath( this, BusinessProcess.DEFINITION.getAttribute( "created" ) );
    }
    public BusinessProcessObjectAttributes objects( )
    {
        // Returns the typed subclass so that a chain such as processPath.objects().objectId()
        // compiles.
        return new BusinessProcessObjectAttributes( this, BusinessProcess.DEFINITION.getAttribute( "objects" ) );
    }
}
