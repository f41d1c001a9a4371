package com.jalvolio.model.mdm;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.CountryAttributes;
import com.jalvolio.model.mdm.attributes.DataSourceAttributes;
import com.jalvolio.model.mdm.attributes.RegionAttributes;

import java.util.Date;
import java.util.Set;

/**
 * A region of the world in a hierarchy of regions (table hierarchy, type "region"), with the
 * countries it holds; adds to the base region what supplier master data keeps of it.
 */
public class Region extends com.jalvolio.model.Region {

	/** Constructor */
	protected Region() {
	}

	/** Attributes of com.jalvolio.model.mdm.Region */
	private static final RegionAttributes ATTRIBUTES = new RegionAttributes();

	/** Attribute for the persistent field {@link #getCountries()} */
	public static final Attribute COUNTRIES = DEFINITION.getAttribute("countries");

	/** Attribute for the persistent field {@link #getDataSource()} */
	public static final Attribute DATA_SOURCE = DEFINITION.getAttribute("dataSource");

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

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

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

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public DataSource getDataSource() {
		return (DataSource) getValue(DATA_SOURCE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public void setDataSource(final com.jalvolio.model.DataSource dataSource) {
		setValue(DATA_SOURCE, dataSource, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL1} */
	public Region getLevel1() {
		return (Region) getValue(LEVEL1, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL1} */
	public void setLevel1(final com.jalvolio.model.Region level1) {
		setValue(LEVEL1, level1, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL2} */
	public Region getLevel2() {
		return (Region) getValue(LEVEL2, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL2} */
	public void setLevel2(final com.jalvolio.model.Region level2) {
		setValue(LEVEL2, level2, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL3} */
	public Region getLevel3() {
		return (Region) getValue(LEVEL3, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL3} */
	public void setLevel3(final com.jalvolio.model.Region level3) {
		setValue(LEVEL3, level3, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL4} */
	public Region getLevel4() {
		return (Region) getValue(LEVEL4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL4} */
	public void setLevel4(final com.jalvolio.model.Region level4) {
		setValue(LEVEL4, level4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL5} */
	public Region getLevel5() {
		return (Region) getValue(LEVEL5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL5} */
	public void setLevel5(final com.jalvolio.model.Region level5) {
		setValue(LEVEL5, level5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL6} */
	public Region getLevel6() {
		return (Region) getValue(LEVEL6, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL6} */
	public void setLevel6(final com.jalvolio.model.Region level6) {
		setValue(LEVEL6, level6, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL7} */
	public Region getLevel7() {
		return (Region) getValue(LEVEL7, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL7} */
	public void setLevel7(final com.jalvolio.model.Region level7) {
		setValue(LEVEL7, level7, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL8} */
	public Region getLevel8() {
		return (Region) getValue(LEVEL8, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL8} */
	public void setLevel8(final com.jalvolio.model.Region level8) {
		setValue(LEVEL8, level8, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL9} */
	public Region getLevel9() {
		return (Region) getValue(LEVEL9, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL9} */
	public void setLevel9(final com.jalvolio.model.Region level9) {
		setValue(LEVEL9, level9, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEVEL10} */
	public Region getLevel10() {
		return (Region) getValue(LEVEL10, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEVEL10} */
	public void setLevel10(final com.jalvolio.model.Region level10) {
		setValue(LEVEL10, level10, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public com.jalvolio.model.ApplicationUser getModifiedBy() {
		return (com.jalvolio.model.ApplicationUser) getValue(MODIFIED_BY, false);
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

	/** Get the attributes for navigating through the 'countries' association */
	public static CountryAttributes countries() {
		return ATTRIBUTES.countries();
	}

	/** Get the attributes for navigating through the 'dataSource' association */
	public static DataSourceAttributes dataSource() {
		return ATTRIBUTES.dataSource();
	}

	/** Get the attributes for navigating through the 'level1' association */
	public static RegionAttributes level1() {
		return ATTRIBUTES.level1();
	}

	/** Get the attributes for navigating through the 'level2' association */
	public static RegionAttributes level2() {
		return ATTRIBUTES.level2();
	}

	/** Get the attributes for navigating through the 'level3' association */
	public static RegionAttributes level3() {
		return ATTRIBUTES.level3();
	}

	/** Get the attributes for navigating through the 'level4' association */
	public static RegionAttributes level4() {
		return ATTRIBUTES.level4();
	}

	/** Get the attributes for navigating through the 'level5' association */
	public static RegionAttributes level5() {
		return ATTRIBUTES.level5();
	}

	/** Get the attributes for navigating through the 'level6' association */
	public static RegionAttributes level6() {
		return ATTRIBUTES.level6();
	}

	/** Get the attributes for navigating through the 'level7' association */
	public static RegionAttributes level7() {
		return ATTRIBUTES.level7();
	}

	/** Get the attributes for navigating through the 'level8' association */
	public static RegionAttributes level8() {
		return ATTRIBUTES.level8();
	}

	/** Get the attributes for navigating through the 'level9' association */
	public static RegionAttributes level9() {
		return ATTRIBUTES.level9();
	}

	/** Get the attributes for navigating through the 'level10' association */
	public static RegionAttributes level10() {
		return ATTRIBUTES.level10();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'modifiedBy' association */
	public static ApplicationUserAttributes modifiedBy() {
		return ATTRIBUTES.modifiedBy();
	}
	/** The hierarchy type of regions in the hierarchy table */
	private static final String HIERARCHY_TYPE = "region";

	/** A new region is stored as a region of the hierarchy table */
	protected void onInsert() throws RMException {
		super.onInsert();
		if (getType() == null) {
			setType(HIERARCHY_TYPE);
		}
	}
}
