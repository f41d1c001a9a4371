package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The subject of the mail that tells the team of a task that it has started.
 */
public class TaskStartedSubjectForPartyProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskStartedSubjectForPartyProperty</code>.
   */
  public TaskStartedSubjectForPartyProperty()
  {
    super("LOTS.pm.TASK_STARTED_SUBJECT_FOR_PARTY", null);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.NOTIFICATIONS_TASK_STARTED);
    setLabel(MessagePGM.TASK_STARTED_SUBJECT_FOR_TEAM);
    setControlType(ControlType.TEXT_FIELD);
  }
}
