package com.jalvolio.model.suiteapplication;

import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationRegistry;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.suiteapplication.attributes.SuiteApplicationAttributes;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * What a user has of one suite application (SLM, ESP, ECM, Spend, PGM): whether it is enabled, the
 * supplier the user acts for in it, the user's groups and roles in it and its preferences.
 */
public class SuiteApplication extends Persistent implements Comparable<SuiteApplication> {

	/** Constructor */
	protected SuiteApplication() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<SuiteApplication> DEFINITION = (BusinessObjectDefinition<SuiteApplication>) MetadataManager
			.getInstance().getType("com.jalvolio.model.suiteapplication.SuiteApplication");

	/** Attributes of com.jalvolio.model.suiteapplication.SuiteApplication */
	private static final SuiteApplicationAttributes ATTRIBUTES = new SuiteApplicationAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getDateFormat()} */
	public static final Attribute DATE_FORMAT = DEFINITION.getAttribute("dateFormat");

	/** Attribute for the persistent field {@link #getDefaultWizardMode()} */
	public static final Attribute DEFAULT_WIZARD_MODE = DEFINITION.getAttribute("defaultWizardMode");

	/** Attribute for the persistent field {@link #isEnabled()} */
	public static final Attribute ENABLED = DEFINITION.getAttribute("enabled");

	/** Attribute for the persistent field {@link #getFirstDayOfTheWeekPref()} */
	public static final Attribute FIRST_DAY_OF_THE_WEEK_PREF = DEFINITION.getAttribute("firstDayOfTheWeekPref");

	/** Attribute for the persistent field {@link #getGroups()} */
	public static final Attribute GROUPS = DEFINITION.getAttribute("groups");

	/** Attribute for the persistent field {@link #getHomepage()} */
	public static final Attribute HOMEPAGE = DEFINITION.getAttribute("homepage");

	/** Attribute for the persistent field {@link #getLandingPage()} */
	public static final Attribute LANDING_PAGE = DEFINITION.getAttribute("landingPage");

	/** Attribute for the persistent field {@link #getLanguage()} */
	public static final Attribute LANGUAGE = DEFINITION.getAttribute("language");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getNumberFormat()} */
	public static final Attribute NUMBER_FORMAT = DEFINITION.getAttribute("numberFormat");

	/** Attribute for the persistent field {@link #getOrganizationModule()} */
	public static final Attribute ORGANIZATION_MODULE = DEFINITION.getAttribute("organizationModule");

	/** Attribute for the persistent field {@link #getRoles()} */
	public static final Attribute ROLES = DEFINITION.getAttribute("roles");

	/** Attribute for the persistent field {@link #getSupplier()} */
	public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

	/** Attribute for the persistent field {@link #getUser()} */
	public static final Attribute USER = DEFINITION.getAttribute("user");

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

	/** Get the value of the persistent field stored in the attribute {@link #DATE_FORMAT} */
	public String getDateFormat() {
		return (String) getValue(DATE_FORMAT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATE_FORMAT} */
	public void setDateFormat(final String dateFormat) {
		setValue(DATE_FORMAT, dateFormat, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DEFAULT_WIZARD_MODE} */
	public String getDefaultWizardMode() {
		return (String) getValue(DEFAULT_WIZARD_MODE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DEFAULT_WIZARD_MODE} */
	public void setDefaultWizardMode(final String defaultWizardMode) {
		setValue(DEFAULT_WIZARD_MODE, defaultWizardMode, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ENABLED} */
	public void setEnabled(final Boolean enabled) {
		setValue(ENABLED, enabled, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FIRST_DAY_OF_THE_WEEK_PREF} */
	public Integer getFirstDayOfTheWeekPref() {
		return (Integer) getValue(FIRST_DAY_OF_THE_WEEK_PREF, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FIRST_DAY_OF_THE_WEEK_PREF} */
	public void setFirstDayOfTheWeekPref(final Integer firstDayOfTheWeekPref) {
		setValue(FIRST_DAY_OF_THE_WEEK_PREF, firstDayOfTheWeekPref, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #GROUPS} */
	public String getGroups() {
		return (String) getValue(GROUPS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #GROUPS} */
	public void setGroups(final String groups) {
		setValue(GROUPS, groups, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #HOMEPAGE} */
	public String getHomepage() {
		return (String) getValue(HOMEPAGE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #HOMEPAGE} */
	public void setHomepage(final String homepage) {
		setValue(HOMEPAGE, homepage, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LANDING_PAGE} */
	public String getLandingPage() {
		return (String) getValue(LANDING_PAGE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LANDING_PAGE} */
	public void setLandingPage(final String landingPage) {
		setValue(LANDING_PAGE, landingPage, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #LANGUAGE} */
	public String getLanguage() {
		return (String) getValue(LANGUAGE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #LANGUAGE} */
	public void setLanguage(final String language) {
		setValue(LANGUAGE, language, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #NUMBER_FORMAT} */
	public String getNumberFormat() {
		return (String) getValue(NUMBER_FORMAT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NUMBER_FORMAT} */
	public void setNumberFormat(final String numberFormat) {
		setValue(NUMBER_FORMAT, numberFormat, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ORGANIZATION_MODULE} */
	public String getOrganizationModule() {
		return (String) getValue(ORGANIZATION_MODULE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ORGANIZATION_MODULE} */
	public void setOrganizationModule(final String organizationModule) {
		setValue(ORGANIZATION_MODULE, organizationModule, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ROLES} */
	public String getRoles() {
		return (String) getValue(ROLES, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ROLES} */
	public void setRoles(final String roles) {
		setValue(ROLES, roles, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public Supplier getSupplier() {
		return (Supplier) getValue(SUPPLIER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUPPLIER} */
	public void setSupplier(final Supplier supplier) {
		setValue(SUPPLIER, supplier, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #USER} */
	public com.jalvolio.model.mdm.ApplicationUser getUser() {
		return (com.jalvolio.model.mdm.ApplicationUser) getValue(USER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USER} */
	public void setUser(final ApplicationUser user) {
		setValue(USER, user, false);
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'supplier' association */
	public static SupplierAttributes supplier() {
		return ATTRIBUTES.supplier();
	}

	/** Get the attributes for navigating through the 'user' association */
	public static ApplicationUserAttributes user() {
		return ATTRIBUTES.user();
	}

	/** Start a query on SuiteApplication */
	public static ObjectQuery<SuiteApplication> select() {
		return new ObjectQuery<SuiteApplication>(DEFINITION);
	}
	/**
	 * Whether a suite application applies to a user of the user's type: program management (PGM)
	 * and spend analysis (Spend) only to internal users, the other applications to every user and
	 * contact that belongs to an internal organization or to a supplier.
	 */
	public static boolean isApplicableForUserType(String applicationName, com.jalvolio.model.mdm.ApplicationUser user) {
		if ("PGM".equals(applicationName) || "Spend".equals(applicationName)) {
			return user.isInternalUser();
		}
		return !user.isUnaffiliatedContact();
	}

	/**
	 * The first day of the week a user prefers in a suite application, null when the user has no
	 * such application or no preference.
	 */
	public static Integer getUserFirstDayOfTheWeekPref(String userId, String applicationName) {
		ObjectList<SuiteApplication> applications = select().where(SuiteApplication.user().id().isEqualTo(userId)
				.and(NAME.isEqualTo(applicationName))).execute();
		return applications.isEmpty() ? null : applications.get(0).getFirstDayOfTheWeekPref();
	}

	/** The definition of the suite application of this name */
	public SuiteApplicationDefinition getSuiteApplicationDefinition() {
		return SuiteApplicationRegistry.getInstance().getApplication(getName());
	}

	/** Suite applications are ordered by name */
	public int compareTo(SuiteApplication that) {
		return String.valueOf(getName()).compareTo(String.valueOf(that.getName()));
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}

	/** Whether the user may use the suite application; false until enabled */
	public boolean isEnabled() {
		return Boolean.TRUE.equals(getValue(ENABLED, false));
	}
}
