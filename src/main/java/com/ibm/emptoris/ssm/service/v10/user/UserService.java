package com.ibm.emptoris.ssm.service.v10.user;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.ibm.emptoris.ssm.service.ServiceUploadRow;
import com.ibm.emptoris.ssm.service.suiteapplication.SuiteApplicationProcessor;
import com.ibm.emptoris.ssm.service.v10.type.SuiteApplication;
import com.ibm.emptoris.ssm.service.v10.type.key.ApplicationUserKey;
import com.jalvolio.app.mdm.user.HrBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.security.AdminUser;
import com.jalvolio.ui.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The web service of the users: a user's settings in the applications of the suite. Each
 * application is uploaded as a row of the user upload (HrBatchProcessor) would be: the user name
 * finds the user, the application's values go in the columns of that application. As the upload's
 * forms need an application, each call runs in one without a browser, of the admin user, disposed
 * when the call ends.
 */
@WebService(
        targetNamespace = "http://user.v10_0_2_0.service.ssm.melnenix.ibm.com",
        serviceName = "UserService-v10.0.2.0")
public class UserService
{
    public void updateSuiteApplications(@WebParam(name = "user") ApplicationUserKey userKey,
            @WebParam(name = "suiteApplication") List<SuiteApplication> suiteApplications) throws RMException
    {
        if (userKey == null)
        {
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(com.jalvolio.model.suiteapplication.SuiteApplication.USER.getFullName(), com.jalvolio.model.suiteapplication.SuiteApplication.DEFINITION.getSimpleName()));
        }
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        try
        {
            com.jalvolio.model.ApplicationUser user = (com.jalvolio.model.ApplicationUser) userKey.resolve(false);
            for (SuiteApplication suiteApplication : suiteApplications == null ? new ArrayList<SuiteApplication>() : suiteApplications)
            {
                SuiteApplicationProcessor processor = new SuiteApplicationProcessor();
                processor.setSuiteApplication(suiteApplication);
                new SuiteApplicationUpload().upload(user.getUsername(), suiteApplication.getName(), processor.convertSuiteApplication());
            }
        }
        finally
        {
            app.dispose();
        }
    }

    /**
     * The user upload of one row: the user name and the values of one application.
     */
    private static class SuiteApplicationUpload extends HrBatchProcessor
    {
        private void upload(String username, String application, Map<String, Object> values) throws RMException
        {
            BatchUploadDefinition definition = BatchUploadDefinition.DEFINITION.newInstance();
            definition.setObjectClassName(ApplicationUser.DEFINITION.getClassName());
            List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
            Map<String, Object> valuesByLabel = new HashMap<String, Object>();
            addColumn(columns, ApplicationUser.USERNAME.getFullName(), ApplicationUser.USERNAME, "lookup");
            valuesByLabel.put(ApplicationUser.USERNAME.getFullName(), username);
            for (Map.Entry<String, Object> value : values.entrySet())
            {
                // the application's own values in its columns ("applications.ESP.enabled"), the
                // user's (organization, child organizations) in the user's; flags as a file gives them
                boolean ofApplication = com.jalvolio.model.suiteapplication.SuiteApplication.DEFINITION.isAttributeDefined(value.getKey());
                String label = ofApplication ? ApplicationUser.APPLICATIONS.getFullName() + "." + application + "." + value.getKey() : value.getKey();
                addColumn(columns, label, ApplicationUser.DEFINITION.getAttribute(ofApplication
                        ? ApplicationUser.APPLICATIONS.getFullName() + "." + value.getKey() : value.getKey()));
                valuesByLabel.put(label, value.getValue() instanceof Boolean ? ((Boolean) value.getValue() ? "Y" : "N") : value.getValue());
            }
            for (BatchUploadColumnDefinition column : columns)
            {
                column.setBatchUploadDefinition(definition);
                getColumnsByLabelOrIndex().put(column.getColumnLabel(), column);
            }
            getLookupAttributes().add(ApplicationUser.USERNAME);
            setBusinessObjectDefinition(ApplicationUser.DEFINITION);
            try
            {
                uploadRow(new ServiceUploadRow(valuesByLabel));
            }
            catch (UploadRowErrorException | UploadRowSkippedException e)
            {
                throw new RMException(e.getReason(), e.getCause());
            }
        }
    }
}
