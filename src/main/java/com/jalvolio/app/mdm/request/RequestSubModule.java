/*
 * Shows requests in a table sub-module inside a parent module, and trims the default request table
 * for users who hold one of two specific roles.
 */
package com.jalvolio.app.mdm.request;

import com.jalvolio.model.mdm.Request;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.table.BaseTable;

import java.util.List;

public class RequestSubModule extends TableSubModule {

    // Constructors -----------------------------------------------------------------------------

    public RequestSubModule(ModuleWithSubModules module) {
        // Hands the parent module and the request definition to the table sub-module base.
        super(module, Request.DEFINITION);
    }

    // Protected Methods ------------------------------------------------------------------------

    protected BaseTable createTable() {
        BaseTable table = Request.DEFINITION.createDefaultTable();
        List<String> groupRefs = Application.getInstance().getGroupRefs();
        // The assigned-user column is removed only when the analyst role is present and the group
        // list has exactly three entries. The analyst check is tested first, so it wins when both
        // roles appear.
        if (groupRefs.contains("Roles.Root.Supply Chain Analyst") && groupRefs.size() == 3) {
            table.removeColumn(Request.ASSIGNED_USER);
        }
        else if (groupRefs.contains("Roles.Root.Supply Chain Requestor") && groupRefs.size() == 3) {
            // For a requestor with exactly three groups, the created-by column is hidden instead.
            // Any other group list keeps every default column.
            table.removeColumn(Request.CREATED_BY);
        }
        return table;
    }

}
