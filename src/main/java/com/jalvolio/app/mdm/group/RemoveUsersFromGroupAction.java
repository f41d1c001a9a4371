package com.jalvolio.app.mdm.group;

import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.security.GroupManager;

import java.util.List;

/**
 * Action to remove users from a group; the users are synced afterwards.
 */
public class RemoveUsersFromGroupAction extends com.jalvolio.app.admin.group.RemoveUsersFromGroupAction
{
  /**
   * As for adding users: explicit membership cannot be changed for an ESP group that carries a
   * remote id, nor for a dynamic group or role. Otherwise the base rule decides.
   */
  @Override
  public boolean isAllowed()
  {
    AdfGroup adfGroup = getGroup();
    if ( adfGroup != null && adfGroup.getApplications() != null )
    {
      if ( "ESP".equals( adfGroup.getApplications() ) && adfGroup.getCustomValue( GroupConstants.REMOTE_ID_COLUMN ) != null )
      {
        return false;
      }
      if ( GroupManager.getInstance().getGroupOrRole( adfGroup.getRef() ).getDynamicExpression() != null )
      {
        return false;
      }
    }
    return super.isAllowed();
  }

  /**
   * Removes the users, then syncs each of them; if the removal fails no user is synced.
   */
  @Override
  protected void removeUsers( List<com.jalvolio.model.ApplicationUser> users ) throws PersistenceException
  {
    super.removeUsers( users );

    for ( com.jalvolio.model.ApplicationUser user : users )
    {
      ( ( ApplicationUser ) user ).sync();
    }
  }
}
