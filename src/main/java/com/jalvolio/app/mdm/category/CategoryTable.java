/*
 * Table of categories that narrows its search controls, popup pickers and actions to one data
 * source. That data source comes from the table itself, its row-level security query or the
 * nearest enclosing CategoryForm, and decides whether edit-all, insert, delete and data actions
 * stay: non-master or unknown data sources lose them, and in a discontinued query gain an activate
 * action. createDefaultForm builds a CategoryForm with the data source set before the object.
 * discontinue, activate and doDelete change the record and pass master categories to
 * DataSourceProcessorManager.
 */
package com.jalvolio.app.mdm.category;

import com.jalvolio.app.mdm.hierarchy.HierarchyTable;
import com.jalvolio.app.mdm.hierarchy.HierarchyTranslationManager;
import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

import java.io.Serializable;
import java.util.List;

import nextapp.echo2.app.Component;

public class CategoryTable extends HierarchyTable {
	public CategoryTable() {
		super(Category.DEFINITION, true, null, new String[] { "category" });

		// Description and keyword columns read the attribute for the user's language suffix but
		// show the base attribute's label.
		String userSuffix = HierarchyTranslationManager.getInstance().getUserLanguageSuffix();
		addColumn(Category.DEFINITION.getAttribute("description" + userSuffix), Category.DEFINITION.getAttribute(
				"description").getColumnLabel());
		addColumn(Category.DEFINITION.getAttribute("keywords" + userSuffix), Category.DEFINITION.getAttribute(
				"keywords").getColumnLabel());
		addColumn(Category.DATA_SOURCE, false);
		addColumn(Category.VSM_ID, false);
		removeDeleteAction();

		setPreserveSelectionsAcrossPages(true);
		setSelectAllRowsThreshold(500);
	}

	/**
	 * Run the query on the table; edit all is applicable only when the query
	 * is restricted to the master data source.
	 */
	@Override
	public <E extends Persistent> void search(ObjectQuery<E> query) {
		DataSource dataSource = getDataSourceFromQuery(query);

		// Edit all is offered only when the query is limited to the master data source.
		this.setEditAllApplicable((dataSource != null) && (dataSource.isMaster()));
		super.search(query);
	}

	protected boolean isEditAllApplicable() {
		return super.isEditAllApplicable();
	}

	@Override
	protected BaseForm createDefaultForm(Persistent object) {
		// A missing id marks a new record.
		boolean isCreate = object.getValue("id") == null;
		CategoryForm form = new CategoryForm(isCreate);

		DataSource dataSource = null;
		// New records take the data source of the row-level security query, existing ones their
		// own; if either yields null, the enclosing CategoryForm's data source is used.
		if (isCreate)
			dataSource = getDataSourceFromQuery(getRowLevelSecurity());
		else
			dataSource = ((Category) object).getDataSource();
		if (dataSource == null)
			dataSource = getParentCategoryDataSource();

		// Set before setObject, because setObject reads getDataSource for new records created in
		// jobs or service requests.
		form.setDataSource(dataSource);
		if ((dataSource != null) && (!dataSource.isMaster())) {
			removeTableActionsButtons();
		}
		form.setObject(object);

		return form;
	}

	@Override
	protected <E extends Persistent> void search(ObjectQuery<E> query, boolean forceRefresh) {
		// Handle search of popup table with data source restrictions
		DataSource dataSource = null;
		// Parent picker: queries whose untranslated name starts with "all" are limited to the
		// table's data source by name, so a category's parent comes from its own data source.
		if ((getPopupControlAttribute() != null)
				&& (Category.PARENT.getName().equals(getPopupControlAttribute().getName()))) {
			dataSource = getDataSource();
			if ((dataSource != null) && (query.getName().getUnTranslatedText().toLowerCase().startsWith("all"))) {
				query = query.where(Category.dataSource().name().isEqualTo(dataSource.getName()));
			}
		} else if ((getPopupControlAttribute() != null)
				&& (Category.MASTER_RECORD.getName().equals(getPopupControlAttribute().getName()))) {
			// Master record picker: "all" queries are limited to the master data source.
			dataSource = DataSource.getMaster();
			if (query.getName().getUnTranslatedText().toLowerCase().startsWith("all")) {
				query = query.where(Category.dataSource().name().isEqualTo(dataSource.getName()));
			}
		} else {
			// Plain table search: the data source of the row-level security query wins over the
			// table's own.
			dataSource = getDataSourceFromQuery(getRowLevelSecurity());
			if (dataSource == null)
				dataSource = getDataSource();

			if ((dataSource == null) || (!dataSource.isMaster())) {
				removeTableActionsButtons();
				// A non-master discontinued query gets an activate action; master searches drop it
				// again.
				if (getRowLevelSecurity().getName().equalsIgnoreCase(MessageVSM.DISCONTINUED)) {
					addDataAction(new ActivateCategoryAction());
				}
			} else if (dataSource.isMaster()) {
				DataAction activateAction = getDataAction(ActivateCategoryAction.class);
				removeAction(activateAction);
			}
		}
		super.search(query, forceRefresh);
	}

	@Override
	public void setSearchMode() {
		// Action buttons are removed before entering search mode, as they are before listing
		// recently viewed records.
		removeTableActionsButtons();
		super.setSearchMode();
	}

	@Override
	public void showRecentlyViewed(List<Serializable> recentKeys) {
		removeTableActionsButtons();
		super.showRecentlyViewed(recentKeys);
	}

	@Override
	public FormControl createSearchControl(Attribute attribute) {
		FormControl ctrl = super.createSearchControl(attribute);

		if ("dataSource".equals(attribute.getName())) {
			SelectControl dsCtrl = (SelectControl) ctrl;
			// Two data sources are always removed from the options by name.
			DataSource equifax = DataSource.findByName("Equifax");
			dsCtrl.removeOption(equifax);

			DataSource ecm = DataSource.findByName("ECM");
			dsCtrl.removeOption(ecm);

			// The table's data source falls back to the enclosing CategoryForm's, which is also
			// stored on the table, then to the row-level security query's.
			DataSource tableDataSource = getDataSource();
			if (tableDataSource == null) {
				tableDataSource = getParentCategoryDataSource();
				setDataSource(tableDataSource);
			}

			if (tableDataSource == null) {
				tableDataSource = getDataSourceFromQuery(getRowLevelSecurity());
			}

			// keep only the option matching the table's data source
			if (tableDataSource != null) {
				int nopts = dsCtrl.getOptionCount();
				// Iterates backwards so removing an option doesn't shift indexes still to be
				// visited; options that are not data sources are removed too.
				for (int i = nopts - 1; i >= 0; i--) {
					Object opt = dsCtrl.getOption(i);
					if ((opt instanceof DataSource)) {
						DataSource ds = (DataSource) opt;
						if (!ds.getName().equals(tableDataSource.getName())) {
							dsCtrl.removeOption(opt);
						}
					} else {
						dsCtrl.removeOption(opt);
					}
				}
			}
		}
		return ctrl;
	}

	private DataSource getParentCategoryDataSource() {
		DataSource dataSource = null;
		// Walks up the component tree and stops at the nearest CategoryForm; returns null when
		// there is none.
		for (Component parent = getParent(); parent != null; parent = parent.getParent()) {
			if ((parent instanceof CategoryForm)) {
				dataSource = ((CategoryForm) parent).getDataSource();
				break;
			}
		}
		return dataSource;
	}

	@Override
	protected void doDelete(Persistent object) throws ValidationException, PersistenceException {
		// In the three form modes listed nothing is deleted here; in every other mode the object
		// is deleted and a master category is passed on.
		switch (getMode()) {
		case FORM_INSERT_DELETE:
		case FORM_ADD_REMOVE:
		case FORM_VIEW:
			break;
		default:
			object.delete();

			Category category = (Category) object;
			if (category.getDataSource().isMaster()) {
				DataSourceProcessorManager.getInstance().process(category);
			}
			break;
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
	public void activate(Persistent object) {
		Category category = (Category) object;

		category.setRecordState(Category.RECORD_STATE_ACTIVE);
		category.setStatus("Active");

		if (category.getDataSource().isMaster()) {
			DataSourceProcessorManager.getInstance().process(category);
		}

	}

	public void removeTableActionsButtons() {
		// Removes insert, delete and all data actions together, so the table is left read-only for
		// action buttons.
		removeInsertAction();
		removeDeleteAction();
		removeAllDataActions();
	}
}
