/*
 * Fetches a company record from a SOAP details service by its numeric number and copies it into a
 * Supplier and the supplier's child records. Both package-level entry points call getDetail, which
 * uses an Apache Axis stub that carries the username and password in a SOAP header. They then pass
 * the returned Detail to the private six-argument enrich, which writes the scalar fields and then
 * the addresses, phone numbers, contacts, sales, industry codes and score reasons, committing as
 * it goes. Child records are matched to the supplier's existing ones by type, name or product
 * code, so a repeated run reuses them. When the detail names a parent, enrichParent finds or
 * creates it through createSupplier, so parents are discovered recursively up the chain.
 */
package com.jalvolio.app.mdm.discovery.equifax;

import com.jalvolio.app.mdm.discovery.DiscoveryException;
import com.jalvolio.app.mdm.discovery.equifax.generated.Address;
import com.jalvolio.app.mdm.discovery.equifax.generated.Annual_Sale;
import com.jalvolio.app.mdm.discovery.equifax.generated.Contact_Info;
import com.jalvolio.app.mdm.discovery.equifax.generated.Detail;
import com.jalvolio.app.mdm.discovery.equifax.generated.DetailsResult;
import com.jalvolio.app.mdm.discovery.equifax.generated.EFXID;
import com.jalvolio.app.mdm.discovery.equifax.generated.EquifaxCISDMWebServicesLocator;
import com.jalvolio.app.mdm.discovery.equifax.generated.EquifaxCISDMWebServicesSoap_PortType;
import com.jalvolio.app.mdm.discovery.equifax.generated.NAICS;
import com.jalvolio.app.mdm.discovery.equifax.generated.Non_FI;
import com.jalvolio.app.mdm.discovery.equifax.generated.SIC;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.model.Country;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierContact;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.model.mdm.SupplierScoreReason;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.rpc.ServiceException;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * Holds only static methods and no fields, so no state is shared between calls.
 */
public class Details {

  /* package protected */static void enrich(final String username, final String password, final String url, final Supplier supplier, final DataSource dataSource) throws DiscoveryException {
    String equifaxNumber = supplier.getEquifaxNumber();
    if (equifaxNumber == null || equifaxNumber.trim().length() == 0) {
      throw new DiscoveryException(MessageVSM.SUPPLIER_DOES_NOT_HAVE_AN_EQUIFAX_NUMBER.args(Supplier.DEFINITION.getName()));
    }

    // Integer.parseInt throws an unchecked NumberFormatException for a non-numeric number, which
    // is not wrapped here.
    Detail detail = getDetail(username, password, url, Integer.parseInt(equifaxNumber));
    if (detail == null) {
      throw new DiscoveryException(MessageVSM.NO_DETAIL_AVAILABLE.args(equifaxNumber));
    }

    // The private enrich reports failures from its recursive parent lookup as
    // PersistenceException, so this catch also carries those back out as a DiscoveryException.
    try {
      enrich(username, password, url, supplier, dataSource, detail);
    }
    catch (PersistenceException e) {
      throw new DiscoveryException(e);
    }
  }

  /* package protected */static Supplier createSupplier(final String username, final String password, final String url, final String equifaxNumber, final DataSource dataSource) throws DiscoveryException {
    if (equifaxNumber == null || equifaxNumber.trim().length() == 0) {
      throw new DiscoveryException(MessageVSM.SUPPLIER_DOES_NOT_HAVE_AN_EQUIFAX_NUMBER.args(Supplier.DEFINITION.getName()));
    }

    Detail detail = getDetail(username, password, url, Integer.parseInt(equifaxNumber));
    if (detail == null) {
      throw new DiscoveryException(MessageVSM.NO_DETAIL_AVAILABLE.args(equifaxNumber));
    }

    Supplier supplier = Supplier.DEFINITION.newInstance();
    supplier.setDataSource(dataSource);
    supplier.setEquifaxNumber(equifaxNumber);
    supplier.setCompanyName(detail.getCompany_Name());
    supplier.setLegalName(detail.getLegal_Name());
    supplier.setStatus("Discovery");

    try {
      // The supplier is committed with its names before enrichment, so the child records and
      // parent link added later belong to a stored supplier.
      supplier.commit();
      enrich(username, password, url, supplier, dataSource, detail);
    }
    catch (PersistenceException e) {
      throw new DiscoveryException(e);
    }

    return supplier;
  }

  /**
   * Returns null when the service returns no result wrapper. Each checked failure (bad URL,
   * service setup, SOAP header building, remote call) is wrapped in a DiscoveryException.
   */
  private static Detail getDetail(final String username, final String password, final String url, final int equifaxNumber) throws DiscoveryException {
    EquifaxCISDMWebServicesLocator locator = new EquifaxCISDMWebServicesLocator();
    try {
      EquifaxCISDMWebServicesSoap_PortType service = locator.getEquifaxCISDMWebServicesSoap12(new URL(url));
      Stub stub = (Stub) service;

      // The credentials travel as Username and Password children of an AuthHeader element in the
      // "EFXDMWS" namespace; setting the header on the stub makes it part of the details call that
      // follows.
      SOAPHeaderElement header = new SOAPHeaderElement("EFXDMWS", "AuthHeader");
      final SOAPElement node = header.addChildElement("Username");
      node.addTextNode(username);
      final SOAPElement node2 = header.addChildElement("Password");
      node2.addTextNode(password);
      stub.setHeader(header);

      EFXID parameters = new EFXID(equifaxNumber);

      final DetailsResult result = service.details(parameters);
      if (result == null) {
        return null;
      }
      else {
        return result.getDetailsResult();
      }
    }
    catch (MalformedURLException e) {
      throw new DiscoveryException(e);
    }
    catch (ServiceException e) {
      throw new DiscoveryException(e);
    }
    catch (SOAPException e) {
      throw new DiscoveryException(e);
    }
    catch (RemoteException e) {
      throw new DiscoveryException(e);
    }
  }

  /**
   * Copies the detail onto an already committed supplier in a fixed order: scalar attributes, then
   * addresses, phones, citizenship, contacts, sales, industry codes, score reasons and finally the
   * parent. Each scalar goes through the String or long enrich overload, so blank, unparseable or
   * non-positive values leave the current value untouched.
   */
  private static void enrich(final String username, final String password, final String url, final Supplier supplier, final DataSource dataSource, final Detail detail) throws PersistenceException {
    enrich(supplier, Supplier.ALIAS, detail.getCompany_Name());
    enrich(supplier, Supplier.LEGAL_NAME, detail.getLegal_Name());
    enrich(supplier, Supplier.OWNERSHIP_GENDER, detail.getOwner_Gender());
    enrich(supplier, Supplier.OWNERSHIP_ETHNICITY, detail.getOwner_Ethnicity());
    enrich(supplier, Supplier.BUSINESS_DESCRIPTION, detail.getPrimary_Business_Description());
    enrich(supplier, Supplier.NARRATIVE_DESCRIPTION, detail.getPrimary_Narrative_Description());
    enrich(supplier, Supplier.BUSINESS_TYPE, detail.getBus_Type());
    enrich(supplier, Supplier.DATE_ESTABLISHED, detail.getDate_Established());
    enrich(supplier, Supplier.DEAD_STATUS, detail.getDead_Status());
    enrich(supplier, Supplier.DEAD_DATE, detail.getDead_Date());
    enrich(supplier, Supplier.OWNERSHIP_DISABLED, detail.getDisabled());
    enrich(supplier, Supplier.FISCAL_YEAR_END, detail.getFiscal_Yr_End());
    enrich(supplier, Supplier.STOCK_EXCHANGE, detail.getStock_Exch());
    enrich(supplier, Supplier.STOCK_SYMBOL, detail.getStock_Sym());
    enrich(supplier, Supplier.NUM_EMPLOYEES, detail.getNum_Employees());
    enrich(supplier, Supplier.OWNERSHIP_VETERAN, detail.getVeteran());
    enrich(supplier, Supplier.WEBSITE, detail.getWeb_Addr());
    enrich(supplier, Supplier.TAX_EXEMPT, detail.getTax_Exempt());
    enrich(supplier, Supplier.FEDERAL_TAX_ID, detail.getTax_ID());
    enrich(supplier, Supplier.W9_NAME, detail.getW9_Name());
    enrich(supplier, Supplier.W9_BUSINESS_NAME, detail.getW9_Bus_Name());
    enrich(supplier, Supplier.CMSA, detail.getCMSA());
    enrich(supplier, Supplier.CMSA_DESCRIPTION, detail.getCMSA_Desc());
    enrich(supplier, Supplier.PMSA, detail.getPMSA());
    enrich(supplier, Supplier.PMSA_DESCRIPTION, detail.getPMSA_Desc());
    enrich(supplier, Supplier.CBSA, detail.getCBSA());
    enrich(supplier, Supplier.CBSA_DESCRIPTION, detail.getCBSA_Desc());
    enrich(supplier, Supplier.CBSA_TYPE, detail.getCBSA_Type());
    enrich(supplier, Supplier.CONGRESSIONAL_DISTRICT, detail.getCongressional_District());
    enrich(supplier, Supplier.EQUIFAX_RATING, detail.getEFX_Rating());
    // Persists the scalar attributes before any child record is added.
    supplier.commit();

    // address(s)
    final Address[] addresses = detail.getAddresses();
    com.jalvolio.model.mdm.Address legalAddress = null;
    if (addresses != null) {
      for (final Address address : addresses) {
        final com.jalvolio.model.mdm.Address addr = enrichAddress(supplier, address);
        // Picks the last address typed "legal"; if none has that type, the first address is used.
        // For types ["mailing", "legal"] the second one is chosen.
        if (legalAddress == null || ObjectUtil.equals(addr.getType(), "legal")) {
          legalAddress = addr;
        }
      }
    }

    // A legal address already on the supplier is never replaced.
    if (supplier.getLegalAddress() == null && legalAddress != null) {
      supplier.setLegalAddress(legalAddress);
      supplier.commit();
    }

    // phone number(s)

    enrichPhoneNumbers(supplier, "main", detail.getCompany_Phone());
    enrichPhoneNumbers(supplier, "fax", detail.getCompany_Fax());

    // citizenship
    final String usCitizenship = detail.getUS_Citizen();
    // Only the exact flag "1" (after trimming) sets US citizenship, and only when no citizenship
    // is set yet.
    if (usCitizenship != null && usCitizenship.trim().equals("1")) {
      if (supplier.getOwnershipCitizenship() == null) {
        supplier.setOwnershipCitizenship(Country.getOrCreateCountry("US"));
        supplier.commit();
      }
    }

    // contact(s)
    SupplierContact primaryContact = null;
    Contact_Info[] primaryContacts = detail.getPrimary_Contact();
    if (primaryContacts != null) {
      for (final Contact_Info contact : primaryContacts) {
        primaryContact = enrichContact(supplier, "contact", contact);
      }
    }

    // executives
    final Contact_Info[] executives = detail.getExectives();
    if (executives != null) {
      for (final Contact_Info executive : executives) {
        primaryContact = enrichContact(supplier, "executive", executive);
      }
    }

    // principal owners
    final Contact_Info[] principalOwners = detail.getPrincipal_Owners();
    if (principalOwners != null) {
      for (final Contact_Info owner : principalOwners) {
        primaryContact = enrichContact(supplier, "owner", owner);
      }
    }

    // Commits only when the supplier has no primary contact and at least one contact was
    // processed.
    if (supplier.getPrimaryContact() == null && primaryContact != null) {
      supplier.commit();
    }

    // annual sales
    final Annual_Sale[] annualSales = detail.getAnnual_Sales();
    if (annualSales != null) {
      for (final Annual_Sale sales : annualSales) {
        final String salesAmt = sales.getSales_Amount();
        // Each entry overwrites the previous one, so the last element's amount is stored. A missing
        // or non-numeric amount is skipped.
        if (salesAmt == null) {
          continue;
        }
        try {
          supplier.setAnnualSales(Double.parseDouble(salesAmt));
        }
        catch (NumberFormatException e) {
          // a non-numeric amount is skipped
        }
      }
      // Runs once after the loop whenever the sales array is present, even if every amount was
      // skipped.
      supplier.commit();
    }

    // Primary NAICS
    final NAICS primaryNaics = detail.getPrimary_NAICS();
    if (primaryNaics != null) {
      enrichIndustry(supplier, Supplier.PRIMARY_NAICS, primaryNaics.getNAICS_Code(), primaryNaics.getNAICS_Desc(), "industry");
    }

    // Primary SIC
    final SIC primarySic = detail.getPrimary_SIC();
    if (primarySic != null) {
      enrichIndustry(supplier, Supplier.PRIMARY_SIC, primarySic.getSIC_Code(), primarySic.getSIC_Desc(), "sic");
    }

    // Score(s)
    final Non_FI[] scoreReasons = detail.getNon_FIs();
    if (scoreReasons != null) {
      for (final Non_FI scoreReason : scoreReasons) {
        enrichScoreReasons(supplier, scoreReason);
      }
    }

    // Parent: the legal immediate parent, falling back to the immediate parent
    long parentId = detail.getLeg_Imm_Parent_AT_Key();
    if (parentId <= 0) {
      parentId = detail.getImm_Parent_AT_Key();
    }
    if (parentId > 0) {
      try {
        enrichParent(username, password, url, supplier, dataSource, parentId + "");
      }
      catch (DiscoveryException e) {
        // enrich can only throw PersistenceException, so the parent's DiscoveryException is
        // wrapped here; the public entry points wrap it again as a DiscoveryException.
        throw new PersistenceException(e);
      }
    }
  }

  /**
   * Links the supplier to the supplier holding parentEquifaxNumber, and creates that supplier
   * through createSupplier when none exists.
   */
  private static void enrichParent(final String username, final String password, final String url, final Supplier supplier, final DataSource dataSource, final String parentEquifaxNumber) throws DiscoveryException {
    // A parent number equal to the supplier's own number is ignored, so a supplier never becomes
    // its own parent.
    if (ObjectUtil.equals(supplier.getEquifaxNumber(), parentEquifaxNumber)) {
      return;
    }

    Supplier parent = null;
    // The lookup covers record states 0 and 3 and includes logically deleted rows. A stored parent
    // in either state is reused rather than created again.
    List<Integer> recordStates = new ArrayList<Integer>();
    recordStates.add(Integer.valueOf(0));
    recordStates.add(Integer.valueOf(3));
    ObjectQuery<Supplier> existingSuppliersQuery = Supplier.select().where(Supplier.RECORD_STATE.isContainedIn(recordStates).and(Supplier.EQUIFAX_NUMBER.isEqualTo(parentEquifaxNumber)));
    existingSuppliersQuery.setShowLogicalDeletes(true);
    ObjectList<Supplier> existingSuppliers = existingSuppliersQuery.execute();
    // No match creates and enriches the parent, which can recurse further up the chain. Exactly
    // one match is reused. Two or more matches leave the parent link unset.
    if (existingSuppliers.isEmpty()) {
      parent = createSupplier(username, password, url, parentEquifaxNumber, dataSource);
    }
    else if (existingSuppliers.size() == 1) {
      parent = existingSuppliers.get(0);
    }

    if (parent != null) {
      supplier.setParent(parent);
      try {
        supplier.commit();
      }
      catch (PersistenceException e) {
        throw new DiscoveryException(e);
      }
    }
  }

  /**
   * Converts a service string into the attribute's native value and sets it only when that value
   * is non-null and, for strings, non-blank.
   */
  private static void enrich(final Persistent object, final Attribute attribute, final String value) {
    Object nativeValue = null;
    if (attribute == Supplier.FISCAL_YEAR_END) {
      // keeps the leading number (the month) as a zero-based value
      if (value != null && value.trim().length() > 0) {
        // For example, "3/31" becomes "3 31", keeps "3" and stores 2, while "12" alone stores 11.
        // A non-numeric leading part makes Integer.parseInt throw an unchecked
        // NumberFormatException.
        String finalValue = value;
        finalValue = StringUtil.replace(finalValue, "/", " ").trim();
        int index = finalValue.indexOf(" ");
        if (index != -1) {
          finalValue = finalValue.substring(0, index).trim();
        }
        if (finalValue.length() > 0) {
          nativeValue = Integer.parseInt(finalValue) - 1;
        }
      }
    }
    else if (attribute.getType() == SimpleType.DATE) {
      Calendar cal = Calendar.getInstance();
      if (value != null && value.trim().length() == 4) {
        cal.clear();
        cal.set(Integer.parseInt(value.trim()), 0, 1);
        nativeValue = cal.getTime();
      }
    }
    else if (attribute.getType() instanceof BusinessObjectDefinition) {
      throw new RMRuntimeException("Can't convert a String (" + value + ") into a Business Object!");
    }
    else {
      // All other types rely on the type's own toValue conversion.
      nativeValue = attribute.getType().toValue(value);
    }

    if (nativeValue != null) {
      // Blank strings are skipped. A string longer than the attribute size after trimming is
      // trimmed and cut to that size. With size 10, " Acme Corporation " becomes "Acme Corpo". A
      // string that fits is stored with its original spacing.
      if (nativeValue instanceof String) {
        String s = (String) nativeValue;
        if (s.trim().length() == 0) {
          return;
        }
        if (attribute.getSize() > 0 && s.trim().length() > attribute.getSize()) {
          s = s.trim().substring(0, attribute.getSize());
        }
        nativeValue = s;
      }
      object.setValue(attribute, nativeValue);
    }
  }

  /**
   * Sets the attribute only for positive values, so zero or a negative value from the service
   * leaves the current value in place.
   */
  private static void enrich(final Persistent object, final Attribute attribute, final long value) {
    if (value > 0) {
      object.setValue(attribute, attribute.getType().toValue(Long.valueOf(value)));
    }
  }

  /**
   * Updates the supplier's score reason with the same product code, or adds a new one, then copies
   * the score fields and commits it.
   */
  private static void enrichScoreReasons(final Supplier supplier, final Non_FI scoreReason) throws PersistenceException {
    String productCode = scoreReason.getProduct_Code();

    SupplierScoreReason ssr = null;
    for (final SupplierScoreReason aScoreReason : supplier.getScoreReasons()) {
      if (ObjectUtil.equals(aScoreReason.getProductCode(), productCode)) {
        ssr = aScoreReason;
        break;
      }
    }

    if (ssr == null) {
      ssr = SupplierScoreReason.DEFINITION.newInstance();
      ssr.setProductCode(productCode);
      supplier.addScoreReason(ssr);
    }

    enrich(ssr, SupplierScoreReason.AS_OF_DATE, scoreReason.getAs_Of_Date());
    enrich(ssr, SupplierScoreReason.REASON_CODE, scoreReason.getReason_Code1());
    enrich(ssr, SupplierScoreReason.REJECT_CODE, scoreReason.getReject_Code());
    enrich(ssr, SupplierScoreReason.RISK_LEVEL, scoreReason.getRisk_Level());
    enrich(ssr, SupplierScoreReason.RISK_PERC, scoreReason.getRisk_Perc());
    enrich(ssr, SupplierScoreReason.SCORE, scoreReason.getScore());
    ssr.commit();
  }

  /**
   * A code of zero or below is ignored. Otherwise the first IndustryCode with the same type and
   * code is reused, or a new level-1 code is created.
   */
  private static void enrichIndustry(final Supplier supplier, final Attribute attribute, final int code, String description, final String type) throws PersistenceException {
    if (code <= 0) {
      return;
    }

    ObjectList<IndustryCode> industryCodes = IndustryCode.select().where(IndustryCode.TYPE.isEqualTo(type).and(IndustryCode.CODE.isEqualTo(code + ""))).execute();
    IndustryCode industryCode = null;
    if (industryCodes.isEmpty()) {
      industryCode = IndustryCode.DEFINITION.newInstance();
      industryCode.setCode(code + "");

      String name = description;
      // Names are capped at 50 characters and descriptions at 255: longer text keeps the first 47
      // or 252 characters plus "...". For example, a 60-character description gets a 50-character
      // name.
      if (name != null && name.length() > 50) {
        name = name.substring(0, 47) + "...";
      }
      industryCode.setName(name);

      if (description != null && description.length() > 255) {
        description = description.substring(0, 252) + "...";
      }
      industryCode.setDescription(description);
      industryCode.setType(type);
      industryCode.setLevel(1);
      industryCode.commit();
    }
    else {
      industryCode = industryCodes.get(0);
    }

    // The industry code is stored through the generic setValue, so one method serves both the
    // PRIMARY_NAICS and PRIMARY_SIC attributes.
    supplier.setValue(attribute, industryCode);
    supplier.commit();
  }

  /**
   * Matches an existing contact by first and last name, ignoring case, or adds a new one. Then it
   * refreshes the display name and detail fields, commits the contact and returns it.
   */
  private static SupplierContact enrichContact(final Supplier supplier, final String type, final Contact_Info contact) throws PersistenceException {
    String firstName = contact.getFirst_Name();
    String lastName = contact.getLast_Name();

    SupplierContact sc = null;
    for (final SupplierContact aContact : supplier.getContacts()) {
      if (ObjectUtil.equalsIgnoreCase(aContact.getFirstName(), firstName) && ObjectUtil.equalsIgnoreCase(aContact.getLastName(), lastName)) {
        sc = aContact;
        break;
      }
    }

    if (sc == null) {
      sc = SupplierContact.DEFINITION.newInstance();
      sc.setFirstName(firstName);
      sc.setLastName(lastName);
      supplier.addContact(sc);
    }

    // The display name is "first last", with the first name trimmed. When only one part is present
    // it is used alone, and when both are missing the display name is left unchanged.
    StringBuffer displayName = new StringBuffer();
    if (contact.getFirst_Name() != null) {
      displayName.append(contact.getFirst_Name().trim());
    }
    if (contact.getLast_Name() != null) {
      if (displayName.length() > 0) {
        displayName.append(" ");
      }
      displayName.append(contact.getLast_Name());
    }
    if (displayName.toString().trim().length() > 0) {
      sc.setDisplayName(displayName.toString().trim());
    }

    enrich(sc, SupplierContact.EMAIL_ADDRESS, contact.getEMail());
    enrich(sc, SupplierContact.ETHNICITY, contact.getEthnicity_Desc());
    enrich(sc, SupplierContact.GENDER, contact.getGender_Desc());
    enrich(sc, SupplierContact.OWNERSHIP_PERCENTAGE, contact.getOwnership_Percentage());
    enrich(sc, SupplierContact.TITLE, contact.getTitle_Desc());
    // The type goes through the String enrich, so it is subject to the TYPE attribute's size
    // limit.
    enrich(sc, SupplierContact.TYPE, type);
    sc.commit();

    return sc;
  }

  /**
   * Keeps one phone number per type, matched ignoring case, and skips blank numbers. The number is
   * stored as given, untrimmed.
   */
  private static void enrichPhoneNumbers(final Supplier supplier, final String type, final String phone) throws PersistenceException {
    if (phone == null || phone.trim().length() == 0) {
      return;
    }

    SupplierPhoneNumber spn = null;
    for (final SupplierPhoneNumber phoneNumber : supplier.getPhoneNumbers()) {
      if (ObjectUtil.equalsIgnoreCase(phoneNumber.getType(), type)) {
        spn = phoneNumber;
        break;
      }
    }

    if (spn == null) {
      spn = SupplierPhoneNumber.DEFINITION.newInstance();
      spn.setType(type);
      supplier.addPhoneNumber(spn);
    }

    spn.setNumber(phone);
    spn.commit();

    // A "main" number also becomes the supplier's primary phone number, replacing any earlier
    // primary; fax numbers never do.
    if (type.equals("main")) {
      supplier.setPrimaryPhoneNumber(spn);
      supplier.commit();
    }
  }

  /**
   * Keeps one address per service address type, matched ignoring case, and fills it from the
   * service fields before committing it.
   */
  private static com.jalvolio.model.mdm.Address enrichAddress(final Supplier supplier, final Address address) throws PersistenceException {
    String type = address.getAddress_Type();

    com.jalvolio.model.mdm.Address addr = null;
    for (final com.jalvolio.model.mdm.Address anAddress : supplier.getAddresses()) {
      if (ObjectUtil.equalsIgnoreCase(anAddress.getType(), type)) {
        addr = anAddress;
        break;
      }
    }

    if (addr == null) {
      addr = com.jalvolio.model.mdm.Address.DEFINITION.newInstance();
      addr.setType(type);
      supplier.addAddresse(addr);
    }

    enrich(addr, com.jalvolio.model.mdm.Address.CITY, address.getCity());

    String countryCode = address.getCountry_ISO2();
    // A missing or blank ISO2 code leaves the country and state untouched. A state is set only
    // when a country was found or created.
    if (countryCode != null && countryCode.trim().length() > 0) {
      Country country = Country.getOrCreateCountry(countryCode);
      if (country != null) {
        // The service's country name fills in only a country whose stored name is blank; an
        // existing name is never overwritten.
        if (country.getName() == null || country.getName().trim().length() == 0) {
          country.setName(address.getCountry_Name());
          country.commit();
        }
        addr.setCountry(country);

        if (address.getState() != null && address.getState().trim().length() > 0) {
          State state = country.getOrCreateState(address.getState());
          addr.setState(state);
        }
      }
    }

    enrich(addr, com.jalvolio.model.mdm.Address.STREET1, address.getStreet());
    enrich(addr, com.jalvolio.model.mdm.Address.POSTAL_CODE, address.getZip());
    enrich(addr, com.jalvolio.model.mdm.Address.TYPE, type);
    addr.commit();

    return addr;
  }
}
