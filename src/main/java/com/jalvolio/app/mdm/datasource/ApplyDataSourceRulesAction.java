/*
 * Provides a table action for the rules of one data source. The action is enabled only when that
 * source has an active rule whose type is not CREATE_MASTER_SUPPLIER. When clicked, it asks for
 * yes/no confirmation. After a yes, it queues the source's unprocessed data through
 * SupplierManager and then submits a DataSourceRuleProcessorJob. Both resetState and the dialog
 * listener read the data source fresh from the table's related tab, so no state is kept between
 * them.
 */
package com.jalvolio.app.mdm.datasource;

import com.jalvolio.app.mdm.datarule.DataSourceRuleProcessorJob;
import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.job.Job;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.DataSourceRule.RuleType;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

public class ApplyDataSourceRulesAction extends DataAction {
   
  public ApplyDataSourceRulesAction() {
        // The label gets an ellipsis because the action opens a confirmation dialog before doing
        // any work.
        super(DataSourceRule.DEFINITION, MessageVSM.APPLY_DATA_SOURCE_RULES.append("..."), MessageVSM.APPLY_DATA_SOURCE_RULES_DESCRIPTION, 
          BaseImage.getImage(ResourcePath.IMAGE_ICON, "start"), 
          true,
          false);
    }
    
    public void resetState() {  
        super.resetState();
        RelatedTableTab relatedTableTab = getTable().getRelatedTableTab();
        // Outside a related tab there is no owning data source, so visibility and enablement stay
        // as super.resetState left them.
        if (relatedTableTab!=null) {
          setVisible(true);
          // The action starts disabled and the loop enables it at the first qualifying rule. For
          // example, rules [CREATE_MASTER_SUPPLIER, another type] enable it at the second rule,
          // while no active rules, or only CREATE_MASTER_SUPPLIER rules, leave it disabled.
          setEnabled(false);
          DataSource ds = (DataSource)relatedTableTab.getObject();
          List<DataSourceRule> rules = ds.getActiveRules();
          for (DataSourceRule r : rules) {
            String type = r.getType();
            // Enum.valueOf throws IllegalArgumentException for a stored type string that matches
            // no RuleType constant, and NullPointerException for null.
            RuleType ruleType = RuleType.valueOf(type);
            if (!RuleType.CREATE_MASTER_SUPPLIER.equals(ruleType)) {
              setEnabled(true);
              break;
            }
          }
        }
    }

    public void actionPerformed(ActionEvent event) {
      MessageDialog promptDialog = new MessageDialog(MessageVSM.APPLY_DATA_SOURCE_RULES, MessageVSM.APPLY_DATA_SOURCE_RULES_PROMPT.
          args(Supplier.DEFINITION.getName()), Buttons.YES_NO);
      promptDialog.addListener(new DialogListener() {
        public void dialogClosed(BaseDialog d) {
          // A canceled (No) dialog does nothing.
          if (!d.isCanceled()) {
            try {
              RelatedTableTab relatedTableTab =  getTable().getRelatedTableTab();
              if (relatedTableTab!=null) {
                DataSource ds = (DataSource)relatedTableTab.getObject();
                // Data is written to the queue before the job is created and submitted. An
                // RMException from any of these steps shows an ErrorDialog and skips the rest.
                SupplierManager.getInstance().writeUnprocessedDataToDataSourceProcessDataQueue(ds);
                Job job = Job.createJob(DataSourceRuleProcessorJob.class.getName());
                job.submit();
              }
            } catch (RMException e) {
              new ErrorDialog(e).setVisible(true);
              return;
            }
          }
        }
      });
      // Only the prompt is shown here; the actual work runs in the listener once the dialog
      // closes.
      promptDialog.setVisible(true);
    }
}
