package com.melnenix.framework.sso;

import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.i18n.TextManager;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.Row;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.security.auth.SSMAuthenticationProvider;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.StringUtil;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserRegistry {
	
	/**
	 * checkPassword returns one of these values, or the untranslated text of a message.
	 */
	public static final String OK = "OK";
	public static final String EMPTY_USERNAME = "EMPTY USERNAME";
	public static final String EMPTY_PASSWORD = "EMPTY PASSWORD";
	public static final String INVALID_USERNAME_PASSWORD = "INVALID USERNAME/PASSWORD";
	public static final String ACCOUNT_SUSPENDED = "ACCOUNT_SUSPENDED";
	public static final String PASSWORD_EXPIRED = "PASSWORD EXPIRED";
	public static final String GATEWAY = "GATEWAY";
	
	// ----------------------
	// Static variable
	// ----------------------
	private static final Logger s_log = Logger.getLogger(UserRegistry.class.getName());
		
	/**
	 * Company name of the application account that all users are looked up in.
	 */
	private static final String APPLICATION_ACCOUNT_COMPANY_NAME = "Melnenix";




	/**
	 * The shared PersistenceService is reused, and a new one is created and registered only when
	 * none exists.
	 */
	public UserRegistry() {
		PersistenceService ps = PersistenceService.getInstance();
		if (ps == null) {
			ps = new PersistenceService();
			PersistenceService.setInstance(ps);
		}
	}

	public void disposeApplicationInstance() {
		PersistenceService.closeInstance();
	}

	/**
	 * A list of names plus a flag telling whether more rows existed beyond the list.
	 */
	public static class Result {
		private List list;
		private boolean more;
		
		public Result(List list, boolean more) {
			this.list = list;
			this.more = more;
		}
		
		public List getList() {
			return list;
		}
		
		public boolean hasMore() {
			return more;
		}
	}
	
	/**
	 * @param username
	 * @param password
	 * @return OK, EMPTY USERNAME, EMPTY PASSWORD, INVALID USERNAME/PASSWORD,
	 *         ACCOUNT_SUSPENDED, or the untranslated text of a message telling
	 *         that authentication is disabled or the temporary password has expired.
	 */
	public String checkPassword(String username, String password) {
		// The empty checks run before any query, so blank input never touches the database.
		if (StringUtil.isEmptyString(username)) {
			return EMPTY_USERNAME;
		}
		if (StringUtil.isEmptyString(password)) {
			return EMPTY_PASSWORD;
		}
		
		ResultSet rs = JDBCUtil
				.executeQuery(
					"SELECT u.au_id, u.user_status, u.type, u.is_temp_passwd, u.expiration_date, u.last_access_date, u.password, u.password_source, u.uuid, " +
					             "u.login_failed_attempts_count, u.display_name " +
					"FROM application_account a, application_user u " +
					"WHERE a.company_name = ? " +
					"AND a.record_state = 0 " +
					"AND u.aa_id = a.aa_id " +
					"AND UPPER(u.username) = UPPER(?) " +
					"AND u.record_state = 0", 
					new Object[] {
						APPLICATION_ACCOUNT_COMPANY_NAME,
						username
					});
		// Zero rows and several rows whose usernames match ignoring case both end here, with the
		// same answer as a wrong password.
		if (rs.getRowCount() != 1) {
			return INVALID_USERNAME_PASSWORD;
		}
		Row row = rs.getRow(0);
		String userId = row.getString(0);
		boolean isSuspended = ApplicationUser.SUSPENDED.equals(row.getString(1));
		String userType = row.getString(2);
		boolean isExternalUser = ApplicationUser.UserType.External_User.name().equals(userType);
		boolean isInternalUser = ApplicationUser.UserType.Internal_User.name().equals(userType);
		boolean isTemporaryPassword = "Y".equals(row.getString(3));
		Date expirationDate = row.getDate(4);
		Date lastAccessDate = row.getDate(5);
		String dbPassword = row.getString(6);
		String passwordSource = row.getString(7);
		String uuid = row.getString(8);
		int loginFailedAttemptsCount = row.getInt(9);
		String displayName = row.getString(10);
		Date now = new Date();	
		
		// The admin account skips the internal and external authentication switches, so it can
		// still log in when both are turned off.
		if (!("admin").equalsIgnoreCase(username)) {
			if (isInternalUser && ! GatewayProperties.shouldAuthenticateInternalUsers())
			{
				return MessageVSM.AUTHENTICATION_OF_INTERNAL_USERS_IS_DISABLED.getUnTranslatedText();
			}
			
			if (isExternalUser && !GatewayProperties.shouldAuthenticateExternalUsers()) 
			{
				return MessageVSM.AUTHENTICATION_OF_EXTERNAL_USERS_IS_DISABLED.getUnTranslatedText();
			}
		}

		// Suspension is checked before the password. A suspended account therefore never reaches
		// the failure counter and gets no further lock-out records.
		if (isSuspended) {
			return ACCOUNT_SUSPENDED;
		}
		
		if (isTemporaryPassword) {
			// A temporary password without an expiration date counts as expired.
			if (expirationDate == null || expirationDate.before(now)) {
				return MessageAdministration.TEMPORARY_PASSWORD_EXPIRED.getUnTranslatedText();
			}
		}
		
		// compare password
		SSMAuthenticationProvider authProvider = (SSMAuthenticationProvider) AuthenticationProviderFactory.getInstance().getAuthenticationProvider();
		String enteredPasswordHashed = authProvider.getHashedPassword(passwordSource, password, uuid);
		// A null stored password never matches.
		if (dbPassword != null && dbPassword.equals(enteredPasswordHashed)) {
			// An admin who has never logged in and has no future expiration date is left untouched
			// here. last_access_date stays null, so hasPasswordExpired keeps sending the admin to
			// the password expiry page until setPostLoginWorkflowComplete records the access.
			if (("admin").equalsIgnoreCase(username) && lastAccessDate == null && (expirationDate == null || expirationDate.before(now))) {
				// leave DB as is.
			} else {
				// A successful login records the access time and resets the failure count to zero.
				JDBCUtil.executeUpdate("UPDATE application_user SET last_access_date = ?, login_failed_attempts_count = 0 WHERE au_id = ?", 
						new int[] {Types.TIMESTAMP, Types.VARCHAR},
						new Object[] {
							new Timestamp(now.getTime()),
							userId
						}
					);
			}
			return OK;
		} else {
			// The count read with the row is incremented and stored before the threshold check.
			// With a threshold of 3, the third consecutive failure suspends the account.
			loginFailedAttemptsCount += 1;
			
			JDBCUtil.executeUpdate("UPDATE application_user SET login_failed_attempts_count = ? WHERE au_id = ?", 
					new Object[] {
						loginFailedAttemptsCount,
						userId
					}
				);

			if(loginFailedAttemptsCount >= GatewayProperties.getNumberOfLoginFailedAttempts()) {
				// deactivate the user						
				JDBCUtil.executeUpdate("UPDATE application_user " +
						               "SET " +
						               "user_status = ? " +
						               "WHERE au_id = ?", 
				                       new Object[] {
											ApplicationUser.SUSPENDED,
											userId
				                       }
								   );
				
				// A failed sync is only logged. The suspension already written stays, and the
				// lock-out is still recorded below.
				try {					
					VSMDataSyncHelper.getInstance().getUserSyncService().sync(userId);
				} catch(SynchronizationException e) {
					s_log.error("failed syncing user " + displayName + "(" + userId + ")", e);
				}
				
				// record the lock-out in the field tracking table
				HashMap<String, Object> valueMap = new HashMap<String, Object>();

				// The lock-out is recorded as a change of user_status from active to suspended,
				// with the locked user as both the changed row and the acting user.
				long fieldTrackingId = SequenceManager.getInstance().getNextSequence("FIELD_TRACKING_SEQ");
				valueMap.put("FIELD_TRACKING_ID", fieldTrackingId);
				valueMap.put("CREATION_DATE", now );
				valueMap.put("DESCRIPTION", MessageAdministration.USER_LOCKED_OUT.args(displayName, loginFailedAttemptsCount).getUnTranslatedText());
				valueMap.put("FIELD_NAME", ApplicationUser.USER_STATUS.getFormLabel().getUnTranslatedText());
				valueMap.put("FIELD_NEW_VALUE", ApplicationUser.SUSPENDED);
				valueMap.put("FIELD_OLD_VALUE", ApplicationUser.ACTIVE);
				valueMap.put("TABLE_NAME", "APPLICATION_USER");
				valueMap.put("TABLE_ID", userId);
				valueMap.put("TIMESTAMP", now);
				valueMap.put("TRACKING_CATEGORY", "edit");
				valueMap.put("TRACKING_TYPE", "edit");
				valueMap.put("USER_ID", userId);
				JDBCUtil.executeInsert("FIELD_TRACKING", valueMap);
			}
			
			return INVALID_USERNAME_PASSWORD;
		}		
	}

	/**
	 * This method returns a user's display name. It throws a runtime
	 * exception if the user is not found.
	 * 
	 * @param username
	 * @return the display name
	 */
	public String getUserDisplayName(String username) {		
		ResultSet rs = JDBCUtil
				.executeQuery(
					"SELECT u.display_name " +
					"FROM application_account a, application_user u " +
					"WHERE a.company_name = ? " +
					"AND a.record_state = 0 " +
					"AND u.aa_id = a.aa_id " +
					"AND UPPER(u.username) = UPPER(?) " +
					"AND u.record_state = 0", 
					new Object[] {
						APPLICATION_ACCOUNT_COMPANY_NAME,
						username
					});
		if (rs.getRowCount() == 1) {
			return rs.getRow(0).getString(0);
		}
		throw new RuntimeException("username [" + username + "] not found");
	}

	/**
	 * This method must return the same unique user id for the given login id. It must
	 * throw a runtime exception if it is given a login id that's not recognized either
	 * because there is no user corresponding to that login id, or that if there are
	 * multiple users for that login id (i.e. the login id is not unique).
	 * 
	 * @param username
	 *            the username to find the unique user id for
	 */
	public String getUniqueUserId(String username) {
		ResultSet rs = JDBCUtil
				.executeQuery(
					"SELECT u.au_id " +
					"FROM application_account a, application_user u " +
					"WHERE a.company_name = ? " +
					"AND a.record_state = 0 " +
					"AND u.aa_id = a.aa_id " +
					"AND UPPER(u.username) = UPPER(?) " +
					"AND u.record_state = 0", 
					new Object[] {
						APPLICATION_ACCOUNT_COMPANY_NAME,
						username
					});
		if (rs.getRowCount() == 1) {
			return rs.getRow(0).getString(0);
		}
		throw new RuntimeException("username [" + username + "] not found");
	}

	public boolean isValidUser(String username) {
		try {
			getUniqueUserId(username);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * This method must return a user's login id for the given unique user id. It must
	 * throw a runtime exception for unknown user ids.
	 * 
	 * @param userId the unique user id
	 * @return login id
	 */
	public String getUserSecurityName(String userId) {		
		ResultSet rs = JDBCUtil
				.executeQuery(
					"SELECT u.username " +
					"FROM application_account a, application_user u " +
					"WHERE a.company_name = ? " +
					"AND a.record_state = 0 " +
					"AND u.aa_id = a.aa_id " +
					"AND u.au_id = ? " +
					"AND u.record_state = 0", 
					new Object[] {
						APPLICATION_ACCOUNT_COMPANY_NAME,
						userId
					});
		if (rs.getRowCount() == 1) {
			return rs.getRow(0).getString(0);
		}
		throw new RuntimeException("au_id [" + userId + "] not found");
	}
	
	/**
	 * Returns a list of login ids (sorted in ascending alphabetical order) of
	 * the active users. If limit is less than or equal to 0, the whole list of
	 * active users is returned. The pattern supports the wildcard (*).
	 * 
	 * @param pattern
	 *            the pattern to filter users by, or if null, all active users
	 *            will be returned
	 * @param limit
	 *            the maximum number of users to return
	 * @return the active users (login ids)
	 */
	public Result getUsers(String pattern, int limit) {
		StringBuffer sql = new StringBuffer()
									.append("SELECT u.username ")
									.append("FROM application_account a, application_user u ")
									.append("WHERE a.company_name = ? ")
									.append("AND a.record_state = 0 ")
									.append("AND u.aa_id = a.aa_id ")
									.append("AND u.record_state = 0 ")
									.append("AND (u.type IS NULL OR u.type IN ('")
									.append(ApplicationUser.UserType.Internal_User.name())
									.append("', '")
									.append(ApplicationUser.UserType.External_User.name())
									.append("')) ");
		List<String> args = new ArrayList<String>();
		args.add(APPLICATION_ACCOUNT_COMPANY_NAME);

		if (pattern != null) {
			boolean endsWithDelim = pattern.endsWith("*");
			// Java's split drops trailing empty strings but keeps a leading one. So "*abc" gives
			// ["", "abc"] and "abc*" gives ["abc"]. "*" gives an empty array, which adds no filter
			// and returns all users.
			String[] exprs = pattern.split("\\*");
			int exprCount = exprs.length;
			boolean first = true;
			boolean lastTokenEmpty = false;

			// Each non-empty token adds one LIKE condition. For "ab*cd*ef", "ab" is a prefix
			// match, "cd" an infix match and "ef" a suffix match. "*cd" gives a suffix match and
			// "*cd*" an infix match.
			for (int i = 0; i < exprCount; i++) {
				String token = exprs[i];

				if ("".equals(token)) {
					// Once set, this flag stays set. It only matters for the first non-empty
					// token, where it turns a leading "*" into a non-prefix match.
					lastTokenEmpty = true;
					// ignore
				} else {
					if (first) {
						first = false;
						if (!lastTokenEmpty) { // do prefix search
							sql.append("AND u.username LIKE ? || '%' ");
							args.add(token);
							continue;
						}
					}

					if (i == (exprCount - 1) && !endsWithDelim) { // do suffix search
						sql.append("AND u.username LIKE '%' || ? ");
						args.add(token);
					} else { // do infix search
						sql.append("AND u.username LIKE '%' || ? || '%' ");
						args.add(token);
					}
				}
			}
		}

		sql.append("ORDER BY u.username ASC");

		if (limit > 0) {
			// ROWNUM is assigned before ORDER BY within one query block, so the sorted query is
			// wrapped and limited from outside. Limiting inside would cut arbitrary rows before
			// sorting. One extra row is fetched to tell whether more rows exist.
			sql.insert(0, "SELECT username FROM (");
			sql.append(") WHERE ROWNUM <= ").append((long) limit + 1);
		}

		ResultSet rs = JDBCUtil.executeQuery(sql.toString(), args.toArray());
		int count = rs.getRowCount();
		List<String> ret = new ArrayList<String>();
		// A limit of zero or less means all rows are returned.
		int max = limit <= 0 ? count : Math.min(count, limit);
		
		for (int i = 0; i < max; i++) {
			ret.add(rs.getRow(i).getString(0));
		}
		
		return new Result(ret, count > max);
	}

	/**
	 * Returns a user facing group display name for a groupName, developer facing name.
	 * 
	 * @param groupName
	 * @return applicationName this is a user facing application (group) display name.
	 */

	public String getGroupDisplayName(String groupName) {
		if(GATEWAY.equals(groupName)) {
			// GATEWAY is not an installed application, so its name is returned as is,
			// untranslated.
			return GATEWAY;
		}
		
		List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
		for (SuiteApplicationDefinition app : installedApps) {
			if (app.getName().equals(groupName)) {
				return app.getDisplayName().getTranslatedText();
			}
		}

		throw new RuntimeException(new RMException(Message.NO_OBJECT_FOUND.args(SuiteApplication.DEFINITION.getName())));
	}
	
	/**
	 * This method returns a boolean indicating if the developer facing group name (string input parameter) is a valid group name.
	 * The group names are GATEWAY and the names of the installed applications.
	 * The group ids are same as the names.
	 * 
	 * @param groupName
	 * @return
	 */

	public boolean isValidGroup(String groupName) {
		if(GATEWAY.equals(groupName)) {
			return true;
		}
		
		List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
		for (SuiteApplicationDefinition app : installedApps) {
			if (app.getName().equals(groupName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * This method must return the same unique group id for the given group
	 * name. It throws a runtime exception if there is no group corresponding
	 * to that group name.
	 * 
	 * GroupName and GroupId are both Application Names.
	 * 
	 * @param groupName
	 *            the group name to find the unique group id for
	 */
	public String getUniqueGroupId(String groupName) {
		// Group ids are the group names themselves. Lookup only confirms that the name is GATEWAY
		// or an installed application.
		if(GATEWAY.equals(groupName)) {
			return GATEWAY;
		}
		
		List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
		for (SuiteApplicationDefinition app : installedApps) {
			if (app.getName().equals(groupName)) {
				return groupName;
			}
		}
				
		throw new RuntimeException(new RMException(Message.NO_OBJECT_FOUND.args(SuiteApplication.DEFINITION.getName())));
	}

	/**
	 * Returns the group name for the given group id. Group ids and names are both
	 * application names; an unknown group id causes a runtime exception.
	 */
	public String getGroupSecurityName(String groupId) {
		if(GATEWAY.equals(groupId)) {
			return GATEWAY;
		}
		
		List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
		for (SuiteApplicationDefinition app : installedApps) {
			if (app.getName().equals(groupId)) {
				return groupId;
			}
		}

		throw new RuntimeException(new RMException(Message.NO_OBJECT_FOUND.args(SuiteApplication.DEFINITION.getName())));
	}

	/**
	 * Returns the list of group names: GATEWAY followed by the names of the
	 * installed applications. The pattern and limit arguments are not applied.
	 * 
	 * @param pattern
	 *            not used
	 * @param limit
	 *            not used
	 * @return all the groups
	 */
	public Result getGroups(String pattern, int limit) {
		List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
		List<String> appNames = new ArrayList<String>();
		// GATEWAY is always the first entry, even with no installed applications.
		appNames.add(GATEWAY);
		for (SuiteApplicationDefinition app : installedApps) {
			appNames.add(app.getName());
		}

		return new Result(appNames, false);
	}

	/**
	 * Returns the list of unique group ids associated with a user, given the user's AU_ID.
	 * Suspended users get an empty list; the admin user gets all installed applications.
	 * 
	 * GroupName and GroupId are both Application Names.
	 */
	public List<String> getUniqueGroupIds(String userId) {
		List<String> ret = new ArrayList<String>();
		
		ResultSet rs = JDBCUtil
		.executeQuery(
			"SELECT u.username, u.user_status, u.type " +
			"FROM application_account a, application_user u " +
			"WHERE a.company_name = ? " +
			"AND a.record_state = 0 " +
			"AND u.aa_id = a.aa_id " +
			"AND u.au_id = ? " +
			"AND u.record_state = 0", 
			new Object[] {
				APPLICATION_ACCOUNT_COMPANY_NAME, 
				userId
			});
		if (rs.getRowCount() != 1) {
			throw new RuntimeException("userId [" + userId + "] not found");
		}
		Row row = rs.getRow(0);
		String username = row.getString(0);
		boolean isSuspended = ApplicationUser.SUSPENDED.equals(row.getString(1));
		boolean isExternalUser = ApplicationUser.UserType.External_User.name().equals(
				row.getString(2));

		if (isSuspended) {
			return ret; // return the empty list
		}

		// Every non-suspended user gets GATEWAY first. admin then gets every installed application
		// whether or not it is enabled in suite_application; other users get only their enabled
		// applications.
		ret.add(GATEWAY);
		if ("admin".equalsIgnoreCase(username)) {
			List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
			for (SuiteApplicationDefinition app : installedApps) {
				ret.add(app.getName());
			}
		} else {
			for (String app : getEnabledSuiteApps(userId)) {
				// External users lose ECM unless the gateway setting allows it for them.
				if ("ECM".equals(app) && isExternalUser && !GatewayProperties.isECMAccessEnabledForExternalUsers()) {
					continue;
				} else {
					ret.add(app);
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the list of groups that the user with the given login id belongs to.
	 */

	public List<String> getGroupsForUser(String username) {
		List<String> ret = new ArrayList<String>();
		
		ResultSet rs = JDBCUtil.executeQuery(
				"SELECT u.au_id, u.user_status, u.type " +
				"FROM application_account a, application_user u " +
				"WHERE a.company_name = ? " +
				"AND a.record_state = 0 " +
				"AND u.aa_id = a.aa_id " +
				"AND UPPER(u.username) = UPPER(?) " +
				"AND u.record_state = 0", 
				new Object[] {
						APPLICATION_ACCOUNT_COMPANY_NAME, 
						username
				});
		if (rs.getRowCount() != 1) {
			throw new RuntimeException("username [" + username + "] not found");
		}
		Row row = rs.getRow(0);
		String userId = row.getString(0);
		boolean isSuspended = ApplicationUser.SUSPENDED.equals(row.getString(1));
		boolean isExternalUser = ApplicationUser.UserType.External_User.name().equals(
				row.getString(2));
		
		if (isSuspended) {
			return ret; // return the empty list
		}

		// Same rules as getUniqueGroupIds, keyed by login name instead of au_id.
		ret.add(GATEWAY);
		if ("admin".equalsIgnoreCase(username)) {
			List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
			for (SuiteApplicationDefinition app : installedApps) {
				ret.add(app.getName());
			}
		} else {
			for (String app : getEnabledSuiteApps(userId)) {
				if ("ECM".equals(app) && isExternalUser && !GatewayProperties.isECMAccessEnabledForExternalUsers()) {
					continue;
				} else {
					ret.add(app);
				}
			}
		}
		
		return ret;
	}

	/**
	 * Returns a list of login ids (sorted in ascending alphabetical order)
	 * of the active users that have the specified application enabled.
	 * If limit is less than or equal to 0, all matching users are returned.
	 * 
	 * @param groupName the name of group to find the associated users
	 * @param limit the maximum number of users to return
	 * @return the active users (login ids) of the specified group
	 */
	public Result getUsersForGroup(String groupName, int limit) {
		StringBuffer sql = new StringBuffer()
									.append("SELECT u.username ")
									.append("FROM application_account a, application_user u, suite_application s ")
									.append("WHERE a.company_name = ? ")
									.append("AND a.record_state = 0 ")
									.append("AND u.aa_id = a.aa_id ")
									.append("AND u.record_state = 0 ")
									.append("AND (u.type IS NULL OR u.type IN ('")
									.append(ApplicationUser.UserType.Internal_User.name())
									.append("', '")
									.append(ApplicationUser.UserType.External_User.name())
									.append("')) ")
									.append("AND s.au_id = u.au_id ")
									.append("AND s.is_enabled = 1 ")
									.append("AND s.name = ? ");

		sql.append("ORDER BY u.username ASC");

		// Same outer ROWNUM wrapping as in getUsers, so the limit applies after sorting.
		if (limit > 0) {
			sql.insert(0, "SELECT username FROM (");
			sql.append(") WHERE ROWNUM <= ").append((long) limit + 1);
		}

		ResultSet rs = JDBCUtil.executeQuery(sql.toString(), new Object[]{APPLICATION_ACCOUNT_COMPANY_NAME, groupName});
		int count = rs.getRowCount();
		List<String> ret = new ArrayList<String>();
		int max = limit <= 0 ? count : Math.min(count, limit);
		
		for (int i = 0; i < max; i++) {
			ret.add(rs.getRow(i).getString(0));
		}
		
		return new Result(ret, count > max);
	}

	/**
	 * Returns whether supplier self registration is enabled.
	 */
	public boolean isSupplierSelfRegistrationEnabled() {
		return GatewayProperties.isSupplierSelfRegistrationEnabled();
	}

	/**
	 * This method can be used to redirect user to some URL after login success.
	 * @param username
	 * @return Any valid URL including context path, or null if no redirect is needed.
	 */
	
	public String getPostLoginWorkflowRedirectUrl(String username) 

	{
		ResultSet rs = JDBCUtil
		.executeQuery(
			"SELECT u.user_status, u.type, u.expiration_date, u.last_access_date, u.tou_accepted," +
			"u.password_source, u.is_temp_passwd " +
			"FROM application_account a, application_user u " +
			"WHERE a.company_name = ? " +
			"AND a.record_state = 0 " +
			"AND u.aa_id = a.aa_id " +
			"AND UPPER(u.username) = UPPER(?) " +
			"AND u.record_state = 0", 
			new Object[] {
				APPLICATION_ACCOUNT_COMPANY_NAME, 
				username
			});
		
		
		if (rs.getRowCount() != 1) {
			throw new RuntimeException("username [" + username + "] not found");
		}
		
		Row row = rs.getRow(0);
		boolean isSuspended = ApplicationUser.SUSPENDED.equals(row.getString(0));
		String userType = row.getString(1);
		boolean isExternalUser = ApplicationUser.UserType.External_User.name().equals(userType);
		boolean isInternalUser = ApplicationUser.UserType.Internal_User.name().equals(userType);
		Date expirationDate = row.getDate(2);
		Date lastAccessDate = row.getDate(3);
		boolean isTouAccepted = row.getInt(4) != 0;
		String passwordSource = row.getString(5);
		boolean isTemporaryPassword = "Y".equals(row.getString(6));

		// Suspension is checked before the request context, so a suspended user is sent to logout
		// even without a context.
		if (isSuspended) {
			return "/melnenix/ibm_security_logout?logoutExitPage=/error403.html";
		}
					
		boolean showTouPage = false;
		if (isExternalUser && GatewayProperties.isTermsOfUseEnabledForExternalUser()) {
			showTouPage = getActiveTermsOfUseContent(true);
		} else if (isInternalUser && GatewayProperties.isTermsOfUseEnabledForInternalUser()) {
			showTouPage = getActiveTermsOfUseContent(false);
		}
		
		RequestContext appCtx = RequestContext.getInstance();
		
		if (appCtx != null) {
			String webAppName = "melnenix";
			boolean wasPrompted = false; // session attribute that is set (to "true") that indicates if the tou page was prompted or not.
			boolean touActionPerformed = true; // the tou page was prompted, hence whether the user accepted or declined was performed
			// "tou_prompted" without "tou_action_performed" counts as not prompted. A
			// "tou_action_performed" value other than "true" means the prompt was shown but not
			// answered, which forces the prompt again below.
			if (appCtx.getRequest().getSession().getAttribute("tou_prompted") != null) {
				wasPrompted = true;
				String tmp = (String)appCtx.getRequest().getSession().getAttribute("tou_action_performed");				
				if (tmp == null) {
					wasPrompted = false;
				} else if ("true".equals(tmp)) {
					touActionPerformed = true; // basically user did something because he was prompted
				} else {
					touActionPerformed = false; // user did not do anything on the Tou page
				}																
			}
			
			// The prompt is shown when terms are due and not yet shown in this session, or when
			// they were shown and left unanswered. In either case it is shown only if the user has
			// not accepted, or if the show-each-time setting applies to the user's type.
			if (((showTouPage && !wasPrompted) || !touActionPerformed)
					&& (!isTouAccepted || (GatewayProperties.isShowEachtimeTermsOfUseForExternalUser() && isExternalUser) ||  (GatewayProperties.isShowEachtimeTermsOfUseForInternalUser() && isInternalUser))) {
				// Both flags are set before redirecting so that the next call sees a pending,
				// unanswered prompt.
				appCtx.getRequest().getSession().setAttribute("tou_prompted", "true");			    	
				appCtx.getRequest().getSession().setAttribute("tou_action_performed", "false");
				return "/" + webAppName +"/tou_prompt.jsp";
			}
			// The password-expiry redirect is reached only after the terms-of-use check passes and
			// only when a request context exists. Without a context the method returns null.
			if (hasPasswordExpired(username, lastAccessDate, expirationDate, isInternalUser, isExternalUser, passwordSource, isTemporaryPassword)) {
				return "/" + webAppName + "/security?target=passwordExpired";
			}
		} 
		
		return null;
	}
	
	
	private boolean hasPasswordExpired(String username, Date lastAccessDate, Date expirationDate, boolean isInternalUser, boolean isExternalUser, String passwordSource, boolean isTemporaryPassword){
		
		// A null expiration date counts as passed.
		boolean hasExpirationDatePassed = expirationDate == null || expirationDate.before(new Date());
		
		// The rules below are order dependent. admin depends only on first login and the date,
		// "System" never expires, and users whose authentication is switched off never expire.
		if (("admin").equalsIgnoreCase(username)) {
			if (lastAccessDate == null && hasExpirationDatePassed) {
				return true;
			} else {
				return false;
			}
		}
		
		if (("System").equalsIgnoreCase(username)) {
			return false;
		}
		
		if ((isInternalUser && !GatewayProperties.shouldAuthenticateInternalUsers()) ||
				(isExternalUser && !GatewayProperties.shouldAuthenticateExternalUsers()))
		{
			return false;
		}
		
		// Any password source other than "SSM", including null, is treated as expired. Only SSM
		// users go on to the temporary-password and date checks.
		if (!"SSM".equals(passwordSource)) {
			return true;
		}

		if (isTemporaryPassword) {
			return true;
		}
		
		return hasExpirationDatePassed;
	}
	
	public void setPostLoginWorkflowComplete(String username) {
		// This throws unless the username matches exactly one active user. For admin, this write
		// is what ends the first-login expired state.
		String userId = getUniqueUserId(username);
		Date now = new Date();
		JDBCUtil.executeUpdate("UPDATE application_user SET last_access_date = ?, login_failed_attempts_count = 0 WHERE au_id = ?", 
				new int[] {Types.TIMESTAMP, Types.VARCHAR},
				new Object[] {
					new Timestamp(now.getTime()),
					userId
				});
	}


	private List<String> getEnabledSuiteApps(String userId) {
		List<String> ret = new ArrayList<String>();

		ResultSet rs = JDBCUtil
				.executeQuery("SELECT name FROM suite_application WHERE au_id = ? AND is_enabled = 1",
						new Object[] {userId});
		int i = rs.getRowCount();

		// Rows are read from last to first, so the list is the reverse of the query's row order.
		// The query has no ORDER BY.
		while (i-- > 0) {
			ret.add(rs.getRow(i).getString(0));
		}
		
		return ret;
	}

	public String getLandingApplication(String username) {
		ResultSet rs = JDBCUtil
				.executeQuery(
					"SELECT u.au_id, u.type " +
					"FROM application_account a, application_user u " +
					"WHERE a.company_name = ? " +
					"AND a.record_state = 0 " +
					"AND u.aa_id = a.aa_id " +
					"AND UPPER(u.username) = UPPER(?) " +
					"AND u.record_state = 0", 
					new Object[] {
						APPLICATION_ACCOUNT_COMPANY_NAME, 
						username
					});
		
		if (rs.getRowCount() != 1) {
			throw new RuntimeException("username [" + username + "] not found");
		}
		
		Row row = rs.getRow(0);
		String userId = row.getString(0);		
		boolean isExternalUser = ApplicationUser.UserType.External_User.name().equals(
			row.getString(1));
		Integer groupId = null;
		
		// The group is looked up by user id first, then by a ref equal to the username ignoring
		// case. Zero or several rows in both lookups mean no landing application.
		rs = JDBCUtil.executeQuery("SELECT group_id FROM adf_group WHERE au_id = ?", 
				new Object[] {userId});
		if (rs.getRowCount() == 1) {
			groupId = rs.getRow(0).getInt(0);
		} else {
			rs = JDBCUtil.executeQuery("SELECT group_id FROM adf_group WHERE UPPER(ref) = UPPER(?)", 
					new Object[] {username});
			if (rs.getRowCount() == 1) {
				groupId = rs.getRow(0).getInt(0);
			}
		}
		
		if (groupId == null) {
			return null; // user is not a landing application user
		}
		
		rs = JDBCUtil.executeQuery(
				"SELECT current_value FROM adf_configured_property WHERE group_id = ? AND prop_name = ?",
				new Object[] {groupId, ApplicationUser.LANDING_APPLICATION_PREFERENCE.getName()});
		if (rs.getRowCount() == 1) {
			String app = rs.getRow(0).getString(0);

			// "VSM" is accepted without the installed and enabled checks that other applications
			// need.
			if ("VSM".equals(app) || (SuiteApplicationsProperty.getInstance().isAppInstalled(app) 
					&& getEnabledSuiteApps(userId).contains(app))) {
				// An external user whose preference is ECM gets no landing application unless the
				// gateway setting allows ECM for external users.
				if ("ECM".equals(app) && isExternalUser && !GatewayProperties.isECMAccessEnabledForExternalUsers()) {
					return null;
				} else {
					return app;
				}
			}
		}
		
		return null;
	}


	/**
	 * Returns the base URLs of the installed applications (except PGM),
	 * the Cognos web URL when configured, and the SSM web URL.
	 */	
	public String[] getSuiteAppURLs() {
		List<String> urls = new ArrayList<String>();
		
		for (String appName : SuiteApplicationsProperty.getInstance().getInstalledAppNames()) {
			if(!"PGM".equals(appName)) {
				urls.add(SuiteApplicationDefinition.getBaseUrl(appName));
			}
		}

		// "#" stands for an unset property, so a property explicitly set to "#" is also left out.
		String cognosWebUrl = System.getProperty("cognos.web.url", "#");

		if(!"#".equals(cognosWebUrl)) {
			urls.add(cognosWebUrl);
		}
		
		urls.add(GatewayProperties.SSM_WEB_URL);		
		
		return urls.toArray(new String[0]);
	}

	/**
	 * Returns the URL to which the user is redirected upon logout when SSO is enabled.
	 * 
	 * @return
	 */
	public String getLogoutRedirectURL(boolean isExternalUser) {
		if(isExternalUser) {
			return GatewayProperties.getSSOLogoutURLForExternalUsers();
		} else {
			return GatewayProperties.getSSOLogoutURLForInternalUsers();
		}
	}
	
	private ApplicationAccount constructApplicationAccount() {
		ResultSet rs = JDBCUtil
				.executeQuery("SELECT aa_id FROM application_account WHERE company_name = ? AND record_state = 0", 
						new Object[] {APPLICATION_ACCOUNT_COMPANY_NAME});

		if (rs.getRowCount() == 1) {
			ApplicationAccount aa =  ApplicationAccount.DEFINITION.newInstance();
			aa.setId(rs.getRow(0).getString(0));
			return aa;
		}

		throw new RuntimeException("company_name [" + APPLICATION_ACCOUNT_COMPANY_NAME + "] not found");
	}

	public Map<Message, String> getTranslations(List<Message> keys, String language) {
		Map<Message, String> ret = new HashMap<Message, String>();

		// Null keys give an empty map without a database call.
		if (keys == null)
			return ret;

		Locale locale = Language.getLocaleFromString(language);
		// constructApplicationAccount throws unless exactly one active account with the fixed
		// company name exists.
		TextManager textManager = TextManager.getInstance(locale, constructApplicationAccount());

		for (Message key : keys) {
			String value = key.getTranslatedText(textManager);

			ret.put(key, value);
		}

		return ret;
	}

	public void setTouAccepted(String username, boolean accept) throws RMRuntimeException 
	{
		ResultSet rs = JDBCUtil
		.executeQuery(
			"SELECT u.au_id, u.tou_accepted " +
			"FROM application_account a, application_user u " +
			"WHERE a.company_name = ? " +
			"AND a.record_state = 0 " +
			"AND u.aa_id = a.aa_id " +
			"AND UPPER(u.username) = UPPER(?) " +
			"AND u.record_state = 0", 
			new Object[] {
				APPLICATION_ACCOUNT_COMPANY_NAME, 
				username
			});
		
		
		if (rs.getRowCount() != 1) {
			throw new RuntimeException("username [" + username + "] not found");
		}
		
		Row row = rs.getRow(0);
		String userId = row.getString(0);		
		// Any non-zero stored value counts as accepted. The old value goes into the tracking row
		// as "true" or "false".
		Boolean oldAcceptance = row.getInt(1) != 0;
		
		Date now = new Date();
		
		String description = 
			 accept ? MessageVSM.TERMS_OF_USE_ACCEPTED_ON.args(now).getUnTranslatedText() :
				 		  MessageVSM.TERMS_OF_USE_DECLINE_ON.args(now).getUnTranslatedText();
		
		// The date column is written on decline too, so it holds the date of the latest decision,
		// not the latest acceptance.
		JDBCUtil.executeUpdate("UPDATE application_user SET tou_accepted = ?, tou_accepted_date = ? WHERE au_id = ?", 
				new int[] {Types.INTEGER, Types.TIMESTAMP, Types.VARCHAR},
				new Object[] {
					accept ? 1 : 0,
					new Timestamp(now.getTime()),
					userId
				});
		
		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		
		long fieldTrackingId = SequenceManager.getInstance().getNextSequence("FIELD_TRACKING_SEQ");
		valueMap.put("FIELD_TRACKING_ID", fieldTrackingId);
		valueMap.put("CREATION_DATE", now );
		valueMap.put("DESCRIPTION", description);
		valueMap.put("FIELD_NAME", ApplicationUser.TOU_ACCEPTED.getFormLabel().getUnTranslatedText());
		valueMap.put("FIELD_NEW_VALUE", Boolean.valueOf(accept).toString());
		valueMap.put("FIELD_OLD_VALUE", oldAcceptance.toString());
		valueMap.put("TABLE_NAME", "APPLICATION_USER");
		valueMap.put("TABLE_ID", userId);
		valueMap.put("TIMESTAMP", now);
		valueMap.put("TRACKING_CATEGORY", "edit");
		valueMap.put("TRACKING_TYPE", "edit");
		valueMap.put("USER_ID", userId);
		JDBCUtil.executeInsert("FIELD_TRACKING", valueMap);		
	}
	
	public String getActiveTermsOfUseUrl(String username, String languageCode) {
		ResultSet rs = JDBCUtil
				.executeQuery("SELECT u.type FROM application_account a, application_user u " +
						      "WHERE a.company_name = ? " +
						      "AND a.record_state = 0 " +
						      "AND u.aa_id = a.aa_id " +
						      "AND UPPER(u.username) = UPPER(?) " +
						      "AND u.record_state = 0", 
						      new Object[] {APPLICATION_ACCOUNT_COMPANY_NAME, username});

		if (rs.getRowCount() != 1) {
			throw new RuntimeException("username [" + username + "] not found");
		}
		
		String userType = rs.getRow(0).getString(0);
		boolean external =  ApplicationUser.UserType.External_User.name().equals(userType);
		String contentType = null;
		String url = null;
		
		// Is the locale English US? Otherwise fall back to it when nothing is found.
		int loop = "en_US".equals(languageCode)?1:0;
		do {
			rs = JDBCUtil
			.executeQuery(
				"SELECT t.content_type, c.url " +
				"FROM terms_of_use t, terms_of_use_content c " +
				"WHERE t.start_date < SYSDATE " +
				"AND (t.end_date IS NULL OR t.end_date > SYSDATE) " +
				(external ? "AND t.enable_for_ext_user <> 0 " : "AND t.enable_for_int_user <> 0 ") + 
				"AND t.record_state = 0 " +
				"AND c.terms_of_use_id = t.terms_of_use_id " +
				"AND c.language = ?",
				new Object[] {(loop==1? "en_US" : languageCode)});
			
			int rowCount = rs.getRowCount();
			// More than one active content row for one language is an error, not a choice.
			if (rowCount > 1)
			{
				String message = "Found more than one active SSOTermContent found for language code ["+ languageCode + "]!";
				s_log.error(message);
				throw new RuntimeException(message);
			}
			else if (rowCount == 1) 
			{
				Row row = rs.getRow(0);
				contentType = row.getString(0);
				if ("url".equals(contentType) || "upload".equals(contentType)) {
					url = row.getString(1);
				} else {
					// The link carries the requested language code even when the row came from the
					// en_US fallback. getActiveTermsOfUseHtml then applies the same fallback.
					url = "tou_html.jsp?languageCode=" + languageCode;
				}
			}
		}
		while (StringUtil.isEmptyString(url) && ++loop <= 1); 
		
		// No content in either language gives an empty string, never null.
		if (StringUtil.isEmptyString(url)) {
			return "";
		}
		
		return url;
	}

	public String getActiveTermsOfUseHtml(String username, String languageCode) {
		ResultSet rs = JDBCUtil
				.executeQuery("SELECT u.type FROM application_account a, application_user u " +
						      "WHERE a.company_name = ? " +
						      "AND a.record_state = 0 " +
						      "AND u.aa_id = a.aa_id " +
						      "AND UPPER(u.username) = UPPER(?) " +
						      "AND u.record_state = 0", 
						      new Object[] {APPLICATION_ACCOUNT_COMPANY_NAME, username});

		if (rs.getRowCount() != 1) {
			throw new RuntimeException("username [" + username + "] not found");
		}
		
		String userType = rs.getRow(0).getString(0);
		boolean external =  ApplicationUser.UserType.External_User.name().equals(userType);
		String html = null;

		// Is the locale English US? Otherwise fall back to it when nothing is found.
		int loop = "en_US".equals(languageCode)?1:0;
		do {
			rs = JDBCUtil
			.executeQuery(
				"SELECT c.html_text " +
				"FROM terms_of_use t, terms_of_use_content c " +
				"WHERE t.content_type = ? " +
				"AND t.start_date < SYSDATE " +
				"AND (t.end_date IS NULL OR t.end_date > SYSDATE) " +
				(external ? "AND t.enable_for_ext_user <> 0 " : "AND t.enable_for_int_user <> 0 ") + 
				"AND t.record_state = 0 " +
				"AND c.terms_of_use_id = t.terms_of_use_id " +
				"AND c.language = ?",
				new Object[] {"html", (loop==1? "en_US" : languageCode)});
			
			int rowCount = rs.getRowCount();
			if (rowCount > 1)
			{
				String message = "Found more than one active SSOTermContent found for language code ["+ languageCode + "]!";
				s_log.error(message);
				throw new RuntimeException(message);
			}
			else if (rowCount == 1) 
			{
				html = rs.getRow(0).getString(0);
			}
		}
		while ( StringUtil.isEmptyString(html) && ++loop <= 1); 
		
		if (StringUtil.isEmptyString(html)) {
			return "";
		}
	
		return html;
	}
	
	public boolean getActiveTermsOfUseContent(boolean external) 
	{
		// This counts active terms for the user type in any language. Per-language content is
		// looked up later, so this can be true while the URL lookup still returns an empty string.
		int count = JDBCUtil.executeCount(
		"SELECT count(*) FROM terms_of_use t " +
		"WHERE t.start_date <= SYSDATE " +
		"AND (t.end_date IS NULL OR t.end_date > SYSDATE) " +
		(external ? "AND t.enable_for_ext_user <> 0 " : "AND t.enable_for_int_user <> 0 ") + 
		"AND t.record_state = 0 ");

		return count > 0;		
	}
}
