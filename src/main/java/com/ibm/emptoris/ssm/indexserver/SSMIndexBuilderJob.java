package com.ibm.emptoris.ssm.indexserver;

import com.jalvolio.app.admin.job.JobForm;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.job.IJob;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobContext;
import com.jalvolio.job.JobException;
import com.jalvolio.job.JobOutputParameter;
import com.jalvolio.job.JobParameter;
import com.jalvolio.job.JobParameters;

import java.io.Serializable;

/**
 * Builds the search server's index of one type (the "Entity" parameter, a search type; with
 * "RecoverIndex" true the index status is left alone), through
 * {@link EnterpriseSolrSearchServer#addOrUpdateDocuments(JobContext)}. Scheduled by the name
 * {@link EnterpriseSolrSearchServer#INDEX_BUILDER_JOB_CLASS_NAME} when an index is enabled.
 */
public class SSMIndexBuilderJob implements IJob {

	public Message getName() {
		return MessageVSM.SSM_INDEX_BUILDER_JOB;
	}

	public Message getDescription() {
		return MessageVSM.SSM_INDEX_BUILDER_JOB_DESCRIPTION;
	}

	public JobForm getForm() {
		return new JobForm();
	}

	public JobParameter[] getParameters() {
		return new JobParameter[] { new JobParameter(new Message("Entity"), null) };
	}

	public Serializable execute(JobContext context) throws JobException {
		try {
			return "Indexed " + EnterpriseSolrSearchServer.getInstance().addOrUpdateDocuments(context) + " " + context.getString("Entity") + " rows";
		}
		catch (Exception e) {
			throw new JobException(e);
		}
	}

	public void abort() {
	}

	public boolean isAbortable() {
		return false;
	}

	public int getPercentComplete() {
		return -1;
	}

	public boolean notifySubscribers() {
		return true;
	}

	public JobParameters getParametersForRestart(Job previouslyExecutedJob) throws RMException {
		return previouslyExecutedJob.getJobData().getParameters();
	}

	public JobOutputParameter[] getOutputParameters() {
		return new JobOutputParameter[0];
	}
}
