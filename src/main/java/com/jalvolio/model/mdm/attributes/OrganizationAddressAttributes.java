/*
 * Builds attribute paths over OrganizationAddress. Each method passes this path as the left part,
 * together with one attribute looked up by name in OrganizationAddress.DEFINITION, to a new path
 * object, and returns that object rather than the receiver. Association steps return the builder
 * of the target type, so a chain can go on into that type. The remaining steps return plain
 * AttributePath objects.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.OrganizationAddress;
import com.jalvolio.model.org.attributes.OrganizationAttributes;

/**
 * Typed path builder for OrganizationAddress. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class OrganizationAddressAttributes extends AttributePath
{
    /**
     * Calls the no-argument AttributePath constructor, so this instance has no left path and
     * serves as the start of a chain. AdfConfiguredProperty keeps such a starting instance in its
     * ATTRIBUTES field.
     */
    public OrganizationAddressAttributes( )
    {
    }
    
    /**
     * Here left is the path so far and attribute is the step that leads to an address; both go
     * unchanged to AttributePath.
     */
    public OrganizationAddressAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    /**
     * The name is looked up in the definition on every call rather than kept in a field, and the
     * compiler does not check the string against the model.
     */
    public AttributePath id( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath city( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "city" ) );
    }
    /**
     * For example, new OrganizationAddressAttributes().country() gives a CountryAttributes whose
     * left part is the starting path and whose last step is country, so country attributes can
     * follow.
     */
    public CountryAttributes country( )
    {
        return new CountryAttributes( this, OrganizationAddress.DEFINITION.getAttribute( "country" ) );
    }
    public AttributePath dataSourceAppId( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "dataSourceAppId" ) );
    }
    public AttributePath externalId( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "externalId" ) );
    }
    /**
     * OrganizationAttributes is imported from the org attributes package, not taken from this one.
     */
    public OrganizationAttributes organization( )
    {
        return new OrganizationAttributes( this, OrganizationAddress.DEFINITION.getAttribute( "organization" ) );
    }
    public AttributePath postalCode( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "postalCode" ) );
    }
    public AttributePath primary( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "primary" ) );
    }
    /**
     * StateAttributes resolves to this package's subclass of the general state builder, because no
     * import names it.
     */
    public StateAttributes state( )
    {
        return new StateAttributes( this, OrganizationAddress.DEFINITION.getAttribute( "state" ) );
    }
    public AttributePath street1( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "street1" ) );
    }
    public AttributePath street2( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "street2" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "type" ) );
    }
    /**
     * Unlike the record-metadata steps that follow, which end in plain paths, this step returns
     * the general account builder so account attributes can follow.
     */
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, OrganizationAddress.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "recordState" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, OrganizationAddress.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
