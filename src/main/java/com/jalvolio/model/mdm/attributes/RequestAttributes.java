/*
 * Builds query paths over the attributes of a Request, starting either at a Request or from a step
 * that reaches one. Every accessor looks up a name in Request.DEFINITION and appends that
 * attribute to this path as a new object. Reference attributes return path classes from the
 * shared, mdm and pm packages, so a chain can go on into users, categories, contracts, projects,
 * requisitions, sourcing events, tasks and suppliers. All other attributes, including the numbered
 * ext slots, return a plain AttributePath.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.FieldTrackingAttributes;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.pm.attributes.ContractAttributes;
import com.jalvolio.model.pm.attributes.ProjectAttributes;
import com.jalvolio.model.pm.attributes.RequisitionAttributes;
import com.jalvolio.model.pm.attributes.SourcingEventAttributes;
import com.jalvolio.model.pm.attributes.TaskAttributes;

public class RequestAttributes extends AttributePath
{
    /**
     * Root form, for a path that begins at a Request.
     */
    public RequestAttributes( )
    {
    }
    
    /**
     * Used when another path class steps into a Request; left is the path so far and attribute is
     * the step that reaches the Request.
     */
    public RequestAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath actualCompletionDate( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "actualCompletionDate" ) );
    }
    /**
     * assignedUser, createdBy and relatedUser1 to relatedUser5 all return the shared
     * ApplicationUserAttributes, not the mdm subclass, so mdm user steps such as userChildOrgs
     * cannot follow them.
     */
    public com.jalvolio.model.attributes.ApplicationUserAttributes assignedUser( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Request.DEFINITION.getAttribute( "assignedUser" ) );
    }
    /**
     * category uses CategoryAttributes from this package, unlike the pm types used for contracts,
     * projects, requisitions, sourcing events and tasks.
     */
    public CategoryAttributes category( )
    {
        return new CategoryAttributes( this, Request.DEFINITION.getAttribute( "category" ) );
    }
    /**
     * contract and contracts are distinct attribute names with the same path type: anything
     * chained after them is the same, and only the attribute looked up in Request.DEFINITION
     * differs. The same pairing holds for requisition, sourcingEvent and task below.
     */
    public ContractAttributes contract( )
    {
        return new ContractAttributes( this, Request.DEFINITION.getAttribute( "contract" ) );
    }
    public ContractAttributes contracts( )
    {
        return new ContractAttributes( this, Request.DEFINITION.getAttribute( "contracts" ) );
    }
    /**
     * contractDescription and contractStatus are attributes of Request itself, looked up in
     * Request.DEFINITION, and are separate from anything reached through contract().
     */
    public AttributePath contractDescription( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "contractDescription" ) );
    }
    public AttributePath contractStatus( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "contractStatus" ) );
    }
    public com.jalvolio.model.attributes.ApplicationUserAttributes createdBy( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Request.DEFINITION.getAttribute( "createdBy" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath description( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "description" ) );
    }
    /**
     * The numbered ext slots are each a separate attribute looked up by its exact name: extDate1
     * to extDate5, extId1 to extId3, extName1 to extName3, extNumber1 to extNumber5 and extString1
     * to extString5. That makes 21 plain paths. A new slot needs both an attribute of that name in
     * the Request definition and an accessor here.
     */
    public AttributePath extDate1( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extDate1" ) );
    }
    public AttributePath extDate2( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extDate2" ) );
    }
    public AttributePath extDate3( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extDate3" ) );
    }
    public AttributePath extDate4( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extDate4" ) );
    }
    public AttributePath extDate5( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extDate5" ) );
    }
    public AttributePath extId1( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extId1" ) );
    }
    public AttributePath extId2( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extId2" ) );
    }
    public AttributePath extId3( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extId3" ) );
    }
    public AttributePath extName1( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extName1" ) );
    }
    public AttributePath extName2( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extName2" ) );
    }
    public AttributePath extName3( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extName3" ) );
    }
    public AttributePath extNumber1( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extNumber1" ) );
    }
    public AttributePath extNumber2( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extNumber2" ) );
    }
    public AttributePath extNumber3( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extNumber3" ) );
    }
    public AttributePath extNumber4( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extNumber4" ) );
    }
    public AttributePath extNumber5( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extNumber5" ) );
    }
    public AttributePath extString1( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extString1" ) );
    }
    public AttributePath extString2( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extString2" ) );
    }
    public AttributePath extString3( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extString3" ) );
    }
    public AttributePath extString4( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extString4" ) );
    }
    public AttributePath extString5( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "extString5" ) );
    }
    /**
     * initialAssignmentDate is a plain path like the ext slots above.
     */
    public AttributePath initialAssignmentDate( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "initialAssignmentDate" ) );
    }
    /**
     * lastComment leads to the shared FieldTrackingAttributes, so the steps after it are the ones
     * that type defines.
     */
    public FieldTrackingAttributes lastComment( )
    {
        return new FieldTrackingAttributes( this, Request.DEFINITION.getAttribute( "lastComment" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "modificationDate" ) );
    }
    public AttributePath name( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "name" ) );
    }
    /**
     * ownerAccount uses the shared ApplicationAccountAttributes, as the Address and DataSourceRule
     * paths do.
     */
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, Request.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    /**
     * project crosses into the pm package through ProjectAttributes.
     */
    public ProjectAttributes project( )
    {
        return new ProjectAttributes( this, Request.DEFINITION.getAttribute( "project" ) );
    }
    /**
     * projectedCompletionDate, requestedDueDate, startDate and actualCompletionDate are four
     * separate plain paths; no accessor relates them.
     */
    public AttributePath projectedCompletionDate( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "projectedCompletionDate" ) );
    }
    public AttributePath recordState( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "recordState" ) );
    }
    /**
     * relatedUser1 to relatedUser5 each look up their own attribute name; no single accessor
     * covers all five, so a condition on any of them needs one path per slot.
     */
    public com.jalvolio.model.attributes.ApplicationUserAttributes relatedUser1( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Request.DEFINITION.getAttribute( "relatedUser1" ) );
    }
    public com.jalvolio.model.attributes.ApplicationUserAttributes relatedUser2( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Request.DEFINITION.getAttribute( "relatedUser2" ) );
    }
    public com.jalvolio.model.attributes.ApplicationUserAttributes relatedUser3( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Request.DEFINITION.getAttribute( "relatedUser3" ) );
    }
    public com.jalvolio.model.attributes.ApplicationUserAttributes relatedUser4( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Request.DEFINITION.getAttribute( "relatedUser4" ) );
    }
    public com.jalvolio.model.attributes.ApplicationUserAttributes relatedUser5( )
    {
        return new com.jalvolio.model.attributes.ApplicationUserAttributes( this, Request.DEFINITION.getAttribute( "relatedUser5" ) );
    }
    public AttributePath requestedDueDate( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "requestedDueDate" ) );
    }
    /**
     * requisition and requisitions share RequisitionAttributes from the pm package and differ only
     * in the attribute name looked up.
     */
    public RequisitionAttributes requisition( )
    {
        return new RequisitionAttributes( this, Request.DEFINITION.getAttribute( "requisition" ) );
    }
    public RequisitionAttributes requisitions( )
    {
        return new RequisitionAttributes( this, Request.DEFINITION.getAttribute( "requisitions" ) );
    }
    /**
     * sourcingDescription and sourcingStatus are attributes of Request, not steps through
     * sourcingEvent.
     */
    public AttributePath sourcingDescription( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "sourcingDescription" ) );
    }
    /**
     * sourcingEvent and sourcingEvents both lead to the pm SourcingEventAttributes, paired the
     * same way as contract and contracts.
     */
    public SourcingEventAttributes sourcingEvent( )
    {
        return new SourcingEventAttributes( this, Request.DEFINITION.getAttribute( "sourcingEvent" ) );
    }
    public SourcingEventAttributes sourcingEvents( )
    {
        return new SourcingEventAttributes( this, Request.DEFINITION.getAttribute( "sourcingEvents" ) );
    }
    public AttributePath sourcingStatus( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "sourcingStatus" ) );
    }
    public AttributePath startDate( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "startDate" ) );
    }
    /**
     * status is a plain path on Request, separate from contractStatus and sourcingStatus.
     */
    public AttributePath status( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "status" ) );
    }
    /**
     * supplierName is a plain path on Request, separate from the supplier reference below, whose
     * SupplierAttributes allows further steps.
     */
    public AttributePath supplierName( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "supplierName" ) );
    }
    public SupplierAttributes supplier( )
    {
        return new SupplierAttributes( this, Request.DEFINITION.getAttribute( "supplier" ) );
    }
    /**
     * task and tasks both return the pm TaskAttributes, so steps after either are the same.
     */
    public TaskAttributes task( )
    {
        return new TaskAttributes( this, Request.DEFINITION.getAttribute( "task" ) );
    }
    public TaskAttributes tasks( )
    {
        return new TaskAttributes( this, Request.DEFINITION.getAttribute( "tasks" ) );
    }
    /**
     * type returns a plain path, so no typed step can follow it.
     */
    public AttributePath type( )
    {
        return new AttributePath( this, Request.DEFINITION.getAttribute( "type" ) );
    }
}
