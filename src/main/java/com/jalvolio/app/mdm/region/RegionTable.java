package com.jalvolio.app.mdm.region;

import com.jalvolio.app.mdm.hierarchy.HierarchyTable;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;

/**
 * Region table: the regions, with their names in the language of the user, opened in a
 * {@link RegionForm}.
 */
public class RegionTable extends HierarchyTable
{
    public RegionTable()
    {
        super(Region.DEFINITION, true, null, new String[] { "region" });
    }

    /**
     * A region form, made for a new region when the object has no id yet.
     */
    @Override
    protected BaseForm createDefaultForm(Persistent object)
    {
        RegionForm form = new RegionForm(object.getValue("id") == null);
        form.setObject(object);
        return form;
    }
}
