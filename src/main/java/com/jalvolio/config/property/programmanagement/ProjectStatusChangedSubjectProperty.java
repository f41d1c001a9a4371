package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The subject of the mail that tells that the status of a project has changed.
 */
public class ProjectStatusChangedSubjectProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>ProjectStatusChangedSubjectProperty</code>.
   */
  public ProjectStatusChangedSubjectProperty()
  {
    super("LOTS.pm.PROJECT_STATUS_CHANGED_SUBJECT", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_PROJECT_STATUS_CHANGED);
    setLabel(MessagePGM.PROJECT_STATUS_CHANGED_SUBJECT);
    setControlType(ControlType.TEXT_FIELD);
  }
}
