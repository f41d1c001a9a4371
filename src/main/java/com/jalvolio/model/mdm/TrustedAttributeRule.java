package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * Names, for a kind of business object, an attribute whose value is taken from the data sources
 * an expression selects rather than from the others.
 */
public class TrustedAttributeRule extends Persistent {

	/** Constructor */
	protected TrustedAttributeRule() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<TrustedAttributeRule> DEFINITION = (BusinessObjectDefinition<TrustedAttributeRule>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.TrustedAttributeRule");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getBusinessObjectType()} */
	public static final Attribute BUSINESS_OBJECT_TYPE = DEFINITION.getAttribute("businessObjectType");

	/** Attribute for the persistent field {@link #getDataSourceExpression()} */
	public static final Attribute DATA_SOURCE_EXPRESSION = DEFINITION.getAttribute("dataSourceExpression");

	/** Attribute for the persistent field {@link #getTrustedAttribute()} */
	public static final Attribute TRUSTED_ATTRIBUTE = DEFINITION.getAttribute("trustedAttribute");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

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

	/** Get the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT_TYPE} */
	public String getBusinessObjectType() {
		return (String) getValue(BUSINESS_OBJECT_TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT_TYPE} */
	public void setBusinessObjectType(final String businessObjectType) {
		setValue(BUSINESS_OBJECT_TYPE, businessObjectType, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE_EXPRESSION} */
	public String getDataSourceExpression() {
		return (String) getValue(DATA_SOURCE_EXPRESSION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE_EXPRESSION} */
	public void setDataSourceExpression(final String dataSourceExpression) {
		setValue(DATA_SOURCE_EXPRESSION, dataSourceExpression, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TRUSTED_ATTRIBUTE} */
	public String getTrustedAttribute() {
		return (String) getValue(TRUSTED_ATTRIBUTE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TRUSTED_ATTRIBUTE} */
	public void setTrustedAttribute(final String trustedAttribute) {
		setValue(TRUSTED_ATTRIBUTE, trustedAttribute, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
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

	/** Start a query on TrustedAttributeRule */
	public static ObjectQuery<TrustedAttributeRule> select() {
		return new ObjectQuery<TrustedAttributeRule>(DEFINITION);
	}
}
