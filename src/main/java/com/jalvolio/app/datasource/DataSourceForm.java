package com.jalvolio.app.datasource;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.DataSource;
import com.jalvolio.ui.form.BaseForm;

/**
 * The form of a data source: its name, in a group that subclasses add their controls to.
 */
public class DataSourceForm extends BaseForm
{
    /**
     * Creates the form.
     */
    public DataSourceForm()
    {
        super(DataSource.DEFINITION);
        addGroup(Message.OBJECT_DETAILS.args(DataSource.DEFINITION.getName()), 2);
        addControl(DataSource.NAME);
    }
}
