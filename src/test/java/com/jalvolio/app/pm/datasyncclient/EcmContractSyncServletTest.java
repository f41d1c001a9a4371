/*
 * Feeds the contract sync servlet hand-built XML and checks what it stores. post wraps the given
 * element text in the DTO's root element, serves it through an in-memory ServletInputStream, and
 * gives the servlet request and response objects built with java.lang.reflect.Proxy. The request
 * proxy answers getMethod with POST and getInputStream with the stream, and returns null for every
 * other call. The response proxy records the first argument of each setStatus or sendError, so the
 * test compares the list's text and then looks the contract up by its ECM id after clearing the
 * thread-local cache.
 */
package com.jalvolio.app.pm.datasyncclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Test;

/**
 * P14: a contract posted to the sync client servlet, as the contract-management sync server posts
 * it, is saved as a contract found by its ECM id; one without a currency code is saved without a
 * currency.
 */
public class EcmContractSyncServletTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void postedContractIsSaved() throws Exception
    {
        SystemInitializer.initializeDatabase();
        // no sync server here: the client's registration keeps failing on its own thread
        GatewayProperties.ECM_URL = "http://localhost:1/ecmsync/register";
        // currentTimeMillis gives each run its own ECM id; the second contract appends -2 to it.
        String ecmId = "ecm-test-" + System.currentTimeMillis();
        // A full contract with number, total, currency, start, name and status; exactly one
        // status, 200, is expected.
        assertEquals("[200]", post("<uuId>" + ecmId + "</uuId>"
                + "<contractNumber>4711</contractNumber><contractTotal>1500.25</contractTotal>"
                + "<currencyCode>USD</currencyCode><effectiveStartDate>2027-01-01T00:00:00Z</effectiveStartDate>"
                + "<name>Office Cleaning</name><status>Active</status>"));
        // Cleared so that the lookup reads the saved contract from the database.
        PersistenceService.clearThreadLocalCache();
        Contract contract = Contract.findByEcmId(ecmId);
        assertEquals("4711", contract.getValue(Contract.CONTRACT_NUMBER));
        assertEquals("Office Cleaning", contract.getValue(Contract.NAME));
        // The total is compared as a double within 0.001 rather than for exact equality.
        assertEquals(1500.25, (Double) contract.getValue(Contract.CONTRACT_TOTAL), 0.001);

        // as the README's example: no currency code
        assertEquals("[200]", post("<uuId>" + ecmId + "-2</uuId><contractNumber>1001</contractNumber><name>Lease</name>"));
        PersistenceService.clearThreadLocalCache();
        // Only ECM id, number and name were sent, and the stored currency must be null rather than
        // filled in.
        assertNull(Contract.findByEcmId(ecmId + "-2").getValue(Contract.CURRENCY));
    }

    /**
     * Posts a contract to the sync client servlet as the sync server does; returns the statuses
     * the servlet answered.
     */
    private String post(String contractXml) throws Exception
    {
        // The contract fields are wrapped in the DTO class's element, which becomes the root of
        // the posted document.
        final byte[] body = ("<com.melnenix.contract.sync.common.ContractDTO>" + contractXml + "</com.melnenix.contract.sync.common.ContractDTO>")
                .getBytes(StandardCharsets.UTF_8);
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        ServletInputStream input = new ServletInputStream()
        {
            public int read()
            {
                return in.read();
            }

            public boolean isFinished()
            {
                // Finished once the byte array stream has nothing left to read.
                return in.available() == 0;
            }

            public boolean isReady()
            {
                // The body is already in memory, so the stream always reports ready and the read
                // listener is never used.
                return true;
            }

            public void setReadListener(ReadListener listener)
            {
            }
        };
        // For getMethod the lambda answers POST, for getInputStream the stream, and null for
        // anything else, so a call to a header or parameter method gets null.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpServletRequest.class },
                (proxy, method, args) -> method.getName().equals("getMethod") ? "POST"
                        : method.getName().equals("getInputStream") ? input : null);
        final List<Object> statuses = new ArrayList<Object>();
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
                    // Only these two calls are recorded, so success and error codes both end up in
                    // the list.
                    if (method.getName().equals("setStatus") || method.getName().equals("sendError"))
                    {
                        statuses.add(args[0]);
                    }
                    return null;
                });

        new EcmContractSyncServlet().service(request, response);
        // List.toString gives [200] for a single 200 and [] when the servlet set no status.
        return statuses.toString();
    }
}
