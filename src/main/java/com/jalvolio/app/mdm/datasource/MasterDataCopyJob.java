/*
 * Copies the master records of one kind into one subscribing data source and reports the count as
 * the job result. execute reads both job parameters, rejects a missing id or a target whose
 * subscription option for the kind equals PUBLISH_ONLY, and picks the supplier path only when the
 * business object name equals the supplier name. Suppliers are walked from the roots down through
 * copy(), while a DataSourceService limited to the target is set on this thread. Categories are
 * processed one by one, ordered by level.
 */
package com.jalvolio.app.mdm.datasource;

import com.jalvolio.app.admin.job.JobForm;
import com.jalvolio.app.mdm.integration.DataSourceProcessor;
import com.jalvolio.app.mdm.integration.DataSourceProcessorFactory;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.job.IJob;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobContext;
import com.jalvolio.job.JobException;
import com.jalvolio.job.JobOutputParameter;
import com.jalvolio.job.JobParameter;
import com.jalvolio.job.JobParameters;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;

import java.io.Serializable;

/**
 * Copies the master data of a kind (the "Business Object" parameter: Supplier or Category) into
 * a data source that takes it (the "Data Source" parameter, its id), through the processor of the
 * master data source: suppliers parents first, categories by hierarchy level. Created by
 * <tt>DataSourceProcessorManager.submitMasterCopyJob</tt> when a data source starts to subscribe.
 */
public class MasterDataCopyJob implements IJob
{
	private static final Logger s_log = Logger.getLogger(MasterDataCopyJob.class.getName());

	/**
	 * Compared with the target's subscription option in execute; a match stops the job before
	 * anything is copied.
	 */
	private static final int PUBLISH_ONLY = 3;

	public Message getName()
	{
		return MessageVSM.MASTER_DATA_COPY_JOB;
	}

	public Message getDescription()
	{
		return MessageVSM.MASTER_DATA_COPY_JOB_DESCRIPTION;
	}

	public JobForm getForm()
	{
		return new JobForm();
	}

	public JobParameter[] getParameters()
	{
		return new JobParameter[] { new JobParameter(Message.BUSINESS_OBJECT, null), new JobParameter(DataSource.DEFINITION.getName(), null) };
	}

	public Serializable execute(JobContext context) throws JobException
	{
		// A null or unmatched value takes the category path, since only an exact supplier name
		// selects suppliers.
		String bod = context.getString(Message.BUSINESS_OBJECT.getUnTranslatedText());
		String dataSourceId = context.getString(DataSource.DEFINITION.getName().getUnTranslatedText());
		try
		{
			if (dataSourceId == null)
			{
				throw new ValidationException(MessageVSM.DATA_SOURCE_MUST_BE_SPECIFIED_FOR_MASTER_DATA_PROCESSING);
			}
			// A non-numeric id makes Long.valueOf throw, which the catch below turns into a
			// JobException.
			DataSource target = (DataSource) DataSource.findByKey(Long.valueOf(dataSourceId));
			boolean suppliers = Supplier.DEFINITION.getName().getUnTranslatedText().equals(bod);
			Message name = suppliers ? Supplier.DEFINITION.getName() : Category.DEFINITION.getName();
			if (target.getSubscriptionOption(suppliers ? Supplier.DEFINITION : Category.DEFINITION) == PUBLISH_ONLY)
			{
				throw new ValidationException(MessageVSM.MASTER_DATA_COPY_JOB_VALIDATION.args(name, target.getName()));
			}
			int copied = 0;
			if (suppliers)
			{
				// While set, DataSourceService.getAllowedDataSources on this thread returns only
				// the target; the finally clears it even when a copy fails.
				DataSourceService.setInstance(new DataSourceService(target));
				try
				{
					DataSourceProcessor<Supplier> processor = DataSourceProcessorFactory.getInstance().getProcessor("Supplier", DataSource.getMaster());
					// Only parentless masters are selected here; children are reached through
					// copy(), so each parent is processed before its children.
					for (Supplier master : Supplier.select().where(Supplier.DATA_SOURCE.isEqualTo(DataSource.getMaster()).and(Supplier.PARENT.isNull())).execute())
					{
						copied += copy(processor, master);
					}
				}
				finally
				{
					DataSourceService.clearInstance();
				}
			}
			else
			{
				DataSourceProcessor<Category> processor = DataSourceProcessorFactory.getInstance().getProcessor("Category", DataSource.getMaster());
				// Ordering by LEVEL processes lower levels before higher ones.
				for (Category master : Category.select().where(Category.DATA_SOURCE.isEqualTo(DataSource.getMaster())).orderBy(Category.LEVEL).execute())
				{
					processor.process(master);
					copied++;
				}
			}
			String result = "Copied " + copied + " master " + name.getUnTranslatedText() + " records to " + target.getName();
			s_log.info(result);
			return result;
		}
		catch (Exception e)
		{
			// Validation failures are wrapped here too, so callers see every failure as a
			// JobException.
			throw new JobException(e);
		}
	}

	/*
	 * Copies a master supplier, then its children; returns how many were copied
	 */
	private int copy(DataSourceProcessor<Supplier> processor, Supplier master) throws Exception
	{
		// Each supplier in the tree gets this flag, because the recursion calls copy() on every
		// child.
		master.setNewMasterCreate(true);
		processor.process(master);
		// Counts this supplier plus its whole subtree; for example, a root with two children, one
		// of which has a child, gives 4.
		int copied = 1;
		for (Supplier child : master.getChildren())
		{
			copied += copy(processor, child);
		}
		return copied;
	}

	public void abort()
	{
	}

	public JobParameters getParametersForRestart(Job previouslyExecutedJob) throws RMException
	{
		// A restart reruns with exactly the parameters of the earlier run.
		return previouslyExecutedJob.getJobData().getParameters();
	}

	public JobOutputParameter[] getOutputParameters()
	{
		return new JobOutputParameter[0];
	}

	public int getPercentComplete()
	{
		// The job reports no progress percentage.
		return -1;
	}

	public boolean isAbortable()
	{
		return false;
	}

	public boolean notifySubscribers()
	{
		return true;
	}
}
