package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

import java.util.Date;

/** PreviousPassword business object: a hashed password a user had before **/
public class PreviousPassword extends Persistent {

	/** Constructor */
	protected PreviousPassword() {
	}

	public static final BusinessObjectDefinition<PreviousPassword> DEFINITION = (BusinessObjectDefinition<PreviousPassword>) MetadataManager
			.getInstance().getType("com.jalvolio.model.PreviousPassword");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getUsername()} */
	public static final Attribute USERNAME = DEFINITION.getAttribute("username");

	/** Attribute for the persistent field {@link #getPassword()} */
	public static final Attribute PASSWORD = DEFINITION.getAttribute("password");

	/** Attribute for the persistent field {@link #getPasswordCreationDate()} */
	public static final Attribute PASSWORD_CREATION_DATE = DEFINITION.getAttribute("passwordCreationDate");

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

	/** Get the value of the persistent field stored in the attribute {@link #USERNAME} */
	public String getUsername() {
		return (String) getValue(USERNAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USERNAME} */
	public void setUsername(final String username) {
		setValue(USERNAME, username, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PASSWORD} */
	public String getPassword() {
		return (String) getValue(PASSWORD, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PASSWORD} */
	public void setPassword(final String password) {
		setValue(PASSWORD, password, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #PASSWORD_CREATION_DATE} */
	public Date getPasswordCreationDate() {
		return (Date) getValue(PASSWORD_CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #PASSWORD_CREATION_DATE} */
	public void setPasswordCreationDate(final Date passwordCreationDate) {
		setValue(PASSWORD_CREATION_DATE, passwordCreationDate, false);
	}
}
