/*
 * Pushes a master supplier's data out to the supplier records kept in each allowed data source.
 * For each source it either updates the records that already share the master's VSM id or, when
 * there are none, lets createOrUpdate decide whether to create or refresh one. Every saved record
 * is gathered in supplierQueue. Parent changes and master contacts are then applied, each followed
 * by a commit. Any exception logs the current source name, rolls back the persistence instance and
 * is rethrown. Only after both commits does each queued record get a tracking comment and get
 * written to the queue.
 */
package com.jalvolio.app.mdm.supplier.integration;

import com.jalvolio.app.mdm.datasource.DataSourceService;
import com.jalvolio.app.mdm.integration.DataSourceProcessor;
import com.jalvolio.app.mdm.integration.DataSourceProcessorFactory;
import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.job.JobThread;
import com.jalvolio.log.Logger;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceService;

import java.util.ArrayList;
import java.util.List;

public class MasterDataSourceSupplierProcessor extends AbstractDataSourceSupplierProcessor {
	
	private static final Logger s_log = Logger.getLogger(MasterDataSourceSupplierProcessor.class.getName());
	

	@Override
	public void process(Supplier masterSupplier) throws Exception {
		
		// Without a VSM id the master cannot be matched to any source record, so it only logs a
		// warning and returns without touching a source.
		if (masterSupplier.getVsmId() == null){
			s_log.warn(MessageVSM.MASTER_SUPPLIER_VSM_ID_NULL_WARNING.args(
					Supplier.DEFINITION.getName(), masterSupplier.getCompanyName(), Supplier.DEFINITION.getPlural()));
			return;
		}
		
		List<Supplier> supplierQueue = new ArrayList<Supplier>();
		PersistenceService ps = PersistenceService.getInstance();
		
		List<DataSource> dataSources = null;
		// Inside a job thread the data source service, when present, picks the allowed sources;
		// otherwise the sources with subscription options are read directly.
		if(Thread.currentThread() instanceof JobThread && DataSourceService.getInstance() != null){
			dataSources = DataSourceService.getInstance().getAllowedDataSources(Supplier.DEFINITION, true);
		}else{
			dataSources = DataSource.getDataSourcesWithSubscriptionOptions(Supplier.DEFINITION, true);	
		}
		// Holds the name of the source being worked on, so the error log can say which source
		// failed; it stays null if the failure happens before the first iteration.
		String dsName = null;
		try{
			for (DataSource dataSource : dataSources){
				dsName = dataSource.getName();
				ObjectList<Supplier> dsSuppliers = findAllSupplierByVsmIdAndDataSource(masterSupplier.getVsmId(), dataSource);
				// Every record already sharing the master's VSM id in this source is updated, except
				// the master's last updated source record unless force update is set. Only when there
				// is none does createOrUpdate decide whether a new record is made.
				if (dsSuppliers.size() >=1){
					for (Supplier targetSupplier : dsSuppliers){
						if (targetSupplier.equals(masterSupplier.getLastUpdatedSourceRecord()) && !masterSupplier.isForceUpdateSourceRecord()){
							continue;
						}
						update(masterSupplier, targetSupplier);
						ps.saveOrUpdate(targetSupplier);
						supplierQueue.add(targetSupplier);	
					}
				}else{
					Supplier targetSupplier = createOrUpdate(masterSupplier, dataSource);
					if (targetSupplier != null){
						ps.saveOrUpdate(targetSupplier);
						supplierQueue.add(targetSupplier);
					}	
				}
			}
			
			
			// Parent changes are propagated with the collected records before the first commit, so
			// they are committed together with the saved source records.
			SupplierManager.getInstance().propagateParentChanges(masterSupplier, supplierQueue);	
			ps.commit();
			// Contact updates run after the first commit and get their own commit; both steps sit
			// inside the same try, so a failure in either is logged, rolled back and rethrown.
			SupplierManager.getInstance().updateMasterSupplierContacts(masterSupplier);
			ps.commit();
		}catch(Exception e){
			s_log.error("Error while creating/updating " + dsName + " supplier from master supplier - " + masterSupplier.getCompanyName(), e);
			PersistenceService.rollbackInstance();
			throw e;
		}
		
		// Reached only when every commit succeeded; a rethrown exception skips both tracking and
		// queue writes for all collected records.
		for (Supplier s : supplierQueue) {
			FieldTracking fieldTracking = FieldTracking.createTrackingForComment(s, MessageVSM.CREATE_UPDATE_DATA_SOURCE_SUPPLIER.args(
					Supplier.DEFINITION.getName()));
			fieldTracking.commit();
			writeToQueue(s);
		}

	}

	/**
	 * Returns null when no Supplier processor exists for the source, or when the master is not a
	 * new create and the source holds no record with its VSM id. With no target and a last updated
	 * record from another source, a new primary record is created. With a last updated record from
	 * this same source, that record is reused and updated. With no last updated record at all, a
	 * new one is created. An existing target is updated unless it is the last updated record and
	 * force update is off.
	 */
	@SuppressWarnings("unchecked")
	private Supplier createOrUpdate(Supplier masterSupplier, DataSource targetDataSource) throws Exception{
		Supplier targetSupplier = null;
		try{
			DataSourceProcessor<Supplier> processor = DataSourceProcessorFactory.getInstance().getProcessor("Supplier", targetDataSource);
			if (processor == null){
				return targetSupplier;
			}
			
			targetSupplier = findSupplierByVsmIdAndDataSource(masterSupplier.getVsmId(), targetDataSource);
			if (!masterSupplier.isNewMasterCreate() && targetSupplier == null){
				return null;
			}
			
			Supplier lastUpdatedSourceRecord = masterSupplier.getLastUpdatedSourceRecord();
			if (targetSupplier == null && lastUpdatedSourceRecord != null){
				if (!targetDataSource.equals(lastUpdatedSourceRecord.getDataSource())){
					targetSupplier = processor.create(masterSupplier, targetDataSource);
					if (targetSupplier != null){
						// The new record points back at the master, is marked as the primary
						// source and records the master as its last updated source.
						targetSupplier.setMasterRecord(masterSupplier);
						targetSupplier.setPrimarySource(true);
						targetSupplier.setLastUpdatedSourceRecord(masterSupplier);
					}					
				}else{
					// Example: the source matches the last updated record's source, but force
					// update is on or the master is that record itself; targetSupplier stays null
					// and null is returned.
					if (!masterSupplier.equals(lastUpdatedSourceRecord) && !masterSupplier.isForceUpdateSourceRecord()){
						targetSupplier = lastUpdatedSourceRecord;
						updateSupplier(masterSupplier, targetSupplier);
					}	
				}
			}else if (lastUpdatedSourceRecord == null){
				targetSupplier = processor.create(masterSupplier, targetDataSource);
				if (targetSupplier != null){
					targetSupplier.setMasterRecord(masterSupplier);
					targetSupplier.setPrimarySource(true);
					targetSupplier.setLastUpdatedSourceRecord(masterSupplier);
				}
			}else{
				if (!targetSupplier.equals(masterSupplier.getLastUpdatedSourceRecord()) || masterSupplier.isForceUpdateSourceRecord()){
					updateSupplier(masterSupplier, targetSupplier);
				}
			}
			
			// Any record that is returned is marked "Mastered", whether it was created or updated.
			if (targetSupplier != null){
				targetSupplier.setLinkingStatus("Mastered");
			}			
			return targetSupplier;
		}catch(CloneNotSupportedException e){
			throw new RMRuntimeException(e);
		}
	}
	
	/**
	 * Copies the master's data into the target and reports success every time; any failure
	 * surfaces as an exception, not as false.
	 */
	@Override
	public boolean update(Supplier masterSupplier, Supplier targetSupplier) throws Exception{
		updateSupplier(masterSupplier, targetSupplier);
		return true;
	}
	
}
