/*
 * Registers five JAX-RS resource classes and supplies static helpers that keep no shared state.
 * One helper builds an authenticated application session for a username. Another resolves exactly
 * one contact by email. A third creates a default form set up for non-interactive service calls,
 * and a fourth decides whether one user may administer another. Lookup failures surface as
 * RMException to the caller.
 */
package com.jalvolio.rest;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.ObjectList;
import com.jalvolio.security.UserId;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.DoNothingFormCloseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.Application;

/**
 * <b>com.jalvolio.rest.DoAction</b>
 * This class provides the set of rest resources for user and contact actions
 */
public class DoAction extends Application {

    /**
     * A new set is built on each call, and any resource class not added here is not exposed
     * through this Application.
     */
    @Override
    public Set<Class<?>> getClasses() {
        final Set<Class<?>> classes = new HashSet<Class<?>>();
        classes.add(ResetPassword.class);
        classes.add(SuspendUser.class);
        classes.add(ActivateUser.class);
        classes.add(SuspendContact.class);
        classes.add(UnsuspendContact.class);
        return classes;
    }

    public static com.jalvolio.ui.app.Application createApplicationInstance(String username)
            throws RMException {
        // The account supplies the account id and company name for the UserId, and the user
        // supplies its own id; the last UserId argument is passed as null.
        ApplicationUser user = (ApplicationUser)ApplicationUser.findByUsername(username);
        ApplicationAccount account = user.getApplicationAccount();
        UserId userId = new UserId(account.getId(), account.getCompanyName(), user.getId(),
                          username, null);
        return com.jalvolio.ui.app.Application.createAuthenticatedInstance(userId);
    }

    public static ApplicationUser findContactByEmail(String contactEmail)
            throws RMException {
        ObjectList<com.jalvolio.model.ApplicationUser> contacts =
                ApplicationUser.select()
                .where(
                    ApplicationUser.TYPE.isContainedIn(
                                                          Arrays.asList(
                                                                           ApplicationUser.UserType.Internal_Contact.name(),
                                                                           ApplicationUser.UserType.External_Contact.name()
                                                          ))
                        .and(ApplicationUser.contact().email().isEqualToIgnoreCase(contactEmail))
                )
                .execute();
        // Exactly one match is required: zero matches and several matches each raise RMException
        // with the email in the message, so callers never get an arbitrary pick among duplicates.
        if (contacts.isEmpty()) {
            throw new RMException(new Message("Contact not found with email address: " + contactEmail));
        } else if (contacts.size() > 1) {
            throw new RMException(new Message("Multiple contacts found with email address: " + contactEmail));
        } else {
            return (ApplicationUser)contacts.get(0);
        }
    }

    /**
     * Each call gets a new default form for the definition, set up so that closing, inserting and
     * updating trigger no follow-up action, required fields are not validated, and the form is
     * flagged as a service request.
     */
    public static BaseForm createForm(BusinessObjectDefinition bod) {
        FormManager formManager = FormManager.getFormManager(bod);
        BaseForm form = formManager.createDefaultForm();
        form.setCloseHandler(new DoNothingFormCloseHandler());
        form.setPostInsertAction(BaseForm.PostInsertAction.DO_NOTHING);
        form.setPostUpdateAction(BaseForm.PostUpdateAction.DO_NOTHING);
        form.setSkipRequiredFieldsValidation(true);
        form.setServiceRequest(true);
        return form;
    }

    /**
     * An admin actor can administer anyone, including itself. Otherwise the actor must be a
     * different user and must hold user-administration rights, and the target must then fall
     * within the actor's scope. For example, an internal actor in org 10 whose org has descendant
     * 11 can administer an internal user in org 11, but not one in org 12.
     */
    public static boolean canActorAdministerUser(ApplicationUser actor, ApplicationUser user) {
        boolean canActorAdministerUser = false;
        if (actor.isAdminUser()) {
            canActorAdministerUser = true;
        } else if (!actor.getId().equals(user.getId()) && actor.canAdministerUsers()) {
            // An external actor reaches only external users with a supplier. That supplier's id
            // must equal the actor's own supplier or the supplier of any suite application the
            // actor has.
            if (actor.isExternal()) {
                Supplier userSupplier = user.getSupplier();
                if (user.isExternal() && userSupplier != null) {
                    List<Long> supplierIds = new ArrayList<Long>();
                    Supplier supplier = actor.getSupplier();
                    if (supplier != null) {
                        supplierIds.add(supplier.getId());
                    }
                    for (SuiteApplication suiteApp : actor.getApplications()) {
                        supplier = suiteApp.getSupplier();
                        if (supplier != null) {
                            supplierIds.add(supplier.getId());
                        }
                    }
                    if (supplierIds.contains(userSupplier.getId())) {
                        canActorAdministerUser = true;
                    }
                }
            } else if (actor.isInternal()) {
                // An internal actor reaches only internal users whose organization is the actor's
                // organization or one of its descendants. An actor with no organization leaves the
                // list empty, so the result stays false.
                Organization userOrganization = user.getOrganization();
                if (user.isInternal() && userOrganization != null) {
                    List<Long> organizationIds = new ArrayList<Long>();
                    Organization organization = actor.getOrganization();
                    if (organization != null) {
                        organizationIds.add(organization.getId());
                        for (Organization childOrg : organization.getDescendants()) {
                            organizationIds.add(childOrg.getId());
                        }
                    }
                    if (organizationIds.contains(userOrganization.getId())) {
                        canActorAdministerUser = true;
                    }
                }
            }
        }
		return canActorAdministerUser;
	}
}
