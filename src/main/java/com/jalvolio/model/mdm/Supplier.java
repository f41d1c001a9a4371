package com.jalvolio.model.mdm;

import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.AddressAttributes;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.CountryAttributes;
import com.jalvolio.model.mdm.attributes.CurrencyAttributes;
import com.jalvolio.model.mdm.attributes.DataSourceAttributes;
import com.jalvolio.model.mdm.attributes.IndustryCodeAttributes;
import com.jalvolio.model.mdm.attributes.RegionAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.mdm.attributes.SupplierCategoryAttributes;
import com.jalvolio.model.mdm.attributes.SupplierContactAttributes;
import com.jalvolio.model.mdm.attributes.SupplierPhoneNumberAttributes;
import com.jalvolio.model.mdm.attributes.SupplierRegionAttributes;
import com.jalvolio.model.mdm.attributes.SupplierScoreReasonAttributes;
import com.jalvolio.model.pm.attributes.RequestSupplierAttributes;
import com.jalvolio.model.pm.attributes.TaskSupplierAttributes;
import com.jalvolio.or.AttributeOperator;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A supplier (a company): one record per data source that knows it, and one master record in the
 * "Master" data source that the source records are linked to. Source records share the vsm id of
 * their master; a supplier may be marked as the duplicate of another one and may have a parent.
 */
public class Supplier extends Persistent {

	/** Constructor */
	protected Supplier() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<Supplier> DEFINITION = (BusinessObjectDefinition<Supplier>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.Supplier");

	/** Attributes of com.jalvolio.model.mdm.Supplier */
	private static final SupplierAttributes ATTRIBUTES = new SupplierAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getAddresses()} */
	public static final Attribute ADDRESSES = DEFINITION.getAttribute("addresses");

	/** Attribute for the persistent field {@link #getAlias()} */
	public static final Attribute ALIAS = DEFINITION.getAttribute("alias");

	/** Attribute for the persistent field {@link #getAnnualSales()} */
	public static final Attribute ANNUAL_SALES = DEFINITION.getAttribute("annualSales");

	/** Attribute for the persistent field {@link #isApproved()} */
	public static final Attribute APPROVED = DEFINITION.getAttribute("approved");

	/** Attribute for the persistent field {@link #getAssignedUser()} */
	public static final Attribute ASSIGNED_USER = DEFINITION.getAttribute("assignedUser");

	/** Attribute for the persistent field {@link #getBusinessDescription()} */
	public static final Attribute BUSINESS_DESCRIPTION = DEFINITION.getAttribute("businessDescription");

	/** Attribute for the persistent field {@link #getBusinessType()} */
	public static final Attribute BUSINESS_TYPE = DEFINITION.getAttribute("businessType");

	/** Attribute for the persistent field {@link #getBvdNumber()} */
	public static final Attribute BVD_NUMBER = DEFINITION.getAttribute("bvdNumber");

	/** Attribute for the persistent field {@link #getCbsa()} */
	public static final Attribute CBSA = DEFINITION.getAttribute("cbsa");

	/** Attribute for the persistent field {@link #getCbsaDescription()} */
	public static final Attribute CBSA_DESCRIPTION = DEFINITION.getAttribute("cbsaDescription");

	/** Attribute for the persistent field {@link #getCbsaType()} */
	public static final Attribute CBSA_TYPE = DEFINITION.getAttribute("cbsaType");

	/** Attribute for the persistent field {@link #getChildren()} */
	public static final Attribute CHILDREN = DEFINITION.getAttribute("children");

	/** Attribute for the persistent field {@link #getCmsa()} */
	public static final Attribute CMSA = DEFINITION.getAttribute("cmsa");

	/** Attribute for the persistent field {@link #getCmsaDescription()} */
	public static final Attribute CMSA_DESCRIPTION = DEFINITION.getAttribute("cmsaDescription");

	/** Attribute for the persistent field {@link #getCompanyName()} */
	public static final Attribute COMPANY_NAME = DEFINITION.getAttribute("companyName");

	/** Attribute for the persistent field {@link #getCongressionalDistrict()} */
	public static final Attribute CONGRESSIONAL_DISTRICT = DEFINITION.getAttribute("congressionalDistrict");

	/** Attribute for the persistent field {@link #getContacts()} */
	public static final Attribute CONTACTS = DEFINITION.getAttribute("contacts");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getCurrency()} */
	public static final Attribute CURRENCY = DEFINITION.getAttribute("currency");

	/** Attribute for the persistent field {@link #getDataSource()} */
	public static final Attribute DATA_SOURCE = DEFINITION.getAttribute("dataSource");

	/** Attribute for the persistent field {@link #getDataSourceAppId()} */
	public static final Attribute DATA_SOURCE_APP_ID = DEFINITION.getAttribute("dataSourceAppId");

	/** Attribute for the persistent field {@link #getDataSourceVisibility()} */
	public static final Attribute DATA_SOURCE_VISIBILITY = DEFINITION.getAttribute("dataSourceVisibility");

	/** Attribute for the persistent field {@link #getDateEstablished()} */
	public static final Attribute DATE_ESTABLISHED = DEFINITION.getAttribute("dateEstablished");

	/** Attribute for the persistent field {@link #getDeadDate()} */
	public static final Attribute DEAD_DATE = DEFINITION.getAttribute("deadDate");

	/** Attribute for the persistent field {@link #getDeadStatus()} */
	public static final Attribute DEAD_STATUS = DEFINITION.getAttribute("deadStatus");

	/** Attribute for the persistent field {@link #getDunsNumber()} */
	public static final Attribute DUNS_NUMBER = DEFINITION.getAttribute("dunsNumber");

	/** Attribute for the persistent field {@link #getDuplicateOf()} */
	public static final Attribute DUPLICATE_OF = DEFINITION.getAttribute("duplicateOf");

	/** Attribute for the persistent field {@link #getDuplicates()} */
	public static final Attribute DUPLICATES = DEFINITION.getAttribute("duplicates");

	/** Attribute for the persistent field {@link #getEmailAddress()} */
	public static final Attribute EMAIL_ADDRESS = DEFINITION.getAttribute("emailAddress");

	/** Attribute for the persistent field {@link #getEquifaxNumber()} */
	public static final Attribute EQUIFAX_NUMBER = DEFINITION.getAttribute("equifaxNumber");

	/** Attribute for the persistent field {@link #getEquifaxRating()} */
	public static final Attribute EQUIFAX_RATING = DEFINITION.getAttribute("equifaxRating");

	/** Attribute for the persistent field {@link #getErpNumber()} */
	public static final Attribute ERP_NUMBER = DEFINITION.getAttribute("erpNumber");

	/** Attribute for the persistent field {@link #getExtId1()} */
	public static final Attribute EXT_ID1 = DEFINITION.getAttribute("extId1");

	/** Attribute for the persistent field {@link #getExtId2()} */
	public static final Attribute EXT_ID2 = DEFINITION.getAttribute("extId2");

	/** Attribute for the persistent field {@link #getExtId3()} */
	public static final Attribute EXT_ID3 = DEFINITION.getAttribute("extId3");

	/** Attribute for the persistent field {@link #getExtId4()} */
	public static final Attribute EXT_ID4 = DEFINITION.getAttribute("extId4");

	/** Attribute for the persistent field {@link #getExtId5()} */
	public static final Attribute EXT_ID5 = DEFINITION.getAttribute("extId5");

	/** Attribute for the persistent field {@link #getFederalTaxId()} */
	public static final Attribute FEDERAL_TAX_ID = DEFINITION.getAttribute("federalTaxId");

	/** Attribute for the persistent field {@link #getFiscalYearEnd()} */
	public static final Attribute FISCAL_YEAR_END = DEFINITION.getAttribute("fiscalYearEnd");

	/** Attribute for the persistent field {@link #getLastUpdatedSourceRecord()} */
	public static final Attribute LAST_UPDATED_SOURCE_RECORD = DEFINITION.getAttribute("lastUpdatedSourceRecord");

	/** Attribute for the persistent field {@link #getLegalAddress()} */
	public static final Attribute LEGAL_ADDRESS = DEFINITION.getAttribute("legalAddress");

	/** Attribute for the persistent field {@link #getLegalName()} */
	public static final Attribute LEGAL_NAME = DEFINITION.getAttribute("legalName");

	/** Attribute for the persistent field {@link #getLinkingStatus()} */
	public static final Attribute LINKING_STATUS = DEFINITION.getAttribute("linkingStatus");

	/** Attribute for the persistent field {@link #getMasterCompanyName()} */
	public static final Attribute MASTER_COMPANY_NAME = DEFINITION.getAttribute("masterCompanyName");

	/** Attribute for the persistent field {@link #getMasterRecord()} */
	public static final Attribute MASTER_RECORD = DEFINITION.getAttribute("masterRecord");

	/** Attribute for the persistent field {@link #getMergedVsmId()} */
	public static final Attribute MERGED_VSM_ID = DEFINITION.getAttribute("mergedVsmId");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Attribute for the persistent field {@link #getModifiedBy()} */
	public static final Attribute MODIFIED_BY = DEFINITION.getAttribute("modifiedBy");

	/** Attribute for the persistent field {@link #getNarrativeDescription()} */
	public static final Attribute NARRATIVE_DESCRIPTION = DEFINITION.getAttribute("narrativeDescription");

	/** Attribute for the persistent field {@link #getNumEmployees()} */
	public static final Attribute NUM_EMPLOYEES = DEFINITION.getAttribute("numEmployees");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getOwnershipCitizenship()} */
	public static final Attribute OWNERSHIP_CITIZENSHIP = DEFINITION.getAttribute("ownershipCitizenship");

	/** Attribute for the persistent field {@link #isOwnershipDisabled()} */
	public static final Attribute OWNERSHIP_DISABLED = DEFINITION.getAttribute("ownershipDisabled");

	/** Attribute for the persistent field {@link #getOwnershipGender()} */
	public static final Attribute OWNERSHIP_GENDER = DEFINITION.getAttribute("ownershipGender");

	/** Attribute for the persistent field {@link #getOwnershipEthnicity()} */
	public static final Attribute OWNERSHIP_ETHNICITY = DEFINITION.getAttribute("ownershipEthnicity");

	/** Attribute for the persistent field {@link #isOwnershipVeteran()} */
	public static final Attribute OWNERSHIP_VETERAN = DEFINITION.getAttribute("ownershipVeteran");

	/** Attribute for the persistent field {@link #getParent()} */
	public static final Attribute PARENT = DEFINITION.getAttribute("parent");

	/** Attribute for the persistent field {@link #getPhoneNumbers()} */
	public static final Attribute PHONE_NUMBERS = DEFINITION.getAttribute("phoneNumbers");

	/** Attribute for the persistent field {@link #getPmsa()} */
	public static final Attribute PMSA = DEFINITION.getAttribute("pmsa");

	/** Attribute for the persistent field {@link #getPmsaDescription()} */
	public static final Attribute PMSA_DESCRIPTION = DEFINITION.getAttribute("pmsaDescription");

	/** Attribute for the persistent field {@link #getPoboxAddress()} */
	public static final Attribute POBOX_ADDRESS = DEFINITION.getAttribute("poboxAddress");

	/** Attribute for the persistent field {@link #getPrimaryContact()} */
	public static final Attribute PRIMARY_CONTACT = DEFINITION.getAttribute("primaryContact");

	/** Attribute for the persistent field {@link #getPrimaryFaxNumber()} */
	public static final Attribute PRIMARY_FAX_NUMBER = DEFINITION.getAttribute("primaryFaxNumber");

	/** Attribute for the persistent field {@link #getPrimaryNaics()} */
	public static final Attribute PRIMARY_NAICS = DEFINITION.getAttribute("primaryNaics");

	/** Attribute for the persistent field {@link #getPrimaryPhoneNumber()} */
	public static final Attribute PRIMARY_PHONE_NUMBER = DEFINITION.getAttribute("primaryPhoneNumber");

	/** Attribute for the persistent field {@link #getPrimaryRegion()} */
	public static final Attribute PRIMARY_REGION = DEFINITION.getAttribute("primaryRegion");

	/** Attribute for the persistent field {@link #getPrimarySic()} */
	public static final Attribute PRIMARY_SIC = DEFINITION.getAttribute("primarySic");

	/** Attribute for the persistent field {@link #isPrimarySource()} */
	public static final Attribute PRIMARY_SOURCE = DEFINITION.getAttribute("primarySource");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getSapId()} */
	public static final Attribute SAP_ID = DEFINITION.getAttribute("sapId");

	/** Attribute for the persistent field {@link #getScore()} */
	public static final Attribute SCORE = DEFINITION.getAttribute("score");

	/** Attribute for the persistent field {@link #getScoreReasons()} */
	public static final Attribute SCORE_REASONS = DEFINITION.getAttribute("scoreReasons");

	/** Attribute for the persistent field {@link #getSourceRecords()} */
	public static final Attribute SOURCE_RECORDS = DEFINITION.getAttribute("sourceRecords");

	/** Attribute for the persistent field {@link #getStatus()} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field {@link #getStockExchange()} */
	public static final Attribute STOCK_EXCHANGE = DEFINITION.getAttribute("stockExchange");

	/** Attribute for the persistent field {@link #getStockSymbol()} */
	public static final Attribute STOCK_SYMBOL = DEFINITION.getAttribute("stockSymbol");

	/** Attribute for the persistent field {@link #getSupplierCategories()} */
	public static final Attribute SUPPLIER_CATEGORIES = DEFINITION.getAttribute("supplierCategories");

	/** Attribute for the persistent field {@link #getSupplierRegions()} */
	public static final Attribute SUPPLIER_REGIONS = DEFINITION.getAttribute("supplierRegions");

	/** Attribute for the persistent field {@link #getVatNumber()} */
	public static final Attribute VAT_NUMBER = DEFINITION.getAttribute("vatNumber");

	/** Attribute for the persistent field {@link #isTaxExempt()} */
	public static final Attribute TAX_EXEMPT = DEFINITION.getAttribute("taxExempt");

	/** Attribute for the persistent field {@link #getUltimateMergedVsmId()} */
	public static final Attribute ULTIMATE_MERGED_VSM_ID = DEFINITION.getAttribute("ultimateMergedVsmId");

	/** Attribute for the persistent field {@link #getVsmId()} */
	public static final Attribute VSM_ID = DEFINITION.getAttribute("vsmId");

	/** Attribute for the persistent field {@link #getWebsite()} */
	public static final Attribute WEBSITE = DEFINITION.getAttribute("website");

	/** Attribute for the persistent field {@link #getW9BusinessName()} */
	public static final Attribute W9_BUSINESS_NAME = DEFINITION.getAttribute("w9BusinessName");

	/** Attribute for the persistent field {@link #getW9Name()} */
	public static final Attribute W9_NAME = DEFINITION.getAttribute("w9Name");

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
	public Set<Address> getAddresses() {
		return (Set<Address>) getValue(ADDRESSES, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ALIAS} */
	public String getAlias() {
		return (String) getValue(ALIAS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ALIAS} */
	public void setAlias(final String alias) {
		setValue(ALIAS, alias, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ANNUAL_SALES} */
	public Double getAnnualSales() {
		return (Double) getValue(ANNUAL_SALES, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ANNUAL_SALES} */
	public void setAnnualSales(final Double annualSales) {
		setValue(ANNUAL_SALES, annualSales, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #APPROVED} */
	public Boolean isApproved() {
		return (Boolean) getValue(APPROVED, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #APPROVED} */
	public void setApproved(final Boolean approved) {
		setValue(APPROVED, approved, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ASSIGNED_USER} */
	public ApplicationUser getAssignedUser() {
		return (ApplicationUser) getValue(ASSIGNED_USER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ASSIGNED_USER} */
	public void setAssignedUser(final com.jalvolio.model.ApplicationUser assignedUser) {
		setValue(ASSIGNED_USER, assignedUser, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #BUSINESS_DESCRIPTION} */
	public String getBusinessDescription() {
		return (String) getValue(BUSINESS_DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BUSINESS_DESCRIPTION} */
	public void setBusinessDescription(final String businessDescription) {
		setValue(BUSINESS_DESCRIPTION, businessDescription, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #BUSINESS_TYPE} */
	public String getBusinessType() {
		return (String) getValue(BUSINESS_TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BUSINESS_TYPE} */
	public void setBusinessType(final String businessType) {
		setValue(BUSINESS_TYPE, businessType, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #BVD_NUMBER} */
	public String getBvdNumber() {
		return (String) getValue(BVD_NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BVD_NUMBER} */
	public void setBvdNumber(final String bvdNumber) {
		setValue(BVD_NUMBER, bvdNumber, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CBSA} */
	public String getCbsa() {
		return (String) getValue(CBSA, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CBSA} */
	public void setCbsa(final String cbsa) {
		setValue(CBSA, cbsa, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CBSA_DESCRIPTION} */
	public String getCbsaDescription() {
		return (String) getValue(CBSA_DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CBSA_DESCRIPTION} */
	public void setCbsaDescription(final String cbsaDescription) {
		setValue(CBSA_DESCRIPTION, cbsaDescription, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CBSA_TYPE} */
	public String getCbsaType() {
		return (String) getValue(CBSA_TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CBSA_TYPE} */
	public void setCbsaType(final String cbsaType) {
		setValue(CBSA_TYPE, cbsaType, false);
	}

	/** Get the objects of the collection stored in the attribute {@link #CHILDREN} */
	@SuppressWarnings("unchecked")
	public Set<Supplier> getChildren() {
		return (Set<Supplier>) getValue(CHILDREN, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CMSA} */
	public String getCmsa() {
		return (String) getValue(CMSA, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CMSA} */
	public void setCmsa(final String cmsa) {
		setValue(CMSA, cmsa, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CMSA_DESCRIPTION} */
	public String getCmsaDescription() {
		return (String) getValue(CMSA_DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CMSA_DESCRIPTION} */
	public void setCmsaDescription(final String cmsaDescription) {
		setValue(CMSA_DESCRIPTION, cmsaDescription, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COMPANY_NAME} */
	public String getCompanyName() {
		return (String) getValue(COMPANY_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COMPANY_NAME} */
	public void setCompanyName(final String companyName) {
		setValue(COMPANY_NAME, companyName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CONGRESSIONAL_DISTRICT} */
	public String getCongressionalDistrict() {
		return (String) getValue(CONGRESSIONAL_DISTRICT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CONGRESSIONAL_DISTRICT} */
	public void setCongressionalDistrict(final String congressionalDistrict) {
		setValue(CONGRESSIONAL_DISTRICT, congressionalDistrict, false);
	}

	/** Get the objects of the collection stored in the attribute {@link #CONTACTS} */
	@SuppressWarnings("unchecked")
	public Set<SupplierContact> getContacts() {
		return (Set<SupplierContact>) getValue(CONTACTS, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #CURRENCY} */
	public Currency getCurrency() {
		return (Currency) getValue(CURRENCY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CURRENCY} */
	public void setCurrency(final com.jalvolio.model.Currency currency) {
		setValue(CURRENCY, currency, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public DataSource getDataSource() {
		return (DataSource) getValue(DATA_SOURCE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public void setDataSource(final com.jalvolio.model.DataSource dataSource) {
		setValue(DATA_SOURCE, dataSource, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE_APP_ID} */
	public String getDataSourceAppId() {
		return (String) getValue(DATA_SOURCE_APP_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE_APP_ID} */
	public void setDataSourceAppId(final String dataSourceAppId) {
		setValue(DATA_SOURCE_APP_ID, dataSourceAppId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE_VISIBILITY} */
	public String getDataSourceVisibility() {
		return (String) getValue(DATA_SOURCE_VISIBILITY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE_VISIBILITY} */
	public void setDataSourceVisibility(final String dataSourceVisibility) {
		setValue(DATA_SOURCE_VISIBILITY, dataSourceVisibility, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATE_ESTABLISHED} */
	public Date getDateEstablished() {
		return (Date) getValue(DATE_ESTABLISHED, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATE_ESTABLISHED} */
	public void setDateEstablished(final Date dateEstablished) {
		setValue(DATE_ESTABLISHED, dateEstablished, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DEAD_DATE} */
	public Date getDeadDate() {
		return (Date) getValue(DEAD_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DEAD_DATE} */
	public void setDeadDate(final Date deadDate) {
		setValue(DEAD_DATE, deadDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DEAD_STATUS} */
	public String getDeadStatus() {
		return (String) getValue(DEAD_STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DEAD_STATUS} */
	public void setDeadStatus(final String deadStatus) {
		setValue(DEAD_STATUS, deadStatus, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DUNS_NUMBER} */
	public String getDunsNumber() {
		return (String) getValue(DUNS_NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DUNS_NUMBER} */
	public void setDunsNumber(final String dunsNumber) {
		setValue(DUNS_NUMBER, dunsNumber, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DUPLICATE_OF} */
	public Supplier getDuplicateOf() {
		return (Supplier) getValue(DUPLICATE_OF, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DUPLICATE_OF} */
	public void setDuplicateOf(final Supplier duplicateOf) {
		setValue(DUPLICATE_OF, duplicateOf, false);
	}

	/** Get the objects of the collection stored in the attribute {@link #DUPLICATES} */
	@SuppressWarnings("unchecked")
	public Set<Supplier> getDuplicates() {
		return (Set<Supplier>) getValue(DUPLICATES, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EMAIL_ADDRESS} */
	public String getEmailAddress() {
		return (String) getValue(EMAIL_ADDRESS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EMAIL_ADDRESS} */
	public void setEmailAddress(final String emailAddress) {
		setValue(EMAIL_ADDRESS, emailAddress, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EQUIFAX_NUMBER} */
	public String getEquifaxNumber() {
		return (String) getValue(EQUIFAX_NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EQUIFAX_NUMBER} */
	public void setEquifaxNumber(final String equifaxNumber) {
		setValue(EQUIFAX_NUMBER, equifaxNumber, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EQUIFAX_RATING} */
	public String getEquifaxRating() {
		return (String) getValue(EQUIFAX_RATING, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EQUIFAX_RATING} */
	public void setEquifaxRating(final String equifaxRating) {
		setValue(EQUIFAX_RATING, equifaxRating, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ERP_NUMBER} */
	public String getErpNumber() {
		return (String) getValue(ERP_NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ERP_NUMBER} */
	public void setErpNumber(final String erpNumber) {
		setValue(ERP_NUMBER, erpNumber, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #EXT_ID4} */
	public String getExtId4() {
		return (String) getValue(EXT_ID4, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_ID4} */
	public void setExtId4(final String extId4) {
		setValue(EXT_ID4, extId4, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #EXT_ID5} */
	public String getExtId5() {
		return (String) getValue(EXT_ID5, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXT_ID5} */
	public void setExtId5(final String extId5) {
		setValue(EXT_ID5, extId5, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FEDERAL_TAX_ID} */
	public String getFederalTaxId() {
		return (String) getValue(FEDERAL_TAX_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FEDERAL_TAX_ID} */
	public void setFederalTaxId(final String federalTaxId) {
		setValue(FEDERAL_TAX_ID, federalTaxId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FISCAL_YEAR_END} */
	public Integer getFiscalYearEnd() {
		return (Integer) getValue(FISCAL_YEAR_END, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FISCAL_YEAR_END} */
	public void setFiscalYearEnd(final Integer fiscalYearEnd) {
		setValue(FISCAL_YEAR_END, fiscalYearEnd, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LAST_UPDATED_SOURCE_RECORD} */
	public Supplier getLastUpdatedSourceRecord() {
		return (Supplier) getValue(LAST_UPDATED_SOURCE_RECORD, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LAST_UPDATED_SOURCE_RECORD} */
	public void setLastUpdatedSourceRecord(final Supplier lastUpdatedSourceRecord) {
		setValue(LAST_UPDATED_SOURCE_RECORD, lastUpdatedSourceRecord, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEGAL_ADDRESS} */
	public Address getLegalAddress() {
		return (Address) getValue(LEGAL_ADDRESS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEGAL_ADDRESS} */
	public void setLegalAddress(final Address legalAddress) {
		setValue(LEGAL_ADDRESS, legalAddress, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LEGAL_NAME} */
	public String getLegalName() {
		return (String) getValue(LEGAL_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LEGAL_NAME} */
	public void setLegalName(final String legalName) {
		setValue(LEGAL_NAME, legalName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LINKING_STATUS} */
	public String getLinkingStatus() {
		return (String) getValue(LINKING_STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LINKING_STATUS} */
	public void setLinkingStatus(final String linkingStatus) {
		setValue(LINKING_STATUS, linkingStatus, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MASTER_COMPANY_NAME} */
	public String getMasterCompanyName() {
		return (String) getValue(MASTER_COMPANY_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MASTER_COMPANY_NAME} */
	public void setMasterCompanyName(final String masterCompanyName) {
		setValue(MASTER_COMPANY_NAME, masterCompanyName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MASTER_RECORD} */
	public Supplier getMasterRecord() {
		return (Supplier) getValue(MASTER_RECORD, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MASTER_RECORD} */
	public void setMasterRecord(final Supplier masterRecord) {
		setValue(MASTER_RECORD, masterRecord, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MERGED_VSM_ID} */
	public String getMergedVsmId() {
		return (String) getValue(MERGED_VSM_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MERGED_VSM_ID} */
	public void setMergedVsmId(final String mergedVsmId) {
		setValue(MERGED_VSM_ID, mergedVsmId, false);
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
	public ApplicationUser getModifiedBy() {
		return (ApplicationUser) getValue(MODIFIED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public void setModifiedBy(final com.jalvolio.model.ApplicationUser modifiedBy) {
		setValue(MODIFIED_BY, modifiedBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NARRATIVE_DESCRIPTION} */
	public String getNarrativeDescription() {
		return (String) getValue(NARRATIVE_DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NARRATIVE_DESCRIPTION} */
	public void setNarrativeDescription(final String narrativeDescription) {
		setValue(NARRATIVE_DESCRIPTION, narrativeDescription, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #NUM_EMPLOYEES} */
	public Integer getNumEmployees() {
		return (Integer) getValue(NUM_EMPLOYEES, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NUM_EMPLOYEES} */
	public void setNumEmployees(final Integer numEmployees) {
		setValue(NUM_EMPLOYEES, numEmployees, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNERSHIP_CITIZENSHIP} */
	public Country getOwnershipCitizenship() {
		return (Country) getValue(OWNERSHIP_CITIZENSHIP, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNERSHIP_CITIZENSHIP} */
	public void setOwnershipCitizenship(final com.jalvolio.model.Country ownershipCitizenship) {
		setValue(OWNERSHIP_CITIZENSHIP, ownershipCitizenship, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNERSHIP_DISABLED} */
	public Boolean isOwnershipDisabled() {
		return (Boolean) getValue(OWNERSHIP_DISABLED, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNERSHIP_DISABLED} */
	public void setOwnershipDisabled(final Boolean ownershipDisabled) {
		setValue(OWNERSHIP_DISABLED, ownershipDisabled, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNERSHIP_GENDER} */
	public String getOwnershipGender() {
		return (String) getValue(OWNERSHIP_GENDER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNERSHIP_GENDER} */
	public void setOwnershipGender(final String ownershipGender) {
		setValue(OWNERSHIP_GENDER, ownershipGender, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNERSHIP_ETHNICITY} */
	public String getOwnershipEthnicity() {
		return (String) getValue(OWNERSHIP_ETHNICITY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNERSHIP_ETHNICITY} */
	public void setOwnershipEthnicity(final String ownershipEthnicity) {
		setValue(OWNERSHIP_ETHNICITY, ownershipEthnicity, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNERSHIP_VETERAN} */
	public Boolean isOwnershipVeteran() {
		return (Boolean) getValue(OWNERSHIP_VETERAN, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNERSHIP_VETERAN} */
	public void setOwnershipVeteran(final Boolean ownershipVeteran) {
		setValue(OWNERSHIP_VETERAN, ownershipVeteran, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PARENT} */
	public Supplier getParent() {
		return (Supplier) getValue(PARENT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PARENT} */
	public void setParent(final Supplier parent) {
		setValue(PARENT, parent, false);
	}

	/** Get the objects of the collection stored in the attribute {@link #PHONE_NUMBERS} */
	@SuppressWarnings("unchecked")
	public Set<SupplierPhoneNumber> getPhoneNumbers() {
		return (Set<SupplierPhoneNumber>) getValue(PHONE_NUMBERS, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PMSA} */
	public String getPmsa() {
		return (String) getValue(PMSA, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PMSA} */
	public void setPmsa(final String pmsa) {
		setValue(PMSA, pmsa, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PMSA_DESCRIPTION} */
	public String getPmsaDescription() {
		return (String) getValue(PMSA_DESCRIPTION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PMSA_DESCRIPTION} */
	public void setPmsaDescription(final String pmsaDescription) {
		setValue(PMSA_DESCRIPTION, pmsaDescription, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #POBOX_ADDRESS} */
	public Address getPoboxAddress() {
		return (Address) getValue(POBOX_ADDRESS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #POBOX_ADDRESS} */
	public void setPoboxAddress(final Address poboxAddress) {
		setValue(POBOX_ADDRESS, poboxAddress, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_CONTACT} */
	public ApplicationUser getPrimaryContact() {
		return (ApplicationUser) getValue(PRIMARY_CONTACT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_CONTACT} */
	public void setPrimaryContact(final com.jalvolio.model.ApplicationUser primaryContact) {
		setValue(PRIMARY_CONTACT, primaryContact, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_FAX_NUMBER} */
	public SupplierPhoneNumber getPrimaryFaxNumber() {
		return (SupplierPhoneNumber) getValue(PRIMARY_FAX_NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_FAX_NUMBER} */
	public void setPrimaryFaxNumber(final SupplierPhoneNumber primaryFaxNumber) {
		setValue(PRIMARY_FAX_NUMBER, primaryFaxNumber, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_NAICS} */
	public IndustryCode getPrimaryNaics() {
		return (IndustryCode) getValue(PRIMARY_NAICS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_NAICS} */
	public void setPrimaryNaics(final IndustryCode primaryNaics) {
		setValue(PRIMARY_NAICS, primaryNaics, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_PHONE_NUMBER} */
	public SupplierPhoneNumber getPrimaryPhoneNumber() {
		return (SupplierPhoneNumber) getValue(PRIMARY_PHONE_NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_PHONE_NUMBER} */
	public void setPrimaryPhoneNumber(final SupplierPhoneNumber primaryPhoneNumber) {
		setValue(PRIMARY_PHONE_NUMBER, primaryPhoneNumber, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_REGION} */
	public Region getPrimaryRegion() {
		return (Region) getValue(PRIMARY_REGION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_REGION} */
	public void setPrimaryRegion(final com.jalvolio.model.Region primaryRegion) {
		setValue(PRIMARY_REGION, primaryRegion, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_SIC} */
	public IndustryCode getPrimarySic() {
		return (IndustryCode) getValue(PRIMARY_SIC, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_SIC} */
	public void setPrimarySic(final IndustryCode primarySic) {
		setValue(PRIMARY_SIC, primarySic, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PRIMARY_SOURCE} */
	public Boolean isPrimarySource() {
		return (Boolean) getValue(PRIMARY_SOURCE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PRIMARY_SOURCE} */
	public void setPrimarySource(final Boolean primarySource) {
		setValue(PRIMARY_SOURCE, primarySource, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SAP_ID} */
	public String getSapId() {
		return (String) getValue(SAP_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SAP_ID} */
	public void setSapId(final String sapId) {
		setValue(SAP_ID, sapId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SCORE} */
	public Integer getScore() {
		return (Integer) getValue(SCORE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SCORE} */
	public void setScore(final Integer score) {
		setValue(SCORE, score, false);
	}

	/** Get the objects of the collection stored in the attribute {@link #SCORE_REASONS} */
	@SuppressWarnings("unchecked")
	public Set<SupplierScoreReason> getScoreReasons() {
		return (Set<SupplierScoreReason>) getValue(SCORE_REASONS, false);
	}

	/** Get the objects of the collection stored in the attribute {@link #SOURCE_RECORDS} */
	@SuppressWarnings("unchecked")
	public Set<Supplier> getSourceRecords() {
		return (Set<Supplier>) getValue(SOURCE_RECORDS, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATUS} */
	public String getStatus() {
		return (String) getValue(STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATUS} */
	public void setStatus(final String status) {
		setValue(STATUS, status, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STOCK_EXCHANGE} */
	public String getStockExchange() {
		return (String) getValue(STOCK_EXCHANGE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STOCK_EXCHANGE} */
	public void setStockExchange(final String stockExchange) {
		setValue(STOCK_EXCHANGE, stockExchange, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STOCK_SYMBOL} */
	public String getStockSymbol() {
		return (String) getValue(STOCK_SYMBOL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STOCK_SYMBOL} */
	public void setStockSymbol(final String stockSymbol) {
		setValue(STOCK_SYMBOL, stockSymbol, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #VAT_NUMBER} */
	public String getVatNumber() {
		return (String) getValue(VAT_NUMBER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #VAT_NUMBER} */
	public void setVatNumber(final String vatNumber) {
		setValue(VAT_NUMBER, vatNumber, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TAX_EXEMPT} */
	public Boolean isTaxExempt() {
		return (Boolean) getValue(TAX_EXEMPT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TAX_EXEMPT} */
	public void setTaxExempt(final Boolean taxExempt) {
		setValue(TAX_EXEMPT, taxExempt, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ULTIMATE_MERGED_VSM_ID} */
	public String getUltimateMergedVsmId() {
		return (String) getValue(ULTIMATE_MERGED_VSM_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ULTIMATE_MERGED_VSM_ID} */
	public void setUltimateMergedVsmId(final String ultimateMergedVsmId) {
		setValue(ULTIMATE_MERGED_VSM_ID, ultimateMergedVsmId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #VSM_ID} */
	public String getVsmId() {
		return (String) getValue(VSM_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #VSM_ID} */
	public void setVsmId(final String vsmId) {
		setValue(VSM_ID, vsmId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #WEBSITE} */
	public String getWebsite() {
		return (String) getValue(WEBSITE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #WEBSITE} */
	public void setWebsite(final String website) {
		setValue(WEBSITE, website, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #W9_BUSINESS_NAME} */
	public String getW9BusinessName() {
		return (String) getValue(W9_BUSINESS_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #W9_BUSINESS_NAME} */
	public void setW9BusinessName(final String w9BusinessName) {
		setValue(W9_BUSINESS_NAME, w9BusinessName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #W9_NAME} */
	public String getW9Name() {
		return (String) getValue(W9_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #W9_NAME} */
	public void setW9Name(final String w9Name) {
		setValue(W9_NAME, w9Name, false);
	}

	/** Get the attributes for navigating through the 'addresses' association */
	public static AddressAttributes addresses() {
		return ATTRIBUTES.addresses();
	}

	/** Get the attributes for navigating through the 'assignedUser' association */
	public static ApplicationUserAttributes assignedUser() {
		return ATTRIBUTES.assignedUser();
	}

	/** Get the attributes for navigating through the 'children' association */
	public static SupplierAttributes children() {
		return ATTRIBUTES.children();
	}

	/** Get the attributes for navigating through the 'contacts' association */
	public static SupplierContactAttributes contacts() {
		return ATTRIBUTES.contacts();
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'currency' association */
	public static CurrencyAttributes currency() {
		return ATTRIBUTES.currency();
	}

	/** Get the attributes for navigating through the 'dataSource' association */
	public static DataSourceAttributes dataSource() {
		return ATTRIBUTES.dataSource();
	}

	/** Get the attributes for navigating through the 'duplicateOf' association */
	public static SupplierAttributes duplicateOf() {
		return ATTRIBUTES.duplicateOf();
	}

	/** Get the attributes for navigating through the 'duplicates' association */
	public static SupplierAttributes duplicates() {
		return ATTRIBUTES.duplicates();
	}

	/** Get the attributes for navigating through the 'lastUpdatedSourceRecord' association */
	public static SupplierAttributes lastUpdatedSourceRecord() {
		return ATTRIBUTES.lastUpdatedSourceRecord();
	}

	/** Get the attributes for navigating through the 'legalAddress' association */
	public static AddressAttributes legalAddress() {
		return ATTRIBUTES.legalAddress();
	}

	/** Get the attributes for navigating through the 'masterRecord' association */
	public static SupplierAttributes masterRecord() {
		return ATTRIBUTES.masterRecord();
	}

	/** Get the attributes for navigating through the 'modifiedBy' association */
	public static ApplicationUserAttributes modifiedBy() {
		return ATTRIBUTES.modifiedBy();
	}

	/** Get the attributes for navigating through the 'ownerAccount' association */
	public static ApplicationAccountAttributes ownerAccount() {
		return ATTRIBUTES.ownerAccount();
	}

	/** Get the attributes for navigating through the 'ownershipCitizenship' association */
	public static CountryAttributes ownershipCitizenship() {
		return ATTRIBUTES.ownershipCitizenship();
	}

	/** Get the attributes for navigating through the 'parent' association */
	public static SupplierAttributes parent() {
		return ATTRIBUTES.parent();
	}

	/** Get the attributes for navigating through the 'phoneNumbers' association */
	public static SupplierPhoneNumberAttributes phoneNumbers() {
		return ATTRIBUTES.phoneNumbers();
	}

	/** Get the attributes for navigating through the 'poboxAddress' association */
	public static AddressAttributes poboxAddress() {
		return ATTRIBUTES.poboxAddress();
	}

	/** Get the attributes for navigating through the 'primaryContact' association */
	public static ApplicationUserAttributes primaryContact() {
		return ATTRIBUTES.primaryContact();
	}

	/** Get the attributes for navigating through the 'primaryFaxNumber' association */
	public static SupplierPhoneNumberAttributes primaryFaxNumber() {
		return ATTRIBUTES.primaryFaxNumber();
	}

	/** Get the attributes for navigating through the 'primaryNaics' association */
	public static IndustryCodeAttributes primaryNaics() {
		return ATTRIBUTES.primaryNaics();
	}

	/** Get the attributes for navigating through the 'primaryPhoneNumber' association */
	public static SupplierPhoneNumberAttributes primaryPhoneNumber() {
		return ATTRIBUTES.primaryPhoneNumber();
	}

	/** Get the attributes for navigating through the 'primaryRegion' association */
	public static RegionAttributes primaryRegion() {
		return ATTRIBUTES.primaryRegion();
	}

	/** Get the attributes for navigating through the 'primarySic' association */
	public static IndustryCodeAttributes primarySic() {
		return ATTRIBUTES.primarySic();
	}

	/** Get the attributes for navigating through the 'scoreReasons' association */
	public static SupplierScoreReasonAttributes scoreReasons() {
		return ATTRIBUTES.scoreReasons();
	}

	/** Get the attributes for navigating through the 'sourceRecords' association */
	public static SupplierAttributes sourceRecords() {
		return ATTRIBUTES.sourceRecords();
	}

	/** Get the attributes for navigating through the 'supplierCategories' association */
	public static SupplierCategoryAttributes supplierCategories() {
		return ATTRIBUTES.supplierCategories();
	}

	/** Get the attributes for navigating through the 'supplierRegions' association */
	public static SupplierRegionAttributes supplierRegions() {
		return ATTRIBUTES.supplierRegions();
	}

	/** Get the attributes for navigating through the 'supplierTasks' association */
	public static TaskSupplierAttributes supplierTasks() {
		return ATTRIBUTES.supplierTasks();
	}

	/** Start a query on Supplier */
	public static ObjectQuery<Supplier> select() {
		return new ObjectQuery<Supplier>(DEFINITION);
	}

	/** Find one Supplier by its key, including a logically deleted one */
	public static Supplier findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}
	/** Record state of a supplier in use. */
	private static final int RECORD_STATE_ACTIVE = 0;

	/** Record state of a deleted supplier. */
	private static final int RECORD_STATE_DELETED = 1;

	/** Record state of a discontinued supplier. */
	private static final int RECORD_STATE_DISCONTINUED = 2;

	/** Status of a supplier marked as the duplicate of another one. */
	private static final String STATUS_DUPLICATE = "Duplicate";

	/**
	 * The following flags are not persisted: they tell the data source processors what to do with
	 * this instance while it is being mastered, linked or saved, and start false (0) on every
	 * loaded or new instance.
	 */
	private transient boolean _newMasterCreate = false;

	/** How the parent of this master is propagated to its source records (see SupplierManager). */
	private transient int _parentPropagateOption = 0;

	private transient boolean _parentResetManuallyToNull = false;

	private transient boolean _forceUpdateSourceRecord = false;

	private transient boolean _applyAutoMasterCreateRule = false;

	/** The copy of this supplier made in another data source, linked to the master this supplier gets */
	private transient Supplier _qualifiedSourceSupplier;

	/** Get the attributes for navigating through the 'supplierRequest' association */
	public static RequestSupplierAttributes supplierRequest() {
		return new RequestSupplierAttributes(ATTRIBUTES, DEFINITION.getAttribute("supplierRequest"));
	}

	/** The key as text, as forms show it in messages */
	public String getIdString() {
		return String.valueOf(getId());
	}

	/** Whether this is a master record: a supplier of the "Master" data source */
	public boolean isMaster() {
		DataSource dataSource = getDataSource();
		return dataSource != null && dataSource.isMaster();
	}

	/** Sends this supplier to the subscribers of its data source again, through the processor of the data source */
	public void syncRecord() {
		DataSourceProcessorManager.getInstance().writToQueue(this);
	}

	/** Whether this supplier is marked as the duplicate of another one */
	public boolean isDuplicate() {
		return STATUS_DUPLICATE.equals(getStatus());
	}

	/** Whether this (source) supplier is linked to a master record */
	public boolean wasMastered() {
		return getMasterRecord() != null;
	}

	/** Whether this supplier comes from an external data source, such as a discovery provider */
	public boolean isExternalSupplier() {
		DataSource dataSource = getDataSource();
		return dataSource != null && dataSource.isExternal();
	}

	/** Whether this supplier comes from the data source of an internal (suite) application */
	public boolean isFromInternalApp() {
		DataSource dataSource = getDataSource();
		return dataSource != null && Boolean.TRUE.equals(dataSource.isIsInternal());
	}

	/** Whether the record state is that of a supplier in use */
	public boolean isActive() {
		Integer recordState = getRecordState();
		return recordState == null || recordState.intValue() == RECORD_STATE_ACTIVE;
	}

	/** Activates (record state 0) or discontinues (record state 2) this supplier */
	public void setActive(boolean active) {
		setRecordState(active ? RECORD_STATE_ACTIVE : RECORD_STATE_DISCONTINUED);
	}

	/** Whether this supplier is deleted (record state 1) */
	public boolean isDeleted() {
		Integer recordState = getRecordState();
		return recordState != null && recordState.intValue() == RECORD_STATE_DELETED;
	}

	/** Whether this supplier is discontinued (record state 2) */
	public boolean isDiscontinued() {
		Integer recordState = getRecordState();
		return recordState != null && recordState.intValue() == RECORD_STATE_DISCONTINUED;
	}

	/** Whether the parent is in use; false without a parent */
	public boolean isParentActive() {
		Supplier parent = getParent();
		return parent != null && parent.isActive();
	}

	/**
	 * A discontinued supplier may be activated unless it is a source record linked to a master:
	 * such a record follows its master, which activates its source records with it.
	 */
	public boolean isActivateAllowed() {
		return isDiscontinued() && (isMaster() || getMasterRecord() == null);
	}

	/**
	 * A source record can be unlinked from its master only when none of its children is linked to
	 * a master record itself.
	 */
	public boolean canUnlinkFromMaster() {
		for (Supplier child : getChildren()) {
			if (child.getMasterRecord() != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether this supplier is below the given one in the hierarchy: the given supplier is its
	 * parent, or the parent of one of its ancestors. A supplier is not its own descendant.
	 */
	public boolean isDescendant(Supplier supplier) {
		Set<Supplier> visited = new HashSet<Supplier>();
		for (Supplier ancestor = getParent(); ancestor != null && visited.add(ancestor); ancestor = ancestor.getParent()) {
			if (ancestor.equals(supplier)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The primary source records of this master by their data source: for each data source, the
	 * source record whose data is published to the master.
	 */
	public Map<DataSource, Supplier> getPrimarySourceRecordMap() {
		Map<DataSource, Supplier> primarySourceRecords = new HashMap<DataSource, Supplier>();
		for (Supplier sourceRecord : getSourceRecords()) {
			if (Boolean.TRUE.equals(sourceRecord.isPrimarySource()) && sourceRecord.getDataSource() != null) {
				primarySourceRecords.put(sourceRecord.getDataSource(), sourceRecord);
			}
		}
		return primarySourceRecords;
	}

	/** The number of users and contacts, not deleted, that belong to a supplier */
	public static int getUserCount(Supplier supplier) {
		AttributeQuery query = new AttributeQuery(ApplicationUser.DEFINITION, null, AttributeOperator.COUNT)
				.where(ApplicationUser.SUPPLIER.isEqualTo(supplier));
		return ((Number) query.execute().get(0)).intValue();
	}

	/** Adds an address to this supplier's addresses, making this supplier its supplier */
	public void addAddresse(Address address) {
		addValue(ADDRESSES, address);
	}

	/** Adds a phone number to this supplier's phone numbers, making this supplier its supplier */
	public void addPhoneNumber(SupplierPhoneNumber phoneNumber) {
		addValue(PHONE_NUMBERS, phoneNumber);
	}

	/** Takes a phone number out of this supplier's phone numbers; the number is not deleted */
	public void removePhoneNumber(SupplierPhoneNumber phoneNumber) {
		removeValue(PHONE_NUMBERS, phoneNumber);
	}

	/** Takes every phone number out of this supplier's phone numbers; none is deleted */
	public void removeAllPhoneNumbers() {
		for (SupplierPhoneNumber phoneNumber : new ArrayList<SupplierPhoneNumber>(getPhoneNumbers())) {
			removePhoneNumber(phoneNumber);
		}
	}

	/** Adds a contact to this supplier's contacts, making this supplier its supplier */
	public void addContact(SupplierContact contact) {
		addValue(CONTACTS, contact);
	}

	/** Adds a score reason to this supplier's score reasons, making this supplier its supplier */
	public void addScoreReason(SupplierScoreReason scoreReason) {
		addValue(SCORE_REASONS, scoreReason);
	}

	/** Records a supplier as a duplicate of this one */
	public void addDuplicate(Supplier duplicate) {
		addValue(DUPLICATES, duplicate);
	}

	/** Makes a user or contact one of this supplier's users */
	public void addContactOrUser(ApplicationUser user) {
		user.setSupplier(this);
	}

	/**
	 * Makes a user the contact of this supplier: the user belongs to this supplier, is an external
	 * contact unless its type is set, is an active contact ("None") unless its status is set, and
	 * gets a uuid (for contacts also its user name) unless it has one.
	 */
	public void convertToSupplierContact(ApplicationUser user) {
		user.setSupplier(this);
		if (user.getType() == null) {
			user.setType(ApplicationUser.UserType.External_Contact.name());
		}
		if (user.isContactType() && user.getUserStatus() == null) {
			user.setUserStatus(ApplicationUser.NONE);
		}
		if (user.getUuId() == null) {
			user.setUuidAndContactUserName(user.isContactType());
		}
	}

	/**
	 * Builds, without saving it, the master record of this supplier in the master data source: a
	 * copy of this supplier's data with copies of its legal and PO box addresses and of its primary
	 * phone and fax numbers (the callers copy the other addresses and phone numbers). The copy
	 * remembers this supplier as the source record it was last updated from.
	 */
	public Supplier createMasterRecord(DataSource masterDataSource) {
		Supplier master;
		try {
			master = (Supplier) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RMRuntimeException(e);
		}
		master.setDataSource(masterDataSource);
		master.setDataSourceAppId(null);
		master.setMasterRecord(null);
		master.setDuplicateOf(null);
		master.setParent(null);
		master.setPrimarySource(null);
		master.setVsmId(null);
		master.setMergedVsmId(null);
		master.setUltimateMergedVsmId(null);
		master.setLinkingStatus(null);
		master.setRecordState(RECORD_STATE_ACTIVE);
		master.setLastUpdatedSourceRecord(this);

		master.setLegalAddress(copyAddress(getLegalAddress(), master));
		master.setPoboxAddress(copyAddress(getPoboxAddress(), master));
		master.setPrimaryPhoneNumber(copyPhoneNumber(getPrimaryPhoneNumber(), master));
		master.setPrimaryFaxNumber(copyPhoneNumber(getPrimaryFaxNumber(), master));
		return master;
	}

	/*
	 * Returns a copy of an address added to a supplier's addresses, or null for no address
	 */
	private static Address copyAddress(Address address, Supplier supplier) {
		if (address == null) {
			return null;
		}
		try {
			Address copy = (Address) address.clone();
			supplier.addAddresse(copy);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new RMRuntimeException(e);
		}
	}

	/*
	 * Returns a copy of a phone number added to a supplier's phone numbers, or null for no number
	 */
	private static SupplierPhoneNumber copyPhoneNumber(SupplierPhoneNumber phoneNumber, Supplier supplier) {
		if (phoneNumber == null) {
			return null;
		}
		try {
			SupplierPhoneNumber copy = (SupplierPhoneNumber) phoneNumber.clone();
			supplier.addPhoneNumber(copy);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new RMRuntimeException(e);
		}
	}

	/**
	 * An unsaved copy for another data source: it has no key, no data source app id and none of the
	 * collections, and a copy of the primary contact instead of the contact itself, so that the
	 * copy's contact can be dropped without touching this supplier's.
	 */
	public Object clone() throws CloneNotSupportedException {
		Supplier supplier = (Supplier) super.clone();
		supplier.setDataSourceAppId(null);
		ApplicationUser primaryContact = getPrimaryContact();
		if (primaryContact != null) {
			supplier.setPrimaryContact((ApplicationUser) primaryContact.clone());
		}
		return supplier;
	}

	/**
	 * A new master record takes its own key, as text, as its vsm id; the source records linked to
	 * it share that id.
	 */
	protected void onInsert() throws RMException {
		super.onInsert();
		if (getVsmId() == null && isMaster()) {
			setVsmId(String.valueOf(getId()));
		}
	}

	/** Whether this master record has just been created, so its source records are to be created */
	public boolean isNewMasterCreate() {
		return _newMasterCreate;
	}

	public void setNewMasterCreate(boolean newMasterCreate) {
		_newMasterCreate = newMasterCreate;
	}

	/** How the parent of this master is propagated to its source records */
	public int getParentPropagateOption() {
		return _parentPropagateOption;
	}

	public void setParentPropagateOption(int parentPropagateOption) {
		_parentPropagateOption = parentPropagateOption;
	}

	/** Whether the parent of this master was set to none by hand, so its source records lose theirs */
	public boolean isParentResetManuallyToNull() {
		return _parentResetManuallyToNull;
	}

	public void setParentResetManuallyToNull(boolean parentResetManuallyToNull) {
		_parentResetManuallyToNull = parentResetManuallyToNull;
	}

	/** Whether the source records of this master are updated even from the one last updated */
	public boolean isForceUpdateSourceRecord() {
		return _forceUpdateSourceRecord;
	}

	public void setForceUpdateSourceRecord(boolean forceUpdateSourceRecord) {
		_forceUpdateSourceRecord = forceUpdateSourceRecord;
	}

	/** Whether the data source's "create master supplier" rule applies to this supplier */
	public boolean isApplyAutoMasterCreateRule() {
		return _applyAutoMasterCreateRule;
	}

	public void setApplyautoMasterCreateRule(boolean applyAutoMasterCreateRule) {
		_applyAutoMasterCreateRule = applyAutoMasterCreateRule;
	}

	/** The copy of this supplier made in another data source by a data source rule, or null */
	public Supplier getQualifiedSourceSupplier() {
		return _qualifiedSourceSupplier;
	}

	public void setQualifiedSourceSupplier(Supplier qualifiedSourceSupplier) {
		_qualifiedSourceSupplier = qualifiedSourceSupplier;
	}

	/** Provide a reasonable display for table exports and messages */
	public String toDisplay() {
		return getCompanyName();
	}

}
