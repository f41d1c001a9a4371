package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.mdm.attributes.SupplierScoreReasonAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * A credit score of a supplier given by a discovery provider for one of its products, with the
 * reasons of the score.
 */
public class SupplierScoreReason extends Persistent {

	/** Constructor */
	protected SupplierScoreReason() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<SupplierScoreReason> DEFINITION = (BusinessObjectDefinition<SupplierScoreReason>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.SupplierScoreReason");

	/** Attributes of com.jalvolio.model.mdm.SupplierScoreReason */
	private static final SupplierScoreReasonAttributes ATTRIBUTES = new SupplierScoreReasonAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getAsOfDate()} */
	public static final Attribute AS_OF_DATE = DEFINITION.getAttribute("asOfDate");

	/** Attribute for the persistent field {@link #getProductCode()} */
	public static final Attribute PRODUCT_CODE = DEFINITION.getAttribute("productCode");

	/** Attribute for the persistent field {@link #getReasonCode()} */
	public static final Attribute REASON_CODE = DEFINITION.getAttribute("reasonCode");

	/** Attribute for the persistent field {@link #getRejectCode()} */
	public static final Attribute REJECT_CODE = DEFINITION.getAttribute("rejectCode");

	/** Attribute for the persistent field {@link #getRiskLevel()} */
	public static final Attribute RISK_LEVEL = DEFINITION.getAttribute("riskLevel");

	/** Attribute for the persistent field {@link #getRiskPerc()} */
	public static final Attribute RISK_PERC = DEFINITION.getAttribute("riskPerc");

	/** Attribute for the persistent field {@link #getScore()} */
	public static final Attribute SCORE = DEFINITION.getAttribute("score");

	/** Attribute for the persistent field {@link #getSupplier()} */
	public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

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

	/** Get the value of the persistent field stored in the attribute {@link #AS_OF_DATE} */
	public Date getAsOfDate() {
		return (Date) getValue(AS_OF_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #AS_OF_DATE} */
	public void setAsOfDate(final Date asOfDate) {
		setValue(AS_OF_DATE, asOfDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRODUCT_CODE} */
	public String getProductCode() {
		return (String) getValue(PRODUCT_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRODUCT_CODE} */
	public void setProductCode(final String productCode) {
		setValue(PRODUCT_CODE, productCode, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REASON_CODE} */
	public String getReasonCode() {
		return (String) getValue(REASON_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REASON_CODE} */
	public void setReasonCode(final String reasonCode) {
		setValue(REASON_CODE, reasonCode, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REJECT_CODE} */
	public String getRejectCode() {
		return (String) getValue(REJECT_CODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REJECT_CODE} */
	public void setRejectCode(final String rejectCode) {
		setValue(REJECT_CODE, rejectCode, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RISK_LEVEL} */
	public String getRiskLevel() {
		return (String) getValue(RISK_LEVEL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RISK_LEVEL} */
	public void setRiskLevel(final String riskLevel) {
		setValue(RISK_LEVEL, riskLevel, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RISK_PERC} */
	public String getRiskPerc() {
		return (String) getValue(RISK_PERC, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RISK_PERC} */
	public void setRiskPerc(final String riskPerc) {
		setValue(RISK_PERC, riskPerc, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SCORE} */
	public String getScore() {
		return (String) getValue(SCORE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SCORE} */
	public void setScore(final String score) {
		setValue(SCORE, score, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public Supplier getSupplier() {
		return (Supplier) getValue(SUPPLIER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public void setSupplier(final Supplier supplier) {
		setValue(SUPPLIER, supplier, false);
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

	/** Get the attributes for navigating through the 'supplier' association */
	public static SupplierAttributes supplier() {
		return ATTRIBUTES.supplier();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Start a query on SupplierScoreReason */
	public static ObjectQuery<SupplierScoreReason> select() {
		return new ObjectQuery<SupplierScoreReason>(DEFINITION);
	}
}
