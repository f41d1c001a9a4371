package com.jalvolio.ui.form.control;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Type;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.model.Currency;

import nextapp.echo2.app.Label;

/**
 * A control for an amount of money: a number shown with the symbol of its currency.
 */
public class CurrencyControl extends NumberControl
{
    private static final long serialVersionUID = 1L;

    private final Label _symbol;

    /**
     * Creates an amount control.
     *
     * @param label its label
     * @param required whether a value must be entered
     * @param type the type of the values
     * @param decimals the number of decimals entered and shown
     * @param format the format the value is shown in when not edited
     */
    public CurrencyControl(Message label, boolean required, Type type, int decimals, Format format)
    {
        super(label, required, type, decimals, format);
        _symbol = new Label();
        _symbol.setVisible(false);
        add(_symbol, 0);
    }

    /**
     * Sets the currency of the amount, whose symbol is shown before it.
     *
     * @param currency the currency, or <code>null</code> for none
     */
    public void setCurrency(Currency currency)
    {
        String symbol = currency == null ? null : currency.getSymbol();
        _symbol.setText(symbol);
        _symbol.setVisible(symbol != null);
    }
}
