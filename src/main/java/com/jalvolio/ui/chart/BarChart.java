package com.jalvolio.ui.chart;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.format.CurrencyFormat;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.model.Currency;
import com.jalvolio.ui.misc.Size;
import com.jalvolio.util.ObjectUtil;

import java.awt.Font;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.Color;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Bar chart.
 * Creates a stacked 3D bar chart containing the given categories and series.
 * 
 */
public class BarChart 
extends BaseChart {

	/**
	 * Create a new Bar chart.
	 * @param data The list of key/value pairs for the chart (these
	 * should be displayed in the order which they are to appear on the chart).
	 * @param size The size of the container which will display the chart.
	 * @param categoryLabel The string to be used as the category axis label (X axis)
	 * @param amountLabel The string to be used as the amount axis label (Y axis)
	 * @param format The format to use when displaying the value
	 * @param backgroundColor The background color of the chart.
	 */
	public BarChart(List<KeyValue> data, Size size, Message categoryLabel, Message amountLabel, 
			Format format, Color backgroundColor) {
		this(data, size, categoryLabel, amountLabel, format, backgroundColor, null);
	}

	/**
	 * Create a new Bar chart.
	 * @param data The list of key/value pairs for the chart (these
	 * should be displayed in the order which they are to appear on the chart).
	 * @param size The size of the container which will display the chart.
	 * @param categoryLabel The string to be used as the category axis label (X axis)
	 * @param amountLabel The string to be used as the amount axis label (Y axis)
	 * @param format The format to use when displaying the value
	 * @param backgroundColor The background color of the chart.
	 * @param currencyCode The currency code, or null for the default currency
	 */
	public BarChart(List<KeyValue> data, Size size, Message categoryLabel, Message amountLabel, 
			Format format, Color backgroundColor, String currencyCode) {
		// The chart is built from the list after preProcessKeyValues, while the base class
		// receives the list exactly as the caller passed it.
		super(createChart(preProcessKeyValues(data), size, categoryLabel, amountLabel, format, 
						backgroundColor, currencyCode), data, size);
	}
	
	/**
	 * Create a JFreeChart object.
	 * @param data The key/value pairs for the chart (in the order which they are to
	 * be displayed on the chart).
	 * @param size The size of the container which will display the chart.
	 * @param categoryLabel The string to be used as the category axis label (X axis)
	 * @param amountLabel The string to be used as the amount axis label (Y axis)
	 * @param backgroundColor The background color of the chart.
	 */
	private static JFreeChart createChart(List<KeyValue> data, Size size, Message categoryLabel, 
			Message amountLabel, Format format, Color backgroundColor, String currencyCode) {
		
		boolean legend = false;
		boolean tooltips = true;
		boolean urls = true;
		// A legend appears only on wide or maximized charts with data, and only when the first
		// entry has a series. Later entries are not checked.
		if ((size.isWide() || size.isMaximized()) && data != null && !data.isEmpty()) {
			if (data.get(0).getSeries() != null) {
				legend = true;
			}
		}
		
		String catLabel = null;
		String amtLabel = null;
		if (categoryLabel != null) {
			catLabel = categoryLabel.getTranslatedText();
		}
		if (amountLabel != null) {
			amtLabel = amountLabel.getTranslatedText();
		}
		
		MyDataset dataset = new MyDataset(data); 
		// The chart has no title and vertical bars. The legend flag comes from above, and tooltips
		// and item URLs are always enabled.
		JFreeChart chart = ChartFactory.createStackedBarChart3D(
				null, catLabel, amtLabel, dataset, PlotOrientation.VERTICAL, legend,  tooltips, urls);
		
		//---Background
		java.awt.Color bg = new java.awt.Color(backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue());
		chart.setBackgroundPaint(bg);
		chart.setAntiAlias(true);
		chart.setBorderVisible(false);
		
		//---Plot
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// Alpha 1.0 draws the bars fully opaque.
		plot.setForegroundAlpha(1.0F);
		
		//---Tooltips
		StringBuffer tooltipFormat = new StringBuffer();
		tooltipFormat.append("{0}");
		// Without a currency code the default currency's symbol is used. The symbol is placed
		// directly before the number in the tooltip when the format is a CurrencyFormat.
		String currencySymbol = null;
		if (currencyCode == null) {
			currencySymbol = Currency.getInstance().getSymbol();	
		} else {
			currencySymbol = Currency.getInstance(currencyCode).getSymbol();	
		}
		if (size.isWide()) {
			if (format instanceof CurrencyFormat) {
				tooltipFormat.append(": " + currencySymbol + "{1}");
			} else {
				tooltipFormat.append(" ({1})");
			}
		}
		BarRenderer3D renderer = (BarRenderer3D) plot.getRenderer();
		
		//---Fonts
		int labelFontSize = 8;
		// Narrow charts use 8 pt labels and all other sizes use 11 pt. Narrow charts still set the
		// font even though their category tick labels are hidden below.
		if (size.isNarrow() == false) {
			labelFontSize = 11;
		} 
		Font font = new Font("Verdana", Font.PLAIN, labelFontSize);
		plot.getDomainAxis().setTickLabelFont(font);
		plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		plot.getRangeAxis().setLabelFont(font);
		plot.getRangeAxis().setTickLabelFont(font);
		
		//---ToolTips
		String labelFormat = null;
		// In StandardCategoryToolTipGenerator, {1} is the category key and {2} is the formatted
		// value. For example, category "Jan" with value 1234.6 and symbol "$" shows "Jan: $1,235".
		if (format instanceof CurrencyFormat) {
			labelFormat =  "{1}: "+currencySymbol+"{2}";
		} else {
			labelFormat =  "{1}: {2}";
		}
		// Values are shown with thousands separators and no fraction digits, so 1234.6 becomes
		// "1,235".
		DecimalFormat numberFormat = new DecimalFormat("#,##0");
		CategoryToolTipGenerator ttg = new StandardCategoryToolTipGenerator(labelFormat, numberFormat);
		renderer.setBaseToolTipGenerator(ttg);
		
		//---URLs		
		renderer.setBaseItemURLGenerator(new MyURLGenerator());
		
		//---Suppress the tick labels for narrow charts
		if (size.isNarrow()) {
			plot.getDomainAxis().setTickLabelsVisible(false);
		}
		
		return chart;
	}
	
	/**
	 * Custom CategoryDataset implementation for use with Bar Chart.
	 */
	private static final class MyDataset 
	extends DefaultCategoryDataset
	implements Serializable {

		/**
		 * Maps series to key display to the KeyValue behind each bar. The URL generator uses it to
		 * trace a bar back to its entry.
		 */
		private Map<Comparable, Map<Comparable, KeyValue>> _keyValuesByKeyBySeries;

		/**
		 * Create a new dataset.
		 * @param data The list of Key/Value pairs to be added to the dataset.
		 */
		private MyDataset(List<KeyValue> data) {
			super();
			_keyValuesByKeyBySeries = new HashMap<Comparable, Map<Comparable, KeyValue>>();
			// Distinct key displays are collected in list order, so categories appear in the order
			// of the list.
			List<Comparable> keyDisplayValues = new ArrayList<Comparable>();
			for (KeyValue keyValue : data) {
				Comparable keyDisplayValue = keyValue.getKeyDisplay();
				if (keyDisplayValues.contains(keyDisplayValue) == false) {
					keyDisplayValues.add(keyDisplayValue);
				}
			}
			// Each category rescans the whole list, so cost grows as categories times entries.
			for (Comparable keyDisplayValue : keyDisplayValues) {
				for (KeyValue keyValue : data) {
					if (ObjectUtil.equals(keyValue.getKeyDisplay(), keyDisplayValue) == false) {
						continue;
					}
					Comparable series = keyValue.getSeries();
					// A null series becomes "" so that all series-less entries form one row. The
					// lookup map and the dataset then share the same row key.
					if (series == null) {
						series = "";
					}
					Map<Comparable, KeyValue> keyValuesByKey = 
						_keyValuesByKeyBySeries.get(series);
					if (keyValuesByKey == null) {
						keyValuesByKey = new HashMap<Comparable, KeyValue>();
						_keyValuesByKeyBySeries.put(series, keyValuesByKey);
					}
					// For a duplicate series and key pair, the later entry replaces the earlier
					// one in both the map and the dataset value.
					keyValuesByKey.put(keyValue.getKeyDisplay(), keyValue);
					addValue(keyValue.getValue(), series, keyDisplayValue);
				}
			}
		}
		
		/**
		 * Retrieve KeyValue for the given key and series values.
		 * @param series ID
		 * @param key The key
		 */
		private KeyValue getKeyValue(Comparable series, Comparable key) {
			// Returns null when the series or the key is unknown.
			Map<Comparable, KeyValue> keyValuesByKey = _keyValuesByKeyBySeries.get(series);
			if (keyValuesByKey != null) {
				return keyValuesByKey.get(key);
			}
			return null;
		}
	}
	
	/**
	 * Custom URL Generator for JFreeChart.
	 */
	private static final class MyURLGenerator
	implements CategoryURLGenerator, Serializable {
		
		/**
		 * @see org.jfree.chart.urls.CategoryURLGenerator#generateURL(org.jfree.data.category.CategoryDataset, int, int)
		 */
        public String generateURL(CategoryDataset dataset, int series, int category) {
        	// The URL is the identity hash of the bar's KeyValue, which acts as a token for
        	// finding the clicked entry. If no entry matches, identityHashCode(null) yields "0".
        	// For any other dataset no URL is produced.
        	if (dataset instanceof MyDataset) {
        		MyDataset myDataset = (MyDataset) dataset;
				Comparable comparableSeries = dataset.getRowKey(series);
				Comparable comparableKey = dataset.getColumnKey(category);
				KeyValue keyValue = myDataset.getKeyValue(comparableSeries, comparableKey);
				return "" + System.identityHashCode(keyValue);
        	}
        	return null;
        }
	}
}
