/*
 * Extends the generic batch upload definition form with a create-full-index option and a data
 * source choice. The fixed-width control is hidden, and create-full-index is the only
 * processor-specific control let through. setObject locks the processor once the definition is
 * saved and fills the option from the stored value, or true for a new definition, or false when
 * showCreateFullIndexOption was not called. Whenever the object or business object changes,
 * doBusinessObjectChanged shows the data source control only when it applies and refills it with
 * active data sources, reselecting the previous choice if it is still listed.
 */
package com.jalvolio.app.mdm.batch;

import com.jalvolio.app.admin.batchupload.GenericBatchUploadDefinitionForm;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

import nextapp.echo2.app.event.ActionEvent;

public class BatchUploadDefinitionForm extends GenericBatchUploadDefinitionForm {

	private FormControl _createFullIndex;

	/**
	 * Must be set through showCreateFullIndexOption before setObject, which reads it on every
	 * call.
	 */
	private boolean _showCreateFullIndexOption = false;

	public BatchUploadDefinitionForm() {
		getControl(BatchUploadDefinition.FIXED_WIDTH).setVisible(false);

		_createFullIndex = BatchUploadDefinition.CREATE_FULL_INDEX
		                                 .createDefaultControl();
		addProcessorSpecificControl(_createFullIndex);
	}

	@Override
	public void applyChanges() {
		super.applyChanges();

		BatchUploadDefinition batchDefn = (BatchUploadDefinition) getObject();
		// The control value reaches the definition only here; setObject fills the control back
		// from it.
		batchDefn.setCreateFullIndex((Boolean)_createFullIndex.getValue());
	}

	protected void addSubclassControls() {
		SelectControl dataSourceControl = (SelectControl) addControl(BatchUploadDefinition.DATA_SOURCE);
		dataSourceControl.setRequired(true);
		// Starts hidden; doBusinessObjectChanged decides visibility once a business object is
		// chosen.
		dataSourceControl.setVisible(false);

		_businessObject.addActionListener(new BaseActionListener() {
			public void actionPerformed(ActionEvent e) {
				doBusinessObjectChanged();
			}
		});
	}

	// Only the "create full index" control is added as a processor-specific control.
	@Override
	protected void addProcessorSpecificControl(FormControl ctrl) {
		if(ctrl.equals(_createFullIndex))
			super.addProcessorSpecificControl(ctrl);
	}

	@Override
	public void setObject(Persistent object) {
		super.setObject(object);

		// Once an object is saved, we don't allow the user to change its processor.
		getBatchDefinitionProcessorControl().setEditable(!object.isSaved());

		if(_showCreateFullIndexOption) {
			BatchUploadDefinition batchDefn = (BatchUploadDefinition) getObject();

			if (object.isSaved())
				_createFullIndex.setValue(batchDefn.isCreateFullIndex());
			else
				_createFullIndex.setValue(true);
		}
		else
			_createFullIndex.setValue(false);
		_createFullIndex.setVisible(_showCreateFullIndexOption);

		// Just so we can hide/show the data source as appropriate
		doBusinessObjectChanged();
	}

	@Override
	protected void setBusinessObject(BusinessObjectDefinition bod) {
		super.setBusinessObject(bod);

		// Just so we can hide/show the data source as appropriate
		doBusinessObjectChanged();
	}

	protected void doBusinessObjectChanged() {
		BusinessObjectDefinition bod =
			(_businessObject.getValue() == null) ? null :
			BusinessObjectDefinition.getInstance((String)_businessObject.getValue());

		SelectControl dataSourceControl = (SelectControl) getControl(BatchUploadDefinition.DATA_SOURCE);

		if (bod == null || !(bod.isAttributeDefined("dataSource") || hasDataSource())) {
			dataSourceControl.setVisible(false);
			return;
		}
		// rows referencing other objects (the suppliers of addresses) name the data source of those
		BusinessObjectDefinition sourceBod = getReferenceBusinessObjectDefinition() == null ? bod : getReferenceBusinessObjectDefinition();

		dataSourceControl.setVisible(true);
		// The current choice is read before the options are cleared so that it can be reselected.
		DataSource selected = (DataSource) dataSourceControl.getValue();
		dataSourceControl.removeAllOptions();

		int index = 0;
		int matchedIndex = 0;
		ObjectList<com.jalvolio.model.DataSource> theList = DataSource.select().where(DataSource.RECORD_STATE
						.isEqualTo(0)).execute();
		for (com.jalvolio.model.DataSource dataSource : theList) {
			// Non-master data sources are skipped unless their subscription option allows them
			if (!"Master".equals(dataSource.getName())) {
				int subscriptionOption = ((DataSource) dataSource).getSubscriptionOption(sourceBod);
				// A non-master data source whose subscription option for sourceBod is 2 or
				// negative is not offered, while 0 or 1 keeps it; one named "Master" is always
				// offered.
				if (subscriptionOption < 0 || subscriptionOption == 2) {
					continue;
				}
			}
			dataSourceControl.addOption(dataSource, new Message(dataSource.getName()));
			index++;
			// matchedIndex holds the count of options added up to and including the match, so a
			// match on the second option added gives 2; with no match it stays 0.
			if (dataSource.equals(selected)) {
				matchedIndex = index;
			}

		}

		dataSourceControl.getControl().setSelectedIndex(matchedIndex);

	}

	protected void showCreateFullIndexOption() {
		_showCreateFullIndexOption = true;
	}

	// Overridden so the control is accessible within this package.
	@Override
	protected SelectControl getBatchDefinitionProcessorControl() {
		return super.getBatchDefinitionProcessorControl();
	}
}
