package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * The OAuth access and refresh tokens a user holds for a client of a provider; the tokens are kept
 * encrypted.
 */
public class OAuthUserToken extends Persistent {

	/** Constructor */
	protected OAuthUserToken() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<OAuthUserToken> DEFINITION = (BusinessObjectDefinition<OAuthUserToken>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.OAuthUserToken");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getAccessToken()} */
	public static final Attribute ACCESS_TOKEN = DEFINITION.getAttribute("accessToken");

	/** Attribute for the persistent field {@link #getClientId()} */
	public static final Attribute CLIENT_ID = DEFINITION.getAttribute("clientId");

	/** Attribute for the persistent field {@link #getComponentId()} */
	public static final Attribute COMPONENT_ID = DEFINITION.getAttribute("componentId");

	/** Attribute for the persistent field {@link #getExpirationDate()} */
	public static final Attribute EXPIRATION_DATE = DEFINITION.getAttribute("expirationDate");

	/** Attribute for the persistent field {@link #getHostname()} */
	public static final Attribute HOSTNAME = DEFINITION.getAttribute("hostname");

	/** Attribute for the persistent field {@link #getPort()} */
	public static final Attribute PORT = DEFINITION.getAttribute("port");

	/** Attribute for the persistent field {@link #getRefreshToken()} */
	public static final Attribute REFRESH_TOKEN = DEFINITION.getAttribute("refreshToken");

	/** Attribute for the persistent field {@link #getScope()} */
	public static final Attribute SCOPE = DEFINITION.getAttribute("scope");

	/** Attribute for the persistent field {@link #getUser()} */
	public static final Attribute USER = DEFINITION.getAttribute("user");

	/** Attribute for the persistent field {@link #getOwnerAccount()} */
	public static final Attribute OWNER_ACCOUNT = DEFINITION.getAttribute("ownerAccount");

	/** Attribute for the persistent field {@link #getRecordState()} */
	public static final Attribute RECORD_STATE = DEFINITION.getAttribute("recordState");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #ACCESS_TOKEN} */
	public String getAccessToken() {
		return (String) getValue(ACCESS_TOKEN, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ACCESS_TOKEN} */
	public void setAccessToken(final String accessToken) {
		setValue(ACCESS_TOKEN, accessToken, false);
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

	/** Get the value of the persistent field stored in the attribute {@link #EXPIRATION_DATE} */
	public Date getExpirationDate() {
		return (Date) getValue(EXPIRATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EXPIRATION_DATE} */
	public void setExpirationDate(final Date expirationDate) {
		setValue(EXPIRATION_DATE, expirationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #HOSTNAME} */
	public String getHostname() {
		return (String) getValue(HOSTNAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #HOSTNAME} */
	public void setHostname(final String hostname) {
		setValue(HOSTNAME, hostname, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PORT} */
	public Integer getPort() {
		return (Integer) getValue(PORT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PORT} */
	public void setPort(final Integer port) {
		setValue(PORT, port, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #REFRESH_TOKEN} */
	public String getRefreshToken() {
		return (String) getValue(REFRESH_TOKEN, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #REFRESH_TOKEN} */
	public void setRefreshToken(final String refreshToken) {
		setValue(REFRESH_TOKEN, refreshToken, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SCOPE} */
	public String getScope() {
		return (String) getValue(SCOPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SCOPE} */
	public void setScope(final String scope) {
		setValue(SCOPE, scope, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #USER} */
	public com.jalvolio.model.ApplicationUser getUser() {
		return (com.jalvolio.model.ApplicationUser) getValue(USER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USER} */
	public void setUser(final com.jalvolio.model.ApplicationUser user) {
		setValue(USER, user, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public ApplicationAccount getOwnerAccount() {
		return (ApplicationAccount) getValue(OWNER_ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OWNER_ACCOUNT} */
	public void setOwnerAccount(final ApplicationAccount ownerAccount) {
		setValue(OWNER_ACCOUNT, ownerAccount, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public Integer getRecordState() {
		return (Integer) getValue(RECORD_STATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #RECORD_STATE} */
	public void setRecordState(final Integer recordState) {
		setValue(RECORD_STATE, recordState, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Start a query on OAuthUserToken */
	public static ObjectQuery<OAuthUserToken> select() {
		return new ObjectQuery<OAuthUserToken>(DEFINITION);
	}
	/** Whether the token is deleted (record state 1) */
	public boolean isDeleted() {
		Integer recordState = getRecordState();
		return recordState != null && recordState.intValue() == 1;
	}
}
