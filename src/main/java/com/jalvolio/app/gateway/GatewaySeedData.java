/*
 * Gathers, as public constants of one non-instantiable holder, the seed data objects for the
 * gateway: one DataSourceSeedData, a long run of ReferenceSeedData entries each built from a
 * single lowercase name, one RegionSeedData, a TableSeedData for TIME_ZONE, and one VSMSeedData
 * and one TrustedAttributeRuleSeedData. All are created once, in declaration order, when the class
 * is initialized, and every caller shares those same instances. Calling the empty init() is enough
 * to trigger that initialization.
 */
package com.jalvolio.app.gateway;

import com.jalvolio.app.gateway.seeddata.DataSourceSeedData;
import com.jalvolio.app.gateway.seeddata.RegionSeedData;
import com.jalvolio.app.gateway.seeddata.TrustedAttributeRuleSeedData;
import com.jalvolio.app.gateway.seeddata.VSMSeedData;
import com.jalvolio.version.install.seeddata.SeedData;
import com.jalvolio.version.install.seeddata.TableSeedData;
import com.jalvolio.version.install.seeddata.reference.ReferenceSeedData;

public class GatewaySeedData
{
	/**
	 * The body is empty, but the call still matters: invoking a static method makes the JVM
	 * initialize the class, which constructs every constant below before the caller continues.
	 * Repeat calls do nothing further, since class initialization runs only once.
	 */
	static void init() {}

	// ---------------- Begin Seed Data Package ----------------------
	private GatewaySeedData() {} // Prevent instantiation; this class only provides static seed data objects

	/**
	 * Declared first, so it is the first seed object constructed during class initialization; the
	 * textual order of these fields is their construction order.
	 */
	public static final SeedData DATA_SOURCE = new DataSourceSeedData();

	/**
	 * Each reference entry differs only by the name string handed to ReferenceSeedData, so adding
	 * a reference list means adding one more constant with its name; nothing here checks that the
	 * name is spelled correctly.
	 */
	public static final SeedData REFERENCE_ADDRESS_TYPE = new ReferenceSeedData("address_type");                                                                                                               
	public static final SeedData REFERENCE_BUSINESS_TYPE = new ReferenceSeedData("supplier_business_type");
	public static final SeedData REFERENCE_CONTRACT_CLASS = new ReferenceSeedData("contract_class");
	public static final SeedData REFERENCE_CONTRACT_MANAGEMENT_LANDING_PAGE = new ReferenceSeedData("contract_management_landing_page");
	public static final SeedData REFERENCE_ISSUE_SEVERITY = new ReferenceSeedData("issue_severity");
	public static final SeedData REFERENCE_ISSUE_TYPE = new ReferenceSeedData("issue_type");
	public static final SeedData REFERENCE_OBJECTIVE_TYPE = new ReferenceSeedData("objective_type");
	public static final SeedData REFERENCE_PROJECT_TYPE = new ReferenceSeedData("project_type");
	public static final SeedData REFERENCE_SAVING_TYPE = new ReferenceSeedData("saving_type");
	public static final SeedData REFERENCE_TASK_TYPE = new ReferenceSeedData("task_type");
	public static final SeedData REFERENCE_TASK_RULE_TYPE = new ReferenceSeedData("task_rule_type");

	/**
	 * This second block follows the same pattern as the one above; splitting them into two blocks
	 * has no effect, since each constant is independent of the others.
	 */
	public static final SeedData REFERENCE_CONTRACT_STATUS = new ReferenceSeedData("contract_status");
	public static final SeedData REFERENCE_ISSUE_STATUS = new ReferenceSeedData("issue_status");
	public static final SeedData REFERENCE_LOB = new ReferenceSeedData("lob");
	public static final SeedData REFERENCE_MILESTONE_STATUS = new ReferenceSeedData("milestone_status");
	public static final SeedData REFERENCE_MILESTONE_TYPE = new ReferenceSeedData("milestone_type");
	public static final SeedData REFERENCE_PHONE_TYPE = new ReferenceSeedData("phone_type");
	public static final SeedData REFERENCE_PROGRAM_STATUS = new ReferenceSeedData("program_status");
	public static final SeedData REFERENCE_PROGRAM_TYPE = new ReferenceSeedData("program_type");
	public static final SeedData REFERENCE_PROJECT_STATUS = new ReferenceSeedData("project_status");
	public static final SeedData REFERENCE_REQUEST_STATUS = new ReferenceSeedData("request_status");
	public static final SeedData REFERENCE_REQUEST_TYPE = new ReferenceSeedData("request_type");
	public static final SeedData REFERENCE_REQUISITION_STATUS = new ReferenceSeedData("requisition_status");
	public static final SeedData REFERENCE_REQUISITION_TYPE = new ReferenceSeedData("requisition_type");
	public static final SeedData REFERENCE_SAVING_STATUS = new ReferenceSeedData("saving_status");
	public static final SeedData REFERENCE_SOURCING_DATE_FORMAT = new ReferenceSeedData("sourcing_date_format");
	public static final SeedData REFERENCE_SOURCING_EVENT_STATUS = new ReferenceSeedData("sourcing_event_status");
	public static final SeedData REFERENCE_SOURCING_EVENT_STYLE = new ReferenceSeedData("sourcing_event_style");
	public static final SeedData REFERENCE_SOURCING_EVENT_TYPE = new ReferenceSeedData("sourcing_event_type");
	public static final SeedData REFERENCE_SOURCING_LANGUAGE = new ReferenceSeedData("sourcing_language");
	public static final SeedData REFERENCE_SOURCING_NUMBER_FORMAT = new ReferenceSeedData("sourcing_number_format");
	public static final SeedData REFERENCE_SOURCING_HOMEPAGE = new ReferenceSeedData("sourcing_homepage");
	public static final SeedData REFERENCE_SOURCING_WIZARD_MODE = new ReferenceSeedData("sourcing_wizard_mode");
	public static final SeedData REFERENCE_SUPPLIER_CONTACT_TYPE = new ReferenceSeedData("supplier_contact_type");
	public static final SeedData REFERENCE_SUPPLIER_STATUS = new ReferenceSeedData("supplier_status");
	public static final SeedData REFERENCE_TASK_STATUS = new ReferenceSeedData("task_status");
	public static final SeedData REFERENCE_TASK_RULE_STATUS = new ReferenceSeedData("task_rule_status");

	public static final SeedData REGION_SEED_DATA = new RegionSeedData();
	/**
	 * Unlike the reference entries, this one goes to the generic TableSeedData, and its name is in
	 * upper case; the string is passed exactly as written.
	 */
	public static final SeedData TIME_ZONE_SEED_DATA = new TableSeedData("TIME_ZONE");

	/**
	 * These two, like DATA_SOURCE and REGION_SEED_DATA, use dedicated seed data classes
	 * constructed with no arguments, so what they load is decided inside those classes.
	 */
	public static final SeedData VSM_SEED_DATA = new VSMSeedData();
	public static final SeedData TRUSTED_ATTRIBUTE_RULE_SEED_DATA = new TrustedAttributeRuleSeedData();
}
