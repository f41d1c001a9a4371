package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.mdm.attributes.ApplicationUserAttributes;
import com.jalvolio.model.mdm.attributes.CategoryAttributes;
import com.jalvolio.model.mdm.attributes.UserCategoryAttributes;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * Links a user to a category the user works with.
 */
public class UserCategory extends Persistent {

	/** Constructor */
	protected UserCategory() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<UserCategory> DEFINITION = (BusinessObjectDefinition<UserCategory>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.UserCategory");

	/** Attributes of com.jalvolio.model.mdm.UserCategory */
	private static final UserCategoryAttributes ATTRIBUTES = new UserCategoryAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getCategory()} */
	public static final Attribute CATEGORY = DEFINITION.getAttribute("category");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #getUser()} */
	public static final Attribute USER = DEFINITION.getAttribute("user");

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

	/** Get the value of the persistent field stored in the attribute {@link #CATEGORY} */
	public Category getCategory() {
		return (Category) getValue(CATEGORY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CATEGORY} */
	public void setCategory(final Category category) {
		setValue(CATEGORY, category, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #USER} */
	public ApplicationUser getUser() {
		return (ApplicationUser) getValue(USER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USER} */
	public void setUser(final com.jalvolio.model.ApplicationUser user) {
		setValue(USER, user, false);
	}

	/** Get the attributes for navigating through the 'category' association */
	public static CategoryAttributes category() {
		return ATTRIBUTES.category();
	}

	/** Get the attributes for navigating through the 'user' association */
	public static ApplicationUserAttributes user() {
		return ATTRIBUTES.user();
	}

	/** Start a query on UserCategory */
	public static ObjectQuery<UserCategory> select() {
		return new ObjectQuery<UserCategory>(DEFINITION);
	}
}
