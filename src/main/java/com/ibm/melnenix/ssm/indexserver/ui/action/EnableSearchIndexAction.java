/*
 * Toggles the selected search indexes between enabled and disabled. Disabling stores the disabled
 * status, drops the index's recurring job and deletes any repeating builder jobs still matched to
 * it. Enabling sets the status to indexing and attaches a builder job. It reuses the index's own
 * repeating job or another matching job, and otherwise schedules a new one-time job that is due at
 * once and notifies the requesting user.
 */
package com.ibm.melnenix.ssm.indexserver.ui.action;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobNotification;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.SearchIndex;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.Node;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.Date;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class EnableSearchIndexAction extends DataAction {
	
	public EnableSearchIndexAction() {
		super(SearchIndex.DEFINITION, MessageAdministration.ENABLE_DISABLE, MessageAdministration.ENABLE_OR_DISABLE_THE_SELECTED_INDEXES,
				BaseImage.getImage(ResourcePath.IMAGE_ICON, "in-service"), true, true);

		// Indexes whose status is indexing are kept out of this action by its base rule.
		setBaseRule(SearchIndex.STATUS.isNotEqualTo("indexing"));
	}

	@SuppressWarnings("unchecked")
	public void actionPerformed(final ActionEvent e) {
		// The repeating builder jobs are loaded once and shared by every selected index in the
		// loop below.
		final List<Job> jobs = EnterpriseSolrSearchServer.getRepeatingIndexBuilderJobs();

		try {
			// Each index is committed on its own. If a later one throws, those already handled
			// keep their changes and the rest stay as they were. Indexes that are neither enabled
			// nor disabled are skipped.
			for (Persistent object : getSelectedObjects()) {
				final SearchIndex searchIndex = (SearchIndex) object;
				
				if (searchIndex.isEnabled()) {
					searchIndex.setStatus("disabled");
					searchIndex.setRecurringJob(null);
					searchIndex.setModificationDate(new Date());
					PersistenceService.getInstance().saveOrUpdate(searchIndex);
					// Cleanup any lingering jobs for the index.
					for (Job job : SearchIndex.findRecurringJobs(jobs, searchIndex)) {
						job.delete();
					}
					PersistenceService.getInstance().commit();
				}
				else if (searchIndex.isDisabled()) {
					final Job oneTimeJob = getOrCreateOneTimeJob(jobs, searchIndex);
					
					searchIndex.setStatus("indexing");
					// The job from getOrCreateOneTimeJob also becomes the index's recurring job.
					searchIndex.setJob(oneTimeJob);
					searchIndex.commit();
				}
			}
			// Reached only when every selected index was handled without an exception.
			refresh();
		}
		catch (PersistenceException ex) {
			// Any persistence failure ends the loop and is shown to the user in an error dialog.
			new ErrorDialog(ex).setVisible(true);
		}
	}

	@SuppressWarnings("unchecked")
	private static Job getOrCreateOneTimeJob(final List<Job> jobs, final SearchIndex searchIndex) throws PersistenceException {
		// A repeating job builds the index on its schedule; a one-time job that has run (a build that
		// failed) is not run again, so a new one is made below.
		if (searchIndex.getRecurringJob() != null && Boolean.TRUE.equals(searchIndex.getRecurringJob().isRepeating())) {
			return searchIndex.getRecurringJob();
		}
		// Re-use an existing job for the index.
		List<Job> matchingJobs = SearchIndex.findRecurringJobs(jobs, searchIndex);
		// When several jobs match, the first one is taken.
		if (!matchingJobs.isEmpty()) {
			Job job = matchingJobs.get(0);
			searchIndex.setRecurringJob(job);
			// The link is committed here, before the caller changes the status, so it persists
			// even if the caller's later commit fails.
			searchIndex.commit();
			return job;
		}
		
		// Create a new job if one isn't found.
		String description = MessageVSM.SSM_INDEX_BUILDER_JOB.getTranslatedText() + ":" + searchIndex.getBusinessObjectDefinition().getPlural();
		Job job = scheduleIndexBuilderJob(searchIndex.getEntityType(), description);
		searchIndex.setRecurringJob(job);
		searchIndex.commit();
		return job;
	}

	@SuppressWarnings("unchecked")
	public static Job scheduleIndexBuilderJob(final String entityType, final String description) throws PersistenceException {
		final AdminUser sysUser = AdminUser.getInstance();
		final Job job = Job.createJob(EnterpriseSolrSearchServer.INDEX_BUILDER_JOB_CLASS_NAME);

		// The builder job learns which entity type to index from its Entity parameter.
		job.addParameter("Entity", entityType);

		job.setRepeating(false);
		job.setDescription(description);
		job.setScheduled();
		job.setSystemJob(false);
		job.setRepeating(false);
		// Next execution is set to now, so the job is due as soon as it is submitted.
		job.setNextExecution(new Date());
		job.setCreationDate(new Date());
		// The job runs under the admin user's username and application account, and records the
		// current node as its origin.
		job.setUsername(sysUser.getUser().getUsername());
		job.setOriginatingNode(new Long(Node.getInstance().getId().intValue()));
		job.setApplicationAccount(sysUser.getUser().getApplicationAccount());
		
		// Create a default subscription for the new job: the user who asked is told how it ended.
		final JobNotification currentUserSubscriber = JobNotification.DEFINITION.newInstance();
		final Application app = Application.getInstance();
		// Without an application or an application user, the admin user is subscribed instead.
		currentUserSubscriber.setUser(app != null && app.getApplicationUser() != null ? app.getApplicationUser() : sysUser.getUser());
		currentUserSubscriber.setType("Always");
		job.addSubscriber(currentUserSubscriber);

		// Submitted only after every field and the subscriber are set.
		job.submit();
		return (job);
	}
}
