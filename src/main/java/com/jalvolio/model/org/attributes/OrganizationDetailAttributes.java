/*
 * Builds attribute paths over OrganizationDetail for query expressions. Each method appends one
 * attribute, looked up by name in OrganizationDetail.DEFINITION, to this path and returns a new
 * path. Most attributes end the chain as a plain AttributePath; country and state return their own
 * path types so a query can reach fields of the linked Country or State.
 */
package com.jalvolio.model.org.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.attributes.CountryAttributes;
import com.jalvolio.model.mdm.attributes.StateAttributes;
import com.jalvolio.model.org.OrganizationDetail;

public class OrganizationDetailAttributes extends AttributePath {

    /**
     * Root constructor, used by OrganizationDetail's static ATTRIBUTES field.
     */
    public OrganizationDetailAttributes() {
        super();
    }

    /**
     * Used when an organization path reaches organizationDetail, with left being that organization
     * path.
     */
    public OrganizationDetailAttributes(AttributePath left, Attribute right) {
        super(left, right);
    }

    public AttributePath id() {
        // Names must match OrganizationDetail's metadata definition; each call resolves the
        // attribute anew.
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("id"));
    }

    public AttributePath uuId() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("uuId"));
    }

    public AttributePath scope() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("scope"));
    }

    public AttributePath orgApps() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("orgApps"));
    }

    public AttributePath organizationModule() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("organizationModule"));
    }

    public AttributePath additionalCode() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("additionalCode"));
    }

    public AttributePath email() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("email"));
    }

    public AttributePath fax() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("fax"));
    }

    public AttributePath homePage() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("homePage"));
    }

    public AttributePath poBoxNumber() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("poBoxNumber"));
    }

    public AttributePath poCity() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("poCity"));
    }

    public AttributePath poZip() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("poZip"));
    }

    public AttributePath phone() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("phone"));
    }

    public AttributePath addressLine1() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("addressLine1"));
    }

    public AttributePath addressLine2() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("addressLine2"));
    }

    public AttributePath city() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("city"));
    }

    public AttributePath zip() {
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("zip"));
    }

    /**
     * Continues into CountryAttributes, so a query can test fields of the linked Country.
     */
    public CountryAttributes country() {
        return new CountryAttributes(this, OrganizationDetail.DEFINITION.getAttribute("country"));
    }

    /**
     * Continues into StateAttributes for fields of the linked State.
     */
    public StateAttributes state() {
        return new StateAttributes(this, OrganizationDetail.DEFINITION.getAttribute("state"));
    }

    public AttributePath ssoId() {
        // Like the other scalar attributes, this path ends the chain.
        return new AttributePath(this, OrganizationDetail.DEFINITION.getAttribute("ssoId"));
    }

}
