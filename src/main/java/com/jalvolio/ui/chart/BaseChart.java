package com.jalvolio.ui.chart;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.misc.Size;
import com.jalvolio.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.AwtImageReference;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Label;

import org.jfree.chart.JFreeChart;

/**
 * A chart drawn by JFreeChart and shown as an image fitting the size of its container.
 * {@link #preProcessKeyValues(List)} keeps a chart readable: keys beyond the largest ones are
 * added up into one "Other" value.
 */
public class BaseChart extends Column
{
    private static final long serialVersionUID = 1L;

    /** The most keys a chart shows, "Other" included. */
    private static final int MAXIMUM_KEYS = 15;

    private static final Message OTHER = new Message("Other");

    /**
     * Creates a chart.
     *
     * @param chart the chart drawn
     * @param data the values charted
     * @param size the size of the container showing the chart
     */
    protected BaseChart(JFreeChart chart, List<KeyValue> data, Size size)
    {
        int width = 600;
        int height = 300;
        if (size == Size.NARROW)
        {
            width = 300;
            height = 200;
        }
        else if (size == Size.MAXIMIZED)
        {
            width = 950;
            height = 550;
        }
        add(new Label(new AwtImageReference(chart.createBufferedImage(width, height))));
    }

    /**
     * Keeps the keys with the largest amounts (over all series) and adds the others up into one
     * "Other" value per series, when there are more keys than a chart shows.
     *
     * @param data the values
     *
     * @return the values to chart
     */
    protected static List<KeyValue> preProcessKeyValues(List<KeyValue> data)
    {
        if (data == null)
        {
            return new ArrayList<KeyValue>();
        }
        final Map<Object, Double> totals = new LinkedHashMap<Object, Double>();
        for (KeyValue keyValue : data)
        {
            Double total = totals.get(keyValue.getKeyDisplay());
            double value = keyValue.getValue() == null ? 0 : keyValue.getValue().doubleValue();
            totals.put(keyValue.getKeyDisplay(), (total == null ? 0 : total.doubleValue()) + value);
        }
        if (totals.size() <= MAXIMUM_KEYS)
        {
            return data;
        }
        List<Object> keys = new ArrayList<Object>(totals.keySet());
        Collections.sort(keys, new Comparator<Object>()
        {
            public int compare(Object key1, Object key2)
            {
                return Double.compare(totals.get(key2).doubleValue(), totals.get(key1).doubleValue());
            }
        });
        List<Object> kept = keys.subList(0, MAXIMUM_KEYS - 1);

        List<KeyValue> result = new ArrayList<KeyValue>();
        Map<Object, List<Object>> otherKeysBySeries = new LinkedHashMap<Object, List<Object>>();
        Map<Object, Double> otherTotalsBySeries = new HashMap<Object, Double>();
        for (KeyValue keyValue : data)
        {
            if (kept.contains(keyValue.getKeyDisplay()))
            {
                result.add(keyValue);
                continue;
            }
            Object series = keyValue.getSeries();
            List<Object> otherKeys = otherKeysBySeries.get(series);
            if (otherKeys == null)
            {
                otherKeys = new ArrayList<Object>();
                otherKeysBySeries.put(series, otherKeys);
                otherTotalsBySeries.put(series, Double.valueOf(0));
            }
            if (!containsKey(otherKeys, keyValue.getKey()))
            {
                otherKeys.add(keyValue.getKey());
            }
            double value = keyValue.getValue() == null ? 0 : keyValue.getValue().doubleValue();
            otherTotalsBySeries.put(series, otherTotalsBySeries.get(series).doubleValue() + value);
        }
        for (Map.Entry<Object, List<Object>> entry : otherKeysBySeries.entrySet())
        {
            result.add(new OtherKeyValue(entry.getValue(), OTHER.getTranslatedText(), (Comparable<?>) entry.getKey(), otherTotalsBySeries.get(entry.getKey())));
        }
        return result;
    }

    private static boolean containsKey(List<Object> keys, Object key)
    {
        for (Object each : keys)
        {
            if (ObjectUtil.equals(each, key))
            {
                return true;
            }
        }
        return false;
    }
}
