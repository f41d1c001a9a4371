package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The text of the mail that tells that the status of a project has changed.
 */
public class ProjectStatusChangedBodyProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>ProjectStatusChangedBodyProperty</code>.
   */
  public ProjectStatusChangedBodyProperty()
  {
    super("LOTS.pm.PROJECT_STATUS_CHANGED_BODY", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_PROJECT_STATUS_CHANGED);
    setLabel(MessagePGM.PROJECT_STATUS_CHANGED_BODY);
    setControlType(ControlType.TEXT_AREA);
  }
}
