package com.jalvolio.ui.chart;

import java.io.Serializable;

/**
 * One value of a chart: the amount charted for a key (a category, such as a month or a
 * supplier), shown by a text, in a series (such as a year), if the chart has series.
 */
public class KeyValue implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Object _key;
    private final Comparable<?> _keyDisplay;
    private final Comparable<?> _series;
    private final Number _value;

    /**
     * Creates a value of a chart.
     *
     * @param key the key, such as the value of the category attribute
     * @param keyDisplay what the chart shows for the key
     * @param series the series, or <code>null</code> if the chart has none
     * @param value the amount
     */
    public KeyValue(Object key, Comparable<?> keyDisplay, Comparable<?> series, Number value)
    {
        _key = key;
        _keyDisplay = keyDisplay;
        _series = series;
        _value = value;
    }

    /**
     * Returns the key.
     *
     * @return the key
     */
    public Object getKey()
    {
        return _key;
    }

    /**
     * Returns what the chart shows for the key.
     *
     * @return the text or value shown
     */
    @SuppressWarnings("rawtypes")
    public Comparable getKeyDisplay()
    {
        return _keyDisplay;
    }

    /**
     * Returns the series.
     *
     * @return the series, or <code>null</code>
     */
    @SuppressWarnings("rawtypes")
    public Comparable getSeries()
    {
        return _series;
    }

    /**
     * Returns the amount.
     *
     * @return the amount
     */
    public Number getValue()
    {
        return _value;
    }
}
