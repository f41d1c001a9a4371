package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The text of the mail that tells the assignee of a task that it is in jeopardy.
 */
public class TaskInJeopardyBodyForAssigneeProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskInJeopardyBodyForAssigneeProperty</code>.
   */
  public TaskInJeopardyBodyForAssigneeProperty()
  {
    super("LOTS.pm.TASK_IN_JEOPARDY_BODY_FOR_ASSIGNEE", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_IN_JEOPARDY);
    setLabel(MessagePGM.TASK_IN_JEOPARDY_BODY);
    setControlType(ControlType.TEXT_AREA);
  }
}
