/*
 * Recalculates every non-template project whose status is one of the active statuses or
 * "Scheduled". execute builds the status list and queries the projects with the dataset expression
 * switched off. It calls updateAll on each project and counts the ones that succeed. An
 * RMException for one project is logged, and the loop goes on with the next project. The job takes
 * no parameters and declares no outputs. It reports -1 as its progress and cannot be aborted. On
 * restart it reuses the parameters of the previous run.
 */
package com.jalvolio.app.pm.job;

import com.jalvolio.app.admin.job.JobForm;
import com.jalvolio.app.pm.Status;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobContext;
import com.jalvolio.job.JobException;
import com.jalvolio.job.JobOutputParameter;
import com.jalvolio.job.JobParameter;
import com.jalvolio.job.JobParameters;
import com.jalvolio.job.system.SystemJob;
import com.jalvolio.log.Logger;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.ObjectQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskMonitorJob extends SystemJob {
   private static final Logger s_log = Logger.getLogger(TaskMonitorJob.class.getName());
   /**
    * A shared instance, built once when the class loads.
    */
   public static final TaskMonitorJob PROTOTYPE = new TaskMonitorJob();

   public TaskMonitorJob() {
      super(MessagePGM.TASK_MONITOR_JOB);
   }

   @Override
   public Message getName() {
      return MessagePGM.TASK_MONITOR;
   }

   @Override
   public Message getDescription() {
      return MessagePGM.TASK_MONITOR_JOB_DESCRIPTION;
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
      // The statuses are copied into a new list, so adding "Scheduled" leaves the list returned by
      // getActiveStatuses unchanged.
      List<String> statuses = new ArrayList<String>();
      statuses.addAll(Status.getActiveStatuses());
      statuses.add("Scheduled");
      ObjectQuery<Project> query = Project.select().where(Project.STATUS.isContainedIn(statuses));
      query.setApplyDatasetExpression(false);

      long t0 = System.currentTimeMillis();
      int projectsUpdated = 0;
      for(Project project : query.execute()) {
         // Template projects are skipped and are left out of the count.
         if(!project.isTemplate()) {
            try {
               project.updateAll();
               projectsUpdated++;
            } catch(RMException e) {
               s_log.error(e);
            }
         }
      }
      long t1 = System.currentTimeMillis();

      // Failed and template projects are not counted; for example, three successful updates taking
      // 250 ms give "Updated 3 projects in 250ms".
      return "Updated " + projectsUpdated + " projects in " + (t1-t0) + "ms";
   }

   @Override
   public void abort() {
   }

   @Override
   public JobParameters getParametersForRestart(Job previouslyExecutedJob) throws RMException {
      return previouslyExecutedJob.getJobData().getParameters();
   }

   @Override
   public JobOutputParameter[] getOutputParameters() {
      return new JobOutputParameter[0];
   }

   @Override
   public int getPercentComplete() {
      // -1 stands for progress that is not tracked; the loop keeps no running percentage.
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
