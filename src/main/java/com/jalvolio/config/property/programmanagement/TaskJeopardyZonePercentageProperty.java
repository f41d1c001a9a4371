package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.NumberControl;

/**
 * The last part of a task's duration, in percent, in which an off track task is in jeopardy.
 */
public class TaskJeopardyZonePercentageProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskJeopardyZonePercentageProperty</code>.
   */
  public TaskJeopardyZonePercentageProperty()
  {
    super("LOTS.pm.TASK_JEOPARDY_ZONE_PERCENTAGE", "20", true);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.TASK_MANAGEMENT);
    setLabel(MessagePGM.TASK_JEOPARDY_ZONE_PERCENTAGE);
    setDescription(MessagePGM.TASK_JEOPARDY_ZONE_PERCENTAGE_DESC);
  }

  /** {@inheritDoc} */
  @Override
  public FormControl createControl()
  {
    NumberControl ctrl = new NumberControl(getLabel(), false, SimpleType.INTEGER, 0, Format.NUMBER);
    ctrl.setHelpText(getDescription());
    // A percentage of the task's duration.
    ctrl.setRangeMin(0);
    ctrl.setRangeMax(100);
    ctrl.setValue(getValue());
    ctrl.setMode(FormMode.EDIT);
    return ctrl;
  }
}
