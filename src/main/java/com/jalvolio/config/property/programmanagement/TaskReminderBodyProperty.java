package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The text of the mail that reminds the assignee of a task to update it.
 */
public class TaskReminderBodyProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskReminderBodyProperty</code>.
   */
  public TaskReminderBodyProperty()
  {
    super("LOTS.pm.TASK_REMINDER_BODY", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_REMINDER);
    setLabel(MessagePGM.TASK_REMINDER_BODY);
    setControlType(ControlType.TEXT_AREA);
  }
}
