/*
 * Chooses the form service for a business object definition by matching it against known
 * definitions. Suppliers and organizations get their own services, application users get an inline
 * service, and every other definition gets whatever the base factory returns. Each call builds a
 * new service instance.
 */
package com.jalvolio.app.gateway.service;

import com.jalvolio.app.gateway.org.OrganizationFormService;
import com.jalvolio.app.mdm.supplier.SupplierFormService;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Contact;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.Persistent;
import com.jalvolio.service.AbstractFormService;
import com.jalvolio.service.AbstractFormServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GatewayFormServiceFactory extends AbstractFormServiceFactory {

    @Override
    public AbstractFormService<Persistent> getFormService(final BusinessObjectDefinition<?> bod) {
        // The match uses ==, so only the very same definition instance is matched; an equal but
        // separate object falls through to the base factory.
        if (bod == Supplier.DEFINITION) {
            return new SupplierFormService();
        }
        else if (bod == Organization.DEFINITION) {
            return new OrganizationFormService();
        }
        else if (bod == ApplicationUser.DEFINITION) {
            // A user's contact is created and written with the user (HR upload), not looked up.
            return new AbstractFormService<Persistent>(bod) {
                // Builds a fresh ArrayList on each call, holding only the contact definition, so a
                // caller that changes the list does not affect later calls.
                protected List getDependentEntities() {
                    return new ArrayList<BusinessObjectDefinition>(Arrays.asList(Contact.DEFINITION));
                }
            };
        }
        else {
            return super.getFormService(bod);
        }
    }
}
