/*
 * Offers a personal preference for the application a user lands on, shown as a single-choice
 * select control. toValue keeps a stored string only when it has non-whitespace content and
 * returns null otherwise. createControl works out whose options to build, from a personal group or
 * else the running application's user. It then lists the installed suite applications that user
 * has enabled, adds a fixed VSM entry, and preselects the stored value when it matches an option.
 */
package com.jalvolio.app.gateway.preference;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.or.ObjectList;
import com.jalvolio.personalization.Preference;
import com.jalvolio.security.Group;
import com.jalvolio.security.PersonalGroup;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

import java.util.List;

public class LandingApplicationPreference extends Preference {

  /**
   * Default constructor.
   */
  public LandingApplicationPreference() {
    super(
      Message.GENERAL,
      MessageVSM.LANDING_APPLICATION,
      MessageVSM.LANDING_APPLICATION,
      null
    );
  }

  @Override
  public Object toValue(AdfConfiguredProperty configured, Object currentValue) {
    String landingPage = configured.getValue();
    // A stored value of "  " trims to length 0, so it gives null just as a missing value does,
    // leaving the preference unset.
    if (landingPage != null && landingPage.trim().length() != 0) {
      return landingPage;
    } else {
      return null;
    }
  }

  public FormControl createControl(Group group, Configurable configurable)  {
    Object value = configurable.getValue(this);
    
    ApplicationUser user = null;
    // For a personal group, the user is found by a username equal to the group's ref, and the
    // first row of the result is taken.
    if (group != null && group.isPersonal()) {
      PersonalGroup userPersonalGroup = (PersonalGroup) group;
      ObjectList<com.jalvolio.model.ApplicationUser> users =
      	ApplicationUser.select().where(
              ApplicationUser.USERNAME.isEqualTo(userPersonalGroup.getRef())
          ).execute();
      user = (ApplicationUser) users.get(0);
    }
    // Reached when the group is null or not personal; the options are then built for the user of
    // the running application.
    if (user == null) {
      user = (ApplicationUser) Application.getInstance().getApplicationUser();
    }
 
    SelectControl landingApplicationControl = new SelectControl(getLabel(), false);
    List<SuiteApplicationDefinition> suiteApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
    for (SuiteApplicationDefinition suiteApp : suiteApps) {
    	String suiteAppName = suiteApp.getName();
      if (user.isSuiteAppEnabled(suiteAppName)) {
        landingApplicationControl.addOption(suiteAppName, suiteApp.getDisplayName());
      }
    }
    // Added after the loop, so VSM is always the last option and is offered whichever suite
    // applications the user has enabled.
    landingApplicationControl.addOption("VSM", MessageVSM.VIRTUAL_SUPPLIER_MASTER);

    // A stored value that is null, or that names an application no longer offered, is not set; the
    // control carries a please-select error instead.
    if (landingApplicationControl.containsOption(value)){
      landingApplicationControl.setValue(value);
    }
    else {
      landingApplicationControl.setErrorMessage(Message.PLEASE_SELECT_A_VALUE);
    }
    
    return landingApplicationControl;
  }
}
