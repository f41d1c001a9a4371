/*
 * Tests the supplier Lucene index end to end. Suppliers are committed to the master data source,
 * and SupplierIndexBuilder rebuilds the index into a new temporary directory. Results are then
 * checked either through DefaultSupplierMatchingAlgorithm or by reading the stored index document
 * directly. The directory property is set before the application and builder run, so each test
 * works on its own empty index.
 */
package com.jalvolio.app.mdm.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvolio.app.mdm.matching.MatchingCriteria;
import com.jalvolio.app.mdm.supplier.DefaultSupplierMatchingAlgorithm;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.IndexBuilder;
import com.jalvolio.search.SearchField;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.FSDirectory;
import org.junit.After;
import org.junit.Test;

/**
 * V14 and the closest matches of V3: the local Lucene index built from the supplier table finds a
 * saved supplier by a misspelt name, and not a supplier of another name; a name that matches
 * nothing finds nothing.
 */
public class SupplierIndexTest
{
    /**
     * Resets the static application and persistence service between tests.
     */
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void closestMatchesComeFromTheLocalIndex() throws Exception
    {
        SystemInitializer.initializeDatabase();
        // A new temporary directory per test keeps documents from earlier runs out of the index.
        System.setProperty(IndexBuilder.INDEX_DIRECTORY_PROPERTY, Files.createTempDirectory("index").toString());
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        Supplier acme = save("Acme Industrial Fasteners");
        Supplier other = save("Borealis Shipping Lines");
        // The build runs after both commits, so both suppliers are in the index it reads from the
        // table.
        new SupplierIndexBuilder().buildIndex(null, true);

        // "Industrail" and the dropped final "s" misspell the saved name. Matches are compared by
        // primary key rather than by object equality with the committed suppliers.
        List<? extends Persistent> matches = findMatches("Acme Industrail Fastener");
        List<Object> keys = new ArrayList<Object>();
        for (Persistent match : matches)
        {
            keys.add(match.getPrimaryKey());
        }
        assertTrue(keys.contains(acme.getId()));
        assertFalse(keys.contains(other.getId()));
        // A name sharing nothing with either supplier must give an empty list at the 50-point
        // threshold.
        assertTrue(findMatches("Zyxwvut").isEmpty());
        app.dispose();
    }

    /**
     * A legal address without a city or postal code is indexed with the street alone, not with the
     * text "null" for the columns left empty.
     */
    @Test
    public void anEmptyCityOrPostalCodeIsLeftOutOfTheIndexedAddress() throws Exception
    {
        SystemInitializer.initializeDatabase();
        System.setProperty(IndexBuilder.INDEX_DIRECTORY_PROPERTY, Files.createTempDirectory("index").toString());
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        Supplier supplier = save("Cobalt Street Traders");
        Address address = Address.DEFINITION.newInstance();
        address.setType("street");
        address.setStreet1("12 Main St");
        address.setSupplier(supplier);
        // The address is saved first, then set as the legal address and committed with the
        // supplier, so the index build sees the link.
        PersistenceService.getInstance().saveOrUpdate(address);
        supplier.setLegalAddress(address);
        supplier.commit();
        new SupplierIndexBuilder().buildIndex(null, true);

        // The directory is resolved per definition and application account, the same place the
        // builder wrote to.
        IndexReader reader = IndexReader.open(FSDirectory.open(IndexBuilder.getIndexDirectory(Supplier.DEFINITION, app.getApplicationAccountId())));
        try
        {
            // An exact term query on the key field finds this supplier's document; one hit is
            // enough, since the key picks out one supplier.
            TopDocs hits = new IndexSearcher(reader).search(new TermQuery(new Term(SearchField.KEY.getName(), String.valueOf(supplier.getId()))), 1);
            // The stored address is lowercased and holds the street alone.
            assertEquals("12 main st", reader.document(hits.scoreDocs[0].doc).get(SearchField.ADDRESS.getName()));
        }
        finally
        {
            // Closing in finally releases the index files even when the assertion fails.
            reader.close();
        }
        app.dispose();
    }

    private static Supplier save(String name) throws Exception
    {
        Supplier supplier = Supplier.DEFINITION.newInstance();
        supplier.setCompanyName(name);
        supplier.setDataSource(DataSource.getMaster());
        supplier.commit();
        return supplier;
    }

    private static List<? extends Persistent> findMatches(String name)
    {
        // Builds an unsaved probe that holds only a company name and asks for up to 10 matches
        // scoring at least 50.
        Supplier probe = Supplier.DEFINITION.newInstance();
        probe.setCompanyName(name);
        MatchingCriteria criteria = new MatchingCriteria();
        criteria.setSource(probe);
        criteria.setMaxResults(10);
        criteria.setMatchingScoreThreshold(50);
        return new DefaultSupplierMatchingAlgorithm().findMatches(criteria);
    }
}
