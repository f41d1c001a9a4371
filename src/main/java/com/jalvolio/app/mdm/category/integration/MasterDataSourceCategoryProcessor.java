/*
 * Pushes a master category into each internal data source that is subscribe-only for categories,
 * creating a copy there or updating the existing one with tracked attribute changes. All copies
 * are saved and committed together, and any failure rolls back the whole batch before the
 * exception is rethrown. Only after that commit does each copy get a comment tracking entry and a
 * message to the sync service, so nothing is published for a rolled-back batch.
 */
package com.jalvolio.app.mdm.category.integration;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.DataSource;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;

import java.util.ArrayList;
import java.util.List;

public class MasterDataSourceCategoryProcessor extends
		AbstractDataSourceCategoryProcessor {

	private static final Logger s_log = Logger
			.getLogger(MasterDataSourceCategoryProcessor.class.getName());

	public void process(Category object) throws Exception {
		List<Category> categoryQueue = new ArrayList<Category>();
		PersistenceService ps = PersistenceService.getInstance();
		ObjectQuery<DataSource> dsQuery = com.jalvolio.model.mdm.DataSource.DEFINITION.select().where(
				com.jalvolio.model.mdm.DataSource.IS_INTERNAL.isTrue());
		ObjectList<DataSource> dsList = dsQuery.execute();

		String dsName = null;
		try {

			for (DataSource ds : dsList) {

				// Data sources that are not subscribe-only for categories are skipped; only
				// subscribe-only ones receive copies of the master data.
				if (!((com.jalvolio.model.mdm.DataSource) ds).isSubscribeOnly(Category.DEFINITION))
					continue;
				// Kept so the error log names the data source being processed; it stays null if
				// the failure happens before the first matching data source.
				dsName = ds.getName();

				Category targetCategory = createOrUpdate(object, (com.jalvolio.model.mdm.DataSource) ds);

				if (targetCategory != null) {
					ps.saveOrUpdate(targetCategory);
					categoryQueue.add(targetCategory);
				}
			}
			// A single commit covers every data source, so a failure in any of them leaves none
			// updated.
			ps.commit();
		} catch (Exception e) {
			s_log.error(
					"Error while creating/updating "
							+ dsName
							+ " category from master category - "
							+ object.getName(), e);
			PersistenceService.rollbackInstance();
			throw e;
		}

		// Runs after the commit; each comment entry is committed on its own before the copy is
		// sent to the sync service.
		for (Category c : categoryQueue) {
			FieldTracking fieldTracking = FieldTracking
					.createTrackingForComment(c, MessageVSM.CREATE_UPDATE_DATA_SOURCE_CATEGORY
							.args(Category.DEFINITION.getName()));
			fieldTracking.commit();
			writeToQueue(c);
		}
	}

	private Category createOrUpdate(Category masterRecord, com.jalvolio.model.mdm.DataSource ds)
			throws Exception {

		Category targetCategory = findCategoryByVsmIdAndDataSource(
				masterRecord.getVsmId(), ds);
		// A discontinued copy, including a logically deleted one, is reused instead of creating a
		// duplicate.
		if (targetCategory == null)
			targetCategory = findCategoryByVsmIdAndDataSourceWithDiscontinued(
					masterRecord.getVsmId(), ds);

		// New copies always start as Active, even when the master is discontinued; existing copies
		// become Discontinued when the master is.
		String status = "Active";

		if (targetCategory == null) {
			targetCategory = create(masterRecord, ds);
		} else {
			// update
			update(masterRecord, targetCategory);
			if (masterRecord.getRecordState().equals(
					Category.RECORD_STATE_DISCONTINUED))
				status = "Discontinued";
		}
		targetCategory.setStatus(status);
		targetCategory.setMasterRecord(masterRecord);

		// A discontinued master leaves the copy's parent as it was.
		if (!masterRecord.getRecordState().equals(
				Category.RECORD_STATE_DISCONTINUED)) {
			Category parent = masterRecord.getParent();
			if (parent != null) {
				Category targetParent = null;
				try {
					targetParent = Category.findByDataSourceAndCode(ds,
							parent.getCode());
				} catch (NoSuchObjectException e) {
					targetParent = findCategoryByVsmIdAndDataSourceWithDiscontinued(
							parent.getVsmId(), ds);
					// The early return still runs the finally block, so the copy's parent is set
					// to null when neither the code nor the VSM id matches.
					if (targetParent == null)
						return targetCategory;
				} finally {
					targetCategory.setParent(targetParent);
				}
			} else {
				targetCategory.setParent(null);
			}
		}

		return targetCategory;
	}

	/**
	 * For a master that is not discontinued, the parent found by VSM id in the clone is later
	 * replaced by createOrUpdate with one matched by code.
	 */
	public Category create(Category source, com.jalvolio.model.mdm.DataSource targetDataSource)
			throws Exception {
		return clone(source, targetDataSource);
	}

	public boolean update(Category source, Category target) throws Exception {

		setAttributeValue(Category.CODE, source, target);
		setAttributeValue(Category.NAME, source, target);
		setAttributeValue(Category.DESCRIPTION, source, target);
		setAttributeValue(Category.KEYWORDS, source, target);

		if (!source.getRecordState().equals(
				Category.RECORD_STATE_DISCONTINUED)) {
			// Hierarchy levels are remapped only while the master is not discontinued.
			updateHierarchyLevels(source, target);
		}

		setAttributeValue(Category.NAME_LANG1, source, target);
		setAttributeValue(Category.NAME_LANG2, source, target);
		setAttributeValue(Category.NAME_LANG3, source, target);
		setAttributeValue(Category.NAME_LANG4, source, target);

		setAttributeValue(Category.DESCRIPTION_LANG1, source, target);
		setAttributeValue(Category.DESCRIPTION_LANG2, source, target);
		setAttributeValue(Category.DESCRIPTION_LANG3, source, target);
		setAttributeValue(Category.DESCRIPTION_LANG4, source, target);

		setAttributeValue(Category.KEYWORDS_LANG1, source, target);
		setAttributeValue(Category.KEYWORDS_LANG2, source, target);
		setAttributeValue(Category.KEYWORDS_LANG3, source, target);
		setAttributeValue(Category.KEYWORDS_LANG4, source, target);

		// Copying the record state means a discontinued master also discontinues the copy.
		setAttributeValue(Category.RECORD_STATE, source, target);

		// Always true; createOrUpdate ignores the result.
		return true;
	}

}
