/*
 * Defines the external user role. Its row-level security shows a holder only their own user
 * record, found by the USER_ID runtime parameter. Dynamic membership and the member query are both
 * narrowed to external users.
 */
package com.jalvolio.app.gateway.role;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.expression.RuntimeParameter;

public class ExternalUserRole extends GatewayRole {
  
  public final static String NAME = "External User";
  
  /**
   * Default constructor.
   */ 
  public ExternalUserRole() {
    super(NAME);
    
    grantView(InternalUserAdministratorRole.class);

    ObjectQuery<ApplicationUser> rls =
      ApplicationUser.select().
         where(ApplicationUser.ID.isEqualTo(RuntimeParameter.USER_ID)).
         orderBy(ApplicationUser.DISPLAY_NAME);
     rls.setName(Message.ALL_USERS);
     setRowLevelSecurity(rls);
  }

  public boolean isDynamicMember(ApplicationUser user) {
    
    boolean external =
      ((com.jalvolio.model.mdm.ApplicationUser) user).isExternal();
    // Without a dynamic expression, the isExternal flag alone decides; otherwise the inherited
    // test must pass as well.
    if (getDynamicExpression() == null) {
      return external;
    } else {
      return super.isDynamicMember(user) && external;
    }
  }

  /**
   * Adds an External_User type condition to the inherited member query.
   */
  public ObjectQuery<ApplicationUser> getUserQuery() {
    return super.getUserQuery().
        and(com.jalvolio.model.mdm.ApplicationUser.TYPE.isEqualTo(
        		com.jalvolio.model.mdm.ApplicationUser.UserType.External_User.name()));
  }
}
