package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.util.Date;

/**
 * A rule a data source applies to the suppliers it receives: create a master record (always, on a
 * condition, or when no match reaches the score thresholds), or copy the supplier to a target
 * data source.
 */
public class DataSourceRule extends Persistent {

	/** Constructor */
	protected DataSourceRule() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<DataSourceRule> DEFINITION = (BusinessObjectDefinition<DataSourceRule>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.DataSourceRule");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getBusinessObjectClassName()} */
	public static final Attribute BUSINESS_OBJECT_CLASS_NAME = DEFINITION.getAttribute("businessObjectClassName");

	/** Attribute for the persistent field {@link #getCondition()} */
	public static final Attribute CONDITION = DEFINITION.getAttribute("condition");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getDataSource()} */
	public static final Attribute DATA_SOURCE = DEFINITION.getAttribute("dataSource");

	/** Attribute for the persistent field {@link #getDescription()} */
	public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

	/** Attribute for the persistent field {@link #getMaxScoreThreshold()} */
	public static final Attribute MAX_SCORE_THRESHOLD = DEFINITION.getAttribute("maxScoreThreshold");

	/** Attribute for the persistent field {@link #getMaxThresholdAction()} */
	public static final Attribute MAX_THRESHOLD_ACTION = DEFINITION.getAttribute("maxThresholdAction");

	/** Attribute for the persistent field {@link #getMinScoreThreshold()} */
	public static final Attribute MIN_SCORE_THRESHOLD = DEFINITION.getAttribute("minScoreThreshold");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getTargetDataSource()} */
	public static final Attribute TARGET_DATA_SOURCE = DEFINITION.getAttribute("targetDataSource");

	/** Attribute for the persistent field {@link #getStatus()} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field {@link #getTrustedAttributes()} */
	public static final Attribute TRUSTED_ATTRIBUTES = DEFINITION.getAttribute("trustedAttributes");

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

	/** Get the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT_CLASS_NAME} */
	public String getBusinessObjectClassName() {
		return (String) getValue(BUSINESS_OBJECT_CLASS_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BUSINESS_OBJECT_CLASS_NAME} */
	public void setBusinessObjectClassName(final String businessObjectClassName) {
		setValue(BUSINESS_OBJECT_CLASS_NAME, businessObjectClassName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CONDITION} */
	public String getCondition() {
		return (String) getValue(CONDITION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CONDITION} */
	public void setCondition(final String condition) {
		setValue(CONDITION, condition, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public DataSource getDataSource() {
		return (DataSource) getValue(DATA_SOURCE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public void setDataSource(final com.jalvolio.model.DataSource dataSource) {
		setValue(DATA_SOURCE, dataSource, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public String getDescription() {
		return (String) getValue(DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DESCRIPTION} */
	public void setDescription(final String description) {
		setValue(DESCRIPTION, description, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MAX_SCORE_THRESHOLD} */
	public Integer getMaxScoreThreshold() {
		return (Integer) getValue(MAX_SCORE_THRESHOLD, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MAX_SCORE_THRESHOLD} */
	public void setMaxScoreThreshold(final Integer maxScoreThreshold) {
		setValue(MAX_SCORE_THRESHOLD, maxScoreThreshold, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MAX_THRESHOLD_ACTION} */
	public Integer getMaxThresholdAction() {
		return (Integer) getValue(MAX_THRESHOLD_ACTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MAX_THRESHOLD_ACTION} */
	public void setMaxThresholdAction(final Integer maxThresholdAction) {
		setValue(MAX_THRESHOLD_ACTION, maxThresholdAction, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MIN_SCORE_THRESHOLD} */
	public Integer getMinScoreThreshold() {
		return (Integer) getValue(MIN_SCORE_THRESHOLD, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MIN_SCORE_THRESHOLD} */
	public void setMinScoreThreshold(final Integer minScoreThreshold) {
		setValue(MIN_SCORE_THRESHOLD, minScoreThreshold, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TARGET_DATA_SOURCE} */
	public DataSource getTargetDataSource() {
		return (DataSource) getValue(TARGET_DATA_SOURCE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TARGET_DATA_SOURCE} */
	public void setTargetDataSource(final com.jalvolio.model.DataSource targetDataSource) {
		setValue(TARGET_DATA_SOURCE, targetDataSource, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATUS} */
	public String getStatus() {
		return (String) getValue(STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATUS} */
	public void setStatus(final String status) {
		setValue(STATUS, status, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TRUSTED_ATTRIBUTES} */
	public String getTrustedAttributes() {
		return (String) getValue(TRUSTED_ATTRIBUTES, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TRUSTED_ATTRIBUTES} */
	public void setTrustedAttributes(final String trustedAttributes) {
		setValue(TRUSTED_ATTRIBUTES, trustedAttributes, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}

	/** Start a query on DataSourceRule */
	public static ObjectQuery<DataSourceRule> select() {
		return new ObjectQuery<DataSourceRule>(DEFINITION);
	}
	/** The kinds of rules */
	public enum RuleType {
		/** Create a master record for each supplier received (when the supplier asks for it) */
		CREATE_MASTER_SUPPLIER,
		/** Create a master record for each supplier received that meets the condition */
		CREATE_MASTER_SUPPLIER_WITH_CONDITION,
		/** Create a master record unless a match reaches the thresholds */
		CREATE_MASTER_SUPPLIER_WITH_THRESHOLD,
		/** Create a master record for a supplier meeting the condition unless a match reaches the thresholds */
		CREATE_MASTER_SUPPLIER_WITH_CONDITIONAL_THRESHOLD,
		/** Copy each supplier received to the rule's target data source */
		CREATE_SOURCE_SUPPLIER
	}

	/** Status of a rule that is applied */
	public static final String STATUS_ACTIVE = "Active";

	/** Action for a match above the maximum score: mark the supplier as its duplicate */
	public static final Integer MAX_THRESHOLD_DUPLICATE_ACTION = Integer.valueOf(1);

	/** Action for a match above the maximum score: link the supplier to the matching master */
	public static final Integer MAX_THRESHOLD_LINK_TO_MASTER_ACTION = Integer.valueOf(2);

	/**
	 * The condition as an expression on the business objects of the rule's class (suppliers, as
	 * the rule form sets it), null when the rule has no condition.
	 */
	public Expression getConditionExpression() {
		String condition = getCondition();
		if (condition == null || condition.trim().length() == 0 || getBusinessObjectClassName() == null) {
			return null;
		}
		BusinessObjectDefinition<?> definition = (BusinessObjectDefinition<?>) MetadataManager.getInstance().getType(
				getBusinessObjectClassName());
		return Expression.fromXML(definition, condition);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
