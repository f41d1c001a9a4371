package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The subject of the mail that reminds the assignee of a task to update it.
 */
public class TaskReminderSubjectProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskReminderSubjectProperty</code>.
   */
  public TaskReminderSubjectProperty()
  {
    super("LOTS.pm.TASK_REMINDER_SUBJECT", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_REMINDER);
    setLabel(MessagePGM.TASK_REMINDER_SUBJECT);
    setControlType(ControlType.TEXT_FIELD);
  }
}
