package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The text of the mail that tells the assignee of a task that it has started.
 */
public class TaskStartedBodyForAssigneeProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskStartedBodyForAssigneeProperty</code>.
   */
  public TaskStartedBodyForAssigneeProperty()
  {
    super("LOTS.pm.TASK_STARTED_BODY_FOR_ASSIGNEE", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_STARTED);
    setLabel(MessagePGM.TASK_STARTED_BODY_FOR_ASSIGNEE);
    setControlType(ControlType.TEXT_AREA);
  }
}
