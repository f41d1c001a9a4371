/*
 * Builds attribute tree children the same way as the parent factory, with one exception: in HR
 * batch upload mode, the two password attributes in the static list are not forced hidden. In
 * every other mode, and for every other attribute, the parent's always-hide rule decides.
 */
package com.jalvolio.ui.misc.expression;

import com.jalvolio.metadata.Attribute;

import java.io.Serializable;
import java.util.ArrayList;

public class GatewayAttributeTreeNodeChildFactory extends DefaultAttributeTreeNodeChildFactory implements AttributeTreeNodeChildFactory, Serializable {

    protected static final ArrayList<String> s_attributesToHideInAllModesExceptHrBatch = new ArrayList<String>();
    static {
        s_attributesToHideInAllModesExceptHrBatch.add("hashedPassword");
        s_attributesToHideInAllModesExceptHrBatch.add("passwordSource");
    }

    /**
     * @param mode
     */
    public GatewayAttributeTreeNodeChildFactory(AttributeSelectionMode mode) {
        super(mode);
    }

    /*
     * The password attributes are not always hidden in HR batch upload mode.
     */
    @Override
    protected boolean shouldAlwaysHide(Attribute attribute) {
        // Only HR batch mode combined with a listed name returns false, which skips the parent
        // check, so the parent cannot always-hide these attributes in that mode.
        if (AttributeSelectionMode.HR_BATCH_UPLOAD.equals(getAttributeSelectionMode())
                && s_attributesToHideInAllModesExceptHrBatch.contains(attribute.getName())) {
            return false;
        }
        return super.shouldAlwaysHide(attribute);
    }

}
