/*
 * Checks that saved objects reach a sync peer through the transport utility service. subscribe
 * starts a blocking receive for a new peer id on a thread of its own and waits until a message
 * transmitter mentioning that peer is registered. Later receives for the same peer return the
 * published messages as XML, and acknowledge confirms each one by the id in its leading message
 * element. The tests save objects through forms or services, poll receive a few times until the
 * expected XML arrives, and check the sync audit and pending record tables by SQL. clear resets
 * the application, request context and persistence instance after each test.
 */
package com.jalvolio.app.mdm.datasyncserver;

import static com.jalvolio.app.VSMApplicationTest.logIn;
import static com.jalvolio.app.VSMApplicationTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.emptoris.ssm.service.v10.transportUtility.TransportUtilityService;
import com.ibm.emptoris.ssm.service.v10.type.PhoneNumber;
import com.ibm.emptoris.ssm.service.v10.type.SuiteApplication;
import com.ibm.emptoris.ssm.service.v10.type.key.ApplicationUserKey;
import com.ibm.emptoris.ssm.service.v10.type.key.SupplierKey;
import com.ibm.emptoris.ssm.service.v10.user.UserService;
import com.ibm.emptoris.ssm.service.v10_0_1_0.supplier.SupplierService;
import com.jalvolio.app.gateway.org.OrganizationForm;
import com.jalvolio.exception.RMException;
import com.jalvolio.model.Country;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.util.JDBCUtil;
import com.melnenix.sync.server.MessageTransmitter;
import com.melnenix.sync.server.SyncServerManager;
import com.melnenix.util.aconsole.jmx.AdminConsoleJmxRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import nextapp.echo2.app.Label;

import org.junit.After;
import org.junit.Test;

/**
 * An organization saved in its form is published: a sync peer subscribed over the transport
 * service, listed as a remote transmitter, receives it with its list fields, and its delivery is
 * recorded where the Data Synchronization screens read it. So is a supplier saved in Sourcing, a
 * new state once its insert is committed, and a user changed by the user service, once; a user
 * service call refused for a role the application does not have sends nothing.
 */
public class OrganizationSyncTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        RequestContext.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void savedOrganizationReachesSyncPeer() throws Exception
    {
        SystemInitializer.initialize();
        final TransportUtilityService transport = new TransportUtilityService();
        try
        {
            // A receive without a client id must throw IllegalArgumentException with this exact
            // message.
            transport.receive(null, null);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("No client id given", e.getMessage());
        }
        // The peer id is used in the codes and names that follow, so the XML checks match only
        // this run's objects.
        final String peer = "peer" + System.currentTimeMillis();
        // The peer is subscribed before anything is saved; the Future holds the first message it
        // receives.
        Future<String> message = subscribe(transport, peer);
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        OrganizationForm form = new OrganizationForm();
        Organization org = (Organization) Organization.DEFINITION.newInstance();
        form.setObject(org);
        form.getControl(Organization.CODE).setValue("SYNC" + peer);
        form.getControl(Organization.NAME).setValue("Synced Org");
        // The address line and phone are set through nested detail paths of the organization, and
        // they arrive as list entries in the XML.
        form.getControl(Organization.organizationDetail().addressLine1()).setValue("1 Main St");
        form.getControl(Organization.organizationDetail().phone()).setValue("555-0100");
        form.saveChanges();
        PersistenceService.disconnectInstance();

        // get blocks until the receive started by subscribe returns.
        String xml = message.get();
        assertTrue(xml, xml.contains("<code>SYNC" + peer + "</code>"));
        // The address goes out with primary false, and the phone with type Main.
        assertTrue(xml, xml.contains("<addresses><com.melnenix.vsm.sync.dto.Address><primary>false</primary><street1>1 Main St</street1>"));
        assertTrue(xml, xml.contains("<phones><com.melnenix.vsm.sync.dto.Phone><type>Main</type><phoneNumber>555-0100</phoneNumber>"));
        acknowledge(transport, peer, xml);
        // The loop polls up to 100 times 50 ms, about 5 s, until a Completed audit row exists for
        // this peer. Exactly one such row must exist afterwards.
        String audit = "SELECT COUNT(*) FROM data_sync_audit_record WHERE target_client = '" + peer + "' AND status = 'Completed'";
        for (int i = 0; i < 100 && JDBCUtil.executeCount(audit) == 0; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(1, JDBCUtil.executeCount(audit));
        // Once delivery is acknowledged, no pending sync record for the peer is left.
        assertEquals(0, JDBCUtil.executeCount("SELECT COUNT(*) FROM data_sync_record WHERE target_client = '" + peer + "'"));

        // a supplier saved in Sourcing reaches the peer with its addresses, phones and contact
        Supplier supplier = Supplier.DEFINITION.newInstance();
        supplier.setDataSource(DataSource.findByName("ESP"));
        BaseForm supplierForm = Supplier.DEFINITION.createForm(supplier);
        supplierForm.setMode(FormMode.EDIT);
        supplierForm.getControl(Supplier.COMPANY_NAME).setValue("Synced Supplier " + peer);
        supplierForm.getControl(Supplier.legalAddress().street1()).setValue("2 Mill Rd");
        supplierForm.getControl(Supplier.primaryPhoneNumber().number()).setValue("555-0200");
        supplierForm.getControl(Supplier.primaryFaxNumber().number()).setValue("555-0201");
        supplierForm.getControl(Supplier.primaryContact().contact().firstName()).setValue("Paula");
        supplierForm.getControl(Supplier.primaryContact().contact().lastName()).setValue("Pump");
        supplierForm.getControl(Supplier.primaryContact().contact().email()).setValue("paula@example.com");
        supplierForm.saveChanges();
        // its view shows its primary phone and fax numbers
        assertEquals("555-0200", ((Label) supplierForm.getControl(Supplier.PRIMARY_PHONE_NUMBER).getViewModeComponent()).getText());
        assertEquals("555-0201", ((Label) supplierForm.getControl(Supplier.PRIMARY_FAX_NUMBER).getViewModeComponent()).getText());
        app.dispose();
        // Other messages may come first, so up to five are received and acknowledged, and the loop
        // stops once the company name is in the latest one. String.valueOf turns a null receive
        // into the text "null", which makes the checks fail instead of throwing.
        for (int i = 0; i < 5 && !xml.contains("<companyName>Synced Supplier " + peer); i++)
        {
            xml = String.valueOf(transport.receive(peer, null));
            acknowledge(transport, peer, xml);
        }
        assertTrue(xml, xml.contains("<street1>2 Mill Rd</street1>"));
        assertTrue(xml, xml.contains("<phoneNumbers><com.melnenix.vsm.sync.dto.Phone><id>"));
        assertTrue(xml, xml.contains("<phoneNumber>555-0200</phoneNumber><primary>true</primary>"));
        assertTrue(xml, xml.contains("<primaryContact><com.melnenix.vsm.sync.dto.UserDTO><uuId>"));
        // The external identifiers go out as map entries, here sapId with no value.
        assertTrue(xml, xml.contains("<externalIdentifiers><entry><string>sapId</string><null></null></entry>"));

        // and again when its primary phone number, which cannot be deleted, is changed on the Phone Numbers tab
        app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        // The phone form is opened on the supplier's primary phone number, found by its id.
        BaseForm phoneForm = SupplierPhoneNumber.DEFINITION.createForm(SupplierPhoneNumber.DEFINITION.findByKey(supplier.getPrimaryPhoneNumber().getId()));
        // The delete action is hidden for the primary number.
        assertFalse(phoneForm.getDeleteAction().isVisible());
        phoneForm.setMode(FormMode.EDIT);
        phoneForm.getControl(SupplierPhoneNumber.NUMBER).setValue("555-0299");
        phoneForm.saveChanges();
        app.dispose();
        // The same polling as above, until the changed number 555-0299 arrives.
        for (int i = 0; i < 5 && !xml.contains("<phoneNumber>555-0299</phoneNumber>"); i++)
        {
            xml = String.valueOf(transport.receive(peer, null));
            acknowledge(transport, peer, xml);
        }
        assertTrue(xml, xml.contains("<phoneNumber>555-0299</phoneNumber>"));

        // and again when the v10.0.1.0 supplier service leaves out a mobile it gave
        SupplierKey key = new SupplierKey();
        // The key and the main number are the internal ids of the supplier saved above. The main
        // number repeats its current value, while the mobile is new and has a data source app id
        // of its own.
        key.setInternalId(supplier.getId());
        PhoneNumber main = new PhoneNumber();
        main.setInternalId(supplier.getPrimaryPhoneNumber().getId());
        main.setType("main");
        main.setNumber("555-0299");
        main.setPrimary(true);
        PhoneNumber mobile = new PhoneNumber();
        mobile.setDataSourceAppId("mobile" + peer);
        mobile.setType("mobile");
        mobile.setNumber("555-0277");
        // the phone list the peer gets ends with the mobile, then with the main number alone
        String[] lasts = { "<phoneNumber>555-0277</phoneNumber><primary>false</primary></com.melnenix.vsm.sync.dto.Phone></phoneNumbers>",
            "<phoneNumber>555-0299</phoneNumber><primary>true</primary></com.melnenix.vsm.sync.dto.Phone></phoneNumbers>" };
        // The first pass sends main and mobile, and the second sends main alone, so the mobile it
        // gave before is left out. The reference comparison works because last is taken from the
        // same array.
        for (String last : lasts)
        {
            // The last argument is false for both calls.
            new SupplierService().updatePhoneNumbers(key, last == lasts[0] ? Arrays.asList(main, mobile) : Arrays.asList(main), false);
            for (int i = 0; i < 5 && !xml.contains(last); i++)
            {
                xml = String.valueOf(transport.receive(peer, null));
                acknowledge(transport, peer, xml);
            }
            // Each pass must end with the list whose last entry is given for that pass.
            assertTrue(xml, xml.contains(last));
        }
    }

    @Test
    public void newStateAndUserChangedByServiceReachSyncPeerAsCommitted() throws Exception
    {
        SystemInitializer.initialize();
        TransportUtilityService transport = new TransportUtilityService();
        String peer = "peer" + System.currentTimeMillis();
        // The Future from subscribe is not read here; the test reads messages with its own receive
        // calls.
        subscribe(transport, peer);
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        BaseForm form = State.DEFINITION.createForm(State.DEFINITION.newInstance());
        form.setMode(FormMode.EDIT);
        form.getControl(State.NAME).setValue("State " + peer);
        form.getControl(State.SHORT_NAME).setValue("ST");
        form.getControl(State.COUNTRY).setValue(Country.DEFINITION.findByKey("US"));
        PersistenceService.disconnectInstance();
        form.saveChanges();
        // No pending sync record for the peer is in the table right after the save.
        assertEquals(0, JDBCUtil.executeCount("SELECT COUNT(*) FROM data_sync_record WHERE target_client = '" + peer + "'"));
        app.dispose();
        // The message about the new state must carry its name.
        String xml = transport.receive(peer, null);
        assertTrue(xml, xml.contains("<name>State " + peer + "</name>"));
        acknowledge(transport, peer, xml);

        ApplicationUserKey user = new ApplicationUserKey();
        user.setUsername("gwadmin");
        SuiteApplication pgm = new SuiteApplication();
        pgm.setName("PGM");
        pgm.setEnabled(false);
        // The user service disables this suite application for the user, which is published as one
        // message.
        new UserService().updateSuiteApplications(user, Collections.singletonList(pgm));
        xml = transport.receive(peer, null);
        assertTrue(xml, xml.contains("<suiteApp>PGM</suiteApp><enabled>false</enabled>"));
        // After that receive, the peer's queue is empty, so the change was sent once.
        assertEquals(0, SyncServerManager.getStarted().getQueue(peer).getSize());
        acknowledge(transport, peer, xml);
    }

    @Test
    public void userServiceCallRefusedReachesNoSyncPeer() throws Exception
    {
        SystemInitializer.initialize();
        String peer = "peer" + System.currentTimeMillis();
        subscribe(new TransportUtilityService(), peer);
        ApplicationUserKey user = new ApplicationUserKey();
        user.setUsername("gwadmin");
        SuiteApplication pgm = new SuiteApplication();
        pgm.setName("PGM");
        pgm.setEnabled(true);
        // The role named here is one the application does not have, so the call must throw
        // RMException.
        pgm.setRoles(Collections.singletonList("No Such Role"));
        try
        {
            new UserService().updateSuiteApplications(user, Collections.singletonList(pgm));
            fail();
        }
        catch (RMException e)
        {
            // The refused call left no sync record for the peer.
            assertEquals(0, JDBCUtil.executeCount("SELECT COUNT(*) FROM data_sync_record WHERE target_client = '" + peer + "'"));
        }
    }

    /*
     * Subscribes a peer by its first receive, on a thread of its own, once it is listed
     */
    private static Future<String> subscribe(TransportUtilityService transport, String peer) throws InterruptedException
    {
        // The helper's singleton is obtained before the first receive.
        VSMDataSyncHelper.getInstance();
        // The receive blocks, so it runs on a single-thread executor while this thread waits for
        // the peer to be listed.
        Future<String> message = Executors.newSingleThreadExecutor().submit(() -> transport.receive(peer, null));
        boolean listed = false;
        // The loop polls up to 100 times 50 ms, about 5 s, and compares each registered
        // MessageTransmitter's toString with the peer id.
        for (int i = 0; i < 100 && !listed; i++)
        {
            Thread.sleep(50);
            listed = AdminConsoleJmxRegistry.getInstance().lookupByType(MessageTransmitter.class).stream().anyMatch(n -> n.toString().contains(peer));
        }
        assertTrue(listed);
        return message;
    }

    private static void acknowledge(TransportUtilityService transport, String peer, String xml)
    {
        // Only text starting with a message element is acknowledged; anything else, such as
        // "null", is ignored.
        if (xml.startsWith("<message id="))
        {
            // With (?s) the dot also matches line breaks, so the whole text is replaced by the
            // digits of the id attribute. For example, <message id="42" ... gives 42.
            transport.acknowledge(peer, Long.parseLong(xml.replaceAll("(?s)^<message id=\"(\\d+)\".*", "$1")));
        }
    }
}
