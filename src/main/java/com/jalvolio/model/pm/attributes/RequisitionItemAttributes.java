package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.pm.RequisitionItem;

/**
 * class implementing attributes on com.jalvolio.model.pm.RequisitionItem
 */
public class RequisitionItemAttributes extends AttributePath {
    /**
     * Root of a chain that starts at RequisitionItem. Nothing is passed to the superclass.
     */
    public RequisitionItemAttributes() {
    }

    /**
     * Reached from RequisitionAttributes.items(). The attribute passed in belongs to the
     * Requisition definition.
     */
    public RequisitionItemAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    /**
     * Each call builds a new child path with this instance as parent, looked up by name in
     * RequisitionItem.DEFINITION.
     */
    public AttributePath id() {
        return new AttributePath(this, RequisitionItem.DEFINITION.getAttribute("id"));
    }

    public RequisitionAttributes requisition() {
        return new RequisitionAttributes(this, RequisitionItem.DEFINITION.getAttribute("requisition"));
    }

    public AttributePath name() {
        return new AttributePath(this, RequisitionItem.DEFINITION.getAttribute("name"));
    }

    public AttributePath description() {
        return new AttributePath(this, RequisitionItem.DEFINITION.getAttribute("description"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, RequisitionItem.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, RequisitionItem.DEFINITION.getAttribute("creationDate"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, RequisitionItem.DEFINITION.getAttribute("modificationDate"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, RequisitionItem.DEFINITION.getAttribute("ownerAccount"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, RequisitionItem.DEFINITION.getAttribute("recordState"));
    }
}
