/*
 * Builds typed navigation paths over the attributes of the Contract model, so code can name a
 * Contract field, or a field reached through one, as an AttributePath object rather than a bare
 * string. Each accessor looks its attribute up by name in Contract.DEFINITION and wraps it in a
 * new path whose parent is the current object. Attributes that lead to another entity return that
 * entity's own attributes class, so calls can be chained, for example new
 * ContractAttributes().supplier() and then an accessor on the SupplierAttributes it returns.
 * Scalar fields return a plain AttributePath. The class holds no state of its own beyond what
 * AttributePath keeps.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.CurrencyAttributes;
import com.jalvolio.model.mdm.attributes.RegionAttributes;
import com.jalvolio.model.mdm.attributes.RequestAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.pm.Contract;

/**
 * class implementing attributes on com.jalvolio.model.pm.Contract
 */
public class ContractAttributes extends AttributePath {
    /**
     * Passes no parent and no attribute, so it serves as the starting point from which accessor
     * chains begin.
     */
    public ContractAttributes() {
    }

    /**
     * Used by other attributes classes when a chain steps into a Contract, such as
     * PartyAttributes.contract(); parent is the path so far and value is the attribute that
     * reached the Contract.
     */
    public ContractAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    public AttributePath id() {
        // Every accessor calls getAttribute on each invocation and returns a fresh object, so two
        // calls give two distinct paths and callers should not compare them by identity. The
        // string literal is what the lookup uses, so it must match the attribute name in
        // Contract.DEFINITION even if the method is renamed.
        return new AttributePath(this, Contract.DEFINITION.getAttribute("id"));
    }

    public AttributePath contractNumber() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("contractNumber"));
    }

    public AttributePath contractTotal() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("contractTotal"));
    }

    /**
     * Returns ApplicationUserAttributes rather than a plain path, so a chain such as
     * contract.createdBy() can go on into the user's own attributes.
     */
    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Contract.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("creationDate"));
    }

    public CurrencyAttributes currency() {
        return new CurrencyAttributes(this, Contract.DEFINITION.getAttribute("currency"));
    }

    public AttributePath dateSigned() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("dateSigned"));
    }

    public AttributePath ecmId() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("ecmId"));
    }

    public AttributePath effectiveEndDate() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("effectiveEndDate"));
    }

    public AttributePath effectiveStartDate() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("effectiveStartDate"));
    }

    public AttributePath executionDate() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("executionDate"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("modificationDate"));
    }

    public AttributePath name() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("name"));
    }

    public AttributePath note() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("note"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Contract.DEFINITION.getAttribute("ownerAccount"));
    }

    /**
     * The plural attribute "parties" still yields PartyAttributes, the same type a single-party
     * attribute would give, so the path type does not show whether the attribute holds one value
     * or many.
     */
    public PartyAttributes parties() {
        // PartyAttributes.contract() leads back to ContractAttributes, so paths may loop between
        // the two types. Each step is built only when it is called, so the loop never recurses by
        // itself.
        return new PartyAttributes(this, Contract.DEFINITION.getAttribute("parties"));
    }

    public ProjectAttributes project() {
        return new ProjectAttributes(this, Contract.DEFINITION.getAttribute("project"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("recordState"));
    }

    public RegionAttributes region() {
        return new RegionAttributes(this, Contract.DEFINITION.getAttribute("region"));
    }

    public RequestAttributes request() {
        return new RequestAttributes(this, Contract.DEFINITION.getAttribute("request"));
    }

    public SavingAttributes savings() {
        return new SavingAttributes(this, Contract.DEFINITION.getAttribute("savings"));
    }

    public SourcingEventAttributes sourcingEvent() {
        return new SourcingEventAttributes(this, Contract.DEFINITION.getAttribute("sourcingEvent"));
    }

    public AttributePath status() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("status"));
    }

    public SupplierAttributes supplier() {
        return new SupplierAttributes(this, Contract.DEFINITION.getAttribute("supplier"));
    }

    /**
     * task() and tasks() return the same type but look up different names, "task" and "tasks", so
     * they are separate attributes and cannot stand in for each other.
     */
    public TaskAttributes task() {
        return new TaskAttributes(this, Contract.DEFINITION.getAttribute("task"));
    }

    public TaskAttributes tasks() {
        return new TaskAttributes(this, Contract.DEFINITION.getAttribute("tasks"));
    }

    public AttributePath term() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("term"));
    }

    public AttributePath terminationDate() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("terminationDate"));
    }

    public AttributePath title() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("title"));
    }

    public AttributePath type() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("type"));
    }

    public AttributePath url() {
        return new AttributePath(this, Contract.DEFINITION.getAttribute("url"));
    }
}
