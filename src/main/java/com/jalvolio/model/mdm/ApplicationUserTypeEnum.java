package com.jalvolio.model.mdm;

/**
 * The types of application users, as the type column of a user holds them and as upload files
 * name them; the same names as {@link ApplicationUser.UserType}.
 */
public enum ApplicationUserTypeEnum {

	Internal_User, Internal_Contact, External_User, External_Contact, Contact;

	/**
	 * Returns the text that stands for the type in the user's type column and in upload files, for
	 * example "Internal_User".
	 */
	public String getTypeDescription() {
		return name();
	}
}
