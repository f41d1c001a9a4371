/*
 * Edits a project party with a role, a note and a hidden notifications flag. When a subclass
 * supplies a party attribute, the form also gets a selector for it and a read-only name that
 * mirrors the selection. The form closes after an insert or an update. doPartyChanged copies the
 * chosen party's text into the name, or the translated unassigned text when nothing is chosen.
 * applyChanges fills a blank name the same way. saveChanges, after the superclass save, assigns
 * all of the party's tasks to its linked user and commits them.
 */
package com.jalvolio.app.pm.party;

import com.jalvolio.app.pm.DynamicForm;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.pm.Party;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;

import java.util.Set;

import nextapp.echo2.app.event.ActionEvent;

public class DefaultPartyForm extends DynamicForm {
   public DefaultPartyForm() {
      // Without a subclass attribute, no selector and no name control are added, only role, note
      // and the hidden flag.
      this(null);
   }

   protected DefaultPartyForm(Attribute subclassAttribute) {
      super(Party.DEFINITION, Party.DEFINITION.getName(), Party.TYPE);
      setPostInsertAction(BaseForm.PostInsertAction.CLOSE);
      setPostUpdateAction(BaseForm.PostUpdateAction.CLOSE);

      addControl(Party.ROLE);
      if(subclassAttribute != null) {
         FormControl party = addControl(subclassAttribute);
         party.addActionListener(new BaseActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               // Each change of the selector refreshes the read-only name from the newly chosen
               // value.
               doPartyChanged(((FormControl)e.getSource()).getValue());
            }
         });

         FormControl name = addControl(Party.NAME);
         // The name is filled from the selector, never typed; an empty value shows the unassigned
         // text.
         name.setEditable(false);
         name.setNullText(Message.UNASSIGNED);
      }
      addControl(Party.NOTE);

      FormControl notificationsEnabled = addControl(Party.NOTIFICATIONS_ENABLED);
      // The flag is hidden here; UserPartyForm makes it visible again.
      notificationsEnabled.setVisible(false);
   }

   private void doPartyChanged(Object party) {
      FormControl name = getControl(Party.NAME);
      // A form built without a subclass attribute has no name control, so nothing happens.
      if(name != null) {
         if(party == null) {
            name.setValue(Message.UNASSIGNED.getTranslatedText());
         } else {
            // Concatenating with "" turns the selected value into its toString text.
            name.setValue(party + "");
         }
      }
   }

   @Override
   public void setObject(Persistent object) {
      super.setObject(object);
   }

   @Override
   public void applyChanges() {
      super.applyChanges();
      Party party = (Party)getObject();
      // A name of only spaces, such as "   ", trims to length 0 and is replaced by the unassigned
      // text.
      if(party.getName() == null || party.getName().trim().length() == 0) {
         party.setName(Message.UNASSIGNED.getTranslatedText());
      }
   }

   @Override
   public void saveChanges() throws ValidationException, PersistenceException, RMException {
      super.saveChanges();
      Party party = (Party)getObject();
      // If the Party is associated with a user, assign all corresponding Tasks to that user.
      ApplicationUser user = party.getUser();
      if(user != null) {
         Set<Task> tasks = party.getTasks();
         // No commit is made when the party has no tasks; otherwise every task is saved and then
         // one commit covers them all.
         if(!tasks.isEmpty()) {
            PersistenceService ps = PersistenceService.getInstance();
            for(Task task : tasks) {
               task.setAssignedUser(user);
               ps.saveOrUpdate(task);
            }
            ps.commit();
         }
      }
   }
}
