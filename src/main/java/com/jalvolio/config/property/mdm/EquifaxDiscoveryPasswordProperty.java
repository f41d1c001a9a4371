/*
 * Defines the Equifax discovery password setting, which has no default value. Its form control is
 * a password field that decrypts the stored value with TEA for display and encrypts the typed text
 * when the value is read back, so the property keeps only the encrypted form.
 */
package com.jalvolio.config.property.mdm;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.util.TEA;

import nextapp.echo2.app.PasswordField;

/**
 * The password given to the Equifax discovery web service, stored encrypted with {@link TEA}: its
 * control shows and takes the plain text in a password field.
 */
public class EquifaxDiscoveryPasswordProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>EquifaxDiscoveryPasswordProperty</code>.
   */
  public EquifaxDiscoveryPasswordProperty()
  {
    super("LOTS.mdm.EQUIFAX_DISCOVERY_PASSWORD", null);
    setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
    setGroup(MessageVSM.EQUIFAX);
    setLabel(MessageVSM.DISCOVERY_PASSWORD);
    setDescription(MessageVSM.DISCOVERY_PASSWORD_DESCRIPTION);
  }

  /** {@inheritDoc} */
  @Override
  public FormControl createControl()
  {
    FormControl control = new TextFieldControl(getLabel(), false, new PasswordField(), 0)
    {
      private static final long serialVersionUID = 1L;

      @Override
      protected Object getControlValue()
      {
        Object text = super.getControlValue();
        // An empty-field null stays null instead of being encrypted.
        return text == null ? null : TEA.getInstance().encrypt(text.toString());
      }

      @Override
      protected void setControlValue(Object value)
      {
        // The stored value is decrypted before it goes into the field; null passes through
        // unchanged.
        super.setControlValue(value == null ? null : TEA.getInstance().decrypt(value.toString()));
      }
    };
    // The control starts in edit mode with the current value, and the description serves as its
    // help text.
    control.setValue(getValue());
    control.setMode(FormMode.EDIT);
    control.setHelpText(getDescription());
    return control;
  }
}
