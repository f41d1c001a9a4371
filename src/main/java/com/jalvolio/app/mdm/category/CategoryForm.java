/*
 * Edit form for one category that adapts its controls and actions to the category's data source
 * and record state. setObject runs after the inherited setup to choose visible controls and
 * actions, picks the data source for new records, and limits the parent picker to that data
 * source. saveChanges prepares language fields, by a create-or-update lookup in job threads or
 * from the UI otherwise, and copies the chosen master's vsmId. commitChanges, discontinue and
 * activate update record state or status and hand master categories to DataSourceProcessorManager.
 * The children tab lists child categories under the category definition's row-level security.
 */
package com.jalvolio.app.mdm.category;

import com.jalvolio.app.mdm.hierarchy.HierarchyForm;
import com.jalvolio.app.mdm.hierarchy.HierarchyPopupListControl;
import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.job.JobThread;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.service.AbstractFormService;
import com.jalvolio.service.AbstractFormServiceFactory;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.table.BaseTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nextapp.echo2.app.Component;

public class CategoryForm extends HierarchyForm {
	private SelectControl _dataSourceCtrl = null;
	private HierarchyPopupListControl _masterRecordCtrl = null;
	private FormControl _vsmIdCtrl = null;
	private HierarchyPopupListControl _parentCtrl = null;
	private RelatedTableTab _sourceRecordsRelatedTab = null;

	public CategoryForm() {
		this(false);
	}

	public CategoryForm(boolean isCreate) {
		super(Category.DEFINITION, false, isCreate, true);
		initFormControls();
	}

	private void initFormControls() {
		_parentCtrl = getParentHierarchyControl();
		addTranslatableField(Category.DEFINITION, "keywords");
		// Options are loaded right after the select is added, and the master record picker is
		// built over the master data source only.
		_dataSourceCtrl = ((SelectControl) addControl(Category.DATA_SOURCE));
		populateValidDataSources();
		_masterRecordCtrl = new HierarchyPopupListControl(Category.MASTER_RECORD.getColumnLabel(), false,
				Category.DEFINITION, DataSource.getMaster());

		addControl(Category.MASTER_RECORD, _masterRecordCtrl);
		_vsmIdCtrl = addControl(Category.VSM_ID);
		_sourceRecordsRelatedTab = addRelatedTab(Category.SOURCE_RECORDS);

		setFormForUserLanguage();
	}

	@Override
	public void setObject(Persistent object) {
		super.setObject(object);

		// The delete action is hidden; categories are discontinued instead
		getDeleteAction().setVisible(false);

		Category category = (Category) object;

		// A category with any source record from an external data source has its discontinue
		// action hidden; the loop stops at the first such record.
		boolean hasMapped = false;
		Iterator<Category> iterator = null;
		Set<Category> records = category.getSourceRecords();

		for (iterator = records.iterator(); iterator.hasNext();) {
			Category mappedRecord = iterator.next();

			if (mappedRecord.getDataSource().isExternal()) {
				hasMapped = true;
				break;
			}
		}

		if (hasMapped)
			getDataAction(DiscontinueCategoryAction.class).setVisible(false);

		this.removeListener(this.getDeleteAction());

		// A discontinued master category shows only an activate action: every existing data action
		// is hidden before ActivateCategoryAction is added.
		if (category.getRecordState().equals(Category.RECORD_STATE_DISCONTINUED)) {
			DataSource dataSource = category.getDataSource();
			if ((dataSource != null) && (dataSource.isMaster())) {
				for (Component component : this.getDataActions()) {
					component.setVisible(false);
				}
				addDataAction(new ActivateCategoryAction());
			}
		}

		DataSource dataSource = null;

		// Default to Master DataSource for new records
		_dataSourceCtrl.setEditable(false);
		// A null id marks a new record; the data source select is read-only in both branches.
		if ((category != null) && (category.getId() == null)) {
			// Records created in a job thread or service request take the form's data source,
			// which CategoryTable.createDefaultForm sets before calling setObject, or else the
			// category's own, and the select becomes required; interactive creation always starts
			// on the master data source.
			if (((Thread.currentThread() instanceof JobThread)) || (isServiceRequest())) {
				// Records created by a job or service request use the form's
				// data source, falling back to the category's own.
				dataSource = getDataSource();
				if (dataSource == null) {
					dataSource = category.getDataSource();
				}
				_dataSourceCtrl.setValue(dataSource);
				_dataSourceCtrl.setRequired(true);
			} else {
				dataSource = DataSource.getMaster();
				_dataSourceCtrl.setValue(dataSource);
			}
			// A new record has no vsmId, source records or master record to show yet.
			_vsmIdCtrl.setVisible(false);
			_sourceRecordsRelatedTab.setVisible(false);
			_masterRecordCtrl.setVisible(false);
		} else {
			dataSource = category.getDataSource();
			// Master categories show their vsmId and source records and hide the master record
			// picker; other categories hide vsmId and source records but leave the picker as it
			// is, which saveChanges then uses to copy the master's vsmId.
			if ((dataSource != null) && (dataSource.isMaster())) {
				_vsmIdCtrl.setVisible(true);
				_sourceRecordsRelatedTab.setVisible(true);
				_masterRecordCtrl.setVisible(false);
			} else {
				_vsmIdCtrl.setVisible(false);
				_sourceRecordsRelatedTab.setVisible(false);
			}
			setDataSource(dataSource);
		}

		// restrict the parent control to this data source
		_parentCtrl.setDataSource(dataSource);

		postRenderForm();
	}

	private void populateValidDataSources() {
		// Cleared first so repeated calls don't duplicate options; only data sources that publish
		// categories and are either the master or flagged internal are offered.
		_dataSourceCtrl.removeAllOptions();
		List<DataSource> dataSources = DataSource.getDataSourcesWithPublishOption(Category.DEFINITION);
		for (DataSource ds : dataSources) {
			if ((ds.isMaster()) || (Boolean.TRUE.equals(ds.isIsInternal()))) {
				_dataSourceCtrl.addOption(ds, new Message(ds.toDisplay()));
			}
		}
	}

	@Override
	public void commitChanges() throws PersistenceException {
		// The inherited commit runs first; the status is then set to Active, and only master
		// categories are passed on for publishing.
		super.commitChanges();

		// mark the saved category active
		Category category = (Category) getObject();
		category.setStatus("Active");

		// schedule managed data to be published
		if (category.getDataSource().isMaster()) {
			DataSourceProcessorManager.getInstance().process(category);
		}
	}

	@Override
	protected void doPostSaveChanges(boolean updating) throws RMException {
		super.doPostSaveChanges(updating);
		// The form closes after the save has been processed.
		close();
	}

	protected void addHierarchyChildrenTab(BusinessObjectDefinition<? extends Persistent> bod) {
		// Replaces the generic children tab with CategoryChildrenTab.
		RelatedTableTab childrenTab = new CategoryChildrenTab();
		addRelatedTab(childrenTab);
	}

	private static class CategoryChildrenTab extends RelatedTableTab {
		public CategoryChildrenTab() {
			super(Category.CHILDREN);
			// Children are found through their PARENT reference back to the shown category.
			setBackReference(Category.PARENT);
		}

		/**
		 * The table gets the parent category's data source before querying. The category
		 * definition's row-level security is merged into the child query: its filter is added, its
		 * ordering only when the query has none, and its distinct flag. For a discontinued parent,
		 * logically deleted children are shown too and the table's data actions are removed, but
		 * only when that row-level security exists.
		 */
		protected void populateTable(BaseTable table, Persistent object) {
			DataSource ds = ((Category) object).getDataSource();
			((CategoryTable) table).setDataSource(ds);
			table.removeAllQueries();

			ObjectQuery<? extends Persistent> query = getQuery(object);

			if (this.getBusinessObjectDefinition() != null) {
				boolean isDiscontinued = ((Category) object).getRecordState().equals(
						Category.RECORD_STATE_DISCONTINUED);
				ObjectQuery<? extends Persistent> rls = this.getBusinessObjectDefinition().getRowLevelSecurity();
				if (rls != null) {
					if (rls.getWhere() != null) {
						query = query.where(rls.getWhere());
					}
					if ((query.getOrderBy() == null) && (rls.getOrderBy() != null)) {
						query = query.orderBy(rls.getOrderBy());
					}
					if (rls.isDistinct()) {
						query.setDistinct(true);
					}
					if (isDiscontinued) {
						query.setShowLogicalDeletes(true);
						table.removeAllDataActions();
					}
				}
			}
			table.setRowLevelSecurity(query);
			table.executeDefaultQuery();
			setDefaults(table, object);
		}
	}

	@Override
	public void discontinue(Persistent object) {
		Category category = (Category) object;

		category.setRecordState(Category.RECORD_STATE_DISCONTINUED);
		category.setStatus("Discontinued");

		if (category.getDataSource().isMaster()) {
			DataSourceProcessorManager.getInstance().process(category);
		}
	}

	@Override
	public void saveChanges() throws ValidationException, PersistenceException, RMException {
		// In a job thread an existing category is looked up by code and data source; a result of 0
		// from isCreateOrUpdate is treated as a create and decides how batch language fields are
		// handled.
		if ((Thread.currentThread() instanceof JobThread)) {
			AbstractFormService<Persistent> abstractFormService = AbstractFormServiceFactory.getInstance()
					.getFormService(getBusinessObjectDefinition());
			HashMap<String, Object> _lookupValuesByAttributeName = new HashMap<>();
			_lookupValuesByAttributeName.put(Category.CODE.getName(), getControl(Category.CODE).getValue());
			_lookupValuesByAttributeName.put(Category.DATA_SOURCE.getName(), getControl(Category.DATA_SOURCE)
					.getValue());

			boolean isCreate = abstractFormService.isCreateOrUpdate(_lookupValuesByAttributeName) == 0;
			processBatchImportsLanguageFields(isCreate);
		} else {
			// Interactively, when the master record picker is shown, the category copies the
			// chosen master's vsmId, or has it cleared when no master is chosen.
			if (_masterRecordCtrl.isVisible()) {
				Category category = (Category) getObject();
				Category masterCategory = (Category) _masterRecordCtrl.getValue();

				if (masterCategory != null) {
					category.setVsmId(masterCategory.getVsmId());
				} else {
					category.setVsmId(null);
				}
			}

			processUILanguageFields();
		}
	}

	@Override
	public void activate(Persistent object) {
		// Only sets state and status and notifies for master categories; nothing is saved here.
		Category category = (Category) object;

		category.setRecordState(Category.RECORD_STATE_ACTIVE);
		category.setStatus("Active");

		// schedule managed data to be published
		if (category.getDataSource().isMaster())
			DataSourceProcessorManager.getInstance().process(category);
	}
}
