package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.NumberControl;

/**
 * <code>TaskJeopardyGraceDaysProperty</code> contains the amount of days that are allowed to pass
 * after going in to late status before a task goes into jeopardy.
 *
 */
public class TaskJeopardyGraceDaysProperty extends PropertyDefinition
{

  /**
   * Constructor for <code>TaskJeopardyGraceDaysProperty</code>.
   */
  public TaskJeopardyGraceDaysProperty()
  {
    super("LOTS.pm.TASK_JEOPARDY_GRACE_DAYS", "1", true);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.TASK_MANAGEMENT);
    setLabel(MessagePGM.TASK_JEOPARDY_GRACE_DAYS);
    setDescription(MessagePGM.TASK_JEOPARDY_GRACE_DAYS_DESC);
  }

  @Override
  public FormControl createControl()
  {
    NumberControl ctrl = new NumberControl(getLabel(), false, SimpleType.INTEGER, 0, Format.NUMBER);
    ctrl.setHelpText(getDescription());
    // The control limits entry to 0 to 5 grace days, and the default of 1 lies within that range.
    // This class adds no validate override, so the bounds are set here on the control.
    ctrl.setRangeMin(0);
    ctrl.setRangeMax(5);
    ctrl.setValue(getValue());
    ctrl.setMode(FormMode.EDIT);
    return ctrl;
  }

}
