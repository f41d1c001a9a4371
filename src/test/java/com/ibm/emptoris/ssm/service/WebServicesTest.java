/*
 * Calls the web service classes directly against an initialized database and checks both the
 * stored rows and the exact translated fault messages. setUp initializes the database once and
 * adds a state that address requests resolve by name. Each test inserts its own supplier,
 * organization or project row keyed by ID, calls the services, and reads results back through
 * value, whose query must take ID as its only parameter. Because ID changes from run to run, rows
 * left by an earlier run in the same database are not found again.
 */
package com.ibm.emptoris.ssm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.emptoris.ssm.service.v10.organization.OrganizationService;
import com.ibm.emptoris.ssm.service.v10.supplier.SupplierService;
import com.ibm.emptoris.ssm.service.v10.type.PhoneNumber;
import com.ibm.emptoris.ssm.service.v10.type.StreetAddress;
import com.ibm.emptoris.ssm.service.v10.type.SuiteApplication;
import com.ibm.emptoris.ssm.service.v10.type.key.ApplicationUserKey;
import com.ibm.emptoris.ssm.service.v10.type.key.OrganizationKey;
import com.ibm.emptoris.ssm.service.v10.type.key.SupplierKey;
import com.ibm.emptoris.ssm.service.v10.user.UserService;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.oauthUserToken.OAuthUserTokenService;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.pm.MilestoneService;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.key.ProjectKey;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.util.JDBCUtil;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web services' operations as JAX-WS calls them: each changes the data through its processor,
 * and a key that finds nothing is a fault with the processor's message.
 */
public class WebServicesTest
{
    /**
     * Lies between 2,000,000,000 and 2,099,999,999; with millis ending in 12345678 it is
     * 2012345678. It is used as the primary key of the test's state, supplier, hierarchy and
     * project rows and is built into their names and codes.
     */
    private static final long ID = 2000000000L + System.currentTimeMillis() % 100000000L;

    @BeforeClass
    public static void setUp()
    {
        // The database must be initialized before the insert. The state "State" + ID in country US
        // is what address("State" + ID) resolves to.
        SystemInitializer.initializeDatabase();
        JDBCUtil.executeUpdate("INSERT INTO state (state_id, name, short_name, country_code, record_state) VALUES (?, ?, 'WS', 'US', 0)",
                new Object[] {ID, "State" + ID});
    }

    private static String value(String sql)
    {
        // Binds ID to the query's single parameter and returns column 0 of row 0 as a string, so
        // the query must return a row and numbers are compared as text, such as "1".
        return JDBCUtil.executeQuery(sql, new Object[] {ID}).getRow(0).getString(0);
    }

    private static StreetAddress address(String state)
    {
        // The state is given by name and resolved by the service together with the country code.
        // The "A" + ID app id identifies the address within its data source.
        StreetAddress address = new StreetAddress();
        address.setDataSourceAppId("A" + ID);
        address.setCity("Springfield");
        address.setCountryCode("US");
        address.setStateName(state);
        address.setStreet1("1 Main St");
        address.setPrimary(true);
        return address;
    }

    @Test
    public void supplierAddressesAndPhoneNumbers() throws Exception
    {
        // Copies the data source id of the one named Master, so no supplier row is inserted if
        // that data source is missing.
        JDBCUtil.executeUpdate("INSERT INTO supplier (supplier_id, company_name, data_source_id, data_source_app_id, record_state)"
                + " SELECT ?, 'WS Supplier', data_source_id, 'WS', 0 FROM data_source WHERE name = 'Master'", new Object[] {ID});
        SupplierKey key = new SupplierKey();
        key.setInternalId(ID);
        // The last argument false is a full update, so the given list replaces the supplier's
        // addresses.
        new SupplierService().updateAddresses(key, Collections.singletonList(address("State" + ID)), false);
        PhoneNumber phone = new PhoneNumber();
        phone.setDataSourceAppId("P" + ID);
        phone.setNumber("555-0100");
        phone.setType("MAIN");
        phone.setPrimary(true);
        // Phone numbers go through the SupplierService of the v10_0_1_0 package, not the v10 one
        // imported above.
        new com.ibm.emptoris.ssm.service.v10_0_1_0.supplier.SupplierService().updatePhoneNumbers(key, Collections.singletonList(phone), false);
        // Joining through legal_address_id shows the primary address became the supplier's legal
        // address, with its state resolved from the name.
        assertEquals("State" + ID, value("SELECT s.name FROM supplier p JOIN address a ON a.address_id = p.legal_address_id"
                + " JOIN state s ON s.state_id = a.state_id WHERE p.supplier_id = ?"));
        // a request without phone numbers or addresses (an empty list) keeps them when null fields are ignored
        new com.ibm.emptoris.ssm.service.v10_0_1_0.supplier.SupplierService().updatePhoneNumbers(key, Collections.<PhoneNumber>emptyList(), true);
        new SupplierService().updateAddresses(key, Collections.<com.ibm.emptoris.ssm.service.v10.type.Address>emptyList(), true);
        assertEquals("555-0100", value("SELECT n.number FROM supplier p JOIN supplier_phone_number n"
                + " ON n.supplier_phone_number_id = p.primary_phone_number_id WHERE p.supplier_id = ?"));
        try
        {
            // No state is named Nowhere, so the lookup fails. The message names the Address type,
            // the State attribute, the looked-up value as state name and country code joined by a
            // slash, and the "state" field.
            new SupplierService().updateAddresses(key, Collections.singletonList(address("Nowhere")), false);
            fail();
        }
        catch (RMException e)
        {
            assertEquals(MessageWS.RESOLVE_ATTRIBUTE_ERROR.args(com.jalvolio.model.mdm.Address.DEFINITION.getSimpleName(), "State", "Nowhere/US",
                    "state").getTranslatedText(), e.getMessage());
        }
        // No supplier has internal id -1, so the key lookup fails and the message carries the id
        // as text.
        key.setInternalId(-1L);
        try
        {
            new SupplierService().updatePhoneNumbers(key, null, true);
            fail();
        }
        catch (RMException e)
        {
            assertEquals(MessageWS.KEY_NOT_FOUND_ERROR.args(Supplier.DEFINITION.getSimpleName(), "-1").getTranslatedText(), e.getMessage());
        }
        try
        {
            // A null key is rejected as an undefined "supplier" attribute of SupplierPhoneNumber,
            // not as a key that was not found.
            new SupplierService().updatePhoneNumbers(null, null, true);
            fail();
        }
        catch (RMException e)
        {
            assertEquals(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args("supplier", "SupplierPhoneNumber").getTranslatedText(), e.getMessage());
        }
    }

    @Test
    public void organizationAddresses() throws Exception
    {
        // The hierarchy row of type internal_org is the organization that OrganizationKey's code
        // finds.
        JDBCUtil.executeUpdate("INSERT INTO hierarchy (hierarchy_id, code, name, hierarchy_type, hierarchy_level, record_state)"
                + " VALUES (?, ?, 'WS Org', 'internal_org', 1, 0)", new Object[] {ID, "WS" + ID});
        OrganizationKey key = new OrganizationKey();
        key.setCode("WS" + ID);
        StreetAddress address = address("State" + ID);
        address.setType("office");
        new OrganizationService().updateAddresses(key, Collections.singletonList(address), false);
        // An empty list with ignoring of nulls leaves the office address in place, so the primary
        // address row still has the city.
        new OrganizationService().updateAddresses(key, Collections.<com.ibm.emptoris.ssm.service.v10.type.Address>emptyList(), true);
        assertEquals("Springfield", value("SELECT city FROM organization_address WHERE hierarchy_id = ? AND is_primary = 1"));
    }

    @Test
    public void userSuiteApplications() throws Exception
    {
        // gwadmin is an existing user after database initialization. A SuiteApplication is matched
        // by name, here PGM.
        ApplicationUserKey user = new ApplicationUserKey();
        user.setUsername("gwadmin");
        SuiteApplication pgm = new SuiteApplication();
        pgm.setName("PGM");
        pgm.setEnabled(false);
        new UserService().updateSuiteApplications(user, Collections.singletonList(pgm));
        String enabled = "SELECT COUNT(*) FROM suite_application a JOIN application_user u ON u.au_id = a.au_id"
                + " WHERE u.username = 'gwadmin' AND a.name = 'PGM' AND a.is_enabled = ";
        // The shared query string ends in "is_enabled = ", so appending 0 or 1 counts the user's
        // PGM row in that state.
        assertEquals(1, JDBCUtil.executeCount(enabled + "0"));
        pgm.setEnabled(true);
        new UserService().updateSuiteApplications(user, Collections.singletonList(pgm));
        assertEquals(1, JDBCUtil.executeCount(enabled + "1"));
        // the roles given become the user's, as the Suite Applications tab saves them; "{NULL}" takes them away
        String roles = "SELECT COUNT(*) FROM application_user_group g JOIN application_user u ON u.au_id = g.au_id"
                + " WHERE u.username = 'gwadmin' AND g.group_ref IN ('Roles.Root.Project Manager', 'Roles.Root.System Administrator')";
        // The count covers two group refs, so 2 means the user holds both the Project Manager and
        // System Administrator roles after this save.
        pgm.setRoles(Collections.singletonList("Project Manager"));
        new UserService().updateSuiteApplications(user, Collections.singletonList(pgm));
        assertEquals(2, JDBCUtil.executeCount(roles));
        pgm.setRoles(Collections.singletonList("{NULL}"));
        new UserService().updateSuiteApplications(user, Collections.singletonList(pgm));
        // After "{NULL}" the count falls from 2 to 1, so one of the two groups is removed and the
        // other stays.
        assertEquals(1, JDBCUtil.executeCount(roles));
    }

    @Test
    public void projectMilestones() throws Exception
    {
        // The project is inserted by SQL with a unique name, because the milestone refers to it
        // only through ProjectKey's name.
        JDBCUtil.executeUpdate("INSERT INTO project (project_id, name, status, record_state) VALUES (?, ?, 'Unscheduled', 0)",
                new Object[] {ID, "Project" + ID});
        ProjectKey project = new ProjectKey();
        project.setName("Project" + ID);
        Milestone milestone = new Milestone();
        milestone.setName("Kickoff");
        milestone.setProject(project);
        // createMilestone returns the internal id that the next Milestone uses to find the same
        // row.
        Long id = new MilestoneService().createMilestone(milestone);
        milestone = new Milestone();
        milestone.setInternalId(id);
        milestone.setType("Gate");
        // With true, only the fields set here change. The name Kickoff is kept and the type is
        // added, giving "Kickoff Gate".
        new MilestoneService().updateMilestone(milestone, true);
        assertEquals("Kickoff Gate", value("SELECT CONCAT(name, ' ', type) FROM milestone WHERE project_id = ?"));
        new MilestoneService().deleteMilestone(milestone);
        // Deleting keeps the row and sets record_state to 1, which is why value still finds it.
        assertEquals("1", value("SELECT record_state FROM milestone WHERE project_id = ?"));
        project.setName("Unknown" + ID);
        milestone = new Milestone();
        milestone.setName("Kickoff");
        milestone.setProject(project);
        try
        {
            // No project has this name, and the fault text must contain it.
            new MilestoneService().createMilestone(milestone);
            fail();
        }
        catch (RMException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Unknown" + ID));
        }
    }

    @Test
    public void oauthUserTokens() throws Exception
    {
        OAuthUserToken token = new OAuthUserToken();
        ApplicationUserKey user = new ApplicationUserKey();
        user.setUsername("gwadmin");
        token.setUser(user);
        token.setClientId("client" + ID);
        token.setAccessToken("access");
        token.setRefreshToken("refresh");
        // createOAuthUserToken returns the internal id. The later update and delete work from a
        // token that carries only that id plus the changed field.
        Long id = new OAuthUserTokenService().createOAuthUserToken(token);
        token = new OAuthUserToken();
        token.setInternalId(id);
        token.setHostname("host" + ID);
        new OAuthUserTokenService().updateOAuthUserToken(token, true);
        // The client id is "client" + ID, so CONCAT('client', ?) with ID bound rebuilds it in SQL.
        assertEquals("host" + ID, value("SELECT hostname FROM oauth_user_token WHERE client_id = CONCAT('client', ?)"));
        // a full update without the tokens reports the first one missing
        OAuthUserToken withoutTokens = new OAuthUserToken();
        withoutTokens.setInternalId(id);
        withoutTokens.setUser(user);
        withoutTokens.setClientId("client" + ID);
        try
        {
            // false requests a full update, so the unset access and refresh tokens are validated.
            new OAuthUserTokenService().updateOAuthUserToken(withoutTokens, false);
            fail();
        }
        catch (RMException e)
        {
            assertEquals(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(com.jalvolio.model.mdm.OAuthUserToken.ACCESS_TOKEN.getFullName(),
                    com.jalvolio.model.mdm.OAuthUserToken.DEFINITION.getSimpleName()).getTranslatedText(), e.getMessage());
        }
        new OAuthUserTokenService().deleteOAuthUserToken(token);
        // As with milestones, deleting marks the row with record_state 1 rather than removing it.
        assertEquals("1", value("SELECT record_state FROM oauth_user_token WHERE client_id = CONCAT('client', ?)"));
    }
}
