/*
 * Lists parties by role, name and type. Deleting is refused while any selected party is assigned
 * to a task. Each party opens in a user or a default party form, depending on its type.
 */
package com.jalvolio.app.pm.party;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.pm.Party;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.table.BaseTable;

import java.util.List;

public class PartyTable extends BaseTable {
   public PartyTable() {
      super(Party.DEFINITION);
      addColumn(Party.ROLE);
      addColumn(Party.NAME, true);
      addColumn(Party.TYPE);
   }

   @Override
   public void doPromptDelete() {
      List<Persistent> objectsToDelete = getSelectedObjects();
      for(Persistent obj : objectsToDelete) {
         Party party = (Party)obj;
         // Runs one task query per selected party. The first party found on any task shows the
         // error and returns, so none of the selection is deleted, even the parties that are free.
         ObjectList<Task> partyValue = Task.select().where(Task.ASSIGNED_PARTY.isEqualTo(party)).execute();
         if (partyValue.size()>0) {
            new MessageDialog(Message.ERROR, MessagePGM.CAN_ONLY_DELETE_ROLES_NOT_ASSIGNED_TO_TASK, Buttons.OK).setVisible(true);
            return;
         }
      }

      // Only a selection with no assigned tasks reaches the normal delete prompt.
      super.doPromptDelete();
   }

   /**
    * A user party opens in the user party form, a party of another type in the default one; a new
    * party is a user's until another type is chosen.
    */
   @Override
   protected BaseForm createDefaultForm(Persistent object) {
      Party party = (Party)object;
      if(!party.isSaved() && party.getType() == null) {
         party.setValue(Party.TYPE, "User", false);
      }
      BaseForm form = "User".equals(party.getType()) ? new UserPartyForm() : new DefaultPartyForm();
      form.setObject(party);
      // The form opens in view mode whichever of the two classes is chosen.
      form.setMode(FormMode.VIEW);
      return form;
   }
}
