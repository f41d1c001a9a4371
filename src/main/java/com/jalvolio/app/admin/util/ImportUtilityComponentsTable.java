package com.jalvolio.app.admin.util;

import com.jalvolio.config.importexport.Importable;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.i18n.MessageReport;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple table to display the components of an import utility configuration.
 */
class ImportUtilityComponentsTable extends BaseTable {

    /**
     * Constructs a new instance of ImportUtilityComponentsTable.
     */
    ImportUtilityComponentsTable() {
        // Column order must match the addValue order in ComponentsTableRow: name, type, status,
        // dependencies.
        addColumn(MessageReport.COMPONENT);
        addColumn(Message.TYPE);
        addColumn(Message.STATUS);
        addColumn(MessageReport.DEPENDENCIES);
        setActionBarVisible(false);
        setQueriesVisible(false);
        setQuickSearchVisible(false);
        setAdvanceSearchLinkVisible(false);
        setSearchVisible(false);
        // Multi-select lets the user pick several components at once. getComponentDescription maps
        // a chosen row back to its description.
        setRowSelectionColumnVisible(true);
        setMultiSelectMode(true);
    }
    
    /**
     * Row to hold the values
     */
    private static final class ComponentsTableRow extends BaseTableRow {
        private ComponentDescription _componentDesc;

        /**
         * Constructs a new instance of ComponentsTableRow.
         * @param table the table that contains the row
         * @param componentDesc component description
         */
        private ComponentsTableRow(BaseTable table, ComponentDescription componentDesc) {
            super(table);
            _componentDesc = componentDesc;
            addValue(_componentDesc.getName());
            // getType must be non-null and at least one character long. Otherwise the constructor
            // or setCharAt throws. Example: "table" is shown as "Table".
            StringBuffer type = new StringBuffer(_componentDesc.getType());
            type.setCharAt(0, Character.toUpperCase(type.charAt(0)));
            addValue(type.toString());
            Message status = Message.NEW;
            if (!_componentDesc.isNew()) {
                status = MessageCommon.UPDATE;
            }
            addValue(status);
            // Dependencies are shown only for descriptions that also implement Importable. All
            // others show N/A.
            if (componentDesc instanceof Importable) {
                addValue(((Importable)componentDesc).getDependencies());
            } else {
                addValue(Message.N_A);
            }
        }

        /**
         * Retrieves the component description for the current row
         * @return component description
         */
        public ComponentDescription getComponentDesc() {
            return _componentDesc;
        }
    }

    /**
     * Updates the table contents using the given list
     * @param content the list to render to a table
     */
    void setContent(List<ComponentDescription> content) {
        // An empty list gives an empty table. Each call replaces all previous rows.
        ArrayList<ComponentsTableRow> rows = new ArrayList<ComponentsTableRow>();
        for (ComponentDescription componentDesc : content) {
            rows.add(new ComponentsTableRow(this, componentDesc));
        }
        setRows(rows);
    }

    /**
     * Gets the component description for the provided row number
     * @param rowNumber row number to get the component description from
     * @return component description
     */
    ComponentDescription getComponentDescription(int rowNumber) {
        // The cast holds only while the rows come from setContent, which adds ComponentsTableRow
        // objects only.
        ComponentsTableRow row = (ComponentsTableRow) getRow(rowNumber);
        return row.getComponentDesc();
    }
}
