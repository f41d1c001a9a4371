/*
 * Lists organizations with their code, their name and the names of five hierarchy levels. It
 * blocks deletion unless DeleteOrganizationAction.canDelete accepts the selected ids, and it drops
 * the insert action when the table is in search mode.
 */
package com.jalvolio.app.gateway.org;

import com.jalvolio.app.hierarchy.HierarchyTable;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.Persistent;

import java.util.List;

@SuppressWarnings("serial")
public class OrganizationTable extends HierarchyTable {

    public OrganizationTable() {
        super(Organization.DEFINITION, new String[]{null, "internal_org"});
    }

    /**
     * Do not allow the deletion of an organization if it is being used somewhere.
     */
    @Override
    public void doPromptDelete() {
        // Joins the selected ids with ", " and then cuts off the trailing separator, so ids 5 and
        // 9 give "5, 9".
        List<Persistent> objectsToDelete = getSelectedObjects();
        StringBuilder orgIdsToDelete = new StringBuilder();
        for (Persistent obj : objectsToDelete) {
            Long orgId = ((Organization) obj).getId();
            orgIdsToDelete.append(orgId + ", ");
        }
        String orgIds = orgIdsToDelete.substring(0, orgIdsToDelete.length() - 2);

        if (DeleteOrganizationAction.canDelete(orgIds)) {
            super.doPromptDelete();
        }
    }

    protected void setTableColumns(BusinessObjectDefinition<? extends Persistent> bod) {
        addColumn(bod.getAttribute("code"), true);
        addColumn(bod.getAttribute("name"), true);
        // Each level column shows that level's name under the label of the level attribute itself.
        addColumn(bod.getAttribute("level1.name"), bod.getAttribute("level1").getColumnLabel());
        addColumn(bod.getAttribute("level2.name"), bod.getAttribute("level2").getColumnLabel());
        addColumn(bod.getAttribute("level3.name"), bod.getAttribute("level3").getColumnLabel());
        addColumn(bod.getAttribute("level4.name"), bod.getAttribute("level4").getColumnLabel());
        addColumn(bod.getAttribute("level5.name"), bod.getAttribute("level5").getColumnLabel());
    }

    /**
     * We do not want the insert icon on the search table.
     */
    @Override
    public void setSearchMode() {
        // The insert action is removed before the superclass switches the table to search mode.
        removeInsertAction();
        super.setSearchMode();
    }
}
