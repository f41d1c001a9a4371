package com.jalvolio.model.org;

/**
 * Who may use an organization in the suite applications, as the scope of its
 * {@link OrganizationDetail} holds it: every application (Public), none but its own organization
 * tree (Private), or only the applications its detail lists (Restricted).
 */
public enum AppScope {

	Public, Private, Restricted
}
