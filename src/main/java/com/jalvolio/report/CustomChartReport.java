package com.jalvolio.report;

/**
 * A copy of a chart report, which a user can change without changing the report it was copied
 * from.
 */
public class CustomChartReport extends ChartReportDefinition
{
    public CustomChartReport(ChartReportDefinition report)
    {
        super(report);
    }
}
