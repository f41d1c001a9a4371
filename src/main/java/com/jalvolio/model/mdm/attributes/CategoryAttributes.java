/*
 * Builds attribute paths that start at or pass through a Category, for use in object queries. Each
 * method wraps this path and one attribute looked up by name in Category.DEFINITION into a new
 * path object, and assigns nothing to the receiver. The return type decides how a chain goes on.
 * Value attributes end in a plain AttributePath. Associations return the builder of the target
 * type, so a chain such as parent().dataSource().name() stays typed to its last step.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.Category;

/**
 * Typed path builder for Category. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class CategoryAttributes extends AttributePath
{
    /**
     * Root builder for chains that begin at a Category itself; it passes no left path or attribute
     * to AttributePath.
     */
    public CategoryAttributes( )
    {
    }
    
    /**
     * Called by the association methods below, such as parent() and children(), with this builder
     * as left and the attribute of the step that led into a Category.
     */
    public CategoryAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    /**
     * Value attributes like this one return a plain AttributePath, which ends the typed chain. The
     * name is looked up on every call, so it must match the Category metadata exactly. The first
     * call also initialises Category if it has not been initialised yet.
     */
    public AttributePath id( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath code( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "code" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "name" ) );
    }
    public AttributePath description( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "description" ) );
    }
    /**
     * The numbered variants of name, description and keywords each resolve their own attribute
     * name, with no fallback from one to another.
     */
    public AttributePath nameLang1( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "nameLang1" ) );
    }
    public AttributePath nameLang2( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "nameLang2" ) );
    }
    public AttributePath nameLang3( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "nameLang3" ) );
    }
    public AttributePath nameLang4( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "nameLang4" ) );
    }
    public AttributePath descriptionLang1( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "descriptionLang1" ) );
    }
    public AttributePath descriptionLang2( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "descriptionLang2" ) );
    }
    public AttributePath descriptionLang3( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "descriptionLang3" ) );
    }
    public AttributePath descriptionLang4( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "descriptionLang4" ) );
    }
    public AttributePath keywords( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "keywords" ) );
    }
    public AttributePath keywordsLang1( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "keywordsLang1" ) );
    }
    public AttributePath keywordsLang2( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "keywordsLang2" ) );
    }
    public AttributePath keywordsLang3( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "keywordsLang3" ) );
    }
    public AttributePath keywordsLang4( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "keywordsLang4" ) );
    }
    /**
     * Hands over to UserCategoryAttributes, so the chain continues with the paths of the link
     * records for this category.
     */
    public UserCategoryAttributes categoryUsers( )
    {
        return new UserCategoryAttributes( this, Category.DEFINITION.getAttribute( "categoryUsers" ) );
    }
    /**
     * Returns this same builder type, so a chain can walk the tree to any depth;
     * children().children().code() builds three steps: children, then children, then code.
     */
    public CategoryAttributes children( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "children" ) );
    }
    /**
     * Continues with DataSourceAttributes, so dataSource().name() gives the two-step path
     * dataSource, then name.
     */
    public DataSourceAttributes dataSource( )
    {
        return new DataSourceAttributes( this, Category.DEFINITION.getAttribute( "dataSource" ) );
    }
    /**
     * level is a plain value here, while level1 to level10 below lead back to Category and return
     * CategoryAttributes; level3().code() yields the path level3, then code.
     */
    public AttributePath level( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "level" ) );
    }
    public CategoryAttributes level1( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level1" ) );
    }
    public CategoryAttributes level2( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level2" ) );
    }
    public CategoryAttributes level3( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level3" ) );
    }
    public CategoryAttributes level4( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level4" ) );
    }
    public CategoryAttributes level5( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level5" ) );
    }
    public CategoryAttributes level6( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level6" ) );
    }
    public CategoryAttributes level7( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level7" ) );
    }
    public CategoryAttributes level8( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level8" ) );
    }
    public CategoryAttributes level9( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level9" ) );
    }
    public CategoryAttributes level10( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "level10" ) );
    }
    /**
     * masterRecord, parent and sourceRecords also return CategoryAttributes, so a path can move
     * between related categories and carry on with any method of this class.
     */
    public CategoryAttributes masterRecord( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "masterRecord" ) );
    }
    /**
     * ApplicationAccountAttributes comes from the imported com.jalvolio.model.attributes package,
     * not from this one.
     */
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, Category.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    public CategoryAttributes parent( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "parent" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "recordState" ) );
    }
    public CategoryAttributes sourceRecords( )
    {
        return new CategoryAttributes( this, Category.DEFINITION.getAttribute( "sourceRecords" ) );
    }
    public AttributePath status( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "status" ) );
    }
    public AttributePath type( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "type" ) );
    }
    public AttributePath vsmId( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "vsmId" ) );
    }
    /**
     * ApplicationUserAttributes is not imported, so it resolves from this package,
     * com.jalvolio.model.mdm.attributes.
     */
    public ApplicationUserAttributes createdBy( )
    {
        return new ApplicationUserAttributes( this, Category.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "creationDate" ) );
    }
    public ApplicationUserAttributes modifiedBy( )
    {
        return new ApplicationUserAttributes( this, Category.DEFINITION.getAttribute( "modifiedBy" ) );
    }
    /**
     * Like every method here, this returns a fresh path and leaves the receiver usable for other
     * chains.
     */
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, Category.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
