package com.jalvolio.mail;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/** EmailAddress business object: an address an e-mail is sent from or to; its type is "from", "to", "cc" or "bcc" **/
public class EmailAddress extends Persistent {

	/** Constructor */
	protected EmailAddress() {
	}

	public static final BusinessObjectDefinition<EmailAddress> DEFINITION = (BusinessObjectDefinition<EmailAddress>) MetadataManager
			.getInstance().getType("com.jalvolio.mail.EmailAddress");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getEmail()} */
	public static final Attribute EMAIL = DEFINITION.getAttribute("email");

	/** Attribute for the persistent field {@link #getAddress()} */
	public static final Attribute ADDRESS = DEFINITION.getAttribute("address");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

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

	/** Get the value of the persistent field stored in the attribute {@link #EMAIL} */
	public Email getEmail() {
		return (Email) getValue(EMAIL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #EMAIL} */
	public void setEmail(final Email email) {
		setValue(EMAIL, email, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ADDRESS} */
	public String getAddress() {
		return (String) getValue(ADDRESS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ADDRESS} */
	public void setAddress(final String address) {
		setValue(ADDRESS, address, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}
}
