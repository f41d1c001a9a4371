package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.List;

/** ApplicationAccount business object: a customer account, whose dataset owns business objects **/
public class ApplicationAccount extends Persistent {

	/** Constructor */
	protected ApplicationAccount() {
	}

	public static final BusinessObjectDefinition<ApplicationAccount> DEFINITION = (BusinessObjectDefinition<ApplicationAccount>) MetadataManager
			.getInstance().getType("com.jalvolio.model.ApplicationAccount");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getCompanyName()} */
	public static final Attribute COMPANY_NAME = DEFINITION.getAttribute("companyName");

	/** Attribute for the persistent field {@link #getDomainName()} */
	public static final Attribute DOMAIN_NAME = DEFINITION.getAttribute("domainName");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Field stored in the attribute {@link #ID} */
	private String _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public String getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final String id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #COMPANY_NAME} */
	public String getCompanyName() {
		return (String) getValue(COMPANY_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COMPANY_NAME} */
	public void setCompanyName(final String companyName) {
		setValue(COMPANY_NAME, companyName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DOMAIN_NAME} */
	public String getDomainName() {
		return (String) getValue(DOMAIN_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DOMAIN_NAME} */
	public void setDomainName(final String domainName) {
		setValue(DOMAIN_NAME, domainName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Start a query on ApplicationAccount */
	public static ObjectQuery<ApplicationAccount> select() {
		return new ObjectQuery<ApplicationAccount>(DEFINITION);
	}

	/** Start a query on a specific persistent field of ApplicationAccount */
	public static AttributeQuery select(final Attribute attribute) {
		return new AttributeQuery(DEFINITION, attribute);
	}

	/** Find one ApplicationAccount by its key, including a logically deleted one */
	public static ApplicationAccount findByKey(final String id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** The account the current thread works for, see {@link #getInstance()} */
	private static final ThreadLocal<ApplicationAccount> s_instance = new ThreadLocal<ApplicationAccount>();

	/**
	 * Returns the account the current thread works for: the account of the user logged in to the
	 * request being handled, or the one a job or dialog has set.
	 * 
	 * @return the account, <code>null</code> if none is set
	 */
	public static ApplicationAccount getInstance() {
		return s_instance.get();
	}

	/**
	 * Sets the account the current thread works for.
	 * 
	 * @param account the account
	 */
	public static void setInstance(final ApplicationAccount account) {
		s_instance.set(account);
	}

	/** Forgets the account the current thread works for */
	public static void clearInstance() {
		s_instance.remove();
	}

	/**
	 * Find the account in use with a company name.
	 * 
	 * @param companyName the company name
	 * @return the account
	 * @throws NoSuchObjectException if no account in use has the company name
	 */
	public static ApplicationAccount findByCompanyName(final String companyName) throws NoSuchObjectException {
		ObjectList<ApplicationAccount> accounts = select().where(COMPANY_NAME.isEqualTo(companyName)).execute();
		if (accounts.isEmpty()) {
			throw new NoSuchObjectException(ApplicationAccount.class, '[' + companyName + ']');
		}
		return accounts.get(0);
	}

	/**
	 * Returns the id of the account in use whose own domain name is a host name, for URLs that
	 * name a customer's sub-domain.
	 * 
	 * @param domainName the host name, compared ignoring case
	 * @return the id of the account, <code>null</code> if no account has the domain name
	 */
	public static String getApplicationAccountId(final String domainName) {
		if (domainName == null) {
			return null;
		}
		List<?> ids = select(ID).where(DOMAIN_NAME.isEqualToIgnoreCase(domainName)).execute();
		return ids.isEmpty() ? null : (String) ids.get(0);
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getCompanyName();
	}
}
