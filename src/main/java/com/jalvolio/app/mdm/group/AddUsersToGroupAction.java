/*
 * Extends the admin add-users action so that members picked for a group match the group's internal
 * or external type and its application. createTable narrows the candidate users to those of the
 * matching type who are not yet members and, when the group has an application, who have that
 * application enabled. isAllowed refuses the action for an "ESP" group that has a remote id, and
 * for a group with a dynamic expression. associateUsers checks the chosen users again, shows an
 * error dialog and stops at the first mismatch, and otherwise delegates to the superclass and then
 * calls sync on each user.
 */
package com.jalvolio.app.mdm.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.metadata.ApplicationUserGroup;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Action to associate users to a group.
 */
public class  AddUsersToGroupAction extends com.jalvolio.app.admin.group.AddUsersToGroupAction
{
  protected BaseTable createTable()
  {
    BaseTable table = ApplicationUser.DEFINITION.createDefaultTable();
    AdfGroup group = getGroup();
    // An EXTERNAL value of "Y" selects external users; any other value, null included, selects
    // internal users.
    String groupType = ( String ) group.getCustomValue( GroupConstants.EXTERNAL_COLUMN );
    String userType = null;
    if ( "Y".equals( groupType ) )
    {
      userType = ApplicationUser.UserType.External_User.name();
    }
    else
    {
      userType = ApplicationUser.UserType.Internal_User.name();
    }

    // Loads the group's current memberships so that those users can be kept out of the candidate
    // list.
    ObjectQuery<ApplicationUserGroup> userGroupQuery = ApplicationUserGroup.select();
    Expression groupWhere = ApplicationUserGroup.GROUP_REF.isEqualTo( group.getRef() );
    userGroupQuery.setWhere( groupWhere );
    List<ApplicationUserGroup> usersGroupList = userGroupQuery.execute();

    List<String> userIdsList = new ArrayList<String>();

    for ( ApplicationUserGroup userGroup : usersGroupList )
    {
      userIdsList.add( userGroup.getUser().getId() );
    }

    // For example, if users a and b already belong to the group, neither appears, even when their
    // type matches.
    Expression expr = ApplicationUser.TYPE.isEqualTo( userType ).and ( ApplicationUser.ID.isNotContainedIn( userIdsList ) );

    if ( group != null && group.getApplications() != null )
    {
      // With an application set, a candidate must have an application of that name and have it
      // enabled, on top of the type and membership filter.
      expr = ApplicationUser.applications().name().isEqualTo( group.getApplications() ).and( ApplicationUser.applications().enabled().isTrue() ).and( expr );
    }

    // The filter is joined with "and" to the definition's own row-level security, so it narrows
    // the default restriction rather than replacing it.
    table.setRowLevelSecurity( ApplicationUser.DEFINITION.getRowLevelSecurity().and( expr ) );

    return table;
  }

  @Override
  public boolean isAllowed()
  {
    AdfGroup adfGroup = getGroup();
    if ( adfGroup != null )
    {
      String app = adfGroup.getApplications();
      if ( app != null )
      {
        String remoteId = ( String ) adfGroup.getCustomValue( GroupConstants.REMOTE_ID_COLUMN );

        if ( "ESP".equals( app ) && remoteId != null )
        {
          // explicit association of users is not allowed for an ESP sourcing group
          return false;
        }
        // This check is reached only when the group has an application and is not an ESP group
        // with a remote id.
        GroupManager gm = GroupManager.getInstance();
        Group group = gm.getGroupOrRole( adfGroup.getRef() );
        if (group.getDynamicExpression() != null)
        {
          // explicit association of users is not allowed for a dynamic group/role
          return false;
        }
      }
    }
    // If neither case blocks the action, the superclass decides.
    return super.isAllowed();
  }

  @Override
  protected void associateUsers( List<com.jalvolio.model.ApplicationUser> users ) throws PersistenceException
  {
    AdfGroup group = getGroup();
    String groupType = ( String ) group.getCustomValue( GroupConstants.EXTERNAL_COLUMN );
    String userType = null;
    if ( "Y".equals( groupType ) )
    {
      userType = ApplicationUser.UserType.External_User.name();
    }
    else
    {
      userType = ApplicationUser.UserType.Internal_User.name();
    }

    // One user of the wrong type rejects the whole selection, so no membership is written.
    for ( com.jalvolio.model.ApplicationUser user : users )
    {
      if ( !userType.equals( ( ( ApplicationUser ) user ).getType() ) )
      {
        new MessageDialog( Message.ERROR, MessageVSM.INAPPROPRIATE_USER_TYPE_FOR_GROUP_TYPE, Buttons.OK ).setVisible( true );
        return;
      }
    }

    // The application check runs only when the group names an application; one disabled user again
    // stops the whole association.
    String groupApp = group.getApplications();
    if ( groupApp != null )
    {
      for ( com.jalvolio.model.ApplicationUser user : users )
      {
        if ( !( ( ApplicationUser ) user ).isSuiteAppEnabled( groupApp ) )
        {
          new MessageDialog( Message.ERROR, MessageVSM.USER_IS_NOT_ENABLED_FOR_APPLICATION_ASSOCIATED_WITH_GROUP, Buttons.OK ).setVisible( true );
          return;
        }
      }
    }

    // Users are synced only after the superclass association returns; if it throws
    // PersistenceException, no user is synced.
    super.associateUsers( users );

    for ( com.jalvolio.model.ApplicationUser user : users )
    {
      ( ( ApplicationUser ) user ).sync();
    }

  }
}
