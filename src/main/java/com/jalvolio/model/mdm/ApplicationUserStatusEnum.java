package com.jalvolio.model.mdm;

/**
 * The statuses an upload file may give a user or contact: Active and Suspended for users, None
 * and Inactive (the user_status values of {@link ApplicationUser}) for contacts.
 */
public enum ApplicationUserStatusEnum {

	Active, None, Inactive, Suspended
}
