package com.jalvolio.ui.chart;

import java.util.Collection;

/**
 * The value of a chart that stands for several keys too small to be shown each on its own: their
 * amounts added up, shown as "Other".
 */
public class OtherKeyValue extends KeyValue
{
    private static final long serialVersionUID = 1L;

    private final Collection<Object> _keys;

    /**
     * Creates the value of several keys.
     *
     * @param keys the keys
     * @param keyDisplay what the chart shows for them
     * @param series the series, or <code>null</code> if the chart has none
     * @param value the sum of their amounts
     */
    public OtherKeyValue(Collection<Object> keys, Comparable<?> keyDisplay, Comparable<?> series, Number value)
    {
        super(null, keyDisplay, series, value);
        _keys = keys;
    }

    /**
     * Returns the keys the value stands for.
     *
     * @return the keys
     */
    public Collection<Object> getKeys()
    {
        return _keys;
    }
}
