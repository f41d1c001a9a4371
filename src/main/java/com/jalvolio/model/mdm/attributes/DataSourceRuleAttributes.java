/*
 * Builds query paths over the attributes of a DataSourceRule. A path starts either at a
 * DataSourceRule, through the no-argument form, or after a step that leads to one. Every accessor
 * looks up one name in DataSourceRule.DEFINITION and appends that attribute to this path as a new
 * object. References return typed path classes so callers can keep navigating; the rest return
 * plain paths.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.DataSourceRule;

public class DataSourceRuleAttributes extends AttributePath
{
    public DataSourceRuleAttributes( )
    {
    }
    
    /**
     * left is the path built so far and attribute is the step that reaches a DataSourceRule.
     */
    public DataSourceRuleAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath businessObjectClassName( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "businessObjectClassName" ) );
    }
    public AttributePath condition( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "condition" ) );
    }
    /**
     * Unlike AddressAttributes.createdBy, this returns the ApplicationUserAttributes from this
     * package, so mdm user steps such as userChildOrgs or supplier can follow.
     */
    public ApplicationUserAttributes createdBy( )
    {
        return new ApplicationUserAttributes( this, DataSourceRule.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "creationDate" ) );
    }
    /**
     * dataSource and targetDataSource are two distinct attributes that both lead to
     * DataSourceAttributes. The same steps are available after either one, and only the attribute
     * looked up differs, so a query must pick the right one.
     */
    public DataSourceAttributes dataSource( )
    {
        return new DataSourceAttributes( this, DataSourceRule.DEFINITION.getAttribute( "dataSource" ) );
    }
    public AttributePath description( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "description" ) );
    }
    /**
     * minScoreThreshold, maxScoreThreshold and maxThresholdAction are separate plain paths;
     * nothing in this class links them.
     */
    public AttributePath maxScoreThreshold( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "maxScoreThreshold" ) );
    }
    public AttributePath maxThresholdAction( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "maxThresholdAction" ) );
    }
    public AttributePath minScoreThreshold( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "minScoreThreshold" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "modificationDate" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "name" ) );
    }
    /**
     * ownerAccount uses the shared ApplicationAccountAttributes, as AddressAttributes does.
     */
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, DataSourceRule.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "recordState" ) );
    }
    /**
     * Same path type as dataSource above; the attribute name is the only difference.
     */
    public DataSourceAttributes targetDataSource( )
    {
        return new DataSourceAttributes( this, DataSourceRule.DEFINITION.getAttribute( "targetDataSource" ) );
    }
    public AttributePath status( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "status" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, DataSourceRule.DEFINITION.getAttribute( "type" ) );
    }
}
