package com.jalvolio.model.suiteapplication.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.SupplierAttributes;
import com.jalvolio.model.suiteapplication.SuiteApplication;

/**
 * Typed path builder for SuiteApplication attributes. Each accessor appends one attribute to this
 * path and returns a new path, so calls chain without changing the receiver.
 */
public class SuiteApplicationAttributes extends AttributePath {
    
    /**
     * Starts a path at the SuiteApplication root.
     */
    public SuiteApplicationAttributes() {
        super();
    }

    /**
     * Extends the path left by the attribute right.
     */
    public SuiteApplicationAttributes(AttributePath left,
                                      Attribute right) {
        super(left, right);
    }

    
    /**
     * Attribute object of the 'id' property.
     */
    public AttributePath id() {
        // The name given to getAttribute must match an attribute of SuiteApplication.DEFINITION
        // exactly; each accessor below follows the same rule.
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("id"));
    }
    

    /**
     * Attribute object of the 'createdBy' property.
     */
    public ApplicationUserAttributes createdBy() {
        // Returns ApplicationUserAttributes rather than a plain path, so the chain can go on into
        // the creating user's attributes.
        return new ApplicationUserAttributes(this, SuiteApplication.DEFINITION.getAttribute("createdBy"));
    }
    

    /**
     * Attribute object of the 'creationDate' property.
     */
    public AttributePath creationDate() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("creationDate"));
    }
    

    /**
     * Attribute object of the 'enabled' property.
     */
    public AttributePath enabled() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("enabled"));
    }
    

    /**
     * Attribute object of the 'defaultWizardMode' property.
     */
    public AttributePath defaultWizardMode() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("defaultWizardMode"));
    }
    

    /**
     * Attribute object of the 'dateFormat' property.
     */
    public AttributePath dateFormat() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("dateFormat"));
    }
    

    /**
     * Attribute object of the 'firstDayOfTheWeekPref' property.
     */
    public AttributePath firstDayOfTheWeekPref() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("firstDayOfTheWeekPref"));
    }
    

    /**
     * Attribute object of the 'groups' property.
     */
    public AttributePath groups() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("groups"));
    }
    

    /**
     * Attribute object of the 'homepage' property.
     */
    public AttributePath homepage() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("homepage"));
    }
    

    /**
     * Attribute object of the 'landingPage' property.
     */
    public AttributePath landingPage() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("landingPage"));
    }
    

    /**
     * Attribute object of the 'language' property.
     */
    public AttributePath language() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("language"));
    }
    

    /**
     * Attribute object of the 'modificationDate' property.
     */
    public AttributePath modificationDate() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("modificationDate"));
    }
    

    /**
     * Attribute object of the 'name' property.
     */
    public AttributePath name() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("name"));
    }
    

    /**
     * Attribute object of the 'numberFormat' property.
     */
    public AttributePath numberFormat() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("numberFormat"));
    }
    

    /**
     * Attribute object of the 'roles' property.
     */
    public AttributePath roles() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("roles"));
    }
    

    /**
     * Attribute object of the 'supplier' property.
     */
    public SupplierAttributes supplier() {
        // Typed so the chain can go on into supplier attributes.
        return new SupplierAttributes(this, SuiteApplication.DEFINITION.getAttribute("supplier"));
    }
    

    /**
     * Attribute object of the 'user' property.
     */
    public ApplicationUserAttributes user() {
        // Typed so the chain can go on into user attributes.
        return new ApplicationUserAttributes(this, SuiteApplication.DEFINITION.getAttribute("user"));
    }
    

    /**
     * Returns the chain Attribute object of the 'organizationModule' property.
     */
    public AttributePath organizationModule() {
        return new AttributePath(this, SuiteApplication.DEFINITION.getAttribute("organizationModule"));
    }

}
