/*
 * Checks that a supplier found through the discovery provider and opened from its results table is
 * saved as a new record of the provider's data source, with a city and a phone number. A local
 * HttpServer on a free port passes each request to EquifaxServiceServlet through request and
 * response objects built by proxy. The discovery URL property points at that server before the
 * search runs. The search returns unsaved suppliers, and doView on the results table is what
 * persists the opened one, which is then read back from the database.
 */
package com.jalvolio.app.mdm.discovery.equifax;

import static com.jalvolio.app.VSMApplicationTest.logIn;
import static com.jalvolio.app.VSMApplicationTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.discovery.equifax.standin.EquifaxServiceServlet;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.table.BaseTable;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.ReadListener;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Test;

/**
 * V9: a company found at the credit-data provider (its local stand-in, served over HTTP here) and
 * opened from the search results is created as a supplier with its details: address and phone.
 */
public class DiscoveryTest
{
    /**
     * Created inside the test and stopped in clear, so the port is released after each run.
     */
    private HttpServer _server;

    @After
    public void clear()
    {
        // A zero delay stops the server at once. The static application, request context and
        // persistence singletons are then reset so the next test starts fresh.
        _server.stop(0);
        Application.clearInstance();
        RequestContext.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void openedResultIsCreatedWithItsDetails() throws Exception
    {
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        // Port 0 lets the system choose any free port, which getAddress reports later for the
        // discovery URL.
        _server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Each exchange runs the servlet synchronously, with the request body as POST input. The
        // answer is collected in memory first, because sendResponseHeaders needs the body length
        // before any byte is written.
        _server.createContext("/equifax", exchange -> {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try
            {
                new EquifaxServiceServlet().service(proxy(HttpServletRequest.class, exchange.getRequestBody(), "POST"),
                    proxy(HttpServletResponse.class, answer, null));
            }
            catch (Exception e)
            {
                // The handler may throw only IOException, so servlet failures are wrapped to fit
                // it.
                throw new java.io.IOException(e);
            }
            // The collected byte count is sent as the length, so the body goes out with a fixed
            // size.
            exchange.sendResponseHeaders(200, answer.size());
            exchange.getResponseBody().write(answer.toByteArray());
            exchange.close();
        });
        _server.start();
        // The provider is named and discovery is enabled with this server's URL; reload runs after
        // both properties are written so later reads see them.
        GatewayProperties.DISOVERY_PROVIDER = "Equifax";
        new ApplicationProperties().setProperty("LOTS.mdm.EQUIFAX_DISCOVERY_ENABLED", "true");
        new ApplicationProperties().setProperty("LOTS.mdm.EQUIFAX_DISCOVERY_URL", "http://localhost:" + _server.getAddress().getPort() + "/equifax");
        ApplicationProperties.reload();
        // a company created by an earlier run is known already: it is deleted so that the result is new
        for (Supplier known : Supplier.select().where(Supplier.EQUIFAX_NUMBER.isEqualTo("2001")).execute())
        {
            // Every earlier supplier numbered 2001 is deleted and committed one at a time, so the
            // count checked at the end can be exactly 1.
            known.delete(false);
            known.commit();
        }

        // a supplier of another data source known by the number is not the provider's record
        Supplier other = Supplier.DEFINITION.newInstance();
        // The search result must still come back unsaved even though this saved supplier already
        // carries its number.
        other.setDataSource(DataSource.findByName("ESP"));
        other.setCompanyName("Bluegate");
        other.setEquifaxNumber("2001");
        other.commit();

        // Searches by company name only, with the other two criteria null; the first result must
        // not be saved yet.
        ObjectList<Supplier> found = EquifaxDiscoveryServiceProvider.getInstance().search("Bluegate", null, null);
        assertFalse(found.get(0).isSaved());
        // Makes sure the provider's data source exists, keyed by equifaxNumber, and gives it to
        // the result before it is shown.
        DataSource equifax = DataSource.getOrCreateDataSource("Equifax", Supplier.DEFINITION, "equifaxNumber");
        found.get(0).setDataSource(equifax);
        BaseTable results = EquifaxDiscoveryServiceProvider.getInstance().createSearchResultsTable();
        results.setObjects(found);
        // Opening row 0 saves the supplier with its details. The cache is cleared next so the
        // query reads the database.
        results.doView(0);
        PersistenceService.clearThreadLocalCache();
        // Exactly one current record with number 2001 and the provider's data source is expected;
        // two would mean the result was created twice.
        ObjectList<Supplier> created = Supplier.select().where(Supplier.EQUIFAX_NUMBER.isEqualTo("2001").and(Supplier.RECORD_STATE.isEqualTo(0))
            .and(Supplier.DATA_SOURCE.isEqualTo(equifax))).execute();
        assertEquals(1, created.size());
        assertEquals("Toronto", created.get(0).getLegalAddress().getCity());
        assertNotNull(created.get(0).getPrimaryPhoneNumber());
        app.dispose();
    }

    /* A servlet request reading, or response writing, the exchange's bytes */
    private static <T> T proxy(Class<T> type, Object stream, String method)
    {
        // The same stream argument is read as input for a request proxy and written as output for
        // a response proxy.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
            switch (m.getName())
            {
            case "getMethod":
                return method;
            case "getProtocol":
                return "HTTP/1.1";
            case "getInputStream":
                return new ServletInputStream()
                {
                    public int read() throws java.io.IOException
                    {
                        return ((InputStream) stream).read();
                    }

                    public boolean isFinished()
                    {
                        return false;
                    }

                    public boolean isReady()
                    {
                        return true;
                    }

                    public void setReadListener(ReadListener listener)
                    {
                    }
                };
            case "getOutputStream":
                return new ServletOutputStream()
                {
                    public void write(int b) throws java.io.IOException
                    {
                        ((OutputStream) stream).write(b);
                    }

                    public boolean isReady()
                    {
                        return true;
                    }

                    public void setWriteListener(WriteListener listener)
                    {
                    }
                };
            default:
                // Other methods return false when their return type is primitive boolean and null
                // otherwise. A method with another primitive return type would fail on that null.
                return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        }));
    }
}
