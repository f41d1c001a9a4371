package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The text of the mail that tells the assignee of a task that it is off track.
 */
public class TaskOffTrackBodyForAssigneeProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskOffTrackBodyForAssigneeProperty</code>.
   */
  public TaskOffTrackBodyForAssigneeProperty()
  {
    super("LOTS.pm.TASK_OFF_TRACK_BODY_FOR_ASSIGNEE", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_OFF_TRACK);
    setLabel(MessagePGM.TASK_OFF_TRACK_BODY);
    setControlType(ControlType.TEXT_AREA);
  }
}
