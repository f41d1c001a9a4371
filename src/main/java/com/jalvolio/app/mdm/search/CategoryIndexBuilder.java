package com.jalvolio.app.mdm.search;

import com.jalvolio.model.mdm.Category;
import com.jalvolio.ui.app.Application;

/**
 * Indexes the category hierarchy of the account of the user.
 */
public class CategoryIndexBuilder extends VSMIndexBuilder {

    public CategoryIndexBuilder() {
        super(Category.DEFINITION);
        this.setApplicationAccountId(Application.getInstance().getApplicationAccountId());
    }
}
