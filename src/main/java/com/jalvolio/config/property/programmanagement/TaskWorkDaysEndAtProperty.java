/*
 * Defines the program management setting for when the work day ends, stored as minutes after
 * midnight. Its form control is the same half-hour time picker the start-of-day setting builds.
 */
package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.ui.form.control.FormControl;

/**
 * When a work day ends, in minutes after midnight; 17:00 by default.
 */
public class TaskWorkDaysEndAtProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskWorkDaysEndAtProperty</code>.
   */
  public TaskWorkDaysEndAtProperty()
  {
    // 1020 minutes is 17 × 60, which matches the picker option labelled 17:00.
    super("LOTS.pm.TASK_WORK_DAYS_END_AT", "1020", true);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.TASK_MANAGEMENT);
    setLabel(MessagePGM.WORK_DAYS_END_AT);
    setDescription(MessagePGM.SPECIFIES_WHEN_A_WORK_DAY_ENDS);
  }

  /** {@inheritDoc} */
  @Override
  public FormControl createControl()
  {
    // Sharing the picker keeps the start and end of the day on the same half-hour options.
    return TaskWorkDaysStartAtProperty.createTimeControl(this);
  }
}
