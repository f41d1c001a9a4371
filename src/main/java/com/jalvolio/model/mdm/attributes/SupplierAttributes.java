/*
 * Builds typed attribute paths rooted at the Supplier entity definition, so callers can name a
 * supplier field, or a field reached through a related entity, as a chain of method calls instead
 * of raw strings. Each accessor looks up one attribute by name in Supplier.DEFINITION and wraps
 * it, together with the current path as its left side, in a new path object. Accessors that lead
 * to another entity return that entity's attribute class, which lets the chain continue. For
 * example, new SupplierAttributes().parent().legalAddress() first yields a SupplierAttributes
 * built from the root and "parent", then an AddressAttributes built from that and "legalAddress".
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.pm.attributes.TaskSupplierAttributes;

/**
 * The class adds no fields of its own; all path state lives in the AttributePath superclass. Each
 * accessor builds a new object with this as its left side, so calling an accessor never changes
 * the receiving path. Several accessors return SupplierAttributes again, so a chain can walk
 * supplier-to-supplier links to any depth.
 */
public class SupplierAttributes extends AttributePath {

    /**
     * Passes no left path or attribute, so an instance made this way is the starting point of a
     * chain rather than a step within one.
     */
    public SupplierAttributes() {}

    /**
     * Lets accessors on this or other attribute classes extend a path into a supplier: left is the
     * path walked so far and right is the attribute that reached the supplier. The child classes
     * returned below are built through matching two-argument constructors.
     */
    public SupplierAttributes(AttributePath left, Attribute right)
    {
        super(left, right);
    }

    /**
     * Every accessor follows this pattern: the string passed to getAttribute must equal a name in
     * Supplier.DEFINITION. The compiler does not check these literals, so renaming an attribute in
     * the definition means editing the matching string here as well.
     */
    public AttributePath id()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("id"));
    }
    /**
     * Returns AddressAttributes rather than a plain path, so a caller can keep chaining into
     * address fields. The same address type is reused below for legalAddress and poboxAddress,
     * each under its own attribute name.
     */
    public AddressAttributes addresses()
    {
        return new AddressAttributes(this, Supplier.DEFINITION.getAttribute("addresses"));
    }
    public AttributePath alias()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("alias"));
    }
    public AttributePath annualSales()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("annualSales"));
    }
    public AttributePath approved()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("approved"));
    }
    /**
     * The user-typed accessors (assignedUser, createdBy, modifiedBy, primaryContact) all return
     * ApplicationUserAttributes, so each of them can be followed into user fields.
     */
    public ApplicationUserAttributes assignedUser()
    {
        return new ApplicationUserAttributes(this, Supplier.DEFINITION.getAttribute("assignedUser"));
    }
    public AttributePath businessDescription()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("businessDescription"));
    }
    public AttributePath businessType()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("businessType"));
    }
    public AttributePath bvdNumber()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("bvdNumber"));
    }
    public AttributePath cbsa()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("cbsa"));
    }
    public AttributePath cbsaDescription()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("cbsaDescription"));
    }
    public AttributePath cbsaType()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("cbsaType"));
    }
    /**
     * Returns this same class, so children() can be followed by any supplier accessor; for example
     * children().companyName() is a two-step path from the root.
     */
    public SupplierAttributes children()
    {
        return new SupplierAttributes(this, Supplier.DEFINITION.getAttribute("children"));
    }
    public AttributePath cmsa()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("cmsa"));
    }
    public AttributePath cmsaDescription()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("cmsaDescription"));
    }
    public AttributePath companyName()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("companyName"));
    }
    public AttributePath congressionalDistrict()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("congressionalDistrict"));
    }
    /**
     * Leads into SupplierContactAttributes, whose own accessors continue the path from the
     * contacts attribute.
     */
    public SupplierContactAttributes contacts()
    {
        return new SupplierContactAttributes(this, Supplier.DEFINITION.getAttribute("contacts"));
    }
    public ApplicationUserAttributes createdBy()
    {
        return new ApplicationUserAttributes(this, Supplier.DEFINITION.getAttribute("createdBy"));
    }
    public AttributePath creationDate()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("creationDate"));
    }
    /**
     * The returned CurrencyAttributes has this supplier path as its left side, so further steps
     * resolve relative to the supplier's currency attribute.
     */
    public CurrencyAttributes currency()
    {
        return new CurrencyAttributes(this, Supplier.DEFINITION.getAttribute("currency"));
    }
    public DataSourceAttributes dataSource()
    {
        return new DataSourceAttributes(this, Supplier.DEFINITION.getAttribute("dataSource"));
    }
    public AttributePath dataSourceAppId()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("dataSourceAppId"));
    }
    public AttributePath dataSourceVisibility()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("dataSourceVisibility"));
    }
    public AttributePath dateEstablished()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("dateEstablished"));
    }
    public AttributePath deadDate()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("deadDate"));
    }
    public AttributePath deadStatus()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("deadStatus"));
    }
    public AttributePath dunsNumber()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("dunsNumber"));
    }
    /**
     * Like parent, children, masterRecord and the source-record links, this returns
     * SupplierAttributes, so paths such as duplicateOf().duplicateOf() are possible; the code sets
     * no depth limit.
     */
    public SupplierAttributes duplicateOf()
    {
        return new SupplierAttributes(this, Supplier.DEFINITION.getAttribute("duplicateOf"));
    }
    /**
     * Uses a different attribute name from duplicateOf even though both return the same type, so
     * the two produce distinct paths.
     */
    public SupplierAttributes duplicates()
    {
        return new SupplierAttributes(this, Supplier.DEFINITION.getAttribute("duplicates"));
    }
    public AttributePath emailAddress()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("emailAddress"));
    }
    public AttributePath equifaxNumber()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("equifaxNumber"));
    }
    public AttributePath equifaxRating()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("equifaxRating"));
    }
    public AttributePath erpNumber()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("erpNumber"));
    }
    public AttributePath extId1()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("extId1"));
    }
    public AttributePath extId2()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("extId2"));
    }
    public AttributePath extId3()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("extId3"));
    }
    public AttributePath extId4()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("extId4"));
    }
    public AttributePath extId5()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("extId5"));
    }
    public AttributePath federalTaxId()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("federalTaxId"));
    }
    public AttributePath fiscalYearEnd()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("fiscalYearEnd"));
    }
    /**
     * Re-enters the supplier definition through another supplier-valued attribute; the chain can
     * continue with any accessor in this class.
     */
    public SupplierAttributes lastUpdatedSourceRecord()
    {
        return new SupplierAttributes(this, Supplier.DEFINITION.getAttribute("lastUpdatedSourceRecord"));
    }
    public AddressAttributes legalAddress()
    {
        return new AddressAttributes(this, Supplier.DEFINITION.getAttribute("legalAddress"));
    }
    public AttributePath legalName()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("legalName"));
    }
    public AttributePath linkingStatus()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("linkingStatus"));
    }
    public AttributePath masterCompanyName()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("masterCompanyName"));
    }
    /**
     * masterRecord() followed by vsmId() yields a path whose left side is the masterRecord step
     * and whose right side is the vsmId attribute.
     */
    public SupplierAttributes masterRecord()
    {
        return new SupplierAttributes(this, Supplier.DEFINITION.getAttribute("masterRecord"));
    }
    public AttributePath mergedVsmId()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("mergedVsmId"));
    }
    public AttributePath modificationDate()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("modificationDate"));
    }
    public ApplicationUserAttributes modifiedBy()
    {
        return new ApplicationUserAttributes(this, Supplier.DEFINITION.getAttribute("modifiedBy"));
    }
    public AttributePath narrativeDescription()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("narrativeDescription"));
    }
    public AttributePath numEmployees()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("numEmployees"));
    }
    /**
     * The return type comes from the general attributes package rather than the mdm one, but it is
     * built the same way, with this path as its left side.
     */
    public ApplicationAccountAttributes ownerAccount()
    {
        return new ApplicationAccountAttributes(this, Supplier.DEFINITION.getAttribute("ownerAccount"));
    }
    public CountryAttributes ownershipCitizenship()
    {
        return new CountryAttributes(this, Supplier.DEFINITION.getAttribute("ownershipCitizenship"));
    }
    public AttributePath ownershipDisabled()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("ownershipDisabled"));
    }
    public AttributePath ownershipGender()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("ownershipGender"));
    }
    public AttributePath ownershipEthnicity()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("ownershipEthnicity"));
    }
    public AttributePath ownershipVeteran()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("ownershipVeteran"));
    }
    /**
     * Combined with children, this allows round trips such as parent().children(), each step
     * adding a new path object.
     */
    public SupplierAttributes parent()
    {
        return new SupplierAttributes(this, Supplier.DEFINITION.getAttribute("parent"));
    }
    /**
     * SupplierPhoneNumberAttributes is also returned by primaryFaxNumber and primaryPhoneNumber,
     * so all three expose the same follow-on accessors under different attribute names.
     */
    public SupplierPhoneNumberAttributes phoneNumbers()
    {
        return new SupplierPhoneNumberAttributes(this, Supplier.DEFINITION.getAttribute("phoneNumbers"));
    }
    public AttributePath pmsa()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("pmsa"));
    }
    public AttributePath pmsaDescription()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("pmsaDescription"));
    }
    public AddressAttributes poboxAddress()
    {
        return new AddressAttributes(this, Supplier.DEFINITION.getAttribute("poboxAddress"));
    }
    public ApplicationUserAttributes primaryContact()
    {
        return new ApplicationUserAttributes(this, Supplier.DEFINITION.getAttribute("primaryContact"));
    }
    public SupplierPhoneNumberAttributes primaryFaxNumber()
    {
        return new SupplierPhoneNumberAttributes(this, Supplier.DEFINITION.getAttribute("primaryFaxNumber"));
    }
    /**
     * The same IndustryCodeAttributes type serves primarySic below; only the attribute name passed
     * to getAttribute differs.
     */
    public IndustryCodeAttributes primaryNaics()
    {
        return new IndustryCodeAttributes(this, Supplier.DEFINITION.getAttribute("primaryNaics"));
    }
    public SupplierPhoneNumberAttributes primaryPhoneNumber()
    {
        return new SupplierPhoneNumberAttributes(this, Supplier.DEFINITION.getAttribute("primaryPhoneNumber"));
    }
    public RegionAttributes primaryRegion()
    {
        return new RegionAttributes(this, Supplier.DEFINITION.getAttribute("primaryRegion"));
    }
    public IndustryCodeAttributes primarySic()
    {
        return new IndustryCodeAttributes(this, Supplier.DEFINITION.getAttribute("primarySic"));
    }
    public AttributePath primarySource()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("primarySource"));
    }
    public AttributePath recordState()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("recordState"));
    }
    public AttributePath sapId()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("sapId"));
    }
    public AttributePath score()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("score"));
    }
    /**
     * Leads into SupplierScoreReasonAttributes, which is separate from the plain score path just
     * above.
     */
    public SupplierScoreReasonAttributes scoreReasons()
    {
        return new SupplierScoreReasonAttributes(this, Supplier.DEFINITION.getAttribute("scoreReasons"));
    }
    /**
     * Another supplier-to-supplier link; its result supports every accessor here, including
     * sourceRecords again.
     */
    public SupplierAttributes sourceRecords()
    {
        return new SupplierAttributes(this, Supplier.DEFINITION.getAttribute("sourceRecords"));
    }
    public AttributePath status()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("status"));
    }
    public AttributePath stockExchange()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("stockExchange"));
    }
    public AttributePath stockSymbol()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("stockSymbol"));
    }
    public SupplierCategoryAttributes supplierCategories()
    {
        return new SupplierCategoryAttributes(this, Supplier.DEFINITION.getAttribute("supplierCategories"));
    }
    public SupplierRegionAttributes supplierRegions()
    {
        return new SupplierRegionAttributes(this, Supplier.DEFINITION.getAttribute("supplierRegions"));
    }
    /**
     * The return type lives in the pm attributes package, so a supplier path can continue into
     * fields of that class.
     */
    public TaskSupplierAttributes supplierTasks()
    {
        return new TaskSupplierAttributes(this, Supplier.DEFINITION.getAttribute("supplierTasks"));
    }
    public AttributePath vatNumber()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("vatNumber"));
    }
    public AttributePath taxExempt()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("taxExempt"));
    }
    public AttributePath ultimateMergedVsmId()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("ultimateMergedVsmId"));
    }
    public AttributePath vsmId()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("vsmId"));
    }
    public AttributePath website()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("website"));
    }
    public AttributePath w9BusinessName()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("w9BusinessName"));
    }
    /**
     * Like the other accessors, this looks up the attribute by name at call time, so each call
     * builds a new path object.
     */
    public AttributePath w9Name()
    {
        return new AttributePath(this, Supplier.DEFINITION.getAttribute("w9Name"));
    }
}
