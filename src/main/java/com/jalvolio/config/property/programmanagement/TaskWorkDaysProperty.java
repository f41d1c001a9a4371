package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * The days of the week tasks are worked, as the {@link Calendar} numbers of the days joined with
 * commas; Monday to Friday by default.
 */
public class TaskWorkDaysProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>TaskWorkDaysProperty</code>.
   */
  public TaskWorkDaysProperty()
  {
    super("LOTS.pm.TASK_WORK_DAYS", "2,3,4,5,6", true);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.TASK_MANAGEMENT);
    setLabel(MessagePGM.WORK_DAYS);
    setDescription(MessagePGM.SPECIFIES_WHICH_DAYS_WORK_IS_DONE);
  }

  /** {@inheritDoc} */
  @Override
  public FormControl createControl()
  {
    ButtonGroupControl ctrl = new ButtonGroupControl(getLabel(), true, String.class);
    String[] names = DateFormatSymbols.getInstance(Locale.ENGLISH).getWeekdays();
    for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++)
    {
      ctrl.addChoice(String.valueOf(day), new Message(names[day]));
    }
    ctrl.setHelpText(getDescription());
    ctrl.setValue(getValue());
    ctrl.setMode(FormMode.EDIT);
    return ctrl;
  }
}
