package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * A token the OAuth 2.0 provider has granted a user for a client, as its token cache table keeps it.
 */
public class OAuth20CacheEntry extends Persistent {

	/** Constructor */
	protected OAuth20CacheEntry() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<OAuth20CacheEntry> DEFINITION = (BusinessObjectDefinition<OAuth20CacheEntry>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.OAuth20CacheEntry");

	/** Attribute for the persistent field {@link #getLookupKey()} */
	public static final Attribute LOOKUP_KEY = DEFINITION.getAttribute("lookupKey");

	/** Attribute for the persistent field {@link #getClientId()} */
	public static final Attribute CLIENT_ID = DEFINITION.getAttribute("clientId");

	/** Attribute for the persistent field {@link #getComponentId()} */
	public static final Attribute COMPONENT_ID = DEFINITION.getAttribute("componentId");

	/** Attribute for the persistent field {@link #getUserName()} */
	public static final Attribute USER_NAME = DEFINITION.getAttribute("userName");

	/** Field stored in the attribute {@link #LOOKUP_KEY} */
	private String _lookupKey;

	/** Get the value of the persistent field stored in the attribute {@link #LOOKUP_KEY} */
	public String getLookupKey() {
		return _lookupKey;
	}

	/** Set the value of the persistent field stored in the attribute {@link #LOOKUP_KEY} */
	public void setLookupKey(final String lookupKey) {
		_lookupKey = lookupKey;
	}

	/** Get the value of the persistent field stored in the attribute {@link #CLIENT_ID} */
	public String getClientId() {
		return (String) getValue(CLIENT_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CLIENT_ID} */
	public void setClientId(final String clientId) {
		setValue(CLIENT_ID, clientId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COMPONENT_ID} */
	public String getComponentId() {
		return (String) getValue(COMPONENT_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COMPONENT_ID} */
	public void setComponentId(final String componentId) {
		setValue(COMPONENT_ID, componentId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #USER_NAME} */
	public String getUserName() {
		return (String) getValue(USER_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USER_NAME} */
	public void setUserName(final String userName) {
		setValue(USER_NAME, userName, false);
	}

	/** Start a query on OAuth20CacheEntry */
	public static ObjectQuery<OAuth20CacheEntry> select() {
		return new ObjectQuery<OAuth20CacheEntry>(DEFINITION);
	}
}
