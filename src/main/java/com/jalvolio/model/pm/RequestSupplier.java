package com.jalvolio.model.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.pm.attributes.RequestSupplierAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * RequestSupplier business object: the link between a request and a supplier proposed for it.
 */
public class RequestSupplier extends Persistent
{
    /** Constructor */
    protected RequestSupplier()
    {
    }

    public static final BusinessObjectDefinition<RequestSupplier> DEFINITION = (BusinessObjectDefinition<RequestSupplier>) MetadataManager
            .getInstance().getType("com.jalvolio.model.pm.RequestSupplier");

    /** Attributes of com.jalvolio.model.pm.RequestSupplier */
    private static final RequestSupplierAttributes ATTRIBUTES = new RequestSupplierAttributes();

    /** Attribute for the persistent field {@link #getId()} */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    /** Attribute for the persistent field {@link #getRequest()} */
    public static final Attribute REQUEST = DEFINITION.getAttribute("request");

    /** Attribute for the persistent field {@link #getSupplier()} */
    public static final Attribute SUPPLIER = DEFINITION.getAttribute("supplier");

    /** Field stored in the attribute {@link #ID} */
    private Long _id;

    /** Get the value of the persistent field stored in the attribute {@link #ID} */
    public Long getId()
    {
        return _id;
    }

    /** Set the value of the persistent field stored in the attribute {@link #ID} */
    public void setId(final Long id)
    {
        _id = id;
    }

    /** Get the value of the persistent field stored in the attribute {@link #REQUEST} */
    public Request getRequest()
    {
        return (Request) getValue(REQUEST, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #REQUEST} */
    public void setRequest(final Request request)
    {
        setValue(REQUEST, request, false);
    }

    /** Get the value of the persistent field stored in the attribute {@link #SUPPLIER} */
    public Supplier getSupplier()
    {
        return (Supplier) getValue(SUPPLIER, false);
    }

    /** Set the value of the persistent field stored in the attribute {@link #SUPPLIER} */
    public void setSupplier(final Supplier supplier)
    {
        setValue(SUPPLIER, supplier, false);
    }

    /** Get the attributes for navigating through the 'supplier' association */
    public static SupplierAttributes supplier()
    {
        return ATTRIBUTES.supplier();
    }

    /** Start a query on RequestSupplier */
    public static ObjectQuery<RequestSupplier> select()
    {
        return new ObjectQuery<RequestSupplier>(DEFINITION);
    }
}
