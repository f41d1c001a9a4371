package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.UserChildOrgAttributes;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.attributes.OrganizationAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.util.Date;
import java.util.List;

/**
 * A persistent record tying a user to a child organization with a string type. Apart from the ID,
 * every property is read and written through the inherited getValue/setValue, keyed by the
 * metadata Attribute constants below.
 */
public class UserChildOrg extends Persistent
{
    /**
     * Business object definition for <code>UserChildOrg</code>.
     */
    public static final BusinessObjectDefinition<UserChildOrg> DEFINITION = 
            (BusinessObjectDefinition<UserChildOrg>) 
            MetadataManager.getInstance().getType(UserChildOrg.class.getName());

    /**
     * Attribute definitions for <code>UserChildOrg</code>.
     */
    private static final UserChildOrgAttributes ATTRIBUTES = 
            new UserChildOrgAttributes();
    
    /**
     * These lookups run during static initialization in textual order, so DEFINITION must stay
     * declared above them. Moved below, it would still be null here and class loading would fail.
     */
    public static final Attribute ID = DEFINITION.getAttribute("id");
    public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");
    public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");
    public static final Attribute CHILD_ORG = DEFINITION.getAttribute("childOrg");
    public static final Attribute TYPE = DEFINITION.getAttribute("type");
    public static final Attribute USER = DEFINITION.getAttribute("user");

    /**
     * Persistance ID.
     */
    private Long _id;
    
    /**
     * Default constructor.
     */
    protected UserChildOrg( )
    {
    }
    
    /**
     * Return the persistance ID.
     *
     * @return the persistance ID
     */
    public Long getId( )
    {
        return _id;
    }
    
    /**
     * Set the persistance ID.
     *
     * @param id the value to set
     */
    public void setId( Long id )
    {
        _id = id;
    }
    
    /**
     *  Creator
     *  
     *  @return CreatedBy.
     */
    public ApplicationUser getCreatedBy() 
    {
        // The stored value is cast on the way out. A value of another type in the store surfaces
        // as a ClassCastException at this call.
        return (ApplicationUser) getValue(CREATED_BY, false);
    }

    /**
     *  Creator
     *  
     *  @param createdBy the value to set
     */
    public void setCreatedBy(ApplicationUser createdBy) 
    {
        setValue(CREATED_BY, createdBy, false);
    }

    /**
     *  Creation date
     *  
     *  @return CreationDate.
     */
    public Date getCreationDate() 
    {
        return (Date) getValue(CREATION_DATE, false);
    }

    /**
     *  Creation date
     *  
     *  @param creationDate the value to set
     */
    public void setCreationDate(Date creationDate) 
    {
        setValue(CREATION_DATE, creationDate, false);
    }

    /**
     *  Child Org
     *  
     *  @return ChildOrg.
     */
    public Organization getChildOrg() 
    {
        return (Organization) getValue(CHILD_ORG, false);
    }

    /**
     *  Child Org
     *  
     *  @param childOrg the value to set
     */
    public void setChildOrg(Organization childOrg) 
    {
        setValue(CHILD_ORG, childOrg, false);
    }

    /**
     *  User child type
     *  
     *  @return Type.
     */
    public String getType() 
    {
        return (String) getValue(TYPE, false);
    }

    /**
     *  User child type
     *  
     *  @param type the value to set
     */
    public void setType(String type) 
    {
        setValue(TYPE, type, false);
    }

    /**
     *  User
     *  
     *  @return User.
     */
    public ApplicationUser getUser() 
    {
        return (ApplicationUser) getValue(USER, false);
    }

    /**
     *  User
     *  
     *  @param user the value to set
     */
    public void setUser(ApplicationUser user) 
    {
        setValue(USER, user, false);
    }

    /**
     * Return the root attribute path for accessing the createdBy attribute.
     *
     * @return the root attribute path for the createdBy attribute
     */
    public static ApplicationUserAttributes createdBy()
    {
        // Static roots for building query paths that start at UserChildOrg. Only the three
        // reference attributes get one; scalar attributes are reached through the Attribute
        // constants.
        return ATTRIBUTES.createdBy();
    }
    
    /**
     * Return the root attribute path for accessing the childOrg attribute.
     *
     * @return the root attribute path for the childOrg attribute
     */
    public static OrganizationAttributes childOrg()
    {
        return ATTRIBUTES.childOrg();
    }
    
    /**
     * Return the root attribute path for accessing the user attribute.
     *
     * @return the root attribute path for the user attribute
     */
    public static ApplicationUserAttributes user()
    {
        return ATTRIBUTES.user();
    }
    
    /**
     * Return a query to select <code>UserChildOrg</code> objects.
     *
     * @return the query
     */
    public static ObjectQuery<UserChildOrg> select()
    {
        return new ObjectQuery<UserChildOrg>(DEFINITION);
    }    

    /**
     * Return a query to select data for a single <code>UserChildOrg</code>
     * attribute.
     * 
     * @param attribute the attribute to retrieve
     * 
     * @return the query
     */
    public static AttributeQuery select(Attribute attribute)
    {
        return new AttributeQuery(DEFINITION, attribute);
    }
    
    /**
     * Return the instance of this business object for the specified key
     * values, including logically deleted ones.
     *
     * @param id the business object's persistance ID
     *
     * @return the business object instance
     *
     * @exception NoSuchObjectException if no instance can be found for
     *                                  the specified key values
     */
    public static UserChildOrg findByKey(Long id ) throws NoSuchObjectException
    {
        ObjectQuery<UserChildOrg> request = new ObjectQuery<UserChildOrg>(DEFINITION);

       Expression expression = ID.isEqualTo(id);
        // Key lookups must find logically deleted rows too, as the method contract says. Without
        // this flag the query would report them as missing.
        request.setShowLogicalDeletes(true); 
        List objects = request.where(expression).execute();
        // No match throws the checked NoSuchObjectException with the key in brackets, e.g. "[42]".
        // Several matches mean the key is not unique; that is treated as an unchecked error rather
        // than picking one.
        if (objects.size() == 0)
        {
            throw new NoSuchObjectException(UserChildOrg.class, "[" + id+ "]");
        }
        else if (objects.size() > 1)
        {
            throw new RuntimeException("More than one " + UserChildOrg.class.getName()
                                       + " found with key [" + id + "]" + "!");
        }
        return (UserChildOrg) objects.get(0);
    }
    

    /**
     * Save this business object and commit the persistence service.
     *
     * @exception PersistenceException if there is an error that prevents
     *                                 the commit.
     */
    @Override
    public void commit() throws PersistenceException
    {
        // Save comes first so this object's changes are part of what gets committed. The commit
        // call takes no argument, so it is not limited to this object.
        PersistenceService.getInstance().saveOrUpdate(this);
        PersistenceService.getInstance().commit();
    }
    
    /**
     * Return whether this business object equals the supplied object.
     * 
     * @param o the object to compare with
     * 
     * @return <code>true</code> if they are equal, <code>false</code> if not
     */
    @Override
    public boolean equals(Object o)
    {
        // Kept paired with hashCode so both stay on the same Persistent rule and the
        // equals/hashCode contract holds.
        return super.equals(o);
    }
    
    /**
     * Return the hash code for this object.
     * 
     * @return the hash code for this object
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
    /**
     * Return a display string for this object.
     *
     * @return Display string.
     */
    @Override
    public String toDisplay() 
    {
        // Only id, creationDate and type are shown; user, childOrg and createdBy are left out.
        // Unset values print as "null", e.g. "UserChildOrg(id=5,creationDate=null,type=null)".
        StringBuffer sb = new StringBuffer();
        sb.append("UserChildOrg(");

        sb.append("id=" + getId());
        sb.append(",creationDate=" + getCreationDate());
        sb.append(",type=" + getType());
        sb.append(")");

        return sb.toString();
    }

}
