/*
 * Defines a persistent organization-detail record whose address, contact and module fields are
 * kept by the inherited getValue/setValue under Attribute constants resolved by name from this
 * type's metadata definition; only the id sits in a plain field. Static select methods start
 * object or single-attribute queries over that definition, and findByKey runs such a query to
 * return exactly one record by id. commit hands this object to the shared PersistenceService and
 * commits there. The static country() and state() start attribute paths through the related
 * Country and State objects, for building query expressions.
 */
package com.jalvolio.model.org;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.mdm.attributes.CountryAttributes;
import com.jalvolio.model.mdm.attributes.StateAttributes;
import com.jalvolio.model.org.attributes.OrganizationDetailAttributes;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.util.List;

/**
 * Static fields initialize in textual order, so DEFINITION must stay above every Attribute
 * constant; an attribute lookup moved above it would dereference a null DEFINITION during class
 * initialization.
 */
public class OrganizationDetail extends Persistent {

    // Metadata Definition
    // ------------------------------------------------------------------------

    /**
     * This object's metadata definition.
     */
    @SuppressWarnings("unchecked")
    public static final BusinessObjectDefinition<OrganizationDetail> DEFINITION = (BusinessObjectDefinition<OrganizationDetail>) MetadataManager
            .getInstance().getType(OrganizationDetail.class.getName());

    // Attributes
    // ------------------------------------------------------------------------

    /**
     * Attribute for uuId.
     */
    public static final Attribute UU_ID = DEFINITION.getAttribute("uuId");

    public String getUuId() {
        // The stored value is cast to the declared type, so a null value comes back as null, while
        // a value of another type would throw ClassCastException here rather than at the caller.
        return (String) getValue(UU_ID, false);
    }

    public void setUuId(String uuId) {
        setValue(UU_ID, uuId, false);
    }

    /**
     * Attribute for additionalCode.
     */
    public static final Attribute ADDITIONAL_CODE = DEFINITION.getAttribute("additionalCode");

    public String getAdditionalCode() {
        return (String) getValue(ADDITIONAL_CODE, false);
    }

    public void setAdditionalCode(String additionalCode) {
        setValue(ADDITIONAL_CODE, additionalCode, false);
    }

    /**
     * Attribute for fax.
     */
    public static final Attribute FAX = DEFINITION.getAttribute("fax");

    public String getFax() {
        return (String) getValue(FAX, false);
    }

    public void setFax(String fax) {
        setValue(FAX, fax, false);
    }

    /**
     * Attribute for poBoxNumber.
     */
    public static final Attribute PO_BOX_NUMBER = DEFINITION.getAttribute("poBoxNumber");

    public String getPoBoxNumber() {
        return (String) getValue(PO_BOX_NUMBER, false);
    }

    public void setPoBoxNumber(String poBoxNumber) {
        setValue(PO_BOX_NUMBER, poBoxNumber, false);
    }

    /**
     * Attribute for poCity.
     */
    public static final Attribute PO_CITY = DEFINITION.getAttribute("poCity");

    public String getPoCity() {
        return (String) getValue(PO_CITY, false);
    }

    public void setPoCity(String poCity) {
        setValue(PO_CITY, poCity, false);
    }

    /**
     * Attribute for poZip.
     */
    public static final Attribute PO_ZIP = DEFINITION.getAttribute("poZip");

    public String getPoZip() {
        return (String) getValue(PO_ZIP, false);
    }

    public void setPoZip(String poZip) {
        setValue(PO_ZIP, poZip, false);
    }

    /**
     * Attribute for phone.
     */
    public static final Attribute PHONE = DEFINITION.getAttribute("phone");

    public String getPhone() {
        return (String) getValue(PHONE, false);
    }

    public void setPhone(String phone) {
        setValue(PHONE, phone, false);
    }

    /**
     * Attribute for addressLine1.
     */
    public static final Attribute ADDRESS_LINE1 = DEFINITION.getAttribute("addressLine1");

    public String getAddressLine1() {
        return (String) getValue(ADDRESS_LINE1, false);
    }

    public void setAddressLine1(String addressLine1) {
        setValue(ADDRESS_LINE1, addressLine1, false);
    }

    /**
     * Attribute for addressLine2.
     */
    public static final Attribute ADDRESS_LINE2 = DEFINITION.getAttribute("addressLine2");

    public String getAddressLine2() {
        return (String) getValue(ADDRESS_LINE2, false);
    }

    public void setAddressLine2(String addressLine2) {
        setValue(ADDRESS_LINE2, addressLine2, false);
    }

    /**
     * Attribute for city.
     */
    public static final Attribute CITY = DEFINITION.getAttribute("city");

    public String getCity() {
        return (String) getValue(CITY, false);
    }

    public void setCity(String city) {
        setValue(CITY, city, false);
    }

    /**
     * Attribute for state.
     */
    public static final Attribute STATE = DEFINITION.getAttribute("state");

    /**
     * Unlike the string fields, this returns the related State object kept under the attribute,
     * cast to State.
     */
    public State getState() {
        return (State) getValue(STATE, false);
    }

    public void setState(State state) {
        setValue(STATE, state, false);
    }

    /**
     * Attribute for zip.
     */
    public static final Attribute ZIP = DEFINITION.getAttribute("zip");

    public String getZip() {
        return (String) getValue(ZIP, false);
    }

    public void setZip(String zip) {
        setValue(ZIP, zip, false);
    }

    /**
     * Attribute for country.
     */
    public static final Attribute COUNTRY = DEFINITION.getAttribute("country");

    /**
     * Returns the related Country object kept under the attribute, cast to Country.
     */
    public Country getCountry() {
        return (Country) getValue(COUNTRY, false);
    }

    public void setCountry(Country country) {
        setValue(COUNTRY, country, false);
    }

    /**
     * Creates a query over all <code>OrganizationDetail</code> objects.
     */
    public static ObjectQuery<OrganizationDetail> select() {
        // Each call builds a new query on DEFINITION, so filters added to one query do not leak
        // into another.
        return new ObjectQuery<OrganizationDetail>(DEFINITION);
    }

    /**
     * Creates a query that retrieves the specified attribute from
     * <code>OrganizationDetail</code> objects.
     * 
     * @param attribute
     *            The attribute to return.
     */
    public static AttributeQuery select(Attribute attribute) {
        // Builds a query that returns values of the one given attribute instead of whole
        // OrganizationDetail objects.
        return new AttributeQuery(DEFINITION, attribute);
    }

    /**
     * @see com.jalvolio.or.Persistent#commit()
     */
    @Override
    public void commit() throws PersistenceException {
        // Both steps use the same singleton service, and this object is passed to saveOrUpdate
        // before that service's commit is called.
        PersistenceService ps = PersistenceService.getInstance();
        ps.saveOrUpdate(this);
        ps.commit();
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to Persistent, and hashCode below does the same, so the equals/hashCode pair
        // stays consistent.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Produces a display string for this object.
     */
    @Override
    public String toDisplay() {
        // Fields are appended in a fixed order through string concatenation, so an unset value
        // prints as "null"; state and country are not part of the output.
        StringBuffer sb = new StringBuffer();
        sb.append("OrganizationDetail(");
        sb.append("id=" + getId());
        sb.append(",uuId=" + getUuId());
        sb.append(",scope=" + getScope());
        sb.append(",orgApps=" + getOrgApps());
        sb.append(",organizationModule=" + getOrganizationModule());
        sb.append(",additionalCode=" + getAdditionalCode());
        sb.append(",email=" + getEmail());
        sb.append(",fax=" + getFax());
        sb.append(",homePage=" + getHomePage());
        sb.append(",poBoxNumber=" + getPoBoxNumber());
        sb.append(",poCity=" + getPoCity());
        sb.append(",poZip=" + getPoZip());
        sb.append(",phone=" + getPhone());
        sb.append(",addressLine1=" + getAddressLine1());
        sb.append(",addressLine2=" + getAddressLine2());
        sb.append(",city=" + getCity());
        sb.append(",zip=" + getZip());
        sb.append(",ssoId=" + getSsoId());
        sb.append(")");
        return sb.toString();
    }

    /**
     * The ID attribute is what findByKey filters on, while the id value itself lives in _id rather
     * than in the attribute-backed values.
     */
    public static final Attribute ID = DEFINITION.getAttribute("id");

    private Long _id;

    public Long getId() {
        return _id;
    }

    public void setId(Long id) {
        _id = id;
    }

    /**
     * Filters on ID equal to the given key and insists on exactly one match: for key 42, no rows
     * throws NoSuchObjectException with "[42]", two rows throws a RuntimeException naming the
     * class and "[42]", and one row is returned.
     */
    public static OrganizationDetail findByKey(Long id) throws NoSuchObjectException {
        ObjectQuery<OrganizationDetail> query = new ObjectQuery<OrganizationDetail>(DEFINITION);
        Expression partialExpression = null;
        Expression filterExpression = null;

        partialExpression = ID.isEqualTo(id);
        filterExpression = partialExpression;
        // Logically deleted records are included in the search, so a key whose record was
        // logically deleted still resolves instead of raising NoSuchObjectException.
        query.setShowLogicalDeletes(true);
        List<OrganizationDetail> objects = query.where(filterExpression).execute();

        if (objects.size() == 0) {
            throw new NoSuchObjectException(OrganizationDetail.class, "[" + id + "]");
        }

        if (objects.size() > 1) {
            throw new RuntimeException("More than one " + OrganizationDetail.class.getName()
                    + " found with key [" + id + "]" + "!");
        }

        return objects.get(0);
    }

    /**
     * Root path shared by country() and state(); each call builds a new path from it.
     */
    private static final OrganizationDetailAttributes ATTRIBUTES = new OrganizationDetailAttributes();

    /**
     * Starts a query path at this type's country attribute, continuing into Country's attributes.
     */
    public static CountryAttributes country() {
        return ATTRIBUTES.country();
    }

    /**
     * Starts a query path at this type's state attribute, continuing into State's attributes.
     */
    public static StateAttributes state() {
        return ATTRIBUTES.state();
    }

    public static final Attribute EMAIL = DEFINITION.getAttribute("email");

    public String getEmail() {
        return (String) getValue(EMAIL, false);
    }

    public void setEmail(String email) {
        setValue(EMAIL, email, false);
    }

    public static final Attribute HOME_PAGE = DEFINITION.getAttribute("homePage");

    public String getHomePage() {
        return (String) getValue(HOME_PAGE, false);
    }

    public void setHomePage(String homePage) {
        setValue(HOME_PAGE, homePage, false);
    }

    /**
     * Like the other attributes declared below, this is resolved from DEFINITION, which is already
     * set because it is declared first.
     */
    public static final Attribute ORGANIZATION_MODULE = DEFINITION.getAttribute("organizationModule");

    public String getOrganizationModule() {
        return (String) getValue(ORGANIZATION_MODULE, false);
    }

    public void setOrganizationModule(String organizationModule) {
        setValue(ORGANIZATION_MODULE, organizationModule, false);
    }

    public static final Attribute ORG_APPS = DEFINITION.getAttribute("orgApps");

    /**
     * The orgApps value is kept as a single string, not as a list of related objects.
     */
    public String getOrgApps() {
        return (String) getValue(ORG_APPS, false);
    }

    public void setOrgApps(String orgApps) {
        setValue(ORG_APPS, orgApps, false);
    }

    public static final Attribute SSO_ID = DEFINITION.getAttribute("ssoId");

    public String getSsoId() {
        return (String) getValue(SSO_ID, false);
    }

    public void setSsoId(String ssoId) {
        setValue(SSO_ID, ssoId, false);
    }

    public static final Attribute SCOPE = DEFINITION.getAttribute("scope");

    /**
     * scope is a plain string attribute and is shown second in toDisplay, after uuId.
     */
    public String getScope() {
        return (String) getValue(SCOPE, false);
    }

    public void setScope(String scope) {
        setValue(SCOPE, scope, false);
    }
}
