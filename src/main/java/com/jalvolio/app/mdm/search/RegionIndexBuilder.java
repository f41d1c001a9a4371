package com.jalvolio.app.mdm.search;

import com.jalvolio.model.mdm.Region;
import com.jalvolio.ui.app.Application;

/**
 * Indexes the region hierarchy of the account of the user.
 */
public class RegionIndexBuilder extends VSMIndexBuilder {

    public RegionIndexBuilder() {
        super(Region.DEFINITION);
        this.setApplicationAccountId(Application.getInstance().getApplicationAccountId());
    }
}
