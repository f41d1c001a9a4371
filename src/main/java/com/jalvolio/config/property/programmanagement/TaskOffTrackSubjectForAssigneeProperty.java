package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The subject of the mail that tells the assignee of a task that it is off track.
 */
public class TaskOffTrackSubjectForAssigneeProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskOffTrackSubjectForAssigneeProperty</code>.
   */
  public TaskOffTrackSubjectForAssigneeProperty()
  {
    super("LOTS.pm.TASK_OFF_TRACK_SUBJECT_FOR_ASSIGNEE", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_OFF_TRACK);
    setLabel(MessagePGM.TASK_OFF_TRACK_SUBJECT);
    setControlType(ControlType.TEXT_FIELD);
  }
}
