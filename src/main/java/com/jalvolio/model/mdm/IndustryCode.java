package com.jalvolio.model.mdm;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.IndustryCodeAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An industry classification code (NAICS or SIC) in a hierarchy of codes of its type.
 */
public class IndustryCode extends Persistent {

	/** Constructor */
	protected IndustryCode() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<IndustryCode> DEFINITION = (BusinessObjectDefinition<IndustryCode>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.IndustryCode");

	/** Attributes of com.jalvolio.model.mdm.IndustryCode */
	private static final IndustryCodeAttributes ATTRIBUTES = new IndustryCodeAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getChildren()} */
	public static final Attribute CHILDREN = DEFINITION.getAttribute("children");

	/** Attribute for the persistent field {@link #getCode()} */
	public static final Attribute CODE = DEFINITION.getAttribute("code");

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

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getParent()} */
	public static final Attribute PARENT = DEFINITION.getAttribute("parent");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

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
	public IndustryCode getLevel1() {
		return (IndustryCode) getValue(LEVEL1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL1} */
	public void setLevel1(final IndustryCode level1) {
		setValue(LEVEL1, level1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL2} */
	public IndustryCode getLevel2() {
		return (IndustryCode) getValue(LEVEL2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL2} */
	public void setLevel2(final IndustryCode level2) {
		setValue(LEVEL2, level2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL3} */
	public IndustryCode getLevel3() {
		return (IndustryCode) getValue(LEVEL3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL3} */
	public void setLevel3(final IndustryCode level3) {
		setValue(LEVEL3, level3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL4} */
	public IndustryCode getLevel4() {
		return (IndustryCode) getValue(LEVEL4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL4} */
	public void setLevel4(final IndustryCode level4) {
		setValue(LEVEL4, level4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL5} */
	public IndustryCode getLevel5() {
		return (IndustryCode) getValue(LEVEL5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL5} */
	public void setLevel5(final IndustryCode level5) {
		setValue(LEVEL5, level5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL6} */
	public IndustryCode getLevel6() {
		return (IndustryCode) getValue(LEVEL6, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL6} */
	public void setLevel6(final IndustryCode level6) {
		setValue(LEVEL6, level6, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL7} */
	public IndustryCode getLevel7() {
		return (IndustryCode) getValue(LEVEL7, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL7} */
	public void setLevel7(final IndustryCode level7) {
		setValue(LEVEL7, level7, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL8} */
	public IndustryCode getLevel8() {
		return (IndustryCode) getValue(LEVEL8, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL8} */
	public void setLevel8(final IndustryCode level8) {
		setValue(LEVEL8, level8, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL9} */
	public IndustryCode getLevel9() {
		return (IndustryCode) getValue(LEVEL9, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL9} */
	public void setLevel9(final IndustryCode level9) {
		setValue(LEVEL9, level9, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL10} */
	public IndustryCode getLevel10() {
		return (IndustryCode) getValue(LEVEL10, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL10} */
	public void setLevel10(final IndustryCode level10) {
		setValue(LEVEL10, level10, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #PARENT} */
	public IndustryCode getParent() {
		return (IndustryCode) getValue(PARENT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PARENT} */
	public void setParent(final IndustryCode parent) {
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

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Get the attributes for navigating through the 'children' association */
	public static IndustryCodeAttributes children() {
		return ATTRIBUTES.children();
	}

	/** Get the attributes for navigating through the 'level1' association */
	public static IndustryCodeAttributes level1() {
		return ATTRIBUTES.level1();
	}

	/** Get the attributes for navigating through the 'level2' association */
	public static IndustryCodeAttributes level2() {
		return ATTRIBUTES.level2();
	}

	/** Get the attributes for navigating through the 'level3' association */
	public static IndustryCodeAttributes level3() {
		return ATTRIBUTES.level3();
	}

	/** Get the attributes for navigating through the 'level4' association */
	public static IndustryCodeAttributes level4() {
		return ATTRIBUTES.level4();
	}

	/** Get the attributes for navigating through the 'level5' association */
	public static IndustryCodeAttributes level5() {
		return ATTRIBUTES.level5();
	}

	/** Get the attributes for navigating through the 'level6' association */
	public static IndustryCodeAttributes level6() {
		return ATTRIBUTES.level6();
	}

	/** Get the attributes for navigating through the 'level7' association */
	public static IndustryCodeAttributes level7() {
		return ATTRIBUTES.level7();
	}

	/** Get the attributes for navigating through the 'level8' association */
	public static IndustryCodeAttributes level8() {
		return ATTRIBUTES.level8();
	}

	/** Get the attributes for navigating through the 'level9' association */
	public static IndustryCodeAttributes level9() {
		return ATTRIBUTES.level9();
	}

	/** Get the attributes for navigating through the 'level10' association */
	public static IndustryCodeAttributes level10() {
		return ATTRIBUTES.level10();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Get the attributes for navigating through the 'parent' association */
	public static IndustryCodeAttributes parent() {
		return ATTRIBUTES.parent();
	}

	/** Start a query on IndustryCode */
	public static ObjectQuery<IndustryCode> select() {
		return new ObjectQuery<IndustryCode>(DEFINITION);
	}
	/** The names of the types of codes: "industry" for NAICS codes, "sic" for SIC codes */
	public static final Map<String, Message> CODE_TYPE_NAMES;
	static {
		Map<String, Message> names = new HashMap<String, Message>();
		names.put("industry", MessageVSM.NAICS);
		names.put("sic", MessageVSM.SIC);
		CODE_TYPE_NAMES = Collections.unmodifiableMap(names);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getCode() + " - " + getName();
	}
}
