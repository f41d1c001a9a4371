/*
 * Shared helpers for processors that copy categories into other data sources: lookups by VSM id
 * within one data source, cloning with parent remapping, attribute copying that records each
 * change as field tracking, hierarchy level remapping by code, and publishing a category to the
 * sync service. The master processor calls these from its process method. Tracking rows go through
 * saveOrUpdate here and are left for the caller to commit.
 */
package com.jalvolio.app.mdm.category.integration;

import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.app.mdm.integration.DataSourceProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.util.ObjectUtil;

public abstract class AbstractDataSourceCategoryProcessor implements
		DataSourceProcessor<Category> {

	/**
	 * Sends the category id as a string, together with its data source name, to the category sync
	 * service; a SynchronizationException is rethrown wrapped in RMException.
	 */
	public void writeToQueue(Category object) throws RMException {
		try {
			VSMDataSyncHelper.getInstance()
					.getCategorySyncService()
					.sync(object.getId().toString(),
							object.getDataSource().getName());
		} catch (SynchronizationException e) {
			throw new RMException(e);
		}
	}

	/**
	 * Clones the source and moves the clone into the target data source, then points its parent at
	 * the target data source's category with the same VSM id as the source parent, or at null when
	 * there is none.
	 */
	protected Category clone(Category source, DataSource targetDataSource)
			throws CloneNotSupportedException, PersistenceException {
		Category target = (Category) source.clone();
		target.setDataSource(targetDataSource);

		Category parent = source.getParent();
		if (parent != null) {
			Category targetParent = findCategoryByVsmIdAndDataSource(parent
					.getVsmId(), targetDataSource);
			target.setParent(targetParent);
		}

		return target;
	}

	protected Category findCategoryByVsmIdAndDataSource(String vsmId,
			DataSource ds) {
		ObjectQuery<Category> objectQuery = Category.DEFINITION.select().where(
				Category.VSM_ID.isEqualTo(vsmId)).and(
				Category.DATA_SOURCE.isEqualTo(ds));
		ObjectList<Category> objectList = objectQuery.execute();
		// Returns the first match or null; several matches are not treated as an error.
		return objectList.size() > 0 ? objectList.get(0) : null;
	}

	/**
	 * Find the discontinued category in given datasource using its vsmId,
	 * including logically deleted records.
	 */
	protected Category findCategoryByVsmIdAndDataSourceWithDiscontinued(
			String vsmId, DataSource ds) {
		ObjectQuery<Category> objectQuery = Category.DEFINITION.select().where(
				Category.VSM_ID.isEqualTo(vsmId)).and(
				Category.DATA_SOURCE.isEqualTo(ds)
						.and(
								Category.RECORD_STATE
										.isEqualTo(Category.RECORD_STATE_DISCONTINUED)));
		// Without this, logically deleted records would not be searched.
		objectQuery.setShowLogicalDeletes(true);
		ObjectList<Category> objectList = objectQuery.execute();
		return objectList.size() > 0 ? objectList.get(0) : null;
	}

	protected void setAttributeValue(Attribute attribute, Category masterRec,
			Category item) throws PersistenceException {

		Object currValue = item.getValue(attribute);
		Object newValue = masterRec.getValue(attribute);

		// Nothing is written or tracked when both values are equal, so syncing an unchanged
		// category adds no tracking rows.
		if (!ObjectUtil.equals(currValue, newValue)) {

			item.setValue(attribute, newValue);

			FieldTracking fieldTracking = FieldTracking
					.createTrackingForUpdate(item, attribute, currValue,
							newValue);
			// The tracking row is only saved here; committing it is up to the caller.
			PersistenceService.getInstance().saveOrUpdate(fieldTracking);

		}
	}

	/**
	 * Maps each of the ten level references from the source onto categories in the target's data
	 * source.
	 */
	protected void updateHierarchyLevels(Category source, Category target)
			throws Exception {
		setLevelValue(Category.LEVEL1, source, target);
		setLevelValue(Category.LEVEL2, source, target);
		setLevelValue(Category.LEVEL3, source, target);
		setLevelValue(Category.LEVEL4, source, target);
		setLevelValue(Category.LEVEL5, source, target);
		setLevelValue(Category.LEVEL6, source, target);
		setLevelValue(Category.LEVEL7, source, target);
		setLevelValue(Category.LEVEL8, source, target);
		setLevelValue(Category.LEVEL9, source, target);
		setLevelValue(Category.LEVEL10, source, target);
	}

	protected void setLevelValue(Attribute levelRef, Category source,
			Category target) {
		DataSource targetDs = target.getDataSource();
		Category levelCat = (Category) source.getValue(levelRef);

		// A level that is empty on the source leaves the target's value untouched rather than
		// clearing it.
		if (levelCat == null)
			return;

		Category level = null;
		try {
			level = Category.findByDataSourceAndCode(targetDs, levelCat
					.getCode());
		} catch (NoSuchObjectException e) {
			// When no category with that code exists in the target data source, a discontinued one
			// with the same VSM id is tried instead; the return still passes through finally, so
			// the target receives that result or null.
			level = findCategoryByVsmIdAndDataSourceWithDiscontinued(
					levelCat.getVsmId(), targetDs);
			return;
		} finally {
			// Runs on every path, so once the source level is set the target level is always
			// overwritten.
			target.setValue(levelRef, level);
		}

	}

}
