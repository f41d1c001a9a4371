/*
 * Defines the program-management setting for the maximum leeway days of a task, with a default of
 * "1", edited as an integer number field.
 */
package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.NumberControl;

/**
 * <code>TaskMaximumLeewayDaysProperty</code> contains the maximum number of leeway days allowed
 * for a Task, between 0 and 10.
 *
 */
public class TaskMaximumLeewayDaysProperty extends PropertyDefinition
{
  /**
   * Constructor for <code>TaskMaximumLeewayDaysProperty</code>.
   */
  public TaskMaximumLeewayDaysProperty()
  {
    super("LOTS.pm.TASK_MAXIMUM_LEEWAY_DAYS", "1", true);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.TASK_MANAGEMENT);
    setLabel(MessagePGM.TASK_MAXIMUM_LEEWAY_DAYS);
    setDescription(MessagePGM.TASK_MAXIMUM_LEEWAY_DAYS_DESC);
  }

  /** {@inheritDoc} */
  @Override
  public FormControl createControl()
  {
    NumberControl ctrl = new NumberControl(getLabel(), false, SimpleType.INTEGER, 0, Format.NUMBER);
    ctrl.setHelpText(getDescription());
    // The 0 to 10 bounds are applied on the form control; this class adds no validate override to
    // enforce them.
    ctrl.setRangeMin(0);
    ctrl.setRangeMax(10);
    // The stored value is loaded after the range is set, and the control opens directly in edit
    // mode.
    ctrl.setValue(getValue());
    ctrl.setMode(FormMode.EDIT);
    return ctrl;
  }
}
