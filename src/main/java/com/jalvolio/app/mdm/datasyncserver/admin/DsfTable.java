/*
 * Lists data sync records in a paged table and lets the user ask the synchronization recovery
 * service, reached over JMX, to retry them. Columns and cell rendering follow the same scheme as
 * the audit table. A name-matched custom entity column becomes an entity link, and the message
 * column becomes a link when a message exists. Two actions look up every
 * SynchronizationRecoveryService MBean registered with the admin console registry and invoke it.
 * Each then shows a modal outcome dialog and refreshes the table.
 */
package com.jalvolio.app.mdm.datasyncserver.admin;

import com.melnenix.sync.service.SynchronizationRecoveryService;
import com.melnenix.util.aconsole.jmx.AdminConsoleJmxRegistry;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.model.mdm.DataSyncRecord;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;
import com.jalvolio.util.ResourcePath;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.event.ActionEvent;

public class DsfTable
extends BaseTable
{
	/**
	 * The cell provider compares this name against each attribute's name to spot the custom entity
	 * column.
	 */
	private final String ENTITY_ATTRIBUTE_NAME = "dsfEntity";

	public DsfTable()
	{
		super(DataSyncRecord.DEFINITION);

		addColumn(DataSyncRecord.ID, MessageVSM.DATA_SYNC_ID);
		
		// Added by name, so its cells come only from the cell provider. Sorting is disabled on the
		// attribute and on its column.
		CustomAttribute entityAttr = addColumn(ENTITY_ATTRIBUTE_NAME, MessageVSM.DATA_SYNC_Entity);
		entityAttr.setSortable(false);
		getColumn(entityAttr).setSortable(false);
		
		addColumn(DataSyncRecord._ENTITY__ID);
		addColumn(DataSyncRecord._ENTITY__TYPE);
		addColumn(DataSyncRecord._TARGET__CLIENT);
		addColumn(DataSyncRecord._STATUS);
		addColumn(DataSyncRecord._RETRIES);
		addColumn(DataSyncRecord._CREATED);
		addColumn(DataSyncRecord._LAST__MODIFIED);
		addColumn(DataSyncRecord._MESSAGE);
		
		setCellProvider(new DataSyncRecordTableCellProvider(this));
		setActionBarVisible(true);
		removeDeleteAction();
		removeInsertAction();
		addDataAction(new Recover());
		addDataAction(new RecoverAll());
		setPageSize(25);
	}

	/**
	 * Calls the no-argument recoverAll operation on each registered recovery MBean. The table
	 * selection plays no part.
	 */
	private final class RecoverAll extends DataAction
	{
		public RecoverAll()
		{
			super(MessageVSM.DATA_SYNC_RECOVER_ALL, MessageVSM.DATA_SYNC_RECOVER_ALL_DESCRIPTION, BaseImage
					.getImage(ResourcePath.IMAGE_ICON, "recur-on"), false, true);
		}

		public RecoverAll(BusinessObjectDefinition<? extends Persistent> bod)
		{
			super(MessageVSM.DATA_SYNC_RECOVER_ALL, MessageVSM.DATA_SYNC_RECOVER_ALL_DESCRIPTION, BaseImage
					.getImage(ResourcePath.IMAGE_ICON, "recur-on"), false, true);
		}

		public void actionPerformed(ActionEvent e)
		{
			// Stays false when the registry returns no recovery MBean, which selects the 'service
			// missing' dialog below. With two MBeans registered, recoverAll runs on both and the
			// 'initiated' dialog shows.
			boolean foundSyncRecoveryService = false;
			try
			{
				MBeanServer server = ManagementFactory.getPlatformMBeanServer();
				Set<ObjectName> objectNames = AdminConsoleJmxRegistry.getInstance().lookupByType(
						SynchronizationRecoveryService.class);
				foundSyncRecoveryService = objectNames.size() > 0;
				
				for (ObjectName obj : objectNames)
				{ 
					// Null params and signature pick the operation that takes no arguments.
					server.invoke(obj, "recoverAll", null, null);
				}

			}
			catch (Exception ex)
			{
				// Any JMX failure shows the error and returns before the outcome dialog and the
				// refresh. Any MBean already invoked in the loop has run by then.
				new ErrorDialog(ex).setVisible(true);
				return;
			}

			MessageDialog dialog = null;

			if (foundSyncRecoveryService)
			{
				dialog = new MessageDialog(MessageVSM.DATA_SYNC,
						MessageVSM.DATA_SYNC_RECOVER_ALL_INITIATED, Buttons.OK);
			}
			else
			{
				dialog = new MessageDialog(MessageVSM.DATA_SYNC, MessageVSM.DATA_SYNC_RECOVERY_SERVICE_MISSING,
						Buttons.OK);
			}

			dialog.setModal(true);
			dialog.setVisible(true);
			getTable().refresh();

		}

		/**
		 * Keeps the action enabled whatever state the caller asks for, since it does not depend on
		 * the selection.
		 */
		@Override
		public void setEnabled(boolean enabled)
		{
			super.setEnabled(true);
		}
	}

	/**
	 * Asks the recovery service to retry each selected record, identified by its target client,
	 * entity ID and entity type.
	 */
	private final class Recover extends DataAction
	{

		public Recover()
		{
			super(MessageVSM.DATA_SYNC_RECOVER, MessageVSM.DATA_SYNC_RECOVER_DESCRIPTION, BaseImage
					.getImage(ResourcePath.IMAGE_ICON, "ok"), false, true);
		}

		public Recover(BusinessObjectDefinition<? extends Persistent> bod)
		{
			super(MessageVSM.DATA_SYNC_RECOVER, MessageVSM.DATA_SYNC_RECOVER_DESCRIPTION, BaseImage
					.getImage(ResourcePath.IMAGE_ICON, "ok"), false, true);
		}

		public void actionPerformed(ActionEvent e)
		{
			boolean foundSyncRecoveryService = false;
			try
			{
				MBeanServer server = ManagementFactory.getPlatformMBeanServer();
				Set<ObjectName> objectNames = AdminConsoleJmxRegistry.getInstance().lookupByType(
						SynchronizationRecoveryService.class);
				foundSyncRecoveryService = objectNames.size() > 0;
				
				// Every selected record is sent to every recovery MBean: 3 selected rows and 2
				// MBeans give 6 invocations. With no MBean registered, nothing is invoked and the
				// 'missing' dialog follows.
				for (Persistent p : getTable().getSelectedObjects())
				{
					DataSyncRecord dsr = (DataSyncRecord) p;
					
					for (ObjectName obj : objectNames)
					{ 
						// The signature array lists String three times, matching the three string
						// arguments in order. The MBean server uses it to choose the operation.
						server.invoke(obj, "recover", new Object[] {dsr.getTARGET_CLIENT(), dsr.getENTITY_ID(), dsr.getENTITY_TYPE()},
								new String[] { String.class.getCanonicalName(), String.class.getCanonicalName(), String.class.getCanonicalName() });
					}
				}

			}
			catch (Exception ex)
			{
				// A failure part-way through leaves earlier records already submitted. The
				// selection is kept and the table is not refreshed.
				new ErrorDialog(ex).setVisible(true);
				return;
			}
	
			MessageDialog dialog = null;
			if (foundSyncRecoveryService)
			{
				dialog = new MessageDialog(MessageVSM.DATA_SYNC, MessageVSM.DATA_SYNC_RECOVERY_INITIATED,
						Buttons.OK);
			}
			else
			{
				dialog = new MessageDialog(MessageVSM.DATA_SYNC, MessageVSM.DATA_SYNC_RECOVERY_SERVICE_MISSING,
						Buttons.OK);
			}
			
			dialog.setModal(true);
			dialog.setVisible(true);
	
			// The selection is cleared before refreshing, so the action is not left pointing at
			// the rows just submitted.
			BaseTable table = getTable();
			table.clearSelectedColumn();
			table.refresh();
		}
	}

	private class DataSyncRecordTableCellProvider
	extends DefaultTableCellProvider
	{
		private DataSyncRecordTableCellProvider(BaseTable table1)
		{	
			super(table1);
		}

		@Override
		public Component createTableCell(BaseTable table, int row, Attribute attribute)
		{	
			// The custom column is recognised by name. A row without an entity ID gets the default
			// cell.
			if(ENTITY_ATTRIBUTE_NAME.equals(attribute.getName()))
			{
				DataSyncRecord syncRecord = (DataSyncRecord) table.getObject(row);
				String objectId = syncRecord.getENTITY_ID();
				
				if(objectId != null) {
				
					String entityName = "";
					// Any exception from the helper makes the cell a plain label of the raw column
					// value instead of a link.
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
			
			else if(DataSyncRecord._MESSAGE == attribute) {
				DataSyncRecord syncRecord = (DataSyncRecord) table.getObject(row);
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
