/*
 * Builds attribute paths over Organization for query expressions. Each method looks up one
 * attribute by name in Organization.DEFINITION and returns a new path with that attribute appended
 * after this one. Scalar attributes come back as a plain AttributePath that ends the chain, while
 * relation attributes come back as the related type's path class, so calls can chain across
 * objects, for example parent().organizationDetail().city().
 */
package com.jalvolio.model.org.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.UserChildOrgAttributes;
import com.jalvolio.model.org.Organization;

public class OrganizationAttributes extends AttributePath {

    /**
     * Creates a path with no left part, serving as the root that other paths extend.
     */
    public OrganizationAttributes() {
        super();
    }

    /**
     * left is the path walked so far and right is the attribute appended after it.
     */
    public OrganizationAttributes(AttributePath left, Attribute right) {
        super(left, right);
    }

    public AttributePath id() {
        // The attribute is looked up by name on every call, so the string must match the name used
        // in Organization's metadata definition.
        return new AttributePath(this, Organization.DEFINITION.getAttribute("id"));
    }

    /**
     * Returns the Organization path type, so children can be walked repeatedly, such as
     * children().children().name().
     */
    public OrganizationAttributes children() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("children"));
    }

    public AttributePath code() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("code"));
    }

    /**
     * Continues into ApplicationUser attributes, so a query can test fields of the creating user.
     */
    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Organization.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("creationDate"));
    }

    public AttributePath description() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("description"));
    }

    public AttributePath level() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("level"));
    }

    /**
     * level1 to level10 are ten fixed attributes, each typed as an organization path and so
     * navigable like parent.
     */
    public OrganizationAttributes level1() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level1"));
    }

    public OrganizationAttributes level2() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level2"));
    }

    public OrganizationAttributes level3() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level3"));
    }

    public OrganizationAttributes level4() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level4"));
    }

    public OrganizationAttributes level5() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level5"));
    }

    public OrganizationAttributes level6() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level6"));
    }

    public OrganizationAttributes level7() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level7"));
    }

    public OrganizationAttributes level8() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level8"));
    }

    public OrganizationAttributes level9() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level9"));
    }

    public OrganizationAttributes level10() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("level10"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("modificationDate"));
    }

    public ApplicationUserAttributes modifiedBy() {
        return new ApplicationUserAttributes(this, Organization.DEFINITION.getAttribute("modifiedBy"));
    }

    public AttributePath name() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("name"));
    }

    /**
     * Crosses into OrganizationDetailAttributes, reaching fields such as city or zip.
     */
    public OrganizationDetailAttributes organizationDetail() {
        return new OrganizationDetailAttributes(this, Organization.DEFINITION.getAttribute("organizationDetail"));
    }

    /**
     * Continues into the attributes of the owning ApplicationAccount.
     */
    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Organization.DEFINITION.getAttribute("ownerAccount"));
    }

    /**
     * Typed as an organization path, so parent().parent() reaches the grandparent.
     */
    public OrganizationAttributes parent() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("parent"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("recordState"));
    }

    public AttributePath status() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("status"));
    }

    public AttributePath type() {
        return new AttributePath(this, Organization.DEFINITION.getAttribute("type"));
    }

    /**
     * Continues into UserChildOrg attributes for the users tied to this organization.
     */
    public UserChildOrgAttributes childOrgUsers() {
        return new UserChildOrgAttributes(this, Organization.DEFINITION.getAttribute("childOrgUsers"));
    }

    /**
     * Also an organization path, letting a query test fields of the top-level organization.
     */
    public OrganizationAttributes topLevelOrg() {
        return new OrganizationAttributes(this, Organization.DEFINITION.getAttribute("topLevelOrg"));
    }

}
