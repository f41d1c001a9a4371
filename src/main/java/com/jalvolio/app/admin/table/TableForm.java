/*
 * Builds an admin form for one table definition: a name field, a group holding an explorer-mode
 * grid of the table's columns, and a Data tab. The Data tab shows an editable SQL text area
 * prefilled with a select of the whole table, a Go button and a paged results grid. Pressing Go
 * checks the text, takes the current results grid off its parent and adds a grid built from the
 * new text to the tab content. Both the first grid and every later one come from createTable, so
 * they share page size, title and layout.
 */
package com.jalvolio.app.admin.table;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.TableDefinition;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.TextAreaControl;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.ui.form.group.TableControlGroup;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.TableMode;
import com.jalvolio.ui.table.sql.SQLTable;

import java.util.HashMap;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.layout.ColumnLayoutData;
import nextapp.echo2.app.layout.RowLayoutData;

final class TableForm extends BaseForm {

    /**
     * Constructs a new instance.
     * 
     * @param tableNode
     *            the table node
     * @param table
     *            the table to represent
     */
    TableForm(TableNode tableNode, TableDefinition table) {
        // Table Info (group)
        addGroup(Message.TABLE_INFO);
        // Name
        FormControl name = new TextFieldControl(Message.NAME, false);
        name.setValue(table.getName());
        addControl(name);
        // Columns (group)
        ColumnTable columns = new ColumnTable(tableNode, table);
        columns.setMode(TableMode.EXPLORER);
        TableControlGroup controlGroup = new TableControlGroup(this, Message.COLUMNS, columns);
        addGroup(controlGroup);
        // Data (tab)
        addRelatedTab(new TableDataTab(table));
    }

    private static final class TableDataTab extends RelatedTab {

        /**
         * Kept so the default query can name the table when the tab content is built.
         */
        private TableDefinition _tableDefn;
        /**
         * The results grid now shown; doExecuteQuery reads it to know which grid to detach before
         * adding the next one.
         */
        private SQLTable _table;

        private TableDataTab(TableDefinition table) {
            super(Message.DATA);
            _tableDefn = table;
        }

        @Override
        public void setObject(Persistent object) {
        }

        @Override
        protected Component createRelatedContent(Persistent object) {
            Column col = new Column();

            Row row = new Row();
            final TextAreaControl sql = new TextAreaControl(Message.SQL, false);
            sql.setMode(FormMode.EDIT);
            // For a table named orders the default text is "SELECT * FROM orders".
            sql.setValue("SELECT * FROM " + _tableDefn.getName());
            RowLayoutData rld = new RowLayoutData();
            // Full width of the row lets the text area take the space left beside the Go button.
            rld.setWidth(new Extent(100, Extent.PERCENT));
            sql.setLayoutData(rld);
            row.add(sql);
            BaseButton go = new BaseButton(Message.GO);
            go.addActionListener(new BaseActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    doExecuteQuery((String) sql.getValue());
                }
            });
            rld = new RowLayoutData();
            // Insets are left, top, right, bottom, so this puts a 10 pixel gap between the text
            // area and the button.
            rld.setInsets(new Insets(10, 0, 0, 0));
            go.setLayoutData(rld);
            row.add(go);
            col.add(row);

            // The first grid is built from the default text as soon as the tab content is created,
            // so data shows before Go is pressed.
            _table = createTable((String) sql.getValue());
            col.add(_table);

            return col;
        }

        private void doExecuteQuery(String sql) {
            if (sql == null) {
                return;
            }
            // Trimming first means leading spaces do not defeat the select check below, and blank
            // text does nothing.
            sql = sql.trim();
            if (sql.length() == 0) {
                return;
            }
            // The check ignores case, so "Select a FROM t" passes while "UPDATE t ..." shows an
            // error dialog and runs nothing.
            if (!sql.toLowerCase().startsWith("select")) {
                new MessageDialog(Message.ERROR,
                        Message.ONLY_SELECT_STATEMENTS_CAN_BE_EXECUTED_FROM_HERE, Buttons.OK)
                        .setVisible(true);
                return;
            }
            // Any semicolon is rejected, even one inside a quoted literal such as "select 'a;b'
            // from t".
            if (sql.indexOf(";") != -1) {
                new MessageDialog(Message.ERROR,
                        Message.ONLY_ONE_SELECT_STATEMENT_CAN_BE_EXECUTED_FROM_HERE, Buttons.OK)
                        .setVisible(true);
                return;
            }

            // Remove old
            if (_table != null && _table.getParent() != null) {
                _table.getParent().remove(_table);
            }
            _table = createTable(sql);
            getContent().add(_table);
        }

        private static SQLTable createTable(String sql) {
            ObjectQuery query = new ObjectQuery(sql);
            SQLTable table = new SQLTable(query);
            table.setPageSize(BaseTable.PREFERENCE_DEFAULT_PAGE_SIZE.getInt());
            // Searching with an empty criteria map runs the query at once, so the grid is filled
            // when returned.
            table.search(new HashMap<>());
            table.setTitle(Message.RESULTS);
            table.setAdvanceSearchLinkVisible(false);
            ColumnLayoutData cld = new ColumnLayoutData();
            // A 20 pixel top inset separates the grid from the SQL row above it.
            cld.setInsets(new Insets(0, 20, 0, 0));
            table.setLayoutData(cld);
            return table;
        }
    }
}
