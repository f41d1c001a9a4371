package com.jalvolio.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the reports the program offers.
 */
public class ReportManager
{
    private static final ReportManager s_instance = new ReportManager();

    private final List<ReportDefinition> _baseReports = new ArrayList<ReportDefinition>();

    private ReportManager()
    {
    }

    public static ReportManager getInstance()
    {
        return s_instance;
    }

    /**
     * @return the reports the program offers, before users copy and change them
     */
    public List<ReportDefinition> getBaseReports()
    {
        return _baseReports;
    }
}
