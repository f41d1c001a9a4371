/*
 * Defines the supplier matching-confidence threshold, stored as a percentage string with a default
 * of "50" and edited through a fixed dropdown.
 */
package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

public class SupplierScoreThresholdProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>SupplierScoreThresholdProperty</code>.
   */
  public SupplierScoreThresholdProperty()
  {
    super("LOTS.mdm.SUPPLIER_SCORE_THRESHOLD", "50");
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.DEFAULT_MATCHING_ALGORITHM.
        args(Supplier.DEFINITION.getName()).
        append(" - ").
        append(Supplier.DEFINITION.getName()));
    setLabel(MessageVSM.MATCHING_CONFIDENCE);
    setDescription(MessageVSM.MATCHING_CONFIDENCE_DESCRIPTION.args(Supplier.DEFINITION.getName()));
  }

  /** {@inheritDoc} */
  @Override
  public FormControl createControl()
  {
    final SelectControl select = new SelectControl(getLabel(), false);
    // Builds eleven options, 50, 55 and so on up to 100, each keyed by its number as a string, so
    // a stored value such as "75" selects the matching entry.
    for (int i=50; i <= 100; i += 5)
    {
      select.addOption(i + "", MessageVSM.PERCENT_CONFIDENCE.args(i));
    }
    // The default "50" matches the first option key, so a fresh setting shows the lowest
    // confidence choice.
    select.setValue(getValue());
    select.setMode(FormMode.EDIT);
    select.setHelpText(getDescription());
    select.setRequired(isRequired());
    return select;
  }
}
