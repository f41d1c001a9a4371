/*
 * Builds typed navigation paths over the attributes of Saving. Every accessor allocates a new node
 * whose parent is this node and whose attribute is looked up by name in Saving.DEFINITION, so
 * calling the same accessor twice yields two distinct paths. Accessors typed as another Attributes
 * class let a chain step into the related definition, while plain AttributePath results offer none
 * of those typed steps. The no-argument constructor starts a chain; the two-argument one continues
 * one.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.CurrencyAttributes;
import com.jalvolio.model.mdm.attributes.CategoryAttributes;
import com.jalvolio.model.mdm.attributes.RegionAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.org.attributes.OrganizationAttributes;
import com.jalvolio.model.pm.Saving;

/**
 * class implementing attributes on com.jalvolio.model.pm.Saving
 */
public class SavingAttributes extends AttributePath {
    /**
     * Root of a chain that starts at Saving. Nothing is passed to the superclass.
     */
    public SavingAttributes() {
    }

    /**
     * Reached from the savings() accessor of Contract, Party, Project and Task and from
     * TaskAttributes.saving(). The attribute passed in belongs to that owner's definition.
     */
    public SavingAttributes(AttributePath parent, Attribute value) {
        // Both arguments go straight to AttributePath, so this node carries the owner's attribute
        // while its own accessors look up Saving's.
        super(parent, value);
    }

    /**
     * Each call builds a new child path with this instance as parent, looked up by name in
     * Saving.DEFINITION.
     */
    public AttributePath id() {
        // The string is the only link to the metadata, so renaming the attribute in Saving's
        // definition means changing this literal too.
        return new AttributePath(this, Saving.DEFINITION.getAttribute("id"));
    }

    public AttributePath title() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("title"));
    }

    public AttributePath description() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("description"));
    }

    public AttributePath justification() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("justification"));
    }

    public AttributePath type() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("type"));
    }

    public AttributePath status() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("status"));
    }

    /**
     * Returns a user path rather than a plain one, so a chain such as new
     * SavingAttributes().approver() can continue into the approving user's attributes, with the
     * root Saving node as parent.
     */
    public ApplicationUserAttributes approver() {
        return new ApplicationUserAttributes(this, Saving.DEFINITION.getAttribute("approver"));
    }

    public AttributePath baselineSpend() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("baselineSpend"));
    }

    public AttributePath projectedSaving() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("projectedSaving"));
    }

    /**
     * The currency is a sibling path of baselineSpend and projectedSaving under the same parent,
     * not a step below them.
     */
    public CurrencyAttributes currency() {
        return new CurrencyAttributes(this, Saving.DEFINITION.getAttribute("currency"));
    }

    public OrganizationAttributes businessUnit() {
        return new OrganizationAttributes(this, Saving.DEFINITION.getAttribute("businessUnit"));
    }

    public CategoryAttributes category() {
        return new CategoryAttributes(this, Saving.DEFINITION.getAttribute("category"));
    }

    public RegionAttributes region() {
        return new RegionAttributes(this, Saving.DEFINITION.getAttribute("region"));
    }

    public SupplierAttributes supplier() {
        return new SupplierAttributes(this, Saving.DEFINITION.getAttribute("supplier"));
    }

    /**
     * ProjectAttributes, TaskAttributes and PartyAttributes are used without an import, so they
     * live in this same package.
     */
    public ProjectAttributes project() {
        return new ProjectAttributes(this, Saving.DEFINITION.getAttribute("project"));
    }

    public TaskAttributes task() {
        return new TaskAttributes(this, Saving.DEFINITION.getAttribute("task"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Saving.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("creationDate"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("modificationDate"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Saving.DEFINITION.getAttribute("ownerAccount"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Saving.DEFINITION.getAttribute("recordState"));
    }

    /**
     * Built like the other steps: the same name lookup in Saving.DEFINITION is repeated on every
     * call, with nothing cached.
     */
    public PartyAttributes parties() {
        return new PartyAttributes(this, Saving.DEFINITION.getAttribute("parties"));
    }
}
