/*
 * Exercises two parts of the virtual supplier master after starting and logging into the
 * application. The first saves a new category through its form and checks that more than one
 * category now shares its VSM id. It then opens the parent picker of a create-mode category form
 * and checks that each row the default query returns belongs to the master data source. The second
 * sets the SLM web URL, builds the content of each SLM sub-module of the allowed VSM module, and
 * reads the last command queued on the server update manager to check the opened URI.
 */
package com.jalvolio.app.module;

import static com.jalvolio.app.VSMApplicationTest.logIn;
import static com.jalvolio.app.VSMApplicationTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.category.CategoryForm;
import com.jalvolio.app.mdm.user.SLMSubModule;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.table.BaseTable;

import nextapp.echo2.app.Command;
import nextapp.echo2.webcontainer.command.BrowserOpenWindowCommand;

import org.junit.After;
import org.junit.Test;

/**
 * V10 and V15 in the virtual supplier master: a new master category's parent is picked among the
 * master categories, not their copies in the subscribing data sources; the SLM sub-module opens
 * the SLM application's landing page in a window.
 */
public class VirtualSupplierMasterModuleTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        RequestContext.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void newCategoryParentIsAMasterCategory() throws Exception
    {
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        Category category = Category.DEFINITION.newInstance();
        BaseForm form = Category.DEFINITION.createForm(category);
        form.setMode(FormMode.EDIT);
        // The code is P plus the last five digits of nanoTime, short but varying between runs; for
        // a nanoTime of 123456789 it is P56789.
        form.getControl(Category.CODE).setValue("P" + System.nanoTime() % 100000);
        form.getControl(Category.NAME).setValue("Packaging");
        form.saveChanges();
        // More than one row with the same VSM id shows the master category was copied, so the
        // parent list below has non-master rows it must leave out.
        assertTrue(Category.select().where(Category.VSM_ID.isEqualTo(category.getVsmId())).execute().size() > 1);

        CategoryForm create = new CategoryForm(true);
        create.setObject(Category.DEFINITION.newInstance());
        PopupListControl parent = (PopupListControl) create.getControl(Category.PARENT);
        // The popup is opened and the default query run on its table before any row is read.
        parent.doPopup();
        BaseTable parents = parent.getTable();
        parents.executeDefaultQuery();
        for (int row = 0; row < parents.getRowCount(); row++)
        {
            assertTrue(((Category) parents.getObject(row)).getDataSource().isMaster());
        }
        // Checked after the loop, because an empty table would pass the loop without checking
        // anything.
        assertTrue(parents.getRowCount() > 0);
        app.dispose();
    }

    @Test
    public void slmSubModuleOpensTheSlmWindow() throws Exception
    {
        // Set before the application starts; the expected URI is this base followed by the landing
        // page.
        GatewayProperties.SLM_WEB_URL = "/melnenix/slm";
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        for (Module module : app.getAllowedModules())
        {
            if (module instanceof VirtualSupplierMasterModule)
            {
                for (SubModule subModule : ((VirtualSupplierMasterModule) module).getSubModules())
                {
                    if (subModule instanceof SLMSubModule)
                    {
                        // Building the content is what queues the open-window command; nothing is
                        // clicked.
                        subModule.getContent();
                    }
                }
            }
        }
        Command[] commands = app.getUpdateManager().getServerUpdateManager().getCommands();
        // Only the last queued command is checked, so commands queued earlier by start and login
        // do not matter.
        assertEquals("/melnenix/slm/sso_landing.jsp", ((BrowserOpenWindowCommand) commands[commands.length - 1]).getUri());
        app.dispose();
    }
}
