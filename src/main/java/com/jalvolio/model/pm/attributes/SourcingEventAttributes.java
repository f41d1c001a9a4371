package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.RequestAttributes;
import com.jalvolio.model.pm.SourcingEvent;

/**
 * class implementing attributes on com.jalvolio.model.pm.SourcingEvent
 */
public class SourcingEventAttributes extends AttributePath {
    /**
     * Root of a chain that starts at SourcingEvent. Nothing is passed to the superclass.
     */
    public SourcingEventAttributes() {
    }

    /**
     * Reached from the sourcingEvent() accessor of Contract, Party, Project, Request and
     * Requisition. The attribute passed in belongs to that owner's definition.
     */
    public SourcingEventAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    /**
     * Each call builds a new child path with this instance as parent, looked up by name in
     * SourcingEvent.DEFINITION.
     */
    public AttributePath id() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("id"));
    }

    public AttributePath sourcingId() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("sourcingId"));
    }

    public AttributePath code() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("code"));
    }

    public AttributePath name() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("name"));
    }

    public AttributePath eventType() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("eventType"));
    }

    public AttributePath status() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("status"));
    }

    public AttributePath businessUnitName() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("businessUnitName"));
    }

    public RequestAttributes request() {
        return new RequestAttributes(this, SourcingEvent.DEFINITION.getAttribute("request"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, SourcingEvent.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("creationDate"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("modificationDate"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, SourcingEvent.DEFINITION.getAttribute("ownerAccount"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, SourcingEvent.DEFINITION.getAttribute("recordState"));
    }

    public PartyAttributes parties() {
        return new PartyAttributes(this, SourcingEvent.DEFINITION.getAttribute("parties"));
    }
}
