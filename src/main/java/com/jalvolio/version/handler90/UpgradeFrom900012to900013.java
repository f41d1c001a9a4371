package com.jalvolio.version.handler90;

import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.UpgradeException;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.security.AdminUser;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.UuidUtil;
import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * UpgradeFrom900012to900013
 * 
 */
public class UpgradeFrom900012to900013 extends MultiTaskUpgradeHandler
{

    /**
     * Constructs a new UpgradeHandler instance.
     */
    public UpgradeFrom900012to900013()
    {
        // No tasks are added here; all the work is done in doUpgrade.
        super(new Version(9, 0, 0, 0, 12), new Version(9, 0, 0, 0, 13));
    }

    /**
     * Creates one internal organization for the admin user's account. Non-system users without a
     * hierarchy are moved into it. Only the first row of the query is used.
     */
    public void doUpgrade() throws UpgradeException
    {
        //get information from application_account record for admin user

        String sql = "select au_id, aa.aa_id, company_name, address_street1, address_street2, address_city, address_zip from application_account aa, application_user au where aa.aa_id = au.aa_id and au.username='admin'";
        // Columns are read by position, so they must stay in the same order as the select list.
        Row row = JDBCUtil.executeQuery(sql).getRow(0);

        String au_id = row.getString(0);
        String aa_id = row.getString(1);
        String company_name = row.getString(2);
        String address_street1 = row.getString(3);
        String address_street2 = row.getString(4);
        String address_city = row.getString(5);
        String address_zip = row.getString(6);

        // This is a dialect-specific SQL expression, so it is concatenated unquoted.
        String sysdate = DatabaseDialect.getDialect().getSysdate();
       
        // This is already a quoted SQL list. It is pasted into every NOT IN below, so editing it
        // changes which users every statement skips.
        String adminUsers = "'admin', 'gwadmin', 'workflow'";
        
        String sql2 = "select count(*) from application_user" +
        		" where hierarchy_id is null and username not in ("+adminUsers+")";
        		
		Row row2 = JDBCUtil.executeQuery(sql2).getRow(0);
		int count = row2.getInt(0);	
		
		// only apply when there are users with no hierarchy_id
        if (count>0)
        {
            //create organization detail record
            long orgDetailId = SequenceManager.getInstance().getNextSequence("organization_detail_seq");
            // The new organization_detail row gets its own uuid.
            String uuid = UuidUtil.newUuid();
            String sql3 = "insert into organization_detail (organization_detail_id, address_line1, address_line2, city, zip, uuid ) values ("+orgDetailId+", "+literal(address_street1)+", "+literal(address_street2)+", "+literal(address_city)+", "+literal(address_zip)+", '"+uuid+"')";
            JDBCUtil.executeInsert(sql3);
            
            //create hierarchy node for existing application account
            long hierarchyId = SequenceManager.getInstance().getNextSequence("hierarchy_seq");
            // The hierarchy row points to orgDetailId, so the organization_detail insert must come
            // first. Code and name both hold the company name, and the level is 1.
            String sql4 = "insert into hierarchy (hierarchy_id, code, name, created_by, creation_date, hierarchy_level, hierarchy_type, owner_aid, record_state, organization_detail_id) " + 
            		"values ("+hierarchyId+", '"+escape(company_name)+"', '"+escape(company_name)+"', '"+au_id+"', "+sysdate+", 1, '"+"internal_org"+"', '"+aa_id+"', 0, "+orgDetailId+")";
            JDBCUtil.executeInsert(sql4);
                        

            //insert new rows into suite_application table for the affected users

            updateSuiteApplicationTable(adminUsers);
            
            //all existing records whose hierarchy_id is null become part of this organization
            String sql5 = "update application_user set hierarchy_id = "+hierarchyId+" where hierarchy_id is null and username not in ("+adminUsers+")";
            // executeInsert also runs plain UPDATE statements here.
            JDBCUtil.executeInsert(sql5);

            
            //now mark all those users as internal users
            String sql6 = "update application_user set type = '"+ApplicationUser.UserType.Internal_User.name()+"' where type is null and username not in ("+adminUsers+")";
            // This runs after updateSuiteApplicationTable, which selects users by type is null.
            // Setting type earlier would leave those users without suite_application rows.
            JDBCUtil.executeInsert(sql6);
            
            
        }

  
  }

    /**
     * Doubles single quotes so the value can be placed in a SQL string literal; null stays null.
     */
    private static String escape(String value)
    {
        // For example, O'Brien becomes O''Brien.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the value as a quoted SQL string literal, or the SQL keyword null when it is null.
     */
    private static String literal(String value)
    {
        return value == null ? "null" : "'" + escape(value) + "'";
    }


    /**
     * Inserts one row per user with a null type for each installed app. For example, 3 users and 4
     * apps give 12 rows, each using its own sequence value. The selection is by type, not by
     * hierarchy_id.
     */
    private void updateSuiteApplicationTable(String adminUsers)
    {
        List<String> userIdsList = new ArrayList<String>();

        //get user ids from application_user table for users
        // whose type is null.
        String sql1 = "select au_id"
                + " from application_user where type is null and username not in ("+adminUsers+")";
        

        ResultSet rs = JDBCUtil.executeQuery(sql1);
        
        // All ids are collected before any insert, so the rows added below cannot change the list.
        for (int i = 0; i < rs.getRowCount(); i++){
            Row row1 = rs.getRow(i);
            String userid = row1.getString(0);
            userIdsList.add(userid);
        }

        //List of all installedApps Strings
        List<String> appNamesList = new ArrayList<String>();
        
        //populate app names list with installed apps
        List<SuiteApplicationDefinition> installedProducts =
            SuiteApplicationsProperty.getInstance().getInstalledApps();
        for (SuiteApplicationDefinition app : installedProducts)
        {
            appNamesList.add(app.getName());
        }
        
        // Every inserted row records the admin user's id as creator and the database's current
        // time as creation date.
        String adminId = AdminUser.getInstance().getUser().getId();
        String sysdate = DatabaseDialect.getDialect().getSysdate();
        
        
        // insert suite_application rows for each user and app.
        for (String userId : userIdsList){

            for (String appName : appNamesList){
                //find next sequence id
                long saId = SequenceManager.getInstance().getNextSequence("suite_application_seq");

                /*
                 * If the application is PGM, then enable it.  If not,
                 * disable it. 
                 */ 
                int enableApp = 0;
                // Only the app named exactly "PGM" is enabled; all other apps get 0.
                if (appName.equals("PGM")) {
                    enableApp = 1;
                }

                
                // insert into suite_application_table 
                String sql2 = "insert into suite_application " +
                      "(suite_application_id, au_id, name, first_day_of_the_week_pref, " +
                      "is_enabled, created_by, creation_date) values (" + 
                      saId + ", '" + userId + "', '" + appName + "', " +
                      2 + ", " + enableApp + ", '" + adminId + "', " + sysdate + ")";
                
                // Each row is inserted separately, and first_day_of_the_week_pref is always set to
                // 2.
                JDBCUtil.executeInsert(sql2);                
                
                
                
            }
          
            
        }
        
    }
    
}
