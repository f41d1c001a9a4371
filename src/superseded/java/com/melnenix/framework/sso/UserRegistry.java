/*
 * Answers user and group questions for single sign-on by looking up application users and
 * installed suite applications. The constructor creates an application instance authenticated as
 * the admin user, and every lookup by username uses that instance's account id.
 * disposeApplicationInstance therefore has to follow the last such lookup. checkPassword reports
 * its outcome as a string constant rather than an exception. Groups are the fixed GATEWAY group
 * plus installed suite application names, and user listings return a Result holding at most the
 * requested number of usernames and a flag telling whether more matched.
 */
package com.melnenix.framework.sso;

import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.InvalidLoginException;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.security.AdminUser;
import com.jalvolio.security.auth.AuthenticationException;
import com.jalvolio.security.auth.AuthenticationProvider;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.ui.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserRegistry
{
   
   public static final String OK = "OK";

   public static final String EMPTY_USERNAME = "EMPTY USERNAME";

   public static final String EMPTY_PASSWORD = "EMPTY PASSWORD";

   public static final String INVALID_USERNAME_PASSWORD = "INVALID USERNAME/PASSWORD";
   
   public static final String ACCOUNT_SUSPENDED = "ACCOUNT_SUSPENDED";
   
   public static final String PASSWORD_EXPIRED = "PASSWORD EXPIRED";
   
   /**
    * Pseudo group handled by every group method here; getUniqueGroupIds and getGroupsForUser
    * always put it first, and getUsersForGroup lists all users for it.
    */
   public static final String GATEWAY = "GATEWAY";

   /**
    * Set by the constructor and cleared by disposeApplicationInstance; its account id scopes every
    * findByCustomer lookup below.
    */
   private Application _appInstance = null;

   /**
    * Authenticates as the AdminUser singleton, so lookups do not depend on any end user's session.
    */
   public void createApplicationInstance() throws PersistenceException
   {
      AdminUser sysUser = AdminUser.getInstance();
      _appInstance = Application.createAuthenticatedInstance(sysUser);
   }

   /**
    * Once the instance is cleared, further calls do nothing.
    */
   public void disposeApplicationInstance()
   {
      if (_appInstance != null)
      {
         _appInstance.dispose();
         _appInstance = null;
      }
   }

   public UserRegistry()
   {
      try
      {
         createApplicationInstance();
      }
      catch (PersistenceException e)
      {
         // Persistence failures are wrapped so the constructor declares no checked exception.
         throw new RuntimeException(e);
      }
   }

   /**
    * One page of names plus whether the query returned more rows than the page holds.
    */
   public static class Result
   {
      private List list;

      private boolean more;

      public Result(List list, boolean more)
      {
         this.list = list;
         this.more = more;
      }

      public List getList()
      {
         return list;
      }

      public boolean hasMore()
      {
         return more;
      }
   }

   /**
    * Null or whitespace-only counts as empty; for example, "  " is empty.
    */
   private boolean isEmpty(String value)
   {
      if (value == null)
         return true;

      if ("".equals(value.trim()))
         return true;

      return false;
   }

   public AuthenticationProvider getAuthenticationProvider()
   {
      return AuthenticationProviderFactory.getInstance().getAuthenticationProvider();
   }

   /**
    * Checks run in order: empty username, a '%' anywhere in the username, empty password, then the
    * authentication provider. For example, ("a%b", "x") returns INVALID_USERNAME_PASSWORD without
    * contacting the provider, and ("", "") returns EMPTY_USERNAME before the password is looked
    * at.
    */
   public String checkPassword(String username, String password)
   {
      if (isEmpty(username))
      {
         return EMPTY_USERNAME;
      }
      if (username.indexOf('%') > -1)
      {
         return INVALID_USERNAME_PASSWORD;
      }
      else if (isEmpty(password))
      {
         return EMPTY_PASSWORD;
      }
      else
      {
         try
         {
            getAuthenticationProvider().authenticate(_appInstance.getApplicationAccountId(), username, password);
            return OK;
         }
         catch (AuthenticationException e)
         {
            // Any AuthenticationException is reported as a suspended account; rejected credentials
            // arrive as InvalidLoginException instead.
            return ACCOUNT_SUSPENDED;
         }
         catch (InvalidLoginException e)
         {
            return INVALID_USERNAME_PASSWORD;
         }
      }
   }
   
   public boolean hasPasswordExpired(String username)
   {
      try
      {
         // Any failure, including an unknown username, yields false, so a missing user is reported
         // as not expired.
         ApplicationUser user = ApplicationUser.findByCustomer(_appInstance.getApplicationAccountId(), username);
         return user.hasPasswordExpired();
      }
      catch (Exception e)
      {
         return false;
      }
      
   }
   
   public String getLandingApplication(String username)
   {
      try
      {
         ApplicationUser user = ApplicationUser.findByCustomer(_appInstance.getApplicationAccountId(), username);
         // The user is cast to the mdm subtype; a failed lookup or cast yields null rather than an
         // exception.
         return ((com.jalvolio.model.mdm.ApplicationUser)user).getLandingApplication();
      }
      catch (Exception e)
      {
         return null;
      }
   }

   public String getUserDisplayName(String username)
   {
      try
      {
         ApplicationUser user = ApplicationUser.findByCustomer(_appInstance.getApplicationAccountId(), username);
         return user.getDisplayName();
      }
      catch (RMException e)
      {
         // Lookup failures surface as RuntimeException wrapping the RMException; the boolean and
         // landing lookups above swallow them.
         throw new RuntimeException(e);
      }
   }

   public String getUniqueUserId(String username)
   {
      try
      {
         ApplicationUser user = ApplicationUser.findByCustomer(_appInstance.getApplicationAccountId(), username);
         return user.getId();
      }
      catch (RMException e)
      {
         throw new RuntimeException(e);
      }
   }

   public boolean isValidUser(String username)
   {
      try
      {
         // Valid means only that the lookup completed without RMException; the returned user is
         // not examined.
         ApplicationUser.findByCustomer(_appInstance.getApplicationAccountId(), username);
         return true;
      }
      catch (RMException e)
      {
         return false;
      }
   }

   /**
    * Takes a user id and looks it up by key, giving back the username; the reverse of
    * getUniqueUserId.
    */
   public String getUserSecurityName(String userId)
   {
      try
      {
         ApplicationUser user = ApplicationUser.findByKey(userId);
         return user.getUsername();
      }
      catch (RMException e)
      {
         throw new RuntimeException(e);
      }
   }

   /**
    * Lists usernames of users whose type is null, internal or external, narrowed by a pattern in
    * which * is a wildcard. The first token becomes startsWith unless the pattern begins with *,
    * the last becomes endsWith unless it ends with *, and others become case-insensitive contains.
    * For example, "ab*cd*ef" gives startsWith ab, contains cd and endsWith ef, and "*x" gives only
    * endsWith x.
    */
   public Result getUsers(String pattern, int limit)
   {
      Expression where = com.jalvolio.model.mdm.ApplicationUser.TYPE.isNull().or(
            com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(Arrays.asList(new String[] {
                  com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name(),
                  com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name() })));
      
      if (pattern != null)
      {
         // Recorded before splitting because split drops trailing empty strings, so "ab*" yields
         // just ["ab"] and the trailing * would otherwise be lost.
         boolean endsWithDelim = pattern.endsWith("*");

         String exprs[] = pattern.split("\\*");

         int len = exprs.length;

         boolean first = true;
         boolean lastTokenEmpty = false;
         for (int i = 0; i < len; i++)
         {
            String token = exprs[i];

            if ("".equals(token))
            {
               lastTokenEmpty = true;
            }
            else
            {
               if (first)
               {
                  first = false;
                  // A leading * gives split an empty first token, which sets lastTokenEmpty and
                  // stops the first real token being anchored to the start.
                  if (!lastTokenEmpty)
                  {
                     where = where.and(ApplicationUser.USERNAME.startsWith(token));
                     continue;
                  }
               }

               if ((i == len - 1) && !endsWithDelim)
               {
                  where = where.and(ApplicationUser.USERNAME.endsWith(token));
               }
               else
               {
                  where = where.and(ApplicationUser.USERNAME.containsIgnoreCase(token));
               }
            }
         }
      }

      AttributeQuery resultQuery = ApplicationUser.select(ApplicationUser.USERNAME).where(where).orderBy(
            ApplicationUser.USERNAME);
      
      // A limit of zero or less applies no page size and returns all matches.
      if (limit > 0)
      {
         resultQuery.setPageSize(limit);
      }

      AttributeList result = resultQuery.execute();

      int count = result.size();
      List<String> ret = new ArrayList<String>();

      // now return only allowed number of results
      int max = limit <= 0 ? count : Math.min(count, limit);
      for (int i = 0; i < max; i++)
      {
         ret.add((String) result.get(i));
      }

      // hasMore is true only when more rows came back than were copied; for example, 25 rows with
      // limit 10 give ten names and true, while limit 0 gives all 25 and false.
      return new Result(ret, count > max);
   }

   /**
    * GATEWAY maps to itself, and other names must equal an installed application's name exactly.
    * An unknown name throws RuntimeException wrapping a not-found RMException.
    */
   public String getGroupDisplayName(String groupName)
   {
      if (GATEWAY.equals(groupName))
      {
         return GATEWAY;
      }
      
      List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
      for (SuiteApplicationDefinition app : installedApps)
      {
         if (app.getName().equals(groupName))
         {
            return app.getDisplayName().getTranslatedText();
         }
      }

      throw new RuntimeException(new RMException(Message.NO_OBJECT_FOUND.args(SuiteApplication.DEFINITION.getName())));
   }

   public boolean isValidGroup(String groupName)
   {
      if (GATEWAY.equals(groupName))
      {
         return true;
      }
      
      List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
      for (SuiteApplicationDefinition app : installedApps)
      {
         if (app.getName().equals(groupName))
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Group ids are the group names themselves, so a known name comes back unchanged.
    */
   public String getUniqueGroupId(String groupName)
   {
      if (GATEWAY.equals(groupName))
      {
         return GATEWAY;
      }
      
      List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
      for (SuiteApplicationDefinition app : installedApps)
      {
         if (app.getName().equals(groupName))
         {
            return groupName;
         }
      }

      throw new RuntimeException(new RMException(Message.NO_OBJECT_FOUND.args(SuiteApplication.DEFINITION.getName())));
   }

   /**
    * Mirror of getUniqueGroupId, with the same rule and the same exception for unknown ids.
    */
   public String getGroupSecurityName(String groupId)
   {
      if (GATEWAY.equals(groupId))
      {
         return GATEWAY;
      }
      
      List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
      for (SuiteApplicationDefinition app : installedApps)
      {
         if (app.getName().equals(groupId))
         {
            return groupId;
         }
      }

      throw new RuntimeException(new RMException(Message.NO_OBJECT_FOUND.args(SuiteApplication.DEFINITION.getName())));
   }

   /**
    * Pattern and limit are ignored: GATEWAY comes first, then every installed application name,
    * with hasMore false.
    */
   public Result getGroups(String pattern, int limit)
   {
      List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
      List<String> appNames = new ArrayList<String>();
      appNames.add(GATEWAY);
      for (SuiteApplicationDefinition app : installedApps)
      {
         appNames.add(app.getName());
      }
      
      return new Result(appNames, false);
   }
   
   /**
    * Admin users get every installed application; others get only their own enabled applications.
    * The user is found by key and cast to the mdm subtype.
    */
   public List<String> getUniqueGroupIds(String userId)
   {
      List<String> ret = new ArrayList<String>();
      ret.add(GATEWAY);
      
      try
      {
         com.jalvolio.model.mdm.ApplicationUser user = (com.jalvolio.model.mdm.ApplicationUser)ApplicationUser.findByKey(userId);
         if (user.isAdminUser())
         {
            List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
            for (SuiteApplicationDefinition app : installedApps)
            {
               ret.add(app.getName());
            }
         }
         else
         {
            for (SuiteApplication app : user.getApplications())
            {
               if (app.isEnabled())
               {
                  ret.add(app.getName());
               }
            }
         }
         return ret;
      }
      catch (RMException e)
      {
         throw new RuntimeException(e);
      }
   }
   /**
    * Same result as getUniqueGroupIds, but the user is found by username within the registry's
    * account.
    */
   public List<String> getGroupsForUser(String username)
   {
      List<String> ret = new ArrayList<String>();
      ret.add(GATEWAY);
      
      try
      {
         com.jalvolio.model.mdm.ApplicationUser user = (com.jalvolio.model.mdm.ApplicationUser)ApplicationUser.findByCustomer(_appInstance.getApplicationAccountId(), username);
         if (user.isAdminUser())
         {
            List<SuiteApplicationDefinition> installedApps = SuiteApplicationsProperty.getInstance().getInstalledApps();
            for (SuiteApplicationDefinition app : installedApps)
            {
               ret.add(app.getName());
            }
         }
         else
         {
            for (SuiteApplication app : user.getApplications())
            {
               if (app.isEnabled())
               {
                  ret.add(app.getName());
               }
            }
         }
         return ret;
      }
      catch (RMException e)
      {
         throw new RuntimeException(e);
      }
   }

   /**
    * Uses the same user-type filter and paging as getUsers. For GATEWAY every such user is listed;
    * for another group the user must have an enabled application with exactly that name.
    */
   public Result getUsersForGroup(String groupName, int limit)
   {
      Expression where = com.jalvolio.model.mdm.ApplicationUser.TYPE.isNull().or(
            com.jalvolio.model.mdm.ApplicationUser.TYPE.isContainedIn(Arrays.asList(new String[] {
                  com.jalvolio.model.mdm.ApplicationUser.UserType.Internal_User.name(),
                  com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name() })));
      
      if (!GATEWAY.equals(groupName))
      {
         where = where.and(com.jalvolio.model.mdm.ApplicationUser.applications()
                              .isNotNull()
                              .and(com.jalvolio.model.mdm.ApplicationUser.applications().name().isEqualTo(groupName))
                              .and(com.jalvolio.model.mdm.ApplicationUser.applications().enabled().isTrue()));
      }

      AttributeQuery resultQuery = ApplicationUser.select(ApplicationUser.USERNAME).where(where).orderBy(
            ApplicationUser.USERNAME);
      
      if (limit > 0)
      {
         resultQuery.setPageSize(limit);
      }

      AttributeList result = resultQuery.execute();

      int count = result.size();
      List<String> ret = new ArrayList<String>();

      // now return only allowed number of results
      int max = limit <= 0 ? count : Math.min(count, limit);
      for (int i = 0; i < max; i++)
      {
         ret.add((String) result.get(i));
      }

      return new Result(ret, count > max);
   }
}
