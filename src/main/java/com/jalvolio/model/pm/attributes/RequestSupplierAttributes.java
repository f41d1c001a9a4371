package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.RequestAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.pm.RequestSupplier;

/**
 * class implementing attributes on com.jalvolio.model.pm.RequestSupplier
 */
public class RequestSupplierAttributes extends AttributePath {
    /**
     * Root of a chain that starts at RequestSupplier. Nothing is passed to the superclass.
     */
    public RequestSupplierAttributes() {
    }

    /**
     * Reached from SupplierAttributes.supplierRequest(). The attribute passed in belongs to
     * the Supplier definition.
     */
    public RequestSupplierAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    /**
     * Each call builds a new child path with this instance as parent, looked up by name in
     * RequestSupplier.DEFINITION.
     */
    public AttributePath id() {
        return new AttributePath(this, RequestSupplier.DEFINITION.getAttribute("id"));
    }

    public RequestAttributes request() {
        return new RequestAttributes(this, RequestSupplier.DEFINITION.getAttribute("request"));
    }

    public SupplierAttributes supplier() {
        return new SupplierAttributes(this, RequestSupplier.DEFINITION.getAttribute("supplier"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, RequestSupplier.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, RequestSupplier.DEFINITION.getAttribute("creationDate"));
    }
}
