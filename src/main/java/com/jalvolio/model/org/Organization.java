package com.jalvolio.model.org;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.OrganizationAddress;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.UserChildOrgAttributes;
import com.jalvolio.model.org.attributes.OrganizationAttributes;
import com.jalvolio.model.org.attributes.OrganizationDetailAttributes;
import com.jalvolio.or.AttributeOperator;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An internal organization (a business unit) in the hierarchy of organizations (table hierarchy,
 * type "internal_org"), with its details; users belong to one and may be linked to others.
 */
public class Organization extends Persistent {

	/** Constructor */
	protected Organization() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<Organization> DEFINITION = (BusinessObjectDefinition<Organization>) MetadataManager
			.getInstance().getType("com.jalvolio.model.org.Organization");

	/** Attributes of com.jalvolio.model.org.Organization */
	private static final OrganizationAttributes ATTRIBUTES = new OrganizationAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getAddresses()} */
	public static final Attribute ADDRESSES = DEFINITION.getAttribute("addresses");

	/** Attribute for the persistent field {@link #getChildOrgUsers()} */
	public static final Attribute CHILD_ORG_USERS = DEFINITION.getAttribute("childOrgUsers");

	/** Attribute for the persistent field {@link #getChildren()} */
	public static final Attribute CHILDREN = DEFINITION.getAttribute("children");

	/** Attribute for the persistent field {@link #getCode()} */
	public static final Attribute CODE = DEFINITION.getAttribute("code");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getDescription()} */
	public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

	/** Attribute for the persistent field {@link #getLevel()} */
	public static final Attribute LEVEL = DEFINITION.getAttribute("level");

	/** Attribute for the persistent field {@link #getLevel1()} */
	public static final Attribute LEVEL1 = DEFINITION.getAttribute("level1");

	/** Attribute for the persistent field {@link #getLevel2()} */
	public static final Attribute LEVEL2 = DEFINITION.getAttribute("level2");

	/** Attribute for the persistent field {@link #getLevel3()} */
	public static final Attribute LEVEL3 = DEFINITION.getAttribute("level3");

	/** Attribute for the persistent field {@link #getLevel4()} */
	public static final Attribute LEVEL4 = DEFINITION.getAttribute("level4");

	/** Attribute for the persistent field {@link #getLevel5()} */
	public static final Attribute LEVEL5 = DEFINITION.getAttribute("level5");

	/** Attribute for the persistent field {@link #getLevel6()} */
	public static final Attribute LEVEL6 = DEFINITION.getAttribute("level6");

	/** Attribute for the persistent field {@link #getLevel7()} */
	public static final Attribute LEVEL7 = DEFINITION.getAttribute("level7");

	/** Attribute for the persistent field {@link #getLevel8()} */
	public static final Attribute LEVEL8 = DEFINITION.getAttribute("level8");

	/** Attribute for the persistent field {@link #getLevel9()} */
	public static final Attribute LEVEL9 = DEFINITION.getAttribute("level9");

	/** Attribute for the persistent field {@link #getLevel10()} */
	public static final Attribute LEVEL10 = DEFINITION.getAttribute("level10");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Attribute for the persistent field {@link #getModifiedBy()} */
	public static final Attribute MODIFIED_BY = DEFINITION.getAttribute("modifiedBy");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getOrganizationDetail()} */
	public static final Attribute ORGANIZATION_DETAIL = DEFINITION.getAttribute("organizationDetail");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getParent()} */
	public static final Attribute PARENT = DEFINITION.getAttribute("parent");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getStatus()} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #getTopLevelOrg()} */
	public static final Attribute TOP_LEVEL_ORG = DEFINITION.getAttribute("topLevelOrg");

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

	/** Get the objects of the collection stored in the attribute {@link #ADDRESSES} */
	@SuppressWarnings("unchecked")
	public Set<OrganizationAddress> getAddresses() {
		return (Set<OrganizationAddress>) getValue(ADDRESSES, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CODE} */
	public String getCode() {
		return (String) getValue(CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CODE} */
	public void setCode(final String code) {
		setValue(CODE, code, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public com.jalvolio.model.mdm.ApplicationUser getCreatedBy() {
		return (com.jalvolio.model.mdm.ApplicationUser) getValue(CREATED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public void setCreatedBy(final ApplicationUser createdBy) {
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

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL} */
	public Integer getLevel() {
		return (Integer) getValue(LEVEL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL} */
	public void setLevel(final Integer level) {
		setValue(LEVEL, level, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL1} */
	public Organization getLevel1() {
		return (Organization) getValue(LEVEL1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL1} */
	public void setLevel1(final Organization level1) {
		setValue(LEVEL1, level1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL2} */
	public Organization getLevel2() {
		return (Organization) getValue(LEVEL2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL2} */
	public void setLevel2(final Organization level2) {
		setValue(LEVEL2, level2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL3} */
	public Organization getLevel3() {
		return (Organization) getValue(LEVEL3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL3} */
	public void setLevel3(final Organization level3) {
		setValue(LEVEL3, level3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL4} */
	public Organization getLevel4() {
		return (Organization) getValue(LEVEL4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL4} */
	public void setLevel4(final Organization level4) {
		setValue(LEVEL4, level4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL5} */
	public Organization getLevel5() {
		return (Organization) getValue(LEVEL5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL5} */
	public void setLevel5(final Organization level5) {
		setValue(LEVEL5, level5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL6} */
	public Organization getLevel6() {
		return (Organization) getValue(LEVEL6, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL6} */
	public void setLevel6(final Organization level6) {
		setValue(LEVEL6, level6, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL7} */
	public Organization getLevel7() {
		return (Organization) getValue(LEVEL7, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL7} */
	public void setLevel7(final Organization level7) {
		setValue(LEVEL7, level7, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL8} */
	public Organization getLevel8() {
		return (Organization) getValue(LEVEL8, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL8} */
	public void setLevel8(final Organization level8) {
		setValue(LEVEL8, level8, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL9} */
	public Organization getLevel9() {
		return (Organization) getValue(LEVEL9, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL9} */
	public void setLevel9(final Organization level9) {
		setValue(LEVEL9, level9, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL10} */
	public Organization getLevel10() {
		return (Organization) getValue(LEVEL10, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL10} */
	public void setLevel10(final Organization level10) {
		setValue(LEVEL10, level10, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public com.jalvolio.model.mdm.ApplicationUser getModifiedBy() {
		return (com.jalvolio.model.mdm.ApplicationUser) getValue(MODIFIED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public void setModifiedBy(final ApplicationUser modifiedBy) {
		setValue(MODIFIED_BY, modifiedBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ORGANIZATION_DETAIL} */
	public OrganizationDetail getOrganizationDetail() {
		return (OrganizationDetail) getValue(ORGANIZATION_DETAIL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ORGANIZATION_DETAIL} */
	public void setOrganizationDetail(final OrganizationDetail organizationDetail) {
		setValue(ORGANIZATION_DETAIL, organizationDetail, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PARENT} */
	public Organization getParent() {
		return (Organization) getValue(PARENT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PARENT} */
	public void setParent(final Organization parent) {
		setValue(PARENT, parent, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATUS} */
	public String getStatus() {
		return (String) getValue(STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATUS} */
	public void setStatus(final String status) {
		setValue(STATUS, status, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TOP_LEVEL_ORG} */
	public Organization getTopLevelOrg() {
		return (Organization) getValue(TOP_LEVEL_ORG, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TOP_LEVEL_ORG} */
	public void setTopLevelOrg(final Organization topLevelOrg) {
		setValue(TOP_LEVEL_ORG, topLevelOrg, false);
	}

	/** Get the attributes for navigating through the 'childOrgUsers' association */
	public static UserChildOrgAttributes childOrgUsers() {
		return ATTRIBUTES.childOrgUsers();
	}

	/** Get the attributes for navigating through the 'children' association */
	public static OrganizationAttributes children() {
		return ATTRIBUTES.children();
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'level1' association */
	public static OrganizationAttributes level1() {
		return ATTRIBUTES.level1();
	}

	/** Get the attributes for navigating through the 'level2' association */
	public static OrganizationAttributes level2() {
		return ATTRIBUTES.level2();
	}

	/** Get the attributes for navigating through the 'level3' association */
	public static OrganizationAttributes level3() {
		return ATTRIBUTES.level3();
	}

	/** Get the attributes for navigating through the 'level4' association */
	public static OrganizationAttributes level4() {
		return ATTRIBUTES.level4();
	}

	/** Get the attributes for navigating through the 'level5' association */
	public static OrganizationAttributes level5() {
		return ATTRIBUTES.level5();
	}

	/** Get the attributes for navigating through the 'level6' association */
	public static OrganizationAttributes level6() {
		return ATTRIBUTES.level6();
	}

	/** Get the attributes for navigating through the 'level7' association */
	public static OrganizationAttributes level7() {
		return ATTRIBUTES.level7();
	}

	/** Get the attributes for navigating through the 'level8' association */
	public static OrganizationAttributes level8() {
		return ATTRIBUTES.level8();
	}

	/** Get the attributes for navigating through the 'level9' association */
	public static OrganizationAttributes level9() {
		return ATTRIBUTES.level9();
	}

	/** Get the attributes for navigating through the 'level10' association */
	public static OrganizationAttributes level10() {
		return ATTRIBUTES.level10();
	}

	/** Get the attributes for navigating through the 'modifiedBy' association */
	public static ApplicationUserAttributes modifiedBy() {
		return ATTRIBUTES.modifiedBy();
	}

	/** Get the attributes for navigating through the 'organizationDetail' association */
	public static OrganizationDetailAttributes organizationDetail() {
		return ATTRIBUTES.organizationDetail();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Get the attributes for navigating through the 'parent' association */
	public static OrganizationAttributes parent() {
		return ATTRIBUTES.parent();
	}

	/** Get the attributes for navigating through the 'topLevelOrg' association */
	public static OrganizationAttributes topLevelOrg() {
		return ATTRIBUTES.topLevelOrg();
	}

	/** Start a query on Organization */
	public static ObjectQuery<Organization> select() {
		return new ObjectQuery<Organization>(DEFINITION);
	}

	/** Find one Organization by its key, including a logically deleted one */
	public static Organization findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}
	/** The hierarchy type of internal organizations in the hierarchy table */
	private static final String HIERARCHY_TYPE = "internal_org";

	/** The number of levels of ancestors kept in the level1 to level10 references */
	private static final int LEVELS = 10;

	/** Start a count query on Organization */
	public static AttributeQuery selectCount() {
		return new AttributeQuery(DEFINITION, null, AttributeOperator.COUNT);
	}

	/** Whether this organization has no parent */
	public boolean isTopLevel() {
		return getParent() == null;
	}

	/** The top of this organization's hierarchy: its topmost ancestor, or itself if it has none */
	public Organization getUltimateParent() {
		Organization ultimateParent = this;
		Set<Organization> visited = new HashSet<Organization>();
		while (ultimateParent.getParent() != null && visited.add(ultimateParent)) {
			ultimateParent = ultimateParent.getParent();
		}
		return ultimateParent;
	}

	/** The number of organizations in use whose parent this organization is */
	public int getChildrenCount() {
		AttributeQuery query = selectCount().where(PARENT.isEqualTo(this));
		return ((Number) query.execute().get(0)).intValue();
	}

	/** The organizations below this one, at any depth, parents before their children */
	public List<Organization> getDescendants() {
		List<Organization> descendants = new ArrayList<Organization>();
		Set<Organization> visited = new HashSet<Organization>();
		visited.add(this);
		for (int i = -1; i < descendants.size(); i++) {
			Organization organization = i < 0 ? this : descendants.get(i);
			for (Organization child : select().where(PARENT.isEqualTo(organization)).execute()) {
				if (visited.add(child)) {
					descendants.add(child);
				}
			}
		}
		return descendants;
	}

	/**
	 * Whether this organization is the given one or below it in the hierarchy (its callers keep an
	 * organization under the root it already had).
	 */
	public boolean isDescendant(Organization organization) {
		Set<Organization> visited = new HashSet<Organization>();
		for (Organization ancestor = this; ancestor != null && visited.add(ancestor); ancestor = ancestor.getParent()) {
			if (ancestor.equals(organization)) {
				return true;
			}
		}
		return false;
	}

	/** Takes an address out of this organization's addresses; the address is not deleted */
	public void removeAddresse(OrganizationAddress address) {
		removeValue(ADDRESSES, address);
	}

	/** A new organization is stored as an internal organization of the hierarchy table */
	protected void onInsert() throws RMException {
		super.onInsert();
		if (getType() == null) {
			setType(HIERARCHY_TYPE);
		}
		updateLevels();
	}

	protected void onUpdate() throws RMException {
		super.onUpdate();
		updateLevels();
	}

	/*
	 * Sets the level (1 for a top-level organization), the ancestors in level1 (the top) to level10
	 * and the top-level organization (itself for a top-level one) from the parents
	 */
	private void updateLevels() {
		List<Organization> ancestors = new ArrayList<Organization>();
		for (Organization ancestor = getParent(); ancestor != null && !ancestors.contains(ancestor) && ancestor != this; ancestor = ancestor
				.getParent()) {
			ancestors.add(0, ancestor);
		}
		setLevel(ancestors.size() + 1);
		for (int i = 0; i < LEVELS; i++) {
			setValue(DEFINITION.getAttribute("level" + (i + 1)), i < ancestors.size() ? ancestors.get(i) : null, false);
		}
		setTopLevelOrg(ancestors.isEmpty() ? this : ancestors.get(0));
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
