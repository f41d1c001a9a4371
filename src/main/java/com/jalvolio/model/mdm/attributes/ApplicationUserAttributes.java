/*
 * Extends the shared user path type with attributes of the mdm ApplicationUser, so a path typed
 * with this class offers both the inherited accessors and the ones declared here. Each accessor
 * here looks up its name in ApplicationUser.DEFINITION from the mdm package and appends that
 * attribute to the current path as a new object. Reference attributes return typed path classes
 * from several packages so navigation can go on; the rest return plain paths.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.org.attributes.OrganizationAttributes;
import com.jalvolio.model.suiteapplication.attributes.SuiteApplicationAttributes;

public class ApplicationUserAttributes extends com.jalvolio.model.attributes.ApplicationUserAttributes
{
    /**
     * Root form, for a path that begins at an ApplicationUser.
     */
    public ApplicationUserAttributes( )
    {
    }
    
    /**
     * Passes straight to the inherited constructor; DataSourceRuleAttributes.createdBy uses it to
     * continue a path into a user.
     */
    public ApplicationUserAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    /**
     * Crosses into the suiteapplication package, and organization below crosses into the org
     * package.
     */
    public SuiteApplicationAttributes applications( )
    {
        return new SuiteApplicationAttributes( this, ApplicationUser.DEFINITION.getAttribute( "applications" ) );
    }
    public OrganizationAttributes organization( )
    {
        return new OrganizationAttributes( this, ApplicationUser.DEFINITION.getAttribute( "organization" ) );
    }
    public SupplierAttributes supplier( )
    {
        return new SupplierAttributes( this, ApplicationUser.DEFINITION.getAttribute( "supplier" ) );
    }
    /**
     * Leads to UserChildOrgAttributes, whose user step returns this class again, so
     * userChildOrgs().user().userChildOrgs() is a valid chain; each call adds one step.
     */
    public UserChildOrgAttributes userChildOrgs( )
    {
        return new UserChildOrgAttributes( this, ApplicationUser.DEFINITION.getAttribute( "userChildOrgs" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "type" ) );
    }
    public AttributePath uuId( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "uuId" ) );
    }
    public AttributePath externalSourceId( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "externalSourceId" ) );
    }
    public AttributePath externalSourceName( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "externalSourceName" ) );
    }
    public AttributePath userIdentifier( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "userIdentifier" ) );
    }
    /**
     * userCategories returns a typed path so callers can keep navigating, whereas linkedChildOrgs
     * and linkedCategories below are plain paths and name their own attributes, separate from
     * userChildOrgs and userCategories.
     */
    public UserCategoryAttributes userCategories( )
    {
        return new UserCategoryAttributes( this, ApplicationUser.DEFINITION.getAttribute( "userCategories" ) );
    }
    public AttributePath landingApplication( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "landingApplication" ) );
    }
    public AttributePath linkedChildOrgs( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "linkedChildOrgs" ) );
    }
    public AttributePath linkedCategories( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "linkedCategories" ) );
    }
    /**
     * currencyPreference leads to CurrencyAttributes from this package; sendEmailForInboxItem and
     * uploadStatus after it are plain paths.
     */
    public CurrencyAttributes currencyPreference( )
    {
        return new CurrencyAttributes( this, ApplicationUser.DEFINITION.getAttribute( "currencyPreference" ) );
    }
    public AttributePath sendEmailForInboxItem( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "sendEmailForInboxItem" ) );
    }
    public AttributePath uploadStatus( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "uploadStatus" ) );
    }
}
