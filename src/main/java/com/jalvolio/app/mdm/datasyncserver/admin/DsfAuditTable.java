/*
 * Shows data sync audit records in a paged table with no insert or delete actions. The constructor
 * builds an ID column, a custom entity column and the record's own attributes. An inner cell
 * provider draws the entity cell as an entity-name link and the message cell as a message link
 * when their values exist. All other cells come from the default provider.
 */
package com.jalvolio.app.mdm.datasyncserver.admin;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.model.mdm.DataSyncAuditRecord;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;

import nextapp.echo2.app.Component;

public class DsfAuditTable
extends BaseTable
{
	private final String ENTITY_ATTRIBUTE_NAME = "dsfAuditEntity";

	public DsfAuditTable()
	{
		super(DataSyncAuditRecord.DEFINITION);

		addColumn(DataSyncAuditRecord.ID, MessageVSM.DATA_SYNC_ID);
		
		// The entity column is added by name, not from the record definition, so only the cell
		// provider below fills it. Sorting is switched off on both the attribute and its table
		// column.
		CustomAttribute entityAttr = addColumn(ENTITY_ATTRIBUTE_NAME, MessageVSM.DATA_SYNC_Entity);
		entityAttr.setSortable(false);
		getColumn(entityAttr).setSortable(false);

		addColumn(DataSyncAuditRecord._ENTITY__ID);
		addColumn(DataSyncAuditRecord._ENTITY__TYPE);
		addColumn(DataSyncAuditRecord._TARGET__CLIENT);
		addColumn(DataSyncAuditRecord._STATUS);
		addColumn(DataSyncAuditRecord._RETRIES);
		addColumn(DataSyncAuditRecord._CREATED);
		addColumn(DataSyncAuditRecord._LAST__MODIFIED);
		addColumn(DataSyncAuditRecord._MESSAGE);
		
		setCellProvider(new DataSyncAuditRecordTableCellProvider(this));
		setActionBarVisible(true);
		removeDeleteAction();
		removeInsertAction();
		setPageSize(25);
	}

	private class DataSyncAuditRecordTableCellProvider
	extends DefaultTableCellProvider
	{
		private DataSyncAuditRecordTableCellProvider(BaseTable table1)
		{	
			super(table1);
		}

		@Override
		public Component createTableCell(BaseTable table, int row, Attribute attribute)
		{	
			// The custom column is matched by name, while the message branch below compares the
			// _MESSAGE attribute by identity.
			if(ENTITY_ATTRIBUTE_NAME.equals(attribute.getName()))
			{
				DataSyncAuditRecord syncRecord = (DataSyncAuditRecord) table.getObject(row);
				String objectId = syncRecord.getENTITY_ID();
				
				if(objectId != null) {
				
					String entityName = "";
					// If the helper throws while resolving the row's entity, the cell becomes a
					// plain label of the column's raw value instead of a link.
					try {
						entityName = DataSourceSyncHelper.getInstance().getEntity(table, row).toDisplay();
					} catch (Exception e) {
						return new BaseLabel(new Message((String) table.getValueAt(row, attribute)));
					}
	
					EntityNameHyperlinkCell tableCell = new EntityNameHyperlinkCell(table, row, attribute, entityName);
					return tableCell;
	
				}
				
				else {
					return super.createTableCell(table, row, attribute);
				}
			}
			
			else if(DataSyncAuditRecord._MESSAGE == attribute) {
				DataSyncAuditRecord syncRecord = (DataSyncAuditRecord) table.getObject(row);
				if(syncRecord.getMESSAGE() != null) {
					return new MessageHyperlinkCell(table, row, attribute);
				}
				else {
					return super.createTableCell(table, row, attribute);
				}
			}
			
			else {
				return super.createTableCell(table, row, attribute);
			}
		}
	}
}
