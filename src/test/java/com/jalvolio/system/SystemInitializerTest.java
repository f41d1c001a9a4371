/*
 * Drops every table but SEQUENCE_VALUE, runs the database initialization, and checks the install
 * against the metadata and information_schema. Each business object type with a table mapping must
 * have a table holding all of its mapped columns, compared upper case. Seed rows are then counted
 * with plain SQL over pooled connections. Last, UserDTOBuilder must report a system user's locale
 * in the server's default language.
 */
package com.jalvolio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvolio.app.mdm.datasyncserver.UserDTOBuilder;
import com.jalvolio.jdbc.ConnectionPool;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.Type;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.version.VersionManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * The program's start on an empty database installs it: every table of the metadata is created
 * with its columns, the database gets the program's version, the seed data (the "Master" data
 * source, the regions, the languages) and the system users.
 */
public class SystemInitializerTest
{
	@Test
	public void installsOnEmptyDatabase() throws Exception
	{
		// Everything is dropped first so initializeDatabase finds an empty database and takes the
		// new-install path that isNewInstall confirms.
		dropTables();
		
		SystemInitializer.initializeDatabase();
		
		assertTrue(VersionManager.getInstance().isNewInstall());
		// After install, the stored database version equals the program's version.
		assertEquals(VersionManager.getInstance().getVersion(), VersionManager.getInstance().getDatabaseVersion());
		
		Map<String, Set<String>> columns = readColumns();
		int tableCount = 0;
		for (Type type : MetadataManager.getInstance().getTypes())
		{
			// Types that are not business objects, or that have no table mapping, have no table to
			// check.
			if (type instanceof BusinessObjectDefinition && ((BusinessObjectDefinition<?>) type).getTableMapping() != null)
			{
				BusinessObjectDefinition<?> definition = (BusinessObjectDefinition<?>) type;
				// Names are upper-cased on both sides, since readColumns keys its map upper case,
				// whatever case the metadata uses.
				Set<String> tableColumns = columns.get(definition.getTableMapping().toUpperCase());
				assertNotNull("table of " + definition.getClassName(), tableColumns);
				for (AttributeDefinition attribute : definition.getAttributes())
				{
					if (attribute.getMapping() != null)
					{
						assertTrue(definition.getTableMapping() + "." + attribute.getMapping(), tableColumns.contains(attribute.getMapping().toUpperCase()));
					}
				}
				tableCount++;
			}
		}
		// At least one table must have been checked, so empty metadata cannot pass the loop with
		// no checks.
		assertTrue(tableCount > 0);
		assertTrue(columns.get("CLUSTR_EVENT").contains("ORIGINATING_NODE_ID"));
		assertTrue(columns.get("LOGGER").contains("LOGGER_LEVEL"));
		assertEquals(1, count("SELECT COUNT(*) FROM data_source WHERE name = 'Master'"));
		assertEquals(1, count("SELECT COUNT(*) FROM application_user WHERE username IN ('admin')"));
		assertEquals(1, count("SELECT COUNT(*) FROM application_user WHERE username IN ('gwadmin')"));
		assertTrue(count("SELECT COUNT(*) FROM hierarchy WHERE hierarchy_type = 'region'") > 0);
		// the languages offered, the server's among them, and the system users' language, which user sync sends
		assertTrue(count("SELECT COUNT(*) FROM language WHERE language_code = '" + Locale.getDefault().getLanguage() + "'") > 0);
		// No user may be left without a language, including the system users the install creates.
		assertEquals(0, count("SELECT COUNT(*) FROM application_user WHERE language_id IS NULL"));
		String gwadmin = ApplicationUser.findByUsername("gwadmin").getId();
		// The DTO's locale must start with the default language code, for example "en" when the
		// default locale is en_US.
		assertTrue(new UserDTOBuilder().getDTO(gwadmin).getLocale().startsWith(Locale.getDefault().getLanguage()));
	}
	
	private static int count(String sql) throws Exception
	{
		ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
		Connection con = pool.getConnection();
		try
		{
			ResultSet rs = con.createStatement().executeQuery(sql);
			// A COUNT(*) query returns exactly one row, so next() is called once without checking
			// its result.
			rs.next();
			return rs.getInt(1);
		}
		finally
		{
			pool.returnConnection(con, true);
		}
	}
	
	/*
	 * Returns the columns of the test database's tables, upper case, by upper-case table name
	 */
	private static Map<String, Set<String>> readColumns() throws Exception
	{
		Map<String, Set<String>> columns = new HashMap<String, Set<String>>();
		ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
		Connection con = pool.getConnection();
		try
		{
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT TABLE_NAME, COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE()");
			while (rs.next())
			{
				String table = rs.getString(1).toUpperCase();
				// The first column seen for a table creates that table's set.
				if (!columns.containsKey(table))
				{
					columns.put(table, new HashSet<String>());
				}
				columns.get(table).add(rs.getString(2).toUpperCase());
			}
			stmt.close();
		}
		finally
		{
			pool.returnConnection(con, true);
		}
		return columns;
	}
	
	/*
	 * Empties the test database, except for SEQUENCE_VALUE, which the sequence manager of this JVM
	 * created once
	 */
	private static void dropTables() throws Exception
	{
		// an earlier test's open transaction would hold the tables
		PersistenceService.closeInstance();
		ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
		Connection con = pool.getConnection();
		try
		{
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME <> 'SEQUENCE_VALUE'");
			List<String> tables = new ArrayList<String>();
			while (rs.next())
			{
				tables.add(rs.getString(1));
			}
			// Foreign key checks are off while dropping so tables go in any order, even while
			// others still reference them, and are turned back on after.
			stmt.executeUpdate("SET FOREIGN_KEY_CHECKS = 0");
			for (String table : tables)
			{
				// Each name is quoted with backticks exactly as information_schema gave it, so its
				// case is kept.
				stmt.executeUpdate("DROP TABLE `" + table + "`");
			}
			stmt.executeUpdate("SET FOREIGN_KEY_CHECKS = 1");
			stmt.close();
		}
		finally
		{
			pool.returnConnection(con, true);
		}
	}
}
