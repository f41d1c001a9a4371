package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/** ApplicationUserAccount business object: gives a user access to an application account **/
public class ApplicationUserAccount extends Persistent {

	/** Constructor */
	protected ApplicationUserAccount() {
	}

	public static final BusinessObjectDefinition<ApplicationUserAccount> DEFINITION = (BusinessObjectDefinition<ApplicationUserAccount>) MetadataManager
			.getInstance().getType("com.jalvolio.model.ApplicationUserAccount");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getUser()} */
	public static final Attribute USER = DEFINITION.getAttribute("user");

	/** Attribute for the persistent field {@link #getAccount()} */
	public static final Attribute ACCOUNT = DEFINITION.getAttribute("account");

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

	/** Get the value of the persistent field stored in the attribute {@link #USER} */
	public ApplicationUser getUser() {
		return (ApplicationUser) getValue(USER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USER} */
	public void setUser(final ApplicationUser user) {
		setValue(USER, user, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ACCOUNT} */
	public ApplicationAccount getAccount() {
		return (ApplicationAccount) getValue(ACCOUNT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ACCOUNT} */
	public void setAccount(final ApplicationAccount account) {
		setValue(ACCOUNT, account, false);
	}
}
