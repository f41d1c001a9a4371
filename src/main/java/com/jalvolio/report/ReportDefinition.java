package com.jalvolio.report;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.module.Folder;

/**
 * A report on the business objects of a type: its name and description, the style it is shown
 * in, the folder it is filed in, and for charts the attribute whose values are the categories,
 * the attribute whose values are the series and the labels of the axes.
 */
public abstract class ReportDefinition
{
    private final BusinessObjectDefinition<? extends Persistent> _from;
    private final Message _name;
    private final Message _description;
    private final ReportStyle _defaultStyle;
    private Folder _folder;
    private Attribute _category;
    private Attribute _series;
    private Message _categoryLabel;
    private Message _amountLabel;

    protected ReportDefinition(BusinessObjectDefinition<? extends Persistent> from, Message name, Message description, ReportStyle defaultStyle)
    {
        _from = from;
        _name = name;
        _description = description;
        _defaultStyle = defaultStyle;
    }

    /**
     * Creates a copy of a report.
     *
     * @param report the report
     */
    protected ReportDefinition(ReportDefinition report)
    {
        this(report._from, report._name, report._description, report._defaultStyle);
        _folder = report._folder;
        _category = report._category;
        _series = report._series;
        _categoryLabel = report._categoryLabel;
        _amountLabel = report._amountLabel;
    }

    public BusinessObjectDefinition<? extends Persistent> getFrom()
    {
        return _from;
    }

    public Message getName()
    {
        return _name;
    }

    public ReportStyle getDefaultStyle()
    {
        return _defaultStyle;
    }

    public Folder getFolder()
    {
        return _folder;
    }

    public Attribute getCategory()
    {
        return _category;
    }

    public Attribute getSeries()
    {
        return _series;
    }

    public void setCategoryLabel(Message categoryLabel)
    {
        _categoryLabel = categoryLabel;
    }

    public void setAmountLabel(Message amountLabel)
    {
        _amountLabel = amountLabel;
    }
}
