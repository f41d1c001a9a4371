package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The text of the mail that tells that a task is delayed.
 */
public class TaskDelayedBodyProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskDelayedBodyProperty</code>.
   */
  public TaskDelayedBodyProperty()
  {
    super("LOTS.pm.TASK_DELAYED_BODY", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_DELAYED);
    setLabel(MessagePGM.TASK_DELAYED_BODY);
    setControlType(ControlType.TEXT_AREA);
  }
}
