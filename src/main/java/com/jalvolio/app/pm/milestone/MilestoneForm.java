/*
 * Edits a milestone through controls for status, name, schedule dates, project and description,
 * plus related tabs for tasks, parties and issues. setObject hides the issues tab when the
 * milestone's project is a template. applyChanges lets the superclass copy the edited values
 * first, then recomputes the derived dates and the status. commitChanges renames the dependent
 * task rules only after the superclass commit returns without throwing, and commits each renamed
 * rule separately.
 */
package com.jalvolio.app.pm.milestone;

import com.jalvolio.app.pm.DynamicForm;
import com.jalvolio.app.pm.task.RelatedTasksTab;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.model.pm.Issue;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.model.pm.Party;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.TaskRule;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.FormUtil;
import com.jalvolio.ui.table.TableUtil;

public class MilestoneForm extends DynamicForm {
   private static final Logger s_log  = Logger.getLogger(MilestoneForm.class.getName());

   public MilestoneForm() {
      super(Milestone.DEFINITION, Message.MILESTONE_DETAILS, Milestone.TYPE);
      addControl(Milestone.STATUS);

      addControl(Milestone.NAME);
      // The two scheduled dates start on a new row, after status and name.
      this.startNewRow(true);
      addControl(Milestone.SCHEDULED_START_DATE);
      addControl(Milestone.SCHEDULED_END_DATE);

      addControl(Milestone.PROJECT);
      addControl(Milestone.DESCRIPTION);

      // Tasks use a dedicated tab class; parties and issues use the generic related tab, shown by
      // role and by name.
      addRelatedTab(new RelatedTasksTab(Milestone.TASKS));
      addRelatedTab(Milestone.PARTIES, Party.ROLE);
      addRelatedTab(Milestone.ISSUES, Issue.NAME);
   }

   @Override
   public void setObject(Persistent object) {
      super.setObject(object);
      Milestone milestone = (Milestone)object;
      Project project = milestone.getProject();
      // A milestone without a project keeps the issues tab visible.
      if ( project!=null && project.isTemplate() ) {
         // Hide issues for template projects.
         getRelatedTab(Milestone.ISSUES).setVisible(false);
      }
   }

   @Override
   public void applyChanges() {
      // The recalculations run after the superclass so they read the values just entered;
      // scheduled dates come first, projected dates next, and the status last.
      super.applyChanges();
      Milestone milestone = (Milestone)getObject();
      milestone.updateScheduledStartDate();
      milestone.updateScheduledEndDate();
      milestone.updateProjectedStartDate();
      milestone.updateProjectedEndDate();
      milestone.updateStatus();
   }

   @Override
   public void commitChanges() throws PersistenceException {
      super.commitChanges();
      // Refresh names of task rules that depend on this milestone.
      updateDependentTaskRuleNames();
   }

   private void updateDependentTaskRuleNames() {
      Milestone milestone = (Milestone)getObject();

      // Each dependent rule rebuilds its name, and only rules whose name actually changes are
      // committed and pushed to open forms and tables.
      for(TaskRule rule : milestone.getTaskRulesThatDependOnThisMilestone()) {
         String newRuleName = rule.constructRuleName();
         if(!newRuleName.equals(rule.getName())) {
            rule.setName(newRuleName);
            try {
               rule.commit();
               FormUtil.updateForms(rule);
               TableUtil.updateTables(rule);
            } catch(PersistenceException e) {
               s_log.error(e);
            } catch(RMException e) {
               s_log.error(e);
            }
         }
      }
   }


}
