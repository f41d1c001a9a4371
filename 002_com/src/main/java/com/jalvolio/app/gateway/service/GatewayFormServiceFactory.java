package com.jalvolio.app.gateway.service;

import com.jalvolio.app.gateway.org.OrganizationFormService;
import com.jalvolio.app.mdm.supplier.SupplierFormService;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.Persistent;
import com.jalvolio.service.AbstractFormService;
import com.jalvolio.service.AbstractFormServiceFactory;

public class GatewayFormServiceFactory extends AbstractFormServiceFactory {

    @Override
    public AbstractFormService<Persistent> getFormService(final BusinessObjectDefinition<?> bod) {
        // Definitions are compared by identity, so this works only if each definition is a single
        // shared instance.
        if (bod == Supplier.DEFINITION) {
            return new SupplierFormService();
        }
        else if (bod == Organization.DEFINITION) {
            return new OrganizationFormService();
        }
        else {
            // Every other definition gets the base factory's form service.
            return super.getFormService(bod);
        }
    }
}
