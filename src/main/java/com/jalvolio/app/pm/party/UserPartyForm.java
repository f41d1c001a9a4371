/*
 * A party form for application users. It passes the USER attribute to the default party form,
 * which makes that attribute the selector with the mirrored read-only name. It then narrows the
 * selector's choices and trims the selector's user table. Finally it shows the notifications flag
 * that the parent form hides.
 */
package com.jalvolio.app.pm.party;

import com.jalvolio.app.mdm.user.ApplicationUserTable;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.pm.Party;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.SortDirection;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.PopupListControl;

public class UserPartyForm extends DefaultPartyForm {
   public UserPartyForm() {
      super(Party.USER);

      // Restrict the user picker to enabled internal PGM users.
      PopupListControl party = (PopupListControl)getControl(Party.USER);
      if( party!=null ) {
         // Internal users are those whose type is Internal_User and whose applications include an
         // enabled one named "PGM", sorted ascending by display name.
         ObjectQuery<ApplicationUser> internalUsers = com.jalvolio.model.mdm.ApplicationUser.select()
                 .where(com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name())
                         .and(com.jalvolio.model.mdm.ApplicationUser.applications().name().isEqualTo("PGM"))
                         .and(com.jalvolio.model.mdm.ApplicationUser.applications().enabled().isTrue()))
                 .orderBy(com.jalvolio.model.mdm.ApplicationUser.DISPLAY_NAME, SortDirection.ASCENDING);
         internalUsers.setName(MessageVSM.INTERNAL_USERS);
         // The query is given the INTERNAL_USERS message as its name and applied as row-level
         // security on the selector's list.
         party.setRowLevelSecurity(internalUsers);
      }

      // Hide user table columns that are not relevant here.
      ApplicationUserTable partyTable = (ApplicationUserTable)party.getTable();
      // Type, organisation name and supplier company name are removed from the selector's table.
      partyTable.removeColumn(com.jalvolio.model.mdm.ApplicationUser.TYPE);
      partyTable.removeColumn(com.jalvolio.model.mdm.ApplicationUser.organization().name());
      partyTable.removeColumn(com.jalvolio.model.mdm.ApplicationUser.supplier().companyName());

      FormControl notificationsEnabled = getControl(Party.NOTIFICATIONS_ENABLED);
      // Reverses the hiding done in the parent constructor, so the flag shows only on user
      // parties.
      notificationsEnabled.setVisible(true);
   }
}
