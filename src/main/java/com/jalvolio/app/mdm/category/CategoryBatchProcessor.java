/*
 * Imports categories in batch for one data source, then rebuilds each category's parent link,
 * level and level1 to level10 ancestor references, and can rebuild the full category index. upload
 * stores the upload definition's data source for the current thread, runs the inherited
 * insert/update work, then calls updateLevels, which saves each change and commits once at the
 * end. getValuesByAttributeName reads the stored data source to scope row lookups and to turn a
 * parent code column into a Category of the same data source.
 */
package com.jalvolio.app.mdm.category;

import com.jalvolio.app.admin.batchupload.BatchUploadForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.app.mdm.search.CategoryIndexBuilder;
import com.jalvolio.batch.generic.GenericInsertUpdateBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.search.SearchException;
import com.jalvolio.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryBatchProcessor extends GenericInsertUpdateBatchProcessor {
	/**
	 * Held per thread so that uploads running on different threads each see their own data source
	 * in getValuesByAttributeName.
	 */
	private ThreadLocal<DataSource> _dataSource = new ThreadLocal<>();

	public Message getName() {
		return MessageVSM.MASTER_DATA_BATCH_PROCESSOR.args(new Object[] { Category.DEFINITION.getName() });
	}

	@Override
	public void upload(BatchUpload batchUpload) throws UploadException {
		// Set first, as getValuesByAttributeName reads it from this thread.
		this._dataSource.set((DataSource) batchUpload.getUploadDefinition().getDataSource());
		super.upload(batchUpload);

		// set auto create parent entities
		batchUpload.getUploadDefinition().setAutoCreateParentEntities(true);

		// Update the levels for category
		try {
			// Persistence failures while recomputing levels are rethrown as UploadException, so
			// the caller sees one failure type for the whole upload.
			updateLevels((DataSource) batchUpload.getUploadDefinition().getDataSource());
		} catch (PersistenceException e) {
			throw new UploadException(e);
		}

		// check to see if we need to build the full category index
		if (((BatchUploadDefinition) batchUpload.getUploadDefinition()).isCreateFullIndex()) {
			try {
				CategoryIndexBuilder categoryIndexBuilder = new CategoryIndexBuilder();
				categoryIndexBuilder.buildIndex(null, false);
			} catch (SearchException pe) {
				throw new UploadException(pe);
			}
		}
	}

	/**
	 * Loads every category of the data source keyed by code; if two share a code, only the last
	 * one returned is kept and updated. Each ancestor chain is walked through that map, so a
	 * parent code not found in this data source ends the chain. Example: C whose parent P has
	 * parent root R gives ancestors [R, P], level 3, level1 = R, level2 = P, and level3 to level10
	 * cleared.
	 */
	private static void updateLevels(DataSource dataSource) throws PersistenceException {
		Map<String, Category> categoriesByCode = new HashMap<>();
		for (Category category : Category.select().where(Category.DATA_SOURCE.isEqualTo(dataSource)).execute()) {
			String code = category.getCode();
			categoriesByCode.put(code, category);
		}

		PersistenceService ps = PersistenceService.getInstance();
		for (Category category : categoriesByCode.values()) {
			// Resolve the parent Category object of this data source by its
			// code.
			Category parent = getParent(categoriesByCode, category.getParent());

			// Update parent
			if (!ObjectUtil.equals(category.getParent(), parent)) {
				// The parent is re-resolved by code within this data source; when no category of
				// this data source has that code, it becomes null.
				category.setParent(parent);
				ps.saveOrUpdate(category);
			}

			// Update level
			List<Category> ancestors = new ArrayList<>();
			for (; parent != null; parent = getParent(categoriesByCode, parent.getParent())) {
				// Inserting at index 0 orders the list from the root down to the direct parent.
				ancestors.add(0, parent);
			}

			// A root category has no ancestors and gets level 1.
			int level = ancestors.size() + 1;
			if (!ObjectUtil.equals(category.getLevel(), Integer.valueOf(level))) {
				category.setLevel(level);
				ps.saveOrUpdate(category);
			}

			// Update the level relationships for this category
			int numAncestors = ancestors.size();
			// At most the nine ancestors nearest the root are written, into level1 to level9.
			for (int i = 0; i < Math.min(numAncestors, 9); i++) {
				String parentAttributeName = "level" + (i + 1);

				Category existingParent = (Category) category.getValue(parentAttributeName);
				Category newParent = ancestors.get(i);

				if (!ObjectUtil.equals(existingParent, newParent)) {
					category.setValue(parentAttributeName, newParent);
					ps.saveOrUpdate(category);
				}
			}

			// Clears each level attribute from just below the deepest ancestor up to level10, so a
			// category that moved higher in the tree keeps no stale ancestors.
			for (int i = numAncestors; i <= 9; i++) {
				String parentAttributeName = "level" + (i + 1);

				if (category.getValue(parentAttributeName) != null) {
					category.setValue(parentAttributeName, null);
					ps.saveOrUpdate(category);
				}
			}
		}
		ps.commit();
	}

	/**
	 * Looks the map up by the code of the given category; a null argument looks up the null key.
	 */
	private static Category getParent(Map<String, Category> categoriesByCode, Category categoryCode) {
		String code = null;
		if (categoryCode != null)
			code = categoryCode.getCode();
		return categoriesByCode.get(code);
	}

	public BatchUploadDefinitionForm createUploadDefinitionForm() {
		return new CategoryBatchUploadDefinitionForm();
	}

	public BatchUploadForm createUploadForm() {
		return new CategoryBatchUploadForm();
	}

	public BusinessObjectDefinition getBusinessObjectDefinition() {
		return Category.DEFINITION;
	}

	public List<BatchUploadColumnDefinition> getDefaultColumns() {
		List<BatchUploadColumnDefinition> columns = new ArrayList<>();
		// Category Code is the only default column passed "lookup".
		addColumn(columns, "Category Code", Category.CODE, "lookup");
		addColumn(columns, "Category Name", Category.NAME);
		addColumn(columns, "Category Description", Category.DESCRIPTION);
		addColumn(columns, "Parent Category Code", Category.parent().code());

		return columns;
	}

	@Override
	protected void getValuesByAttributeName() throws RMException {
		super.getValuesByAttributeName();

		// Both maps get the upload's data source, so rows are matched and written within that data
		// source only.
		getLookupValuesByAttributeName().put("dataSource", this._dataSource.get());
		getUpdateValuesByAttributeName().put("dataSource", this._dataSource.get());

		// Category parent
		Object parentCode = getUpdateValuesByAttributeName().get("parent.code");
		// Rows without a parent code skip the parent lookup entirely.
		if (parentCode == null) {
			return;
		}
		// The raw parent code is replaced by the Category found by that trimmed code in the same
		// data source.
		getUpdateValuesByAttributeName().remove("parent.code");
		Category parent = Category.findByDataSourceAndCode(this._dataSource.get(), parentCode.toString()
				.trim());
		getUpdateValuesByAttributeName().put("parent", parent);
	}
}
