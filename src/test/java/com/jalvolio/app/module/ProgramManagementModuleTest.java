/*
 * Checks which table sub-modules program management and request management show a user holding the
 * Program Administrator and Request Manager roles, and that a requisition's form offers no edit. A
 * fresh user is committed and set on a headless application before any module is built. The tables
 * helper walks a module's sub-modules and keeps the business object definition of each table
 * sub-module, so the assertions compare definitions rather than titles or labels.
 */
package com.jalvolio.app.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.model.pm.Requisition;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.app.HeadlessApplication;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.table.TableSubModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * P10: a program administrator finds the contracts and requisitions, which the role lets read, as
 * sub-modules of program management, and a request manager the contracts in request management;
 * a requisition opens read-only.
 */
public class ProgramManagementModuleTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void contractsAndRequisitionsAreListedReadOnly() throws Exception
    {
        SystemInitializer.initializeDatabase();
        ApplicationUser user = ApplicationUser.DEFINITION.newInstance();
        user.setUsername("pm" + System.nanoTime());
        // Both roles are given in one comma-separated string, as program management is checked for
        // the one and request management for the other.
        user.setRoles("Program Administrator,Request Manager");
        user.commit();
        HeadlessApplication app = new HeadlessApplication();
        Application.setInstance(app);
        app.setUserId(user.getId());

        List<BusinessObjectDefinition<?>> tables = tables(new ProgramManagementModule());
        // Contracts and requisitions must both be among program management's tables.
        assertTrue(tables.contains(Contract.DEFINITION) && tables.contains(Requisition.DEFINITION));
        // Request management needs only the contracts table.
        assertTrue(tables(new RequestManagementModule()).contains(Contract.DEFINITION));

        Requisition requisition = Requisition.DEFINITION.newInstance();
        requisition.setValue(Requisition.NAME, "Laptops");
        requisition.commit();
        // The form is created with false, and read-only here means its edit action is not allowed.
        assertFalse(FormManager.getFormManager(Requisition.DEFINITION).createForm(requisition, false).getEditAction().isAllowed());
    }

    private static List<BusinessObjectDefinition<?>> tables(ModuleWithSubModules module)
    {
        List<BusinessObjectDefinition<?>> tables = new ArrayList<BusinessObjectDefinition<?>>();
        for (SubModule subModule : module.getSubModules())
        {
            // Sub-modules that are not tables carry no definition and are skipped.
            if (subModule instanceof TableSubModule)
            {
                tables.add(((TableSubModule) subModule).getBusinessObjectDefinition());
            }
        }
        return tables;
    }
}
