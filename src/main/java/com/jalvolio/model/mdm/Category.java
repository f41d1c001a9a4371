package com.jalvolio.model.mdm;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.CategoryAttributes;
import com.jalvolio.model.mdm.attributes.DataSourceAttributes;
import com.jalvolio.model.mdm.attributes.UserCategoryAttributes;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A category of the goods and services bought, in a hierarchy (table hierarchy, type "category").
 * Each data source has its own categories; those of a subscribing data source are linked to the
 * master category they copy.
 */
public class Category extends Persistent {

	/** Constructor */
	protected Category() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<Category> DEFINITION = (BusinessObjectDefinition<Category>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.Category");

	/** Attributes of com.jalvolio.model.mdm.Category */
	private static final CategoryAttributes ATTRIBUTES = new CategoryAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getCode()} */
	public static final Attribute CODE = DEFINITION.getAttribute("code");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getDescription()} */
	public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

	/** Attribute for the persistent field {@link #getNameLang1()} */
	public static final Attribute NAME_LANG1 = DEFINITION.getAttribute("nameLang1");

	/** Attribute for the persistent field {@link #getNameLang2()} */
	public static final Attribute NAME_LANG2 = DEFINITION.getAttribute("nameLang2");

	/** Attribute for the persistent field {@link #getNameLang3()} */
	public static final Attribute NAME_LANG3 = DEFINITION.getAttribute("nameLang3");

	/** Attribute for the persistent field {@link #getNameLang4()} */
	public static final Attribute NAME_LANG4 = DEFINITION.getAttribute("nameLang4");

	/** Attribute for the persistent field {@link #getDescriptionLang1()} */
	public static final Attribute DESCRIPTION_LANG1 = DEFINITION.getAttribute("descriptionLang1");

	/** Attribute for the persistent field {@link #getDescriptionLang2()} */
	public static final Attribute DESCRIPTION_LANG2 = DEFINITION.getAttribute("descriptionLang2");

	/** Attribute for the persistent field {@link #getDescriptionLang3()} */
	public static final Attribute DESCRIPTION_LANG3 = DEFINITION.getAttribute("descriptionLang3");

	/** Attribute for the persistent field {@link #getDescriptionLang4()} */
	public static final Attribute DESCRIPTION_LANG4 = DEFINITION.getAttribute("descriptionLang4");

	/** Attribute for the persistent field {@link #getKeywords()} */
	public static final Attribute KEYWORDS = DEFINITION.getAttribute("keywords");

	/** Attribute for the persistent field {@link #getKeywordsLang1()} */
	public static final Attribute KEYWORDS_LANG1 = DEFINITION.getAttribute("keywordsLang1");

	/** Attribute for the persistent field {@link #getKeywordsLang2()} */
	public static final Attribute KEYWORDS_LANG2 = DEFINITION.getAttribute("keywordsLang2");

	/** Attribute for the persistent field {@link #getKeywordsLang3()} */
	public static final Attribute KEYWORDS_LANG3 = DEFINITION.getAttribute("keywordsLang3");

	/** Attribute for the persistent field {@link #getKeywordsLang4()} */
	public static final Attribute KEYWORDS_LANG4 = DEFINITION.getAttribute("keywordsLang4");

	/** Attribute for the persistent field {@link #getCategoryUsers()} */
	public static final Attribute CATEGORY_USERS = DEFINITION.getAttribute("categoryUsers");

	/** Attribute for the persistent field {@link #getChildren()} */
	public static final Attribute CHILDREN = DEFINITION.getAttribute("children");

	/** Attribute for the persistent field {@link #getDataSource()} */
	public static final Attribute DATA_SOURCE = DEFINITION.getAttribute("dataSource");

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

	/** Attribute for the persistent field {@link #getMasterRecord()} */
	public static final Attribute MASTER_RECORD = DEFINITION.getAttribute("masterRecord");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getParent()} */
	public static final Attribute PARENT = DEFINITION.getAttribute("parent");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getSourceRecords()} */
	public static final Attribute SOURCE_RECORDS = DEFINITION.getAttribute("sourceRecords");

	/** Attribute for the persistent field {@link #getStatus()} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #getVsmId()} */
	public static final Attribute VSM_ID = DEFINITION.getAttribute("vsmId");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModifiedBy()} */
	public static final Attribute MODIFIED_BY = DEFINITION.getAttribute("modifiedBy");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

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

	/** Get the value of the persistent field stored in the attribute {@link #CODE} */
	public String getCode() {
		return (String) getValue(CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CODE} */
	public void setCode(final String code) {
		setValue(CODE, code, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public String getDescription() {
		return (String) getValue(DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public void setDescription(final String description) {
		setValue(DESCRIPTION, description, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME_LANG1} */
	public String getNameLang1() {
		return (String) getValue(NAME_LANG1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME_LANG1} */
	public void setNameLang1(final String nameLang1) {
		setValue(NAME_LANG1, nameLang1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME_LANG2} */
	public String getNameLang2() {
		return (String) getValue(NAME_LANG2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME_LANG2} */
	public void setNameLang2(final String nameLang2) {
		setValue(NAME_LANG2, nameLang2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME_LANG3} */
	public String getNameLang3() {
		return (String) getValue(NAME_LANG3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME_LANG3} */
	public void setNameLang3(final String nameLang3) {
		setValue(NAME_LANG3, nameLang3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NAME_LANG4} */
	public String getNameLang4() {
		return (String) getValue(NAME_LANG4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME_LANG4} */
	public void setNameLang4(final String nameLang4) {
		setValue(NAME_LANG4, nameLang4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION_LANG1} */
	public String getDescriptionLang1() {
		return (String) getValue(DESCRIPTION_LANG1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION_LANG1} */
	public void setDescriptionLang1(final String descriptionLang1) {
		setValue(DESCRIPTION_LANG1, descriptionLang1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION_LANG2} */
	public String getDescriptionLang2() {
		return (String) getValue(DESCRIPTION_LANG2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION_LANG2} */
	public void setDescriptionLang2(final String descriptionLang2) {
		setValue(DESCRIPTION_LANG2, descriptionLang2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION_LANG3} */
	public String getDescriptionLang3() {
		return (String) getValue(DESCRIPTION_LANG3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION_LANG3} */
	public void setDescriptionLang3(final String descriptionLang3) {
		setValue(DESCRIPTION_LANG3, descriptionLang3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION_LANG4} */
	public String getDescriptionLang4() {
		return (String) getValue(DESCRIPTION_LANG4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION_LANG4} */
	public void setDescriptionLang4(final String descriptionLang4) {
		setValue(DESCRIPTION_LANG4, descriptionLang4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #KEYWORDS} */
	public String getKeywords() {
		return (String) getValue(KEYWORDS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #KEYWORDS} */
	public void setKeywords(final String keywords) {
		setValue(KEYWORDS, keywords, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #KEYWORDS_LANG1} */
	public String getKeywordsLang1() {
		return (String) getValue(KEYWORDS_LANG1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #KEYWORDS_LANG1} */
	public void setKeywordsLang1(final String keywordsLang1) {
		setValue(KEYWORDS_LANG1, keywordsLang1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #KEYWORDS_LANG2} */
	public String getKeywordsLang2() {
		return (String) getValue(KEYWORDS_LANG2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #KEYWORDS_LANG2} */
	public void setKeywordsLang2(final String keywordsLang2) {
		setValue(KEYWORDS_LANG2, keywordsLang2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #KEYWORDS_LANG3} */
	public String getKeywordsLang3() {
		return (String) getValue(KEYWORDS_LANG3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #KEYWORDS_LANG3} */
	public void setKeywordsLang3(final String keywordsLang3) {
		setValue(KEYWORDS_LANG3, keywordsLang3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #KEYWORDS_LANG4} */
	public String getKeywordsLang4() {
		return (String) getValue(KEYWORDS_LANG4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #KEYWORDS_LANG4} */
	public void setKeywordsLang4(final String keywordsLang4) {
		setValue(KEYWORDS_LANG4, keywordsLang4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public DataSource getDataSource() {
		return (DataSource) getValue(DATA_SOURCE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public void setDataSource(final com.jalvolio.model.DataSource dataSource) {
		setValue(DATA_SOURCE, dataSource, false);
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
	public Category getLevel1() {
		return (Category) getValue(LEVEL1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL1} */
	public void setLevel1(final Category level1) {
		setValue(LEVEL1, level1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL2} */
	public Category getLevel2() {
		return (Category) getValue(LEVEL2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL2} */
	public void setLevel2(final Category level2) {
		setValue(LEVEL2, level2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL3} */
	public Category getLevel3() {
		return (Category) getValue(LEVEL3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL3} */
	public void setLevel3(final Category level3) {
		setValue(LEVEL3, level3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL4} */
	public Category getLevel4() {
		return (Category) getValue(LEVEL4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL4} */
	public void setLevel4(final Category level4) {
		setValue(LEVEL4, level4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL5} */
	public Category getLevel5() {
		return (Category) getValue(LEVEL5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL5} */
	public void setLevel5(final Category level5) {
		setValue(LEVEL5, level5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL6} */
	public Category getLevel6() {
		return (Category) getValue(LEVEL6, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL6} */
	public void setLevel6(final Category level6) {
		setValue(LEVEL6, level6, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL7} */
	public Category getLevel7() {
		return (Category) getValue(LEVEL7, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL7} */
	public void setLevel7(final Category level7) {
		setValue(LEVEL7, level7, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL8} */
	public Category getLevel8() {
		return (Category) getValue(LEVEL8, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL8} */
	public void setLevel8(final Category level8) {
		setValue(LEVEL8, level8, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL9} */
	public Category getLevel9() {
		return (Category) getValue(LEVEL9, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL9} */
	public void setLevel9(final Category level9) {
		setValue(LEVEL9, level9, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL10} */
	public Category getLevel10() {
		return (Category) getValue(LEVEL10, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL10} */
	public void setLevel10(final Category level10) {
		setValue(LEVEL10, level10, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MASTER_RECORD} */
	public Category getMasterRecord() {
		return (Category) getValue(MASTER_RECORD, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MASTER_RECORD} */
	public void setMasterRecord(final Category masterRecord) {
		setValue(MASTER_RECORD, masterRecord, false);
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
	public Category getParent() {
		return (Category) getValue(PARENT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PARENT} */
	public void setParent(final Category parent) {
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

	/** Get the objects of the collection stored in the attribute {@link #SOURCE_RECORDS} */
	@SuppressWarnings("unchecked")
	public Set<Category> getSourceRecords() {
		return (Set<Category>) getValue(SOURCE_RECORDS, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #VSM_ID} */
	public String getVsmId() {
		return (String) getValue(VSM_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #VSM_ID} */
	public void setVsmId(final String vsmId) {
		setValue(VSM_ID, vsmId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public ApplicationUser getCreatedBy() {
		return (ApplicationUser) getValue(CREATED_BY, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public ApplicationUser getModifiedBy() {
		return (ApplicationUser) getValue(MODIFIED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public void setModifiedBy(final com.jalvolio.model.ApplicationUser modifiedBy) {
		setValue(MODIFIED_BY, modifiedBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Get the attributes for navigating through the 'categoryUsers' association */
	public static UserCategoryAttributes categoryUsers() {
		return ATTRIBUTES.categoryUsers();
	}

	/** Get the attributes for navigating through the 'children' association */
	public static CategoryAttributes children() {
		return ATTRIBUTES.children();
	}

	/** Get the attributes for navigating through the 'dataSource' association */
	public static DataSourceAttributes dataSource() {
		return ATTRIBUTES.dataSource();
	}

	/** Get the attributes for navigating through the 'level1' association */
	public static CategoryAttributes level1() {
		return ATTRIBUTES.level1();
	}

	/** Get the attributes for navigating through the 'level2' association */
	public static CategoryAttributes level2() {
		return ATTRIBUTES.level2();
	}

	/** Get the attributes for navigating through the 'level3' association */
	public static CategoryAttributes level3() {
		return ATTRIBUTES.level3();
	}

	/** Get the attributes for navigating through the 'level4' association */
	public static CategoryAttributes level4() {
		return ATTRIBUTES.level4();
	}

	/** Get the attributes for navigating through the 'level5' association */
	public static CategoryAttributes level5() {
		return ATTRIBUTES.level5();
	}

	/** Get the attributes for navigating through the 'level6' association */
	public static CategoryAttributes level6() {
		return ATTRIBUTES.level6();
	}

	/** Get the attributes for navigating through the 'level7' association */
	public static CategoryAttributes level7() {
		return ATTRIBUTES.level7();
	}

	/** Get the attributes for navigating through the 'level8' association */
	public static CategoryAttributes level8() {
		return ATTRIBUTES.level8();
	}

	/** Get the attributes for navigating through the 'level9' association */
	public static CategoryAttributes level9() {
		return ATTRIBUTES.level9();
	}

	/** Get the attributes for navigating through the 'level10' association */
	public static CategoryAttributes level10() {
		return ATTRIBUTES.level10();
	}

	/** Get the attributes for navigating through the 'masterRecord' association */
	public static CategoryAttributes masterRecord() {
		return ATTRIBUTES.masterRecord();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Get the attributes for navigating through the 'parent' association */
	public static CategoryAttributes parent() {
		return ATTRIBUTES.parent();
	}

	/** Get the attributes for navigating through the 'sourceRecords' association */
	public static CategoryAttributes sourceRecords() {
		return ATTRIBUTES.sourceRecords();
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'modifiedBy' association */
	public static ApplicationUserAttributes modifiedBy() {
		return ATTRIBUTES.modifiedBy();
	}

	/** Start a query on Category */
	public static ObjectQuery<Category> select() {
		return new ObjectQuery<Category>(DEFINITION);
	}

	/** Find one Category by its key, including a logically deleted one */
	public static Category findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}
	/** Record state of a category in use */
	public static final Integer RECORD_STATE_ACTIVE = Integer.valueOf(0);

	/** Record state of a deleted category */
	public static final Integer RECORD_STATE_DELETED = Integer.valueOf(1);

	/** Record state of a discontinued category */
	public static final Integer RECORD_STATE_DISCONTINUED = Integer.valueOf(2);

	/** The hierarchy type of categories in the hierarchy table */
	private static final String HIERARCHY_TYPE = "category";

	/** The category in use of a data source with a code */
	public static Category findByDataSourceAndCode(DataSource dataSource, String code) throws NoSuchObjectException {
		ObjectList<Category> categories = select().where(DATA_SOURCE.isEqualTo(dataSource).and(CODE.isEqualTo(code))
				.and(RECORD_STATE.isEqualTo(RECORD_STATE_ACTIVE))).execute();
		if (categories.isEmpty()) {
			throw new NoSuchObjectException(Category.class, dataSource + "/" + code);
		}
		return categories.get(0);
	}

	/** The categories below this one, at any depth, parents before their children */
	public List<Category> getDescendants() {
		List<Category> descendants = new ArrayList<Category>();
		Set<Category> visited = new HashSet<Category>();
		visited.add(this);
		for (int i = -1; i < descendants.size(); i++) {
			Category category = i < 0 ? this : descendants.get(i);
			for (Category child : select().where(PARENT.isEqualTo(category)).execute()) {
				if (visited.add(child)) {
					descendants.add(child);
				}
			}
		}
		return descendants;
	}

	/**
	 * Whether this category is below the given one in the hierarchy. A category is not its own
	 * descendant.
	 */
	public boolean isDescendant(Category category) {
		Set<Category> visited = new HashSet<Category>();
		for (Category ancestor = getParent(); ancestor != null && visited.add(ancestor); ancestor = ancestor.getParent()) {
			if (ancestor.equals(category)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A new category is stored as a category of the hierarchy table; a new master category takes
	 * its own key, as text, as its vsm id, by which its copies in the subscribing data sources are
	 * found.
	 */
	protected void onInsert() throws RMException {
		super.onInsert();
		if (getType() == null) {
			setType(HIERARCHY_TYPE);
		}
		if (getVsmId() == null && getDataSource() != null && getDataSource().isMaster()) {
			setVsmId(String.valueOf(getId()));
		}
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
