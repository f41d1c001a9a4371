package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

/**
 * When a work day begins, in minutes after midnight; 8:00 by default.
 */
public class TaskWorkDaysStartAtProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskWorkDaysStartAtProperty</code>.
   */
  public TaskWorkDaysStartAtProperty()
  {
    super("LOTS.pm.TASK_WORK_DAYS_START_AT", "480", true);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.TASK_MANAGEMENT);
    setLabel(MessagePGM.WORK_DAYS_START_AT);
    setDescription(MessagePGM.SPECIFIES_WHEN_A_WORK_DAY_BEGINS);
  }

  /** {@inheritDoc} */
  @Override
  public FormControl createControl()
  {
    return createTimeControl(this);
  }

  /**
   * Creates the control of a time of day setting: a choice of the half hours of the day.
   *
   * @param definition the setting
   *
   * @return the control, in edit mode
   */
  static FormControl createTimeControl(PropertyDefinition definition)
  {
    SelectControl ctrl = new SelectControl(definition.getLabel(), true);
    for (int minutes = 0; minutes < 24 * 60; minutes += 30)
    {
      ctrl.addOption(String.valueOf(minutes), new Message(String.format("%d:%02d", minutes / 60, minutes % 60)));
    }
    ctrl.setHelpText(definition.getDescription());
    ctrl.setValue(definition.getValue());
    ctrl.setMode(FormMode.EDIT);
    return ctrl;
  }
}
