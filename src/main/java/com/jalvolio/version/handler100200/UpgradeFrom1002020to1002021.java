/*
 * Database upgrade step from 10.0.2.0.20 to 10.0.2.0.21 that drops three foreign keys and then
 * resynchronizes the schema. For Oracle and DB2, doUpgrade looks up each constraint's name in the
 * catalog and queues an SQLTask to drop it when exactly one match is found. It then queues a
 * SynchronizeSchemaTask and calls the superclass doUpgrade. Other dialects queue no drops and get
 * only the schema synchronization.
 */
package com.jalvolio.version.handler100200;

import com.jalvolio.exception.UpgradeException;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.SQLTask;
import com.jalvolio.version.Version;
import com.jalvolio.version.handler.SynchronizeSchemaTask;

public class UpgradeFrom1002020to1002021 extends MultiTaskUpgradeHandler
{
    /**
     * Placeholders in order: child table, child column, referenced table, referenced column; only
     * referential ("R") constraints whose own column and referenced key column both match are
     * returned.
     */
    private static final String GET_ORACLE_CONSTRAINT_NAME = "select uc.constraint_name from user_constraints uc, user_cons_columns ucc1, user_cons_columns ucc2 where uc.table_name = '%s' and  uc.constraint_type = 'R' and  uc.constraint_name = ucc1.constraint_name and ucc1.column_name = '%s' and  uc.r_constraint_name = ucc2.constraint_name and ucc2.table_name = '%s' and ucc2.column_name = '%s'";
    private static final String DROP_ORACLE_CONSTRAINT = "alter table %s drop constraint %s";
    
    /**
     * Matches only on child and referenced table names, not on columns.
     */
    private static final String GET_DB2_CONSTRAINT_NAME = "select * from syscat.references where tabname = '%s' and reftabname = '%s'";
    private static final String DROP_DB2_CONSTRAINT = "alter table %s drop foreign key %s";
    
	public UpgradeFrom1002020to1002021()
	{
		// Handles exactly the step from build 20 to build 21 of 10.0.2.0.
		super(new Version(10,0,2,0,20), new Version(10,0,2,0,21));
	}

	@Override
	public void doUpgrade() throws UpgradeException
	{
	    DatabaseDialect dbDialect = DatabaseDialect.getDialect();
	    if (dbDialect == DatabaseDialect.ORACLE)
	    {
	        // Arguments follow the placeholder order, for example the CITY.STATE_ID key that
	        // references SITE.SITE_ID.
	        dropOracleFK("CITY", "STATE_ID", "SITE", "SITE_ID");
	        dropOracleFK("JOB", "USER_SESSION_ID", "STATE", "STATE_ID");
	        dropOracleFK("LOG", "USER_SESSION_ID", "STATE", "STATE_ID");
	    }
	    else if (dbDialect == DatabaseDialect.DB2)
	    {
            dropDB2FK("CITY", "SITE");
            dropDB2FK("JOB", "STATE");
            dropDB2FK("LOG", "STATE");
	    }
	    
        // Queued after any drop tasks, on every dialect, including those with no drops.
        addTask( new SynchronizeSchemaTask(true, true) );
        
	    // The superclass call comes after all addTask calls above.
	    super.doUpgrade();
	}

    private void dropDB2FK(String table, String remoteTable)
    {
        String finalSql = String.format(GET_DB2_CONSTRAINT_NAME, table, remoteTable);
        // The lookup query runs immediately during doUpgrade, while the drop itself is only queued
        // as a task.
        ResultSet rs = JDBCUtil.executeQuery(finalSql);
        
        // Zero rows or several rows queue nothing; for example, a constraint already removed
        // returns no rows, so a repeated run skips it.
        if (rs.getRowCount() == 1)
        {
            Row row = rs.getRow(0);
            // The first column of the first row is taken as the constraint name.
            String constraintName = row.getString(0);
            
            addTask( new SQLTask( String.format(DROP_DB2_CONSTRAINT, table, constraintName), "Drop constraint " + constraintName ) );
        }
    }

    private void dropOracleFK(String table, String column, String remoteTable, String remoteColumn)
    {
        String finalSql = String.format(GET_ORACLE_CONSTRAINT_NAME, table, column, remoteTable, remoteColumn);
        ResultSet rs = JDBCUtil.executeQuery(finalSql);
        
        // Same rule as the DB2 path: only a single match queues a drop, and the task description
        // names the constraint being dropped.
        if (rs.getRowCount() == 1)
        {
            Row row = rs.getRow(0);
            String constraintName = row.getString(0);
            
            addTask( new SQLTask( String.format(DROP_ORACLE_CONSTRAINT, table, constraintName), "Drop constraint " + constraintName ) );
        }
    }
}
