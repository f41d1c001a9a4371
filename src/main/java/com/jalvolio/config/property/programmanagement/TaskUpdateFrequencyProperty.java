package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.NumberControl;

/**
 * The leeway of a task, in percent of its duration: how far the assignee may fall behind in updating
 * its percent complete before it goes off track (at most the maximum leeway days).
 */
public class TaskUpdateFrequencyProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskUpdateFrequencyProperty</code>.
   */
  public TaskUpdateFrequencyProperty()
  {
    super("LOTS.pm.TASK_LEEWAY_PERCENTAGE", "30", true);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.TASK_MANAGEMENT);
    setLabel(MessagePGM.TASK_UPDATE_FREQUENCY);
    setDescription(MessagePGM.TASK_UPDATE_FREQUENCY_DESC);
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
