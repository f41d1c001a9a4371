package com.jalvolio.app.mdm.datasyncserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.emptoris.ssm.service.v10.transportUtility.TransportUtilityService;
import com.jalvolio.app.gateway.org.OrganizationForm;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.JDBCUtil;
import com.melnenix.sync.server.MessageTransmitter;
import com.melnenix.util.aconsole.jmx.AdminConsoleJmxRegistry;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;

/**
 * An organization saved in its form is published: a sync peer subscribed over the transport
 * service, listed as a remote transmitter, receives it with its list fields, and its delivery is
 * recorded where the Data Synchronization screens read it.
 */
public class OrganizationSyncTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void savedOrganizationReachesSyncPeer() throws Exception
    {
        SystemInitializer.initializeDatabase();
        VSMDataSyncHelper.getInstance();
        final TransportUtilityService transport = new TransportUtilityService();
        try
        {
            transport.receive(null, null);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("No client id given", e.getMessage());
        }
        final String peer = "peer" + System.currentTimeMillis();
        Future<String> message = Executors.newSingleThreadExecutor().submit(() -> transport.receive(peer, null));
        boolean listed = false;
        for (int i = 0; i < 100 && !listed; i++)
        {
            Thread.sleep(50);
            listed = AdminConsoleJmxRegistry.getInstance().lookupByType(MessageTransmitter.class).stream().anyMatch(n -> n.toString().contains(peer));
        }
        assertTrue(listed);

        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        OrganizationForm form = new OrganizationForm();
        Organization org = (Organization) Organization.DEFINITION.newInstance();
        form.setObject(org);
        form.getControl(Organization.CODE).setValue("SYNC" + peer);
        form.getControl(Organization.NAME).setValue("Synced Org");
        form.getControl(Organization.organizationDetail().addressLine1()).setValue("1 Main St");
        form.getControl(Organization.organizationDetail().phone()).setValue("555-0100");
        form.saveChanges();
        app.dispose();

        String xml = message.get();
        assertTrue(xml, xml.contains("<code>SYNC" + peer + "</code>"));
        assertTrue(xml, xml.contains("<addresses><com.melnenix.vsm.sync.dto.Address><primary>false</primary><street1>1 Main St</street1>"));
        assertTrue(xml, xml.contains("<phones><com.melnenix.vsm.sync.dto.Phone><type>Main</type><phoneNumber>555-0100</phoneNumber>"));
        transport.acknowledge(peer, Long.parseLong(xml.replaceAll("(?s)^<message id=\"(\\d+)\".*", "$1")));
        String audit = "SELECT COUNT(*) FROM data_sync_audit_record WHERE target_client = '" + peer + "' AND status = 'Completed'";
        for (int i = 0; i < 100 && JDBCUtil.executeCount(audit) == 0; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(1, JDBCUtil.executeCount(audit));
        assertEquals(0, JDBCUtil.executeCount("SELECT COUNT(*) FROM data_sync_record WHERE target_client = '" + peer + "'"));
    }
}
