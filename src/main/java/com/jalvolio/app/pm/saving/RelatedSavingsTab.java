package com.jalvolio.app.pm.saving;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.ui.form.RelatedTableTab;

/**
 * The tab of the savings of a project; its table is the {@link SavingTable}, which leaves out
 * the column of the project.
 */
public class RelatedSavingsTab extends RelatedTableTab
{
    public RelatedSavingsTab(Attribute collection)
    {
        super(collection);
    }
}
