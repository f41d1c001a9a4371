package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.config.PropertyGroupValidator;
import com.jalvolio.config.PropertyManager;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;

/**
 * Checks that no two hierarchy language settings name the same language.
 */
public class HierarchyLanguageValidator extends PropertyGroupValidator
{
  /** Rejects a language that another hierarchy language setting already has. */
  @Override
  public void validate(PropertyDefinition property, Object proposedValue) throws ValidationException
  {
    if (!(property instanceof HierarchyLanguageProperty) || proposedValue == null)
    {
      return;
    }
    for (PropertyDefinition other : PropertyManager.getInstance().getProperties())
    {
      if (other instanceof HierarchyLanguageProperty && !other.getName().equals(property.getName())
          && proposedValue.equals(other.getValue()))
      {
        throw new ValidationException(MessageVSM.LANGUAGE_ALREADY_SELECTED.args(proposedValue));
      }
    }
  }
}
