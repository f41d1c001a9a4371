package com.jalvolio.app.pm.party;

import static org.junit.Assert.assertEquals;

import com.jalvolio.model.pm.Party;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.SelectControl;

import org.junit.After;
import org.junit.Test;

/**
 * P7: a team member opens in the form of its type: a new one and a user party in the user party
 * form, a party of another type in the default party form.
 */
public class PartyTableTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void partyOpensInTheFormOfItsType() throws Exception
    {
        SystemInitializer.initializeDatabase();
        Application app = Application.createAuthenticatedInstance(AdminUser.getInstance());
        PartyTable table = new PartyTable();
        BaseForm form = table.createDefaultForm(Party.DEFINITION.newInstance());
        assertEquals(UserPartyForm.class, form.getClass());
        assertEquals("User", form.getControl(Party.TYPE).getValue());
        assertEquals(2, ((SelectControl) form.getControl(Party.TYPE)).getOptionCount());

        Party reviewer = Party.DEFINITION.newInstance();
        reviewer.setValue(Party.ROLE, "Legal Review");
        reviewer.setValue(Party.TYPE, "Other");
        reviewer.commit();
        assertEquals(DefaultPartyForm.class, table.createDefaultForm(reviewer).getClass());
        app.dispose();
    }
}
