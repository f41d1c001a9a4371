package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The subject of the mail that tells that a task is delayed.
 */
public class TaskDelayedSubjectProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskDelayedSubjectProperty</code>.
   */
  public TaskDelayedSubjectProperty()
  {
    super("LOTS.pm.TASK_DELAYED_SUBJECT", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_DELAYED);
    setLabel(MessagePGM.TASK_DELAYED_SUBJECT);
    setControlType(ControlType.TEXT_FIELD);
  }
}
