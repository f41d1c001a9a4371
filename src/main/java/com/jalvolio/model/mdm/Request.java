package com.jalvolio.model.mdm;

import com.jalvolio.exception.RMException;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.FieldTrackingAttributes;
import com.jalvolio.model.mdm.attributes.RequestAttributes;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Requisition;
import com.jalvolio.model.pm.SourcingEvent;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * A request for a sourcing activity: who asks for what (category, supplier, dates), who works on it
 * and its status (Submitted, Analysis, Planning, On Hold, Closed), with the contract or sourcing
 * event that results.
 */
public class Request extends Persistent {

	/** Constructor */
	protected Request() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<Request> DEFINITION = (BusinessObjectDefinition<Request>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.Request");

	/** Attributes of com.jalvolio.model.mdm.Request */
	private static final RequestAttributes ATTRIBUTES = new RequestAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getActualCompletionDate()} */
	public static final Attribute ACTUAL_COMPLETION_DATE = DEFINITION.getAttribute("actualCompletionDate");

	/** Attribute for the persistent field {@link #getAssignedUser()} */
	public static final Attribute ASSIGNED_USER = DEFINITION.getAttribute("assignedUser");

	/** Attribute for the persistent field {@link #getCategory()} */
	public static final Attribute CATEGORY = DEFINITION.getAttribute("category");

	/** Attribute for the persistent field {@link #getContract()} */
	public static final Attribute CONTRACT = DEFINITION.getAttribute("contract");

	/** Attribute for the persistent field {@link #getContracts()} */
	public static final Attribute CONTRACTS = DEFINITION.getAttribute("contracts");

	/** Attribute for the persistent field {@link #getContractDescription()} */
	public static final Attribute CONTRACT_DESCRIPTION = DEFINITION.getAttribute("contractDescription");

	/** Attribute for the persistent field {@link #getContractStatus()} */
	public static final Attribute CONTRACT_STATUS = DEFINITION.getAttribute("contractStatus");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getDescription()} */
	public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

	/** Attribute for the persistent field {@link #getExtDate1()} */
	public static final Attribute EXT_DATE1 = DEFINITION.getAttribute("extDate1");

	/** Attribute for the persistent field {@link #getExtDate2()} */
	public static final Attribute EXT_DATE2 = DEFINITION.getAttribute("extDate2");

	/** Attribute for the persistent field {@link #getExtDate3()} */
	public static final Attribute EXT_DATE3 = DEFINITION.getAttribute("extDate3");

	/** Attribute for the persistent field {@link #getExtDate4()} */
	public static final Attribute EXT_DATE4 = DEFINITION.getAttribute("extDate4");

	/** Attribute for the persistent field {@link #getExtDate5()} */
	public static final Attribute EXT_DATE5 = DEFINITION.getAttribute("extDate5");

	/** Attribute for the persistent field {@link #getExtId1()} */
	public static final Attribute EXT_ID1 = DEFINITION.getAttribute("extId1");

	/** Attribute for the persistent field {@link #getExtId2()} */
	public static final Attribute EXT_ID2 = DEFINITION.getAttribute("extId2");

	/** Attribute for the persistent field {@link #getExtId3()} */
	public static final Attribute EXT_ID3 = DEFINITION.getAttribute("extId3");

	/** Attribute for the persistent field {@link #getExtName1()} */
	public static final Attribute EXT_NAME1 = DEFINITION.getAttribute("extName1");

	/** Attribute for the persistent field {@link #getExtName2()} */
	public static final Attribute EXT_NAME2 = DEFINITION.getAttribute("extName2");

	/** Attribute for the persistent field {@link #getExtName3()} */
	public static final Attribute EXT_NAME3 = DEFINITION.getAttribute("extName3");

	/** Attribute for the persistent field {@link #getExtNumber1()} */
	public static final Attribute EXT_NUMBER1 = DEFINITION.getAttribute("extNumber1");

	/** Attribute for the persistent field {@link #getExtNumber2()} */
	public static final Attribute EXT_NUMBER2 = DEFINITION.getAttribute("extNumber2");

	/** Attribute for the persistent field {@link #getExtNumber3()} */
	public static final Attribute EXT_NUMBER3 = DEFINITION.getAttribute("extNumber3");

	/** Attribute for the persistent field {@link #getExtNumber4()} */
	public static final Attribute EXT_NUMBER4 = DEFINITION.getAttribute("extNumber4");

	/** Attribute for the persistent field {@link #getExtNumber5()} */
	public static final Attribute EXT_NUMBER5 = DEFINITION.getAttribute("extNumber5");

	/** Attribute for the persistent field {@link #getExtString1()} */
	public static final Attribute EXT_STRING1 = DEFINITION.getAttribute("extString1");

	/** Attribute for the persistent field {@link #getExtString2()} */
	public static final Attribute EXT_STRING2 = DEFINITION.getAttribute("extString2");

	/** Attribute for the persistent field {@link #getExtString3()} */
	public static final Attribute EXT_STRING3 = DEFINITION.getAttribute("extString3");

	/** Attribute for the persistent field {@link #getExtString4()} */
	public static final Attribute EXT_STRING4 = DEFINITION.getAttribute("extString4");

	/** Attribute for the persistent field {@link #getExtString5()} */
	public static final Attribute EXT_STRING5 = DEFINITION.getAttribute("extString5");

	/** Attribute for the persistent field {@link #getInitialAssignmentDate()} */
	public static final Attribute INITIAL_ASSIGNMENT_DATE = DEFINITION.getAttribute("initialAssignmentDate");

	/** Attribute for the persistent field {@link #getLastComment()} */
	public static final Attribute LAST_COMMENT = DEFINITION.getAttribute("lastComment");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getProject()} */
	public static final Attribute PROJECT = DEFINITION.getAttribute("project");

	/** Attribute for the persistent field {@link #getProjectedCompletionDate()} */
	public static final Attribute PROJECTED_COMPLETION_DATE = DEFINITION.getAttribute("projectedCompletionDate");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getRelatedUser1()} */
	public static final Attribute RELATED_USER1 = DEFINITION.getAttribute("relatedUser1");

	/** Attribute for the persistent field {@link #getRelatedUser2()} */
	public static final Attribute RELATED_USER2 = DEFINITION.getAttribute("relatedUser2");

	/** Attribute for the persistent field {@link #getRelatedUser3()} */
	public static final Attribute RELATED_USER3 = DEFINITION.getAttribute("relatedUser3");

	/** Attribute for the persistent field {@link #getRelatedUser4()} */
	public static final Attribute RELATED_USER4 = DEFINITION.getAttribute("relatedUser4");

	/** Attribute for the persistent field {@link #getRelatedUser5()} */
	public static final Attribute RELATED_USER5 = DEFINITION.getAttribute("relatedUser5");

	/** Attribute for the persistent field {@link #getRequestedDueDate()} */
	public static final Attribute REQUESTED_DUE_DATE = DEFINITION.getAttribute("requestedDueDate");

	/** Attribute for the persistent field {@link #getRequestSuppliers()} */
	public static final Attribute REQUEST_SUPPLIERS = DEFINITION.getAttribute("requestSuppliers");

	/** Attribute for the persistent field {@link #getRequisition()} */
	public static final Attribute REQUISITION = DEFINITION.getAttribute("requisition");

	/** Attribute for the persistent field {@link #getRequisitions()} */
	public static final Attribute REQUISITIONS = DEFINITION.getAttribute("requisitions");

	/** Attribute for the persistent field {@link #getSourcingDescription()} */
	public static final Attribute SOURCING_DESCRIPTION = DEFINITION.getAttribute("sourcingDescription");

	/** Attribute for the persistent field {@link #getSourcingEvent()} */
	public static final Attribute SOURCING_EVENT = DEFINITION.getAttribute("sourcingEvent");

	/** Attribute for the persistent field {@link #getSourcingEvents()} */
	public static final Attribute SOURCING_EVENTS = DEFINITION.getAttribute("sourcingEvents");

	/** Attribute for the persistent field {@link #getSourcingStatus()} */
	public static final Attribute SOURCING_STATUS = DEFINITION.getAttribute("sourcingStatus");

	/** Attribute for the persistent field {@link #getStartDate()} */
	public static final Attribute START_DATE = DEFINITION.getAttribute("startDate");

	/** Attribute for the persistent field {@link #getStatus()} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field {@link #getSupplierName()} */
	public static final Attribute SUPPLIER_NAME = DEFINITION.getAttribute("supplierName");

	/** Attribute for the persistent field {@link #getSupplier()} */
	public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

	/** Attribute for the persistent field {@link #getTask()} */
	public static final Attribute TASK = DEFINITION.getAttribute("task");

	/** Attribute for the persistent field {@link #getTasks()} */
	public static final Attribute TASKS = DEFINITION.getAttribute("tasks");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #ACTUAL_COMPLETION_DATE} */
	public Date getActualCompletionDate() {
		return (Date) getValue(ACTUAL_COMPLETION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ACTUAL_COMPLETION_DATE} */
	public void setActualCompletionDate(final Date actualCompletionDate) {
		setValue(ACTUAL_COMPLETION_DATE, actualCompletionDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ASSIGNED_USER} */
	public ApplicationUser getAssignedUser() {
		return (ApplicationUser) getValue(ASSIGNED_USER, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CATEGORY} */
	public Category getCategory() {
		return (Category) getValue(CATEGORY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CATEGORY} */
	public void setCategory(final Category category) {
		setValue(CATEGORY, category, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CONTRACT} */
	public Contract getContract() {
		return (Contract) getValue(CONTRACT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CONTRACT} */
	public void setContract(final Contract contract) {
		setValue(CONTRACT, contract, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CONTRACT_DESCRIPTION} */
	public String getContractDescription() {
		return (String) getValue(CONTRACT_DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CONTRACT_DESCRIPTION} */
	public void setContractDescription(final String contractDescription) {
		setValue(CONTRACT_DESCRIPTION, contractDescription, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CONTRACT_STATUS} */
	public String getContractStatus() {
		return (String) getValue(CONTRACT_STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CONTRACT_STATUS} */
	public void setContractStatus(final String contractStatus) {
		setValue(CONTRACT_STATUS, contractStatus, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public com.jalvolio.model.ApplicationUser getCreatedBy() {
		return (com.jalvolio.model.ApplicationUser) getValue(CREATED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public void setCreatedBy(final com.jalvolio.model.ApplicationUser createdBy) {
		setValue(CREATED_BY, createdBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public String getDescription() {
		return (String) getValue(DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public void setDescription(final String description) {
		setValue(DESCRIPTION, description, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_DATE1} */
	public Date getExtDate1() {
		return (Date) getValue(EXT_DATE1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_DATE1} */
	public void setExtDate1(final Date extDate1) {
		setValue(EXT_DATE1, extDate1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_DATE2} */
	public Date getExtDate2() {
		return (Date) getValue(EXT_DATE2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_DATE2} */
	public void setExtDate2(final Date extDate2) {
		setValue(EXT_DATE2, extDate2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_DATE3} */
	public Date getExtDate3() {
		return (Date) getValue(EXT_DATE3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_DATE3} */
	public void setExtDate3(final Date extDate3) {
		setValue(EXT_DATE3, extDate3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_DATE4} */
	public Date getExtDate4() {
		return (Date) getValue(EXT_DATE4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_DATE4} */
	public void setExtDate4(final Date extDate4) {
		setValue(EXT_DATE4, extDate4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_DATE5} */
	public Date getExtDate5() {
		return (Date) getValue(EXT_DATE5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_DATE5} */
	public void setExtDate5(final Date extDate5) {
		setValue(EXT_DATE5, extDate5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_ID1} */
	public String getExtId1() {
		return (String) getValue(EXT_ID1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_ID1} */
	public void setExtId1(final String extId1) {
		setValue(EXT_ID1, extId1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_ID2} */
	public String getExtId2() {
		return (String) getValue(EXT_ID2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_ID2} */
	public void setExtId2(final String extId2) {
		setValue(EXT_ID2, extId2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_ID3} */
	public String getExtId3() {
		return (String) getValue(EXT_ID3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_ID3} */
	public void setExtId3(final String extId3) {
		setValue(EXT_ID3, extId3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_NAME1} */
	public String getExtName1() {
		return (String) getValue(EXT_NAME1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_NAME1} */
	public void setExtName1(final String extName1) {
		setValue(EXT_NAME1, extName1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_NAME2} */
	public String getExtName2() {
		return (String) getValue(EXT_NAME2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_NAME2} */
	public void setExtName2(final String extName2) {
		setValue(EXT_NAME2, extName2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_NAME3} */
	public String getExtName3() {
		return (String) getValue(EXT_NAME3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_NAME3} */
	public void setExtName3(final String extName3) {
		setValue(EXT_NAME3, extName3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_NUMBER1} */
	public Double getExtNumber1() {
		return (Double) getValue(EXT_NUMBER1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_NUMBER1} */
	public void setExtNumber1(final Double extNumber1) {
		setValue(EXT_NUMBER1, extNumber1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_NUMBER2} */
	public Double getExtNumber2() {
		return (Double) getValue(EXT_NUMBER2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_NUMBER2} */
	public void setExtNumber2(final Double extNumber2) {
		setValue(EXT_NUMBER2, extNumber2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_NUMBER3} */
	public Double getExtNumber3() {
		return (Double) getValue(EXT_NUMBER3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_NUMBER3} */
	public void setExtNumber3(final Double extNumber3) {
		setValue(EXT_NUMBER3, extNumber3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_NUMBER4} */
	public Double getExtNumber4() {
		return (Double) getValue(EXT_NUMBER4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_NUMBER4} */
	public void setExtNumber4(final Double extNumber4) {
		setValue(EXT_NUMBER4, extNumber4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_NUMBER5} */
	public Double getExtNumber5() {
		return (Double) getValue(EXT_NUMBER5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_NUMBER5} */
	public void setExtNumber5(final Double extNumber5) {
		setValue(EXT_NUMBER5, extNumber5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_STRING1} */
	public String getExtString1() {
		return (String) getValue(EXT_STRING1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_STRING1} */
	public void setExtString1(final String extString1) {
		setValue(EXT_STRING1, extString1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_STRING2} */
	public String getExtString2() {
		return (String) getValue(EXT_STRING2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_STRING2} */
	public void setExtString2(final String extString2) {
		setValue(EXT_STRING2, extString2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_STRING3} */
	public String getExtString3() {
		return (String) getValue(EXT_STRING3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_STRING3} */
	public void setExtString3(final String extString3) {
		setValue(EXT_STRING3, extString3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_STRING4} */
	public String getExtString4() {
		return (String) getValue(EXT_STRING4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_STRING4} */
	public void setExtString4(final String extString4) {
		setValue(EXT_STRING4, extString4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_STRING5} */
	public String getExtString5() {
		return (String) getValue(EXT_STRING5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_STRING5} */
	public void setExtString5(final String extString5) {
		setValue(EXT_STRING5, extString5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #INITIAL_ASSIGNMENT_DATE} */
	public Date getInitialAssignmentDate() {
		return (Date) getValue(INITIAL_ASSIGNMENT_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #INITIAL_ASSIGNMENT_DATE} */
	public void setInitialAssignmentDate(final Date initialAssignmentDate) {
		setValue(INITIAL_ASSIGNMENT_DATE, initialAssignmentDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LAST_COMMENT} */
	public FieldTracking getLastComment() {
		return (FieldTracking) getValue(LAST_COMMENT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LAST_COMMENT} */
	public void setLastComment(final FieldTracking lastComment) {
		setValue(LAST_COMMENT, lastComment, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PROJECT} */
	public Project getProject() {
		return (Project) getValue(PROJECT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PROJECT} */
	public void setProject(final Project project) {
		setValue(PROJECT, project, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PROJECTED_COMPLETION_DATE} */
	public Date getProjectedCompletionDate() {
		return (Date) getValue(PROJECTED_COMPLETION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PROJECTED_COMPLETION_DATE} */
	public void setProjectedCompletionDate(final Date projectedCompletionDate) {
		setValue(PROJECTED_COMPLETION_DATE, projectedCompletionDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RELATED_USER1} */
	public com.jalvolio.model.ApplicationUser getRelatedUser1() {
		return (com.jalvolio.model.ApplicationUser) getValue(RELATED_USER1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RELATED_USER1} */
	public void setRelatedUser1(final com.jalvolio.model.ApplicationUser relatedUser1) {
		setValue(RELATED_USER1, relatedUser1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RELATED_USER2} */
	public com.jalvolio.model.ApplicationUser getRelatedUser2() {
		return (com.jalvolio.model.ApplicationUser) getValue(RELATED_USER2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RELATED_USER2} */
	public void setRelatedUser2(final com.jalvolio.model.ApplicationUser relatedUser2) {
		setValue(RELATED_USER2, relatedUser2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RELATED_USER3} */
	public com.jalvolio.model.ApplicationUser getRelatedUser3() {
		return (com.jalvolio.model.ApplicationUser) getValue(RELATED_USER3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RELATED_USER3} */
	public void setRelatedUser3(final com.jalvolio.model.ApplicationUser relatedUser3) {
		setValue(RELATED_USER3, relatedUser3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RELATED_USER4} */
	public com.jalvolio.model.ApplicationUser getRelatedUser4() {
		return (com.jalvolio.model.ApplicationUser) getValue(RELATED_USER4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RELATED_USER4} */
	public void setRelatedUser4(final com.jalvolio.model.ApplicationUser relatedUser4) {
		setValue(RELATED_USER4, relatedUser4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RELATED_USER5} */
	public com.jalvolio.model.ApplicationUser getRelatedUser5() {
		return (com.jalvolio.model.ApplicationUser) getValue(RELATED_USER5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RELATED_USER5} */
	public void setRelatedUser5(final com.jalvolio.model.ApplicationUser relatedUser5) {
		setValue(RELATED_USER5, relatedUser5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REQUESTED_DUE_DATE} */
	public Date getRequestedDueDate() {
		return (Date) getValue(REQUESTED_DUE_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REQUESTED_DUE_DATE} */
	public void setRequestedDueDate(final Date requestedDueDate) {
		setValue(REQUESTED_DUE_DATE, requestedDueDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REQUISITION} */
	public Requisition getRequisition() {
		return (Requisition) getValue(REQUISITION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REQUISITION} */
	public void setRequisition(final Requisition requisition) {
		setValue(REQUISITION, requisition, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SOURCING_DESCRIPTION} */
	public String getSourcingDescription() {
		return (String) getValue(SOURCING_DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SOURCING_DESCRIPTION} */
	public void setSourcingDescription(final String sourcingDescription) {
		setValue(SOURCING_DESCRIPTION, sourcingDescription, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SOURCING_EVENT} */
	public SourcingEvent getSourcingEvent() {
		return (SourcingEvent) getValue(SOURCING_EVENT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SOURCING_EVENT} */
	public void setSourcingEvent(final SourcingEvent sourcingEvent) {
		setValue(SOURCING_EVENT, sourcingEvent, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SOURCING_STATUS} */
	public String getSourcingStatus() {
		return (String) getValue(SOURCING_STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SOURCING_STATUS} */
	public void setSourcingStatus(final String sourcingStatus) {
		setValue(SOURCING_STATUS, sourcingStatus, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #START_DATE} */
	public Date getStartDate() {
		return (Date) getValue(START_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #START_DATE} */
	public void setStartDate(final Date startDate) {
		setValue(START_DATE, startDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATUS} */
	public String getStatus() {
		return (String) getValue(STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATUS} */
	public void setStatus(final String status) {
		setValue(STATUS, status, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUPPLIER_NAME} */
	public String getSupplierName() {
		return (String) getValue(SUPPLIER_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUPPLIER_NAME} */
	public void setSupplierName(final String supplierName) {
		setValue(SUPPLIER_NAME, supplierName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public Supplier getSupplier() {
		return (Supplier) getValue(SUPPLIER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public void setSupplier(final Supplier supplier) {
		setValue(SUPPLIER, supplier, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TASK} */
	public Task getTask() {
		return (Task) getValue(TASK, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TASK} */
	public void setTask(final Task task) {
		setValue(TASK, task, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'lastComment' association */
	public static FieldTrackingAttributes lastComment() {
		return ATTRIBUTES.lastComment();
	}

	/** Start a query on Request */
	public static ObjectQuery<Request> select() {
		return new ObjectQuery<Request>(DEFINITION);
	}
	/** Status of a request not yet submitted */
	private static final String STATUS_INCOMPLETE = "Incomplete";

	/** Status of a request submitted and waiting for work */
	private static final String STATUS_SUBMITTED = "Submitted";

	/** Status of a request being analyzed */
	private static final String STATUS_ANALYSIS = "Analysis";

	/** Status of a request whose sourcing is being planned */
	private static final String STATUS_PLANNING = "Planning";

	/** Status of a request put on hold */
	private static final String STATUS_ON_HOLD = "On Hold";

	/** Status of a request closed */
	private static final String STATUS_CLOSED = "Closed";

	/**
	 * Sets the user working on the request; the first assignment also records the initial
	 * assignment date.
	 */
	public void setAssignedUser(final com.jalvolio.model.ApplicationUser assignedUser) {
		setValue(ASSIGNED_USER, assignedUser, false);
		if (assignedUser != null && getInitialAssignmentDate() == null) {
			setInitialAssignmentDate(new Date());
		}
	}

	/** The requester submits the request */
	public void setSubmitted() {
		setStatus(STATUS_SUBMITTED);
	}

	/** Work on the request starts with its analysis; the first start of work records the start date */
	public void setAnalysis() {
		setStatus(STATUS_ANALYSIS);
		startWork();
	}

	/** The sourcing of the request is planned; the first start of work records the start date */
	public void setPlanning() {
		setStatus(STATUS_PLANNING);
		startWork();
	}

	/** Work on the request is put on hold */
	public void setOnHold() {
		setStatus(STATUS_ON_HOLD);
	}

	/** The request is closed, which records its actual completion date */
	public void setClosed() {
		setStatus(STATUS_CLOSED);
		setActualCompletionDate(new Date());
	}

	/*
	 * Records the start date the first time work on the request starts
	 */
	private void startWork() {
		if (getStartDate() == null) {
			setStartDate(new Date());
		}
	}

	/** A new request is incomplete until it is submitted */
	protected void onInsert() throws RMException {
		super.onInsert();
		if (getStatus() == null) {
			setStatus(STATUS_INCOMPLETE);
		}
	}

	/**
	 * Returns the inbox items about the request that are not complete, such as the tasks its
	 * workflows gave users.
	 * 
	 * @return the items
	 */
	public List<InboxItem> getIncompleteInboxItems() {
		return InboxItem.getIncompleteInboxItems(this);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
