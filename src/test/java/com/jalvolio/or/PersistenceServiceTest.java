/*
 * Each test builds DataSourceProcessData objects with fresh data sources through two helpers and
 * commits them. It then closes the thread's PersistenceService so later reads come from the
 * database, and checks what is loaded. The tables are dropped and made anew once before the class,
 * and the service is closed after each test. The tests cover cascaded saves, object identity
 * within one session, refresh of unchanged objects by a query, deletes, logical deletes, release
 * callbacks, paging of hand-written SQL and the stored creator.
 */
package com.jalvolio.or;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceProcessData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saves, loads, queries and deletes first-commit business objects (DataSourceProcessData and the
 * data source it references) on a database of the test's own, whose tables it creates from the
 * metadata.
 */
public class PersistenceServiceTest
{
    @BeforeClass
    public static void createTables() throws Exception
    {
        // TestTables drops any existing table first, so each run starts with empty tables of the
        // current metadata.
        TestTables.recreate(ApplicationAccount.DEFINITION, DataSource.DEFINITION, DataSourceProcessData.DEFINITION, FieldTracking.DEFINITION,
                ApplicationUser.DEFINITION);
    }

    @After
    public void closeService()
    {
        // Closing after each test keeps one test's session, and any transaction it left open, from
        // reaching the next.
        PersistenceService.closeInstance();
    }

    private static DataSourceProcessData newData(DataSource dataSource, String status)
    {
        DataSourceProcessData data = DataSourceProcessData.DEFINITION.newInstance();
        data.setDataSource(dataSource);
        data.setStatus(status);
        return data;
    }

    private static DataSource newDataSource(String name)
    {
        DataSource dataSource = (DataSource) DataSource.DEFINITION.newInstance();
        dataSource.setName(name);
        return dataSource;
    }

    @Test
    public void savesReferenceAndQueriesAcrossIt() throws Exception
    {
        // The new data sources are saved with the objects that reference them
        DataSourceProcessData data = newData(newDataSource("Master"), "WAIT");
        data.commit();
        newData(newDataSource("Other"), "WAIT").commit();
        // Closing drops the session's objects, so findByKey must read the row again; assertNotSame
        // below depends on this.
        PersistenceService.closeInstance();

        DataSourceProcessData loaded = DataSourceProcessData.findByKey(data.getId());
        assertNotSame(data, loaded);
        assertEquals("Master", loaded.getDataSource().getName());
        // A record state of 0 and a creation date are filled in on insert, though the test set
        // neither.
        assertEquals(Integer.valueOf(0), loaded.getRecordState());
        assertNotNull(loaded.getCreationDate());

        List<DataSourceProcessData> found = DataSourceProcessData.select()
                .where(DataSourceProcessData.dataSource().name().isEqualTo("Master")).execute();
        assertEquals(1, found.size());
        // Within one session, the query returns the instance already loaded for that id, not a
        // second copy.
        assertSame(loaded, found.get(0));

        // A change is written by the commit without saving the object again
        loaded.setStatus("COMPLETED");
        // The loaded object is already in the session, so its changed status is written by the
        // commit without a saveOrUpdate.
        PersistenceService.getInstance().commit();
        PersistenceService.closeInstance();
        assertEquals("COMPLETED", DataSourceProcessData.findByKey(data.getId()).getStatus());
    }

    @Test
    public void queryGivesOtherSessionsValuesToObjectsNotChangedHere() throws Exception
    {
        DataSourceProcessData unchanged = newData(newDataSource("Refresh"), "WAIT");
        DataSourceProcessData changed = newData(unchanged.getDataSource(), "WAIT");
        PersistenceService.getInstance().saveOrUpdate(unchanged);
        PersistenceService.getInstance().saveOrUpdate(changed);
        PersistenceService.getInstance().commit();
        PersistenceService session = PersistenceService.getInstance();
        // clearInstance detaches the first session from the thread without closing it, so the
        // query below runs in a new session while this one keeps its objects.
        PersistenceService.clearInstance();

        ObjectQuery<DataSourceProcessData> query = DataSourceProcessData.select().where(DataSourceProcessData.dataSource().name().isEqualTo("Refresh"));
        for (DataSourceProcessData data : query.execute())
        {
            data.setStatus("COMPLETED");
        }
        PersistenceService.getInstance().commit();
        PersistenceService.closeInstance();

        // Back in the first session, only changed is modified before the query runs again. The
        // query then refreshes unchanged from the database but keeps the pending FAILED of
        // changed.
        PersistenceService.setInstance(session);
        changed.setStatus("FAILED");
        query.execute();
        assertEquals("COMPLETED", unchanged.getStatus());
        assertEquals("FAILED", changed.getStatus());
    }

    @Test
    public void deletedObjectIsNotWrittenAgainThroughAReference() throws Exception
    {
        DataSourceProcessData data = newData(newDataSource("Deleted"), "WAIT");
        data.commit();
        // The data source is deleted while data still references it; the commit must not write it
        // again through that reference, so findByName finds nothing.
        data.getDataSource().delete(true);
        PersistenceService.getInstance().commit();
        PersistenceService.closeInstance();
        assertNull(DataSource.findByName("Deleted"));
    }

    @Test
    public void logicalDeleteIsHiddenUnlessAsked() throws Exception
    {
        DataSource dataSource = newDataSource("Deletes");
        DataSourceProcessData kept = newData(dataSource, "FAILED");
        DataSourceProcessData deleted = newData(dataSource, "FAILED");
        PersistenceService.getInstance().saveOrUpdate(kept);
        PersistenceService.getInstance().saveOrUpdate(deleted);
        PersistenceService.getInstance().commit();
        // delete() with no argument keeps the row and marks it, as the last assertion reads it
        // back with RECORD_STATE_DELETED.
        deleted.delete();
        PersistenceService.getInstance().commit();
        PersistenceService.closeInstance();

        ObjectQuery<DataSourceProcessData> query = DataSourceProcessData.select().where(DataSourceProcessData.STATUS.isEqualTo("FAILED"));
        assertEquals(1, query.execute().size());
        // The count query made from this query follows the same filter: 1 without logical deletes,
        // then 2 with them.
        assertEquals(1, query.createCountQuery().execute().get(0));

        query.setShowLogicalDeletes(true);
        assertEquals(2, query.execute().size());
        assertEquals(2, query.createCountQuery().execute().get(0));
        assertEquals(Integer.valueOf(Persistent.RECORD_STATE_DELETED), DataSourceProcessData.findByKey(deleted.getId()).getRecordState());
    }

    @Test
    public void taskOfWorkRolledBackOnCloseIsDropped() throws Exception
    {
        final List<String> ran = new ArrayList<String>();
        newData(newDataSource("Committed"), "WAIT").commit();
        PersistenceService.runWhenReleased("committed", () -> ran.add("committed"));
        // The first session committed before being disconnected, so its callback runs.
        PersistenceService.disconnectInstance();

        PersistenceService.getInstance().saveOrUpdate(newData(newDataSource("Rolled back"), "WAIT"));
        // flush writes the insert inside the open transaction without committing it.
        PersistenceService.getInstance().flush();
        PersistenceService.runWhenReleased("rolled back", () -> ran.add("rolled back"));
        // The second session only flushed, so closing it rolls back and its callback is dropped,
        // leaving ran with just "committed".
        PersistenceService.closeInstance();
        assertEquals(Arrays.asList("committed"), ran);
    }

    @Test
    public void handWrittenQueryReturnsOnePage() throws Exception
    {
        DataSource dataSource = newDataSource("Paged");
        for (int i = 0; i < 3; i++)
        {
            PersistenceService.getInstance().saveOrUpdate(newData(dataSource, "PAGED"));
        }
        PersistenceService.getInstance().commit();
        PersistenceService.closeInstance();

        ObjectQuery<DataSourceProcessData> query = DataSourceProcessData.select();
        // Hand-written SQL, using {d.*} and {d} in braces, built from the table mapping and the
        // status column's mapping.
        query.setSQL("SELECT {d.*} FROM " + DataSourceProcessData.DEFINITION.getTableMapping() + " {d} WHERE d."
                + ((AttributeDefinition) DataSourceProcessData.STATUS).getMapping() + " = 'PAGED'");
        query.setPageSize(2);
        // Three rows match with a page size of 2, and page 1 holds only the third row, so pages
        // count from 0: page 0 holds the first two rows.
        query.setPage(1);
        assertEquals(1, query.execute().size());
    }

    @Test
    public void creatorGivenByKeyIsKeptOnInsert() throws Exception
    {
        ApplicationUser current = ApplicationUser.DEFINITION.newInstance();
        // A current user is installed, yet the explicit CREATED_BY of "creator" is what gets
        // stored, not "current".
        current.setValue(ApplicationUser.DEFINITION.getKeyAttribute(), "current");
        ApplicationUser.setInstance(current);
        FieldTracking tracking = FieldTracking.DEFINITION.newInstance();
        try
        {
            tracking.setValue(FieldTracking.CREATED_BY, "creator");
            tracking.commit();
        }
        finally
        {
            // Cleared in finally so later tests do not run as this user.
            ApplicationUser.setInstance(null);
        }
        PersistenceService.closeInstance();
        Persistent loaded = FieldTracking.DEFINITION.findByKey(tracking.getPrimaryKey());
        assertEquals("creator", loaded.getColumnValue((AttributeDefinition) FieldTracking.CREATED_BY));
    }
}
