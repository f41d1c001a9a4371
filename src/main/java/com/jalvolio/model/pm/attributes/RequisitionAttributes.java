/*
 * Builds typed navigation paths over the attributes of Requisition. A root instance starts a path.
 * Each accessor returns a new AttributePath node whose parent is the current node and whose
 * attribute is fetched by name from Requisition.DEFINITION. Accessors for plain values return a
 * bare AttributePath, which ends typed navigation. Accessors for related entities return that
 * entity's own attributes class, so calls can be chained further. Nothing is cached here: every
 * call allocates a fresh node, so two calls to the same accessor give distinct objects.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.FieldTrackingAttributes;
import com.jalvolio.model.mdm.attributes.CategoryAttributes;
import com.jalvolio.model.mdm.attributes.RequestAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.pm.Requisition;

public class RequisitionAttributes extends AttributePath {

	/**
	 * Starts a path from Requisition itself, passing neither a parent nor an attribute to
	 * AttributePath.
	 */
	public RequisitionAttributes() {
		super();
	}
	/**
	 * Lets a Requisition step sit inside a longer path: parent is the preceding node and attr is
	 * the attribute leading to it, the same pattern this class's accessors use when building their
	 * return values.
	 */
	public RequisitionAttributes(AttributePath parent, Attribute attr) {
		super(parent, attr);
	}

	/**
	 * Each accessor below follows one pattern: look up the attribute by its string name in
	 * Requisition.DEFINITION and wrap it with this as parent. The string is not checked against
	 * the definition at compile time, so a misspelt name still compiles.
	 */
	public AttributePath id() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("id"));
	}
	public AttributePath actualCompletionDate() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("actualCompletionDate"));
	}
	/**
	 * Returns the ApplicationUserAttributes from com.jalvolio.model.attributes, so chained calls
	 * after assignedUser, createdBy or relatedUser1 to relatedUser5 continue with that class's
	 * accessors rather than a bare path.
	 */
	public ApplicationUserAttributes assignedUser() {
		return new ApplicationUserAttributes(this, Requisition.DEFINITION.getAttribute("assignedUser"));
	}
	public CategoryAttributes category() {
		return new CategoryAttributes(this, Requisition.DEFINITION.getAttribute("category"));
	}
	public AttributePath contractId() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("contractId"));
	}
	public ApplicationUserAttributes createdBy() {
		return new ApplicationUserAttributes(this, Requisition.DEFINITION.getAttribute("createdBy"));
	}
	public AttributePath creationDate() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("creationDate"));
	}
	public AttributePath description() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("description"));
	}
	/**
	 * extDate1 through extDate5 and the extId, extName, extNumber and extString groups below are
	 * numbered slots whose methods differ only in the name string, so a new slot needs its own
	 * method with a matching string.
	 */
	public AttributePath extDate1() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extDate1"));
	}
	public AttributePath extDate2() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extDate2"));
	}
	public AttributePath extDate3() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extDate3"));
	}
	public AttributePath extDate4() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extDate4"));
	}
	public AttributePath extDate5() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extDate5"));
	}
	public AttributePath extId1() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extId1"));
	}
	public AttributePath extId2() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extId2"));
	}
	public AttributePath extId3() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extId3"));
	}
	public AttributePath extName1() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extName1"));
	}
	public AttributePath extName2() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extName2"));
	}
	public AttributePath extName3() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extName3"));
	}
	public AttributePath extNumber1() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extNumber1"));
	}
	public AttributePath extNumber2() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extNumber2"));
	}
	public AttributePath extNumber3() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extNumber3"));
	}
	public AttributePath extNumber4() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extNumber4"));
	}
	public AttributePath extNumber5() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extNumber5"));
	}
	public AttributePath extString1() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extString1"));
	}
	public AttributePath extString2() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extString2"));
	}
	public AttributePath extString3() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extString3"));
	}
	public AttributePath extString4() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extString4"));
	}
	public AttributePath extString5() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("extString5"));
	}
	public AttributePath initialAssignmentDate() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("initialAssignmentDate"));
	}
	/**
	 * Worked trace: new RequisitionAttributes().items() yields a RequisitionItemAttributes whose
	 * parent is the root node and whose attribute is the one named items, so further calls on it
	 * extend the path one level deeper.
	 */
	public RequisitionItemAttributes items() {
		return new RequisitionItemAttributes(this, Requisition.DEFINITION.getAttribute("items"));
	}
	/**
	 * The returned FieldTrackingAttributes only controls which accessors are offered next; the
	 * attribute stored in the node still comes from the lastComment name lookup.
	 */
	public FieldTrackingAttributes lastComment() {
		return new FieldTrackingAttributes(this, Requisition.DEFINITION.getAttribute("lastComment"));
	}
	public AttributePath modificationDate() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("modificationDate"));
	}
	public AttributePath name() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("name"));
	}
	public ApplicationAccountAttributes ownerAccount() {
		return new ApplicationAccountAttributes(this, Requisition.DEFINITION.getAttribute("ownerAccount"));
	}
	public ProjectAttributes project() {
		return new ProjectAttributes(this, Requisition.DEFINITION.getAttribute("project"));
	}
	public AttributePath projectedCompletionDate() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("projectedCompletionDate"));
	}
	public AttributePath recordState() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("recordState"));
	}
	public ApplicationUserAttributes relatedUser1() {
		return new ApplicationUserAttributes(this, Requisition.DEFINITION.getAttribute("relatedUser1"));
	}
	public ApplicationUserAttributes relatedUser2() {
		return new ApplicationUserAttributes(this, Requisition.DEFINITION.getAttribute("relatedUser2"));
	}
	public ApplicationUserAttributes relatedUser3() {
		return new ApplicationUserAttributes(this, Requisition.DEFINITION.getAttribute("relatedUser3"));
	}
	public ApplicationUserAttributes relatedUser4() {
		return new ApplicationUserAttributes(this, Requisition.DEFINITION.getAttribute("relatedUser4"));
	}
	public ApplicationUserAttributes relatedUser5() {
		return new ApplicationUserAttributes(this, Requisition.DEFINITION.getAttribute("relatedUser5"));
	}
	/**
	 * request and requests are separate attributes that share RequestAttributes as their next
	 * step; only the name string tells them apart, so swapping the two strings would silently
	 * change which attribute a path uses.
	 */
	public RequestAttributes request() {
		return new RequestAttributes(this, Requisition.DEFINITION.getAttribute("request"));
	}
	public RequestAttributes requests() {
		return new RequestAttributes(this, Requisition.DEFINITION.getAttribute("requests"));
	}
	public AttributePath requestedDueDate() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("requestedDueDate"));
	}
	public SourcingEventAttributes sourcingEvent() {
		return new SourcingEventAttributes(this, Requisition.DEFINITION.getAttribute("sourcingEvent"));
	}
	public AttributePath startDate() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("startDate"));
	}
	public AttributePath status() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("status"));
	}
	/**
	 * supplierName is a plain AttributePath while supplier below goes through SupplierAttributes,
	 * so a path through supplierName cannot be extended with typed accessors.
	 */
	public AttributePath supplierName() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("supplierName"));
	}
	public SupplierAttributes supplier() {
		return new SupplierAttributes(this, Requisition.DEFINITION.getAttribute("supplier"));
	}
	/**
	 * Example: new RequisitionAttributes().task().project() builds a three-node chain of root,
	 * task and project, where the last node is a ProjectAttributes whose parent is the
	 * TaskAttributes node.
	 */
	public TaskAttributes task() {
		return new TaskAttributes(this, Requisition.DEFINITION.getAttribute("task"));
	}
	/**
	 * total, like the other plain-valued accessors, ends typed navigation: the returned
	 * AttributePath offers only what the base class provides.
	 */
	public AttributePath total() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("total"));
	}
	public AttributePath type() {
		return new AttributePath(this, Requisition.DEFINITION.getAttribute("type"));
	}

}
