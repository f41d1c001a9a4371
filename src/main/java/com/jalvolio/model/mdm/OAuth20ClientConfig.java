package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

/**
 * A client application registered with the OAuth 2.0 provider, as its client table keeps it.
 */
public class OAuth20ClientConfig extends Persistent {

	/** Constructor */
	protected OAuth20ClientConfig() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<OAuth20ClientConfig> DEFINITION = (BusinessObjectDefinition<OAuth20ClientConfig>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.OAuth20ClientConfig");

	/** Attribute for the persistent field {@link #getClientId()} */
	public static final Attribute CLIENT_ID = DEFINITION.getAttribute("clientId");

	/** Attribute for the persistent field {@link #getComponentId()} */
	public static final Attribute COMPONENT_ID = DEFINITION.getAttribute("componentId");

	/** Attribute for the persistent field {@link #getDisplayName()} */
	public static final Attribute DISPLAY_NAME = DEFINITION.getAttribute("displayName");

	/** Attribute for the persistent field {@link #isEnabled()} */
	public static final Attribute ENABLED = DEFINITION.getAttribute("enabled");

	/** Attribute for the persistent field {@link #getRedirectUri()} */
	public static final Attribute REDIRECT_URI = DEFINITION.getAttribute("redirectUri");

	/** Field stored in the attribute {@link #CLIENT_ID} */
	private String _clientId;

	/** Get the value of the persistent field stored in the attribute {@link #CLIENT_ID} */
	public String getClientId() {
		return _clientId;
	}

	/** Set the value of the persistent field stored in the attribute {@link #CLIENT_ID} */
	public void setClientId(final String clientId) {
		_clientId = clientId;
	}

	/** Get the value of the persistent field stored in the attribute {@link #COMPONENT_ID} */
	public String getComponentId() {
		return (String) getValue(COMPONENT_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COMPONENT_ID} */
	public void setComponentId(final String componentId) {
		setValue(COMPONENT_ID, componentId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DISPLAY_NAME} */
	public String getDisplayName() {
		return (String) getValue(DISPLAY_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DISPLAY_NAME} */
	public void setDisplayName(final String displayName) {
		setValue(DISPLAY_NAME, displayName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ENABLED} */
	public Boolean isEnabled() {
		return (Boolean) getValue(ENABLED, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ENABLED} */
	public void setEnabled(final Boolean enabled) {
		setValue(ENABLED, enabled, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REDIRECT_URI} */
	public String getRedirectUri() {
		return (String) getValue(REDIRECT_URI, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REDIRECT_URI} */
	public void setRedirectUri(final String redirectUri) {
		setValue(REDIRECT_URI, redirectUri, false);
	}

	/** Start a query on OAuth20ClientConfig */
	public static ObjectQuery<OAuth20ClientConfig> select() {
		return new ObjectQuery<OAuth20ClientConfig>(DEFINITION);
	}
}
