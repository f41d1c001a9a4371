/*
 * Shows OAuth client configurations in a table of five left-aligned columns, with the enabled flag
 * rendered by a custom cell provider. When a client's form opens, showForm adds a tab that lists
 * the users holding that client's tokens, using ClientTokenManagementTable. It also registers a
 * listener that reloads the whole table, or a single row, after the form is saved or deleted.
 */
package com.jalvolio.app.mdm.oauth.admin;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.OAuth20CacheEntry;
import com.jalvolio.model.mdm.OAuth20ClientConfig;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormListener;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableColumn;
import com.jalvolio.ui.table.TableMode;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;

import nextapp.echo2.app.Component;

public class OAuthClientTable
        extends BaseTable
{
    private static final long serialVersionUID = 1L;

    public OAuthClientTable()
    {
        super(OAuth20ClientConfig.DEFINITION);
        leftAlign(addColumn(OAuth20ClientConfig.CLIENT_ID, MessageVSM.CLIENT_APPLICATION_ACCESS_CLIENT_ID, true));
        leftAlign(addColumn(OAuth20ClientConfig.DISPLAY_NAME, MessageVSM.CLIENT_APPLICATION_ACCESS_CLIENT_NAME));
        leftAlign(addColumn(OAuth20ClientConfig.COMPONENT_ID, MessageVSM.CLIENT_APPLICATION_ACCESS_PROVIDER));
        leftAlign(addColumn(OAuth20ClientConfig.REDIRECT_URI, MessageVSM.CLIENT_APPLICATION_ACCESS_REDIRECT_URI));
        leftAlign(addColumn(OAuth20ClientConfig.ENABLED, MessageVSM.CLIENT_APPLICATION_ACCESS_CLIENT_ENABLED));

        // The provider replaces the default rendering only for the enabled column.
        setCellProvider(new OAuthClientTableCellProvider(this));
    }

    private void leftAlign(BaseTableColumn col)
    {
        col.setAlignment(BaseAlignment.WEST);
    }

    @Override
    protected void showForm(BaseForm form, int row)
    {
        super.showForm(form, row);
        // The users given access by the client, whose tokens can be revoked there
        form.addRelatedTab(new RelatedTableTab(OAuth20CacheEntry.DEFINITION, MessageVSM.CLIENT_APPLICATION_ACCESS_ALL_USERS)
        {
            @Override
            protected BaseTable createTable(Persistent object)
            {
                // A table is built per client, so the tab filters by that client's provider and
                // client id.
                return new ClientTokenManagementTable((OAuth20ClientConfig) object);
            }

            @Override
            protected void populateTable(BaseTable table, Persistent object)
            {
                // the table searched the client's users itself; it deletes them by revoking
                table.setMode(TableMode.FORM_INSERT_DELETE);
            }
        });

        // Inside the anonymous listener, this refers to the listener, so the table is captured
        // under its own name.
        final OAuthClientTable table = this;

        form.addListener(new FormListener()
        {
            @Override
            public void formSaved(BaseForm form)
            {
                // Row -1 has no table row to update, so the whole table is reloaded; otherwise
                // only the edited row is refreshed.
                if (row == -1)
                {
                    table.refresh();
                }
                else
                {
                    table.refreshRow(row);
                }
            }

            @Override
            public void formCancelled(BaseForm form)
            {
            }

            @Override
            public void formDeleted(BaseForm form)
            {
                // After a delete the whole table is reloaded, whatever row the form came from.
                table.refresh();
            }

            @Override
            public void formObjectSet(BaseForm form)
            {
            }

            @Override
            public void formReplaced(BaseForm oldForm, BaseForm newForm)
            {
            }

            @Override
            public void formModeChanged(BaseForm form)
            {
            }

            @Override
            public void formRelatedDataChanged(BaseForm form)
            {
            }
        });
    }

    /**
     * Renders the enabled column as a TRUE or FALSE label and leaves every other column to the
     * default provider.
     */
    private static class OAuthClientTableCellProvider
            extends DefaultTableCellProvider
    {
        private static final long serialVersionUID = 1L;

        public OAuthClientTableCellProvider(BaseTable table)
        {
            super(table);
        }

        @Override
        public Component createTableCell(BaseTable table, int row, Attribute attribute)
        {
            if (OAuth20ClientConfig.ENABLED.equals(attribute))
            {
                boolean enabled = false;
                Object enabledValue = table.getValueAt(row, attribute);
                
                // Boolean values are used as they are, and a number counts as enabled only when
                // intValue() is 1: 1 gives TRUE, 0 or 2 give FALSE, and a Double of 1.5 truncates
                // to 1 and gives TRUE. Null or any other type gives FALSE.
                if (enabledValue instanceof Boolean)
                {
                    enabled = ((Boolean) enabledValue).booleanValue();
                }
                else if (enabledValue != null && enabledValue instanceof Number)
                {
                    enabled = ((Number)enabledValue).intValue() == 1;
                }
                
                return new BaseLabel(enabled ? Message.TRUE : Message.FALSE);
            }
            else
            {
                return super.createTableCell(table, row, attribute);
            }
        }
    }
}
