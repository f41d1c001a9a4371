package com.jalvolio.metadata;

import com.jalvolio.report.DateResolution;

/**
 * A date attribute that a report groups by a period of its own rather than the attribute's.
 */
public class DateResolutionAttribute extends AttributePath
{
    private final DateResolution _dateResolution;

    /**
     * @param attribute the date attribute
     * @param dateResolution the period its dates are grouped by
     */
    public DateResolutionAttribute(Attribute attribute, DateResolution dateResolution)
    {
        super(new AttributePath(), attribute);
        _dateResolution = dateResolution;
    }

    @Override
    public DateResolution getDateResolution()
    {
        return _dateResolution;
    }
}
