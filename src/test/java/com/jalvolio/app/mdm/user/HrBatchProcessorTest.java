/*
 * Tests the HR user upload and the suite-application update of the installed admin user. The first
 * two tests build a CSV in memory and store it as a batch upload through the shared batch-test
 * setup. They run the processor on the upload reread by its id, close the persistence instance,
 * and then read counts or rows back. Each test names its organization and users after
 * System.nanoTime, so reruns against one database do not meet earlier rows. The third test needs
 * only the initialized system and passes when the update call throws nothing.
 */
package com.jalvolio.app.mdm.user;

import static org.junit.Assert.assertEquals;

import com.ibm.emptoris.ssm.service.v10.type.SuiteApplication;
import com.ibm.emptoris.ssm.service.v10.type.key.ApplicationUserKey;
import com.ibm.emptoris.ssm.service.v10.user.UserService;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessorTest;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.util.JDBCUtil;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;

/**
 * An HR upload row refused for a role that the application does not have saves nothing; a good
 * row of the same file creates its user. The installed admin user's applications are updated as
 * any internal user's.
 */
public class HrBatchProcessorTest
{
    @Test
    public void rowWithUnknownRoleCreatesNoUser() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        // The prefix plus nanoTime keeps the organization code and both usernames distinct per
        // run; the usernames are this name with a or b appended.
        String name = "hr" + System.nanoTime();
        Organization org = Organization.DEFINITION.newInstance();
        org.setCode(name);
        org.setName("HR " + name);
        org.commit();
        // Both rows enable PGM and belong to the new organization; row a names a role PGM has and
        // row b one it lacks, so the role is the only difference between them.
        String csv = "Username,* Type,* First Name,* Last Name,* Display Name,* Email Address,Application.PGM.Enabled,Application.PGM.Assigned Roles,Organization\n"
            + name + "a,Internal_User,Ann,Good,Ann Good,ann@example.com,Y,Project Manager," + name + "\n"
            + name + "b,Internal_User,Bob,Bad,Bob Bad,bob@example.com,Y,No Such Role," + name + "\n";
        BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload(new HrBatchProcessor(), "users.csv", csv.getBytes(StandardCharsets.UTF_8));
        // The processor runs on the upload as reread by its id, not on the instance newUpload
        // returned.
        new HrBatchProcessor().upload(BatchUpload.findByKey(upload.getId()));
        PersistenceService.closeInstance();
        upload = BatchUpload.findByKey(upload.getId());
        // One insert and one insert error: the good row is counted as inserted and the refused row
        // as an error, and the file is not abandoned because of it.
        assertEquals(Integer.valueOf(1), upload.getInsertsCount());
        assertEquals(Integer.valueOf(1), upload.getInsertErrorsCount());
        // Counted with SQL on the application_user table, so the check goes to the stored rows and
        // not through the model objects the processor held.
        assertEquals(1, JDBCUtil.executeCount("SELECT COUNT(*) FROM application_user WHERE username = '" + name + "a'"));
        assertEquals(0, JDBCUtil.executeCount("SELECT COUNT(*) FROM application_user WHERE username = '" + name + "b'"));
    }

    @Test
    public void blankLandingApplicationOnUpdateKeepsTheStoredOne() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        String name = "hl" + System.nanoTime();
        Organization org = Organization.DEFINITION.newInstance();
        org.setCode(name);
        org.setName("HR " + name);
        org.commit();
        // This header has no application columns; Landing Application is the column under test.
        String header = "Username,* Type,* First Name,* Last Name,* Display Name,* Email Address,Landing Application,Organization\n";
        // The same user twice: first with VSM as landing application, then with a new display name
        // and the landing application left blank.
        String[] rows = { name + ",Internal_User,Lea,Land,Lea Land,lea@example.com,VSM," + name + "\n",
            name + ",Internal_User,Lea,Land,Lea Landed,lea@example.com,," + name + "\n" };
        // Each row is uploaded as its own file, so the second upload updates the user the first
        // one created.
        for (String row : rows)
        {
            BatchUpload upload = ObjectBasedBatchProcessorTest.newUpload(new HrBatchProcessor(), "users.csv", (header + row).getBytes(StandardCharsets.UTF_8));
            new HrBatchProcessor().upload(BatchUpload.findByKey(upload.getId()));
            PersistenceService.closeInstance();
        }
        ApplicationUser user = (ApplicationUser) ApplicationUser.select().where(ApplicationUser.USERNAME.isEqualTo(name)).execute().get(0);
        // The changed display name proves the second row did update the user, so a kept VSM below
        // means the blank cell was ignored rather than the row skipped.
        assertEquals("Lea Landed", user.getDisplayName());
        assertEquals("VSM", user.getLandingApplication());
    }

    @Test
    public void adminSuiteApplicationsAreUpdated() throws Exception
    {
        SystemInitializer.initialize();
        ApplicationUserKey user = new ApplicationUserKey();
        user.setUsername("admin");
        SuiteApplication pgm = new SuiteApplication();
        pgm.setName("PGM");
        pgm.setEnabled(true);
        // No assertion follows: the test passes when enabling PGM for the admin user through the
        // user service throws nothing.
        new UserService().updateSuiteApplications(user, Collections.singletonList(pgm));
    }
}
