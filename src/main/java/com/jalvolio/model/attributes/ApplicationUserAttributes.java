/*
 * Builds attribute paths that start at or pass through ApplicationUser; each method looks up one
 * attribute by name in ApplicationUser's metadata definition and pairs it with the current path in
 * a new object. Methods whose attribute leads to a type with its own builder return that builder,
 * so the chain can continue into that type's attributes. The rest return a plain AttributePath,
 * which has none of these typed methods, so navigation ends there. The manager, createdBy and
 * modifiedBy methods return this same type, so chains can repeat through users.
 */
package com.jalvolio.model.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.metadata.attributes.ApplicationUserGroupAttributes;

/**
 * Typed path builder for ApplicationUser. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class ApplicationUserAttributes extends AttributePath
{
    /**
     * Starting object of a chain; for example new ApplicationUserAttributes().manager().username()
     * yields a path of two steps, the manager attribute and then the username of that manager.
     */
    public ApplicationUserAttributes( )
    {
    }
    
    /**
     * Used by other builders, such as BatchUploadAttributes.createdBy, to continue a chain into
     * ApplicationUser: left is the path so far and attribute is the step that reaches the user.
     */
    public ApplicationUserAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    /**
     * Each string must match an attribute name in ApplicationUser's metadata; a plain
     * AttributePath is returned, so no typed methods can follow it.
     */
    public AttributePath id( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath username( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "username" ) );
    }
    public AttributePath displayName( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "displayName" ) );
    }
    public AttributePath password( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "password" ) );
    }
    public AttributePath temporaryPassword( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "temporaryPassword" ) );
    }
    public AttributePath userStatus( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "userStatus" ) );
    }
    public AttributePath expirationDate( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "expirationDate" ) );
    }
    public AttributePath lastAccessDate( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "lastAccessDate" ) );
    }
    public AttributePath loginFailedAttemptsCount( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "loginFailedAttemptsCount" ) );
    }
    public AttributePath touAccepted( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "touAccepted" ) );
    }
    public AttributePath defaultApplicationAccount( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "defaultApplicationAccount" ) );
    }
    /**
     * Returns ContactAttributes so the chain can go on into the contact's own attributes.
     */
    public ContactAttributes contact( )
    {
        return new ContactAttributes( this, ApplicationUser.DEFINITION.getAttribute( "contact" ) );
    }
    public AttributePath hrInfo( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "hrInfo" ) );
    }
    /**
     * Returns this type, so managers can be followed level by level, for example
     * manager().manager().displayName().
     */
    public ApplicationUserAttributes manager( )
    {
        return new ApplicationUserAttributes( this, ApplicationUser.DEFINITION.getAttribute( "manager" ) );
    }
    public LanguageAttributes language( )
    {
        return new LanguageAttributes( this, ApplicationUser.DEFINITION.getAttribute( "language" ) );
    }
    public TimeZoneAttributes timeZone( )
    {
        return new TimeZoneAttributes( this, ApplicationUser.DEFINITION.getAttribute( "timeZone" ) );
    }
    public AttributePath dateFormat( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "dateFormat" ) );
    }
    public AttributePath numberFormat( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "numberFormat" ) );
    }
    public AttributePath primaryApplicationGroup( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "primaryApplicationGroup" ) );
    }
    public AttributePath roles( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "roles" ) );
    }
    public AttributePath groups( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "groups" ) );
    }
    public AttributePath changePasswordApplicable( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "changePasswordApplicable" ) );
    }
    public AttributePath resetPasswordApplicable( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "resetPasswordApplicable" ) );
    }
    /**
     * This builder comes from the com.jalvolio.model.metadata.attributes package, unlike the other
     * builders here, so the steps that can follow are those of that class.
     */
    public ApplicationUserGroupAttributes applicationUserGroups( )
    {
        return new ApplicationUserGroupAttributes( this, ApplicationUser.DEFINITION.getAttribute( "applicationUserGroups" ) );
    }
    public AttributePath applicationUserAccounts( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "applicationUserAccounts" ) );
    }
    /**
     * createdBy and modifiedBy both lead back to ApplicationUser, so the creating or modifying
     * user's own attributes, such as displayName, can follow.
     */
    public ApplicationUserAttributes createdBy( )
    {
        return new ApplicationUserAttributes( this, ApplicationUser.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "creationDate" ) );
    }
    public ApplicationUserAttributes modifiedBy( )
    {
        return new ApplicationUserAttributes( this, ApplicationUser.DEFINITION.getAttribute( "modifiedBy" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "modificationDate" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, ApplicationUser.DEFINITION.getAttribute( "recordState" ) );
    }
}
