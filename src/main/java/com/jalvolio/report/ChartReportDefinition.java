/*
 * Turns a clicked chart element into a filtered object query for drill-down. The element's series
 * and category are converted into expressions, ANDed onto an optional caller-supplied condition,
 * and applied to the row-level-security query of the report's source definition. The query is then
 * named after the report and the clicked element.
 */
package com.jalvolio.report;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.DateResolutionAttribute;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.QueryUtil;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.chart.KeyValue;
import com.jalvolio.ui.chart.OtherKeyValue;

import java.util.Date;

abstract public class ChartReportDefinition extends ReportDefinition {

  protected ChartReportDefinition(BusinessObjectDefinition<? extends Persistent> from, Message name, Message description, ReportStyle defaultStyle, Message categoryLabel, Message amountLabel) {
    super(from, name, description, defaultStyle);
    setCategoryLabel(categoryLabel);
    setAmountLabel(amountLabel);
  }

  protected ChartReportDefinition(ChartReportDefinition report) {
    super(report);
  }

  /**
   * where may be null. The key of keyValue must be Comparable, and the series filter is added only
   * when both the element and the report define a series.
   */
  public ObjectQuery<? extends Persistent> createDrillDownQuery(Expression where, KeyValue keyValue) {
    if (keyValue.getSeries() != null) {
      Attribute seriesAttribute = null;
      if (getSeries() != null) {
        seriesAttribute = getSeries().getSortByAttribute();
        Object expressionValue = keyValue.getSeries();
        // When the series is a business object compared through a different sort attribute, that
        // attribute is treated as an AttributePath. The value is then read from the series object
        // through its right-hand part.
        if (getSeries().getType() instanceof BusinessObjectDefinition && seriesAttribute != getSeries()) {
          expressionValue = ((Persistent) expressionValue).getValue(((AttributePath) seriesAttribute).getRight());
          //drop down to id
        }
        Expression seriesExpr = seriesAttribute.isEqualTo(expressionValue);
        if (where == null) {
          where = seriesExpr;
        } else {
          where = where.and(seriesExpr);
        }
      }
    }

    Expression categoryExpr = null;
    Comparable categoryValue = (Comparable) keyValue.getKey();
    String keyDisplayValue = categoryValue.toString();
    Attribute categoryAttribute = getCategory();
    // The other bucket matches any of its grouped keys, and a persistent key is compared as an
    // object. Any other key is compared against the category's sort attribute.
    if (keyValue instanceof OtherKeyValue) {
      categoryExpr = QueryUtil.createInClause(categoryAttribute, ((OtherKeyValue) keyValue).getKeys());
    } else if (categoryAttribute.getType() instanceof BusinessObjectDefinition && categoryValue instanceof Persistent) {
      categoryExpr = (categoryAttribute.isEqualTo(categoryValue));
    } else {
      // compare against the attribute the category is sorted by
      categoryAttribute = categoryAttribute.getSortByAttribute();
      if (categoryAttribute.isCalculated()) {
        categoryExpr = categoryAttribute.getCalculatedExpression(null, categoryValue);
      } else if (categoryAttribute.isDate()) {
        Date d = (Date) keyValue.getKey();
        // A date category with no resolution of its own is grouped by month.
        DateResolution dateResolution = categoryAttribute.getDateResolution();
        if (dateResolution == null) {
          dateResolution = DateResolution.MONTH;
        }

        //but, if there's a date resolution don't munge the keys on dates
        // from categories where the attribute has been overridden.
        Attribute category = getCategory();
        if (category instanceof DateResolutionAttribute) {
          dateResolution = ((DateResolutionAttribute) category).getDateResolution();
        }

        // The expression is built on the report's category, not on its sort attribute.
        categoryExpr = dateResolution.createExpression(category, d);

      } else {
        // The key is converted to the attribute type's value before the equality comparison.
        categoryValue = (Comparable) categoryAttribute.getType().toValue(categoryValue);
        categoryExpr = categoryAttribute.isEqualTo(categoryValue);
      }
    }
    if (where == null) {
      where = categoryExpr;
    } else {
      where = where.and(categoryExpr);
    }
    ObjectQuery<? extends Persistent> query = (ObjectQuery<? extends Persistent>) getFrom().getRowLevelSecurity();
    query.setWhere(where);
    Message name = getName();
    // For report Sales, series East and key Widgets, the name becomes Sales - East, Widgets.
    name = name.append(" - ");
    if (keyValue.getSeries() != null) {
      name = name.append(keyValue.getSeries());
      name = name.append(", ");
    }
    // Date keys are formatted with the resolution only for bar and line charts. Other keys use the
    // text captured before the category attribute was replaced.
    if (keyValue.getKey() instanceof Date && (getDefaultStyle() == ReportStyle.BAR_CHART || getDefaultStyle() == ReportStyle.LINE_CHART)) {
      Date d = (Date) keyValue.getKey();
      Attribute category = getCategory();
      DateResolution dateResolution = category.getDateResolution();
      if (dateResolution == null) {
        dateResolution = DateResolution.MONTH;
      }
      if (category instanceof DateResolutionAttribute) {
        dateResolution = ((DateResolutionAttribute) category).getDateResolution();
      }
      name = name.append(dateResolution.getFormattedValue(d));
    } else {
      name = name.append(keyDisplayValue);
    }
    
    query.setName(name);
    return query;
  }

  public Object clone() {
    // Always returns a CustomChartReport copied from this report, whatever the subclass.
    return new CustomChartReport(this);
  }
}
