package com.jalvolio.report;

/**
 * How a report shows its data.
 */
public enum ReportStyle
{
    BAR_CHART,
    LINE_CHART
}
