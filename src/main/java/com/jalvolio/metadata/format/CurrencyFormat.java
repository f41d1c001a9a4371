package com.jalvolio.metadata.format;

/**
 * Shows amounts of money with grouping separators and two decimals, for example "1,234.50"; the
 * currency symbol is left to the caller.
 */
public class CurrencyFormat extends NumberFormat
{
    /**
     * Creates the format for amounts.
     */
    CurrencyFormat()
    {
        super("#,##0.00");
    }
}
