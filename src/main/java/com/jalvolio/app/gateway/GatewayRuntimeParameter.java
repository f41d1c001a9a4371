/*
 * Builds twelve named runtime parameters, each a private RuntimeParameter subclass held in a
 * public static field and created once in the static initializer at the end of the class. Each
 * constructor passes a token, a message and a SimpleType to the superclass, and resolve() computes
 * the value when asked. Most resolve() methods read the current user from
 * Application.getInstance() and derive ids, names or email addresses from it. Program and user ids
 * come from queries under the entity's row-level security, while the publish-only data sources,
 * data-steward emails and task groups are found without reading the user object. Several id lists
 * fall back to the single value -1 so they are never empty.
 */
package com.jalvolio.app.gateway;

import com.jalvolio.app.pm.task.action.CompleteTaskAction;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.SimpleType;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.UserCategory;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Task;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.app.Application;

import java.util.ArrayList;
import java.util.List;

public class GatewayRuntimeParameter
{
	/**
	 * Each is assigned once in the static initializer below; the instances hold no per-user state,
	 * because every user-dependent value is looked up inside resolve().
	 */
	public static RuntimeParameter ALLOWED_PROGRAM_IDS;
	public static RuntimeParameter DATA_STEWARD_USERS_EMAIL_ADDRESSES;
	public static RuntimeParameter USER_SUPPLIER_ID;
	public static RuntimeParameter USER_SUPPLIER_IDS;
	public static RuntimeParameter USER_INTERNAL_ORG_IDS;
	public static RuntimeParameter USER_ENLABLED_DATASOURCE_IDS;
	public static RuntimeParameter PROJECTS_BY_USER_CATEGORY_ID;
	public static RuntimeParameter CATEGORY_PUBLISHONLY_DATASOURCE_IDS;
	public static RuntimeParameter ALLOWED_USER_IDS;
	public static RuntimeParameter GROUPS_CAN_COMPLETE_TASKS;
	public static RuntimeParameter USER_ROLES;
	public static RuntimeParameter USER_ENABLED_APPS;
	
	private static final class ProgramIdsRuntimeParameter extends RuntimeParameter
	{
		private ProgramIdsRuntimeParameter()
		{
			super("@programIds", MessagePGM.ALLOWED_PROGRAM_IDS, SimpleType.LIST);
		}

		@Override
		public Object resolve()
		{
			// getWhere() may be null when no row-level security applies; the query then has no
			// where clause and returns every program id.
			Expression rls = Program.DEFINITION.getRowLevelSecurity().getWhere();
			AttributeQuery query = Program.select(Program.ID);
			if (rls != null)
				query.setWhere(rls);
			return query.execute();
		}
	}

	private static final class ProjectsLinkedToCategoryIdsRuntimePatameter extends RuntimeParameter
	{
		private ProjectsLinkedToCategoryIdsRuntimePatameter()
		{
			super("@projectCategoryIds", MessagePGM.ALLOWED_PROJECT_IDS, SimpleType.LIST);
		}

		@Override
		public Object resolve()
		{
			List<Long> categoryIdList = new ArrayList<Long>();
			ApplicationUser user = (ApplicationUser) Application.getInstance().getApplicationUser();
			ObjectList<UserCategory> userCategories = UserCategory.select().where(UserCategory.USER.isEqualTo(user)).execute();
			// Each linked category contributes its own id followed by all its descendant ids; e.g.
			// a link to category 5 with children 6 and 7 yields [5, 6, 7]. Links to both 5 and 6
			// put 6 in the list twice, since nothing removes duplicates.
			if (userCategories.size() > 0)
			{
				for (UserCategory userCategory : userCategories)
				{
					Category c = userCategory.getCategory();
					categoryIdList.add(c.getId());
					for (Category child :c.getDescendants())
						categoryIdList.add(child.getId());
				}
			}
			else
			{
				// A user with no category links gets [-1] rather than an empty list.
				categoryIdList.add(-1L);
			}
			return categoryIdList;
		}
	}	

	private static final class UserSupplierIdRuntimeParameter extends RuntimeParameter
	{
		private UserSupplierIdRuntimeParameter()
		{
			super("@user.supplier.id", MessageVSM.USER_SUPPLIER_ID.args(Supplier.DEFINITION.getName()),
			      SimpleType.LONG);
		}

		@Override
		public Object resolve()
		{
			ApplicationUser user = (ApplicationUser) Application.getInstance().getApplicationUser();
			Supplier supplier = user.getSupplier();
			// Yields a single Long, or -1 when the user has no supplier.
			if (supplier != null)
				return supplier.getId();
			return -1L;
		}
	}

	private static final class UserSupplierIdsRuntimeParameter extends RuntimeParameter
	{
		private UserSupplierIdsRuntimeParameter()
		{
			super("@user.applications.supplier.id", MessageVSM.USER_SUPPLIER_IDS.args(Supplier.DEFINITION.getName()),
			      SimpleType.LONG);
		}

		@Override
		public Object resolve()
		{
			List<Long> supplierIds = new ArrayList<Long>();
			ApplicationUser user = (ApplicationUser) Application.getInstance().getApplicationUser();
			Supplier supplier = user.getSupplier();
			if (supplier != null)
			{
				supplierIds.add(supplier.getId());
			}

			// Every assigned application adds its supplier whether or not the application is
			// enabled, and duplicates are kept; e.g. own supplier 4 plus two applications of
			// supplier 4 gives [4, 4, 4].
			for (SuiteApplication suiteApp : user.getApplications())
			{
				if (suiteApp.getSupplier() != null)
					supplierIds.add(suiteApp.getSupplier().getId());
			}

			if (supplierIds.isEmpty())
			{
				supplierIds.add(-1L);
			}

			return supplierIds;
		}
	}

	private static final class UserInternalOrgIdsRuntimeParameter extends RuntimeParameter
	{
		private UserInternalOrgIdsRuntimeParameter()
		{
			super("@user.organization.id", MessageVSM.USER_ORGANIZATION_IDS, SimpleType.LONG);
		}

		@Override
		public Object resolve()
		{
			List<Long> organizationIds = new ArrayList<Long>();
			ApplicationUser user = (ApplicationUser) Application.getInstance().getApplicationUser();
			Organization organization = user.getOrganization();
			if (organization != null)
			{
				organizationIds.add(organization.getId());
				for (Organization childOrg : organization.getDescendants())
				{
					organizationIds.add(childOrg.getId());
				}
			}
			// The list can be empty only when the user has no organization, since an organization
			// always adds its own id first.
			if (organizationIds.isEmpty())
			{
				organizationIds.add(-1L);
			}
			return organizationIds;
		}
	}

	private static final class UserEnabledInternalDataSourceIdsRuntimeParamter extends RuntimeParameter
	{
		private UserEnabledInternalDataSourceIdsRuntimeParamter()
		{
			super("@user.datasource.id", MessageVSM.USER_DATASOURCE_IDS, SimpleType.LONG);
		}

		@Override
		public Object resolve()
		{
			List<Long> dataSourceIds = new ArrayList<Long>();
			// Candidates are the data sources with subscription options for Supplier, queried with
			// the flag false; each is kept when the user has the suite application of the same
			// name enabled.
			List<DataSource> allowedDataSources = DataSource.getDataSourcesWithSubscriptionOptions(Supplier.DEFINITION, false);

			for (DataSource ds : allowedDataSources)
			{
				ApplicationUser user = (ApplicationUser) Application.getInstance().getApplicationUser();
				if (user.isSuiteAppEnabled(ds.getName()))
					dataSourceIds.add(ds.getId());
			}
			if (dataSourceIds.isEmpty())
			{
				dataSourceIds.add(-1L);
			}
			return dataSourceIds;
		}
	}
	
	private static final class PublishOnlyDataSourceIdsRuntimeParamter extends RuntimeParameter
	{
		private PublishOnlyDataSourceIdsRuntimeParamter()
		{
			super("@category.datasource.id", MessageVSM.CATEGORY_PUBLISHONLY_DATASOURCE_IDS, SimpleType.LONG);
		}

		@Override
		public Object resolve()
		{
			List<Long> dataSourceIds = new ArrayList<Long>();
			// Independent of the current user: the ids of every data source with a publish option
			// for Category, or [-1] when there are none.
			List<DataSource> publishOnlyDataSources = DataSource.getDataSourcesWithPublishOption(Category.DEFINITION);

			for (DataSource ds : publishOnlyDataSources)
			{
				dataSourceIds.add(ds.getId());
			}
			
			if (dataSourceIds.isEmpty())
			{
				dataSourceIds.add(-1L);
			}
			return dataSourceIds;
		}
	}
	
	private static final class DataStewardRoleUsersEmailAddressesRuntimeParameter extends RuntimeParameter
	{
		private DataStewardRoleUsersEmailAddressesRuntimeParameter()
		{
			super("@dataStewardUserEmailAddresses", MessageVSM.DATA_STEWARD_USERS_EMAIL_ADDRESSES,
					  SimpleType.STRING);
		}
		
		@Override
		public Object resolve()
		{
			// Groups are matched by substring, so any group ref containing "Data Steward" counts,
			// and the email is reached through each member's contact.
			AttributeQuery query = ApplicationUserGroup.select(ApplicationUserGroup.user().contact().email())
					.where(ApplicationUserGroup.GROUP_REF.contains("Data Steward"));
			
			AttributeList emailAddressList = query.execute();
			StringBuffer emailAddresses = new StringBuffer("");
			
			for (Object email : emailAddressList)
			{
				// A separator goes in before each entry once the buffer is non-empty, even when
				// that entry is null: emails [a, null, b] give "a;;b", while a leading null adds
				// nothing, so [null, a] gives "a". No match gives an empty string.
				if (emailAddresses.length() > 0)
				{
					emailAddresses.append(";");
				}
				if (email != null)
				{
					emailAddresses.append(email.toString());
				}
			}
			return emailAddresses.toString();
		}
	}
	
	/** The ids of the users the current user may see, under the row-level security of the users */
	private static final class UserIdsRuntimeParameter extends RuntimeParameter
	{
		private UserIdsRuntimeParameter()
		{
			super("@userIds", MessagePGM.ALLOWED_USER_IDS, SimpleType.LIST);
		}

		@Override
		public Object resolve()
		{
			Expression rls = ApplicationUser.DEFINITION.getRowLevelSecurity().getWhere();
			AttributeQuery query = ApplicationUser.select(ApplicationUser.ID);
			// As with program ids, a null row-level security expression leaves the query
			// unfiltered, so every user id is returned.
			if (rls != null)
				query.setWhere(rls);
			return query.execute();
		}
	}

	/**
	 * The refs of the groups and roles whose members may complete tasks: those that grant
	 * CompleteTaskAction, or all of them when none grants or revokes it.
	 */
	private static final class GroupsCanCompleteTasksRuntimeParameter extends RuntimeParameter
	{
		private GroupsCanCompleteTasksRuntimeParameter()
		{
			super("@groupsCanCompleteTasks", MessagePGM.GROUPS_CAN_COMPLETE_TASKS, SimpleType.LIST);
		}

		@Override
		public Object resolve()
		{
			String actionRef = Group.getDataActionRef(Task.DEFINITION, CompleteTaskAction.class);
			List<String> all = new ArrayList<String>();
			List<String> granting = new ArrayList<String>();
			boolean governed = false;
			for (Group group : GroupManager.getInstance().getGroupsAndRoles())
			{
				Boolean granted = group.isGranted(actionRef, Group.DATA_ACTION);
				// governed turns true as soon as any group has an explicit grant or revoke
				// (non-null). E.g. A=TRUE, B=FALSE, C=null returns [A]; all null returns [A, B,
				// C]; all FALSE returns an empty list, with no -1 fallback.
				governed |= granted != null;
				if (Boolean.TRUE.equals(granted))
					granting.add(group.getRef());
				all.add(group.getRef());
			}
			return governed ? granting : all;
		}
	}

	/** The names of the roles granted to the current user */
	private static final class UserRolesRuntimeParameter extends RuntimeParameter
	{
		private UserRolesRuntimeParameter()
		{
			super("@user.roles", MessagePGM.USER_ROLES, SimpleType.LIST);
		}

		@Override
		public Object resolve()
		{
			ApplicationUser user = (ApplicationUser) Application.getInstance().getApplicationUser();
			// The result of getGrantedRoles() is passed on directly; no placeholder is added when
			// the user has no roles.
			return user.getGrantedRoles();
		}
	}

	/** The names of the suite applications enabled for the current user */
	private static final class UserEnabledAppsRuntimeParameter extends RuntimeParameter
	{
		private UserEnabledAppsRuntimeParameter()
		{
			super("@user.enabledApps", MessagePGM.USER_ENABLED_APPS, SimpleType.LIST);
		}

		@Override
		public Object resolve()
		{
			List<String> names = new ArrayList<String>();
			ApplicationUser user = (ApplicationUser) Application.getInstance().getApplicationUser();
			// Unlike the supplier ids, disabled applications are skipped here, and an empty list
			// is returned when none is enabled.
			for (SuiteApplication suiteApp : user.getApplications())
			{
				if (suiteApp.isEnabled())
					names.add(suiteApp.getName());
			}
			return names;
		}
	}

	/**
	 * Runs once when the class is initialized; the constructors read message constants and
	 * Supplier.DEFINITION.getName() at this point, so those classes are loaded along with this
	 * one.
	 */
	static
	{
		ALLOWED_PROGRAM_IDS = new ProgramIdsRuntimeParameter();
		DATA_STEWARD_USERS_EMAIL_ADDRESSES = new DataStewardRoleUsersEmailAddressesRuntimeParameter();
		USER_SUPPLIER_ID = new UserSupplierIdRuntimeParameter();
		USER_SUPPLIER_IDS = new UserSupplierIdsRuntimeParameter();
		USER_INTERNAL_ORG_IDS = new UserInternalOrgIdsRuntimeParameter();
		USER_ENLABLED_DATASOURCE_IDS = new UserEnabledInternalDataSourceIdsRuntimeParamter();
		PROJECTS_BY_USER_CATEGORY_ID = new ProjectsLinkedToCategoryIdsRuntimePatameter();
		CATEGORY_PUBLISHONLY_DATASOURCE_IDS = new PublishOnlyDataSourceIdsRuntimeParamter();
		ALLOWED_USER_IDS = new UserIdsRuntimeParameter();
		GROUPS_CAN_COMPLETE_TASKS = new GroupsCanCompleteTasksRuntimeParameter();
		USER_ROLES = new UserRolesRuntimeParameter();
		USER_ENABLED_APPS = new UserEnabledAppsRuntimeParameter();
	}
}
