/*
 * Turns a stored ApplicationUser into a UserDTO for synchronization. getDTO installs a per-call
 * PersistenceService, loads the user by key and hands it to convertToUserDTO. That method copies
 * identity, locale, time zone, preference and audit fields, then calls setProducts, setAddresses
 * and setPhones in that order to append nested Product, Address and Phone entries. Internal users
 * also get organization, category and child-organization links, and external users get a supplier
 * id. convertToUserDTO opens no PersistenceService itself; getDTO does that setup and closes it in
 * a finally block.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.ConfigurableDtoBuilder;
import com.melnenix.vsm.sync.dto.Address;
import com.melnenix.vsm.sync.dto.Phone;
import com.melnenix.vsm.sync.dto.Product;
import com.melnenix.vsm.sync.dto.UserDTO;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.i18n.Language;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Contact;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.UserCategory;
import com.jalvolio.model.mdm.UserChildOrg;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.OrganizationDetail;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.Group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class UserDTOBuilder implements ConfigurableDtoBuilder<UserDTO> {

    private static final Logger s_log = Logger.getLogger(UserDTOBuilder.class.getName());
	/**
	 * All time zone ids the JVM knows, read once when the class loads; timeZoneIds scans this
	 * array.
	 */
	public static String[] javaIds=TimeZone.getAvailableIDs();
    @Override
    public UserDTO getDTO(final String id) {
        
        // Each call makes its own PersistenceService the current instance, and the finally block
        // closes it whether or not the lookup or conversion throws.
        final PersistenceService ps = new PersistenceService();
        PersistenceService.setInstance(ps);

        UserDTO userDTO = null;
		try {
            // A NoSuchObjectException from the lookup or from the conversion (setProducts can
            // throw one) is logged with its cause and rethrown as an unchecked RuntimeException,
            // so callers of getDTO never see the checked exception.
            final ApplicationUser user = (ApplicationUser) ApplicationUser.findByKey(id);
            userDTO = convertToUserDTO(user);
		} catch (final NoSuchObjectException exception) {
			s_log.error("ApplicationUser not found - Id = " + id, exception);
			throw new RuntimeException("ApplicationUser not found - Id = " + id);			
		} finally {
        PersistenceService.closeInstance();
        }

	return userDTO;
    }

    public UserDTO convertToUserDTO(ApplicationUser user) throws NoSuchObjectException {
    	UserDTO userDTO = new UserDTO();
    	userDTO.setUuId(user.getUuId());

		// Only TRUE is ever set here; a live user leaves the deleted flag unset rather than FALSE.
		if (user.isLogicallyDeleted()) {
			userDTO.setDeleted(Boolean.TRUE);
		}

        Contact contact = (Contact) user.getContact();

		// Only the User type carries a user name; contact-type users are sent without one.
		if (user.isContactType()) {
			userDTO.setType(UserDTO.UserType.Contact.name());
		} else {
			userDTO.setType(UserDTO.UserType.User.name());
			userDTO.setUserName(user.getUsername());
		}

		// Internal wins when both checks would pass; when neither is true the external flag stays
		// unset.
		if (user.isInternal()){
			userDTO.setExternal(Boolean.FALSE);
		}else if(user.isExternal()){
			userDTO.setExternal(Boolean.TRUE);
		}

		userDTO.setFirstName(user.getFirstName());
		userDTO.setLastName(user.getLastName());
		userDTO.setEmailAddress(user.getEmail());  
		userDTO.setExternalSourceId(user.getExternalSourceId());
		userDTO.setExternalSourceName(user.getExternalSourceName());
		userDTO.setIdentifier(user.getUserIdentifier());
		userDTO.setDisplayName(user.getDisplayName());
		
		userDTO.setAlternateEmail(user.getContact().getAlternateEmail());

		// The manager is referenced by UUID, not by internal id, so the receiver can resolve it on
		// its side.
		if (user.getManager() != null) {
			userDTO.setManagerUUID(((ApplicationUser) user.getManager()).getUuId());
		}
		
		//Adding locale
		final Language language = user.getLanguage();
		// The locale is the language code, plus an underscore and the country code when one
		// exists, e.g. "en" and "US" give "en_US", while "fr" with no country stays "fr".
		final StringBuffer languageString = new StringBuffer();
		languageString.append(language.getLanguageCode());
		if(language.getCountryCode()!=null) {
			languageString.append('_');
			languageString.append(language.getCountryCode());
		}
		
		userDTO.setLocale(languageString.toString());	
		
		//Adding dateformat &numberformat
		userDTO.setDateFormat(user.getDateFormat());
		userDTO.setNumberFormat(user.getNumberFormat());

		//Adding time zone id;
		final com.jalvolio.model.TimeZone timeZone = user.getTimeZone();

		// The id is region, a slash, then the name with spaces turned into underscores, e.g.
		// region "America" and name "New York" give "America/New_York". It is sent only when
		// isValidJavaTimeZoneId accepts it; otherwise it is logged and the timezone field stays
		// unset.
		if (timeZone != null) {
            final String name = timeZone.getName();
            final String region = timeZone.getRegion();
            final StringBuffer timeZoneId = new StringBuffer(region);
            timeZoneId.append('/');
            timeZoneId.append(name.replaceAll(" ", "_"));

            if (com.jalvolio.model.TimeZone.isValidJavaTimeZoneId(timeZoneId.toString())) {
                userDTO.setTimezone(timeZoneId.toString());
            } else {
                s_log.error("ApplicationUser's timeZone not valid " + timeZoneId);
            }
		}

		if (user.getCurrencyPreference() != null) {
			userDTO.setCurrencyCode(user.getCurrencyPreference().getCurrencyCode());
		}
		userDTO.setSystem(user.isSystemAdministrator());
		userDTO.setNotes(null); // TODO What to send?

		///********************************************
		///* Informations for both User and Contact   *
		///********************************************/	
		userDTO.setMiddleName(contact.getMiddleName());
		userDTO.setTitle(user.getContact().getTitle());
		userDTO.setSalutation(contact.getSalutation());
		// The nested lists are filled in this order: products, then the address, then phones.
		setProducts(userDTO, user);
		setAddresses(userDTO, user);
		setPhones(userDTO, user);
		
		// Creator and modifier are exported as UUIDs; a missing audit user leaves its field unset,
		// while the dates are copied as they are.
		if( user.getCreatedBy() != null ){
			userDTO.setCreatedBy(((ApplicationUser) user.getCreatedBy()).getUuId());
		}
		userDTO.setCreatedOn( user.getCreationDate() );
		
		if( user.getModifiedBy() != null ){
			userDTO.setUpdatedBy( ((ApplicationUser) user.getModifiedBy()).getUuId() );
		}
		userDTO.setUpdatedOn( user.getModificationDate() );
		
		userDTO.setEnableNotification(user.getSendEmailForInboxItem());

		///********************************
		///* User-Contact specific data	*
		///********************************/	
		if (user.isExternal()) {
			// A supplier id is sent only for external users that have a supplier.
			final Supplier supplier = user.getSupplier();
			if (supplier != null) {
				userDTO.setSupplierId(supplier.getId());
			}
		}

		///********************************									
		///* User-ApplicationUser specific data*
		///********************************/
		if( user.isInternal() ){	

			// The user's own organization is sent by its detail UUID, and the top parent is found
			// by following getParent until it returns null. For example Dept → Division → Company
			// sends Company's detail UUID, and an organization with no parent is its own top. A
			// missing detail on either leaves that field unset.
			final Organization org = user.getOrganization();
			if (org != null) {
				final OrganizationDetail orgDetail = org.getOrganizationDetail();
				if (orgDetail != null) {
					userDTO.setOrganizationUuid(orgDetail.getUuId());
				}
				Organization topOrg = org;
				while (topOrg.getParent() != null) {
					topOrg = topOrg.getParent();
				}
				final OrganizationDetail topOrgDetail = topOrg.getOrganizationDetail();
				if (topOrgDetail != null) {
					userDTO.setTopParentOrgUuid(topOrgDetail.getUuId());
				}
			}

			// Categories are sent by their VSM ids; an empty result is not set, so the DTO carries
			// no empty list.
			final List<String> userCategoryVSMIDs = new ArrayList<String>();
	    	final Set<UserCategory> userCategories = user.getUserCategories();
	    	for (Iterator<UserCategory> iterator = userCategories.iterator(); iterator.hasNext();) {
	    		final UserCategory userCategory = iterator.next();
	    		userCategoryVSMIDs.add(userCategory.getCategory().getVsmId());
			}
	    	if (!userCategoryVSMIDs.isEmpty()) {
	    		userDTO.setLinkedCategories(userCategoryVSMIDs);
	    	}
			// Child organizations are sent by the UUID of each one's organization detail, and only
			// when there is at least one.
			final Set<UserChildOrg> userChildOrgs = user.getUserChildOrgs();
			if (userChildOrgs != null && !userChildOrgs.isEmpty()) {
                final List<String> userChildOrgUUIDs = new ArrayList<String>();
				for (UserChildOrg userChildOrg : userChildOrgs) {
					userChildOrgUUIDs.add(userChildOrg.getChildOrg().getOrganizationDetail().getUuId());
				}
				userDTO.setLinkedChildOrgs(userChildOrgUUIDs);
			}
		}
            
        return userDTO;
    }

    /**
     * Set Products (SuiteApplicaton)
     * @param userDTO
     * @param user
     */
    private void setProducts(UserDTO userDTO, ApplicationUser user) throws NoSuchObjectException {	
	// Only applications whose definition appears in the installed-apps list become Products. On
	// top of the common fields, "SLM" gets the first-day-of-week preference, external users get
	// the app supplier's data-source app id and supplier id, internal "ESP" gets homepage, wizard
	// mode and modules, internal "ECM" gets the landing page, and User-type "ESP" gets language
	// and formats. A null application set adds no products.
	final List<SuiteApplicationDefinition> installedProducts = SuiteApplicationsProperty.getInstance().getInstalledApps();
	final Set<SuiteApplication> apps = user.getApplications();	
	if (apps != null) {
			for (final SuiteApplication app : apps) {
			//only sync product that are installed
				if (installedProducts.contains(app
                    .getSuiteApplicationDefinition())) {
                    final Product product = new Product();
                    product.setSuiteApp(app.getName());
                    product.setEnabled(app.isEnabled());
					final List<String> appGroupUuids = getAppicationGroups(user, app);
					product.setGroupUuids(appGroupUuids);

					if ("SLM".equals(app.getName())) {
						product.setFirstDayOfTheWeek(getFirstDayOfTheWeekPreference(user));
					}

					
					if (user.isExternal()) {
                        final Supplier sourceSupplier = app.getSupplier();
						if (sourceSupplier != null) {
							product.setDataSourceAppId(sourceSupplier.getDataSourceAppId());	
							product.setSupplierId(sourceSupplier.getId());
						}
					}
					// isInternalUser is a separate check from isInternal used elsewhere in this
					// class; the two are not interchangeable here.
					if(user.isInternalUser()) {
						if ("ESP".equals(app.getName())) {
							product.setHomepage(app.getHomepage());
							product.setDefaultWizardMode(app.getDefaultWizardMode());
							product.setEnabledModules(app.getOrganizationModule());
						}else if("ECM".equals(app.getName())){
							product.setLandingPage(app.getLandingPage());
						}
					}
					if (user.isUserType() && "ESP".equals(app.getName())) {
						product.setLanguage(app.getLanguage());
						product.setDateFormat(app.getDateFormat());
						product.setNumberFormat(app.getNumberFormat());
					}
					userDTO.addProduct(product);
				}
			}			
	}			
	}

	// Collects the ids of the user's non-generic groups that belong to the given application
	private List<String> getAppicationGroups(final ApplicationUser user, final SuiteApplication app) {
		// A group matches only when its applications value equals the app name exactly. "ESP"
		// groups contribute their REMOTE_ID custom value and all others their UUID custom value,
		// and the value is added as it is.
		final List<Group> groups = user.getGrantedGroupsList();
		final List<String> groupUuids = new ArrayList<String>();
		for (final Group group : groups) {
			final AdfGroup adfGroup = group.getAdfGroup();
			if (!adfGroup.isGeneric()) {
                if (adfGroup.getApplications().equals(app.getName())) {
                    if ("ESP".equals(app.getName())) {
                        groupUuids.add((String) adfGroup.getCustomValue("REMOTE_ID"));
                    } else {
                        groupUuids.add((String) adfGroup.getCustomValue("UUID"));
                    }
				}
			}
		}

		return groupUuids;
	}

	/**
	 * Add addresses
	 *
	 * @param userDTO
	 * @param user
	 */
	private void setAddresses(final UserDTO userDTO, final ApplicationUser user) {
		final Contact contact = (Contact) user.getContact();

		//add addresses only if there is something to add
		if (contact != null) {
		// One Address at most is added, and only when at least one of these nine contact fields is
		// non-null; a contact with all of them null adds nothing.
		if (contact.getAddressLine1() != null || contact.getAddressLine2() != null || contact.getCity() != null
			|| contact.getStateObject() != null || contact.getCountryObject() != null || contact.getPostalCode() != null
			|| contact.getPoBoxNumber() != null || contact.getPoCity() != null || contact.getPoZip() != null) {
            final Address addressDTO = new Address();
            addressDTO.setStreet1(contact.getAddressLine1());
            addressDTO.setStreet2(contact.getAddressLine2());
            addressDTO.setCity(contact.getCity());
            // State and country are optional, and the region code and VSM id are copied only when
            // the country has a region.
            final State state = contact.getStateObject();
			if(state != null){
				addressDTO.setState(state.getName());
				addressDTO.setStateShortName(state.getShortName());
			}
            final Country country = contact.getCountryObject();

			if (country != null) {
				addressDTO.setCountry(country.getName());
				addressDTO.setCountryCode(country.getCountryCode());
				addressDTO.setCountryISOCode(country.getIso3Code());
				addressDTO.setCountryNumericalCode(country.getNumericalCode());
                final Region region = (Region) country.getRegion();
				if (region != null) {
					addressDTO.setRegionCode(region.getCode());
					addressDTO.setRegionVsmId(region.getVsmId());
				}
			}
            addressDTO.setZip(contact.getPostalCode());
            addressDTO.setPoBox(contact.getPoBoxNumber());
            addressDTO.setPoCity(contact.getPoCity());
            addressDTO.setPoZip(contact.getPoZip());
			userDTO.addAddress(addressDTO);
		}
		}
	}

	/**
	 * Add phones
	 *
	 * @param userDTO
	 * @param user
	 */
	private void setPhones(final UserDTO userDTO, final ApplicationUser user) {
        final Contact contact = (Contact) user.getContact();
		if (contact == null) {
			return;
		}
        // Up to four phones are added in the fixed order Main, Alternate, Fax, Pager, each only
        // when its number is non-null. A new Phone is made for each, so entries are never shared,
        // and fax and pager carry no extension.
        Phone phoneDTO = null;

		// Phone
		if (contact.getPhone() != null) {
            phoneDTO = new Phone();
			phoneDTO.setType(UserDTO.PhoneType.Main.name());
			phoneDTO.setPhoneNumber(contact.getPhone());
			phoneDTO.setPhoneExtension(contact.getPhoneExt());
			userDTO.addPhone(phoneDTO);
		}

		// Alternate Phone
		if (contact.getAlternatePhone() != null) {
            phoneDTO = new Phone();
			phoneDTO.setType(UserDTO.PhoneType.Alternate.name());
			phoneDTO.setPhoneNumber(contact.getAlternatePhone());
			phoneDTO.setPhoneExtension(contact.getAlternatePhoneExt());
			userDTO.addPhone(phoneDTO);
		}

		// Fax
		if (contact.getFax() != null) {
            phoneDTO = new Phone();
			phoneDTO.setType(UserDTO.PhoneType.Fax.name());
			phoneDTO.setPhoneNumber(contact.getFax());
			userDTO.addPhone(phoneDTO);
		}

		// Pager
		if (contact.getPager() != null) {
            phoneDTO = new Phone();
			phoneDTO.setType(UserDTO.PhoneType.Pager.name());
			phoneDTO.setPhoneNumber(contact.getPager());
			userDTO.addPhone(phoneDTO);
		}
	}
	
	private Integer getFirstDayOfTheWeekPreference( ApplicationUser user ) throws NoSuchObjectException{	
        // The preference is looked up by the user's internal id for the "SLM" application; a null
        // result is passed on as null.
        final Integer firstDayPref  = SuiteApplication.getUserFirstDayOfTheWeekPref(user.getId(),"SLM");
        return firstDayPref == null ? null : firstDayPref;
	}

    //implementation for the interface ConfigurableDtoBuilder
    public Class<UserDTO> getEntityType() {
	    // Tells the sync framework which DTO class this builder produces.
	    return UserDTO.class;
    }

    @Override
    public UserDTO getDTO(final String userId, final Map<String, String> parameters) {
	    // The parameters map is ignored; the result depends only on the user id.
	    return getDTO(userId);
    }
    
    public static Boolean timeZoneIds(final String zoneid) {
		// Linear exact-match search of javaIds; true only when the JVM knows the given zone id.
		for (final String id : javaIds) {
			if(id.equals(zoneid)) {
				return true;
			}
		}
		return false;
	}

}
