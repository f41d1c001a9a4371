/*
 * Runs as a background job that takes every DataSourceProcessData record whose status is "Wait"
 * and handles each in turn. For each record it sets the status to "Inprogress" and commits, passes
 * the record's business object type and id to DataSourceProcessorManager, then records
 * "Completed", or "Failed" with the exception message, and commits again. The job takes no
 * parameters and tracks no progress. Its result is a text summary of how many records it handled
 * and the elapsed milliseconds.
 */
package com.jalvolio.app.mdm.datarule;

import com.jalvolio.app.admin.job.JobForm;
import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.job.IJob;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobContext;
import com.jalvolio.job.JobData;
import com.jalvolio.job.JobException;
import com.jalvolio.job.JobOutputParameter;
import com.jalvolio.job.JobParameter;
import com.jalvolio.job.JobParameters;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.DataSourceProcessData;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;

public class DataSourceRuleProcessorJob implements IJob {

	private static final Logger s_log = Logger.getLogger(DataSourceRuleProcessorJob.class.getName());

	@Override
	public Message getName() {
		return MessageVSM.DATA_SOURCE_RULE_PROCESS_JOB;
	}

	@Override
	public Message getDescription() {
		// The Supplier definition's name is passed as both message arguments.
		return MessageVSM.DATA_SOURCE_RULE_PROCESS_JOB_DESCRIPTION
				.args(new Object[] { Supplier.DEFINITION.getName(), Supplier.DEFINITION.getName() });
	}

	@Override
	public JobForm getForm() {
		return new JobForm();
	}

	@Override
	public JobParameter[] getParameters() {
		JobParameter[] parameters = new JobParameter[0];
		return parameters;
	}

	@Override
	public Serializable execute(JobContext context) throws JobException {

		// Start time for the elapsed milliseconds in the summary.
		long t0 = System.currentTimeMillis();
		int dataSourceRecordsProcessed = 0;

		ObjectQuery<DataSourceProcessData> query = DataSourceProcessData.select()
				.where(DataSourceProcessData.STATUS.isEqualTo("Wait"));
		ObjectList<DataSourceProcessData> businessObjects = query.execute();
		for (Iterator it = businessObjects.iterator(); it.hasNext();) {
			DataSourceProcessData dsProcessData = (DataSourceProcessData) it.next();
			// Counted before processing, so records that end up Failed are included in the total.
			dataSourceRecordsProcessed++;

			try {
				// This status is committed before processing starts, so the record no longer
				// matches the "Wait" query while the manager works on it.
				dsProcessData.setStatus("Inprogress");
				dsProcessData.setModificationDate(new Date());
				try {
					dsProcessData.commit();
				} catch (PersistenceException e) {
					// The wrapped exception is caught by the enclosing catch (Exception) below, so
					// a failed first commit marks the record Failed instead of ending the job.
					throw new JobException(e);
				}
				DataSourceProcessorManager.getInstance().process(dsProcessData.getBusinessObject(),
						dsProcessData.getBusinessObjectId());
				// Set only in memory here; the commit after the try block persists it.
				dsProcessData.setStatus("Completed");
				dsProcessData.setModificationDate(new Date());

			} catch (Exception e) {
				// Any exception from the commit or the manager lands here; the message stored may
				// be null if the exception carries none.
				s_log.error("Failed apply data source rule- objectId = " + dsProcessData.getBusinessObjectId(), e);
				dsProcessData.setStatus("Failed");
				dsProcessData.setModificationDate(new Date());
				dsProcessData.setErrorMessage(e.getMessage());
			}
			try {
				// Persists Completed or Failed. This commit sits outside the try, so a failure
				// here ends the whole job and leaves the remaining records in "Wait".
				dsProcessData.commit();
			} catch (PersistenceException e) {
				throw new JobException(e);
			}
		}

		long t1 = System.currentTimeMillis();
		// The same summary is logged and returned as the job's result.
		s_log.info("Processed " + dataSourceRecordsProcessed + " data source suppliers in " + (t1 - t0) + "ms");
		return "Processed " + dataSourceRecordsProcessed + " data source suppliers in " + (t1 - t0) + "ms";

	}

	@Override
	public void abort() {

	}

	@Override
	public JobParameters getParametersForRestart(Job previouslyExecutedJob) throws RMException {

		// A restart reuses the previous run's parameters.
		return previouslyExecutedJob.getJobData().getParameters();
	}

	@Override
	public JobOutputParameter[] getOutputParameters() {
		return new JobOutputParameter[0];
	}

	@Override
	public int getPercentComplete() {
		// No progress is tracked while execute runs, so a constant -1 is returned.
		return -1;
	}

	@Override
	public boolean isAbortable() {
		return false;
	}

	@Override
	public boolean notifySubscribers() {
		return true;
	}

}
